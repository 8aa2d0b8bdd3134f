/*
 * Builds Android alert dialogs with a coloured custom title view, an optional single-choice list
 * and caller-supplied buttons, and also builds an indeterminate progress dialog. Every public show
 * overload passes defaults to one private show: no icon, no cancel listener, no items, checked
 * index 0 and no stretching. That private show then builds and displays the dialog at once. The
 * getMessageBox overloads build a similar dialog, but with a style theme, and return it unshown.
 * CustomDialogButton carries the slot, label and listener that each builder passes to setButton.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.List;

public class CustomDialog {

    /**
     * A single message comes back as is, with no dash or newline. For longer lists each entry ends
     * with '\n', so the result keeps a trailing newline: ["a","b"] with dashes gives "- a\n- b\n".
     * An empty list skips the loop and returns "".
     */
    public static String formatMessages(List<String> messages, boolean withDashes) {
        if (messages.size() == 1)
            return messages.get(0);

        StringBuilder builder = new StringBuilder();
        for (String message : messages) {
            if (withDashes)
                builder.append("- ");
            builder.append(message);
            builder.append('\n');
        }
        return builder.toString();
    }

    /**
     * Adds one positive "OK" button whose listener does nothing, so a click only closes the dialog
     * through the default AlertDialog button behaviour.
     */
    public static void show(Context context, String title, String message) {
        show(context, title, message,
                new CustomDialogButton[]{new CustomDialogButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                })}
        );
    }

    public static void show(Context context, String title, String message, CustomDialogButton[] buttons) {
        show(context, title, message, 0, buttons, null, null, 0, null, false);
    }

    public static void show(Context context, String title, String message, int iconResId, CustomDialogButton[] buttons) {
        show(context, title, message, iconResId, buttons, null, null, 0, null, false);
    }

    public static void show(Context context, String title, String message, CustomDialogButton[] buttons, boolean stretchButtons) {
        show(context, title, message, 0, buttons, null, null, 0, null, stretchButtons);
    }

    public static void show(Context context, String title, String message, CustomDialogButton[] buttons, DialogInterface.OnCancelListener cancelListener) {
        show(context, title, message, 0, buttons, cancelListener, null, 0, null, false);
    }

    public static void show(Context context, String title, String message, CustomDialogButton[] buttons, DialogInterface.OnCancelListener cancelListener, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        show(context, title, message, 0, buttons, cancelListener, items, checkedItem, listener, false);
    }

    /**
     * Items must be set on the builder before create(). Everything else is applied to the created
     * dialog.
     */
    private static void show(Context context, String title, String message, int iconResId, CustomDialogButton[] buttons, DialogInterface.OnCancelListener cancelListener, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener, boolean stretchButtons) {
        try {
            AlertDialog.Builder d = new AlertDialog.Builder(context);

            if (items != null) {
                // The adapter inflates rows from the app-wide context held by RenbevioContext, not
                // from the context passed in, and uses the dialog_singlechoice row layout.
                ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(RenbevioContext.getInstance().getContext(), R.layout.dialog_singlechoice, items);
                d.setSingleChoiceItems(adapter, checkedItem, listener);
            }

            AlertDialog dialog = d.create();

            // The overloads pass 0 when no icon is wanted, and setIcon(0) shows no icon.
            dialog.setIcon(iconResId);

            // getListView is non-null only when a list was set, so this padding applies only to
            // the choice list.
            if (dialog.getListView() != null)
                dialog.getListView().setPadding(25, 23, 20, 25);

            // When items are given, the message text is dropped.
            if (items == null)
                dialog.setMessage(message);

            CustomDialogButton b;

            // A null array adds no buttons. Two entries for the same slot leave only the later
            // one, because setButton replaces the earlier one.
            if (buttons != null)
                for (int i = 0; i < buttons.length; i++) {
                    b = buttons[i];
                    dialog.setButton(b.whichButton, b.text, b.listener);
                }

            if (cancelListener != null)
                dialog.setOnCancelListener(cancelListener);

            // Title text is 20sp white on the primary colour, padded on all four sides by dip2px.
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(20);
            titleView.setTextColor(context.getResources().getColor(R.color.white));
            titleView.setBackgroundResource(R.color.primary);
            titleView.setPadding(dip2px(context), dip2px(context), dip2px(context), dip2px(context));

            LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            titleView.setLayoutParams(params);
            dialog.setCustomTitle(titleView);

            // show() must come before the stretching below, because getButton returns the button
            // views only after the dialog has been shown.
            dialog.show();

            // Make all three buttons share the row equally and use a dimmed text color
            if (stretchButtons) {
                // All three slots are fetched whether or not a button was set. The casts work only
                // if the button bar lays its buttons out in a LinearLayout. Weight 1 on each makes
                // the visible buttons split the row equally.
                Button btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) btn.getLayoutParams();
                layoutParams1.weight = 1f;
                btn.setTextColor(Color.parseColor("#90000000"));
                layoutParams1.height = LinearLayout.LayoutParams.MATCH_PARENT;

                btn = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                layoutParams1 = (LinearLayout.LayoutParams) btn.getLayoutParams();
                btn.setTextColor(Color.parseColor("#90000000"));
                layoutParams1.weight = 1f;
                layoutParams1.height = LinearLayout.LayoutParams.MATCH_PARENT;

                btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                layoutParams1 = (LinearLayout.LayoutParams) btn.getLayoutParams();
                btn.setTextColor(Color.parseColor("#90000000"));
                layoutParams1.weight = 1f;
                layoutParams1.height = LinearLayout.LayoutParams.MATCH_PARENT;
            }

        } catch (Exception ex) {
            // Any failure while building or showing is logged with the title as tag, then handed
            // to ErrorHandler. The caller gets no exception and no dialog.
            Log.e(title, message);
            ErrorHandler.catchError(title, ex);
        }
    }

    public static AlertDialog getMessageBox(Context context, String title, String message, CustomDialogButton[] buttons) {
        return getMessageBox(context, title, message, buttons, null, null, 0, null);
    }

    public static AlertDialog getMessageBox(Context context, String title, String message, CustomDialogButton[] buttons, DialogInterface.OnCancelListener cancelListener) {
        return getMessageBox(context, title, message, buttons, cancelListener, null, 0, null);
    }

    /**
     * Unlike show, this uses the MyAlertDialogStyle theme, the plain array list instead of the
     * custom row layout, and no icon, and it never calls show(). If an exception occurs before
     * create(), it returns null. If it occurs later, the dialog comes back partly set up. Either
     * way the exception is only logged and does not reach ErrorHandler.
     */
    private static AlertDialog getMessageBox(Context context, String title, String message, CustomDialogButton[] buttons, DialogInterface.OnCancelListener cancelListener, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        AlertDialog parentDialog = null;
        try {
            AlertDialog.Builder d = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);

            if (items != null) {
                d.setSingleChoiceItems(items, checkedItem, listener);
            }

            parentDialog = d.create();

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(20);
            titleView.setTextColor(context.getResources().getColor(R.color.white));
            titleView.setBackgroundResource(R.color.primary);
            titleView.setPadding(dip2px(context), dip2px(context), dip2px(context), dip2px(context));

            LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            titleView.setLayoutParams(params);
            parentDialog.setCustomTitle(titleView);

            if (items == null) {
                parentDialog.setMessage(message);
            }

            CustomDialogButton b;
            if (buttons != null)
                for (CustomDialogButton button : buttons) {
                    b = button;
                    parentDialog.setButton(b.whichButton, b.text, b.listener);
                }

            if (cancelListener != null)
                parentDialog.setOnCancelListener(cancelListener);

        } catch (Exception ex) {
            Log.e(title, message, ex);
        }
        return parentDialog;
    }

    /**
     * The message comes from the doc_sale_progressMessage string resource.
     */
    public static ProgressDialog showProgressDialog(Context context) {
        return showProgressDialog(context, context.getResources().getString(R.string.doc_sale_progressMessage));
    }

    /**
     * The dialog is indeterminate and not cancelable, so the back key cannot close it. The caller
     * must keep the returned dialog and dismiss it.
     */
    private static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * whichButton takes a DialogInterface slot constant such as BUTTON_POSITIVE. The builders read
     * the package-private fields directly. Setters called after a dialog is built do not change
     * that dialog, because setButton has already taken the values.
     */
    public static class CustomDialogButton {
        int whichButton;
        CharSequence text;
        DialogInterface.OnClickListener listener;

        public CustomDialogButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
            this.whichButton = which;
            this.text = text;
            this.listener = listener;
        }

        public int getWhichButton() {
            return whichButton;
        }

        public void setWhichButton(int whichButton) {
            this.whichButton = whichButton;
        }

        public CharSequence getText() {
            return text;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public DialogInterface.OnClickListener getListener() {
            return listener;
        }

        public void setListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Always converts a fixed 20dp to pixels and rounds to the nearest pixel by adding 0.5 before
     * truncating. At density 1.33, 20 × 1.33 = 26.6, plus 0.5 is 27.1, giving 27 px.
     */
    private static int dip2px(Context c)
    {
        final float scale = c.getResources().getDisplayMetrics().density;
        return (int) (20 * scale + 0.5f);
    }
}
