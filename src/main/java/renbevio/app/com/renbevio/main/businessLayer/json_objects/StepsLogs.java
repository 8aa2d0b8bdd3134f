/*
 * Maps rows of the local StepsLogs table to objects that Jackson turns into JSON, and records when
 * each step starts and finishes. startLogStep and startLogStepFakeOrder write an open row
 * (InProgress = 1, Sent = 0); the finish methods stamp EndDateTime and set InProgress to 0.
 * getAllNotSendStepsLog reads the rows still at Sent = 0 for sending. When the item_by_cat
 * preference is on and a step has goods questions, the incoming step ID is stored as
 * ProductCategoryId under a fixed step ID, and finishLogStep repeats the same check to find that
 * row again.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.UUID;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown JSON properties are ignored on read, and inProgress, sent and isFake are kept out of the
 * JSON, so they stay local bookkeeping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StepsLogs {

    @JsonProperty("ID")
    private String ID;

    @JsonProperty("EmployeeExtID")
    private String EmployeeExtID;

    @JsonProperty("StageID")
    private Integer StageID;

    @JsonProperty("StepID")
    private String StepID;

    @JsonProperty("BegDateTime")
    private String BegDateTime;

    @JsonProperty("EndDateTime")
    private String EndDateTime;

    @JsonProperty("ProductCategoryId")
    private String ProductCategoryId;

    /**
     * Mirrors the InProgress column: 1 while the step is open, 0 once one of the finish methods
     * has run.
     */
    @JsonIgnore
    private Integer inProgress;

    /**
     * Mirrors the Sent column; only rows at 0 are returned by getAllNotSendStepsLog.
     */
    @JsonIgnore
    private Integer sent;

    @JsonProperty("VisitID")
    private String VisitID;

    @JsonProperty("UserGuid")
    private String UserGuid;

    @JsonIgnore
    private Integer isFake;

    /**
     * Private, but the explicit annotation still lets Jackson use it for the ID property.
     */
    @JsonProperty("ID")
    private String getID() {
        return ID;
    }

    @JsonProperty("ID")
    private void setID(String iD) {
        ID = iD;
    }

    @JsonProperty("EmployeeExtID")
    public String getEmployeeExtID() {
        return EmployeeExtID;
    }

    @JsonProperty("EmployeeExtID")
    private void setEmployeeExtID(String employeeExtID) {
        EmployeeExtID = employeeExtID;
    }

    @JsonProperty("StageID")
    public Integer getStageID() {
        return StageID;
    }

    @JsonProperty("StageID")
    private void setStageID(Integer stageID) {
        StageID = stageID;
    }

    @JsonProperty("StepID")
    public String getStepID() {
        return StepID;
    }

    @JsonProperty("StepID")
    private void setStepID(String stepID) {
        StepID = stepID;
    }

    @JsonProperty("BegDateTime")
    public String getBegDateTime() {
        return BegDateTime;
    }

    @JsonProperty("BegDateTime")
    private void setBegDateTime(String begDateTime) {
        BegDateTime = begDateTime;
    }

    @JsonProperty("EndDateTime")
    public String getEndDateTime() {
        return EndDateTime;
    }

    @JsonProperty("EndDateTime")
    private void setEndDateTime(String endDateTime) {
        EndDateTime = endDateTime;
    }

    @JsonProperty("ProductCategoryId")
    public String getProductCategoryId() {
        return ProductCategoryId;
    }

    @JsonProperty("ProductCategoryId")
    public void setProductCategoryId(String productCategoryId) {
        ProductCategoryId = productCategoryId;
    }

    /**
     * Walks the cursor row by row and builds one object per unsent row. Any exception goes to
     * ErrorHandler and the rows read so far are returned, so the list can be partial but is never
     * null. The cursor is closed in finally on every path.
     */
    public static StepsLogsList getAllNotSendStepsLog() {
        StepsLogsList list = new StepsLogsList();
        Cursor c = Db.getInstance().selectSQL("SELECT * FROM StepsLogs" +
                " WHERE Sent = 0");
        try {
            if (c != null) {
                if (c.getCount() > 0) {
                    for (int i = 0; i < c.getCount(); i++) {
                        c.moveToPosition(i);
                        StepsLogs item = new StepsLogs();
                        item.setID(c.getString(c.getColumnIndex("ID")));
                        item.setEmployeeExtID(c.getString(c.getColumnIndex("EmployeeExtID")));
                        item.setStageID(c.getInt(c.getColumnIndex("StageID")));
                        item.setStepID(c.getString(c.getColumnIndex("StepID")));
                        item.setBegDateTime(c.getString(c.getColumnIndex("BegDateTime")));
                        item.setEndDateTime(c.getString(c.getColumnIndex("EndDateTime")));
                        item.inProgress = c.getInt(c.getColumnIndex("InProgress"));
                        item.sent = c.getInt(c.getColumnIndex("Sent"));
                        item.VisitID = c.getString(c.getColumnIndex("VisitID"));
                        item.ProductCategoryId = c.getString(c.getColumnIndex("ProductCategoryId"));
                        // An empty category is turned into null, so the JSON carries null rather
                        // than an empty string.
                        if (item.ProductCategoryId != null && item.ProductCategoryId.isEmpty())
                            item.ProductCategoryId = null;
                        // UserGuid has no column; it is taken from the logged-in user when the
                        // rows are read.
                        item.UserGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
                        list.add(item);
                    }
                }
            }
        } catch (Exception ex) {
            ErrorHandler.catchError("Exception in get stepsLog", ex);
        } finally {
            if (c != null)
                c.close();
        }
        return list;
    }

    /**
     * Opens a log row for idStep. If an ordinary row (isFake = 0) is already open, its ID is
     * reused so INSERT OR REPLACE can replace that row when ID is the key; otherwise a random UUID
     * starts a new row. Exceptions are only printed, so a failed write is silent to callers.
     */
    public static void startLogStep(String idStep) {
        try {
            String ProductCategoryId = null;
            try {
                // In category mode the incoming ID is a product category: it goes into
                // ProductCategoryId and the row is filed under the fixed step ID. For example,
                // startLogStep("X") with goods in X stores StepID as the fixed ID and
                // ProductCategoryId as "X".
                if (PreferenceManager.getDefaultSharedPreferences
                        (RenbevioContext.getInstance().getContext()).getBoolean("item_by_cat", false)) {
                    if (QuestItems.getCountQGoodsInStep(idStep) > 0) {
                        ProductCategoryId = idStep;
                        idStep = "1192AB04-4C90-40B7-8D1C-F77335A41446";
                    }
                }
            } catch (Exception e) {
                // A failure in the preference or count lookup leaves idStep unchanged and logs an
                // ordinary step with no category.
                ProductCategoryId = null;
                e.printStackTrace();
            }

            StepsLogs steps = getStartedStepsLog(0);
            // Both times start at now; EndDateTime is overwritten when the step finishes. VisitID
            // is set only while the stage code equals Constants.VISIT, otherwise it is null.
            Object[] bindArgs = {
                    (steps == null ? UUID.randomUUID().toString() : steps.getID()),//ID
                    RenbevioContext.getInstance().getUserRenbevio().getEmployeeID(),//EmployeeExtID
                    RenbevioContext.getInstance().getCodeOfSteps(),//StageID
                    idStep,//StepID
                    Convert.getSqlDateTimeFromCalendar(),//BegDateTime
                    Convert.getSqlDateTimeFromCalendar(),//EndDateTime
                    (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT ? RenbevioContext.getInstance().getCurrentVisit().getId() : null),//VisitID
                    1,//InProgress
                    0,// Sent
                    ProductCategoryId
            };
            String sql = "INSERT OR REPLACE INTO StepsLogs " +
                    "(ID, EmployeeExtID, StageID, StepID, BegDateTime, EndDateTime, VisitID, InProgress, Sent, ProductCategoryId)" +
                    " VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            Log.d("INSERT LOGSTEP", sql);
            Db.getInstance().execSQL(sql, bindArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like startLogStep, but for the fixed fake-order step: it reuses only an open row with isFake
     * = 1, always uses stage Constants.VISIT and the given VisitID, and writes isFake = 1 so
     * finishFakeOrderStep can find the row.
     */
    public static void startLogStepFakeOrder(String VisitID) {
        try {
            StepsLogs steps = getStartedStepsLog(1);
            String idStep = "CB8BE609-4D51-4344-A991-5D303482BB27";
            Object[] bindArgs = {
                    (steps == null ? UUID.randomUUID().toString() : steps.getID()),//ID
                    RenbevioContext.getInstance().getUserRenbevio().getEmployeeID(),//EmployeeExtID
                    Constants.VISIT,//StageID
                    idStep,//StepID
                    Convert.getSqlDateTimeFromCalendar(),//BegDateTime
                    Convert.getSqlDateTimeFromCalendar(),//EndDateTime
                    VisitID,//VisitID
                    1,//InProgress
                    0,// Sent
                    null,
                    1,
            };
            String sql = "INSERT OR REPLACE INTO StepsLogs " +
                    "(ID, EmployeeExtID, StageID, StepID, BegDateTime, EndDateTime, VisitID, InProgress, Sent, ProductCategoryId, isFake)" +
                    " VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            Log.d("INSERT LOGSTEP", sql);
            Db.getInstance().execSQL(sql, bindArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes every open fake-order row of the fixed step, stamping now as the end and replacing
     * its VisitID with the given one; with no open row nothing changes.
     */
    public static void finishFakeOrderStep(String VisitID) {
        try {
            Object[] bindArgs = {
                    Convert.getSqlDateTimeFromCalendar(),//EndDateTime
                    0,//InProgress
                    VisitID,//VisitID
            };
            String sql = "UPDATE StepsLogs SET EndDateTime=?, InProgress=?, VisitID=?" +
                    "  WHERE InProgress = 1 AND isFake = 1 AND StepID = 'CB8BE609-4D51-4344-A991-5D303482BB27'";
            Log.d("UPDATE LOGSTEP", sql);
            Db.getInstance().execSQL(sql, bindArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes all open rows without setting EndDateTime, so a row that was never finished keeps the
     * end time written when it started.
     */
    public static void finishAllSteps() {
        try {
            Db.getInstance().execSQL("UPDATE StepsLogs SET InProgress = 0 where InProgress = 1;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes open rows whose StepID is idStep. In category mode the same third argument is matched
     * against ProductCategoryId under the fixed step ID instead, mirroring how startLogStep stored
     * it, so the two checks must stay alike.
     */
    public static void finishLogStep(String idStep) {
        try {
            String sql = "UPDATE StepsLogs SET EndDateTime=?, InProgress=?" +
                    "  WHERE InProgress = 1 AND StepID = ?";
            Object[] bindArgs = {
                    Convert.getSqlDateTimeFromCalendar(),//EndDateTime
                    0,//InProgress
                    idStep,
            };
            try {
                if (PreferenceManager.getDefaultSharedPreferences
                        (RenbevioContext.getInstance().getContext()).getBoolean("item_by_cat", false)) {
                    if (QuestItems.getCountQGoodsInStep(idStep) > 0) {
                        sql = "UPDATE StepsLogs SET EndDateTime=?, InProgress=?" +
                                "  WHERE InProgress = 1 AND StepID = '1192AB04-4C90-40B7-8D1C-F77335A41446' AND ProductCategoryId = ?";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("UPDATE LOGSTEP", sql);
            Db.getInstance().execSQL(sql, bindArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts Steps rows that have a non-empty QuestHeaderID and Done = 1, reading the count from
     * column 0; a null cursor counts as zero, and any count above zero gives true.
     */
    public static boolean ifDoneQh() {
        String sql = "SELECT COUNT(*) FROM Steps WHERE  QuestHeaderID IS NOT NULL AND QuestHeaderID IS NOT '' AND Done = 1;";
        Cursor c = Db.getInstance().selectSQL(sql);
        int def = 0;
        if (c != null) {
            def = c.getInt(0);
            c.close();
        }
        Log.d("COUNT ", String.valueOf(def));
        return def > 0;
    }

    /**
     * Finishes one row by its record ID whatever its InProgress value. It returns false only when
     * execSQL throws, so true does not prove that a row matched.
     */
    public static boolean finishLogStepByRecordID(String idStep) {
        try {
            String sql = "UPDATE StepsLogs SET EndDateTime=?, InProgress=?" +
                    "  WHERE ID = ?";
            Object[] bindArgs = {
                    Convert.getSqlDateTimeFromCalendar(),//EndDateTime
                    0,//InProgress
                    idStep,
            };
            Db.getInstance().execSQL(sql, bindArgs);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Returns the open row of the given isFake kind with the earliest BegDateTime, or null when
     * there is none or the cursor is null. isFake is an int, so it enters the SQL as a plain
     * number. Callers here use only the ID of the result.
     */
    private static StepsLogs getStartedStepsLog(int isFake) {
        String sql = "SELECT * FROM StepsLogs WHERE InProgress = 1 AND isFake = " + isFake + " ORDER BY BegDateTime LIMIT(1) ";
        Cursor c = Db.getInstance().selectSQL(sql);
        StepsLogs item = null;
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToPosition(0);
                {
                    item = new StepsLogs();
                    item.setID(c.getString(c.getColumnIndex("ID")));
                    item.setEmployeeExtID(c.getString(c.getColumnIndex("EmployeeExtID")));
                    item.setStageID(c.getInt(c.getColumnIndex("StageID")));
                    item.setStepID(c.getString(c.getColumnIndex("StepID")));
                    item.setBegDateTime(c.getString(c.getColumnIndex("BegDateTime")));
                    item.setEndDateTime(c.getString(c.getColumnIndex("EndDateTime")));
                    item.VisitID = c.getString(c.getColumnIndex("VisitID"));
                    item.inProgress = c.getInt(c.getColumnIndex("InProgress"));
                    item.sent = c.getInt(c.getColumnIndex("Sent"));
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return item;
    }

    /**
     * A named subclass keeps StepsLogs as the element type at run time, which lets Jackson build
     * typed lists.
     */
    public static class StepsLogsList extends ArrayList<StepsLogs> {
    }
}
