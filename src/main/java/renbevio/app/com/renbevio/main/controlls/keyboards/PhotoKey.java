/*
 * Supplies the keypad for photo questions, with three keys: clear, take photo and cannot answer.
 * Clear and cannot-answer both go through deletePhotos, which finds the stored photo files for
 * this question in the current visit, asks for confirmation if there are any, deletes them, and
 * then resets the answer through clearQi. The photo key just triggers the row's own photo
 * indicator.
 */
package renbevio.app.com.renbevio.main.controlls.keyboards;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.io.File;
import java.util.ArrayList;

public class PhotoKey {
    private QuestionAdapter.QuestViewHolder questViewHolder;
    private View infoPanel;
    private AutoCompleteTextView commentsTextView;
    private QuestItems questElement;
    private QuestAnswers answer;


    public PhotoKey() {
    }

    private void loadClickers() {

        View vC = infoPanel.findViewById(R.id.buttonC);
        vC.setOnClickListener(view -> {

            // Passing false makes clearQi do a full reset: the answer and the comment are both
            // emptied.
            deletePhotos(false);

        });

        View vPhot = infoPanel.findViewById(R.id.buttonPhoto);
        vPhot.setOnClickListener(view -> {

            // Delegates to the click handler already set on the row's indicator, so photo capture
            // follows that single path.
            questViewHolder.quest_indicator.callOnClick();

        });

        View vCanot = infoPanel.findViewById(R.id.buttonCannotAnswer);
        vCanot.setOnClickListener(view -> {

            // Passing true stores "-1" as the answer after the photos are removed.
            deletePhotos(true);

        });


    }

    /**
     * With false, the answer and comment are emptied and the photo icon and name color go back to
     * the needed or optional state, depending on the obligatory flag. With true, the answer
     * becomes "-1", which is shown as answered, and the comment is kept.
     */
    private void clearQi(boolean clearValue) {
        if (!clearValue) {
            questViewHolder.answer.setText("");
            answer.setAnswer("");
            answer.updateAnswerInDb("");
            answer.setComments("");
            answer.updateCommentInDb("");

            questViewHolder.quest_indicator_comment.setVisibility(View.INVISIBLE);

            commentsTextView.setText("");

            questViewHolder.answer.setBackgroundColor(Color.TRANSPARENT);
            if (questElement.obligatoryFlag == 1) {
                questViewHolder.qname.setTextColor(Color.parseColor("#EF5350"));
                questViewHolder.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_need_24dp);
            } else {
                questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
                questViewHolder.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_black_24dp);
            }
        } else {
            questViewHolder.answer.setText("-1");
            answer.setAnswer("-1");
            answer.updateAnswerInDb("-1");

            questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
            questViewHolder.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_black_24dp);
        }
    }

    private void deletePhotos(final boolean clearValue) {

        // Uses "-1" as the visit id when there is no current visit.
        String visitId = RenbevioContext.getInstance().getCurrentVisit() != null ? RenbevioContext.getInstance().getCurrentVisit().getId() : "-1";
        final ArrayList<String> photosUrls = Files.getFilesUrlByVisitQuestionID(questElement.getiD(), visitId, false);


        if (photosUrls.size() > 0) {

            Context context = infoPanel.getContext();

            String namequest = questElement.getName();
            // Long question names are cut to 30 characters plus "..." to keep the dialog text
            // short.
            if (namequest.length() > 30) namequest = namequest.substring(0, 30) + "...";

            new MaterialDialog.Builder(context)
                    .title("\u041e\u0447\u0438\u0441\u0442\u0438\u0442\u044c")
                    .content("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0444\u043e\u0442\u043e \u043f\u043e \u0432\u043e\u043f\u0440\u043e\u0441\u0443 " + namequest + "?")
                    .negativeText(context.getString(R.string.canc))
                    .cancelable(false)
                    .positiveText(context.getString(R.string.yesss))
                    .onPositive((dialog, which) -> {


                        for (int i = 0; i < photosUrls.size(); i++) {
                            try {
                                File myFile = new File(photosUrls.get(i));
                                // A database record is removed only when its file was actually
                                // deleted, and a failure on one file is reported without stopping
                                // the loop.
                                if (myFile.delete()) {
                                    Files.deleteFileFromDbByUrl(photosUrls.get(i));
                                }
                            } catch (Exception ex) {
                                ErrorHandler.catchError(ex);
                            }

                        }

                       // The answer is reset only after the user confirms; with no stored photos,
                       // the reset happens at once without a dialog.
                       clearQi(clearValue);

                    }).cancelable(true).onNegative((dialog, which) -> dialog.dismiss()).show();

        } else {
            clearQi(clearValue);
        }

    }

    public void loadInfoPanel(ReportingActivityGrid reportingActivityGrid, QuestionAdapter.QuestViewHolder questViewHolder, LinearLayout keyboard_place_two, QuestItems currentQuest, QuestAnswers qaN) {
        this.questViewHolder = questViewHolder;
        this.questElement = currentQuest;
        this.answer = qaN;

        // The panel is added to the container passed in, and the keys are wired only after the
        // comment view is fetched.
        infoPanel = reportingActivityGrid.getLayoutInflater().inflate(R.layout.quest_key_photo, null);
        keyboard_place_two.addView(infoPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentsTextView = reportingActivityGrid.getCommentsTextView();
        loadClickers();

    }

}
