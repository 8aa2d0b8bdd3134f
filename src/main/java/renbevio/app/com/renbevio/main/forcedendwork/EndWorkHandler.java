/*
 * Schedules the forced end-of-work alarm and the warning dialog that comes before it. A single
 * process-wide instance reads the configured end time in start. It then sets an alarm that
 * broadcasts to BroadcastEndWork at that time and a second one 15 minutes earlier for the dialog
 * action, which the BroadcastDialog registered in onCreate receives. stop cancels both alarms,
 * unregisters the dialog receiver and sets a flag so that onCreate skips registration until start
 * registers the receiver again.
 */
package renbevio.app.com.renbevio.main.forcedendwork;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;

import java.util.Calendar;
import java.util.Date;

//Отвечает за создание обработчика действий для автозавершения работы.
public class EndWorkHandler {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static EndWorkHandler _instance;

    /**
     * Action shared by the dialog alarm intent and the receiver's IntentFilter; both must carry
     * the same string.
     */
    private static final String BROADCAST_END_WORK_DIALOG = "renbevio.app.com.renbevio.endworkbroadcastdialog";

    public static final String TAG_LOG = "RENBEVIO_endWorkHandler";
    private PendingIntent pendingIntent, pendingIntentDialog;
    private AlarmManager alarmManager;
    private BroadcastDialog broadcastDialog;
    /**
     * Last value read by start; here it is only logged.
     */
    private static String timeEndWorkSettings;

    /**
     * Set by stop and cleared by start. While true, onCreate stores the receiver but does not
     * register it.
     */
    private boolean dontNeedRegisterReceiver = false;

    public static EndWorkHandler getInstance() {
        if (_instance == null) {
            _instance = new EndWorkHandler();
        }
        return _instance;
    }

    private EndWorkHandler() {
    }

    public void onCreate(Context context, BroadcastDialog broadcastDialog) {
        Log.d(TAG_LOG, "onCreate " + context + ", timeEndWorkSettings '" + timeEndWorkSettings + "'");
        // The receiver is stored before the flag check so that later start and stop calls can
        // register or unregister it.
        this.broadcastDialog = broadcastDialog;
        if (dontNeedRegisterReceiver) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter(BROADCAST_END_WORK_DIALOG);
        context.registerReceiver(broadcastDialog, intentFilter);
    }

    public void onDestroy(Context context, BroadcastDialog broadcastDialog) {
        Log.d(TAG_LOG, "onDestroy " + context + ", timeEndWorkSettings '" + timeEndWorkSettings + "'");
        if (context != null && broadcastDialog != null) {
            try {
                context.unregisterReceiver(broadcastDialog);
            } catch (Exception e) {
                Log.e(TAG_LOG, "onDestroy " + e.getMessage());
            }
        }
    }

    //Данный метод устанавливает и прерывает действия для автоматического завершения работы (если это включено).
    public void start(Context context) {
        timeEndWorkSettings = LocalSettings.getTimeForcedEndWork();
        Log.d(TAG_LOG, "on start " + context + ", timeEndWorkSettings '" + timeEndWorkSettings + "'");
        // An empty setting turns the feature off: stop cancels the alarms, and any error there is
        // only logged.
        if (TextUtils.isEmpty(timeEndWorkSettings)) {
            try {
                stop(context);
            } catch (Exception e) {
                Log.e(TAG_LOG, "on stop " + e.getMessage());
            }
            return;
        }
        // Registers again the receiver that stop left unregistered.
        if (dontNeedRegisterReceiver && broadcastDialog != null) {
            context.registerReceiver(broadcastDialog, new IntentFilter(BROADCAST_END_WORK_DIALOG));
        }
        dontNeedRegisterReceiver = false;

        long timeEndWork = 0l;
        Calendar endWork = Calendar.getInstance();
        try {
            // Fixed-position parse: "18:30:00" gives hour 18 from 0–2, minute 30 from 3–5 and
            // second 00 from 6–8. The characters at 2 and 5 are not checked, and milliseconds keep
            // the current value.
            endWork.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeEndWorkSettings.substring(0, 2)));
            endWork.set(Calendar.MINUTE, Integer.valueOf(timeEndWorkSettings.substring(3, 5)));
            endWork.set(Calendar.SECOND, Integer.valueOf(timeEndWorkSettings.substring(6, 8)));

            timeEndWork = endWork.getTime().getTime();
            if (timeEndWork < Calendar.getInstance().getTime().getTime()) {
                // A time already past today moves to the next day. Calendar.add carries the
                // overflow into the month and year.
                endWork.add(Calendar.DAY_OF_MONTH, 1);
                timeEndWork = endWork.getTime().getTime();
                Log.d(TAG_LOG, "change timeEndWork " + Constants.DATE_TIME_FORMAT.format(new Date(timeEndWork)));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            try {
                // Runs when the string is too short or not numeric. The value parsed with
                // TIME_FORMAT is added in milliseconds to today's midnight, with the same next-day
                // rule.
                Date date = Constants.TIME_FORMAT.parse(timeEndWorkSettings);
                endWork.set(Calendar.HOUR_OF_DAY, 0);
                endWork.set(Calendar.MINUTE, 0);
                endWork.set(Calendar.SECOND, 0);
                timeEndWork = endWork.getTime().getTime() + date.getTime();
                if (timeEndWork < Calendar.getInstance().getTime().getTime()) {
                    endWork.add(Calendar.DAY_OF_MONTH, 1);
                    timeEndWork = endWork.getTime().getTime() + date.getTime();
                    Log.d(TAG_LOG, "change timeEndWork " + Constants.DATE_TIME_FORMAT.format(new Date(timeEndWork)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When both parses fail, timeEndWork stays 0, fails both tests and nothing is scheduled.
        if (timeEndWork >= 100l || timeEndWork >= Calendar.getInstance().getTime().getTime()) {
            if ((alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE)) != null) {
                pendingIntent = getStartPendingIntent(context, false);

                // The old alarm is cancelled first so only one end-work alarm exists. M and later
                // use exact delivery even in idle, KitKat and later use setExact, and older
                // versions use set, which is exact there.
                alarmManager.cancel(pendingIntent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeEndWork, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeEndWork, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, timeEndWork, pendingIntent);
                }
                Log.d(TAG_LOG, "must start handler " + Constants.DATE_TIME_FORMAT.format(new Date(timeEndWork)));

                // Implicit broadcast with the dialog action, request code 0.
                pendingIntentDialog = PendingIntent.getBroadcast(context.getApplicationContext(), 0, new Intent(BROADCAST_END_WORK_DIALOG), 0);
                // 900000 ms is 15 minutes. An end at 18:30:00 shows the dialog at 18:15:00; if
                // start runs at 18:20, the method returns here without a dialog alarm, and the
                // end-work alarm stays set.
                long timeShowDialog = timeEndWork - 900000L;
                if (timeShowDialog < Calendar.getInstance().getTime().getTime()) {
                    Log.e(TAG_LOG, "on start cancel timeShowDialog " + Constants.DATE_TIME_FORMAT.format(new Date(timeShowDialog)));
                    return;
                }

                alarmManager.cancel(pendingIntentDialog);
                alarmManager.set(AlarmManager.RTC_WAKEUP, timeShowDialog, pendingIntentDialog);

                Log.d(TAG_LOG, "must start show dialog " + Constants.DATE_TIME_FORMAT.format(new Date(timeShowDialog)));
            }
        } else {
            Log.e(TAG_LOG, "on start cancel timeEndWork " + Constants.DATE_TIME_FORMAT.format(new Date(timeEndWork)));
        }
    }

    /**
     * Cancels both alarms, unregisters the dialog receiver and sets the flag that holds off
     * registration in onCreate. It runs even when start never did.
     */
    public void stop(Context context) {
        Log.d(TAG_LOG, "stop " + context + ", timeEndWorkSettings '" + timeEndWorkSettings + "'");
        // The alarms are looked up again when the fields are empty, e.g. after a process restart.
        if (alarmManager == null && context != null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (alarmManager != null && context != null) {
            if (pendingIntent == null)
                pendingIntent = getStartPendingIntent(context, false);
            if (pendingIntentDialog == null)
                pendingIntentDialog = PendingIntent.getBroadcast(context.getApplicationContext(), 0, new Intent(BROADCAST_END_WORK_DIALOG), 0);
        }
        if (alarmManager != null) {
            if (pendingIntent != null)
                alarmManager.cancel(pendingIntent);
            if (pendingIntentDialog != null)
                alarmManager.cancel(pendingIntentDialog);
        }

        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // call is wrapped and the error only logged.
        if (context != null && broadcastDialog != null) {
            try {
                context.unregisterReceiver(broadcastDialog);
            } catch (Exception e) {
                Log.e(TAG_LOG, "stop " + e.getMessage());
            }
        }

        dontNeedRegisterReceiver = true;
    }

    /**
     * Explicit intent to BroadcastEndWork carrying the upload-only flag. PendingIntent matching
     * ignores extras, so cancelling the intent built with false also removes an upload-only alarm
     * set by restartReceiver.
     */
    public static PendingIntent getStartPendingIntent(Context context, boolean onlyUploadData) {
        Intent intent = new Intent(context.getApplicationContext(), BroadcastEndWork.class);
        intent.putExtra(BroadcastEndWork.ONLY_UPLOAD_DATA, onlyUploadData);

        return PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, 0);
    }
}
