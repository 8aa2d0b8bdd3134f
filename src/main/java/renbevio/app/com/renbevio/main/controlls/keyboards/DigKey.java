/*
 * Builds a numeric keypad for a question and edits its answer one key at a time. loadInfoPanel
 * stores the holder, question and answer, replaces the panel's content with the keypad and wires
 * each key through setListener. Keys build the new text from the stored answer, format it with
 * getDecimalFormattedString and write it to the row view, the QuestAnswers object and the
 * database. A dot is not written at once but held in dotPresed and added before the next digit.
 * For formats other than 9, each edit also colors the answer against the recommended value,
 * reports to QuestionAdapter through updateQIbyMasterSlave, and shows or hides the comment
 * indicator.
 */
package renbevio.app.com.renbevio.main.controlls.keyboards;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import java.util.StringTokenizer;

public class DigKey {

    // input
    private QuestItems questElement;

    private QuestionAdapter.QuestViewHolder questViewHolder;
    private QuestAnswers answer;
    /**
     * Taken from the activity and may be null; each call through it is guarded.
     */
    private QuestionAdapter questionAdapterRec;
    private AutoCompleteTextView commentsTextView;

    private View infoPanel;
    /**
     * Set by the dot key and consumed by the next digit, which appends "." before itself; cleared
     * by that digit and by the clear key.
     */
    private boolean dotPresed;

    private void loadClickers() {

        // Digs
        setListener(infoPanel.findViewById(R.id.buttonOne), "1");
        setListener(infoPanel.findViewById(R.id.buttonTwo), "2");
        setListener(infoPanel.findViewById(R.id.buttonTre), "3");
        setListener(infoPanel.findViewById(R.id.buttonFour), "4");
        setListener(infoPanel.findViewById(R.id.buttonFive), "5");
        // Answer format 6 hides the dot key, so those answers never get a fractional part.
        if (!questElement.getAnswerFormatID().equals("6")) {
            setListener(infoPanel.findViewById(R.id.buttonDot), ".");
        } else {
            infoPanel.findViewById(R.id.buttonDot).setVisibility(View.INVISIBLE);
        }
        setListener(infoPanel.findViewById(R.id.buttonSix), "6");
        setListener(infoPanel.findViewById(R.id.buttonSeven), "7");
        setListener(infoPanel.findViewById(R.id.buttonEight), "8");
        setListener(infoPanel.findViewById(R.id.buttonNine), "9");
        setListener(infoPanel.findViewById(R.id.buttonZero), "0");
        setListener(infoPanel.findViewById(R.id.buttonNegative), "-");

        // Clear
        infoPanel.findViewById(R.id.buttonClear).setOnClickListener(v -> {
            // Clearing also drops a pending dot so it cannot attach to the next digit.
            dotPresed = false;

            // For answer.
            questViewHolder.answer.setText("");
            answer.setAnswer("");
            answer.updateAnswerInDb("");

            // For comment
            answer.setComments("");
            answer.updateCommentInDb("");
            commentsTextView.setText("");
            questViewHolder.quest_indicator_comment.setVisibility(View.INVISIBLE);

            // For Notification TextView
            questViewHolder.answer.setBackgroundColor(Color.TRANSPARENT);

            // For Questionary States
            if (questElement.obligatoryFlag == 1)
                questViewHolder.qname.setTextColor(Color.parseColor("#EF5350"));

            // Clearing reports the question with 1, the same value an answer at or above the
            // recommendation sends.
            if (questionAdapterRec != null) {
                questionAdapterRec.updateQIbyMasterSlave(questElement, 1);
            }
        });
    }


    public void loadInfoPanel(ReportingActivityGrid reportingActivityGrid, QuestionAdapter.QuestViewHolder questViewHolder, LinearLayout infoPanel, QuestItems element, QuestAnswers answer) {

        /*** Init ***/
        this.questViewHolder = questViewHolder;
        this.answer = answer;
        this.questElement = element;

        // Old keypad views are removed first, so repeated calls do not stack panels.
        infoPanel.setVisibility(View.VISIBLE);
        infoPanel.removeAllViews();
        LayoutInflater layoutInflater = reportingActivityGrid.getLayoutInflater();
        this.infoPanel = layoutInflater.inflate(R.layout.quest_key_dig, null);
        infoPanel.addView(this.infoPanel, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // loadClickers reads the answer format to decide on the dot key, so the question must be
        // stored before this call.
        loadClickers();

        commentsTextView = reportingActivityGrid.getCommentsTextView();
        questionAdapterRec = reportingActivityGrid.questionAdapter;

        // Negative
        this.infoPanel.findViewById(R.id.buttonNegative).setVisibility(View.VISIBLE);
    }

    private void setListener(View view, final String value) {

        view.setOnClickListener(v -> {

            // Keys build on the stored answer text, except format 6 digits, which build on the
            // text shown in the row.
            String string = answer.getAnswer();

            // A second dot, or a dot before any digit, is ignored.
            if ((string.contains(".") && value.equals(".")) || (value.equals(".") && string.isEmpty())) {
                return;
            }

                String newString;
            // The dot only arms dotPresed: after "12", pressing "." and then "5" yields "12" +
            // ".5" = "12.5" on the digit press.
            if (value.equals(".")) {
                dotPresed = true;
                return;
            } else {
                // Format 9 gets the same digit and sign handling but none of the color or comment
                // checks below.
                if (questElement.getAnswerFormatID().equals("9")) {
                    if (value.equals("-")) {
                        // The minus toggles the sign: "12" becomes "-12" and "-12" becomes "12".
                        newString = (string.contains("-")) ? string.replaceAll("-", "") : "-" + string;
                    } else {
                        newString = string + ((dotPresed) ? "." + value : value);
                        newString = getDecimalFormattedString(newString);
                        if (dotPresed)
                            dotPresed = false;
                    }
                    questViewHolder.answer.setText(newString);
                    answer.setAnswer(newString);
                    answer.updateAnswerInDb(newString);

                    if (questElement.obligatoryFlag == 1)
                        questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
                } else {

                    if (value.equals("-")) {
                        newString = (string.contains("-")) ? string.replaceAll("-", "") : "-" + string;
                    } else {
                        if (!questElement.getAnswerFormatID().equals("6")) {
                            newString = string + ((dotPresed) ? "." + value : value);
                            newString = getDecimalFormattedString(newString);
                            if (dotPresed)
                                dotPresed = false;
                        } else {
                            // Leading zeros are stripped but a lone zero stays: "0" then "5" gives
                            // "5", while "0" then "0" gives "0".
                            newString = questViewHolder.answer.getText() + value;
                            newString = newString.replaceFirst("^0+(?!$)", "");
                        }
                    }
                    questViewHolder.answer.setText(newString);
                    answer.setAnswer(newString);
                    answer.updateAnswerInDb(newString);

                    if (questElement.obligatoryFlag == 1)
                        questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));

                    // Any parse failure, such as an answer that is only "-", skips the remaining
                    // checks and prints the exception.
                    try {
                        if (!questElement.answerRecommend.equals("")) {
                            // Work with recommend answer.
                            float recommended = Float.parseFloat(questElement.getAnswerRecommend());
                            // if recommended>fact - low rating (red color)
                            if (recommended > Float.parseFloat(answer.getAnswer().replace("%", ""))) {
                                questViewHolder.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                                questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                                if (questionAdapterRec != null) {
                                    questionAdapterRec.updateQIbyMasterSlave(questElement, 0);
                                }
                            } else {
                                // high rating (green color)
                                questViewHolder.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                                if (questionAdapterRec != null) {
                                    questionAdapterRec.updateQIbyMasterSlave(questElement, 1);
                                }
                            }
                        }

                        // The comment checks apply only to non-empty answers of formats 5 and 6,
                        // and only when a minimum input is configured (zero or more) or the
                        // question has a comment rule.
                        if ((!answer.getAnswer().isEmpty()) && (questElement.getAnswerFormatID().equals("5") || questElement.getAnswerFormatID().equals("6"))) {
                            if ((LocalSettings.getMinInputInteger() >= 0) || (questElement.ObligatoryCommentId > 0)) {
                                double currentDigitAnswerLocalVar = Double.parseDouble(answer.getAnswer().replace("%", ""));

                                // A comment is required when a format 6 answer is at or below the
                                // configured minimum, when rule 1 applies and the value is below
                                // ObligatoryCommentValue, or when rule 2 applies and the value is
                                // below the recommended answer, read as 0 if empty; with rule 2
                                // and recommendation 10, an answer of 8 needs a comment.
                                if ((currentDigitAnswerLocalVar <= LocalSettings.getMinInputInteger() && questElement.getAnswerFormatID().equals("6"))
                                        ||
                                        (questElement.ObligatoryCommentId == 1
                                                && currentDigitAnswerLocalVar < questElement.ObligatoryCommentValue)
                                        ||
                                        (questElement.ObligatoryCommentId == 2
                                                && currentDigitAnswerLocalVar < Double.valueOf(TextUtils.isEmpty(questElement.answerRecommend) ? "0" : questElement.answerRecommend))) {

                                    /* Validation of add comment */
                                    if (answer.getComments().isEmpty()) {
                                        // Comment absence - show icon (need to add).
                                        questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                        questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                                    } else {
                                        // Comment presence - show icon (added).
                                        questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                        questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                                    }
                                } else {
                                    // Outside the required cases the indicator appears only to
                                    // show an existing comment.
                                    if (!answer.getComments().isEmpty()) {
                                        // Comment presence - show icon (added).
                                        questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                        questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                                    } else {
                                        // Comment absence - hide icon.
                                        questViewHolder.quest_indicator_comment.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Formats answer text: strips "%", turns leading zeros before another digit into "0.", and
     * keeps at most one fractional part. Every decimal digit key stores what this returns.
     */
    static String getDecimalFormattedString(String value) {
        String lastVal;

        lastVal = value.replace("%", "");
        if (lastVal != null && !lastVal.contains(".")) {
            // "007" becomes "0.7", and the keys "0" then "7" give "07", which becomes "0.7"; a
            // lone "0" has no following digit and stays as it is.
            lastVal = lastVal.replaceFirst("^0+(?!$)", "0.");
        }

        // An empty result, from "" or "%", returns at once before charAt below could fail on it.
        if (lastVal == null || lastVal.equalsIgnoreCase("")) {
            return "";
        }

        StringTokenizer lst = new StringTokenizer(lastVal, ".");
        String mDecimalValue;
        // With two or more parts the first is the whole part and the second the fraction; a third
        // part, as in "1.2.3", is dropped, giving "1.2".
        if (lst.countTokens() > 1) {
            lastVal = lst.nextToken();
            mDecimalValue = lst.nextToken();
        } else {
            mDecimalValue = "";
        }

        StringBuilder whole = new StringBuilder();
        // "12." yields a single token, so lastVal keeps its dot; the loop then skips it and the
        // dot is put back at the end, returning "12.".
        int i = lastVal.length() - 1;
        // Keep a trailing dot of the whole part
        if (lastVal.charAt(lastVal.length() - 1) == '.') {
            i--;
            whole = new StringBuilder(".");
        }
        int ctr = 0;
        for (; i >= 0; i--) {
            if (ctr == 3) {
                whole.insert(0, "");
                ctr = 0;
            }
            whole.insert(0, lastVal.charAt(i));
            ctr++;
        }
        // The dot is put back only when a non-empty fraction exists.
        if (mDecimalValue.length() > 0) {
            whole.append(".");
            whole.append(mDecimalValue);
        }

        return whole.toString();
    }
}
