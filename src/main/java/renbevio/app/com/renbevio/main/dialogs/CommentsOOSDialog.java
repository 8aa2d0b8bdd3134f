/*
 * Builds an AlertDialog that lets the user give a comment for an out-of-stock category, either by
 * picking one of the category's preset comments from a single-choice list or by typing free text.
 * Both paths write the shared comment field. A list click stores the picked text. The OK button
 * replaces it with any non-empty typed text and then passes the result to the optional input
 * listener. The Cancel button forwards to the optional cancel listener, so both listeners must be
 * set before the user presses a button.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswerComments;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;

public class  CommentsOOSDialog {

    public interface OnInputCommentListener {
        void onCommentChanged(String comment);
    }
    private DialogInterface.OnClickListener cancelClickListener = null;
    private OnInputCommentListener inputCommentListener = null;
    private EditText textComment;
    /**
     * Shared by the list click and the OK handler. It is never reset, so when the user neither
     * picks nor types, OK reports null or a value left by an earlier dialog built by the same
     * instance.
     */
    private String comment;
    public void setCancelClickListener(DialogInterface.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }
    public void setInputCommentListener(OnInputCommentListener inputCommentListener) {
        this.inputCommentListener = inputCommentListener;
    }
    /**
     * The context is cast to Activity to get the layout inflater. Any exception, including a
     * failed cast, is sent to ErrorHandler and null is returned, so callers must check the result.
     * OOSCategory selects which preset comments the list shows.
     */
    public Dialog onCreate(Context context, String OOSCategory)  {
        Dialog dialog = null;
        try {
            View alertDialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.comments_oos, (ViewGroup) ((Activity) context).findViewById(R.id.OOS_comments));
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(alertDialogView);
            final String docSalePositive = context.getResources().getString(R.string.doc_sale_comments_cancel);
            final ListView listView_com = (ListView) alertDialogView.findViewById(R.id.list_comments_oos);
            ArrayList<String> commentList = QuestAnswerComments.getAnswerFormatsNameArrayByCatID(OOSCategory);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.dialog_single_cklick, commentList);
            listView_com.setAdapter(arrayAdapter);
            listView_com.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView_com.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                     // Picking an item only records it and echoes it in a toast; the input
                     // listener is not called until OK is pressed.
                     comment = listView_com.getAdapter().getItem(position).toString();
                    Toast.makeText(context, listView_com.getAdapter().getItem(position).toString(), Toast.LENGTH_LONG).show();
                }
            });

            alertDialogBuilder
                    .setNegativeButton(docSalePositive, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Without a cancel listener the button just closes the dialog.
                            if (cancelClickListener != null) {
                                cancelClickListener.onClick(dialog, which);
                            }
                        }
                    });

            alertDialogBuilder
                    .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // Typed text takes precedence over the comment picked from the list
                                if(!textComment.getText().toString().equals("")){
                                    comment = textComment.getText().toString();
                                }
                                if (inputCommentListener!=null) {
                                    inputCommentListener.onCommentChanged(comment);
                                }
                            } catch (Exception ex) {
                                ErrorHandler.catchError("Exception in docSaleCommentsDialog", ex);
                            }
                        }
                    });
            // Looked up before create so the OK handler, which runs later, can read the typed text
            // through the field.
            textComment = alertDialogView.findViewById(R.id.comment);
            dialog = alertDialogBuilder.create();
        }catch (Exception ex) {
            ErrorHandler.catchError("Exception in docSaleCommentsDialog.onCreate", ex);
        }
        return dialog;
    }




}
