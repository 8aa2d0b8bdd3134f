/*
 * Inflates the free-text answer panel into a question row and binds a clear button and a pencil
 * button to one question's view holder, model and answer record. loadInfoPanel fills the fields
 * that the listeners read, so it must run before loadClickers. The pencil opens a non-cancelable
 * MaterialDialog that shows the question name and is prefilled with the current answer. On submit
 * the text goes to the row, the model and the database, and an obligatory question's name turns
 * grey when the text is non-empty or red when it is empty.
 */
package renbevio.app.com.renbevio.main.controlls.keyboards;

import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;

public class TextKeyboard {
    private AutoCompleteTextView commentsTextView;
    private View infoPanel;
    private QuestionAdapter.QuestViewHolder questViewHolder;
    private QuestItems questElement;
    private QuestAnswers answe;


    public TextKeyboard() {

    }

    /**
     * Clears the answer and the comment in the row, the model, the database and the shared comment
     * field; requires loadInfoPanel to have set the fields.
     */
    private void loadClickers(){

        infoPanel.findViewById(R.id.buttonC).setOnClickListener(view -> {
            questViewHolder.answer.setText("");
            answe.setAnswer("");
            answe.updateAnswerInDb("");
            answe.setComments("");
            questViewHolder.quest_indicator_comment.setVisibility(View.INVISIBLE);
            answe.updateCommentInDb("");
            commentsTextView.setText("");
            questViewHolder.answer.setBackgroundColor(Color.TRANSPARENT);
            // An obligatory question (flag 1) is shown red again once cleared.
            if(questElement.obligatoryFlag == 1)
                questViewHolder.qname.setTextColor(Color.parseColor("#EF5350"));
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
        infoPanel = li.inflate(R.layout.quest_key_text, null);
        ll.addView(infoPanel, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        commentsTextView = activity.getCommentsTextView();
        ImageView buttonPencil = (ImageView) infoPanel.findViewById(R.id.buttonPencil);
        // Runs after infoPanel and the fields are set, because the listeners read them on click.
        loadClickers();

        // Input is limited to 0–1024 characters, so an empty answer can be submitted and is stored
        // as "".
        buttonPencil.setOnClickListener(view -> new MaterialDialog.Builder(activity)
                .content(questItems.name)
                .cancelable(false)
                .inputRange(0, 1024)
                .negativeText(activity.getString(R.string.cancel))
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                .input(activity.getString(R.string.ans), answer.getAnswer(), (dialog, sequence) -> {

                    questViewHolder.answer.setText(sequence);

                    // The parameter answer prefills the dialog and the field answe is written
                    // here; loadInfoPanel sets both to the same object.
                    answe.setAnswer(sequence.toString());
                    answe.updateAnswerInDb(sequence.toString());

                    // Example: an obligatory question submitted as "" gets a red name; submitted
                    // as "ok" it gets a grey name (#90000000).
                    if(questItems.obligatoryFlag == 1) {
                        if(sequence.length() > 0) {
                            questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
                        } else {
                            questViewHolder.qname.setTextColor(Color.parseColor("#EF5350"));
                        }
                    }
                }).show());
    }


}
