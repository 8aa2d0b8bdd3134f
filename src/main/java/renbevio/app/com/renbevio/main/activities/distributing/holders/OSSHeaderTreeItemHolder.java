/*
 * Builds and drives the header row of one category in a question tree. createNodeView inflates the
 * row, shows a counter of child rows against products in the category, and wires four bulk
 * actions: all-Yes, all-No, a date and a comment. Each bulk action asks for confirmation and then
 * writes the chosen value into every child row, reaching each child's view through that child
 * node's view holder. The node and header item saved by createNodeView are used by all later
 * calls, so it must run first. After bulk changes, recalculateCounts refreshes the counter and
 * asks the hosting OOSActivity to recalculate its header.
 */
package renbevio.app.com.renbevio.main.activities.distributing.holders;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.unnamed.b.atv.model.TreeNode;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.OOSActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.dialogs.CommentsOOSDialog;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class OSSHeaderTreeItemHolder extends TreeNode.BaseNodeViewHolder<OSSHeaderTreeItemHolder.OOSHeaderItem> {

    private TextView tvValue, tvCounter;

    private RelativeLayout nodeLayout;

    private ImageView arrowView,imageViewReasonsToAll, calendar_button;

    /**
     * Header item from the last createNodeView; its catID, catRD and qHeader feed the comments
     * dialog and the counter.
     */
    private OOSHeaderItem info;

    /**
     * Created on the first tap of the title and reused afterwards, so the styled title is built
     * only once.
     */
    private ProgressDialog pd;

    /**
     * Tree node this row belongs to; its children are the question rows that every bulk action
     * walks.
     */
    private TreeNode node;

    public OSSHeaderTreeItemHolder(Context context) {
        super(context);
    }


    @Override
    public View createNodeView(final TreeNode node, final OOSHeaderItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_oos_header, null, false);

        try {
            this.node = node;
            this.info = value;
            tvValue = (TextView) view.findViewById(R.id.item_header_name);
            tvValue.setText(value.text);
            imageViewReasonsToAll = (ImageView) view.findViewById(R.id.imageViewReasonsToAll);
            arrowView = (ImageView) view.findViewById(R.id.node_image);

            tvCounter = (TextView) view.findViewById(R.id.textViewCounter);
            // Counter reads children/products, e.g. 3 child rows and 12 products in the category
            // give "3/12".
            String calculationCounter = String.valueOf(node.size()+ "/" + QuestAnswers.getCountOfProductsInCategory(value.catRD, value.qHeader));
            tvCounter.setText(calculationCounter);
            nodeLayout = (RelativeLayout) view.findViewById(R.id.node_layout);

            CheckBox checkBoxAllYes = (CheckBox)view.findViewById(R.id.checkBoxAllYes);
            CheckBox checkBoxNo = (CheckBox)view.findViewById(R.id.checkBoxAllNo);
            calendar_button = (ImageView)view.findViewById(R.id.ImageViewDateToall);

            // The reasons and calendar icons are passed in so the confirmation listeners on the
            // Yes/No boxes can show or hide them.
            setControls(checkBoxAllYes, checkBoxNo, imageViewReasonsToAll, calendar_button);

            imageViewReasonsToAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCommentsDialog();
                }
            });
        } catch (Exception e) {
            // Errors while binding are only printed; the title and calendar listeners below are
            // still attached.
            e.printStackTrace();
        }

        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog gets a custom styled title and is not cancelable, so the
                // user cannot tap again while the node expands or collapses.
                if (pd == null) {
                    pd = new ProgressDialog(context);
                    TextView title = new TextView(context);
                    title.setText(context.getResources().getString(R.string.dialog_load));
                    pd.setMessage(context.getResources().getString(R.string.dialog_load_text));
                    title.setTextSize(20);
                    title.setTextColor(ContextCompat.getColor(context, R.color.white));
                    title.setBackgroundResource(R.color.primary);
                    title.setPadding(25, 23, 20, 25);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    title.setLayoutParams(params);
                    pd.setCustomTitle(title);
                    pd.setCancelable(false);
                    pd.show();
                } else {
                    pd.show();
                }

                // Short delay so the progress dialog is drawn before the tree expands or collapses
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Expands a collapsed node and collapses an expanded one, then dismisses
                        // the dialog if it is still on screen.
                        if (!node.isExpanded()) {
                            tView.expandNode(node);
                        } else {
                            tView.collapseNode(node);
                        }
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }, 50);
            }
        });

        calendar_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calendar starts at now, so the picker opens on today's date; the picked day
                // overwrites only year, month and day.
                final Calendar myCalendar = Calendar.getInstance();
                final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar.MONTH, so they pass
                        // through unchanged.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // Only an OK button is defined, so the date reaches the children only when
                        // it is pressed.
                        CustomDialog.CustomDialogButton[] btns = new CustomDialog.CustomDialogButton[]{
                                new CustomDialog.CustomDialogButton(DialogInterface.BUTTON_POSITIVE, context.getResources().
                                        getString(R.string.dialog_base_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Locale.US keeps the formatted date independent of the
                                        // device locale.
                                        SimpleDateFormat sdf = new SimpleDateFormat(Convert.FORMAT_ANSWER_DATE, Locale.US);
                                        String currentDate = sdf.format(myCalendar.getTime());
                                        List<TreeNode> childs = node.getChildren();
                                        for (int i = 0; i < childs.size(); i++) {
                                            View questionView = childs.get(i).getViewHolder().getView();
                                            TextView editText = (TextView) questionView.findViewById(R.id.textViewDate);
                                            // Each child holder must be a QuestionOOSEditHolder;
                                            // the last-index flag makes updateLabel recalculate
                                            // the counter once, e.g. with 4 children only i == 3
                                            // passes true.
                                            updateLabel(editText, currentDate, ((QuestionOOSEditHolder) childs.get(i).getViewHolder()).getQuestionAnswer(), ((i == childs.size() - 1) ? true : false));
                                        }
                                    }
                                })};

                        AlertDialog messageBox = CustomDialog.getMessageBox(context,
                                context.getResources().getString(R.string.title_attention),
                                context.getResources().getString(R.string.to_all_cat),
                                btns);
                        // Touching outside does not dismiss the box, so the user must answer it.
                        messageBox.setCanceledOnTouchOutside(false);
                        messageBox.show();
                    }

                };
                    new DatePickerDialog(context, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        return view;
    }


    /**
     * Active restyles the row with the accent background and white icons and text; inactive
     * returns to a white background with dark text and accent icons.
     */
    @Override
    public void toggle(boolean active) {
        if (active) {
            nodeLayout.setBackgroundResource(R.color.accent);
            arrowView.setImageResource(R.drawable.ic_arrow_drop_up_white_48dp);
            tvValue.setTextColor(ContextCompat.getColor(context, R.color.white));
            calendar_button.setImageResource(R.drawable.ic_date_range_white_36dp);
            tvCounter.setTextColor(ContextCompat.getColor(context, R.color.white));
            imageViewReasonsToAll.setImageResource(R.drawable.ic_comment_white_36dp);
        } else {
            nodeLayout.setBackgroundResource(R.color.white);
            arrowView.setImageResource(R.drawable.ic_arrow_drop_down_black_48dp);
            tvValue.setTextColor(ContextCompat.getColor(context, R.color.text_opacity90_black));
            calendar_button.setImageResource(R.drawable.ic_callen_accent);
            tvCounter.setTextColor(ContextCompat.getColor(context, R.color.text_opacity90_black));
            imageViewReasonsToAll.setImageResource(R.drawable.ic_ccomment_accent);
        }
    }

    /**
     * Rebuilds the counter from the current child count and product count, then asks the hosting
     * activity to refresh its header. The context must be an OOSActivity; otherwise the cast fails
     * after the counter was already set, and the exception is only printed.
     */
    void recalculateCounts() {
        try {

            String calculationCounter = String.valueOf(node.size()) +
                    "/" +
                    String.valueOf(QuestAnswers.getCountOfProductsInCategory(info.catRD, info.qHeader));
            tvCounter.setText(calculationCounter);

            ((OOSActivity) context).recalculateHeader();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each click on the Yes-to-all or No-to-all box is first undone, and a confirmation box is
     * shown. Only OK applies the new state to every child and restores it on the header; Cancel
     * leaves the click undone.
     */
    private void setControls(final CheckBox checkBoxAllYes, final CheckBox checkBoxNo, final ImageView buttonReasonsTall,
                             final ImageView callendar_to_all) {

        checkBoxAllYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Revert the click until the user confirms it in the dialog
                final boolean isChecked = checkBoxAllYes.isChecked();
                checkBoxAllYes.setChecked(!checkBoxAllYes.isChecked());

                // isChecked holds the state the user clicked towards. It is read before the revert
                // above, so OK applies that state and not the reverted one.
                CustomDialog.CustomDialogButton[] btns = new CustomDialog.CustomDialogButton[]{
                        new CustomDialog.CustomDialogButton(DialogInterface.BUTTON_POSITIVE, context.getResources().
                                getString(R.string.dialog_base_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                List<TreeNode> childs = node.getChildren();

                                // Sets each child's Yes box to the confirmed state; the counter is
                                // recalculated once, on the last child, so a header with no
                                // children never recalculates.
                                for (int i = 0; i < childs.size(); i++) {
                                    final View questionView = childs.get(i).getViewHolder().getView();
                                    final CheckBox editText = (CheckBox) questionView.findViewById(R.id.checkBoxYes);
                                    editText.setChecked(isChecked);
                                    if (i == (childs.size() - 1))
                                        ((OSSHeaderTreeItemHolder) node.getViewHolder()).recalculateCounts();
                                }
                                checkBoxAllYes.setChecked(isChecked);
                                // Confirming Yes clears the No box, removes the reasons icon and
                                // shows the date-to-all icon; clearing Yes hides the reasons icon
                                // but keeps its space, and removes the calendar.
                                if (isChecked) {
                                    checkBoxNo.setChecked(false);
                                    buttonReasonsTall.setVisibility(View.GONE);
                                    callendar_to_all.setVisibility(View.VISIBLE);
                                } else {
                                    buttonReasonsTall.setVisibility(View.INVISIBLE);
                                    callendar_to_all.setVisibility(View.GONE);
                                }
                            }
                        }),
                        new CustomDialog.CustomDialogButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().
                                getString(R.string.dialog_base_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                };

                AlertDialog messageBox = CustomDialog.getMessageBox(context,
                        context.getResources().getString(R.string.title_attention),
                        context.getResources().getString(R.string.to_all_cat_text),
                        btns);
                messageBox.setCanceledOnTouchOutside(false);
                messageBox.show();
            }
        });

        checkBoxNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Revert the click until the user confirms it in the dialog
                final boolean isChecked =  checkBoxNo.isChecked();
                checkBoxNo.setChecked(!checkBoxNo.isChecked());

                CustomDialog.CustomDialogButton[] btns = new CustomDialog.CustomDialogButton[]{
                        new CustomDialog.CustomDialogButton(DialogInterface.BUTTON_POSITIVE, context.getResources().
                                getString(R.string.dialog_base_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                List<TreeNode> childs = node.getChildren();

                                // Same as for Yes, but on each child's No box, again recalculating
                                // only after the last child.
                                for (int i = 0; i < childs.size(); i++) {
                                    final View questionView = childs.get(i).getViewHolder().getView();
                                    final CheckBox editText = (CheckBox) questionView.findViewById(R.id.checkBoxNo);
                                    editText.setChecked(isChecked);
                                    if (i == (childs.size() - 1))
                                        ((OSSHeaderTreeItemHolder) node.getViewHolder()).recalculateCounts();
                                }
                                checkBoxNo.setChecked(isChecked);
                                // Confirming No clears the Yes box, removes the calendar and shows
                                // the reasons icon; clearing No leaves both icons hidden.
                                if (isChecked) {
                                    checkBoxAllYes.setChecked(false);
                                    callendar_to_all.setVisibility(View.GONE);
                                    buttonReasonsTall.setVisibility(View.VISIBLE);
                                } else {
                                    buttonReasonsTall.setVisibility(View.INVISIBLE);
                                    callendar_to_all.setVisibility(View.GONE);
                                }
                            }
                        }),
                        new CustomDialog.CustomDialogButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().
                                getString(R.string.dialog_base_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                };

                AlertDialog messageBox = CustomDialog.getMessageBox(context,
                        context.getResources().getString(R.string.title_attention),
                        context.getResources().getString(R.string.to_all_cat_text),
                        btns);
                messageBox.setCanceledOnTouchOutside(false);
                messageBox.show();
            }

        });
    }

    /**
     * Opens the comments dialog for this category's catID. An entered comment is not applied at
     * once: a confirmation box follows, and OK writes the comment into every child's comments
     * label and stores it through that child's QuestAnswers.
     */
    private void showCommentsDialog() {
        CommentsOOSDialog commentsDialogInformerController = new CommentsOOSDialog();
        Dialog d = commentsDialogInformerController.onCreate(context, info.catID);

        commentsDialogInformerController.setCancelClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        commentsDialogInformerController.setInputCommentListener(new CommentsOOSDialog.OnInputCommentListener() {
            @Override
            public void onCommentChanged(final String comments) {
                try {
                    CustomDialog.CustomDialogButton[] btns = new CustomDialog.CustomDialogButton[]{
                            new CustomDialog.CustomDialogButton(DialogInterface.BUTTON_POSITIVE, context.getResources().
                                    getString(R.string.dialog_base_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    List<TreeNode> childs = node.getChildren();
                                    for (int i = 0; i < childs.size(); i++) {
                                        View questionView = childs.get(i).getViewHolder().getView();
                                        TextView editText = (TextView) questionView.findViewById(R.id.textViewCommentsValue);
                                        editText.setText(comments);
                                        // Each child holder must be a QuestionOOSEditHolder to
                                        // reach its answer object.
                                        QuestAnswers questAnswers = ((QuestionOOSEditHolder) childs.get(i)
                                                .getViewHolder()).getQuestionAnswer();
                                        questAnswers.updateCommentInDb(comments);
                                    }
                                }
                            }),
                            new CustomDialog.CustomDialogButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().
                                    getString(R.string.dialog_base_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                    };

                    AlertDialog messageBox = CustomDialog.getMessageBox(context,
                            context.getResources().getString(R.string.title_attention),
                            context.getResources().getString(R.string.to_all_cat_text),
                            btns);
                    messageBox.setCanceledOnTouchOutside(false);
                    messageBox.show();
                } catch (Exception e) {
                    // Failures while building the confirmation are reported to ErrorHandler rather
                    // than only printed.
                    ErrorHandler.catchError("Exception in OOSHeader", e);

                }
            }
        });
        // Not cancelable, so the dialog closes only through its own buttons.
        d.setCancelable(false);
        d.show();
    }

    /**
     * Immutable data behind a header row: text is the title, catID selects the comments, and catRD
     * with qHeader select the product count.
     */
    public static class OOSHeaderItem {
        final String text;
        final String catID;
        final String qHeader;
        final String catRD;

        public OOSHeaderItem(String text, String catID, String qHeader, String catRD) {
            this.text = text;
            this.catID = catID;
            this.qHeader = qHeader;
            this.catRD = catRD;
        }
    }

    /**
     * Applies one picked date to one child. It shows the date in the child's date label, sets it
     * as the answer, recalculates the counter when this is the last child, and passes the same
     * date to updateCommentInDb. Any exception is printed, and the caller's loop moves on to the
     * next child.
     */
    private void updateLabel(TextView editText, String currentDate, QuestAnswers questAnswers, boolean lastQuestion) {
        try {

            editText.setText(currentDate);
            questAnswers.setAnswer(currentDate);

            if (lastQuestion)
                ((OSSHeaderTreeItemHolder) node.getViewHolder())
                        .recalculateCounts();

            questAnswers.updateCommentInDb(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
