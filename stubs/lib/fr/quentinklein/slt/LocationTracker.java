// Stand-in for the simple-location-tracker library (fr.quentinklein.slt), which no registry here
// serves. Written from the app's calls (GPSActivity, GPSHelper, BuildRouteSalesPoints): listens
// through LocationManager with the settings' providers, interval and distance, reports each fix to
// onLocationFound, and calls onTimeout when no fix comes in time.
package fr.quentinklein.slt;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class LocationTracker {

    private final LocationManager locationManager;
    private final TrackerSettings settings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (listening)
                onTimeout();
        }
    };

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // A fix already queued when stopListening ran is dropped.
            if (!listening)
                return;
            handler.removeCallbacks(timeoutRunnable);
            onLocationFound(location);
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

    public LocationTracker(Context context, TrackerSettings settings) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.settings = settings;
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();

    /** Needs a location permission; LocationManager throws SecurityException without one. */
    public void startListening() {
        if (listening)
            return;
        List<String> providers = new ArrayList<>();
        if (settings.useGPS)
            providers.add(LocationManager.GPS_PROVIDER);
        if (settings.useNetwork)
            providers.add(LocationManager.NETWORK_PROVIDER);
        if (settings.usePassive)
            providers.add(LocationManager.PASSIVE_PROVIDER);
        List<String> present = locationManager.getAllProviders();
        for (String provider : providers) {
            if (present.contains(provider))
                locationManager.requestLocationUpdates(provider, settings.timeBetweenUpdates,
                        settings.metersBetweenUpdates, listener, Looper.getMainLooper());
        }
        listening = true;
        if (settings.timeout != -1)
            handler.postDelayed(timeoutRunnable, settings.timeout);
    }

    public void stopListening() {
        listening = false;
        handler.removeCallbacks(timeoutRunnable);
        locationManager.removeUpdates(listener);
    }
}
