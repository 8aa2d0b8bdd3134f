/*
 * Builds the editable tree row for one yes/no question and keeps its stored answer in step with
 * the checkboxes. On creation it loads the saved answer for the question, or inserts a blank one,
 * and restores the checkbox state and which views are visible. It then wires the listeners. A yes
 * answer shows a date picker, and the chosen date is saved as the comment. A no answer shows a
 * comments field that is filled from a dialog. Clearing both boxes resets the answer to empty. All
 * changes write through the shared QuestAnswers object, and clicks refresh counts on the parent
 * header holder or on the hosting activity.
 */
package renbevio.app.com.renbevio.main.activities.distributing.holders;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.unnamed.b.atv.model.TreeNode;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.OOSActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.dialogs.CommentsOOSDialog;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * createNodeView must run before any listener fires, because every listener reads node,
 * questionItem and questionAnswer, which are assigned there.
 */
public class QuestionOOSEditHolder extends TreeNode.BaseNodeViewHolder<QuestionOOSEditHolder.QuestionItem> {
    private TextView prodName;
    private AutoCompleteTextView textComments;
    /**
     * Shared by all listeners; its answer is "1" for yes, "0" for no and "" for unanswered, and
     * its comment holds either the date or the reason text.
     */
    private QuestAnswers questionAnswer;
    private TreeNode node;
    private QuestionItem questionItem;
    public QuestionOOSEditHolder(Context context) {
        super(context);
    }
    @Override
    public View createNodeView(TreeNode node, final QuestionItem questionItem) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_qestion_oos_edit, null, false);

        try {
            // Kept in fields so the later click listeners can reach the parent node's holder and
            // the item's flags.
            this.node = node;
            this.questionItem = questionItem;
            prodName = (TextView) view.findViewById(R.id.item_header_name);
            final CheckBox checkBoxYes = (CheckBox) view.findViewById(R.id.checkBoxYes);
            final CheckBox checkBoxNo = (CheckBox) view.findViewById(R.id.checkBoxNo);
            final ImageView imageReason = (ImageView) view.findViewById(R.id.ImageViewReason);
            final ImageView imageDate = (ImageView) view.findViewById(R.id.ImageEnterDate);
            final TextView dateName = (TextView) view.findViewById(R.id.textViewTextDate);
            final TextView textViewDate = (TextView) view.findViewById(R.id.textViewDate);
            final LinearLayout commentsLayout = (LinearLayout) view.findViewById(R.id.comments_oos_lay);

            textComments = (AutoCompleteTextView) view.findViewById(R.id.textViewCommentsValue);
            // The watcher is attached before questionAnswer is loaded, but nothing changes the
            // text until after that load, so getQuestionAnswer is not null when the watcher first
            // fires.
            setTextListenerSavingToDBComment(textComments);

            imageDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh calendar per click, so the picker always opens on today's date
                    // rather than on the previously chosen one.
                    final Calendar myCalendar = Calendar.getInstance();
                    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month,
                                              int dayOfMonth) {
                            myCalendar.set(Calendar.YEAR, year);
                            // DatePicker reports a zero-based month, the same convention
                            // Calendar.MONTH uses, so it is stored unchanged.
                            myCalendar.set(Calendar.MONTH, month);
                            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            updateLabel(textViewDate, myCalendar);
                        }
                    };
                    new DatePickerDialog(context, dateListener, myCalendar.get(Calendar.YEAR),
                            myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }

            });

            imageReason.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The dialog writes its result into textComments, and the text watcher then
                    // saves it as the comment.
                    showCommentsDialog(textComments);
                }
            });


            prodName.setText(questionItem.questItem.getName());

            questionAnswer = QuestAnswers.findAnswerByVisitAndQuest(questionItem.questItem.getiD());

            if (questionAnswer == null) {
                // Nothing is stored yet, so a blank answer is inserted; it is marked obligatory
                // when obligatoryFlag is 1.
                questionAnswer = new QuestAnswers(questionItem.questItem.getiD(), false, null, questionItem.questItem.obligatoryFlag == 1);
                questionAnswer.insertAnswerToDb(2);
            } else {
                // Restores a saved "no": the reason views are shown, and setting the comment text
                // also writes it back through the watcher.
                if (questionAnswer.getAnswer().equals("0")) {
                    checkBoxNo.setChecked(true);
                    imageReason.setVisibility(View.VISIBLE);
                    commentsLayout.setVisibility(View.VISIBLE);
                    dateName.setVisibility(View.GONE);
                    imageDate.setVisibility(View.GONE);
                    textComments.setText(questionAnswer.getComments());
                }

                if (questionAnswer.getAnswer().equals("1")) {
                    checkBoxYes.setChecked(true);
                    imageReason.setVisibility(View.GONE);
                    imageDate.setVisibility(View.VISIBLE);
                    commentsLayout.setVisibility(View.GONE);
                    dateName.setVisibility(View.VISIBLE);
                    textViewDate.setVisibility(View.VISIBLE);
                    // for a "yes" answer the comment field holds the entered date
                    if (questionAnswer.getComments().length() > 1)
                        textViewDate.setText(questionAnswer.getComments());
                }
            }
            // An obligatory question that is still unanswered gets a red name; any answered
            // question gets the normal colour, and an unanswered optional one keeps the layout's
            // default colour.
            if (questionItem.questItem.obligatoryFlag == 1)
                if (questionAnswer.getAnswer().equals(""))
                    prodName.setTextColor(Color.parseColor("#EF5350"));
            if (!questionAnswer.getAnswer().equals(""))
                prodName.setTextColor(ContextCompat.getColor(context, R.color.text_opacity90_black));

            // Listeners are attached only after the restore above, so the restoring setChecked
            // calls do not fire them and do not rewrite the database.
            setControls(checkBoxYes, checkBoxNo, imageReason, imageDate, commentsLayout, textViewDate, dateName);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    /**
     * Used when the question has no category header. If the context is not an OOSActivity, the
     * cast fails and the exception is only printed.
     */
    private void recalculateActHeader() {
        try {
            final OOSActivity act = (OOSActivity) context;
            act.recalculateHeader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setControls(final CheckBox checkBoxAllYes, final CheckBox MyCheckBoxNo, final ImageView buttonReason, final ImageView calendar
            , final LinearLayout lay_comments, final TextView tvDateValue, final TextView tvDateName) {

        // Click listeners only recount. A user click toggles the box, and its checked-change
        // listener has already updated the answer before this runs.
        checkBoxAllYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Questions with a categoryRD sit under a header node whose holder keeps the
                // counts, so that holder is recounted instead of the activity.
                if (questionItem.questItem.categoryRD != null) {
                    OSSHeaderTreeItemHolder headerHolder = (OSSHeaderTreeItemHolder) node.getParent().getViewHolder();
                    headerHolder.recalculateCounts();
                } else
                    recalculateActHeader();
            }
        });

        MyCheckBoxNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionItem.questItem.categoryRD != null) {
                    OSSHeaderTreeItemHolder headerHolder = (OSSHeaderTreeItemHolder) node.getParent().getViewHolder();
                    headerHolder.recalculateCounts();
                } else
                    recalculateActHeader();
            }
        });


        checkBoxAllYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked with the state the box already has does not notify again, so this
                // does not recurse.
                checkBoxAllYes.setChecked(isChecked);

                if (isChecked) {
                    // Unchecking "no" runs its listener with false. That listener shows the date
                    // views and hides the comments. Its both-unchecked block is skipped because
                    // "yes" is already checked.
                    MyCheckBoxNo.setChecked(false);
                    buttonReason.setVisibility(View.GONE);
                    calendar.setVisibility(View.VISIBLE);
                    lay_comments.setVisibility(View.GONE);
                    tvDateValue.setVisibility(View.VISIBLE);
                    tvDateName.setVisibility(View.VISIBLE);
                    tvDateValue.setVisibility(View.VISIBLE);
                    tvDateValue.setText("");
                    // Saving an empty comment together with "1" stops an earlier reason text from
                    // being read as a date.
                    getQuestionAnswer().updateAnswerInDbAndCommentInDB("1",  "");
                    questionAnswer.setAnswer("1");
                } else {
                    // Reached when "yes" is unchecked by hand, or indirectly when "no" is checked.
                    // In the second case the "no" listener has already shown the comment views.
                    buttonReason.setVisibility(View.INVISIBLE);
                    calendar.setVisibility(View.GONE);
                    tvDateValue.setVisibility(View.GONE);
                    tvDateName.setVisibility(View.GONE);
                    lay_comments.setVisibility(View.VISIBLE);
                }
                // Both unchecked means unanswered: the empty answer and comment are stored, the
                // fields are cleared (the watcher writes "" again), and every optional view is
                // hidden.
                if (!checkBoxAllYes.isChecked() && !MyCheckBoxNo.isChecked()) {
                    getQuestionAnswer().updateAnswerInDbAndCommentInDB("", "");
                    questionAnswer.setAnswer("");
                    textComments.setText("");
                    tvDateValue.setText("");
                    tvDateValue.setVisibility(View.GONE);
                    tvDateName.setVisibility(View.GONE);
                    lay_comments.setVisibility(View.GONE);
                    buttonReason.setVisibility(View.INVISIBLE);
                    calendar.setVisibility(View.GONE);
                }
                // Recolours the name from the new answer, using the same rule as on creation.
                if (questionItem.questItem.obligatoryFlag == 1)
                    if (questionAnswer.getAnswer().equals(""))
                        prodName.setTextColor(Color.parseColor("#EF5350"));
                if (!questionAnswer.getAnswer().equals(""))
                    prodName.setTextColor(ContextCompat.getColor(context, R.color.text_opacity90_black));

            }
        });


        MyCheckBoxNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyCheckBoxNo.setChecked(isChecked);

                if (isChecked) {
                    // Unchecking "yes" runs its else branch, which shows the comments layout. The
                    // clearing block there is skipped because "no" is already checked.
                    checkBoxAllYes.setChecked(false);
                    calendar.setVisibility(View.GONE);
                    buttonReason.setVisibility(View.VISIBLE);
                    lay_comments.setVisibility(View.VISIBLE);
                    tvDateValue.setVisibility(View.GONE);
                    tvDateName.setVisibility(View.GONE);
                    // The text is cleared before "0" is saved, and the watcher writes the empty
                    // comment as well, so any old date is dropped.
                    textComments.setText("");
                    getQuestionAnswer().updateAnswerInDbAndCommentInDB("0", "");
                    questionAnswer.setAnswer("0");
                } else {
                    // Shows the date views that a following "yes" check uses. If "yes" is also
                    // unchecked, the block below hides them again.
                    calendar.setVisibility(View.VISIBLE);
                    tvDateValue.setVisibility(View.VISIBLE);
                    tvDateName.setVisibility(View.VISIBLE);
                    lay_comments.setVisibility(View.GONE);
                    buttonReason.setVisibility(View.INVISIBLE);
                }
                if (!checkBoxAllYes.isChecked() && !MyCheckBoxNo.isChecked()) {
                    getQuestionAnswer().updateAnswerInDbAndCommentInDB("", "");
                    questionAnswer.setAnswer("");
                    tvDateValue.setText("");
                    textComments.setText("");
                    tvDateValue.setVisibility(View.GONE);
                    tvDateName.setVisibility(View.GONE);
                    lay_comments.setVisibility(View.GONE);
                    buttonReason.setVisibility(View.INVISIBLE);
                    calendar.setVisibility(View.GONE);
                }
                if (questionItem.questItem.obligatoryFlag == 1)
                    if (questionAnswer.getAnswer().equals(""))
                        prodName.setTextColor(Color.parseColor("#EF5350"));
                if (!questionAnswer.getAnswer().equals(""))
                    prodName.setTextColor(ContextCompat.getColor(context, R.color.text_opacity90_black));
            }
        });
    }

    /**
     * Formats the picked date with Convert.FORMAT_ANSWER_DATE in the US locale, shows it, and
     * stores it as the comment while the answer stays "1". Any failure is only printed.
     */
    private void updateLabel(TextView dateEntered, Calendar myCalendar) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(Convert.FORMAT_ANSWER_DATE, Locale.US);
            final String date = sdf.format(myCalendar.getTime());
            dateEntered.setText(date);
            getQuestionAnswer().updateCommentInDb(date);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    QuestAnswers getQuestionAnswer() {
        return this.questionAnswer;
    }

    private void setTextListenerSavingToDBComment(final AutoCompleteTextView txtRemainsValue) {
        try {
            // Disabled so the reason can only come from the comments dialog. Each text change,
            // including a programmatic setText, saves the whole current text as the comment.
            txtRemainsValue.setEnabled(false);
            txtRemainsValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    getQuestionAnswer().updateCommentInDb(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showCommentsDialog(final AutoCompleteTextView textComments) {
        CommentsOOSDialog commentsOOSDialog = new CommentsOOSDialog();
        // The dialog lists comments for the question's category. The cancel listener does nothing
        // beyond the dialog's default dismissal.
        final Dialog dialog = commentsOOSDialog.onCreate(context, questionItem.questItem.questCategoryID);
        commentsOOSDialog.setCancelClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        commentsOOSDialog.setInputCommentListener(new CommentsOOSDialog.OnInputCommentListener() {
            @Override
            public void onCommentChanged(String comment) {
                try {
                    textComments.setText(comment);
                } catch (Exception ex) {
                    ErrorHandler.catchError("Exception in OOS." + "onCommentChanged", ex);
                }
            }
        });

        // Not cancellable, so the back key or an outside touch cannot close it; only the dialog's
        // own buttons can.
        dialog.setCancelable(false);
        dialog.show();
    }


    @Override
    public void toggle(boolean active) {
    }

    /**
     * Node value wrapping the QuestItems that the row edits.
     */
    public static class QuestionItem {
        final QuestItems questItem;

        public QuestionItem(QuestItems questItem) {
            this.questItem = questItem;
        }
    }

}
