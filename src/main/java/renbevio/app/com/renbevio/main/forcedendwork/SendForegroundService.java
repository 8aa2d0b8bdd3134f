/*
 * Runs the end-of-work upload as a foreground service. onStartCommand restores missing
 * RenbevioContext state (context, user, active visit, point of sale), then starts a
 * SendDataBackground upload, or, when offline, marks a pending upload and waits for connectivity.
 * A network callback, or a connectivity broadcast receiver on older systems, starts the upload
 * when the network returns and the pending flag is still set. A finished upload resets the route
 * stages, opens FakeActivity and stops the service. An error cancels the sync and schedules a
 * restart alarm, up to five times until onUploadFinished resets the counter.
 */
package renbevio.app.com.renbevio.main.forcedendwork;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UserRenbevio;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.util.Date;

public class SendForegroundService extends Service {
    /**
     * Connectivity receiver, used only below Lollipop; it is kept so that a later start or
     * onDestroy can unregister it.
     */
    private BroadcastReceiver onInternetChangeReceiver;
    /**
     * Network callback, used on Lollipop and above; it is replaced on each offline start and
     * unregistered in onDestroy.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Upload currently running. The finish handler calls onPressFinishLoad on it, and the error
     * handler cancels it and sets it to null.
     */
    private SendDataBackground sendDataBackground;


    @Override
    public void onCreate() {
        // The channel and the foreground notification are only created on O and above, where
        // notifications need a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          try {
                NotificationChannel notificationChannel = new NotificationChannel("SendForegroundService_ID",
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);

                NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "SendForegroundService_ID")
                        .setContentTitle(getString(R.string.finish_work))
                        .setContentText("");
                try {
                    notification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                }catch (Exception e){
                    e.printStackTrace();
                }

                notification.setSmallIcon(R.drawable.ic_notifications);
                Notification notify = notification.build();
                // Id 1 identifies the ongoing notification, which stays while the service runs in
                // the foreground.
                startForeground(1, notify);
            } catch (Exception e) {
              // A failure here goes through the same handler as an upload error, so it also counts
              // a retry and schedules the hourly restart alarm.
              onUploadErrorHandler("Error start sevice SendForegroundService " + e.getMessage());
          }
        }

        super.onCreate();
    }
    @Override
    public void onDestroy() {
        Log.d("RENBEVIO_endWorkHandler", "SendForegroundService onDestroy");
        super.onDestroy();
        if(onInternetChangeReceiver != null)
            unregisterReceiver(onInternetChangeReceiver);
        if(networkCallback != null)
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // With START_STICKY the service can run in a fresh process with an empty singleton, so
        // each step fills only a value that is still null.
        if(RenbevioContext.getInstance().getContext() == null) {
            RenbevioContext.getInstance().setContext(getApplicationContext());
            RestAddresses.initServerAddress(getApplicationContext());
            Log.d("RENBEVIO_endWorkHandler", "SendForegroundService init context");
        }
        if(RenbevioContext.getInstance().getUserRenbevio() == null) {
            RenbevioContext.getInstance().setUserRenbevio(UserRenbevio.getUserFromDb(this));
            Log.d("RENBEVIO_endWorkHandler", "SendForegroundService init user");
        }
        if(RenbevioContext.getInstance().getCurrentVisit()==null) {
            RenbevioContext.getInstance().setCurrent_visit(Visits.getActiveVisit());
            Log.d("RENBEVIO_endWorkHandler", "SendForegroundService init visit");
        }
        // The point of sale is found from the visit's TtExtId, so it is restored only when a visit
        // exists, including one loaded just above.
        if(RenbevioContext.getInstance().getCurrentPointOfSale()==null)
            if(RenbevioContext.getInstance().getCurrentVisit()!=null) {
                RenbevioContext.getInstance().setCurrentPointOfSale(PointsOfSale.getPointById(RenbevioContext.getInstance().getCurrentVisit().getTtExtId()));
                Log.d("RENBEVIO_endWorkHandler", "SendForegroundService init PointOfSale");
            }

        if (Api.isOnline(getApplicationContext()))
            startSendData();//send data to server
        else {
            Log.d("RENBEVIO_endWorkHandler", "SendForegroundService onStartCommand call InternetChangeReceiver");
            // The pending-upload flag is persisted so that the connectivity handlers below know an
            // upload is still owed.
            SharedStorage.setBoolean(SendForegroundService.this, "need_upload_data", true);
            // Passing false resets the stages and opens FakeActivity but keeps the service alive
            // to wait for the network.
            onUploadFinished(false);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                NetworkRequest.Builder request = new NetworkRequest.Builder();
                request.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                // Several transport types in one request match a network that has any one of them.
                request.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                request.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                request.addTransportType(NetworkCapabilities.TRANSPORT_VPN);

                // The callback from an earlier offline start is dropped first, so repeated starts
                // do not leave several callbacks that could each start an upload.
                if (networkCallback != null)
                    ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        Log.d("RENBEVIO_endWorkHandler", "InternetChangeReceiver onAvailable");
                        if (SharedStorage.getBoolean(SendForegroundService.this, "need_upload_data", false))
                            if (Api.isOnline(getApplicationContext())) {
                                // Clearing the flag before sending makes any later onAvailable,
                                // for example from a second network, skip the upload.
                                SharedStorage.setBoolean(SendForegroundService.this, "need_upload_data", false);
                                startSendData();
                            }
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                    }
                };
                ConnectivityManager cm =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                cm.registerNetworkCallback(request.build(), networkCallback);
            }else{
                try {
                    IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
                    // The receiver from an earlier start is unregistered first, for the same
                    // reason as the network callback above.
                    if (onInternetChangeReceiver != null)
                        unregisterReceiver(onInternetChangeReceiver);
                    onInternetChangeReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            Log.d("RENBEVIO_endWorkHandler", "InternetChangeReceiver onAvailable");
                            if (SharedStorage.getBoolean(SendForegroundService.this, "need_upload_data", false))
                                if (Api.isOnline(getApplicationContext())) {
                                    SharedStorage.setBoolean(SendForegroundService.this, "need_upload_data", false);
                                    startSendData();
                                }
                        }
                    };
                    registerReceiver(onInternetChangeReceiver, intentFilter);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then repeats the restore and the online check.
        return START_STICKY;
    }

    private void startSendData() {
        Log.d("RENBEVIO_endWorkHandler", "SendForegroundService start send");
        // A new SendDataBackground is made for each send, so the finish and error handlers act on
        // the latest one.
        sendDataBackground = new SendDataBackground(this);
        sendDataBackground.startSend(new SendDataBackground.CallBackListener() {
            @Override
            public void onUploadStart() {

            }

            @Override
            public void onUploadFinish() {
                // Passing true stops the service once the finish steps are done.
                onUploadFinished(true);
            }

            @Override
            public void onUploadError(String error) {
                onUploadErrorHandler(error);
            }
        });
    }

    /**
     * Shared by a successful upload (true) and the offline path (false). It ends the background
     * task, sets the stages back to PREPARE_TO_ROUTE, clears sync_confirmed and the retry counter,
     * and then opens FakeActivity.
     */
    private void onUploadFinished(boolean manualyStartSend){
        Log.d("RENBEVIO_endWorkHandler", "SendForegroundService onUploadFinished");
        if(sendDataBackground != null) {
            try {
                sendDataBackground.onPressFinishLoad();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        Stages.resetStages();
        Steps.resetAllSteps();
        Stages.markStageProgress(Constants.PREPARE_TO_ROUTE);
        SharedStorage.setBoolean(RenbevioContext.getInstance().getContext(), "sync_confirmed", false);
        RenbevioContext.getInstance().setPanelByStage();


        // Resetting the retry counter gives the next run of failures five fresh restart attempts.
        SharedStorage.setInteger(this,"trying_sync",0);

        Context currentContext;
        // The StartActivity held in the shared context is used if present; otherwise the service
        // starts the activity itself, which needs FLAG_ACTIVITY_NEW_TASK because it is not an
        // activity.
        if(RenbevioContext.getInstance().getContext() instanceof StartActivity) {
            currentContext = RenbevioContext.getInstance().getContext();
        }else {
            currentContext = this;
        }
        Intent intent = new Intent(currentContext, FakeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentContext.startActivity(intent);

        if(manualyStartSend)
            stopSelf();
    }

    /**
     * Cancels the running sync and schedules EndWorkHandler's start intent one hour later,
     * counting attempts in trying_sync.
     */
    private void onUploadErrorHandler(String error) {
        Log.e("RENBEVIO_endWorkHandler", "SendForegroundService onUploadErrorHandler :" + error);

        if(sendDataBackground != null) {
            try {
                sendDataBackground.cancelSync();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(sendDataBackground != null)
            sendDataBackground = null;

        int count = SharedStorage.getInteger(this,"trying_sync",0);
        // Counts 0 to 4 pass and are incremented, so starting from 0 five alarms get scheduled;
        // the sixth error in a row finds 5 and schedules nothing.
        if (count <= 4) {
            count++;
            SharedStorage.setInteger(this, "trying_sync", count);
            Log.d("RENBEVIO_endWorkHandler", "SendForegroundService error async task call restart");
            try {
                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                PendingIntent pendingIntent = EndWorkHandler.getStartPendingIntent(this, true);
                long timeToStart = System.currentTimeMillis() + 3600000L;//через 1 час пытаемся запустить снова
                // Cancelling the same PendingIntent first replaces any alarm already pending, so
                // only one restart is queued.
                am.cancel(pendingIntent);
                am.set(AlarmManager.RTC_WAKEUP, timeToStart, pendingIntent);
                Log.d("RENBEVIO_endWorkHandler", "SendForegroundService must restart handler " + Constants.DATE_TIME_FORMAT.format(new Date(timeToStart)));
            }catch (Exception e){
                Log.e("RENBEVIO_endWorkHandler", "SendForegroundService restartReceiver " + e.getMessage());
            }
        }
    }

}
