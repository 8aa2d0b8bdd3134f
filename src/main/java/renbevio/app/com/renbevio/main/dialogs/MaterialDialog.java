package renbevio.app.com.renbevio.main.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The app's dialog: title, message or a view, and two buttons. A button runs only its listener;
 * the listener closes the dialog with dismiss() when it is done. The AlertDialog is built by show().
 */
public class MaterialDialog {

    private final Context mContext;
    private AlertDialog mAlertDialog;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private View mView;
    private CharSequence mPositiveText;
    private View.OnClickListener mPositiveListener;
    private CharSequence mNegativeText;
    private View.OnClickListener mNegativeListener;
    private boolean mCanceledOnTouchOutside = true;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public MaterialDialog(Context context) {
        this.mContext = context;
    }

    public MaterialDialog setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle = title;
        if (mAlertDialog != null) {
            mAlertDialog.setTitle(title);
        }
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(mContext.getString(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage = message;
        if (mAlertDialog != null) {
            mAlertDialog.setMessage(message);
        }
        return this;
    }

    public MaterialDialog setView(View view) {
        mView = view;
        return this;
    }

    public MaterialDialog setContentView(View view) {
        return setView(view);
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setPositiveButton(mContext.getString(resId), listener);
    }

    public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        bindButton(DialogInterface.BUTTON_POSITIVE, text, listener);
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(mContext.getString(resId), listener);
    }

    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        bindButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        if (mAlertDialog != null) {
            mAlertDialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        if (mAlertDialog != null) {
            mAlertDialog.setOnDismissListener(listener);
        }
        return this;
    }

    public void show() {
        if (mAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            if (mTitle != null) {
                builder.setTitle(mTitle);
            }
            if (mMessage != null) {
                builder.setMessage(mMessage);
            }
            if (mView != null) {
                if (mView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mView.getParent()).removeView(mView);
                }
                builder.setView(mView);
            }
            // Listeners are set on the buttons after show(), so a click does not close the dialog.
            if (mPositiveText != null) {
                builder.setPositiveButton(mPositiveText, null);
            }
            if (mNegativeText != null) {
                builder.setNegativeButton(mNegativeText, null);
            }
            mAlertDialog = builder.create();
            mAlertDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            mAlertDialog.setOnDismissListener(mOnDismissListener);
        }
        mAlertDialog.show();
        bindButton(DialogInterface.BUTTON_POSITIVE, mPositiveText, mPositiveListener);
        bindButton(DialogInterface.BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
    }

    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public AlertDialog getmAlertDialog() {
        return mAlertDialog;
    }

    private void bindButton(int which, CharSequence text, View.OnClickListener listener) {
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            return;
        }
        Button button = mAlertDialog.getButton(which);
        if (button != null) {
            button.setText(text);
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
            button.setOnClickListener(listener);
        }
    }

    /**
     * Sizes a ListView inside a scrolling dialog to show all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        }
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
