/*
 * Reads one visit's unsent questionnaire answers from the local database and turns each row into a
 * Gson-annotated object for sending. getAllNewQuestAnswers first deletes the visit's answers that
 * have neither answer text nor comment and no photo file. It then joins the remaining unsent
 * answers with their question item, header and optional category, normalizes yes/no and percent
 * answers, and derives the link and skip fields. Last, it replaces each answer's recommendation
 * with the one stored for the question item whose TTExtID matches the visit's, when such a row
 * exists. The public photos list starts empty and is filled later by QuestPhotosBlob.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;

public class QuestAnswersBlob {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("visitId")
    private String visitId;

    @Expose
    @SerializedName("questItemId")
    private String questItemId;

    @Expose
    @SerializedName("answer")
    private String answer;

    @Expose
    @SerializedName("comments")
    private String comments;

    private Integer sent;

    @Expose
    @SerializedName("questItemName")
    private String questItemName;

    @Expose
    @SerializedName("questCategoryId")
    private String questCategoryId;

    @Expose
    @SerializedName("answerRecommend")
    private String answerRecommend;

    @Expose
    @SerializedName("answerFormatId")
    private String answerFormatId;

    @Expose
    @SerializedName("questHeader")
    private String questHeader;

    @Expose
    @SerializedName("questHeaderID")
    private String questHeaderID;

    @Expose
    @SerializedName("questCategory")
    private String questCategory;

    @Expose
    @SerializedName("questHeaderTypeID")
    private Integer questHeaderTypeID;

    /**
     * The default 2 survives only on objects from getAllEmptyAnswersByVisitID;
     * getAllNewQuestAnswers overwrites it with the questType column.
     */
    @Expose
    @SerializedName("questType")
    private Integer questType = 2;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("brand")
    private String brand;

    @Expose
    @SerializedName("manufacturerName")
    private String manufacturerName;

    @Expose
    @SerializedName("photos")
    public QuestPhotosBlob.QuestPhotosBlobList photos;

    /**
     * Null instead of 0 when the question item has no link type, and forced to 8 whenever eq_guid
     * is present.
     */
    @Expose
    @SerializedName("linkItemTypeId")
    private Integer linkItemTypeId = null;

    @Expose
    @SerializedName("AnswerCategoryGroupId")
    private  String answerCategoryGroupId;

    @Expose
    @SerializedName("linkItemId")
    private  String linkItemId;

    /**
     * Has no serialization annotations; when non-null it replaces linkItemId and
     * answerCategoryGroupId during loading.
     */
    private String eq_guid;

    /**
     * Set to true for header type 8 or 16 (0x10) or for a repeating category, otherwise it keeps
     * this false default.
     */
    @Expose
    @SerializedName("skipLastAnswer")
    private boolean skipLastAnswer = false;

    @Expose
    @SerializedName("isObligatory")
    private boolean isObligatory;

    /**
     * Private, so code outside this class cannot call it; the static loaders below build instances
     * field by field.
     */
    private QuestAnswersBlob(){}

    /**
     * Removes each empty answer of the visit unless a photo file refers to its ID, so an empty
     * answer that has a photo is kept and still sent.
     */
    private static void deleteEmptyAnswersNoPhoto(String visitID){

        QuestAnswersBlobList questAnswersBlobList = getAllEmptyAnswersByVisitID(visitID);

        for(QuestAnswersBlob questAnswersBlob : questAnswersBlobList){
            if(questAnswersBlob != null) {
                // A size of 0 means no Files row carries this answer ID.
                if(Files.getFilesOfPhotosByAnswID(questAnswersBlob.id).size() == 0){
                    questAnswersBlob.deleteAnswerInDb();
                }
            }
        }

    }

    /**
     * Возвращяет списко всех пустых вопросов (без ответов и комментариев)
     * @param visitID - ID визита
     * @return - список всех пустых вопросов (без ответов и комментариев)
     */
    private static QuestAnswersBlobList getAllEmptyAnswersByVisitID(String visitID){

        QuestAnswersBlobList questAnswersBlobList = new QuestAnswersBlobList();

        // Empty means '' or NULL in both Answer and Comments; only the ID column is read later, so
        // each returned object carries just the id that deleteAnswerInDb needs.
        String sSQL = " SELECT DISTINCT * FROM QuestAnswers WHERE (Answer = '' OR Answer IS NULL) " +
                "  AND (Comments = '' OR Comments IS NULL) AND VisitID =" + quote(visitID);

        Cursor cursor = Db.getInstance().selectSQL(sSQL);

        if ((cursor != null) && (cursor.getCount() > 0)) {

            for(int i = 0; i < cursor.getCount(); i++){
                cursor.moveToPosition(i);

                QuestAnswersBlob questAnswersBlob = new QuestAnswersBlob();

                questAnswersBlob.id = cursor.getString(cursor.getColumnIndex("ID"));

                questAnswersBlobList.add(questAnswersBlob);
            }

        }

        // The cursor is closed whether or not it had rows; a null cursor yields an empty list.
        if(cursor != null){
            cursor.close();
        }

        return questAnswersBlobList;
    }

    static QuestAnswersBlobList getAllNewQuestAnswers(String visitID) {

        // Must run before the select so that empty, photo-less answers are removed from the
        // database and never reach the result.
        deleteEmptyAnswersNoPhoto(visitID);//удаляем ответы пустые

        QuestAnswersBlobList answBlobList = new QuestAnswersBlobList();

        // The inner JOINs drop answers whose item or header is missing, and the LEFT JOIN keeps
        // answers without a category, giving them null category columns. GROUP BY qa.Id collapses
        // duplicate join rows into one row per answer. questType, eq_guid and isObligatory are not
        // in the explicit column list, so they must come from qa.*.
        String sSql = "SELECT DISTINCT  qa.*, qi.category, qi.mnfct, qi.brand, qi.name ,qi.questCategoryID, " +
                "qi.linkItemTypeId as linkItemTypeId, " +
                "qi.linkItemId as linkItemId, " +
                " qi.answerFormatID, qi.answerRecommend, qh.Id as questHeaderID, " +
                " qh.Name as QuestHeader, qcat.Name as QuestCategory, qh.questHeaderTypeId as questHeaderTypeID, " +
                "qcat.IsRepeatingCategory as IsRepeatingCategory " +
                " FROM QuestAnswers qa " +
                "      JOIN  QuestItems qi ON qi.iD = qa.QuestItemID " +
                "      LEFT JOIN QuestCategories qcat ON qi.questCategoryID = qcat.ID " +
                "      JOIN  QuestHeaders qh ON qi.questHeaderId = qh.Id " +
                " WHERE Sent = 0 AND qa.VisitID = " + quote(visitID) + " " +
                "GROUP BY qa.Id;";

        Cursor cursor = Db.getInstance().selectSQL(sSql);

        if ((cursor != null) && (cursor.getCount() > 0)) {

            for (int ins = 0; ins < cursor.getCount(); ins++) {
                cursor.moveToPosition(ins);

                QuestAnswersBlob questAnswersBlob = new QuestAnswersBlob();

                // Read before the answer because the normalization below depends on the format.
                questAnswersBlob.answerFormatId = cursor.getString(cursor.getColumnIndex("answerFormatID"));

                questAnswersBlob.id = cursor.getString(cursor.getColumnIndex("ID"));
                questAnswersBlob.visitId = cursor.getString(cursor.getColumnIndex("VisitID"));
                questAnswersBlob.questItemId = cursor.getString(cursor.getColumnIndex("QuestItemID"));
                questAnswersBlob.answer = cursor.getString(cursor.getColumnIndex("Answer"));

                //ответы формата "1" (да/нет) приводим к бинарному виду
                if(questAnswersBlob.answer != null && questAnswersBlob.answerFormatId.equals("1")){
                    // The match ignores case. For example, a format "1" answer "YES" becomes "1"
                    // and "no" becomes "0"; any other text is sent unchanged.
                    if (questAnswersBlob.answer.equalsIgnoreCase("Так") || questAnswersBlob.answer.equalsIgnoreCase("Yes")
                            || questAnswersBlob.answer.equalsIgnoreCase("Bəli") || questAnswersBlob.answer.equalsIgnoreCase("Да")
                         ) {
                        questAnswersBlob.answer = "1";
                    }
                    if (questAnswersBlob.answer.equalsIgnoreCase("Нет") || questAnswersBlob.answer.equalsIgnoreCase("Ні")
                            || questAnswersBlob.answer.equalsIgnoreCase("No") || questAnswersBlob.answer.equalsIgnoreCase("Xeyr")
                            ) {
                        questAnswersBlob.answer = "0";
                    }
                }

                //для форматов "8" и "4" знак % не удаляем
                if(questAnswersBlob.answer != null && !questAnswersBlob.answerFormatId.equals("8") && !questAnswersBlob.answerFormatId.equals("4")){
                    // Removes every percent sign, for example "75%" is sent as "75".
                    questAnswersBlob.answer = questAnswersBlob.answer.replace("%", "");
                }

                questAnswersBlob.comments = cursor.getString(cursor.getColumnIndex("Comments"));
                questAnswersBlob.sent = cursor.getInt(cursor.getColumnIndex("Sent"));

                questAnswersBlob.questItemName = cursor.getString(cursor.getColumnIndex("name"));
                questAnswersBlob.questCategoryId = cursor.getString(cursor.getColumnIndex("questCategoryID"));

                // An empty category ID is sent as null, the same as an answer with no category
                // from the LEFT JOIN.
                if(questAnswersBlob.questCategoryId != null && questAnswersBlob.questCategoryId.isEmpty()){
                    questAnswersBlob.questCategoryId = null;
                }

                questAnswersBlob.answerRecommend = cursor.getString(cursor.getColumnIndex("answerRecommend"));
                questAnswersBlob.questHeader = cursor.getString(cursor.getColumnIndex("QuestHeader"));
                questAnswersBlob.questHeaderID = cursor.getString(cursor.getColumnIndex("questHeaderID"));
                questAnswersBlob.questCategory = cursor.getString(cursor.getColumnIndex("QuestCategory"));
                questAnswersBlob.questHeaderTypeID = cursor.getInt(cursor.getColumnIndex("questHeaderTypeID"));
                questAnswersBlob.questType = cursor.getInt(cursor.getColumnIndex("questType"));

                questAnswersBlob.category = cursor.getString(cursor.getColumnIndex("category"));
                questAnswersBlob.brand = cursor.getString(cursor.getColumnIndex("brand"));
                questAnswersBlob.manufacturerName = cursor.getString(cursor.getColumnIndex("mnfct"));
                questAnswersBlob.eq_guid = cursor.getString(cursor.getColumnIndex("eq_guid"));
                // True only when the stored value is exactly 1.
                questAnswersBlob.isObligatory = (cursor.getInt(cursor.getColumnIndex("isObligatory")) == 1);

                // A failure while reading the link columns is printed and skipped, keeping
                // whatever was assigned before it, and the answer is still added.
                try {
                    //linkItemTypeId, linkItemId
                    questAnswersBlob.linkItemTypeId = cursor.getInt(cursor.getColumnIndex("linkItemTypeId"));
                    // A value of 0 is mapped to null so that no link type is sent.
                    if(questAnswersBlob.linkItemTypeId == 0)
                        questAnswersBlob.linkItemTypeId = null;
                    questAnswersBlob.linkItemId = cursor.getString(cursor.getColumnIndex("linkItemId"));
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                try{
                    //Если eq_guid не пустой значит надо переопределить linkItemId  и linkItemTypeId
                    if(questAnswersBlob.eq_guid!=null){
                        questAnswersBlob.linkItemId = questAnswersBlob.eq_guid;
                        questAnswersBlob.linkItemTypeId = 8;
                        questAnswersBlob.answerCategoryGroupId = questAnswersBlob.eq_guid;
                    }
                    // parseBoolean gives true only for the text "true" in any case; any other
                    // value, including null, gives false.
                    boolean isRepeatingCategory = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("IsRepeatingCategory")));

                    // questHeaderTypeID is unboxed for these comparisons.
                    if(questAnswersBlob.questHeaderTypeID == 8 || questAnswersBlob.questHeaderTypeID == 0x10 || isRepeatingCategory)
                        questAnswersBlob.skipLastAnswer = true;
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                answBlobList.add(questAnswersBlob);

            }
        }
        if(cursor != null){
            cursor.close();
        }

        // Recommendations are overridden after the cursor is closed, with one extra query per
        // answer.
        return updateAnswersRecommendByTTID(answBlobList);

    }

    /**
     * В списке ответов, в поле "Рекмендация" обновляетс данные данными с таблицы вопросов в поле "Рекмендация",
     * если они есть
     * @param answBlobList список ответов
     * @return список ответов с поулчеными данными с вопроса в поле "Рекмендация" по конкретной ТТ
     */
    private static QuestAnswersBlobList updateAnswersRecommendByTTID(QuestAnswersBlobList answBlobList){

        if(answBlobList.size() > 0){
            String newRecommendation;
            QuestAnswersBlob questAnswersBlob;
            for(int i = 0; i < answBlobList.size(); i++){
                questAnswersBlob = answBlobList.get(i);
                newRecommendation = getAnswerRecomentByVisitIdAndTT(questAnswersBlob.visitId, questAnswersBlob.questItemId);

                // A null result means no QuestItems row matches the visit's TTExtID and this item,
                // so the value from the join stays.
                if(newRecommendation != null){
                    answBlobList.get(i).answerRecommend = newRecommendation;
                }
            }
        }

        return answBlobList;
    }

    /**
     * Получает данные поля "Рекмендация" ответа из таблицы вопросов поДанным с визита и ID этого вопроса
     * @param visitID - ID визита
     * @param questItemID - ID вопроса
     * @return Данные поля "Рекмендация" из таблицы вопросов  по полученным на входе
     */
    private static String getAnswerRecomentByVisitIdAndTT(String visitID, String questItemID){

        String answerRecommend = null;

        // The subquery takes the visit's TTExtID. If the visit row is missing, the comparison with
        // NULL matches nothing and the method returns null.
        String sSQLgetUKS = "SELECT qi.answerRecommend FROM QuestItems qi " +
                " WHERE qi.TTExtID =(SELECT vis.TTExtID FROM Visits vis WHERE vis.ID = " + quote(visitID) + ") " +
                "  AND qi.ID = " + quote(questItemID) + ";";

        Cursor cursor = Db.getInstance().selectSQL(sSQLgetUKS);

        if(cursor != null && cursor.getCount() > 0){
            // Only the first matching row is used.
            cursor.moveToPosition(0);
            answerRecommend = cursor.getString(cursor.getColumnIndex("answerRecommend"));
        }

        if(cursor != null){
            cursor.close();
        }

        return answerRecommend;
    }

    /**
     * Deletes this answer's row by id. Any exception is passed to ErrorHandler instead of being
     * thrown to the caller.
     */
    public void deleteAnswerInDb(){

        try{
            String SQLRequest = "DELETE FROM QuestAnswers WHERE ID = " + quote(this.id);

            Db.getInstance().execSQL(SQLRequest);
        }catch (Exception ex){
            ErrorHandler.catchError(ex);
        }

    }

    /**
     * String.valueOf turns null into the text "null", so a null value is matched as the literal
     * 'null' and not as SQL NULL. sqlEscapeString wraps the value in single quotes and doubles any
     * quotes inside it.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Named ArrayList subtype used as the return type of the loaders.
     */
    public static class QuestAnswersBlobList extends ArrayList<QuestAnswersBlob>{}
}
