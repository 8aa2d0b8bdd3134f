/*
 * Supplies the on-screen keypad for percent-type questions and writes every change straight into
 * the question's answer, its stored copy and the row shown in the question list. loadInfoPanel
 * must run first: it stores the row holder, question and answer, inflates the keypad and wires
 * each key. Each digit, dot and minus key goes through one shared handler. That handler rebuilds
 * the answer text, saves it, and recolors the row against the question's recommended value and
 * comment rules. For answer format "3" an extra calculator dialog works out a percentage from two
 * summed expressions and then applies the same save-and-recolor steps.
 */
package renbevio.app.com.renbevio.main.controlls.keyboards;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import de.congrace.exp4j.Calculable;
import de.congrace.exp4j.ExpressionBuilder;
import de.congrace.exp4j.UnknownFunctionException;
import de.congrace.exp4j.UnparsableExpressionException;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.activities.distributing.holders.InputFilterMinMaxCalc;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialogOld;

import java.text.DecimalFormat;

public class PercentKey {
    /**
     * Row holder, question and answer of the question being edited; all are set by loadInfoPanel
     * and read later by the key listeners.
     */
    private  QuestionAdapter.QuestViewHolder questViewHolder;
    /**
     * Taken from the activity and may be null; each call on it is guarded so that recoloring still
     * works without an adapter.
     */
    private  QuestionAdapter questionAdapterRec;
    private View infoPanel;
    private AutoCompleteTextView commentsTextView;
    /**
     * Set by a "." press and read by the next digit press, which then inserts the dot in front of
     * that digit; it is never stored in the answer text on its own.
     */
    private boolean dotPresed;
    private  QuestItems questElement;
    private QuestAnswers answer;

    public PercentKey() {
    }

    /**
     * Binds the keys of the inflated panel, so infoPanel must already be inflated; the digit, dot
     * and minus keys share setlistener and differ only in the value string.
     */
    private void loadClickers() {


        View v1 = infoPanel.findViewById(R.id.buttonOne);
        setlistener(v1, "1");

        View v2 = infoPanel.findViewById(R.id.buttonTwo);
        setlistener(v2, "2");

        View v3 = infoPanel.findViewById(R.id.buttonTre);
        setlistener(v3, "3");


        View v4 = infoPanel.findViewById(R.id.buttonFour);
        setlistener(v4, "4");

        View v5 = infoPanel.findViewById(R.id.buttonFive);
        setlistener(v5, "5");

        View vd = infoPanel.findViewById(R.id.buttonDot);
        setlistener(vd, ".");

        View v6 = infoPanel.findViewById(R.id.buttonSix);
        setlistener(v6, "6");

        View v7 = infoPanel.findViewById(R.id.buttonSeven);
        setlistener(v7, "7");

        View v8 = infoPanel.findViewById(R.id.buttonEight);
        setlistener(v8, "8");

        View v9 = infoPanel.findViewById(R.id.buttonNine);
        setlistener(v9, "9");

        View v0 = infoPanel.findViewById(R.id.buttonZero);
        setlistener(v0, "0");

        View m = infoPanel.findViewById(R.id.buttonNegative);
        setlistener(m, "-");

        View clear = infoPanel.findViewById(R.id.buttonClear);
        // Clear wipes both the answer and the comment, in memory and in storage, and blanks the
        // comment box so the screen matches the stored state.
        clear.setOnClickListener(view -> {

            questViewHolder.answer.setText("");
            answer.setAnswer("");
            answer.updateAnswerInDb("");
            answer.setComments("");
            questViewHolder.quest_indicator_comment.setVisibility(View.INVISIBLE);
            answer.updateCommentInDb("");
            commentsTextView.setText("");

            questViewHolder.answer.setBackgroundColor(Color.TRANSPARENT);
            // An obligatory question goes back to the unanswered name color after a clear, the
            // same color the dialog uses when it accepts an empty result.
            if (questElement.obligatoryFlag == 1) {
                questViewHolder.qname.setTextColor(Color.parseColor("#EF5350"));
            }
            // Passing 1 here matches the branch where the recommended value is met, so a cleared
            // answer no longer counts as below it.
            if (questionAdapterRec != null)
                questionAdapterRec.updateQIbyMasterSlave(questElement, 1);

        });

    }

    /**
     * Each press takes the stored answer rather than the on-screen text as its base, builds the
     * new text, saves it to the view, the answer object and storage in that order, and then reruns
     * the recommendation and comment checks on the saved value.
     */
    private void setlistener(View button, String value) {

        button.setOnClickListener(view12 -> {
            try {

                String text = answer.getAnswer();

                // A second dot, or a dot before any digit, is ignored, so the answer holds at most
                // one dot and never starts with one.
                if ((answer.getAnswer().contains(".") && value.equals(".")) || (value.equals(".") && answer.getAnswer().isEmpty())) {
                    return;
                } else if (value.equals(".")) {
                    dotPresed = true;
                    return;
                }

                // Minus toggles the sign: every "-" is removed if one is present, otherwise one is
                // put in front; the rest of the text, including any "%", is left as it is.
                if (value.equals("-")) {
                    if (text.contains("-")) {
                        text = text.replaceAll("-", "");
                    } else {
                        text = "-" + text;
                    }
                } else {
                    // The existing answer plus the new digit (prefixed with "." after a dot press)
                    // goes through DigKey's formatter, and "%" is added after it.
                    text = DigKey.getDecimalFormattedString(text + (dotPresed ? ("." + value) : value)) + "%";
                }

                // Clears the pending dot once it has been used, so only the next single digit
                // after a "." press gets it.
                if (dotPresed) {
                    dotPresed = false;
                }
                questViewHolder.answer.setText(text);
                answer.setAnswer(text);
                answer.updateAnswerInDb(text);
                // Any nonempty answer marks an obligatory question as answered by switching its
                // name to the neutral color.
                if (questElement.obligatoryFlag == 1) {
                    questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
                }

                // The recommended value is a bare number while the answer carries "%", so the sign
                // is stripped before comparing; for example, recommended 50 and answer "45%" gives
                // 50 > 45, which picks the first color pair and reports 0 to the adapter.
                if (!questElement.answerRecommend.equals("")) {
                    if (Float.parseFloat(questElement.getAnswerRecommend()) > Float.parseFloat(answer.getAnswer().replace("%", ""))) {
                        questViewHolder.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                        questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                        if (questionAdapterRec != null)
                            questionAdapterRec.updateQIbyMasterSlave(questElement, 0);
                    } else {
                        questViewHolder.answer.setBackgroundColor(Color.parseColor("#00E676"));
                        questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                        if (questionAdapterRec != null)
                            questionAdapterRec.updateQIbyMasterSlave(questElement, 1);
                    }
                }

                // Comment rule 1 compares the answer with ObligatoryCommentValue, and rule 2
                // compares it with the recommended value, where an empty recommendation counts as
                // 0. Below the limit the indicator shows the comment-needed icon, or the
                // comment-added icon if a comment exists. Otherwise the indicator only shows when
                // a comment exists. For example, rule 1 with limit 50 and answer "45%" gives 45 <
                // 50.
                if (questElement.ObligatoryCommentId > 0) {
                    double res = Float.parseFloat(answer.getAnswer().replace("%",""));
                    if (questElement.ObligatoryCommentId == 1 && res < questElement.ObligatoryCommentValue) {
                        if (answer.getComments().isEmpty()) {
                            questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                            questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                        } else {
                            questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                            questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                        }
                    }
                    else if(questElement.ObligatoryCommentId == 2
                        && res < (Double.valueOf(TextUtils.isEmpty(questElement.answerRecommend) ? "0" : questElement.answerRecommend))){
                        if (answer.getComments().isEmpty()) {
                            questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                            questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                        } else {
                            questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                            questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                        }
                    }
                    else if (!answer.getComments().isEmpty()) {
                        questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                        questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                    } else {
                        questViewHolder.quest_indicator_comment.setVisibility(View.INVISIBLE);
                    }
                }

            } catch (Exception ex) {
                // Any exception, such as a parse failure when the answer is not a plain number,
                // ends the press here. Saving happened earlier, so only the later recolor steps
                // are skipped.
                ex.printStackTrace();
            }

        });

    }

    /**
     * The container is shown and emptied before the new panel goes in, so only one keypad sits in
     * it at a time. The keys are wired before commentsTextView and questionAdapterRec are read;
     * this works because the listeners only read those fields when a key is pressed.
     */
    public void loadInfoPanel(ReportingActivityGrid reportingActivityGrid, QuestionAdapter.QuestViewHolder questViewHolder, LinearLayout keyboard_place_two, QuestItems currentQ, QuestAnswers qaN) {
        this.questViewHolder = questViewHolder;
        this.answer = qaN;
        this.questElement = currentQ;
        keyboard_place_two.setVisibility(View.VISIBLE);
        keyboard_place_two.removeAllViews();
        infoPanel = reportingActivityGrid.getLayoutInflater().inflate(R.layout.quest_key_dig, null);
        keyboard_place_two.addView(infoPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadClickers();

        commentsTextView = reportingActivityGrid.getCommentsTextView();
        questionAdapterRec = reportingActivityGrid.questionAdapter;
        // Only answer format "3" swaps the space key for the calculator key and shows the minus
        // key.
        if (currentQ.getAnswerFormatID().equals("3")) {
            infoPanel.findViewById(R.id.buttonSpace).setVisibility(View.GONE);
            infoPanel.findViewById(R.id.buttonCalc).setVisibility(View.VISIBLE);
            infoPanel.findViewById(R.id.buttonCalc).setOnClickListener((a) -> {

                // The row's own answer view is passed in as the target, so the result accepted in
                // the dialog appears in that row.
                showDialogInputPGDialog(this.questViewHolder.answer,
                        reportingActivityGrid.getString(R.string.categ_dialog_calc) + " " + currentQ.getCategory(),
                        reportingActivityGrid.getString(R.string.size_shelf),
                        reportingActivityGrid.getString(R.string.produsct_size),
                        reportingActivityGrid);
            });
            infoPanel.findViewById(R.id.buttonNegative).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds and shows a dialog with two expression fields and a result field. Each time either
     * expression field changes, the result is recomputed as second * 100 / first, and "accept"
     * writes that result into the answer as a percent.
     */
    private void showDialogInputPGDialog(final TextView view, String dialog_head, String dialog_edit_first_name, String dialog_edit_second_name, Activity context) {

        // Uses a one-element array so the listeners below can update it while the local variable
        // itself stays final.
        final Float[] resultToConvert = new Float[1];
        // The dialog opens with the soft keyboard hidden.
        context.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        MaterialDialogOld builder;
        builder = new MaterialDialogOld(context);
        builder.setTitle(dialog_head);

        LayoutInflater factory = context.getLayoutInflater();
        View dialogCratePGV = factory.inflate(R.layout.merch_pricass_input_count_cass, null);
        builder.setView(dialogCratePGV);

        TextView textViewDialogTitle = (TextView) dialogCratePGV.findViewById(R.id.textView_title);
        ImageView imageViewDialogImage = (ImageView) dialogCratePGV.findViewById(R.id.button_plus_dialog);
        ImageView imageViewDialogImage2 = (ImageView) dialogCratePGV.findViewById(R.id.button_plus2_dialog);
        Button calcButton = (Button) dialogCratePGV.findViewById(R.id.button_result);
        final EditText editTextCount_cats = dialogCratePGV.findViewById(R.id.input_input_count_cass);
        final EditText editTextCount_cats_With_K = dialogCratePGV.findViewById(R.id.input_input_count_cass_with_k);
        final EditText editTextCount_cats_Result = dialogCratePGV.findViewById(R.id.input_result_edit);

        editTextCount_cats_Result.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // When the result field gains focus, its "%" is removed and the cursor is put at the end,
        // so the user edits a plain number.
        editTextCount_cats_Result.setOnFocusChangeListener((view1, b) -> {
            if(b){
                String s = editTextCount_cats_Result.getText().toString();
                if(s.contains("%")) {
                    s = s.replace("%", "");
                    editTextCount_cats_Result.setText(s);
                    editTextCount_cats_Result.setSelection(s.length());
                }
            }
        });

        // Replaces the first field's expression with its evaluated float. For example, "12+8"
        // becomes "20.0". Parse errors only print the stack trace and leave the field unchanged.
        calcButton.setOnClickListener(v -> {

            try {

                // This rewrite also fires the first field's watcher, so the percentage is
                // recomputed from the evaluated value.
                Calculable expression = new ExpressionBuilder(editTextCount_cats.getText().toString()).build();
                String result = String.valueOf((float) expression.calculate());
                editTextCount_cats.setText(result);

            } catch (UnknownFunctionException | UnparsableExpressionException e) {
                e.printStackTrace();
            }

        });

        // Each plus icon focuses its field, appends "+" and moves the cursor to the end so typing
        // goes on after the operator.
        imageViewDialogImage2.setOnClickListener((View view1) -> {
            editTextCount_cats_With_K.requestFocus();
            editTextCount_cats_With_K.setText(String.format("%s%s", editTextCount_cats_With_K.getText().toString(), "+") );
            editTextCount_cats_With_K.setSelection(editTextCount_cats_With_K.getText().length());
        });
        imageViewDialogImage.setOnClickListener((View view1) -> {
            editTextCount_cats.requestFocus();
            editTextCount_cats.setText(String.format("%s%s", editTextCount_cats.getText().toString(), "+") );
            editTextCount_cats.setSelection(editTextCount_cats.getText().length());
        });

        editTextCount_cats.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                try {
                    // Skips the calculation while either field is empty or ends with "+", so a
                    // half-typed sum is not parsed. For example, with the first field "100+50" and
                    // the second "30", the result is 30 * 100 / 150 = 20, shown as "20.00%".
                    if (!editTextCount_cats.getText().toString().endsWith("+") && !editTextCount_cats_With_K.getText().toString().endsWith("+") && !editTextCount_cats.getText().toString().equals("") && !editTextCount_cats_With_K.getText().toString().equals("")) {
                        Calculable expression = new ExpressionBuilder(editTextCount_cats.getText().toString()).build();
                        float result = (float) expression.calculate();

                        Calculable expression2 = new ExpressionBuilder(editTextCount_cats_With_K.getText().toString()).build();
                        float result2 = (float) expression2.calculate();

                        // A first sum of zero would divide by zero, so a message is shown instead
                        // and the result field keeps its old text.
                        if (result != 0.0f) {
                            // The format's decimal separator depends on the locale; the accept
                            // handler turns a comma back into a dot.
                            DecimalFormat df = new DecimalFormat("#0.00");

                            float resfloat = (result2 * 100) / result;
                            resultToConvert[0] = resfloat;
                            editTextCount_cats_Result.setText(String.format("%s%s", df.format(resultToConvert[0]), "%"));
                        } else {
                            Toast.makeText(context, context.getString(R.string.dil_nulik), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();


                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTextCount_cats_With_K.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                try {
                    // Same check and calculation as the first field's watcher, so editing either
                    // field updates the result.
                    if (!editTextCount_cats.getText().toString().endsWith("+") && !editTextCount_cats_With_K.getText().toString().endsWith("+") && !editTextCount_cats.getText().toString().equals("") && !editTextCount_cats_With_K.getText().toString().equals("")) {
                        Calculable expression = new ExpressionBuilder(editTextCount_cats.getText().toString()).build();
                        float result = (float) expression.calculate();

                        Calculable expression2 = new ExpressionBuilder(editTextCount_cats_With_K.getText().toString()).build();
                        float result2 = (float) expression2.calculate();

                        if (result != 0.0f) {
                            DecimalFormat df = new DecimalFormat("#0.00");
                            float resfloat = (result2 * 100) / result;
                            resultToConvert[0] = resfloat;
                            editTextCount_cats_Result.setText(String.format("%s%s", df.format(resultToConvert[0]), "%"));
                        } else {
                            Toast.makeText(context, context.getString(R.string.dil_nulik), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The result field gets InputFilterMinMaxCalc as its only filter.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilterMinMaxCalc();
        editTextCount_cats_Result.setFilters(FilterArray);

        editTextCount_cats_Result.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {


            }


            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                try {

                    // Handles a hand-edited result: a comma becomes a dot and "%" is removed
                    // before parsing, and text that does not parse leaves the stored value
                    // unchanged.
                    String text = editTextCount_cats_Result.getText().toString();
                    text = text.replace(",", ".");
                    String text2 = "";
                    if (!text.equals("")) {
                        text2 = text.replace("%", "");
                        if (!text2.equals("")) {
                            resultToConvert[0] = Float.parseFloat(text2);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        TextInputLayout textlayout_cats = (TextInputLayout) dialogCratePGV.findViewById(R.id.input_count_cass);
        textlayout_cats.setHint(dialog_edit_first_name);
        textlayout_cats.setHintEnabled(true);

        TextInputLayout textlayout_cats_with_K = (TextInputLayout) dialogCratePGV.findViewById(R.id.input_count_cass_with_k);
        textlayout_cats_with_K.setHint(dialog_edit_second_name);
        textlayout_cats_with_K.setHintEnabled(true);


        //CONFIGURATION OF DIALOG
        textViewDialogTitle.setText(dialog_head);
        textViewDialogTitle.setTextSize(18);
        textViewDialogTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
        textViewDialogTitle.setBackgroundResource(R.color.primary);
        // Converts dp to pixels with rounding; for example, at density 2.0, 24 dp gives (int) 48.5
        // = 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        int px24 = (int) (24 * density + 0.5f);
        int px14 = (int) (14 * density + 0.5f);
        textViewDialogTitle.setPadding(px24, px14, px14, px14);
        textViewDialogTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        builder.setPositiveButton(context.getString(R.string.accept_dialog), (swRes) -> {
            // An empty result saves nothing and only closes the dialog.
            if (!editTextCount_cats_Result.getText().toString().isEmpty()) {
                String percentText = "";
                if (editTextCount_cats_Result.getText().toString().contains("%")) {
                    percentText = editTextCount_cats_Result.getText().toString();
                } else {
                    percentText = editTextCount_cats_Result.getText().toString() + "%";
                }
                // Normalizes the text the same way the keypad stores it: "%" is added if missing,
                // a comma becomes a dot, and a leading dot gets a zero, so ",5" becomes "0.5%".
                percentText = percentText.replace(",", ".");
                if(percentText.startsWith(".")) percentText = 0 + percentText;
                view.setText(percentText);

                answer.setAnswer(percentText);
                answer.updateAnswerInDb(percentText);

                try {
                    // Same recommendation check and coloring as a key press, applied to the
                    // accepted text.
                    if (!questElement.answerRecommend.equals("")) {
                        if (Float.parseFloat(questElement.getAnswerRecommend()) > Float.parseFloat(answer.getAnswer().replace("%", ""))) {
                            questViewHolder.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                            questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                            if (questionAdapterRec != null)
                                questionAdapterRec.updateQIbyMasterSlave(questElement, 0);
                        } else {
                            questViewHolder.answer.setBackgroundColor(Color.parseColor("#00E676"));
                            questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                            if (questionAdapterRec != null)
                                questionAdapterRec.updateQIbyMasterSlave(questElement, 1);
                        }
                    }
                    if (questElement.obligatoryFlag == 1) {
                        if (!percentText.isEmpty()) {
                            questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
                        }
                    }
                    // percentText always ends in "%" at this point, so for an obligatory question
                    // only the answered color from the check above is applied.
                    if (questElement.obligatoryFlag == 1) {
                        if (percentText.isEmpty()) {
                            questViewHolder.qname.setTextColor(Color.parseColor("#EF5350"));
                        }
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
            // Closes the dialog whether or not anything was accepted.
            builder.dismiss();
        });

        // Cancel only closes the dialog; the answer is left unchanged.
        builder.setNegativeButton(context.getString(R.string.c_dialog), (swRes) -> {
            try {
                builder.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });

        //END CONFIGURATION OF DIALOG
        builder.show();

    }

}
