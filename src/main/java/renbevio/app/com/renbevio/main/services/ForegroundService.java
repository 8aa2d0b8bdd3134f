/*
 * Runs a sticky foreground service whose ongoing notification shows network-synchronized time from
 * TrueTime, refreshed once a second by a Handler loop. Until TrueTime is initialized, the
 * notification stays red with a sync header and the loop retries through InitTrueTimeAsyncTask,
 * which first probes the NTP server with isPortOpen. After sync it turns green, shows the time in
 * the zone stored in LocalSettings, sets ISSUE_TIME_OK and dismisses the static dialog opened by
 * showNoInitDl. Alarms set in onCreate and onTaskRemoved ask for the service to be started again,
 * and onDestroy stops the loop and clears the status flags.
 */
package renbevio.app.com.renbevio.main.services;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.instacart.library.truetime.TrueTime;

import renbevio.app.com.renbevio.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.net.DefaultDatagramSocketFactory;
import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;

public class ForegroundService extends Service {
    public static final String CHANNEL_ID = "ForegroundServiceChannelRenbevio";
    /**
     * Static status flags read from elsewhere: RUNNING turns true on the first tick and OK once a
     * synchronized time has been shown; both are cleared only in onDestroy.
     */
    public static boolean ISSUE_TIME_RUNNING = false;
    public static boolean ISSUE_TIME_OK = false;
    private NotificationManager notifyMgr;
    private NotificationCompat.Builder builder;
    /**
     * Tick interval, in milliseconds, for the notification update loop.
     */
    final int ONE_SECOND = 1 * 1000;

    private Handler handler;
    /**
     * Despite its name, this is true while an InitTrueTimeAsyncTask is doing its background work;
     * the tick loop checks it so retries don't overlap.
     */
    public static boolean isServiceRunning = false;

    @Override
    public void onCreate() {
        // Schedules a wakeup alarm that broadcasts to RestartServiceBroadcast every minute, first
        // firing one minute after creation. With request code 0 and FLAG_UPDATE_CURRENT the same
        // PendingIntent is reused, so a later onCreate replaces the alarm rather than adding a
        // second one.
        Intent intent = new Intent(this, RestartServiceBroadcast.class);
        final int result = PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pending = PendingIntent.getBroadcast(this, 0, intent, result);
        AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+1 * 60 * 1000, 1 * 60 * 1000, pending);
        super.onCreate();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the app's task is removed, a one-shot alarm starts this same service again about
        // one second later; ELAPSED_REALTIME does not wake a sleeping device, so the restart may
        // wait until it wakes.
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without this, a repeated start would leave the old tick loop posting alongside the new
        // one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        startServiceWithNotification();
        // START_STICKY asks the system to recreate the service after it has been killed.
        return Service.START_STICKY;
    }

    /**
     * Reachability probe: sends one NTP version-3 client request to port 123 of time.google.com
     * and returns true only if some datagram arrives within 3 s. A DNS failure, a socket error or
     * a timeout gives false, and the socket is closed in every case. Being static synchronized,
     * concurrent probes run one after another.
     */
    synchronized static boolean isPortOpen() {
        boolean result = false;
        DatagramSocket sock = null;
        try {
            InetAddress hostname = InetAddress.getByName("time.google.com");
            sock = new DefaultDatagramSocketFactory().createDatagramSocket();
            sock.setSoTimeout(3000);
            NtpV3Packet msg = new NtpV3Impl();
            // режим клиента
            msg.setMode(3);
            msg.setVersion(3);
            DatagramPacket p = msg.getDatagramPacket();
            p.setAddress(hostname);
            p.setPort(123);
            NtpV3Packet message = new NtpV3Impl();
            // Reply buffer only; its content is never checked, so any arriving packet counts as
            // success.
            DatagramPacket packet = message.getDatagramPacket();
            sock.send(p);
            sock.receive(packet);
            result = true;
        } catch (UnknownHostException e) {
            result = false;
        } catch (SocketException e) {
            result = false;
        } catch (IOException e) {
            result = false;
        } finally {
            if (sock != null) {
                sock.close();
            }
        }
        return result;
    }

    void startServiceWithNotification() {
        // This first attempt starts without checking isServiceRunning, unlike the retries in the
        // tick loop.
        if (!TrueTime.isInitialized()) {
            new InitTrueTimeAsyncTask().execute();
        }

        notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel();
        // Id 1011 is shared by cancel, startForeground and every notify, so each update replaces
        // the same notification.
        notifyMgr.cancel(1011);
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Renbevio time")
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setLocalOnly(true)
                .setOngoing(true)
                .setDefaults(0 | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setVibrate(new long[]{0L})
                .setColor(Color.RED)
                .setWhen(0)
                .setSmallIcon(R.drawable.ic_access_time_wh_24dp);

        Notification notification = builder.build();
        // Runs on every onStartCommand; on newer Android a service started as foreground must call
        // this promptly or the system stops the app.
        startForeground(1011, notification);

        // onStartCommand runs on the main thread, so this Handler posts to the main looper; the
        // Runnable reposts itself every second.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                        ISSUE_TIME_RUNNING = true;
                        if (!TrueTime.isInitialized()) {
                            builder.setColor(Color.RED);
                            builder.setContentTitle(getString(R.string.time_sync_header));
                            notifyMgr.notify(1011, builder.build());

                            // Retry only when online and when no init task is already running.
                            if (Api.isOnline(ForegroundService.this)) {
                                if (!isServiceRunning) {
                                    new InitTrueTimeAsyncTask().execute();
                                }
                            }
                        } else {
                            Date date = TrueTime.now();
                            String s = "";
                            TimeZone tz = null;
                            // A stored zone of "0" means UTC and gets the label (UTC); any other
                            // value is used as a zone ID and appended as it is, and
                            // TimeZone.getTimeZone falls back to GMT for an ID it does not
                            // recognize.
                            String ts = LocalSettings.getTimeZone();
                            if (ts.equals("0")) {
                                tz = TimeZone.getTimeZone("UTC");
                                s = formatDate(date, tz) + " (UTC)";
                            } else {
                                tz = TimeZone.getTimeZone(ts);
                                s = formatDate(date, tz) + " " + ts;
                            }

                            builder.setContentText(getString(R.string.real_time) + " " + s);
                            builder.setContentTitle(getString(R.string.time_sync));
                            builder.setColor(Color.GREEN);
                            ISSUE_TIME_OK = true;
                            notifyMgr.notify(1011, builder.build());
                            try {
                                // The waiting dialog is dismissed on the first synced tick and set
                                // to null, so showNoInitDl can create a fresh one later.
                                if (dl != null && dl.isShowing()) {
                                    dl.dismiss();
                                    dl = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rescheduling sits outside the try, so an exception in one tick does not end the
                // loop.
                handler.postDelayed(this, ONE_SECOND);
            }
        }, ONE_SECOND);

    }
    /**
     * Shared between this service and whichever Activity calls showNoInitDl; because it is created
     * only while null, at most one waiting dialog is held at a time.
     */
    public static MaterialDialog dl;
    /**
     * Builds a new formatter on each call, so no formatter state is shared between calls; output
     * is yyyy-MM-dd HH:mm:ss in the given zone with an English locale.
     */
    public static String formatDate(Date date, TimeZone tz)
    {
        DateFormat dateStyle = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        dateStyle.setTimeZone(tz);
        return dateStyle.format(date);
    }

    /**
     * Non-cancelable and not auto-dismissing, so it stays on screen until the tick loop dismisses
     * it after sync; errors while building it are printed and swallowed.
     */
    public static void showNoInitDl(Activity a) {
        try {
            if (dl == null) {
                dl = new MaterialDialog.Builder(a)
                        .title(a.getString(R.string.attention))
                        .content(a.getString(R.string.show_service_finding) + System.getProperty("line.separator"))
                        .cancelable(false)
                        .autoDismiss(false)
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        System.err.println("time tick service Destroy time service");
        // Stops the tick loop and resets both status flags, so readers no longer see a running or
        // synced state.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ISSUE_TIME_OK = false;
        ISSUE_TIME_RUNNING = false;
        super.onDestroy();
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Time Service Renbevio";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            // Vibration is both given an empty pattern and switched off for the channel.
            channel.setVibrationPattern(new long[]{0L});
            channel.enableVibration(false);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Initializes TrueTime off the main thread. isServiceRunning is true while the task runs and
     * is reset in onPostExecute, or in onCancelled after an exception triggers cancel(true).
     */
    public static class InitTrueTimeAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(final Void... params) {
            try {
                isServiceRunning = true;
                if (!TrueTime.isInitialized()) {
                    // The 3 s probe runs first, so an unreachable server fails fast instead of
                    // waiting out TrueTime's 10 s connection timeout; isInitialized is checked
                    // again because another task may have finished in the meantime.
                    if (isPortOpen()) {
                        if (!TrueTime.isInitialized()) {
                            TrueTime.build()
                                    .withNtpHost("time.google.com")
                                    .withLoggingEnabled(false)
                                    .withServerResponseDelayMax(1000)
                                    .withConnectionTimeout(10000)
                                    .initialize();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                isServiceRunning = false;
                // After cancel, AsyncTask calls onCancelled instead of onPostExecute, and
                // onCancelled clears the flag as well.
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            isServiceRunning = false;
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void result) {
            isServiceRunning = false;
            super.onPostExecute(result);
        }
    }
}
