package renbevio.app.com.renbevio.main.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GPSBackgroundLog;

/**
 * Foreground service that logs the GPS track: every getPeriodSynchronizeGPS() milliseconds the
 * location goes into GPSBackgroundLogs, from where the sync sends it.
 */
public class ForegroundServiceLocation extends Service {
    public static final String CHANNEL_ID = "ForegroundServiceLocationChannelRenbevio";
    private static final int NOTIFICATION_ID = 1012;

    private LocationManager locationManager;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // A process started for this service alone has no user, visit or stage loaded; the log
            // then reads them through its own connection.
            boolean firstInsert = RenbevioContext.getInstance().getUserRenbevio() == null;
            GPSBackgroundLog.insertLocationForeground(location, ForegroundServiceLocation.this, firstInsert);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createNotificationChannel();
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.gps_track))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.ic_access_time_wh_24dp)
                .build();
        startForeground(NOTIFICATION_ID, notification);

        if (RenbevioContext.getInstance().getContext() == null) {
            RenbevioContext.getInstance().setContext(getApplicationContext());
        }
        long period = LocalSettings.getPeriodSynchronizeGPS();
        if (period <= 0) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            locationManager.removeUpdates(locationListener);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, period, 0,
                    locationListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            ErrorHandler.catchError("ForegroundServiceLocation", e);
        }
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "GPS Service Renbevio",
                    NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
