/*
 * Downloads an update APK on the IntentService worker thread while running as a foreground service
 * with a progress notification, then tells the app where the file is. onHandleIntent reads a
 * ResultReceiver, URL and version from the starting intent, empties the APK directory, streams the
 * response into temp.apk and renames it to the versioned name from
 * UpdateApkTask.getFileUpdateName. Start, progress, finish, error and cancel go to the
 * ResultReceiver as result codes, and also as app broadcasts handled by the nested dialog
 * receivers. Cancelling works through StopReceiver setting a volatile flag that the cleanup and
 * download loops check between steps. onDestroy clears the "_update_service_start" flag and
 * unregisters the stop receiver.
 */
package renbevio.app.com.renbevio.main.communication.updateVersion;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.LoginActivity;
import renbevio.app.com.renbevio.main.forcedendwork.FakeActivity;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.ActivityUtils;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;

/** Клас { LoadUpdateIntentService }
 * для загрузки новой версии в фоновом режыме
 */

public class LoadUpdateIntentService extends IntentService {

    /**
     * Keys for the starting intent's extras and for the result Bundle; UpdateApkTask writes and
     * reads the same keys, so a rename must be made on both sides.
     */
    public static final String LOAD_UPDATE_RECEIVER = "load_update_receiver";
    public static final String LOAD_UPDATE_URL = "load_update_url";
    public static final String LOAD_UPDATE_VERSION = "load_update_version";
    public static final String LOAD_UPDATE_FILE = "load_update_file";
    public static final String LOAD_UPDATE_TEXT_ERROR = "load_update_text_error";
    public static final String LOAD_UPDATE_SHOW_OPERATIONS = "load_update_show_operations";
    public static final String LOAD_UPDATE_PROGRESS_NUMBER = "load_update_progress";
    public static final String LOAD_UPDATE_ONLY_NEW = "load_update_only_neew";

    /**
     * Result codes passed to ResultReceiver.send; UpdateApkTask.onReceiveResult switches on these
     * exact values.
     */
    public static final int LOAD_UPDATE_ERROR = -1;
    public static final int LOAD_UPDATE_STARTED = 1;
    public static final int LOAD_UPDATE_PROGRESS = 2;
    public static final int LOAD_UPDATE_FINISHED = 3;
    public static final int LOAD_UPDATE_CANCEL = 4;
    /**
     * NOTIFI_ID is the foreground download notification; NOTIFI_ID_INSTALL is cancelled here in
     * onCreate and by NotificationActivityReceiver when an install action is pressed.
     */
    public static final int NOTIFI_ID = 996;
    public static final int NOTIFI_ID_INSTALL = 997;
    public static final String CHANNEL_ID = "LoadUpdateIntentServiceChannelRenbevio";

    private NotificationCompat.Builder notifiBuilder;
    private NotificationManager notificationManager;
    /**
     * volatile because StopReceiver.onReceive writes it on the main thread while onHandleIntent
     * reads it on the worker thread.
     */
    private volatile boolean stopService = false;
    private StopReceiver stopReceiver;
    private ResultReceiver receiver;
    /**
     * One Bundle is reused for every send in a run, so keys put earlier, such as the progress
     * number, are still present in later results.
     */
    private Bundle bundle;


    /**
     * The name passed to IntentService is used for its worker thread.
     */
    public LoadUpdateIntentService() {
        super(LoadUpdateIntentService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("RENBEVIO_log_update", "onCreate " + LoadUpdateIntentService.class.getSimpleName());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On Android O and later the channel must exist before startForeground uses CHANNEL_ID.
        createNotificationChannel();
        // Both notifications left by an earlier run are removed, so a stale progress bar or
        // install prompt does not stay on screen.
        notificationManager.cancel(NOTIFI_ID);
        notificationManager.cancel(NOTIFI_ID_INSTALL);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Callers must supply LOAD_UPDATE_RECEIVER; it is used on the next lines with no null
        // check.
        receiver = intent.getParcelableExtra(LOAD_UPDATE_RECEIVER);

        String url = intent.getStringExtra(LOAD_UPDATE_URL);
        bundle = new Bundle();
        receiver.send(LOAD_UPDATE_STARTED, bundle);

        // UpdateApkTask sets this to true only when it has no CallBackListener; it decides which
        // broadcast reports progress and completion.
        boolean needShowOperations = intent.getBooleanExtra(LOAD_UPDATE_SHOW_OPERATIONS, false);
        // Cleared again in onDestroy, so the stored flag is true only while a download service
        // instance is alive.
        SharedStorage.setBoolean(LoadUpdateIntentService.this, "_update_service_start", true);

        // Ongoing and only-alert-once, so updating the notification for every 4096-byte chunk does
        // not make sound or light again.
        notifiBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.new_version))
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setLocalOnly(true)
                .setOngoing(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setVibrate(new long[]{0L})
                .setColor(getResources().getColor(R.color.pharm_primary))
                .setWhen(0)
                .setSmallIcon(R.drawable.ic_download_white);

        // A service started with startForegroundService must call startForeground soon, so it runs
        // before any disk or network work.
        startForeground(NOTIFI_ID, notifiBuilder.build());

        // Registered for the length of the download; the cancel branches unregister it, and
        // onDestroy tries again.
        IntentFilter intentFilter = new IntentFilter(StopReceiver.STOP_SERVICE);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        stopReceiver = new StopReceiver();
        registerReceiver(stopReceiver, intentFilter);

        // Shows a determinate bar at 0 of 100 before the first chunk arrives.
        notifiBuilder.setProgress(100, 0, false);
        notificationManager.notify(NOTIFI_ID, notifiBuilder.build());

        // For example version "12" gives Constants.APK_FILES_DIRECTORY + "/updateeffie_12.apk".
        String fileUpdateName = UpdateApkTask.getFileUpdateName(intent.getStringExtra(LOAD_UPDATE_VERSION));
        File fmTemp = new File(Constants.APK_FILES_DIRECTORY + "/temp.apk");
        File fileDir = new File(Constants.APK_FILES_DIRECTORY);
        // Listed before the existence check; list returns null when the directory is missing or
        // unreadable, and then nothing is deleted.
        String[] strings = fileDir.list();
        try {
            // Every file in the directory is deleted, including older APKs and temp.apk, so the
            // append-mode stream below starts from an empty temp file.
            if(!fileDir.exists()){// создаём папку или очищаем её от старых файлов
                fileDir.mkdir();
            } else if(strings != null){
                for (int i = 0; i < strings.length; i++) {
                    // Cancel path: report LOAD_UPDATE_CANCEL, delete temp.apk, unregister the stop
                    // receiver, drop the foreground notification and stop the service.
                    if(stopService){
                        receiver.send(LOAD_UPDATE_CANCEL, bundle);
                        deleteFileUpdate(fmTemp.getAbsolutePath());
                        unregisterReceiver(stopReceiver);
                        stopForeground(true);
                        stopSelf();
                        return;
                    }
                    new File(fileDir, strings[i]).delete();
                }
            }
        }catch (Exception e){}

        HttpsURLConnection connection = null;
        long total = 0;
        InputStream input = null;
        OutputStream output = null;
        try {
            // A malformed URL, a failed connect or a write error all fall to the outer catch and
            // are reported as a generic download error.
            URL url2 = new URL(url);
            if (!fmTemp.exists()) {
                fmTemp.createNewFile();
            }
            // The cast requires an https URL; any other scheme throws ClassCastException into the
            // outer catch.
            connection = (HttpsURLConnection) url2.openConnection();
            connection.connect();
            // A non-200 status reports the server's code and message; the broadcast carries no
            // extras, so BroadcastUpdateResultLoadDialog takes its error branch. The finally block
            // still runs on this return.
            if (connection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                bundle.putString(LOAD_UPDATE_TEXT_ERROR, "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage());
                receiver.send(LOAD_UPDATE_ERROR, bundle);
                Intent intentResult = new Intent(BroadcastUpdateResultLoadDialog.SHOW_DIALOG_LOAD_RESULT);
                sendBroadcast(intentResult);
                return;
            }

            // getContentLength is -1 when the server sends no length; the file is still written
            // but no progress is reported.
            long fileLength = connection.getContentLength();
            input = connection.getInputStream();
            // Append mode relies on the directory cleanup above having removed any old temp.apk.
            output = new FileOutputStream(fmTemp, true); //чтобы не затереть основной файл
            byte[] data = new byte[4096];
            int count;
            while ((count = input.read(data)) != -1) {
                // Checked after each read and before that chunk is written, so a cancel loses at
                // most one 4096-byte chunk.
                if(stopService){
                    receiver.send(LOAD_UPDATE_CANCEL, bundle);
                    deleteFileUpdate(fmTemp.getAbsolutePath());
                    unregisterReceiver(stopReceiver);
                    stopForeground(true);
                    stopSelf();
                    return;
                }
                total += count;
                if (fileLength > 0) {
                    // Computed in long so total * 100 cannot overflow for files over about 21 MB;
                    // for example 1,048,576 of 4,194,304 bytes gives 104857600 / 4194304 = 25.
                    final int percentTask = (int) (total * 100 / fileLength);
                    bundle.putInt(LOAD_UPDATE_PROGRESS_NUMBER, percentTask);
                    receiver.send(LOAD_UPDATE_PROGRESS, bundle);

                   //выводим в нотификецию
                    notifiBuilder.setProgress(100, percentTask, false);
                    notificationManager.notify(NOTIFI_ID, notifiBuilder.build());
                    // Progress reaches the result dialog only when show-operations is false;
                    // otherwise only the ResultReceiver and the notification see it.
                    if(!needShowOperations){
                        Intent intentResult = new Intent(BroadcastUpdateResultLoadDialog.SHOW_DIALOG_LOAD_RESULT);
                        intentResult.putExtra(BroadcastUpdateResultLoadDialog.PROGRESS, percentTask);
                        sendBroadcast(intentResult);
                    }
                }
                output.write(data, 0, count);
            }
            // The complete temp file takes the versioned name, and that path is what listeners
            // receive.
            File fm = new File(fileUpdateName);
            if(fmTemp.exists()) {
                fmTemp.renameTo(fm);//переименовываем
            }
            try {
                output.close();
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {}

            if (connection != null) {
                connection.disconnect();
            }

            // LOAD_UPDATE_FILE holds the full path of the finished APK.
            bundle.putString(LOAD_UPDATE_FILE, fileUpdateName);
            receiver.send(LOAD_UPDATE_FINISHED, bundle);
            // With show-operations the install dialog receiver gets the path directly; otherwise
            // the result dialog receiver gets it, closes its progress dialog and shows the install
            // prompt. setPackage limits delivery to this app.
            if(needShowOperations){
                Intent intentInstall = new Intent(BroadcastUpdateInstallDialog.SHOW_DIALOG);
                intentInstall.setPackage(getPackageName());
                intentInstall.putExtra(BroadcastUpdateInstallDialog.FILE_UPDATE, fileUpdateName);
                sendBroadcast(intentInstall);
            } else {
                Intent intentResult = new Intent(BroadcastUpdateResultLoadDialog.SHOW_DIALOG_LOAD_RESULT);
                intentResult.setPackage(getPackageName());
                intentResult.putExtra(BroadcastUpdateResultLoadDialog.FILE_UPDATE, fileUpdateName);
                sendBroadcast(intentResult);
            }
        } catch (Exception e) {
            // Any other failure uses the localized generic message instead of the exception text.
            e.printStackTrace();
            bundle.putString(LOAD_UPDATE_TEXT_ERROR, getString(R.string.error_download));
            receiver.send(LOAD_UPDATE_ERROR, bundle);
            Intent intentResult = new Intent(BroadcastUpdateResultLoadDialog.SHOW_DIALOG_LOAD_RESULT);
            sendBroadcast(intentResult);
        } finally {// закрываем соединение
            // Runs on every exit, including the early returns, so both streams and the connection
            // are released.
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {}
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Only on API 26 and later, where channels exist; creating a channel with an existing id does
     * not make a second one.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Time Service Renbevio",
                    NotificationManager.IMPORTANCE_HIGH
            );
            // The channel is high importance but with vibration turned off, matching the zero
            // vibrate pattern on the builder.
            serviceChannel.setVibrationPattern(new long[]{0L});
            serviceChannel.enableVibration(false);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    /**
     * Builds a broadcast to NotificationActivityReceiver carrying the action and the APK path.
     * With request code 0 and no flags, an existing PendingIntent with the same action is returned
     * as it is, keeping its first extras.
     */
    private PendingIntent makePendingIntent(String action, String fileUpdate) {
        Intent intentProgress = new Intent(LoadUpdateIntentService.this, NotificationActivityReceiver.class);
        intentProgress.putExtra(NotificationActivityReceiver.FILE_UPDATE, fileUpdate);
        intentProgress.setAction(action);
        return PendingIntent.getBroadcast(LoadUpdateIntentService.this, 0, intentProgress, 0);
    }

    /**
     * A missing file is a no-op and any error is ignored.
     */
    private void deleteFileUpdate(String nameFm){
        try{
            File file = new File(nameFm);
            if(file.exists()){
                file.delete();
            }
        }catch (Exception e){}
    }

    /**
     * IntentService stops itself once onHandleIntent returns, so this runs after both normal and
     * cancelled runs and always clears the stored flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedStorage.setBoolean(LoadUpdateIntentService.this, "_update_service_start", false);
        // The cancel path may already have unregistered the receiver; a second unregister throws
        // IllegalArgumentException, which is caught and logged.
        try{
            if(stopReceiver != null) {
                unregisterReceiver(stopReceiver);
            }
        }catch (Exception e){
            Log.e("RENBEVIO_log", "onDestroy " + LoadUpdateIntentService.class.getSimpleName() + " " + e.getMessage());
        }
    }


    /**
     * Registered per activity by UpdateApkTask.onCreateActivity and shows the install prompt on
     * that activity's context. The "not now" option is offered unless the activity is
     * LoginActivity.
     */
    public static class BroadcastUpdateInstallDialog extends BroadcastReceiver {

        public static final String SHOW_DIALOG = "renbevio.com.renbevio.loadUpdateIntentService_show_install_dialog";
        public static final String FILE_UPDATE = "file_update";
        private Context mContext;

        public BroadcastUpdateInstallDialog(Context context){
            this.mContext = context;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects the extras to be present, as the service always puts FILE_UPDATE into this
            // broadcast.
            if(intent.getAction().equals(SHOW_DIALOG)) {
                UpdateApkTask.showDialogInstall(mContext, intent.getExtras().getString(FILE_UPDATE), (!(mContext instanceof LoginActivity)), false);
            }
        }
    }

    /**
     * Keeps one ProgressDialog across broadcasts: it is created on the first progress value,
     * updated on later ones, and dismissed when a file path or an error arrives.
     */
    public static class BroadcastUpdateResultLoadDialog extends BroadcastReceiver {

        public static final String SHOW_DIALOG_LOAD_RESULT = "renbevio.com.renbevio.loadUpdateIntentService_show_result_dialog";
        public static final String FILE_UPDATE = "file_update";
        public static final String PROGRESS = "progress";
        private Context mContext;
        private ProgressDialog progressDialog;

        public BroadcastUpdateResultLoadDialog(Context context){
            this.mContext = context;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(SHOW_DIALOG_LOAD_RESULT)) {
                // A non-empty FILE_UPDATE means the download finished.
                if(intent.getExtras() != null && !TextUtils.isEmpty(intent.getExtras().getString(FILE_UPDATE))){
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    UpdateApkTask.showDialogInstall(mContext, intent.getExtras().getString(FILE_UPDATE), (!(mContext instanceof LoginActivity)), false);
                } else {
                    // Error broadcasts carry no extras at all, so getExtras is null and the else
                    // branch runs. If extras exist but PROGRESS is missing, getInt returns 0 and a
                    // 0% bar is shown.
                    if(intent.getExtras() != null && intent.getExtras().getInt(PROGRESS) > -1) {
                        if(progressDialog == null) {
                            progressDialog = new ProgressDialog(mContext);
                            progressDialog.setMessage(mContext.getString(R.string.new_version));
                            progressDialog.setIndeterminate(false);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setCancelable(false);
                            // The button sends StopReceiver's action to the running service,
                            // starts GetVersionCode again and closes the dialog.
                            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.canc), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    mContext.sendBroadcast(new Intent(StopReceiver.STOP_SERVICE));
                                    new GetVersionCode(RenbevioContext.getInstance().getContext(), true, false, false).execute();
                                    progressDialog.dismiss();
                                }
                            });
                            progressDialog.show();
                        }
                        progressDialog.setIndeterminate(false);
                        // The maximum of 100 matches the percentages the service sends.
                        progressDialog.setMax(100);
                        progressDialog.setProgress(intent.getExtras().getInt(PROGRESS));
                    } else {
                        // Error path: start GetVersionCode again, show a toast and drop any open
                        // progress dialog so the next download creates a fresh one.
                        new GetVersionCode(RenbevioContext.getInstance().getContext(), true, false, false).execute();
                        ActivityUtils.showShortToast(mContext, mContext.getString(R.string.error_download_updale));
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                }
            }
        }
    }


    /**
     * Receives the actions of PendingIntents built by makePendingIntent for notification buttons.
     */
    public static class NotificationActivityReceiver extends BroadcastReceiver {
        public static final String INSTALL_UPDATE = "renbevio.com.renbevio.loadUpdateIntentService_install_update";
        public static final String INSTALL_LATE_UPDATE = "renbevio.com.renbevio.loadUpdateIntentService_install_late_update";
        public static final String STOP_SERVICE = "renbevio.com.renbevio.loadUpdateIntentService_stop_press_service";
        public static final String FILE_UPDATE = "file_update";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            switch (action) {
                // This STOP_SERVICE string is not the one StopReceiver listens for;
                // UpdateApkTask.stopServiceUpload sends that one.
                case STOP_SERVICE:// остановка загрузки
                    UpdateApkTask.getInstance().stopServiceUpload(context);
                    break;
                case INSTALL_UPDATE: // установка обновления
                    notificationManager.cancel(NOTIFI_ID_INSTALL);
                    // A receiver has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed.
                    // FakeActivity gets operation 1 and the APK path under the key
                    // BroadcastUpdateInstallDialog.FILE_UPDATE.
                    Intent activityIntent = new Intent(context, FakeActivity.class);
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityIntent.putExtra("fake_activity_operation", 1);
                    activityIntent.putExtra(BroadcastUpdateInstallDialog.FILE_UPDATE, intent.getExtras().getString(FILE_UPDATE));
                    context.startActivity(activityIntent);
                    break;
                case INSTALL_LATE_UPDATE: // отложить установку - обновить при выходе
                    notificationManager.cancel(NOTIFI_ID_INSTALL);
                    // Same two keys as the "later" answer in UpdateApkTask.showDialogInstall;
                    // UpdateApkTask.showDialogInstallUpdate reads the path back later.
                    SharedStorage.setString(context, "ask_update_end_work", intent.getExtras().getString(FILE_UPDATE));
                    SharedStorage.setLong(context, "ask_update_time", Calendar.getInstance().getTimeInMillis());
                    break;
            }
        }
    }

    /**
     * An inner, non-static class so it can set the enclosing service's stopService flag; one
     * instance exists per download run.
     */
    public class StopReceiver extends BroadcastReceiver {
        public static final String STOP_SERVICE = "renbevio.com.renbevio.loadUpdateIntentService_stop_service";
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(STOP_SERVICE)) {
                stopService = true;
            }
        }
    }
}
