/*
 * Checks whether the current visit's answers for a question category meet the completion rules,
 * builds text summaries of given answers, and post-processes a captured question photo before
 * registering it. The checking methods load question lists from QuestItems and start a counter at
 * each list's size. They decrement it once for each question whose answer, found through
 * QuestAnswers.findAnswerByVisitAndQuest, passes the rule, so a zero total means complete. The
 * photo path runs savePhotoFile into compressAndRotatePhoto, which scales, rotates and marks the
 * bitmap, writes a new JPEG, deletes the source and then calls writeExifInfoFile. All of these
 * methods read shared state from the RenbevioContext singleton (current point of sale, visit,
 * user) and from LocalSettings.
 */
package renbevio.app.com.renbevio.main.activities.distributing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionEditViewHolder;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Clients;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.exif2.ExifInterface;
import renbevio.app.com.renbevio.main.model.CameraResult;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.FileUtils;
import renbevio.app.com.renbevio.main.utils.MD5Checksum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class QuestHelper {

    public static final int QUEST_TYPE_PREVIEW = 1;
    public static final int QUEST_TYPE_REPORT = 2;
    public static final int QUEST_TYPE_SUPERVIZER = 3;

    //region Проверить что все обязательные вопросы заполнены

    static boolean isAllRequiredPGQuestionAnswered(String category){

        // Four counters start at their list sizes, and each question lowers its own counter at
        // most once, so no counter drops below zero. The method returns true only when their sum
        // is zero. For example, three required header questions with two non-empty answers leave
        // resultCountReqHeader at 1 and make the result false.
        QuestItems.QuestItemsList questAllReqHeader = QuestItems.getAllReqQuestByHeader(category);
        int resultCountReqHeader = questAllReqHeader.size();

        //Вопросы Да Нет в категории PG-страницы
        QuestItems.QuestItemsList questAllYesNoReqHeader = QuestItems.getAllReqQuestByHeaderNYes(category);
        int resultCountReqHeaderYes = questAllYesNoReqHeader.size();

        //Вопросы Да Нет в категории PG-страницы
        QuestItems.QuestItemsList questAllYesNoNoReqHeader = QuestItems.getAllYesNoNorequeredHeader(category);
        int resultCountReqHeaderNoReqYesNo = questAllYesNoNoReqHeader.size();

        QuestItems.QuestItemsList questAllReqHeaderModern = QuestItems.getAllReqQuestByHeaderMODERN(category);
        int resultCountReqHeaderModern = questAllReqHeaderModern.size();

        try {
            // A required header question passes when an answer row exists and its text is
            // non-empty; photos are not checked in this loop.
            for (QuestItems questItem : questAllReqHeader) {
                QuestAnswers findAnswerByVisitAndQuest = QuestAnswers.findAnswerByVisitAndQuest(questItem.getiD());
                if (findAnswerByVisitAndQuest != null){

                    if (!findAnswerByVisitAndQuest.getAnswer().equals("")){
                        resultCountReqHeader--;
                    }
                }
            }

            // For the non-required yes/no list, an answer row with empty text still counts as
            // done, YES counts, and NO counts only with a comment. A question with no answer row
            // at all is never decremented, so it keeps the result false.
            for (QuestItems questItem : questAllYesNoNoReqHeader) {
                QuestAnswers findAnswerByVisitAndQuest = QuestAnswers.findAnswerByVisitAndQuest(questItem.getiD());
                if (findAnswerByVisitAndQuest != null){
                    if (!findAnswerByVisitAndQuest.getAnswer().equals("")){
                        if (findAnswerByVisitAndQuest.getAnswer().equalsIgnoreCase(RenbevioContext.NO) &&
                                !findAnswerByVisitAndQuest.getComments().equals(""))
                            resultCountReqHeaderNoReqYesNo--;

                        if (findAnswerByVisitAndQuest.getAnswer().equalsIgnoreCase(RenbevioContext.YES))
                            resultCountReqHeaderNoReqYesNo--;
                    }else resultCountReqHeaderNoReqYesNo--;
                }
            }

            // The rule for the modern list depends on the point of sale's Customer_ISIS. When it
            // equals ATB_PG_NUMBER, the photo rule applies only to category "3". When it is longer
            // than three characters, the rule applies to categories 1–6 and 12–14. Otherwise it
            // applies to every photo-report question. A null current point of sale throws here and
            // lands in the catch below.
            if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().
                    equals(QuestionEditViewHolder.ATB_PG_NUMBER)) {
                for (QuestItems questItem : questAllReqHeaderModern) {
                    QuestAnswers findAnswerByVisitAndQuest = QuestAnswers.findAnswerByVisitAndQuest(questItem.getiD());
                    if (findAnswerByVisitAndQuest != null) {

                        if (!findAnswerByVisitAndQuest.getAnswer().equals("")) {
                            if (questItem.questCategoryID.equals("3")){
                                // Passes when the question needs no photo report or at least one
                                // photo is stored for it in this visit.
                                if (!questItem.getPhotoReport() || Files.getCountOfPhotosByQuestAndVisit(questItem.getiD()) > 0)
                                    resultCountReqHeaderModern--;
                            }else resultCountReqHeaderModern--;
                        }
                    }
                }
            }else if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().
                    length() > 3) {
                // Same counting as the branch above, but the photo requirement is enforced for the
                // listed category IDs; any other category passes on a non-empty answer alone.
                for (QuestItems questItem : questAllReqHeaderModern) {
                    QuestAnswers findAnswerByVisitAndQuest = QuestAnswers.findAnswerByVisitAndQuest(questItem.getiD());
                    if (findAnswerByVisitAndQuest != null) {

                        if (!findAnswerByVisitAndQuest.getAnswer().equals("")) {
                            String questCategoryID = questItem.questCategoryID;
                            if (questCategoryID.equals("1") || questCategoryID.equals("2")
                                    || questCategoryID.equals("3") || questCategoryID.equals("4")
                                    || questCategoryID.equals("5") || questCategoryID.equals("6")
                                    || questCategoryID.equals("12") || questCategoryID.equals("13")
                                    || questCategoryID.equals("14")){
                                if (!questItem.getPhotoReport() || Files.getCountOfPhotosByQuestAndVisit(questItem.getiD()) > 0)
                                    resultCountReqHeaderModern--;
                            }else resultCountReqHeaderModern--;
                        }
                    }
                }
            }else {
                // Fallback branch: every question flagged for a photo report needs at least one
                // stored photo, and the others pass on any non-empty answer.
                for (QuestItems questItem : questAllReqHeaderModern) {
                    QuestAnswers findAnswerByVisitAndQuest = QuestAnswers.findAnswerByVisitAndQuest(questItem.getiD());
                    if (findAnswerByVisitAndQuest != null) {

                        if (!findAnswerByVisitAndQuest.getAnswer().equals("")) {
                            if (questItem.getPhotoReport()) {
                                if (Files.getCountOfPhotosByQuestAndVisit(questItem.getiD()) > 0)
                                    resultCountReqHeaderModern--;
                            } else resultCountReqHeaderModern--;
                        }
                    }
                }
            }

            // Required yes/no questions. NO passes with a non-empty comment. YES passes at once
            // when no photo report is needed. YES with a photo report passes without photos for
            // the ATB_PG_NUMBER customer and needs one photo otherwise. These cases exclude each
            // other, so each question lowers the counter at most once. An empty answer on a
            // non-photo question enters the block but matches no case.
            for (QuestItems questItem : questAllYesNoReqHeader) {
                QuestAnswers findAnswerByVisitAndQuest = QuestAnswers.findAnswerByVisitAndQuest(questItem.getiD());
                if (findAnswerByVisitAndQuest != null){
                    if (!findAnswerByVisitAndQuest.getAnswer().equals("") || !questItem.getPhotoReport()) {
                        if (findAnswerByVisitAndQuest.getAnswer().equalsIgnoreCase(RenbevioContext.NO) &&
                                !findAnswerByVisitAndQuest.getComments().equals(""))
                            resultCountReqHeaderYes--;

                        if (findAnswerByVisitAndQuest.getAnswer().equalsIgnoreCase(RenbevioContext.YES)
                                && !questItem.getPhotoReport())
                            resultCountReqHeaderYes--;

                        if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().
                                equals(QuestionEditViewHolder.ATB_PG_NUMBER)) {
                            if (findAnswerByVisitAndQuest.getAnswer().equalsIgnoreCase(RenbevioContext.YES)
                                    && questItem.getPhotoReport())
                                resultCountReqHeaderYes--;
                        } else if (findAnswerByVisitAndQuest.getAnswer().equalsIgnoreCase(RenbevioContext.YES)
                                && questItem.getPhotoReport()) {
                            if (Files.getCountOfPhotosByQuestAndVisit(questItem.getiD()) > 0)
                                resultCountReqHeaderYes--;
                        }
                    }
                }
            }
        }catch (Exception ignored){
            // An exception stops the remaining loops, and counters for questions not yet processed
            // keep their values. A partial run therefore returns false unless the unprocessed
            // lists were empty.
            ignored.printStackTrace();
        }

        // All four counters must reach zero together; one unanswered question in any list is
        // enough to fail.
        int finalCount = resultCountReqHeader + resultCountReqHeaderNoReqYesNo + resultCountReqHeaderYes + resultCountReqHeaderModern;
        return finalCount == 0;
    }


    //Проверить что отвечены все вопросы категорий 1 и 2 на странице 0EBC83F2-DA7E-41AA-B59F-D852E9D88788
    static boolean isAllRequiredQuestionAnswerPGSuper() {

        // Loads the questions of the fixed page identifier with the extra arguments null and 0.
        // Questions outside categories "1" and "2" are decremented unconditionally, so only those
        // two categories can make the result false.
        QuestItems.QuestItemsList questAllReqHeader = QuestItems.getQuestItemsByCurrentTTorChannel(
                "0EBC83F2-DA7E-41AA-B59F-D852E9D88788", null, 0);
        int resultCountReqHeader = questAllReqHeader.size();

        for (QuestItems questItem : questAllReqHeader) {
            if (questItem.questCategoryID.equals("1") || questItem.questCategoryID.equals("2")) {
                QuestAnswers findAnswerByVisitAndQuest = QuestAnswers.findAnswerByVisitAndQuest(questItem.getiD());
                if (findAnswerByVisitAndQuest != null) {
                    if (!findAnswerByVisitAndQuest.getAnswer().equals("")) {
                        // A non-empty answer passes if no photo report is needed, a photo is
                        // stored, or the Customer_ISIS equals ATB_PG_NUMBER. The last test is
                        // reached only when the first two fail, and there is no try block, so a
                        // null point of sale throws to the caller from here.
                        if (!questItem.getPhotoReport() || Files.getCountOfPhotosByQuestAndVisit(questItem.getiD()) > 0 ||
                                RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().
                                        equals(QuestionEditViewHolder.ATB_PG_NUMBER))
                            resultCountReqHeader--;
                    }
                }
            } else resultCountReqHeader--;
        }
        return resultCountReqHeader == 0;
    }

    static String checkAllRequiredQuestionAnsw(Context context, String category, boolean isWithoutEqip) {
        // Returns an empty string when the visit's answers for the category are complete, and a
        // resource message otherwise. Before any counting, a non-empty result from
        // QuestAnswers.getMinusAnswerByVisitId returns the incorrectly_negative_answer text at
        // once. Counters come from four lists: required header, yes/no, numeric and
        // obligatory-comment questions.
        QuestItems.QuestItemsList questAllReqHeader = QuestItems.getAllReqQuestByHeader(category);
        int allReqHeader = questAllReqHeader.size();

        QuestItems.QuestItemsList questAllYesNoHeader = QuestItems.getAllYesNoQuestByHeader(category);
        int allReqHeaderYesNo = questAllYesNoHeader.size();

        QuestItems.QuestItemsList questAllHeaderInteger = QuestItems.getAllReqQuestByNumber(category, null);
        int allHeaderInteger = questAllHeaderInteger.size();
        // A negative minimum from settings disables the numeric check by forcing its counter to 0
        // in the else branch below.
        double minValueConfig = LocalSettings.getMinInputInteger();

        QuestItems.QuestItemsList questAllIntegerCommentHeader = QuestItems.getAllReqQuestByObligatoryComment(category);
        int allIntegerCommentHeader = questAllIntegerCommentHeader.size();

        if (minValueConfig >= 0) {
            // A numeric answer at or below the minimum stays counted unless it has a comment. With
            // a minimum of 0, an answer of "0" without a comment keeps the counter up, while "5"
            // passes. An empty answer passes. A missing answer row passes only when obligatoryFlag
            // is 0.
            for (QuestItems questItem : questAllHeaderInteger) {
                QuestAnswers findAnswerByVisitAndQuest = QuestAnswers.findAnswerByVisitAndQuest(questItem.getiD());
                if (findAnswerByVisitAndQuest != null) {
                    if (!findAnswerByVisitAndQuest.getAnswer().equals("")) {
                        double d = 0;
                        try {
                            // A percent sign is stripped first, so "12.5%" parses to 12.5. An
                            // unparsable answer leaves d at 0, which counts as at or below any
                            // minimum of 0 or more.
                            d = Float.parseFloat(findAnswerByVisitAndQuest.getAnswer().replace("%", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if ((d <= minValueConfig) && findAnswerByVisitAndQuest.getComments().isEmpty()) {
                            continue;
                        }
                        allHeaderInteger--;
                    } else allHeaderInteger--;
                } else {
                    if (questItem.obligatoryFlag == 0)
                        allHeaderInteger--;
                }
            }
        }else allHeaderInteger = 0;

        try {
            // Any matching answer ends the check with its own message before the other lists are
            // evaluated.
            QuestAnswers.QuestAnswersList list = QuestAnswers.getMinusAnswerByVisitId(category);
            if (list != null){
                if (list.size() > 0)
                    return RenbevioContext.getInstance().getContext().getString(R.string.incorrectly_negative_answer);
            }

            // A photo-report question passes when at least one photo exists. With answerFormatID
            // "10" it also passes with zero photos. The two tests exclude each other, so the
            // counter drops at most once.
            for (QuestItems questItem : questAllReqHeader) {
                QuestAnswers findAnswerByVisitAndQuest = QuestAnswers.findAnswerByVisitAndQuest(questItem.getiD());
                if (findAnswerByVisitAndQuest != null) {

                    if (!findAnswerByVisitAndQuest.getAnswer().equals("")) {
                        if (questItem.getPhotoReport()) {
                            int countOfFileWithQuest = Files.getCountOfPhotosByQuestAndVisit(questItem.getiD());
                            if (countOfFileWithQuest > 0)
                                allReqHeader--;

                            if(questItem.answerFormatID.equals("10") && countOfFileWithQuest == 0)
                                allReqHeader--;
                        } else allReqHeader--;
                    }
                }
            }

            // Questions with ObligatoryCommentId of 0 or less always pass, and questions without
            // an answer row stay counted. Only formats "3", "5", "6" and "9" with a non-empty
            // answer are compared against a threshold; any other format or an empty answer passes.
            // The parse on the next lines is not guarded, so a non-numeric answer throws to the
            // outer catch and skips the yes/no loop.
            for (QuestItems questItem : questAllIntegerCommentHeader) {
                if (questItem.ObligatoryCommentId > 0) {
                    QuestAnswers findAnswerByVisitAndQuest = QuestAnswers.findAnswerByVisitAndQuest(questItem.getiD());
                    if (findAnswerByVisitAndQuest == null) continue;

                    if ((questItem.answerFormatID.equals("3") || questItem.answerFormatID.equals("5")
                            || questItem.answerFormatID.equals("6") || questItem.answerFormatID.equals("9"))
                            && !findAnswerByVisitAndQuest.getAnswer().equals("")) {
                        double answer = Double.parseDouble(findAnswerByVisitAndQuest.getAnswer().replace("%", ""));
                        double answerRecommended = 0;

                        if (questItem.ObligatoryCommentId == 2) {
                            try {
                                if (questItem.getAnswerFormatID().equals("9")) {
                                    // For format "9" the threshold is the last token wrapped in
                                    // asterisks. For example, "10;*20*;30" gives 20, and with no
                                    // starred token it stays 0. Other formats parse
                                    // answerRecommend directly, and an empty one is read as "0".
                                    for (String integer : questItem.answerRecommend.split(";")) {
                                        if (!(integer.startsWith("*") && integer.endsWith("*"))) {
                                            continue;
                                        }
                                        try {
                                            answerRecommended = Double.parseDouble(integer.
                                                    substring(1, integer.length() - 1));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    String recommend = questItem.answerRecommend;
                                    if (TextUtils.isEmpty(recommend))
                                        recommend = "0";
                                    answerRecommended = Double.parseDouble(recommend);
                                }
                            }catch (Exception ignored){}
                        }
                        // && binds tighter than ||. With ObligatoryCommentId 1, the threshold is
                        // ObligatoryCommentValue; with 2, it is the recommended value. An answer
                        // below the threshold needs a non-empty comment. For example, a threshold
                        // of 5 with an answer of 3 requires a comment, while 7 passes.
                        if (questItem.ObligatoryCommentId == 1 && answer < questItem.ObligatoryCommentValue ||
                                    (questItem.ObligatoryCommentId == 2 && answer < answerRecommended)){

                            if (!TextUtils.isEmpty(findAnswerByVisitAndQuest.getComments()))
                                allIntegerCommentHeader --;
                        } else allIntegerCommentHeader--;
                    } else allIntegerCommentHeader--;
                } else allIntegerCommentHeader--;
            }

            // When answerRecommend is "1", YES must meet the photo rule and NO needs a comment.
            // Any other non-empty recommendation swaps the roles. An empty recommendation accepts
            // any non-empty answer that meets the photo rule. Answers that are neither YES nor NO
            // leave resultBoolean false and stay counted.
            for (QuestItems questItem : questAllYesNoHeader) {
                QuestAnswers findAnswerByVisitAndQuest = QuestAnswers.findAnswerByVisitAndQuest(questItem.getiD());
                if (findAnswerByVisitAndQuest != null) {
                    boolean resultBoolean = false;
                    if (!questItem.answerRecommend.isEmpty() && !findAnswerByVisitAndQuest.getAnswer().isEmpty()) {
                        if (questItem.answerRecommend.equals("1")) {
                            if (findAnswerByVisitAndQuest.getAnswer().equalsIgnoreCase(RenbevioContext.YES)) {
                                resultBoolean = !questItem.getPhotoReport() || Files.getCountOfPhotosByQuestAndVisit(questItem.getiD()) > 0;
                            } else {
                                if (findAnswerByVisitAndQuest.getAnswer().equalsIgnoreCase(RenbevioContext.NO))
                                    resultBoolean = !findAnswerByVisitAndQuest.getComments().equals("");
                            }
                        } else {
                            if (findAnswerByVisitAndQuest.getAnswer().equalsIgnoreCase(RenbevioContext.NO)) {
                                resultBoolean = !questItem.getPhotoReport() || Files.getCountOfPhotosByQuestAndVisit(questItem.getiD()) > 0;
                            } else {
                                if (findAnswerByVisitAndQuest.getAnswer().equalsIgnoreCase(RenbevioContext.YES))
                                    resultBoolean = !findAnswerByVisitAndQuest.getComments().equals("");
                            }
                        }
                    } else {
                        if (!findAnswerByVisitAndQuest.getAnswer().isEmpty())
                            resultBoolean = !questItem.getPhotoReport() ||
                                    Files.getCountOfPhotosByQuestAndVisit(questItem.getiD()) > 0;
                    }
                    if (resultBoolean)
                        allReqHeaderYesNo--;
                }
            }
        }catch (Exception ignored){
            ignored.printStackTrace();
        }

        // The message is picked without regard to which counter failed: missing comments take
        // priority, the fixed page gets the fields-and-answers text, and every other category gets
        // need_photo. It is returned only when the totals show incompleteness.
        String errorMsg = "";
        Context context1 = RenbevioContext.getInstance().getContext();
        try {
            if (allIntegerCommentHeader > 0)
                errorMsg = context1.getString(R.string.no_fill_comments);
            else {
                if (!TextUtils.isEmpty(category) && category.equals("0EBC83F2-DA7E-41AA-B59F-D852E9D88788"))
                    errorMsg = context1.getString(R.string.no_fill_fields) + context1.getString(R.string.nedd_answers);
                else
                    errorMsg = context1.getString(R.string.need_photo);
            }
        }catch (Exception e){e.printStackTrace();}

        // In this mode, the size of the equipment-related list from
        // getQuestItemsByCurrentTTorChannelEqip is subtracted from the outstanding total. For
        // example, 2 outstanding minus 2 extra returns "". Because the test is > 0, a negative
        // difference also returns "".
        if (isWithoutEqip){
            QuestItems.QuestItemsList questItemsExtraReqHeader = QuestItems.getQuestItemsByCurrentTTorChannelEqip(category, "", 0, true);
            int resultCountReqHeaderExtra = questItemsExtraReqHeader.size();
            return ((allReqHeader + allReqHeaderYesNo + allHeaderInteger + allIntegerCommentHeader)
                    - resultCountReqHeaderExtra) > 0 ? errorMsg : "";
        }else return (allReqHeader + allReqHeaderYesNo + allHeaderInteger + allIntegerCommentHeader) == 0 ? "" : errorMsg;
    }
    //endregion

    //region Получить ответы, отклоняющиеся от рекомендованных значений
    public static String getAllAboveAimQ(String category){
        // Lists questions whose answers differ from their recommendation as lines of the form
        // "separator + name - answer, comments". Only questions with a non-empty recommendation
        // and a non-empty answer are considered, and the result starts with a line separator
        // whenever it is not empty.
        QuestItems.QuestItemsList allQuestByCurrentTTorChannel = QuestItems.questItemsByCurrentTTorChannel(category,
                null);
        StringBuilder builder = new StringBuilder();
        try{
            String line_separator = System.getProperty("line.separator");
            for (QuestItems curentQuestItem :  allQuestByCurrentTTorChannel){
                QuestAnswers visitAndQuestAnswer = QuestAnswers.findAnswerByVisitAndQuest(curentQuestItem.getiD());
                if (visitAndQuestAnswer != null && !curentQuestItem.answerRecommend.isEmpty() &&
                        !visitAndQuestAnswer.getAnswer().equals("")) {
                    // For format "8" the recommended value is the last token wrapped in asterisks.
                    // The question is listed when the answer differs from it, and never when no
                    // starred token exists.
                    if (curentQuestItem.getAnswerFormatID().equals("8")) {
                        String value = "";
                        boolean isHaveRecommendedStar = false;
                        for (String answerRec : curentQuestItem.answerRecommend.split(";")) {
                            if (answerRec.startsWith("*") && answerRec.endsWith("*")) {
                                value = answerRec.substring(1, answerRec.length() - 1);
                                isHaveRecommendedStar = true;
                            }
                        }
                        if (isHaveRecommendedStar && !visitAndQuestAnswer.getAnswer().isEmpty() &&
                                !value.equals(visitAndQuestAnswer.getAnswer())){
                            builder.append(line_separator).append(curentQuestItem.getName()).append(" - ").
                                    append(visitAndQuestAnswer.getAnswer()).append(", ").
                                    append(visitAndQuestAnswer.getComments());
                        }
                    }
                    // Format "1" is listed when both flags returned by
                    // Convert.convertRecommendValueToYesNo are true.
                    if (curentQuestItem.getAnswerFormatID().equals("1")){
                        boolean[] booleans = Convert.convertRecommendValueToYesNo(curentQuestItem.getAnswerRecommend(),
                                visitAndQuestAnswer.getAnswer());
                        if (booleans[0] && booleans[1]){
                            builder.append(line_separator).append(curentQuestItem.getName()).append(" - ").
                                    append(visitAndQuestAnswer.getAnswer()).append(", ").
                                    append(visitAndQuestAnswer.getComments());
                        }
                    }
                    // Formats "3", "5" and "6" are listed when the answer falls below the
                    // recommendation. For example, recommendation "10" and answer "8%" give 8 and
                    // are listed. A parse failure skips only that question.
                    if (curentQuestItem.getAnswerFormatID().equals("3")||
                            curentQuestItem.getAnswerFormatID().equals("5")||
                            curentQuestItem.getAnswerFormatID().equals("6")){
                        try {
                            float recommended = Float.parseFloat(curentQuestItem.getAnswerRecommend());
                            float answered = Float.parseFloat(visitAndQuestAnswer.getAnswer().replace("%", ""));
                            if(recommended > answered){
                                builder.append(line_separator).append(curentQuestItem.getName()).append(" - ").
                                        append(visitAndQuestAnswer.getAnswer()).append(", ").
                                        append(visitAndQuestAnswer.getComments());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

        }catch (Exception ignored){ignored.printStackTrace();}
        // Returns an empty string when nothing deviates.
        return String.valueOf(builder);
    }
    //endregion

    //region Получить ответы для всех вопросов
    public static String getAllQuestions(String category){
        // Lists every question with a non-empty answer in the same "name - answer, comments" form.
        // Exceptions are swallowed, so the text may be partial but the method does not throw.
        QuestItems.QuestItemsList allQuestByCurrentTTorChannel = QuestItems.questItemsByCurrentTTorChannel
                (category, null);
        StringBuilder builder = new StringBuilder();
        try{
            String line_separator = System.getProperty("line.separator");
            for (QuestItems curentQuestItem :  allQuestByCurrentTTorChannel){
                QuestAnswers visitAndQuestAnswer = QuestAnswers.findAnswerByVisitAndQuest(curentQuestItem.getiD());
                if (visitAndQuestAnswer != null && !visitAndQuestAnswer.getAnswer().isEmpty()){
                    try {
                        builder.append(line_separator).append(curentQuestItem.getName()).append(" - ").
                                append(visitAndQuestAnswer.getAnswer()).append(", ").
                                append(visitAndQuestAnswer.getComments());
                    }catch (Exception ignored){
                    }
                }
            }
        }catch (Exception ignored){}
        return String.valueOf(builder);
    }

    public static String compressAndRotatePhoto(String dirRealPhoto, QuestItems questItems){
        // Returns the path of a newly written JPEG, or dirRealPhoto unchanged when the file is
        // missing or writing fails. A type of 0 stamps the date and point-of-sale text on the
        // image, and a type of 1 appends a caption strip below it. Any other value draws neither.
        long type = LocalSettings.getTypeOfMetadataInPhoto();
        boolean isMarksPhoto = LocalSettings.isEnableMarkOnPhoto();

        // When all three isNeed flags are non-null and any is non-zero, the caption mode is forced
        // and the logo is turned off. If any flag is null, the settings values are kept.
        if (questItems.isNeedDL != null && questItems.isNeedIR != null && questItems.isNeedCS != null){
            if (questItems.isNeedDL != 0 || questItems.isNeedIR != 0 || questItems.isNeedCS != 0){
                type = 1;
                isMarksPhoto = false;
            }
        }

        String finalPath;
        // A one-element array holds the EXIF orientation. It stays 0 when the EXIF read fails, and
        // otherwise defaults to ORIENTATION_NORMAL when the tag is absent.
        int[] rotation = new int[1];
        File file = new File(dirRealPhoto);
        if (file.exists()){
            try {
                androidx.exifinterface.media.ExifInterface exif =
                        new androidx.exifinterface.media.ExifInterface(file.getAbsolutePath());
                rotation [0] = exif.getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION,
                        androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL);
                Log.d("EXIF value", String.valueOf(exif.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION)));
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("RENBEVIO_save_photo", "Read exif error: " + e.getMessage());
            }
            // 1920 is the fallback limit if the setting cannot be read.
            float maxPixelSize = 1920;

            try {
                maxPixelSize = (float) LocalSettings.getMaxPixelSizePhoto();
            }catch (Exception e){
                e.printStackTrace();
                Log.e("RENBEVIO_save_photo", "Get size: " + e.getMessage());
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions; the second one loads the pixels. If the
            // full decode returns null, the later steps throw into their catch blocks, and the
            // write step falls back to the original path.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            float originalHeight = options.outHeight;
            float originalWidth = options.outWidth;

            Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());

            // The longer side is scaled to the limit. For example, 4000×3000 with a limit of 1920
            // gives ratio 2.083, so the width becomes 1920 and the height 1440. A side exactly at
            // the limit gives ratio 1 and no change.
            if (originalHeight >= maxPixelSize || originalWidth >= maxPixelSize) {
                float newH, newW, ratio;
                if (originalHeight > originalWidth) {
                    ratio = originalHeight / maxPixelSize;
                    newH = maxPixelSize;
                    newW = originalWidth / ratio;
                } else {
                    ratio = originalWidth / maxPixelSize;
                    newW = maxPixelSize;
                    newH = originalHeight / ratio;
                }

                try {
                    // Scaling happens only when all three flags are non-null and zero; otherwise
                    // the photo keeps its full resolution.
                    if (questItems.isNeedDL != null && questItems.isNeedIR != null && questItems.isNeedCS != null)
                        if (questItems.isNeedDL == 0 && questItems.isNeedIR == 0 && questItems.isNeedCS == 0)
                            if (newH > 0 && newW > 0) {
                                try {
                                    int iWidth = bm.getWidth();
                                    int iHeight = bm.getHeight();
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(newW / originalWidth, newH / originalHeight);
                                    bm = Bitmap.createBitmap(bm, 0, 0, iWidth, iHeight, matrix, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("RENBEVIO_save_photo", "Error change size: " + e.getMessage());
                }
            }

            // k scales text sizes from the original, unscaled height: below 1920, k = (height +
            // 200) / 1920. For example, a height of 1080 gives k ≈ 0.667, so the date is drawn at
            // about 30 px. Taller images keep k = 1.
            float k = 1;
            if (originalHeight < 1920)
                k = (1920 + (originalHeight - 1720)) / 1920;

            boolean rotationChange = false;
            try {
                // Orientation values above 1 rotate the pixels. rotationChange then makes the EXIF
                // step record a normal orientation, so viewers do not rotate the image a second
                // time.
                if (rotation[0] > 1) {
                    bm = FileUtils.rotateBitmap(bm, rotation[0]);
                    rotationChange = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("RENBEVIO_save_photo", "Error rotate photo: " + e.getMessage());
            }

            String postDate = "";
            try {
                // If the timezone setting is "0" and isNeedTime is set, UTC is used. Another value
                // with isNeedTime set is used as a zone ID. Without isNeedTime, the device default
                // applies. If this fails, postDate stays empty and the drawn and captioned date
                // are blank.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                String timeZ = LocalSettings.getTimeZone();
                if (timeZ.equals("0") && LocalSettings.isNeedTime())
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                if (LocalSettings.isNeedTime() && !timeZ.equals("0"))
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZ));
                postDate = simpleDateFormat.format(Convert
                        .getJavaDateWithSettingsTrueTimeFromCalendar());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("RENBEVIO_save_photo", "Error get dateTime: " + e.getMessage());
            }

            try {
                // Drawing with a Canvas requires a mutable bitmap, and a Bitmap.createBitmap
                // result may be immutable.
                if (!bm.isMutable())
                    bm = FileUtils.convertToMutable(bm);

                if (type == 0){
                    if (bm.isMutable()) {
                        Canvas cs = new Canvas(bm);
                        Paint tPaint = new Paint();
                        tPaint.setTextSize(60 * k);
                        tPaint.setColor(Color.WHITE);
                        tPaint.setStyle(Paint.Style.FILL);
                        tPaint.setAntiAlias(true);
                        // This second setTextSize replaces the first, so the date is drawn at 45 ×
                        // k.
                        tPaint.setTextSize(45 * k);
                        tPaint.setStrokeWidth(2);
                        tPaint.setShadowLayer(5f, 2f, 2f, Color.BLACK);
                        // The measured text width right-aligns the date 10 px from the right edge,
                        // with its baseline 10 px above the bottom.
                        float height = (int) tPaint.measureText(postDate);
                        cs.drawText(postDate, bm.getWidth() - ((int) height + 10),
                                bm.getHeight() - 10, tPaint);

                        PointsOfSale curentPointOfSale = RenbevioContext.getInstance().getCurrentPointOfSale();
                        if (curentPointOfSale != null) {
                            TextPaint paint = new TextPaint();
                            paint.setTextSize(50 * k);
                            paint.setColor(Color.WHITE);
                            paint.setAntiAlias(true);
                            paint.setTextSize(50 * k);
                            paint.setStrokeWidth(2);
                            paint.setStyle(Paint.Style.FILL);
                            paint.setShadowLayer(5f, 2f, 2f, Color.BLACK);

                            // Point name and street address wrap to the canvas width minus 10 and
                            // are drawn from (10, 10) after the translate. Without a current point
                            // of sale, only the date is stamped.
                            StaticLayout mTextLayout = new StaticLayout(curentPointOfSale.getName() + " \n"
                                    + curentPointOfSale.getStreetAddress(), paint, cs.getWidth() - 10,
                                    Layout.Alignment.ALIGN_NORMAL,
                                    1.0f, 0.0f, false);

                            cs.translate(10, 10);
                            mTextLayout.draw(cs);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                Log.e("RENBEVIO_save_photo", "Error draw address and time: " + e.getMessage());
            }

            try {
                if (!bm.isMutable())
                    bm = FileUtils.convertToMutable(bm);

                // The logo is 24% of the shorter side wide and width / 3.3 tall, placed 10 px from
                // the left and bottom edges. For example, a 1920×1440 image gives a 346×105 logo.
                if (isMarksPhoto && bm.isMutable()) {
                    Canvas cs = new Canvas(bm);

                    Drawable d = ContextCompat.getDrawable(RenbevioContext.getInstance().getContext(), R.drawable.ic_logoforphoto);

                    int defaultDiameter;
                    if (bm.getWidth() > bm.getHeight())
                        defaultDiameter = (int) Math.round(bm.getHeight() * 0.24);
                    else defaultDiameter = (int) Math.round(bm.getWidth() * 0.24);
                    try {
                        int newWidth = Math.round(defaultDiameter);
                        int newHeight = (int) Math.round(newWidth / 3.3);
                        if (d != null) {
                            d.setBounds(10, bm.getHeight() - newHeight - 10,
                                    newWidth + 10, bm.getHeight() - 10);

                            d.draw(cs);
                        } else Log.e("RENBEVIO_save_photo", "Error draw logo d= " + d);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("RENBEVIO_save_photo", "Error draw logo: " + e.getMessage());
                    }

                } else if (!bm.isMutable()) Log.e("RENBEVIO_save_photo", "Error draw logo photo not mutable");
            }catch (Exception e){
                e.printStackTrace();
                Log.e("RENBEVIO_save_photo", "Error draw logo: " + e.getMessage());
            }

            // The caption uses fixed-width fields: banner and street are padded or cut to 16
            // characters, the external ID to 7, and the name is cut to 45. Padding fills a char
            // array of '\0' and replaces it with spaces, so a banner of "ABC" gains 13 spaces.
            if (type == 1){
                try {
                    PointsOfSale currentPointOfSale = RenbevioContext.getInstance().getCurrentPointOfSale();
                    if (currentPointOfSale != null){
                        String banner = PointsOfSale.getBannerByTTID(RenbevioContext.getInstance().
                                getCurrentPointOfSale().getExtID());

                        if (banner != null && !banner.isEmpty()){
                            if (banner.length() < 16){
                                int countSpaceForBanner = 16 - banner.length();
                                char[] spaces = new char[countSpaceForBanner];
                                String spaceStr = new String(spaces).replace("\0",  " ");
                                banner += spaceStr;
                            }
                        }else {
                            char[] spaces2 = new char[16];
                            banner = new String(spaces2).replace("\0",  " ");
                        }
                        if (banner.length() > 16)
                            banner = banner.substring(0, 16);

                        String street = currentPointOfSale.getAddress_2();
                        if (street != null && !street.isEmpty()){
                            if (street.length() < 16){
                                int countSpaceForBanner = 16 - street.length();
                                char[] spaces = new char[countSpaceForBanner];
                                String spaceStr = new String(spaces).replace("\0",  " ");
                                street += spaceStr;
                            }
                        }else {
                            char[] spaces2 = new char[16];
                            street = new String(spaces2).replace("\0",  " ");
                        }
                        if (street.length() > 16)
                            street = street.substring(0, 16);

                        // Unlike banner and street, the external ID is not null-checked. An
                        // exception here lands in the catch below and leaves the photo without a
                        // caption.
                        String extId = currentPointOfSale.getExtID();
                        String extIdText = "";
                        if (extId.length() > 7){
                            extIdText = extId.substring(0, 7);
                        }else {
                            int countSpaceForBanner = 7 - extId.length();
                            char[] spaces = new char[countSpaceForBanner];
                            String spaceStr = new String(spaces).replace("\0",  " ");
                            extIdText = extId;
                            extIdText += spaceStr;
                        }

                        if (extIdText.length() > 7)
                            extIdText = extIdText.substring(0, 7);

                        String nameText = currentPointOfSale.getName();

                        // A present name is kept as is, and only an empty or null name becomes 45
                        // spaces.
                        if (nameText != null && !nameText.isEmpty()){}
                        else{
                            char[] spaces = new char[45];
                            nameText = new String(spaces).replace("\0",  " ");
                        }

                        if (nameText.length() > 45){
                            nameText = nameText.substring(0, 45);
                        }

                        // The caption has two lines: banner, street and date, then external ID and
                        // name.
                        String addressTextView = banner + " " + street + " " + postDate + " \n"
                                + extIdText + " " + nameText;

                        // The caption strip is as wide as the photo and is stacked under it, so
                        // the saved image is taller than the photo.
                        bm = createSingleImageFromMultipleImages(bm, textAsBitmap(addressTextView, (50 * k),
                                Color.WHITE, bm.getWidth()));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("RENBEVIO_save_photo", "Error draw banner: " + e.getMessage());
                }
            }

            FileOutputStream fOut;
            // Quality defaults to 50 and then takes the compress setting. When any isNeed flag is
            // non-zero, it becomes 100 minus the IR compress setting; for example, a setting of 20
            // gives quality 80. If a setting read throws, the last assigned value stays.
            int quality = 50;
            try {
                quality = (int) LocalSettings.getCompressValue();
                if (questItems.isNeedDL != null && questItems.isNeedIR != null && questItems.isNeedCS != null)
                    if (questItems.isNeedDL != 0 || questItems.isNeedIR != 0 || questItems.isNeedCS != 0) {
                        int qualityIR = (int) LocalSettings.getCompressValueIR();
                        quality = 100 - qualityIR;
                    }
            }catch (Exception ignored){ignored.printStackTrace();}

            File resultFile;
            try {
                // The stream is closed in finally even if compress throws. The new file's name
                // comes from FileUtils.getFileName.
                resultFile = FileUtils.createImageForQuestion(FileUtils.getFileName());
                fOut = new FileOutputStream(resultFile);
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }

                // The source photo is deleted only after the new file is written. On failure, the
                // catch keeps the original and returns its path.
                if (dirRealPhoto != null)
                    new File(dirRealPhoto).delete();

                finalPath = resultFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("RENBEVIO_save_photo", "Error change type file photo: " + e.getMessage());
                finalPath = dirRealPhoto;
                resultFile = file;
            }

            try {
                // EXIF is rewritten when enabled in settings or when the isNeed flags force it.
                // After the pixels were rotated, orientation is written as normal, and a value of
                // 0 left from a failed read becomes 1 inside writeExifInfoFile.
                if (LocalSettings.enableExif() || (questItems.isNeedDL != null && questItems.isNeedIR != null && questItems.isNeedCS != null
                        && (questItems.isNeedDL != 0 || questItems.isNeedIR != 0 || questItems.isNeedCS != 0))) {
                    if(rotation[0] > 1 && rotationChange)
                        rotation[0] = androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL;

                    writeExifInfoFile(resultFile, rotation[0]);
                }
            }catch (Exception e){
                e.printStackTrace();
                Log.e("RENBEVIO_save_photo", "Error write exif: " + e.getMessage());
            }
        }else {
            Log.e("RENBEVIO_save_photo", "File photo not exist");
            finalPath = dirRealPhoto;
        }

        return finalPath;
    }

    private static Bitmap createSingleImageFromMultipleImages(Bitmap bitmap1, Bitmap bitmap2) {
        // The result has the first bitmap's width and config and the sum of both heights. The
        // second bitmap is drawn starting at the first bitmap's bottom edge.
        Bitmap result = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight() + bitmap2.getHeight(),
                bitmap1.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap1, 0f, 0f, null);
        canvas.drawBitmap(bitmap2, 0f, bitmap1.getHeight(), null);
        return result;
    }

    private static Bitmap textAsBitmap(String text, float textSize, int textColor, int widthScreen) {
        // Renders wrapped text in white with a black shadow onto a gray strip that is widthScreen
        // wide, inset by 10 px of padding.
        TextPaint tPaint = new TextPaint();
        tPaint.setTextSize(textSize);
        tPaint.setColor(Color.WHITE);
        tPaint.setAntiAlias(true);
        tPaint.setTextSize(textSize);
        tPaint.setStrokeWidth(2);
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setShadowLayer(5f, 2f, 2f, Color.BLACK);

        StaticLayout mTextLayout = new StaticLayout(text, tPaint, widthScreen - 10,
                Layout.Alignment.ALIGN_NORMAL,1.0f, 0.0f, false);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        int padding = 10;
        // ascent() is negative, so the baseline is its magnitude plus descent plus 0.5. The image
        // height is twice that plus padding, which fits the two caption lines.
        float baseline = -paint.ascent() + tPaint.descent() + 0.5f;
        int imageHeight = (int) baseline * 2 + padding;
        Bitmap image = Bitmap.createBitmap(widthScreen,  imageHeight, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GRAY);
        Canvas canvas = new Canvas(image);
        canvas.translate(padding, padding);
        mTextLayout.draw(canvas);
        return image;
    }

    private static void writeExifInfoFile(File file, int rotation){
        // Uses the exif2 ExifInterface. The method sets orientation and writes once, then adds
        // GPS, date, user, point-of-sale and client tags and writes a second time. Only
        // IOException is caught here; other exceptions, such as a null street, propagate to the
        // caller's catch.
        ExifInterface exifi = new ExifInterface();
        try {
            exifi.readExif(file.getAbsolutePath(), 63);

            // The caller passes 0 when the orientation could not be read, and that is stored as 1.
            if (rotation == 0)
                exifi.setTag(exifi.buildTag(ExifInterface.TAG_ORIENTATION, Integer.valueOf(1)));
            else exifi.setTag(exifi.buildTag(ExifInterface.TAG_ORIENTATION, new Integer(rotation)));

            // This first write saves the orientation before the later tags, so it persists even if
            // a later step throws.
            exifi.writeExif(file.getAbsolutePath());
            // GPS tags use the visit's start coordinates, with 0.0 for any missing value.
            double latitude = RenbevioContext.getInstance().getCurrentVisit().getStart_latitude() != null ?
                    RenbevioContext.getInstance().getCurrentVisit().getStart_latitude() : 0.0;
            double longitude = RenbevioContext.getInstance().getCurrentVisit().getStart_longitude() != null ?
                    RenbevioContext.getInstance().getCurrentVisit().getStart_longitude() : 0.0;

            // Colons in the date part follow the EXIF date-time format, and the timezone rules
            // match the stamped date.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
            String timeZ = LocalSettings.getTimeZone();
            if (timeZ.equals("0") && LocalSettings.isNeedTime())
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (LocalSettings.isNeedTime() && !timeZ.equals("0"))
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZ));
            exifi.addGpsTags(latitude, longitude);
            String postDate = simpleDateFormat.format(Convert
                    .getJavaDateWithSettingsTrueTimeFromCalendar());
            exifi.setTag(exifi.buildTag(ExifInterface.TAG_GPS_LATITUDE, latitude));
            exifi.setTag(exifi.buildTag(ExifInterface.TAG_GPS_LATITUDE_REF, latitude));
            exifi.setTag(exifi.buildTag(ExifInterface.TAG_GPS_LONGITUDE, longitude));
            exifi.setTag(exifi.buildTag(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude));
            exifi.setTag(exifi.buildTag(ExifInterface.TAG_DATE_TIME, postDate));
            exifi.setTag(exifi.buildTag(ExifInterface.TAG_DATE_TIME_ORIGINAL, postDate));

            // The artist tag is the employee ID and the user name joined by a space.
            exifi.setTag(exifi.buildTag(ExifInterface.TAG_ARTIST, RenbevioContext.getInstance().
                    getUserRenbevio().getEmployeeID() + " " + RenbevioContext.getInstance().getUserRenbevio().
                    getUserName()));

            String banner = PointsOfSale.getBannerByTTID(RenbevioContext.getInstance().
                    getCurrentPointOfSale().getExtID());

            if (banner != null && !banner.isEmpty())
                exifi.setTag(exifi.buildTag(ExifInterface.TAG_MODEL, banner));

            String street = RenbevioContext.getInstance().getCurrentPointOfSale().getAddress_2();
            if (!street.isEmpty())
                exifi.setTag(exifi.buildTag(ExifInterface.TAG_SOFTWARE, street));

            List<Clients> clients = Clients.getAllClientsByTTExt(RenbevioContext.getInstance().
                    getCurrentPointOfSale().getExtID());

            if (clients.size() > 0) {
                String subjCode = clients.get(0).getSubjCode();
                String make = subjCode.isEmpty() ? " " : subjCode;
                exifi.setTag(exifi.buildTag(ExifInterface.TAG_MAKE, make));
                exifi.setTag(exifi.buildTag(ExifInterface.TAG_COPYRIGHT, clients.get(0).getExtID() + " " +
                        RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS()));

                if (!clients.get(0).getName().isEmpty()) {
                    exifi.setTag(exifi.buildTag(ExifInterface.TAG_IMAGE_DESCRIPTION, clients.get(0).getName()));
                }
            }else {
                exifi.setTag(exifi.buildTag(ExifInterface.TAG_MAKE, " "));

                if (!RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().isEmpty())
                    exifi.setTag(exifi.buildTag(ExifInterface.TAG_COPYRIGHT, " " +
                            RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS()));

                exifi.setTag(exifi.buildTag(ExifInterface.TAG_IMAGE_DESCRIPTION, " "));
            }

            // Lens make carries the point's external ID, name and street address, and lens model
            // carries its latitude and longitude.
            exifi.setTag(exifi.buildTag(ExifInterface.TAG_LENS_MAKE, RenbevioContext.getInstance().
                    getCurrentPointOfSale().getExtID() + " " + RenbevioContext.getInstance().getCurrentPointOfSale().
                    getName() + " " + RenbevioContext.getInstance().getCurrentPointOfSale().getStreetAddress()));
            exifi.setTag(exifi.buildTag(ExifInterface.TAG_LENS_MODEL, RenbevioContext.getInstance().
                    getCurrentPointOfSale().getLatitude() + " " + RenbevioContext.getInstance().
                    getCurrentPointOfSale().getLongitude()));

            exifi.writeExif(file.getAbsolutePath());

            Log.e("RENBEVIO_save_photo", " write exif: ok");
        }catch (IOException e) {
            e.printStackTrace();
            Log.e("RENBEVIO_save_photo", "Error write exif: " + e.getMessage());
        }
    }

    public static void savePhotoFile(String realPhoto, QuestItems questItems, QuestAnswers questAnswers,
                                     CameraResult cameraResult, SavePhotoCallBackListener callBackListener){
        // Processes the photo and registers it as a Files record with the quest ID, answer ID, MD5
        // checksum and camera result. compressAndRotatePhoto returns the original path on failure,
        // so the record may point to an unprocessed file. The callback runs after 300 ms on a
        // Handler created on the calling thread, which needs a Looper there. The callback fires
        // even if registration throws, but not when the file is missing or the path is empty.
        if (!TextUtils.isEmpty(realPhoto)) {
            realPhoto = QuestHelper.compressAndRotatePhoto(realPhoto, questItems);
            File photo = new File(realPhoto);
            if (photo.exists()) {
                Files files = new Files("quest photo", realPhoto);
                try {
                    files.addNewFile(questItems.getiD(), questAnswers.getID(), MD5Checksum.getMD5Checksum(photo), cameraResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler().postDelayed(() -> {
                    if (callBackListener != null)
                        callBackListener.onSave();
                }, 300);
            }
        } else Log.e("RENBEVIO_save_photo", "Path photo is empty");
    }

    /**
     * A single callback that savePhotoFile invokes through a Handler after a processed photo file
     * exists and its registration has been attempted.
     */
    public interface SavePhotoCallBackListener {
        void onSave();
    }
}
