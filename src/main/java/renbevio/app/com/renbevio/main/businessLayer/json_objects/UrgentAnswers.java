/*
 * Collects the unsent answers for one urgent activity and shapes them for upload. A single query
 * joins each answer with its urgent quest item, header and optional category; values are then
 * normalized by answer format, and photo file names are attached from the unsent files list. The
 * result id passed in links every answer to its parent entry built in UrgentActivityResults.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

class UrgentAnswers {
    @JsonProperty("id")
    private String id;
    @JsonProperty("urgentActivityResultId")
    private String urgentActivityResultId;
    @JsonProperty("questItemId")
    private String questItemId;
    @JsonProperty("questHeaderId")
    private String questHeaderId;
    @JsonProperty("questHeaderName")
    private String questHeaderName;
    @JsonProperty("questCategoryId")
    private String questCategoryId;
    @JsonProperty("questCategoryName")
    private String questCategoryName;
    @JsonProperty("questItemName")
    private String questItemName;
    @JsonProperty("answer")
    private String answer;
    @JsonProperty("answerRecommend")
    private String answerRecommend;
    @JsonProperty("comments")
    private String comments;
    @JsonProperty("category")
    private String category;
    @JsonProperty("brand")
    private String brand;
    /**
     * Has no JsonProperty; it only steers how answer is rewritten below.
     */
    private String answerFormatID;
    @JsonProperty("photos")
    private List<String> photos = null;

    static UrgentAnswersList getAllUrgentAnswersResults(String urgActId, String urgentActivityResultId) {
        UrgentAnswersList answersList = new UrgentAnswersList();

        // Loaded once per call and scanned for every answer, so the work grows with answers times
        // files.
        ArrayList<Files> photos = Files.getAllNotSendFilesForUrg(null);

        // Keeps answers with Sent = 0, VisitID '-1' and the given urg_id. The category join is
        // LEFT, so uncategorized answers still appear with null category columns, while the item
        // and header joins drop answers that lack either.
        String sql0 = "SELECT DISTINCT qa.*, qi.category, qi.brand, qi.name , qi.questCategoryId,  qi.answerFormatId, qi.answerRecommend, qh.Id as QuestHeaderID,  qh.Name as QuestHeader, qcat.Name as QuestCategory,  qh.questHeaderTypeId as QuestHeaderTypeID " +
                " FROM QuestAnswers qa       JOIN  QuestItemsUrgent qi ON qi.id = qa.QuestItemID       LEFT JOIN QuestCategories qcat ON qi.questCategoryID = qcat.ID       JOIN  QuestHeaders qh ON qi.questHeaderId = qh.Id  WHERE Sent = 0 AND qa.VisitID ='-1' AND qa.urg_id = ? GROUP BY qa.Id;";
        Cursor c = Db.getInstance().getWritableDatabase().rawQuery(sql0, new String[]{urgActId});
        if (c != null && c.getCount() > 0) {
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                UrgentAnswers answer = new UrgentAnswers();
                answer.id = c.getString(c.getColumnIndex("ID"));
                answer.urgentActivityResultId = urgentActivityResultId;
                answer.questItemId = c.getString(c.getColumnIndex("QuestItemID"));
                answer.questItemName = c.getString(c.getColumnIndex("name"));
                answer.answerFormatID = c.getString(c.getColumnIndex("answerFormatId"));
                answer.answer = c.getString(c.getColumnIndex("Answer"));
                answer.questHeaderName = c.getString(c.getColumnIndex("QuestHeader"));
                answer.questHeaderId = c.getString(c.getColumnIndex("QuestHeaderID"));
                answer.answerRecommend = c.getString(c.getColumnIndex("answerRecommend"));
                answer.questCategoryName = c.getString(c.getColumnIndex("QuestCategory"));
                answer.questCategoryId = c.getString(c.getColumnIndex("questCategoryId"));
                // Empty category strings become null, so the payload carries null instead of an
                // empty string.
                if (answer.questCategoryId != null && answer.questCategoryId.isEmpty()) {
                    answer.questCategoryId = null;
                }
                if (answer.questCategoryName != null && answer.questCategoryName.isEmpty()) {
                    answer.questCategoryName = null;
                }
                answer.comments = c.getString(c.getColumnIndex("Comments"));
                answer.category = c.getString(c.getColumnIndex("category"));
                answer.brand = c.getString(c.getColumnIndex("brand"));
                // For format "1", the listed affirmative words become "1" and the listed negative
                // words "0"; any other text is left as it is.
                if (answer.answer != null && answer.answerFormatID.equals("1")) {
                    if (answer.answer.equalsIgnoreCase("Так") ||
                            answer.answer.equalsIgnoreCase("Yes") || answer.answer.equalsIgnoreCase("Bəli") || answer.answer.equalsIgnoreCase("Да")) {
                        answer.answer = "1";
                    }
                    if (answer.answer.equalsIgnoreCase("Нет") ||
                            answer.answer.equalsIgnoreCase("Ні") || answer.answer.equalsIgnoreCase("No") || answer.answer.equalsIgnoreCase("Xeyr")) {
                        answer.answer = "0";
                    }
                }
                // Percent signs are stripped except for formats 8 and 4, so "75%" becomes "75".
                if (answer.answer != null && !(answer.answerFormatID.equals("8") || answer.answerFormatID.equals("4"))) {
                    answer.answer = answer.answer.replace("%", "");
                }
                answersList.add(answer);

                // Photos are matched by answer id; the name after the last "/" is sent, with
                // ".enc" swapped for ".jpg", so "/data/x/a1.enc" becomes "a1.jpg". photos stays
                // null when no file matches.
                for (Files f : photos) {
                    if (answer.id.equals(f.getQuestionAnswerID())) {
                        if (answer.photos == null) {
                            answer.photos = new ArrayList<String>();
                        }
                        String filename = f.getFilePath().substring(f.getFilePath().lastIndexOf("/") + 1);
                        if (filename.endsWith(".enc")) {
                            filename = filename.replace(".enc", ".jpg");
                        }
                        answer.photos.add(filename);
                    }
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return answersList;
    }

    public static class UrgentAnswersList extends ArrayList<UrgentAnswers> {
    }

}
