/*
 * Shows a warning dialog about the coming forced end of work when its broadcast arrives.
 * EndWorkHandler registers an instance for the dialog action and schedules that broadcast 15
 * minutes before the end-work alarm. The dialog appears only when no load activity is open and
 * Utils.isScreenOn reports true, and its single OK button closes it.
 */
package renbevio.app.com.renbevio.main.forcedendwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;

import java.util.Date;

public class BroadcastDialog extends BroadcastReceiver {

    /**
     * Context supplied at construction; the dialog is built on it, not on the context handed to
     * onReceive.
     */
    private Context mContext;

    public BroadcastDialog(Context context) {
        this.mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(EndWorkHandler.TAG_LOG, "BroadcastDialog onReceive " + Constants.DATE_TIME_FORMAT.format(new Date(System.currentTimeMillis())));
        // Returns early while the load activity is open, so no dialog is laid over it.
        if (RenbevioContext.getInstance().isLoadActivityOpen()) {
            Log.d(EndWorkHandler.TAG_LOG, "BroadcastDialog onReceive activity load running");
            return;
        }

        try {
            if (Utils.isScreenOn(mContext)) {
                final MaterialDialog alert = new MaterialDialog(mContext);
                alert.setTitle(mContext.getString(R.string.finish_work));
                // The message is the finish-work text, the configured end time, then an info text
                // chosen by mode: mode 1 picks the with-save text and any other value picks the
                // without-save text.
                alert.setMessage(mContext.getString(R.string.finish_work) + " " + LocalSettings.getTimeForcedEndWork() + "" +
                        (LocalSettings.getModeForcedEndWork() == 1 ? mContext.getString(R.string.finish_work_info_with_save) : mContext.getString(R.string.finish_work_info_without_save)));
                alert.setPositiveButton(mContext.getString(R.string.dialog_base_ok), v -> alert.dismiss());
                alert.show();
            }
        } catch (Exception e) {
            Log.e(EndWorkHandler.TAG_LOG, "BroadcastDialog onReceive " + e.getMessage());
        }
    }
}
