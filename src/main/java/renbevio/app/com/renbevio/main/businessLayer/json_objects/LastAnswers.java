/*
 * Reads answer data from the local SQLite store through Db: a DTO with Jackson property names for
 * one last answer (visit start time in millis, item, answer and point ids), plus static queries.
 * getAllLastAnswersToSend builds the list of these DTOs from unsent answers, while the two lookups
 * read single values from the LastAnswers table by date and item or by point. Every method catches
 * its own exceptions, prints them, and returns a default instead of throwing.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LastAnswers {
    @JsonProperty("begDate")
    private Long begDate;

    @JsonProperty("questItemId")
    private String questItemId;

    @JsonProperty("questAnswerId")
    private String questAnswerId;

    /**
     * The field is named ttId but serializes as ttExtId, the same name as the column alias read in
     * getAllLastAnswersToSend.
     */
    @JsonProperty("ttExtId")
    private String ttId;

    public static class LastAnswersList extends ArrayList<LastAnswers> {

    }

    public static String getQHLastVisitAnswer(Double date, String qitemId){
        String result ="";
        try{
            String sql = "SELECT answerText FROM LastAnswers WHERE begDate = %s AND questItemId = '%s';";
            // Single quotes in the item id are doubled so the value stays inside its SQL literal,
            // e.g. O'Brien becomes O''Brien, and a null id is formatted as the text null; the date
            // goes through Double.toString, so 1.6E12 appears in scientific notation, which SQLite
            // reads as a number.
            sql = String.format(sql, date, qitemId == null ? null : qitemId.replace("'", "''"));
            Cursor res = Db.getInstance().selectSQL(sql);
            if (res != null && res.getCount() != 0){
                result = res.getString(0);
            }
            if (res != null) {
                res.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static LastAnswersList getAllLastAnswersToSend() {
        LastAnswersList result = new LastAnswersList();
        Cursor res;
        try {
            // Takes answers not yet marked as sent whose visit id is not '-1', keeps one row per
            // item and point with the latest visit start, and orders them newest first; the header
            // type and category flag columns are read only for the filter below.
            String selectQuery = "SELECT DISTINCT qa.Answer, " +
                    "qa.ID as questAnswerId, " +
                    "qa.QuestItemID as questItemId, " +
                    "max(v.BegDate) as begDate, " +
                    "v.TTExtID as ttExtId,\n qh.questHeaderTypeId as questHeaderTypeId," +
                    "  qcat.IsRepeatingCategory as IsRepeatingCategory\n " +
                    "                                                      FROM QuestAnswers qa " +
                    " JOIN  QuestItems qi ON qi.iD = qa.QuestItemID \n " +
                    "                                                                           " +
                    " LEFT JOIN QuestCategories qcat ON qi.questCategoryID = qcat.ID\n " +
                    "                                                                           " +
                    " JOIN  QuestHeaders qh ON qi.questHeaderId = qh.Id\n " +
                    "                                                                         " +
                    " LEFT JOIN Visits v ON v.ID = qa.VisitID " +
                    " WHERE qa.SentLastAnswer = 0 and qa.VisitID!='-1' \n " +
                    "                                                           " +
                    " GROUP BY qi.ID, v.TTExtID order by begDate desc;";
            res = Db.getInstance().selectSQL(selectQuery);
            if (res != null && res.getCount() > 0) {
                for (int i = 0; i < res.getCount(); i++) {
                    res.moveToPosition(i);
                    LastAnswers lastAnswer = new LastAnswers();
                    lastAnswer.questItemId = res.getString(res.getColumnIndex("questItemId"));
                    lastAnswer.questAnswerId = res.getString(res.getColumnIndex("questAnswerId"));
                    lastAnswer.ttId = res.getString(res.getColumnIndex("ttExtId"));
                    // Convert parses the stored text date, and its time in millis becomes the
                    // serialized begDate.
                    lastAnswer.begDate = Convert.getDateFromString
                            (res.getString(res.getColumnIndex("begDate"))).getTimeInMillis();
                    boolean IsRepeatingCategory = false;
                    try{
                        int questHeaderTypeId = res.getInt(res.getColumnIndex("questHeaderTypeId"));
                       // Boolean.parseBoolean accepts only the text true, ignoring case, so a
                       // stored 1 or NULL counts as false. Header type 8 or 16, or a true flag,
                       // marks the row as repeating and drops it; if reading these columns throws,
                       // the flag stays false and the row is kept.
                       boolean is= Boolean.parseBoolean(res.getString(res.getColumnIndex("IsRepeatingCategory")));
                        if(questHeaderTypeId==8 || questHeaderTypeId==16||is) IsRepeatingCategory = true;
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if (!IsRepeatingCategory) {
                        result.add(lastAnswer);
                    }
                }
            }
            if (res != null) {
                res.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static long getLastVisitDateByPoint(String ttId){
        long result = 0;
        try{
            // Gives the largest begDate for the point, or 0 when nothing is found or the query
            // fails.
            String sql = "SELECT max(begDate) FROM LastAnswers WHERE ttId = '%s';";
            sql = String.format(sql, ttId == null ? null : ttId.replace("'", "''"));
            Cursor res = Db.getInstance().selectSQL(sql);
            if (res != null && res.getCount() != 0){
                result = res.getLong(0);
                res.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
