/*
 * Builds the input controls for a numeric question whose range and recommended value come from a
 * semicolon-separated string, and writes the chosen answer to a QuestAnswers object, its database
 * copy and a QuestViewHolder row. The instance methods inflate a panel with clear, cannot-answer
 * and pencil buttons into a parent layout, keeping the current question, answer and row in fields
 * that the button listeners read when clicked. The static initShow methods instead attach a touch
 * listener to the row's answer view. In every path an input dialog checks the entry against the
 * range, then the row is recoloured against the recommended value, a state of 0 or 1 goes to
 * updateQIbyMasterSlave, and the comment indicator is set from ObligatoryCommentId.
 */
package renbevio.app.com.renbevio.main.controlls.keyboards;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.utils.ActivityUtils;

/**
 * Instance methods share the fields below, so one instance should serve one panel: the C and
 * cannot-answer listeners read the fields at click time, and a later load call on the same
 * instance would make an earlier panel's buttons act on the newer question.
 */
public class RangeKeyboard {
    /**
     * Row being edited, written by each load call; the pencil dialog's OK handler also reads this
     * field rather than a captured parameter.
     */
    QuestionAdapter.QuestViewHolder questViewHolder;
    /**
     * Panel inflated from quest_key_range; buttonC, buttonCannotAnswer and buttonPencil are looked
     * up inside it.
     */
    private View infoPanel;
    /**
     * The activity's shared comment field, emptied by the C button together with the stored
     * comment.
     */
    private AutoCompleteTextView commentsTextView;
    /**
     * Taken from the activity after loadClickers has run; the C and cannot-answer listeners
     * null-check it because it may not be set.
     */
    QuestionAdapter questionAdapterRec;
    private QuestItems questElement;
    /**
     * Answer model for the current question; the load methods' parameter of the same name shadows
     * it, and the pencil lambdas capture that parameter.
     */
    private QuestAnswers answe;

    /**
     * Attaches the C and cannot-answer listeners. It may run before questionAdapterRec is assigned
     * because both lambdas read the fields only when a button is clicked.
     */
    private void loadClickers() {
        // C resets the question: it empties the answer and the comment in memory and in the
        // database, hides the comment indicator and removes any colour left by an earlier range
        // check.
        infoPanel.findViewById(R.id.buttonC).setOnClickListener(v -> {
            questViewHolder.answer.setText("");
            answe.setAnswer("");
            answe.updateAnswerInDb("");
            answe.setComments("");
            // The comment was just cleared, so no indicator state (needed or added) applies any
            // more.
            questViewHolder.quest_indicator_comment.setVisibility(View.INVISIBLE);
            answe.updateCommentInDb("");
            commentsTextView.setText("");
            questViewHolder.answer.setBackgroundColor(Color.TRANSPARENT);
            // An emptied obligatory question gets its name back in the #EF5350 colour that the OK
            // handlers also use for an empty obligatory answer.
            if (questElement.obligatoryFlag == 1) {
                questViewHolder.qname.setTextColor(Color.parseColor("#EF5350"));
            }

            // Reports state 1, the same state the OK handlers send for an answer at or above the
            // recommended value, so a cleared question no longer reports 0.
            if (questionAdapterRec != null)
                questionAdapterRec.updateQIbyMasterSlave(questElement, 1);
        });
        // Stores the literal answer NA. The comment is left as it is, and the pencil dialog later
        // treats NA as an empty starting value.
        infoPanel.findViewById(R.id.buttonCannotAnswer).setOnClickListener(v -> {
            questViewHolder.answer.setText("NA");
            answe.setAnswer("NA");
            answe.updateAnswerInDb("NA");
            // NA counts as answered for an obligatory question, so the name takes the #90000000
            // colour used for a filled-in answer.
            if (questElement.obligatoryFlag == 1) {
                questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
            }
            if (questionAdapterRec != null)
                questionAdapterRec.updateQIbyMasterSlave(questElement, 1);
            questViewHolder.answer.setBackgroundColor(Color.TRANSPARENT);
        });
    }

    /**
     * Inflates the range panel into parent and wires its buttons for question qi. The pencil
     * button parses qi.answerRecommend at click time, opens a decimal dialog and, on a valid OK,
     * saves the value and recolours the row. An empty value is accepted and saved; with a
     * recommended value present it also clears the background and reports state 1.
     */
    public void loadInfoPanel(ReportingActivityGrid rea, QuestionAdapter.QuestViewHolder tableViewHolder,
                              LinearLayout parent, final QuestItems qi, final QuestAnswers answe) {
        this.questViewHolder = tableViewHolder;
        this.questElement = qi;
        this.answe = answe;
        // Inflating with a null root drops the layout parameters of the XML root, so the width and
        // height are supplied to addView on the next line instead.
        infoPanel = rea.getLayoutInflater().inflate(R.layout.quest_key_range, null);
        parent.addView(infoPanel, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        commentsTextView = rea.getCommentsTextView();
        ImageView inDict = infoPanel.findViewById(R.id.buttonPencil);
        loadClickers();
        questionAdapterRec = rea.questionAdapter;
        inDict.setOnClickListener(v -> {
            // res stays null when fewer than two entries exist or a bound fails to parse; it
            // doubles as the dialog's range text and as the field error.
            String res = null;
            float start = 0, last = 0, recom = 0;

            // Format: entries separated by semicolons, the first and last being the bounds and an
            // entry wrapped in asterisks being the recommended value. Example: 0;*50*;100 gives
            // start 0, recom 50 and last 100, while middle entries with no asterisks are ignored.
            String[] entries = qi.answerRecommend.split(";");
            int i = 0;
            for (String as : entries) {
                try {
                    // If several entries are starred, recom ends up holding the last one that
                    // parses; a starred value that fails to parse leaves recom at its previous
                    // value.
                    if (as.startsWith("*") && as.endsWith("*")){
                        as = as.substring(1, as.length() - 1);
                        // The stripped text is written back before parsing so a starred first or
                        // last entry, such as *0*;100, can still serve as a bound.
                        entries[i] = as;
                        recom = Float.parseFloat(as);
                    }
                } catch (Exception exce) {
                    exce.printStackTrace();
                }
                i++;
            }

            // With fewer than two entries both bounds stay 0, so the range check in onPressOk lets
            // through only the value 0 and an empty entry.
            if (entries.length >= 2) {
                try {
                    start = Float.parseFloat(entries[0]);
                    last = Float.parseFloat(entries[entries.length - 1]);
                    // Float bounds print with a decimal part: 0;*50*;100 gives the from/to strings
                    // around 0.0 and 100.0.
                    res = rea.getString(R.string.from) + " " + start + " " + rea.getString(R.string.to) + " " + last;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only the in-memory answer is blanked so the dialog opens empty; updateAnswerInDb is
            // not called here, so the database keeps NA until OK saves a value.
            if (answe.getAnswer().equals("NA")){
                answe.setAnswer("");
            }
            final String finalRes = res;
            final float finalSt = start;
            final float finalLast = last;
            final float finalRec = recom;
            // When res is null, string concatenation puts the word null into both the title and
            // the prompt.
            ActivityUtils.showInputDecimalNegative(rea, qi.name + " (" + res + ")", rea.getString(R.string.answerik) + " " + res, answe.getAnswer(), 10, ActivityUtils.TYPE_DOUBLE,
                    new ActivityUtils.InputDecimalCallback() {
                        @Override
                        public void onPressOk(MaterialDialog dialog, EditText input_field, String value) {
                            double number;
                            try {
                                // An empty entry skips all checks and falls through to be saved as
                                // an empty answer.
                                if (value.length() > 0) {
                                    // Float.parseFloat throws on a lone dot, so this check shows
                                    // the range text as the field error before parsing.
                                    if (value.equals(".")) {
                                        if (input_field != null) {
                                            input_field.setError(finalRes);
                                        }
                                        return;
                                    }
                                    number = Float.parseFloat(value);
                                    // Bounds are inclusive. With 0..100, the entry 120 sets the
                                    // range text as the field error and returns before dismiss, so
                                    // the dialog stays open for correction.
                                    if (number < finalSt || number > finalLast) {
                                        if (input_field != null) {
                                            input_field.setError(finalRes);
                                        }
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                // A parse failure, for example on text Float.parseFloat rejects,
                                // is handled like an out-of-range entry: the error is shown and
                                // nothing is saved.
                                e.printStackTrace();
                                if (input_field != null) {
                                    input_field.setError(finalRes);
                                }
                                return;
                            }
                            // The answer is written to the view, the model and the database in
                            // that order, before any colouring, so a later failure in the
                            // colouring block still leaves the value saved.
                            questViewHolder.answer.setText(value);
                            answe.setAnswer(value);
                            answe.updateAnswerInDb(value);
                            // For an obligatory question the name colour follows whether the saved
                            // value is empty: #90000000 when filled, #EF5350 when empty.
                            if (qi.obligatoryFlag == 1) {
                                if (value.length() > 0) {
                                    questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
                                } else
                                    questViewHolder.qname.setTextColor(Color.parseColor("#EF5350"));
                            }
                            try {
                                // An empty answer with a recommended value removes any earlier
                                // background colour and reports state 1 instead of comparing.
                                if (finalRec != 0 && value.length() == 0) {
                                    questViewHolder.answer.setBackgroundColor(Color.TRANSPARENT);
                                    if (questionAdapterRec != null)
                                        questionAdapterRec.updateQIbyMasterSlave(qi, 1);
                                } else if (finalRec != 0) {
                                    // The value is parsed again because number is only assigned
                                    // inside the length check above.
                                    number = Float.parseFloat(value.toString());
                                    // Below the recommended value the cell gets #EF5350 and state
                                    // 0; equal or above gets #00E676 and state 1. With recom 50,
                                    // entering 30 gives state 0 and entering 50 gives state 1.
                                    if (finalRec > number) {
                                        questViewHolder.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                                        questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                                        if (questionAdapterRec != null)
                                            questionAdapterRec.updateQIbyMasterSlave(qi, 0);
                                    } else {
                                        questViewHolder.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                        questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                                        if (questionAdapterRec != null)
                                            questionAdapterRec.updateQIbyMasterSlave(qi, 1);
                                    }
                                    // ObligatoryCommentId 1 compares against
                                    // ObligatoryCommentValue and 2 against the recommended value.
                                    // Example: id 2, recom 50, value 30 makes a comment required,
                                    // so the indicator shows the needed icon without a comment or
                                    // the added icon with one. Otherwise the added icon shows only
                                    // if a comment exists.
                                    if (qi.ObligatoryCommentId > 0) {
                                        if (((qi.ObligatoryCommentId == 1 && number < qi.ObligatoryCommentValue)) || (qi.ObligatoryCommentId == 2 && number < Double.valueOf(finalRec))) {
                                            if (answe.getComments().isEmpty()) {
                                                questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                                            } else {
                                                questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                                            }
                                        } else {
                                            if (!answe.getComments().isEmpty()) {
                                                questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                                            } else {
                                                questViewHolder.quest_indicator_comment.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached only after a successful save; every validation failure above
                            // returns first and keeps the dialog open.
                            dialog.dismiss();
                        }

                        // Cancelling changes nothing, but an NA answer was already blanked in
                        // memory before the dialog opened.
                        @Override
                        public void onPressCancel() {

                        }

                    });

        });
    }

    /**
     * Same panel and parsing as loadInfoPanel, but the OK handler has no separate branch for an
     * empty entry and calls questionAdapterRec without a null check.
     */
    public void loadInfoPanelDouble(ReportingActivityGrid rea, QuestionAdapter.QuestViewHolder tableViewHolder,
                                    LinearLayout parent, final QuestItems qi, final QuestAnswers answe) {
        this.questViewHolder = tableViewHolder;
        this.questElement = qi;
        this.answe = answe;
        infoPanel = rea.getLayoutInflater().inflate(R.layout.quest_key_range, null);
        parent.addView(infoPanel, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        commentsTextView = rea.getCommentsTextView();
        ImageView inDict = infoPanel.findViewById(R.id.buttonPencil);
        loadClickers();
        questionAdapterRec = rea.questionAdapter;
        inDict.setOnClickListener(v -> {
            String res = null;
            float start = 0, last = 0, recom = 0;

            String[] entries = qi.answerRecommend.split(";");
            int i = 0;
            for (String as : entries) {
                try {
                    if (as.startsWith("*") && as.endsWith("*")){
                        as = as.substring(1, as.length() - 1);
                        entries[i] = as;
                        recom = Float.parseFloat(as);
                    }
                } catch (Exception exce) {
                    exce.printStackTrace();
                }
                i++;
            }

            if (entries.length >= 2) {
                try {
                    start = Float.parseFloat(entries[0]);
                    last = Float.parseFloat(entries[entries.length - 1]);
                    res = rea.getString(R.string.from) + " " + start + " " + rea.getString(R.string.to) + " " + last;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (answe.getAnswer().equals("NA")){
                answe.setAnswer("");
            }
            final String finalRes = res;
            final float finalSt = start;
            final float finalLast = last;
            final float finalRec = recom;
            ActivityUtils.showInputDecimalNegative(rea, qi.name + " (" + res + ")", rea.getString(R.string.answerik) + " " + res, answe.getAnswer(), 10, ActivityUtils.TYPE_DOUBLE,
                    new ActivityUtils.InputDecimalCallback() {
                        @Override
                        public void onPressOk(MaterialDialog dialog, EditText input_field, String value) {
                            double number;
                            try {
                                if (value.length() > 0) {
                                    if (value.equals(".")) {
                                        if (input_field != null) {
                                            input_field.setError(finalRes);
                                        }
                                        return;
                                    }
                                    number = Float.parseFloat(value);
                                    if (number < finalSt || number > finalLast) {
                                        if (input_field != null) {
                                            input_field.setError(finalRes);
                                        }
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (input_field != null) {
                                    input_field.setError(finalRes);
                                }
                                return;
                            }
                            questViewHolder.answer.setText(value);
                            answe.setAnswer(value);
                            answe.updateAnswerInDb(value);
                            if (qi.obligatoryFlag == 1) {
                                if (value.length() > 0) {
                                    questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
                                } else
                                    questViewHolder.qname.setTextColor(Color.parseColor("#EF5350"));
                            }
                            try {
                                // For an empty entry with a recommended value, Float.parseFloat
                                // throws; the catch only logs it, so the colours and indicator
                                // keep their earlier state while the empty answer stays saved and
                                // the dialog closes.
                                if (finalRec != 0) {
                                    number = Float.parseFloat(value.toString());
                                    if (finalRec > number) {
                                        questViewHolder.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                                        questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                                        questionAdapterRec.updateQIbyMasterSlave(qi, 0);
                                    } else {
                                        questViewHolder.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                        questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                                        questionAdapterRec.updateQIbyMasterSlave(qi, 1);
                                    }
                                    if (qi.ObligatoryCommentId > 0) {
                                        if (((qi.ObligatoryCommentId == 1 && number < qi.ObligatoryCommentValue)) || (qi.ObligatoryCommentId == 2 && number < Double.valueOf(finalRec))) {
                                            if (answe.getComments().isEmpty()) {
                                                questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                                            } else {
                                                questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                                            }
                                        } else {
                                            if (!answe.getComments().isEmpty()) {
                                                questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                                            } else {
                                                questViewHolder.quest_indicator_comment.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onPressCancel() {

                        }

                    });

        });
    }

    /**
     * Integer variant of the panel: bounds and the recommended value are parsed with
     * Integer.parseInt, so a bound such as 1.5 fails and leaves res null. The dialog still uses
     * TYPE_DOUBLE.
     */
    public void loadInfoPanelInt(ReportingActivityGrid rea, QuestionAdapter.QuestViewHolder tableViewHolder,
                              LinearLayout parent, final QuestItems qi, final QuestAnswers answe) {
        this.questViewHolder = tableViewHolder;
        this.questElement = qi;
        this.answe = answe;
        infoPanel = rea.getLayoutInflater().inflate(R.layout.quest_key_range, null);
        parent.addView(infoPanel, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        commentsTextView = rea.getCommentsTextView();
        ImageView inDict = infoPanel.findViewById(R.id.buttonPencil);
        loadClickers();
        questionAdapterRec = rea.questionAdapter;
        inDict.setOnClickListener(v -> {
            String res = null;
            // Integer bounds print without a decimal part, so 0;*50*;100 gives a range text around
            // 0 and 100.
            int start = 0, last = 0, recom = 0;

            String[] entries = qi.answerRecommend.split(";");
            int i = 0;
            for (String as : entries) {
                try {
                    if (as.startsWith("*") && as.endsWith("*")){
                        as = as.substring(1, as.length() - 1);
                        entries[i] = as;
                        recom = Integer.parseInt(as);
                    }
                } catch (Exception exce) {
                    exce.printStackTrace();
                }
                i++;
            }

            if (entries.length >= 2) {
                try {
                    start = Integer.parseInt(entries[0]);
                    last = Integer.parseInt(entries[entries.length - 1]);
                    res = rea.getString(R.string.from) + " " + start + " " + rea.getString(R.string.to) + " " + last;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (answe.getAnswer().equals("NA")){
                answe.setAnswer("");
            }
            final String finalRes = res;
            final int finalSt = start;
            final int finalLast = last;
            // The integer recommended value is widened to float for the comparisons in the OK
            // handler.
            final float finalRec = recom;
            ActivityUtils.showInputDecimalNegative(rea, qi.name + " (" + res + ")", rea.getString(R.string.answerik) + " " + res, answe.getAnswer(), 10, ActivityUtils.TYPE_DOUBLE,
                    new ActivityUtils.InputDecimalCallback() {
                        @Override
                        public void onPressOk(MaterialDialog dialog, EditText input_field, String value) {
                            double number;
                            try {
                                if (value.length() > 0) {
                                    if (value.equals(".")) {
                                        if (input_field != null) {
                                            input_field.setError(finalRes);
                                        }
                                        return;
                                    }
                                    // The entry is parsed as a float and compared with the integer
                                    // bounds, so a fraction between them, such as 2.5 in 1..10,
                                    // passes and is saved as typed.
                                    number = Float.parseFloat(value);
                                    if (number < finalSt || number > finalLast) {
                                        if (input_field != null) {
                                            input_field.setError(finalRes);
                                        }
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (input_field != null) {
                                    input_field.setError(finalRes);
                                }
                                return;
                            }
                            questViewHolder.answer.setText(value);
                            answe.setAnswer(value);
                            answe.updateAnswerInDb(value);
                            if (qi.obligatoryFlag == 1) {
                                if (value.length() > 0) {
                                    questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
                                } else
                                    questViewHolder.qname.setTextColor(Color.parseColor("#EF5350"));
                            }
                            try {
                                if (finalRec != 0) {
                                    // As in the double variant, an empty entry makes this parse
                                    // throw and skips the recolouring.
                                    number = Float.parseFloat(value);
                                    if (finalRec > number) {
                                        questViewHolder.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                                        questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                                        questionAdapterRec.updateQIbyMasterSlave(qi, 0);
                                    } else {
                                        questViewHolder.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                        questViewHolder.answer.setTextColor(Color.parseColor("#ffffff"));
                                        questionAdapterRec.updateQIbyMasterSlave(qi, 1);
                                    }
                                    if (qi.ObligatoryCommentId > 0) {
                                        if (((qi.ObligatoryCommentId == 1 && number < qi.ObligatoryCommentValue)) || (qi.ObligatoryCommentId == 2 && number < Double.valueOf(finalRec))) {
                                            if (answe.getComments().isEmpty()) {
                                                questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                                            } else {
                                                questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                                            }
                                        } else {
                                            if (!answe.getComments().isEmpty()) {
                                                questViewHolder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                questViewHolder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                                            } else {
                                                questViewHolder.quest_indicator_comment.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onPressCancel() {

                        }

                    });

        });
    }

    /**
     * Static variant for a question row: it fills tv.aim with the recommended value at once, then
     * opens the decimal dialog whenever the answer view is touched. Results go to callBackListener
     * instead of an adapter. An empty entry is saved as an empty answer, and the recolouring is
     * then skipped because the second parse throws.
     */
    public static void initShowDouble(QuestItems qi, QuestionAdapter.QuestViewHolder tv, QuestAnswers finalAnswer,
                                      ViewGroup parent, CallBackListener callBackListener) {
        String res = null;
        float start = 0, last = 0, recom = 0;

        String[] entries = qi.answerRecommend.split(";");
        int i = 0;
        boolean isAnswer = false;
        for (String as : entries) {
            try {
                if (as.startsWith("*") && as.endsWith("*")) {
                    as = as.substring(1, as.length() - 1);
                    // The aim text is set before the parse, so a starred value that is not a
                    // number is still shown even though recom stays 0.
                    tv.aim.setText(as);
                    entries[i] = as;
                    isAnswer = true;
                    recom = Float.parseFloat(as);
                    isAnswer = true;
                }
            } catch (Exception exce) {
                exce.printStackTrace();
            }
            i++;
        }
        // Clears any aim text left over when the row view is reused for a question with no starred
        // entry.
        if (!isAnswer)
            tv.aim.setText("");

        if (entries.length >= 2) {
            try {
                start = Float.parseFloat(entries[0]);
                last = Float.parseFloat(entries[entries.length - 1]);
                res = parent.getContext().getString(R.string.from) + " " + start + " " + parent.getContext().getString(R.string.to) + " " + last;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final String finalRes = res;
        final float finalSt = start;
        final float finalLast = last;
        final float finalRec = recom;
        // The listener reacts only to ACTION_DOWN, so a single touch opens one dialog and later
        // events of the same gesture are ignored.
        tv.answer.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Triggers the row's own click handling before the dialog appears, so the row
                // reacts as if it had been tapped.
                tv.tableRowQuest.callOnClick();
                ActivityUtils.showInputDecimalNegative(parent.getContext(), qi.name + " (" + finalRes + ")",
                        parent.getContext().getString(R.string.answerik) + " " + finalRes, finalAnswer.getAnswer(),
                        1024, ActivityUtils.TYPE_DOUBLE,
                        new ActivityUtils.InputDecimalCallback() {
                            @Override
                            public void onPressOk(MaterialDialog dialog, EditText input_field, String value) {
                                try {
                                    double number;
                                    // There is no length check here; an empty entry reaches the
                                    // parse below and throws.
                                    if (value.equals(".")) {
                                        if (input_field != null) {
                                            input_field.setError(finalRes);
                                        }
                                        return;
                                    }
                                    number = Float.parseFloat(value);
                                    if (number < finalSt || number > finalLast) {
                                        if (input_field != null) {
                                            input_field.setError(finalRes);
                                        }
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Only a non-empty entry is rejected after a parse failure; an
                                    // empty one falls through and is saved as an empty answer.
                                    if (value.length() > 0) {
                                        if (input_field != null) {
                                            input_field.setError(finalRes);
                                        }
                                        return;
                                    }
                                }
                                tv.answer.setText(value);
                                finalAnswer.setAnswer(value);
                                finalAnswer.updateAnswerInDb(value);
                                if (qi.obligatoryFlag == 1) {
                                    if (value.length() > 0) {
                                        tv.qname.setTextColor(Color.parseColor("#90000000"));
                                    } else
                                        tv.qname.setTextColor(Color.parseColor("#EF5350"));
                                }
                                try {
                                    // For an empty entry this throws, so the catch skips both the
                                    // recolouring and the comment indicator.
                                    double number = Float.parseFloat(value);
                                    if (finalRec != 0) {
                                        if (finalRec > number) {
                                            tv.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                                            tv.answer.setTextColor(Color.parseColor("#ffffff"));
                                            callBackListener.updateQIbyMasterSlave(qi, 0);
                                        } else {
                                            tv.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                            tv.answer.setTextColor(Color.parseColor("#ffffff"));
                                            callBackListener.updateQIbyMasterSlave(qi, 1);
                                        }
                                    }
                                    // Unlike the instance methods, this check runs even with no
                                    // recommended value. With id 2 and recom 0, a negative entry
                                    // such as -5 counts as below the recommended value.
                                    if (qi.ObligatoryCommentId > 0) {
                                        if (((qi.ObligatoryCommentId == 1 && number < qi.ObligatoryCommentValue)) || (qi.ObligatoryCommentId == 2 && number < Double.valueOf(finalRec))) {
                                            if (finalAnswer.getComments().isEmpty()) {
                                                tv.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                tv.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                                            } else {
                                                tv.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                tv.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                                            }
                                        } else {
                                            if (!finalAnswer.getComments().isEmpty()) {
                                                tv.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                tv.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                                            } else {
                                                tv.quest_indicator_comment.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                dialog.dismiss();
                            }

                            @Override
                            public void onPressCancel() {

                            }

                        });

            }
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs after the dialog is opened.
            return false;
        });

    }

    /**
     * Integer twin of initShowDouble: bounds, recommended value and entry are parsed with
     * Integer.parseInt, and the dialog uses TYPE_INTEGER.
     */
    public static void initShowInt(QuestItems qi, QuestionAdapter.QuestViewHolder tv, QuestAnswers finalAnswer,
                                      ViewGroup parent, CallBackListener callBackListener) {
        String res = null;
        int start = 0, last = 0, recom = 0;

        String[] entries = qi.answerRecommend.split(";");
        int i = 0;
        boolean isAnswer = false;
        for (String as : entries) {
            try {
                if (as.startsWith("*") && as.endsWith("*")) {
                    as = as.substring(1, as.length() - 1);
                    tv.aim.setText(as);
                    entries[i] = as;
                    isAnswer = true;
                    // A starred value such as *5.5* is still shown in tv.aim, but this parse
                    // throws and leaves recom at 0.
                    recom = Integer.parseInt(as);
                    isAnswer = true;
                }
            } catch (Exception exce) {
                exce.printStackTrace();
            }
            i++;
        }
        if (!isAnswer)
            tv.aim.setText("");

        if (entries.length >= 2) {
            try {
                start = Integer.parseInt(entries[0]);
                last = Integer.parseInt(entries[entries.length - 1]);
                res = parent.getContext().getString(R.string.from) + " " + start + " " + parent.getContext().getString(R.string.to) + " " + last;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final String finalRes = res;
        final int finalSt = start;
        final int finalLast = last;
        final int finalRec = recom;
        tv.answer.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                tv.tableRowQuest.callOnClick();
                ActivityUtils.showInputDecimalNegative(parent.getContext(), qi.name + " (" + finalRes + ")",
                        parent.getContext().getString(R.string.answerik) + " " + finalRes, finalAnswer.getAnswer(),
                        1024, ActivityUtils.TYPE_INTEGER,
                        new ActivityUtils.InputDecimalCallback() {
                            @Override
                            public void onPressOk(MaterialDialog dialog, EditText input_field, String value) {
                                try {
                                    int number;
                                    if (value.equals(".")) {
                                        if (input_field != null) {
                                            input_field.setError(finalRes);
                                        }
                                        return;
                                    }
                                    // A decimal entry such as 2.5 makes Integer.parseInt throw,
                                    // and the catch rejects it because it is not empty.
                                    number = Integer.parseInt(value);
                                    if (number < finalSt || number > finalLast) {
                                        if (input_field != null) {
                                            input_field.setError(finalRes);
                                        }
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (value.length() > 0) {
                                        if (input_field != null) {
                                            input_field.setError(finalRes);
                                        }
                                        return;
                                    }
                                }
                                tv.answer.setText(value);
                                finalAnswer.setAnswer(value);
                                finalAnswer.updateAnswerInDb(value);
                                if (qi.obligatoryFlag == 1) {
                                    if (value.length() > 0) {
                                        tv.qname.setTextColor(Color.parseColor("#90000000"));
                                    } else
                                        tv.qname.setTextColor(Color.parseColor("#EF5350"));
                                }
                                try {
                                    // Parsed again for the colouring; an empty entry throws here
                                    // and skips the recolouring, as in the double variant.
                                    int number = Integer.parseInt(value);
                                    if (finalRec != 0) {
                                        if (finalRec > number) {
                                            tv.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                                            tv.answer.setTextColor(Color.parseColor("#ffffff"));
                                            callBackListener.updateQIbyMasterSlave(qi, 0);
                                        } else {
                                            tv.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                            tv.answer.setTextColor(Color.parseColor("#ffffff"));
                                            callBackListener.updateQIbyMasterSlave(qi, 1);
                                        }
                                    }
                                    if (qi.ObligatoryCommentId > 0) {
                                        if (((qi.ObligatoryCommentId == 1 && number < qi.ObligatoryCommentValue)) || (qi.ObligatoryCommentId == 2 && number < Double.valueOf(finalRec))) {
                                            if (finalAnswer.getComments().isEmpty()) {
                                                tv.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                tv.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                                            } else {
                                                tv.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                tv.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                                            }
                                        } else {
                                            if (!finalAnswer.getComments().isEmpty()) {
                                                tv.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                tv.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                                            } else {
                                                tv.quest_indicator_comment.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                dialog.dismiss();
                            }

                            @Override
                            public void onPressCancel() {

                            }

                        });

            }
            return false;
        });

    }

    /**
     * Receiver for the static initShow methods, which get state 0 when the entry is below the
     * recommended value and 1 when it is equal or above.
     */
    public interface CallBackListener{
        void updateQIbyMasterSlave(QuestItems qi, int state);
    }

}
