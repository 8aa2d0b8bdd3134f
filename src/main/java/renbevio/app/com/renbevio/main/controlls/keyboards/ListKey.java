/*
 * Builds the list-answer panel for one question and saves the chosen answer. loadInfoPanel stores
 * the view holder, question and answer record, then inflates the panel into the dock. It wires a
 * clear button and a button that opens a single-choice dialog of answers split from
 * answerRecommend. A picked or typed answer goes to the holder's answer view, to the answer object
 * and through updateAnswerInDb. When any listed answer was starred, the answer is compared with
 * the holder's aim text to color it and report 0 or 1 to updateQIbyMasterSlave.
 */
package renbevio.app.com.renbevio.main.controlls.keyboards;

import android.app.ActionBar;
import android.graphics.Color;
import android.text.InputType;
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

import org.apache.commons.lang3.ArrayUtils;

public class ListKey {
    private View infoPanel;
    private QuestionAdapter.QuestViewHolder questViewHolder;
    private QuestItems questElement;
    private QuestAnswers answe;
    /**
     * May stay null; every use below checks it first.
     */
    private QuestionAdapter questionAdapterRec;
    private AutoCompleteTextView commentsTextView;


    /**
     * Wires the clear button. It runs before questionAdapterRec and commentsTextView are assigned,
     * but its handler reads them only on click, after loadInfoPanel has set them.
     */
    private void loadClickers() {
        View clr = infoPanel.findViewById(R.id.buttonC);
        clr.setOnClickListener(v -> {
            // Clears answer and comment in the view, in the answer object and in the database, so
            // nothing stale survives a reload.
            questViewHolder.answer.setText("");
            answe.setAnswer("");
            answe.updateAnswerInDb("");
            answe.setComments("");
            answe.updateCommentInDb("");
            commentsTextView.setText("");

            questViewHolder.quest_indicator_comment.setVisibility(View.INVISIBLE);

            questViewHolder.answer.setBackgroundColor(Color.TRANSPARENT);

            // An obligatory question goes back to the #EF5350 title color; saving an answer later
            // sets #90000000 on it again.
            if (questElement.obligatoryFlag == 1) {
                questViewHolder.qname.setTextColor(Color.parseColor("#EF5350"));
            }

            if (questionAdapterRec != null) {
                // Reports 1, the same value a correct answer sends.
                questionAdapterRec.updateQIbyMasterSlave(questElement, 1);
            }

        });

    }

    public void loadInfoPanel(ReportingActivityGrid operationActivity, QuestionAdapter.QuestViewHolder questViewHolder, LinearLayout dock, QuestItems questElement, QuestAnswers answe){

        this.questViewHolder=questViewHolder;
        this.questElement=questElement;
        this.answe=answe;

        // Inflated with no parent; the size comes from the params passed to addView.
        infoPanel= operationActivity.getLayoutInflater().inflate(R.layout.quest_key_list, null);
        dock.addView(infoPanel,ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        ImageView buttonShowList = infoPanel.findViewById(R.id.buttonShowList);

        loadClickers();

        this.questionAdapterRec=operationActivity.questionAdapter;

        this.commentsTextView=operationActivity.getCommentsTextView();

        buttonShowList.setOnClickListener(v -> {
            try {
                // For "a;*b*;c;" split gives [a, *b*, c], because String.split drops trailing
                // empty strings.
                String answ[]=questElement.answerRecommend.split(";");
                int count = 0;
                int iii = 0;

                // an answer wrapped in '*' marks the expected one; strip the markers for display
                for (String a:answ               ) {
                    // "*b*" becomes "b" in place and count becomes 1.
                    if(a.startsWith("*") && a.endsWith("*")  ){
                        String sub=a.substring(1, a.length()-1);
                        answ[iii] =sub;
                        count++;
                    }
                    iii++;
                }
                // A trailing ';' adds a free-text entry, so the example list becomes [a, b, c,
                // drop_my_variant].
                if(questElement.answerRecommend.endsWith(";"))
                answ= ArrayUtils.add(answ, operationActivity.getString(R.string.drop_my_variant));

                // Copied into a final local so the dialog callbacks can read it.
                final boolean haveStar = (count>0);

                MaterialDialog dialog = new MaterialDialog.Builder(operationActivity)
                        .title(questElement.getName()+" "+operationActivity.getResources().getString(R.string.answerr))
                        .items(answ)
                        .itemsCallbackSingleChoice(-1, (dialog1, itemView, which, text) -> {
                            if(text!=null) {
                                // Chosen by text, so a listed answer equal to the drop_my_variant
                                // string also opens the input dialog.
                                if (text.equals(operationActivity.getString(R.string.drop_my_variant))) {
                                    // free-text answer entered by the user

                                    new MaterialDialog.Builder(operationActivity)
                                            .content(questElement.getName())
                                            .cancelable(false)
                                            .inputRange(0,1024)
                                            .negativeText(operationActivity.getString(R.string.cancel))
                                            .inputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                            .input(operationActivity.getResources().getString(R.string.answerr), "", (dialog12, input) -> {
                                                // Empty input leaves the stored answer unchanged.
                                                if (input.length() > 0) {

                                                    this.questViewHolder.answer.setText(input);
                                                    this.answe.setAnswer(input.toString());
                                                    this.answe.updateAnswerInDb(input.toString());

                                                    if (questElement.obligatoryFlag == 1) {
                                                        this.questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
                                                    }

                                                    // Correctness is checked only when a starred item
                                                    // existed. The check uses the holder's aim text, not
                                                    // the starred entries.
                                                    if (haveStar) {


                                                        boolean isRight = this.questViewHolder.aim.getText().toString().equals(input.toString());
                                                        if (!isRight) {

                                                            this.questViewHolder.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                                                            this.questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));

                                                            if (questionAdapterRec != null) {
                                                                questionAdapterRec.updateQIbyMasterSlave(questElement, 0);
                                                            }


                                                        } else {
                                                            this.questViewHolder.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                                            this.questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));

                                                            if (questionAdapterRec != null) {
                                                                questionAdapterRec.updateQIbyMasterSlave(questElement, 1);
                                                            }

                                                        }


                                                    }

                                                }
                                            }).show();

                                } else {
                                    // Same save and check path as the free-text branch, applied to
                                    // the picked list item.
                                    this.questViewHolder.answer.setText(text);
                                    this.answe.setAnswer(text.toString());
                                    this.answe.updateAnswerInDb(text.toString());

                                    if (questElement.obligatoryFlag == 1) {
                                        this.questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
                                    }




                                    if (haveStar) {


                                        // Exact, case-sensitive match. With aim "b", picking "b"
                                        // sends 1 and "a" sends 0.
                                        boolean isRight = this.questViewHolder.aim.getText().toString().equals(text.toString());
                                        if (!isRight) {

                                            this.questViewHolder.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                                            this.questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));

                                            if (questionAdapterRec != null) {
                                                questionAdapterRec.updateQIbyMasterSlave(questElement, 0);
                                            }


                                        } else {
                                            this.questViewHolder.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                            this.questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));

                                            if (questionAdapterRec != null) {
                                                questionAdapterRec.updateQIbyMasterSlave(questElement, 1);
                                            }

                                        }


                                    }


                                }

                            }
                            // Returning true accepts the radio selection.
                            return true;
                        }).show();
                // Names longer than 30 characters shrink the title to 13. It has its own try, so a
                // failure here leaves the dialog already shown.
                try{if(questElement.getName().length()>30) if(dialog.getTitleView()!=null) dialog.getTitleView().setTextSize(13);}catch (Exception e){e.printStackTrace();}
            }
            catch (Exception e){e.printStackTrace();}
        });


    }



}
