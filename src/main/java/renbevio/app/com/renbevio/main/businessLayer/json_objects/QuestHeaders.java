/*
 * Maps questionnaire header rows from the local QuestHeaders table, and the matching JSON fields,
 * onto QuestHeaders objects. Each static reader runs its own query through Db.getInstance() and
 * closes its cursor itself. Most return a default (empty list, empty string, 0 or false) when no
 * row matches or the query throws. Visit types sit in one text column as a JSON array and are
 * parsed the same way in getAllQHeaders and getGhById. getVisitTypesExists merges them across the
 * headers that have quests at a given point of sale.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONArray;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestHeaders {

    @JsonProperty("ID")
    private String iD;
    @JsonProperty("Name")
    private String name;
    @JsonProperty("VisitTypeIDs")
    public ArrayList<Integer> visitTypes;
    @JsonProperty("loadPrevAnswer")
    public boolean loadPrevAnswer;
    @JsonProperty("questFilter")
    public int questFilter;
    @JsonProperty("questHeaderTypeId")
    public int questHeaderTypeId;
    @JsonProperty("MasterQuestHeaderId")
    public String MasterQuestHeaderId;
    @JsonProperty("IsMaster")
    public int IsMaster;

    /**
     * Reads each header's ID, Name and visit types. With isVisitTypesNeed true, a header whose
     * parsed list is empty is left out; with false, every row is returned. Example: rows with
     * VisitTypes "[1,2]" and null give two headers for false but only the first for true.
     */
    public static List<QuestHeaders> getAllQHeaders(boolean isVisitTypesNeed) {

        QuestHeadersList questHeaders = new QuestHeadersList();
        Cursor mCursor = Db.getInstance()
                .selectSQL("SELECT ID, Name, VisitTypes FROM QuestHeaders");
        if (mCursor != null && mCursor.getCount() > 0) {

            for (int i = 0; i < mCursor.getCount(); i++) {

                mCursor.moveToPosition(i);
                QuestHeaders qHeaders = new QuestHeaders();
                qHeaders.iD = mCursor.getString(mCursor.getColumnIndex("ID"));
                qHeaders.name = mCursor.getString(mCursor.getColumnIndex("Name"));
                qHeaders.visitTypes = new ArrayList<>();
                String vt = mCursor.getString(mCursor.getColumnIndex("VisitTypes"));
                // Elements may be JSON numbers or numeric strings, since each is turned to text
                // and then parsed, so 3 and "3" both give 3. A non-integer element throws and is
                // printed, and the ids read before it stay in the list.
                if (vt != null && !vt.isEmpty() ) {
                    try {
                        JSONArray array = new JSONArray(vt);
                        for (int j = 0; j < array.length(); j++) {
                            Integer jO = Integer.parseInt(array.get(j).toString());
                            qHeaders.visitTypes.add(jO);
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }

                if (isVisitTypesNeed) {
                    if (qHeaders.visitTypes.size() > 0) {
                        questHeaders.add(qHeaders);
                    }
                } else {
                    questHeaders.add(qHeaders);
                }

            }
        }
        // Closed after the loop whether or not any rows were found.
        if (mCursor != null) { mCursor.close(); }
        return questHeaders;
    }

    /**
     * Loads one header by ID, including the flag columns, with the ID quoted by sqlEscapeString
     * before it is joined into the query. With no matching row or an error the result still
     * exists, with null ID and name and an empty visitTypes list, so a missing header never shows
     * up as a null return.
     */
    public static QuestHeaders getGhById(String grHeaderID) {
        QuestHeaders questH = new QuestHeaders();
        questH.visitTypes = new ArrayList<>();
        Cursor mCursor = null;
        try {
            String query = "SELECT * FROM QuestHeaders WHERE ID =" + DatabaseUtils.sqlEscapeString(grHeaderID);
            mCursor = Db.getInstance().selectSQL(query);
            if (mCursor != null && mCursor.getCount() > 0) {
                questH.iD = mCursor.getString(mCursor.getColumnIndex("ID"));
                questH.name = mCursor.getString(mCursor.getColumnIndex("Name"));
                String jsTxt = mCursor.getString(mCursor.getColumnIndex("VisitTypes"));

                if (jsTxt != null && !jsTxt.isEmpty() ) {
                    try {
                        JSONArray array = new JSONArray(jsTxt);
                        for (int j = 0; j < array.length(); j++) {
                            Integer js = Integer.parseInt(array.get(j).toString());
                            questH.visitTypes.add(js);
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }

                // The download stores loadPrevAnswer as text, a copied header as an integer; "true"
                // in any letter case or any value above 0 counts as true.
                questH.loadPrevAnswer = Boolean.parseBoolean(mCursor.getString(mCursor.getColumnIndex("loadPrevAnswer")))
                        || mCursor.getInt(mCursor.getColumnIndex("loadPrevAnswer")) > 0;
                questH.questFilter = mCursor.getInt(mCursor.getColumnIndex("questFilter"));
                questH.questHeaderTypeId = mCursor.getInt(mCursor.getColumnIndex("questHeaderTypeId"));
                questH.IsMaster = mCursor.getInt(mCursor.getColumnIndex("IsMaster"));
                questH.MasterQuestHeaderId = mCursor.getString(mCursor.getColumnIndex("MasterQuestHeaderId"));
            }
        } catch (Exception e) { e.printStackTrace(); }
        finally { if (mCursor != null) { mCursor.close(); } }
        return questH;
    }

    /**
     * Reads the same loadPrevAnswer column as text, as getGhById does: "true" in any letter case
     * or a number above 0 gives true. No row or a failed query gives false.
     */
    public static boolean getQHLastVisitCopyEnabled(String grHeaderID) {
        String gHeaders = "";
        try {
            String query = "SELECT loadPrevAnswer FROM QuestHeaders WHERE ID =" + DatabaseUtils.sqlEscapeString(grHeaderID);
            Cursor mCursor = Db.getInstance().selectSQL(query);
            if (mCursor != null && mCursor.getCount() > 0) {
                gHeaders = mCursor.getString(0);
            }
            if (mCursor != null) { mCursor.close(); }
        } catch (Exception e) { e.printStackTrace(); }
        boolean res = false;
        if (!gHeaders.isEmpty()) {
            // Because of the short-circuit, "true" never reaches parseInt. "false" or other
            // non-numeric text makes parseInt throw, the throw is ignored, and res stays false.
            try { res = Boolean.parseBoolean(gHeaders) || Integer.parseInt(gHeaders) > 0; }
            catch (Exception ignore) {}
        }
        return res;
    }

    /**
     * Returns the header's Name, read from the first column of the result, or "" when no row
     * matches or the query fails.
     */
    public static String getGHnameByID(String questHeaderID) {
        String gHeaders = "";
        try {
            String query = "SELECT Name FROM QuestHeaders WHERE ID =" + DatabaseUtils.sqlEscapeString(questHeaderID);
            Cursor mCursor = Db.getInstance().selectSQL(query);
            if (mCursor != null && mCursor.getCount() > 0) {
                gHeaders = mCursor.getString(0);
            }
            if (mCursor != null) { mCursor.close(); }
        } catch (Exception e) { e.printStackTrace(); }
        return gHeaders;
    }

    /**
     * Returns questHeaderTypeId for the header. It gives 0 when no row matches or the query fails,
     * so a stored 0 cannot be told apart from a missing header.
     */
    public static int getHederTypeID(String questHeaderID) {
        int gHeaderTypeId = 0;
        try {
            String query = "SELECT questHeaderTypeId FROM QuestHeaders WHERE ID =" + DatabaseUtils.sqlEscapeString(questHeaderID);
            Cursor mCursor = Db.getInstance().selectSQL(query);
            if (mCursor != null && mCursor.getCount() > 0) {
                gHeaderTypeId = mCursor.getInt(0);
            }
            if (mCursor != null) { mCursor.close(); }
        } catch (Exception e) { e.printStackTrace(); }
        return gHeaderTypeId;
    }

    public String getiD() {
        return iD;
    }

    public void setiD(String iD) {
        this.iD = iD;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Integer> getVisitTypes() {
        return visitTypes;
    }

    public void setVisitTypes(ArrayList<Integer> visitTypes) {
        this.visitTypes = visitTypes;
    }

    public int getQuestHeaderTypeId() {
        return questHeaderTypeId;
    }

    public void setQuestHeaderTypeId(int questHeaderTypeId) {
        this.questHeaderTypeId = questHeaderTypeId;
    }

    /**
     * Same pattern for questFilter: a missing row or a failed query gives 0.
     */
    public static int getDefFilterByHeder(String questHeaderID) {
        int questFilter = 0;
        try {
            String query = "SELECT questFilter FROM QuestHeaders WHERE ID =" + DatabaseUtils.sqlEscapeString(questHeaderID);
            Cursor mCursor = Db.getInstance().selectSQL(query);
            if (mCursor != null && mCursor.getCount() > 0) {
                questFilter = mCursor.getInt(0);
            }
            if (mCursor != null) { mCursor.close(); }
        } catch (Exception e) { e.printStackTrace(); }
        return questFilter;
    }

    /**
     * Collects the distinct visit type ids of headers whose count from
     * QuestItems.getCountOfQuestByHeaderAndPointOfSale for pOS is not 0. The join returns one row
     * per step, so a header can appear several times; the contains check keeps each id once, in
     * first-seen order. A null pOS adds nothing and gives an empty list.
     */
    public static ArrayList<Integer> getVisitTypesExists(PointsOfSale pOS) {
        ArrayList<Integer> vTypes = new ArrayList<>();
        String sql = "SELECT VisitTypes, QuestHeaderID FROM QuestHeaders qh LEFT JOIN Steps st WHERE qh.ID = st.QuestHeaderID";
        Cursor mCursor = Db.getInstance().selectSQL(sql);
        if (mCursor != null && mCursor.getCount() > 0) {
            for (int i = 0; i < mCursor.getCount(); i++) {
                mCursor.moveToPosition(i);
                int jsIndex = mCursor.getColumnIndex("VisitTypes");
                int qhIndex = mCursor.getColumnIndex("QuestHeaderID");
                String js = mCursor.getString(jsIndex);
                String qhID = mCursor.getString(qhIndex);

                if (js != null && !js.isEmpty()) {
                    try {
                        JSONArray array = new JSONArray(js);

                        // The JSON is parsed before the count check, so a malformed VisitTypes
                        // value is printed and skipped even for headers with no quests.
                        if (pOS != null && QuestItems.getCountOfQuestByHeaderAndPointOfSale
                                (qhID, pOS) != 0) {
                            for (int j = 0; j < array.length(); j++) {
                                Integer jO = Integer.parseInt(array.get(j).toString());
                                if(!vTypes.contains(jO)) {
                                    vTypes.add(jO);
                                }
                            }
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }
            }
        }
        if (mCursor != null) { mCursor.close(); }
        return vTypes;
    }

    @SuppressWarnings("serial")
    public static class QuestHeadersList extends ArrayList<QuestHeaders> { }
}
