/*
 * Inflates the yes/no answer panel into a question row and binds yes, no, photo and clear buttons
 * to one question's view holder, model and answer record. loadInfoPanel stores these in fields,
 * then loadClickers attaches listeners that read them at click time. A yes or no press writes the
 * value to the row, the model and the database. When the question has a recommended answer, the
 * press also colours the row red or green and has the activity's QuestionAdapter update dependent
 * questions with 0 or 1. Answering and clearing both finish with
 * QuestionAdapter.yesNoCommentsLogic.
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
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

public class YesNoKey {
    private AutoCompleteTextView commentsTextView;
    private View infoPanel;
    private QuestionAdapter.QuestViewHolder questViewHolder;
    private QuestItems questElement;
    private QuestAnswers answe;
    /**
     * The activity's adapter, used for master/slave updates; each use checks it for null.
     */
    private QuestionAdapter questionAdapterRec;


    public YesNoKey() {

    }

    private void loadClickers(){

        View ind = infoPanel;

        setlistener(ind.findViewById(R.id.buttonYes), RenbevioContext.YES);
        setlistener(ind.findViewById(R.id.buttonNo), RenbevioContext.NO);

        // INVISIBLE keeps the button's space in the layout; the click listener below is still
        // attached.
        if(!questElement.getPhotoReport())
            ind.findViewById(R.id.buttonPhoto).setVisibility(View.INVISIBLE);
        // Forwards the press to the row's quest_indicator as if it had been tapped.
        ind.findViewById(R.id.buttonPhoto).setOnClickListener(view -> questViewHolder.quest_indicator.callOnClick());

        ind.findViewById(R.id.buttonC).setOnClickListener(view -> {
            questViewHolder.answer.setText("");
            answe.setAnswer("");
            answe.updateAnswerInDb("");
            answe.setComments("");
            answe.updateCommentInDb("");
            commentsTextView.setText("");
            questViewHolder.answer.setBackgroundColor(Color.TRANSPARENT);
            // Recomputes the comment state for the now empty answer.
            QuestionAdapter.yesNoCommentsLogic(questViewHolder, questElement, answe);
            // если на это вопрос скрыт пр выборе значени с мастер вопроса то чтобы показать его по умолчанию и обработать его зависимость и от матьке
            if(questionAdapterRec != null) {
                questionAdapterRec.updateQIbyMasterSlave(questElement, 1);
            }
        });

    }

    public void loadInfoPanel(final ReportingActivityGrid activity,
                              QuestionAdapter.QuestViewHolder vh, LinearLayout ll,
                              final QuestItems questItems,
                              QuestAnswers answer) {
        this.questViewHolder=vh;
        answe=answer;
        questElement=questItems;
        LayoutInflater li = activity.getLayoutInflater();
        infoPanel = li.inflate(R.layout.quest_key_yes_no, null);
        commentsTextView = activity.getCommentsTextView();
        ll.addView(infoPanel, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        loadClickers();
        // Set after loadClickers, which works because the listeners read it only when clicked.
        questionAdapterRec = activity.questionAdapter;
    }

    /**
     * Binds one answer button. The value (RenbevioContext.YES or NO) goes to the row text, the model
     * and the database before any colouring.
     */
    private void setlistener(View ind, final String answer){
        ind.setOnClickListener(view -> {
            questViewHolder.answer.setText(answer);
            answe.setAnswer(answer);
            answe.updateAnswerInDb(answer);

            // Colouring and dependent updates happen only for a non-blank recommended value;
            // getAnswerRecommend() must not return null, or trim() throws.
            if(!questElement.getAnswerRecommend().trim().equals("")) {
                // mas[0] gates any colouring; when it is set, mas[1] true gives red with update 0,
                // and false gives green with update 1. When mas[0] is false, the row keeps its
                // previous colour.
                boolean[] mas = Convert.convertRecommendValueToYesNo(questElement.getAnswerRecommend(), answer);
                if(mas[0]){
                    if (mas[1]) {
                        // + значение проставили , значит ответ Нет
                        View parent = questViewHolder.answer;
                        parent.setBackgroundColor(Color.parseColor("#EF5350"));
                        questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                        if(questionAdapterRec != null) {
                            questionAdapterRec.updateQIbyMasterSlave(questElement, 0);
                        }
                    } else {
                        // + значение проставили, значит ответ Да
                        View parent = questViewHolder.answer;
                        parent.setBackgroundColor(Color.parseColor("#00E676"));
                        questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                        if(questionAdapterRec != null) {
                            questionAdapterRec.updateQIbyMasterSlave(questElement, 1);
                        }
                    }
                }

            }
            // Runs on every press, whether or not a recommendation was applied.
            QuestionAdapter.yesNoCommentsLogic(questViewHolder, questElement, answe);
        });
    }

}
