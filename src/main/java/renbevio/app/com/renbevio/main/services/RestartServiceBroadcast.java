package renbevio.app.com.renbevio.main.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Fired every minute by the alarm that ForegroundService sets: starts the clock service again
 * when it no longer runs.
 */
public class RestartServiceBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ForegroundService.ISSUE_TIME_RUNNING) {
            return;
        }
        try {
            Intent service = new Intent(context.getApplicationContext(), ForegroundService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.getApplicationContext().startForegroundService(service);
            } else {
                context.getApplicationContext().startService(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
