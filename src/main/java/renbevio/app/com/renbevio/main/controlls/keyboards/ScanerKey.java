/*
 * Inflates the scanner answer panel into a question row's container and binds its buttons to one
 * question's view holder, model and answer record. loadInfoPanel stores those objects in fields,
 * and the listeners read them when clicked, so it must run before loadClickers. The clear button
 * wipes the answer and the comment from the row, the model, the database and the shared comment
 * field. The cannot-answer button writes "-1", and the scan button starts a ZxingOrient barcode
 * scan whose size comes from stored preferences.
 */
package renbevio.app.com.renbevio.main.controlls.keyboards;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import me.sudar.zxingorient.Barcode;
import me.sudar.zxingorient.ZxingOrient;

public class ScanerKey {
    /**
     * Comment field owned by the activity; the clear button empties it along with the stored
     * comment.
     */
    private AutoCompleteTextView commentsTextView;
    private View infoPanel;
    private QuestionAdapter.QuestViewHolder questViewHolder;
    private QuestItems questElement;
    private QuestAnswers answe;


    public ScanerKey() {

    }

    /**
     * Needs infoPanel, questViewHolder, answe, questElement and commentsTextView set first, which
     * loadInfoPanel does before calling this.
     */
    private void loadClickers(){

        infoPanel.findViewById(R.id.buttonC).setOnClickListener(view -> {
            questViewHolder.answer.setText("");
            answe.setAnswer("");
            answe.updateAnswerInDb("");
            answe.setComments("");
            answe.updateCommentInDb("");
            questViewHolder.quest_indicator_comment.setVisibility(View.INVISIBLE);
            commentsTextView.setText("");
            questViewHolder.answer.setBackgroundColor(Color.TRANSPARENT);
            // An obligatory question (flag 1) turns its name red again once its answer is cleared.
            if(questElement.obligatoryFlag == 1) {
                questViewHolder.qname.setTextColor(Color.parseColor("#EF5350"));
            }
        });

        // Stores "-1" as the answer but leaves any comment in place; only obligatory questions get
        // their name recoloured.
        infoPanel.findViewById(R.id.buttonCannotAnswer).setOnClickListener(view -> {
            questViewHolder.answer.setText("-1");
            answe.setAnswer("-1");
            answe.updateAnswerInDb("-1");
            if(questElement.obligatoryFlag == 1) {
                questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
            }
        });

    }

    public void loadInfoPanel(final ReportingActivityGrid activity,
                              QuestionAdapter.QuestViewHolder vh, LinearLayout ll,
                              final QuestItems questItems,
                              QuestAnswers answer) {
        this.questViewHolder=vh;
        questElement=questItems;
        answe=answer;
        LayoutInflater li = activity.getLayoutInflater();
        // Inflated without a parent, so the width and height are given explicitly in addView
        // below.
        infoPanel = li.inflate(R.layout.quest_key_scanner, null);
        ll.addView(infoPanel, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        commentsTextView = activity.getCommentsTextView();
        loadClickers();

        infoPanel.findViewById(R.id.buttonScan).setOnClickListener(view -> {
            ZxingOrient integrator = new ZxingOrient(activity);
            integrator.setToolbarColor("#AA3F51B5");
            integrator.setInfoBoxColor("#AA3F51B5");
            integrator.setInfo(activity.getString(R.string.scanqr));
            integrator.setInfo(activity.getString(R.string.scanwtrix));
            integrator.setIcon(R.drawable.ic_photo_red);

            // Both sizes fall back to 0 when no value is stored; they are read through
            // App.getCurrentActivity(), not through the activity passed in.
            int width = SharedStorage.getInteger(App.getCurrentActivity(), "size_camera_scanner_width", 0);
            int height = SharedStorage.getInteger(App.getCurrentActivity(), "size_camera_scanner_height", 0);

            integrator.setSizeScanner(width, height);
            integrator.initiateScan(Barcode.DEFAULT_CODE_TYPES);
        });

    }


}
