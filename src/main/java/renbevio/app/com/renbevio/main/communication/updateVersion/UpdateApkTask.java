/*
 * Starts the update download service, passes its result codes on to an optional CallBackListener,
 * and offers the install prompt and install step for a downloaded APK. startLoadUpdate puts this
 * singleton into the intent as the ResultReceiver, so the service's results arrive in
 * onReceiveResult on this object's Handler. showDialogInstall and installApk act only on paths
 * inside the APK directory. A postponed install is stored under "ask_update_end_work" and picked
 * up again by showDialogInstallUpdate. Activities call onCreateActivity and onDestroyActivity as a
 * pair to register and unregister the dialog receivers.
 */
package renbevio.app.com.renbevio.main.communication.updateVersion;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.DbHelper;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.ForegroundService;
import renbevio.app.com.renbevio.main.utils.ActivityUtils;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.ServiceTools;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class UpdateApkTask extends ResultReceiver {
    /**
     * Prefix for downloaded APK names; getFileUpdateName adds the version and ".apk".
     */
    public static final String FILE_UPDATE_NAME = "/updateeffie_";

    private Intent intentUpdate;
    private CallBackListener callBackListener;
    /**
     * Created on the first getInstance call; new Handler() binds to the calling thread's Looper,
     * so that first call must come from a thread that has one, such as the main thread.
     */
    private static UpdateApkTask instance;

    private UpdateApkTask(Handler handler) {
        super(handler);
    }

    public static UpdateApkTask getInstance(){
        if(instance == null){
            instance = new UpdateApkTask(new Handler());
        }
        return instance;
    }

    /**
     * Plain string concatenation: version "5.2" gives APK_FILES_DIRECTORY +
     * "/updateeffie_5.2.apk", and a null version gives "updateeffie_null.apk".
     */
    public static String getFileUpdateName(String version){
        return Constants.APK_FILES_DIRECTORY + FILE_UPDATE_NAME + version + ".apk";
    }

    /**
     * The listener is always replaced, even when a download is already running and no new service
     * is started, so later results from that download go to the latest listener.
     */
    public void startLoadUpdate(Context context, String version, boolean onlyNeew, CallBackListener callBackListener){
        this.callBackListener = callBackListener;
        Log.d("RENBEVIO_log_update", "call startLoadUpload");
        if(!ServiceTools.isServiceRunning(context, LoadUpdateIntentService.class)){
            Log.d("RENBEVIO_log_update", "startLoadUpload");
            intentUpdate = new Intent(Intent.ACTION_SYNC, null, context.getApplicationContext(), LoadUpdateIntentService.class);
            intentUpdate.putExtra(LoadUpdateIntentService.LOAD_UPDATE_RECEIVER, this);
            intentUpdate.putExtra(LoadUpdateIntentService.LOAD_UPDATE_ONLY_NEW, onlyNeew);
            // The production URL is used unless "is_prod_user" is stored as false; the default is
            // true.
            intentUpdate.putExtra(LoadUpdateIntentService.LOAD_UPDATE_URL, (SharedStorage.getBoolean(context, "is_prod_user", true)) ? RestAddresses.URL_APK_BLOB : RestAddresses.URL_APK_BLOB_BETA);
            // Without a listener, show-operations makes the service send the install-dialog
            // broadcast when it finishes.
            if(this.callBackListener == null) {
                intentUpdate.putExtra(LoadUpdateIntentService.LOAD_UPDATE_SHOW_OPERATIONS, true);
            }
            intentUpdate.putExtra(LoadUpdateIntentService.LOAD_UPDATE_VERSION, version);
            // On O and later startForegroundService is required, and the service answers with
            // startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intentUpdate);
            } else {
                context.startService(intentUpdate);
            }
        }
    }

    /**
     * intentUpdate is non-null only after this instance has started the service, so a service
     * started elsewhere gets no stop broadcast from here.
     */
    public void stopServiceUpload(Context context){
        if(ServiceTools.isServiceRunning(context, LoadUpdateIntentService.class)){
            if(intentUpdate != null){
                context.sendBroadcast(new Intent(LoadUpdateIntentService.StopReceiver.STOP_SERVICE));
            }
        }
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        switch (resultCode) {
            case LoadUpdateIntentService.LOAD_UPDATE_ERROR:
                if(callBackListener != null){
                    // The "" default keeps a null error text from reaching the listener.
                    callBackListener.onErrorUpdate(resultData.getString(LoadUpdateIntentService.LOAD_UPDATE_TEXT_ERROR, ""));
                }
                break;
            case LoadUpdateIntentService.LOAD_UPDATE_STARTED:
                if(callBackListener != null){
                    callBackListener.onStartUpdate();
                }
                break;
            case LoadUpdateIntentService.LOAD_UPDATE_PROGRESS:
                if(callBackListener != null){
                    callBackListener.onProgressUpdate(resultData.getInt(LoadUpdateIntentService.LOAD_UPDATE_PROGRESS_NUMBER, 0), 100);
                }
                break;
            case LoadUpdateIntentService.LOAD_UPDATE_FINISHED:
                if(callBackListener != null){
                    callBackListener.onFinishUpdate(resultData.getString(LoadUpdateIntentService.LOAD_UPDATE_FILE));
                }
                break;
            case LoadUpdateIntentService.LOAD_UPDATE_CANCEL://остановка сервиса
                if(callBackListener != null){
                    callBackListener.onCancel();
                }
                break;
        }
    }

    public interface CallBackListener {
        void onStartUpdate();
        void onProgressUpdate(int progress, int max);
        void onFinishUpdate(String fileUpdate);
        void onErrorUpdate(String error);
        void onCancel();
    }

    /**
     * The "install after work" button appears only when allowNotNow is true and the update is not
     * forced. Choosing it stores the path and the current time so the prompt can be shown again
     * later.
     */
    public static void showDialogInstall(Context context, final String fileName, boolean allowNotNow, boolean forseUpdate){
        if (!isInUpdateDirectory(fileName)) {
            return;
        }
        ActivityUtils.showQuestion(context, context.getString(R.string.download_ok), null, context.getString(R.string.av_new_v_install),
                context.getString(R.string.install), (allowNotNow && !forseUpdate) ? context.getString(R.string.install_after_work) : null
                , null, forseUpdate, false, true, false, new ActivityUtils.QuestionAnswer() {
                    @Override
                    public void onPositiveAnswer() {
                        installApk(context, fileName);
                    }

                    @Override
                    public void onNegativeAnswer() {
                        SharedStorage.setString(context, "ask_update_end_work", fileName);
                        SharedStorage.setLong(context, "ask_update_time", Calendar.getInstance().getTimeInMillis());
                    }

                    @Override
                    public void onNeutralAnswer() {}
                });
    }

    /**
     * On N and later the APK must be shared through the FileProvider authority packageName +
     * ".fileProv" with a read grant; older versions use a file URI with ACTION_VIEW and the APK
     * MIME type.
     */
    public static void installApk(Context context, String fileName) {
        try {
            if (!isInUpdateDirectory(fileName)) {
                return;
            }
            File fm = new File(fileName);
            Intent activityIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProv", fm);
                activityIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                activityIntent.setData(contentUri);
                activityIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri contentUri = Uri.fromFile(fm);
                activityIntent = new Intent(Intent.ACTION_VIEW);
                activityIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(activityIntent);
            // After the installer starts, the postponed entry is cleared; 4000 ms later
            // ForegroundService is stopped and, if a Db instance exists, its transaction is ended
            // and DbHelper.onAppExit runs.
            SharedStorage.setString(context, "ask_update_end_work", "");
            SharedStorage.setLong(context, "ask_update_time", 0);
            //закрываем приложение
            new Handler().postDelayed(() -> {

                try {//останавливаем сервис
                    Intent stopIntent = new Intent(context, ForegroundService.class);
                    context.stopService(stopIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (Db.getInstance() != null) {
                    Db.getInstance().endTransaction();
                    DbHelper.onAppExit();
                }
            }, 4000);

        } catch (Exception e) {
            // Any failure, including a path outside the FileProvider's configured roots, is passed
            // to ErrorHandler instead of propagating.
            ErrorHandler.catchError("Exception in Renbevio::update", e);
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. With base "/d/apk", "/d/apk/../x.apk" becomes
     * "/d/x.apk" and is rejected. Adding the separator keeps "/d/apkold/x.apk" from matching the
     * prefix "/d/apk".
     */
    private static boolean isInUpdateDirectory(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        try {
            String base = new File(Constants.APK_FILES_DIRECTORY).getCanonicalPath();
            String path = new File(fileName).getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shows the postponed install prompt without a "later" option when the stored file still
     * exists; if it has gone, GetVersionCode runs instead. Any exception is ignored.
     */
    public static void showDialogInstallUpdate(Context context){
        if(context == null){
            return;
        }
        try {
            String fileUpdate = SharedStorage.getString(context, "ask_update_end_work", "");
            if (!TextUtils.isEmpty(fileUpdate)) {
                File fm = new File(fileUpdate);
                if (fm.exists()) {
                    showDialogInstall(context, fileUpdate, false, false);
                } else {
                    new GetVersionCode(context, true, true, false).execute();
                }
            }
        }catch (Exception e){}
    }

    public void onCreateActivity(Context context, LoadUpdateIntentService.BroadcastUpdateInstallDialog mBroadcastUpdateInstallDialog, LoadUpdateIntentService.BroadcastUpdateResultLoadDialog mBroadcastUpdateResultDialog){
        // The install receiver is always registered; the result receiver is registered only while
        // the download service is running, so only activities created during a download show
        // progress dialogs.
        context.registerReceiver(mBroadcastUpdateInstallDialog, new IntentFilter(LoadUpdateIntentService.BroadcastUpdateInstallDialog.SHOW_DIALOG));
        if(ServiceTools.isServiceRunning(context, LoadUpdateIntentService.class)){
            context.registerReceiver(mBroadcastUpdateResultDialog, new IntentFilter(LoadUpdateIntentService.BroadcastUpdateResultLoadDialog.SHOW_DIALOG_LOAD_RESULT));
        }
    }

    public void onDestroyActivity(Context context, LoadUpdateIntentService.BroadcastUpdateInstallDialog mBroadcastUpdateInstallDialog, LoadUpdateIntentService.BroadcastUpdateResultLoadDialog mBroadcastUpdateResultDialog){
        // Each unregister has its own guard because either receiver may never have been
        // registered, which makes unregisterReceiver throw IllegalArgumentException; the error is
        // logged and the second unregister still runs.
        try {
            if(context != null && mBroadcastUpdateInstallDialog != null) {
                context.unregisterReceiver(mBroadcastUpdateInstallDialog);
            }
        }catch (Exception e){
            Log.e("RENBEVIO_log", "onDestroy " + e.getMessage());
        }
        try {
            if(context != null && mBroadcastUpdateResultDialog != null) {
                context.unregisterReceiver(mBroadcastUpdateResultDialog);
            }
        }catch (Exception e){
            Log.e("RENBEVIO_log", "onDestroy " + e.getMessage());
        }
    }
}
