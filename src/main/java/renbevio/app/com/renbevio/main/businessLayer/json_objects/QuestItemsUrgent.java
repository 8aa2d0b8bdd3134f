/*
 * Reads the urgent quest items of one questionnaire header from the QuestItemsUrgent table and
 * returns them as QuestItems objects. It can also reorder them at random in that table.
 * questItemsUrgent builds the list in sortId order, optionally cut by a SQL limit and a text
 * filter. questItemsReshuffle first loads each item's id, format and recommended answers, then
 * writes a random sortId for each item and, for format "8", a shuffled answer list. The
 * JSON-annotated fields of QuestItemsUrgent are filled only by deserialization; the static methods
 * never create QuestItemsUrgent instances.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestItemsUrgent {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("questCategoryId")
    private String questCategoryId;
    @JsonProperty("questHeaderId")
    private String questHeaderId;
    @JsonProperty("category")
    private String category;
    @JsonProperty("brand")
    private String brand;
    @JsonProperty("obligatoryFlag")
    private Integer obligatoryFlag;
    @JsonProperty("planCo")
    private String planCo;
    @JsonProperty("answerFormatId")
    private String answerFormatId;
    @JsonProperty("answerRecommend")
    private String answerRecommend;
    @JsonProperty("photoReport")
    private Boolean photoReport;
    @JsonProperty("startDate")
    private String startDate;
    @JsonProperty("endDate")
    private String endDate;
    @JsonProperty("sortId")
    private Integer sortId;

    /**
     * With filterText null, every row becomes an item. Otherwise a row is kept only if the filter
     * text, compared in upper case, is a substring of the name, category, brand and joined
     * category name run together. Every item gets isEnabled 1. Errors go to ErrorHandler, and the
     * items built so far are returned.
     */
    public static QuestItems.QuestItemsList questItemsUrgent (
            String questHeaderID, String filterText, int limit)
    {
        QuestItems.QuestItemsList questItems = new QuestItems.QuestItemsList();
        try {
            String lim = "";
            // The LIMIT is applied in SQL before the text filter, so with limit 10 at most 10 rows
            // are tested and fewer may match. A limit of 0 or below means no limit.
            if (limit > 0) {
                lim = " LIMIT  " + limit;
            }

            // The category name is joined as cName only for matching; a row without a category has
            // a null cName, which adds nothing to the search text.
            String query = "SELECT qi.*, qc.Name as cName FROM QuestItemsUrgent qi "
                    + "   LEFT JOIN QuestCategories qc  ON qc.ID = qi.questCategoryId "
                    + " WHERE (questHeaderId =  " + DatabaseUtils.sqlEscapeString(questHeaderID)
                    + ") ORDER BY sortID"+lim+";";


            Cursor mCursor = Db.getInstance().selectSQL(query);
            if (mCursor != null && mCursor.getCount() > 0) {
                for (int i = 0; i < mCursor.getCount(); i++) {
                    mCursor.moveToPosition(i);
                    if (filterText == null) {
                        QuestItems qI = new QuestItems();
                        qI.iD = mCursor.getString(mCursor.getColumnIndex("id"));
                        qI.name = mCursor.getString(mCursor.getColumnIndex("name"));
                        qI.questCategoryID = mCursor.getString(mCursor.getColumnIndex("questCategoryId"));
                        qI.questHeaderID = mCursor.getString(mCursor.getColumnIndex("questHeaderId"));

                        qI.startDate = Convert.getDateFromStringWithTime(mCursor.getString(mCursor.getColumnIndex("startDate")));
                        qI.endDate = Convert.getDateFromStringWithTime(mCursor.getString(mCursor.getColumnIndex("endDate")));

                        qI.obligatoryFlag = mCursor.getInt(mCursor.getColumnIndex("obligatoryFlag"));
                        qI.category = mCursor.getString(mCursor.getColumnIndex("category"));
                        qI.brand = mCursor.getString(mCursor.getColumnIndex("brand"));

                        // photoReport is stored as text: "true" in any letter case gives true, and
                        // any other value or null gives false.
                        qI.photoReport = Boolean.parseBoolean(mCursor.getString(mCursor.getColumnIndex("photoReport")));
                        qI.answerFormatID
                                = mCursor.getString(mCursor.getColumnIndex("answerFormatId"));
                        qI.answerRecommend
                                = mCursor.getString(mCursor.getColumnIndex("answerRecommend"));
                        qI.sortID = mCursor.getInt(mCursor.getColumnIndex("sortId"));
                        qI.isEnabled = 1;
                        questItems.add(qI);
                    } else {

                        String cName = mCursor.getString(mCursor.getColumnIndex("cName"));

                        if (cName != null) {
                            cName = cName.toUpperCase();
                        }


                        // The parts are joined without separators, so a filter can also match
                        // across their boundary: name "AB" and category "CD" match the filter
                        // "BC".
                        String searchStr =
                                mCursor.getString(mCursor.getColumnIndex("name")).toUpperCase()
                                        + mCursor.getString(mCursor.getColumnIndex("category")).toUpperCase()
                                        + mCursor.getString(mCursor.getColumnIndex("brand")).toUpperCase()
                                        + ((cName != null) ? cName : "");

                        if (searchStr.contains(filterText.toUpperCase())) {
                            QuestItems qI = new QuestItems();

                            qI.iD = mCursor.getString(mCursor.getColumnIndex("id"));
                            qI.name = mCursor.getString(mCursor.getColumnIndex("name"));
                            qI.questCategoryID = mCursor.getString(mCursor.getColumnIndex("questCategoryId"));
                            qI.questHeaderID = mCursor.getString(mCursor.getColumnIndex("questHeaderId"));

                            qI.startDate
                                    = Convert.getDateFromStringWithTime(mCursor.getString
                                            (mCursor.getColumnIndex("startDate")));
                            qI.endDate
                                    = Convert.getDateFromStringWithTime
                                            (mCursor.getString(mCursor.getColumnIndex("endDate")));

                            qI.obligatoryFlag
                                    = mCursor.getInt(mCursor.getColumnIndex("obligatoryFlag"));
                            qI.category
                                    = mCursor.getString(mCursor.getColumnIndex("category"));
                            qI.brand
                                    = mCursor.getString(mCursor.getColumnIndex("brand"));

                            qI.photoReport = Boolean.parseBoolean
                                    (mCursor.getString(mCursor.getColumnIndex("photoReport")));

                            qI.answerFormatID
                                    = mCursor.getString(mCursor.getColumnIndex("answerFormatId"));
                            qI.answerRecommend
                                    = mCursor.getString(mCursor.getColumnIndex("answerRecommend"));

                            qI.sortID = mCursor.getInt(mCursor.getColumnIndex("sortId"));
                            qI.isEnabled = 1;
                            questItems.add(qI);
                        }

                    }
                }
            }
            if (mCursor != null) { mCursor.close(); }
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
        return questItems;
    }

    /**
     * All rows are read into qIL and the cursor is closed before any update runs. If that read
     * fails, nothing is written.
     */
    public static void questItemsReshuffle(String questHeaderID) {

        QuestItems.QuestItemsList qIL = new QuestItems.QuestItemsList();

        try {
            String query =
                    " SELECT qi.id, qi.answerRecommend, qi.answerFormatId  "
                            + "FROM QuestItemsUrgent qi "
                            + "LEFT JOIN QuestHeaders gh ON gh.ID = qi.questHeaderId  "
                            + "WHERE qi.questHeaderId ="+DatabaseUtils.sqlEscapeString(questHeaderID)
                            + " GROUP BY qi.id ORDER BY sortID;";

            Cursor mCursor = Db.getInstance().selectSQL(query);
            if (mCursor != null && mCursor.getCount() > 0) {
                for (int i = 0; i < mCursor.getCount(); i++) {
                    mCursor.moveToPosition(i);
                    QuestItems qItem = new QuestItems();
                    qItem.iD = mCursor.getString(mCursor.getColumnIndex("id"));
                    qItem.answerFormatID = mCursor.getString(mCursor.getColumnIndex("answerFormatId"));
                    qItem.answerRecommend = mCursor.getString(mCursor.getColumnIndex("answerRecommend"));
                    qIL.add(qItem);
                }
            }
            if (mCursor != null) { mCursor.close(); }

        } catch (Exception e) {
            ErrorHandler.catchError(e);
            return;
        }

        // index is drawn from 0 to qIL.size(), both ends included: with 3 items iMax is 4, and
        // (int)(4 * random) is 0, 1, 2 or 3. Draws are independent, so two items can get the same
        // sortId, and ORDER BY then leaves their relative order unspecified.
        int iMax = qIL.size() + 1;

        try {
            for (int i = 0; i < qIL.size(); i++) {
                int index = (int) (iMax * Math.random());

                QuestItems item = qIL.get(i);
                updateItemUrOrder(index, item);

                // answer options of format "8" are shuffled as well
                if (item.getAnswerFormatID().equals("8")) {
                    try {
                        // split drops trailing empty strings, so "a;b;c;" gives three options, and
                        // the trailing ";" is put back after joining: a shuffle to "c;a;b" is
                        // written as "c;a;b;". Arrays.asList wraps the array in a fixed-size list,
                        // which is enough because shuffle only swaps elements. A failure here is
                        // printed, and the loop goes on with the next item.
                        String[] amArr = item.answerRecommend.split(";");
                        if (amArr.length > 0) {
                            List<String> amL = Arrays.asList(amArr);
                            Collections.shuffle(amL);
                            StringBuilder sBuilder = new StringBuilder(amL.get(0));
                            for (int j = 1; j < amL.size(); j++) {
                                sBuilder.append(";");
                                sBuilder.append(amL.get(j));
                            }
                            if (item.getAnswerRecommend().endsWith(";"))
                                sBuilder.append(";");
                            updateItemOrderRecAnswerUrg(sBuilder
                                    .toString(), item);
                        }
                    } catch (Exception e) {e.printStackTrace();}

                }
            }
        } catch (Exception e) { ErrorHandler.catchError(e); }
    }

    /**
     * Writes the new sortId with bound arguments. A failure is printed, and the reshuffle goes on
     * with the next item.
     */
    private static void updateItemUrOrder(int index, QuestItems item) {
        try {
            String update = "UPDATE "+"QuestItemsUrgent" +" SET "
                    +"sortId" + " =? " + "WHERE " + "id"
                    + " = ?";
            Object[] bindArgs = new Object[] { index, item.getiD() };
            Db.getInstance().execSQL(update, bindArgs);
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Stores the reshuffled answer text under the item's id; like updateItemUrOrder, it prints
     * failures and carries on.
     */
    private static void updateItemOrderRecAnswerUrg(String recAnswer, QuestItems item) {
        try {
            String update = "UPDATE " + "QuestItemsUrgent"
                    + " SET "+"answerRecommend" + " = ? "
                    + "WHERE id" + " = ?";
            Object[] bindArgs = new Object[] { recAnswer, item.getiD() };
            Db.getInstance().execSQL(update, bindArgs);
        } catch (Exception e) {e.printStackTrace();}
    }

    @SuppressWarnings("serial")
    public static class QuestItemsUrgentList extends ArrayList<QuestItemsUrgent> {}
}
