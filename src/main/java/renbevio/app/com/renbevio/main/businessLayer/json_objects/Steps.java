/*
 * Maps step records from JSON, and reads and updates step rows in the local Steps table as
 * StepDrawerItem objects for a step drawer. The query methods read rows ordered by SortID and turn
 * each quest header's VisitTypes JSON array into a bitmask. For the visit stage they keep only
 * steps whose quest or assignment data exists for the current point of sale in RenbevioContext.
 * The update methods set or clear the Done flag for one step in the current stage, for one stage,
 * or for all steps. deleteStepsWithoutQ feeds getAllQuestSteps into QuestItems to remove steps
 * whose quest header has no quest rows.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Constants;

import java.util.ArrayList;
import java.util.LinkedList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONArray;

/**
 * Steps class that set values from Json
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Steps {

    /**
     * This concrete ArrayList subclass tells Jackson that the elements are Steps when it reads a
     * JSON array, which a plain generic List would lose to type erasure.
     */
    public static class StepsList extends ArrayList<Steps> {} // for Json parsing

    /**
     * Each field is filled from the JSON key in its JsonProperty annotation, and the class
     * annotation lets records carry extra keys without failing the parse.
     */
    @JsonProperty("isObligatory")
    private Integer IsObligatory;
    @JsonProperty("name")
    private String Name;
    /**
     * QuestHeaderID links a step to a QuestHeaders row; initStepsByStageID shows steps with no
     * header unfiltered, while getHeadersInTT drops them.
     */
    @JsonProperty("questHeaderId")
    private String QuestHeaderID;
    @JsonProperty("questType")
    private Integer QuestType;
    @JsonProperty("sortId")
    private Integer SortID;
    @JsonProperty("stageId")
    private Integer StageID;
    @JsonProperty("stepId")
    private String StepID;

    /**
     * The no-argument constructor gives the mapper an instance whose fields it can fill.
     */
    Steps() {
    }

    /**
     * Get quest steps of type 2 in stage 8 that have data for the current visit type and point of sale
     */
    public static LinkedList<StepDrawerItem> getHeadersInTT() {
        Db db = Db.getInstance();

        LinkedList<StepDrawerItem> list = new LinkedList<>();

        // The left join keeps steps whose header has no QuestHeaders row; their VisitTypes is then
        // null and falls back to the default mask of 0.
        String sql = "SELECT st.StepID, st.StageID, st.Name, st.IsObligatory, gh.VisitTypes, st.SortID," +
                "  st.QuestHeaderID, st.QuestType, st.Done  FROM Steps st left join QuestHeaders gh  on gh.ID = st.QuestHeaderID " +
                " WHERE StageID = 8 " +
                " ORDER BY SortID";

        // If selectSQL returns null, list stays empty and the method returns an empty list.
        Cursor cursor = db.selectSQL(sql);
        // A mask of 0 means "no visit-type restriction" in the filter pass below.
        Integer defaultVisitTypeValue = 0;
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    StepDrawerItem step;
                    // Column indices are looked up once before the loop instead of once per row.
                    int stepIDIndex = cursor.getColumnIndex("StepID");
                    int stepNameIndex = cursor.getColumnIndex("Name");
                    int isObligatoryIndex = cursor.getColumnIndex("IsObligatory");
                    int sortIDIndex = cursor.getColumnIndex("SortID");
                    int questIDIndex = cursor.getColumnIndex("QuestHeaderID");
                    int questTypeIndex = cursor.getColumnIndex("QuestType");
                    int questVisitTypeIdx = cursor.getColumnIndex("VisitTypes");

                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);

                        step = new StepDrawerItem();
                        step.setStepId(cursor.getString(stepIDIndex));
                        step.setStepName(cursor.getString(stepNameIndex));
                        // Any value of 1 or more counts as obligatory.
                        step.setIsObligatory(cursor.getInt(isObligatoryIndex) >= 1);
                        step.setSortId(cursor.getInt(sortIDIndex));

                        String visitTypes = cursor.getString(questVisitTypeIdx);

                        step.setQuestHeaderID(cursor.getString(questIDIndex));
                        step.setQuestType(cursor.getInt(questTypeIndex));

                        //parse JSONArray of Quest VisitTypes
                        if (visitTypes != null && !visitTypes.isEmpty()) {
                            // Example: "[1,4]" gives a mask of 5; a parse failure or a non-numeric
                            // entry sets 0 instead, so the step passes the visit-type check.
                            try {
                                JSONArray questVisitTypes = new JSONArray(visitTypes);
                                Integer questVisitTypeBin = 0;
                                for (int j = 0; j < questVisitTypes.length(); j++) {
                                    // The sum acts as a bitmask only when each entry is a distinct
                                    // single bit, as in 1, 2, 4.
                                    questVisitTypeBin += Integer.parseInt(questVisitTypes.get(j).toString());
                                }
                                step.setVisitType(questVisitTypeBin);
                            } catch (Exception e) {
                                step.setVisitType(defaultVisitTypeValue);
                                e.printStackTrace();
                            }
                        } else {
                            step.setVisitType(defaultVisitTypeValue);
                        }

                        // The first pass keeps only steps that have a header and a QuestType of 2.
                        if (!step.getQuestHeaderID().equals("")) {
                            if (step.getQuestType() == 2) {
                                list.addLast(step);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                // A failure part-way keeps the rows already added, and finally still closes the
                // cursor.
                ErrorHandler.catchError("Exception", e);
            }
            finally {
                cursor.close();
            }
        }

        // The second pass keeps a step when its mask overlaps the current visit's mask, or is 0,
        // and the current point of sale has at least one quest item for its header.
        LinkedList<StepDrawerItem> listWithDataForCurrentVisitType = new LinkedList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getQuestHeaderID().equals("")) {
                // When the current visit has no visit type, no branch below adds the step, so it
                // is dropped.
                if (RenbevioContext.getInstance().getCurrentVisit().getVisitTypeMS() != null) {
                    try {
                        int visitTypeMS = RenbevioContext.getInstance().getCurrentVisit().getVisitTypeMS();
                        int visitTypeQuest = list.get(i).getVisitType();

                        if (visitTypeQuest != 0) {
                            // Example: visit mask 4 and quest mask 5 give 4, so the step stays;
                            // visit mask 2 gives 0, so it is dropped.
                            if ((visitTypeMS & visitTypeQuest) > 0) {
                                int questItemsCount = QuestItems.getCountOfQuestByHeaderAndPointOfSale(list.get(i).getQuestHeaderID(), RenbevioContext.getInstance().getCurrentPointOfSale());
                                if (questItemsCount != 0) {
                                    listWithDataForCurrentVisitType.add(list.get(i));
                                }
                            }
                        } else {
                            int questItemsCount = QuestItems.getCountOfQuestByHeaderAndPointOfSale(list.get(i).getQuestHeaderID(), RenbevioContext.getInstance().getCurrentPointOfSale());
                            if (questItemsCount != 0) {
                                listWithDataForCurrentVisitType.add(list.get(i));
                            }
                        }
                    } catch (Exception e) {
                        // An exception here drops only this step, and the loop goes on with the
                        // next one.
                        e.printStackTrace();
                    }
                }
            } else {
                listWithDataForCurrentVisitType.add(list.get(i));
            }
        }

        list = listWithDataForCurrentVisitType;

        return list;
    }

    /**
     * Get all steps for the given stageId
     */
    public static LinkedList<StepDrawerItem> initStepsByStageID(int stageID) {
        Db db = Db.getInstance();

        LinkedList<StepDrawerItem> list = new LinkedList<>();

        String sql = "SELECT st.StepID, st.StageID, st.Name, st.IsObligatory, gh.VisitTypes, st.SortID," +
                "  st.QuestHeaderID, st.QuestType, st.Done  FROM Steps st left join QuestHeaders gh  on gh.ID = st.QuestHeaderID " +
                " WHERE StageID =" + String.valueOf(stageID) +
                " ORDER BY SortID";

        Cursor cursor = db.selectSQL(sql);
        Integer defaultVisitTypeValue = 0;
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    StepDrawerItem step;

                    int stepIDIndex = cursor.getColumnIndex("StepID");
                    int stepNameIndex = cursor.getColumnIndex("Name");
                    int isObligatoryIndex = cursor.getColumnIndex("IsObligatory");
                    int sortIDIndex = cursor.getColumnIndex("SortID");
                    // Only this method reads the Done column.
                    int doneIndex = cursor.getColumnIndex("Done");
                    int questIDIndex = cursor.getColumnIndex("QuestHeaderID");
                    int questTypeIndex = cursor.getColumnIndex("QuestType");
                    int questVisitTypeIdx = cursor.getColumnIndex("VisitTypes");

                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);

                        step = new StepDrawerItem();
                        step.setStepId(cursor.getString(stepIDIndex));
                        step.setStepName(cursor.getString(stepNameIndex));
                        step.setIsObligatory(cursor.getInt(isObligatoryIndex) >= 1);
                        step.setSortId(cursor.getInt(sortIDIndex));

                        step.setQuestHeaderID(cursor.getString(questIDIndex));
                        step.setQuestType(cursor.getInt(questTypeIndex));

                        //parse JSONArray of Quest VisitTypes
                        String visitTypes = cursor.getString(questVisitTypeIdx);
                        if (visitTypes != null && !visitTypes.isEmpty()) {
                            try {
                                JSONArray questVisitTypes = new JSONArray(visitTypes);
                                Integer questVisitTypeBin = 0;
                                for (int j = 0; j < questVisitTypes.length(); j++) {
                                    questVisitTypeBin += Integer.parseInt(questVisitTypes.get(j).toString());
                                }
                                step.setVisitType(questVisitTypeBin);
                            } catch (Exception e) {
                                step.setVisitType(defaultVisitTypeValue);
                                e.printStackTrace();
                            }
                        } else {
                            step.setVisitType(defaultVisitTypeValue);
                        }

                        // Only the value 1 marks a step done; a done step is also enabled, and a
                        // step that is not done keeps its enabled flag untouched.
                        int doneCursorInt = cursor.getInt(doneIndex);
                        if (doneCursorInt == 1) {
                            step.setDone(true);
                            step.setEnabled(true);
                        } else {
                            step.setDone(false);
                        }

                        // Unlike getHeadersInTT, every row of the stage is kept here, whatever its
                        // header or quest type.
                        list.addLast(step);
                    }
                }
            }
            catch (Exception e) {
                // Rows read before a failure stay in the list, and it still goes on to the filter
                // below.
                ErrorHandler.catchError("Exception", e);
            }
            finally {
                cursor.close();
            }
        }

        //filter steps only when the current stage code is 8
        if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT) {
            //DeleteHeaders without data in current PointOfSale
            LinkedList<StepDrawerItem> listWithDataForCurrentPointOfSale = new LinkedList<>();

            for (int i = 0; i < list.size(); i++) {
                // This single step is shown only when the current point of sale has at least one
                // personal assignment; quest data plays no part in its case.
                if (list.get(i).getStepId().equals("192FE79B-8E86-4317-9D63-7001DCB0F355")) {
                    int acItemsCount = PersonalAssignment.getCountOfAsByPointOfSale(RenbevioContext.getInstance().getCurrentPointOfSale());
                    if (acItemsCount != 0) {
                        listWithDataForCurrentPointOfSale.add(list.get(i));
                    }
                }
                else if (list.get(i).getQuestHeaderID() != null && !list.get(i).getQuestHeaderID().equals("")) {
                    // A null visit type drops this quest step, as in getHeadersInTT.
                    if (RenbevioContext.getInstance().getCurrentVisit().getVisitTypeMS() != null) {
                        try {
                                int visitTypeMS = RenbevioContext.getInstance().getCurrentVisit().getVisitTypeMS();
                                int visitTypeQuest = list.get(i).getVisitType();
                                // Same rule as getHeadersInTT: a 0 mask skips the overlap test,
                                // and a non-zero mask must share a bit with the visit's mask
                                // before quest items are counted.
                                if (visitTypeQuest != 0) {
                                    if ((visitTypeMS & visitTypeQuest) > 0) {
                                        int questItemsCount = QuestItems.getCountOfQuestByHeaderAndPointOfSale(list.get(i).getQuestHeaderID(), RenbevioContext.getInstance().getCurrentPointOfSale());
                                        if (questItemsCount != 0) {
                                            listWithDataForCurrentPointOfSale.add(list.get(i));
                                        }
                                    }
                                } else {
                                    int questItemsCount = QuestItems.getCountOfQuestByHeaderAndPointOfSale(list.get(i).getQuestHeaderID(), RenbevioContext.getInstance().getCurrentPointOfSale());
                                    if (questItemsCount != 0) {
                                        listWithDataForCurrentPointOfSale.add(list.get(i));
                                    }
                                }
                            } catch (Exception e) {
                                // An exception drops just this step.
                                e.printStackTrace();
                            }
                        }
                } else {
                    // Steps with a null or empty header are kept without any check.
                    listWithDataForCurrentPointOfSale.add(list.get(i));
                }
            }

            // If the code of steps is not the visit constant, the unfiltered list from the query
            // is returned.
            list = listWithDataForCurrentPointOfSale;
        }

        return list;
    }

    /**
     * Get all steps with a non-empty QuestHeaderID
     */
    private static LinkedList<StepDrawerItem> getAllQuestSteps() {
        Db db = Db.getInstance();

        LinkedList<StepDrawerItem> list = new LinkedList<>();

        // Null and empty header IDs are both excluded, so every returned item has a non-empty
        // header.
        String sql = "SELECT * FROM Steps WHERE questHeaderID IS NOT NULL AND questHeaderID != ''";

        Cursor cursor = db.selectSQL(sql);

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    StepDrawerItem step;

                    int stepIDIndex = cursor.getColumnIndex("StepID");
                    int questHeaderIDIndex = cursor.getColumnIndex("QuestHeaderID");
                    int questTypeIndex = cursor.getColumnIndex("QuestType");

                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);

                        step = new StepDrawerItem();

                        // Only the ID, header and type are filled; the items drive cleanup, not
                        // display.
                        step.setStepId(cursor.getString(stepIDIndex));
                        step.setQuestHeaderID(cursor.getString(questHeaderIDIndex));
                        step.setQuestType(cursor.getInt(questTypeIndex));

                        list.addLast(step);
                    }
                }
            }
            catch (Exception e) {
                ErrorHandler.catchError("Exception", e);
            }
            finally {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Delete all steps without Quest data in Quest table
     */
    public static void deleteStepsWithoutQ() {
        try {
            // for all steps with QuestHeaderID not null
            LinkedList<StepDrawerItem> QStepsList = getAllQuestSteps();
            // The count runs once per step row, so a header shared by several steps is checked for
            // each of them.
            for (int i = 0; i < QStepsList.size(); i++) {
                String QHeaderID = QStepsList.get(i).getQuestHeaderID();

                int hasQuest = QuestItems.getCountOfQuestByHeader(QHeaderID);
                //if Quest table hasn't quest with this QHeaderID, delete step which has this QHeaderID
                if (hasQuest == 0) {
                    // Deletion goes through QuestItems and is keyed by the header ID, not the step
                    // ID.
                    QuestItems.deleteStepWithoutQuest(QHeaderID);
                }
            }
        } catch (Exception e) {
            // A failure in any iteration ends the whole loop, so later headers go unchecked.
            e.printStackTrace();
        }
    }

    /**
     * Mark step as done in the current stage
     */
    public static void markStepDone(String stepID) {
        // quotes in the step id are escaped for the SQL literal
        String sql = "UPDATE Steps SET Done = 1 WHERE StepID = '"
                + String.valueOf(stepID).replace("'", "''") + "' AND StageID = " +
                String.valueOf(RenbevioContext.getInstance().getCodeOfSteps());

        try {
            Db db = Db.getInstance();
            // Errors are reported to ErrorHandler and not rethrown, so the caller cannot tell
            // whether the row changed.
            db.execSQL(sql);
        } catch (Exception e) {
            ErrorHandler.catchError("Exception", e);
        }
    }

    /**
     * Mark step as not done in the current stage
     */
    public static void markStepNotDone(String stepID) {
        // quotes in the step id are escaped for the SQL literal
        String sql = "UPDATE Steps SET Done = 0 WHERE StepID = '"
                + String.valueOf(stepID).replace("'", "''") + "' AND StageID = " +
                String.valueOf(RenbevioContext.getInstance().getCodeOfSteps());

        try {
            Db db = Db.getInstance();
            db.execSQL(sql);
        } catch (Exception e) {
            ErrorHandler.catchError("Exception", e);
        }
    }

    /**
     * Get stepID of step which is marked like inProgress in current db
     */
    static String getInProgressStepByDb(Db db) {

        // The result stays null when no StepsLogs row has InProgress = 1 or when the query fails.
        String stepID = null;
        try {
            // The query runs on the db passed in rather than on the singleton, so the caller picks
            // which database is checked.
            String sql = "SELECT StepID FROM StepsLogs WHERE " +
                    " InProgress = 1";

            Cursor cursor = db.selectSQL(sql);

            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        cursor.move(0);

                        stepID = cursor.getString(cursor.getColumnIndex("StepID"));

                    }
                }
                catch (Exception e) {
                    ErrorHandler.catchError("Exception", e);
                }
                finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            ErrorHandler.catchError("Exception", e);
        }

        return stepID;

    }

    /**
     * Reset(set all steps status to undone) all steps in defined stage
     */
    public static void resetStepsByStage(int stageID) {
        // Done is cleared for every step of the given stage, whatever stage RenbevioContext
        // currently holds.
        String sql = "UPDATE Steps SET Done = 0 WHERE StageID = " +
                String.valueOf(stageID);

        try {
            Db db = Db.getInstance();
            db.execSQL(sql);
        } catch (Exception e) {
            ErrorHandler.catchError("Exception", e);
        }
    }

    /**
     * Get first step of current stage
     */
    public static StepDrawerItem getFirstStepByStageID(int stageID) {

        // An empty StepId is the not-found result, returned when the stage has no steps or the
        // query fails, so callers can test for "".
        StepDrawerItem item = new StepDrawerItem();
        item.setStepId("");

        // The step with the lowest SortID is taken, and only its ID and name are copied onto the
        // item.
        String sql = "SELECT * FROM Steps WHERE StageID =" + String.valueOf(stageID) + " ORDER BY SortID LIMIT 1";

        Cursor cursor = Db.getInstance().selectSQL(sql);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.move(0);

                    int stepIDIndex = cursor.getColumnIndex("StepID");
                    int stepNameIndex = cursor.getColumnIndex("Name");

                    item.setStepId(cursor.getString(stepIDIndex));
                    item.setStepName(cursor.getString(stepNameIndex));
                }
            }
            catch (Exception e) {
                ErrorHandler.catchError("Exception", e);
            }
            finally {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * Check if the steps contain the order step
     */
    public static boolean ifConsistOrder() {
        // Rows with one fixed step ID are counted in any stage, so a count above zero returns
        // true.
        String sql = "SELECT COUNT(*) FROM Steps WHERE StepID =  'CB8BE609-4D51-4344-A991-5D303482BB27'";
        // count stays 0 when selectSQL returns null, which makes the result false.
        int count = 0;

        Cursor cursor = Db.getInstance().selectSQL(sql);
        if(cursor!= null){
            count = cursor.getInt(0);
            cursor.close();
        }

        return count > 0;
    }

    public static void resetAllSteps() {
        // Done is cleared in every stage at once, unlike resetStepsByStage; errors go to
        // ErrorHandler.
        String sql = "UPDATE Steps SET Done = 0";

        try {
            Db.getInstance().execSQL(sql);
        } catch (Exception e) {
            ErrorHandler.catchError("Exception", e);
        }
    }
}
