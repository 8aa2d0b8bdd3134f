/*
 * Reports whether both the clock and the time zone are set automatically. When either one is not,
 * it shows a prompt that cannot be cancelled, and its button opens the system date settings. A
 * single static dialog reference is shared across calls and is rebuilt only when it is absent or
 * tied to a different context.
 */
package renbevio.app.com.renbevio.main.communication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import renbevio.app.com.renbevio.R;

public class TimeService {

    /**
     * Shared across calls so repeated checks do not stack dialogs; it is cleared after the
     * settings screen opens and replaced when a check comes from a different context.
     */
    private static MaterialDialog dl = null;
    /**
     * Below API 17, where Settings.Global does not exist, the check passes without reading
     * anything. A missing setting defaults to 1, so it also counts as automatic.
     */
    @SuppressLint("ObsoleteSdkInt")
    private static boolean isTimeSetAutomatically(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(context.getContentResolver(),
                 Settings.Global.AUTO_TIME, 1) == 1;
    }

    @SuppressLint("ObsoleteSdkInt")
    private static boolean isTimeZoneSetAutomatically(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(
                        context.getContentResolver(),
                        Settings.Global.AUTO_TIME_ZONE, 1) == 1;
    }

    private static boolean checkAutoTimeSettings(Context context) {
        return isTimeSetAutomatically(context);
    }

    private static boolean checkAutoTimeZoneSettings(Context context) {
        return isTimeZoneSetAutomatically(context);
    }
    public static boolean checkTimeSettings(final Context act){
        // Returns false whenever either setting is off, even if the dialog could not be shown, and
        // returns true only when both are on.
        if(!checkAutoTimeSettings(act) || !checkAutoTimeZoneSettings(act)){
            try {
                // If a dialog is already held for this same context, no new one is built or shown,
                // so repeated checks from one screen do not stack prompts.
                if(dl == null || dl.getBuilder().getContext() != act)
                    dl = new MaterialDialog.Builder(act).title(act.getString(R.string.attention))
                            .content(act.getString(R.string.need_on_time_settings))
                            .positiveText(act.getString(R.string.ok))
                            .cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // With cancelable(false) and autoDismiss(false), this button
                                    // is the only way to close the dialog. dl is cleared only when
                                    // the settings screen opens without throwing; otherwise the
                                    // dialog stays up and is kept.
                                    try {
                                        act.startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
                                        dl = null;
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .cancelable(false).autoDismiss(false).show();
            } catch (Exception e) {e.printStackTrace();}
            return false;
        } else
            return true;
    }
}
