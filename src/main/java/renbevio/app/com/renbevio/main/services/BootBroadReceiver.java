package renbevio.app.com.renbevio.main.services;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.afollestad.materialdialogs.MaterialDialog;
import com.instacart.library.truetime.TrueTime;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.communication.TimeService;
import renbevio.app.com.renbevio.main.forcedendwork.EndWorkHandler;

import java.util.concurrent.TimeUnit;

/**
 * After a reboot, starts the clock and GPS track services again as the settings ask and sets the
 * forced end of work anew (alarms do not outlive a reboot). Also holds the checks of the device
 * time the start screen runs.
 */
public class BootBroadReceiver extends BroadcastReceiver {

    /**
     * A device clock further than this from the NTP time, in the settings' time zone, is wrong.
     */
    static final long MAX_TIME_DIFFERENCE = TimeUnit.MINUTES.toMillis(5);

    private static MaterialDialog wrongTimeDialog = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        try {
            if (RenbevioContext.getInstance().getContext() == null) {
                RenbevioContext.getInstance().setContext(context.getApplicationContext());
            }
            if (LocalSettings.isNeedTime()) {
                startService(context, ForegroundService.class);
            }
            if (LocalSettings.getPeriodSynchronizeGPS() > 0) {
                startService(context, ForegroundServiceLocation.class);
            }
            EndWorkHandler.getInstance().start(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startService(Context context, Class<?> service) {
        Intent intent = new Intent(context.getApplicationContext(), service);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getApplicationContext().startForegroundService(intent);
        } else {
            context.getApplicationContext().startService(intent);
        }
    }

    /**
     * Asks for the automatic date and time settings when the settings demand them and, when the
     * time must be checked and TrueTime has no NTP time yet, shows (with showDialog) the dialog
     * that stays until the clock service gets it.
     */
    public static void checkTime(Context context, boolean showDialog) {
        try {
            if (LocalSettings.isEnableAutoTimeSettings()) {
                TimeService.checkTimeSettings(context);
            }
            if (showDialog && LocalSettings.isNeedTime() && !TrueTime.isInitialized() && context instanceof Activity) {
                ForegroundService.showNoInitDl((Activity) context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Probes the NTP server, as the clock service does.
     */
    public static boolean isPortOpen() {
        return ForegroundService.isPortOpen();
    }

    /**
     * Compares the NTP time shown in the zone tz with the device time (both as device-zone
     * millis) and, when they differ by more than MAX_TIME_DIFFERENCE, warns with the difference
     * in hours and minutes. Returns whether the device time was flagged.
     */
    public static boolean printDifference(long trueTime, long deviceTime, Context context, String tz) {
        long different = Math.abs(deviceTime - trueTime);
        if (different <= MAX_TIME_DIFFERENCE) {
            return false;
        }
        long hours = TimeUnit.MILLISECONDS.toHours(different);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(different) % 60;
        String text = context.getString(R.string.wrong_device_time, tz, hours, minutes);
        try {
            if (wrongTimeDialog == null || !wrongTimeDialog.isShowing()) {
                wrongTimeDialog = new MaterialDialog.Builder(context)
                        .title(context.getString(R.string.attention))
                        .content(text)
                        .positiveText(context.getString(R.string.ok))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
