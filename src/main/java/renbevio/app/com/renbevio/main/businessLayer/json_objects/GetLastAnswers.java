/*
 * Maps previous answers to quest items per point, received through Jackson with unknown keys
 * ignored, and stores them locally. insert writes each answer into LastAnswers and each of its
 * photo paths into LastAnswerFiles, preparing both tables on the first batch. getLastVisitTime
 * reads back the newest begDate among the stored answers for a given point and quest header.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Model GetLastAnswers
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetLastAnswers {
    @JsonProperty("questItemId")
    private String questItemId;
    @JsonProperty("ttExtId")
    private String ttId;
    @JsonProperty("begDate")
    private Long begDate;
    @JsonProperty("questAnswerId")
    private String questAnswerId;
    @JsonProperty("answerText")
    private String answerText;
    @JsonProperty("photos")
    private List<String> photos;
    @JsonProperty("answerComment")
    private String answerComment;
    /**
     * Filled from the JSON key CreatedByEmployeeFio and stored in the answerCreator column.
     */
    @JsonProperty("CreatedByEmployeeFio")
    private String answerCreator;


    /**
     * Latest answer date of the point for the quest header
     * @param ttId
     * @param questHeaderID
     */
    public static long getLastVisitTime(String ttId, String questHeaderID) {
        // Returned as 0 when the query fails or yields no row.
        long maxBegDate = 0;
        try {
            // Both ids are quoted with sqlEscapeString, and String.valueOf turns a null id into
            // the text 'null'. Despite the LEFT JOIN, the WHERE test on qi.QuestHeaderID drops
            // answers whose quest item has no match in QuestItems.
            String sql = "select max(begDate) as lastVisitTime from LastAnswers la  " +
                   " LEFT JOIN QuestItems qi ON la.questItemId = qi.iD " +
                    "WHERE ttId = " + DatabaseUtils.sqlEscapeString(String.valueOf(ttId)) +
                    " AND qi.QuestHeaderID =  " + DatabaseUtils.sqlEscapeString(String.valueOf(questHeaderID)) + " ;";
            Cursor cursor = Db.getInstance().selectSQL(sql);

            try {
                if (cursor != null && cursor.getCount() > 0) {
                    maxBegDate = cursor.getLong(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return maxBegDate;
        } catch (Exception ex) {
            ex.printStackTrace();
            return maxBegDate;
        }
    }


    /**
     * Save last answer to db
     */
    public static void insert(List<?> item, boolean first){
        // Only the first batch runs vacuumTable on both tables; later batches add to what is
        // already stored.
        if (first) {
            VacuumTablesScript.vacuumTable("LastAnswers");
            VacuumTablesScript.vacuumTable("LastAnswerFiles");
        }

        // The raw list is cast unchecked; each element must be a GetLastAnswers, and a wrong type
        // throws outside the per-item try.
        for (GetLastAnswers invoices : (List<GetLastAnswers>)item) {
            Object[] objects = new Object[7];
            objects[0] = invoices.questItemId;
            objects[1] = invoices.ttId;
            objects[2] = invoices.begDate;
            // A missing answer id is stored as an empty string instead of NULL.
            objects[3] = (invoices.questAnswerId == null) ? "" : invoices.questAnswerId;
            objects[4] = invoices.answerText;
            objects[5] = invoices.answerComment;
            objects[6] = invoices.answerCreator;

            try {
                // INSERT OR REPLACE overwrites a row that clashes with the table's unique
                // constraints instead of failing.
                Db.getInstance().execSQL("INSERT OR REPLACE INTO LastAnswers (questItemId, ttId, begDate, questAnswerId, " +
                                "answerText, answerComment, answerCreator) values (?, ?, ?, ?, ?, ?, ?)"
                        , objects);

                // Each photo has its own try, so one failed file row does not stop the rest; a
                // null photos list throws into the outer catch after the answer row is already
                // written.
                for (String file:invoices.photos) {
                    Object[] objectFiles = new Object[5];
                    objectFiles[0] = invoices.ttId;
                    objectFiles[1] = file;
                    objectFiles[2] = invoices.questItemId;
                    // Load starts at 0 for every file row.
                    objectFiles[3] = 0;
                    objectFiles[4] = invoices.begDate;

                    try {
                        Db.getInstance().execSQL("INSERT OR REPLACE INTO LastAnswerFiles (ExtID, FilePath, questItemId, " +
                                        "Load, begDate) values (?, ?, ?, ?, ?)"
                                , objectFiles);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }


    /**
     * Concrete list type for these answers, usable as a Jackson target.
     */
    public static class GetLastAnswersList extends ArrayList<GetLastAnswers> {

    }

}
