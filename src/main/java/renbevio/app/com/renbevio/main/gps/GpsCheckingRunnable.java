/*
 * Holds the seven arguments of a GPS check so it can run later as a Runnable; run passes them
 * unchanged to a static GPSHelper method. The flags array is shared by reference, so changes made
 * by that call are seen by whoever passed it in.
 */
package renbevio.app.com.renbevio.main.gps;

import android.content.Context;

import dmax.dialog.SpotsDialog;

import fr.quentinklein.slt.LocationTracker;

public final class GpsCheckingRunnable implements Runnable {
    public final boolean[] flags;
    public final LocationTracker tracker;
    public final SpotsDialog dialog;
    public final Context context;
    public final int index;
    public final boolean enabled;
    public final String text;

    public GpsCheckingRunnable(boolean[] flags, LocationTracker tracker, SpotsDialog dialog, Context context, int index, boolean enabled, String text) {
        this.flags = flags;
        this.tracker = tracker;
        this.dialog = dialog;
        this.context = context;
        this.index = index;
        this.enabled = enabled;
        this.text = text;
    }

    @Override
    public final void run() {
        GPSHelper._lambda$runGPSChecking$0(flags, tracker, dialog, context, index, enabled, text);
    }
}
