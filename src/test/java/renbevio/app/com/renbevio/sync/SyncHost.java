package renbevio.app.com.renbevio.sync;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.main.dataLayer.Db;

/**
 * Test host for the load screen and the sync engine: puts the app's process-wide state back as a
 * new process has it (Robolectric keeps static fields between tests), lets the main looper's
 * clock run (animations, delayed posts) while background threads work, and reads the database.
 */
final class SyncHost {

    private SyncHost() {
    }

    /** A fresh process on a device on Wi-Fi. */
    static void freshProcess() {
        AppStart.freshProcess();
        AppStart.wifi();
    }

    /** Sets the device offline. */
    static void offline() {
        AppStart.offline();
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    static void runUntil(BooleanSupplier done) {
        AppStart.runUntil(done);
    }

    /** True once the load screen's events tell the sync ended: files offered, loaded, sent, or an error. */
    static boolean ended(java.util.List<renbevio.app.com.renbevio.main.model.LoadEventHandler> events) {
        for (renbevio.app.com.renbevio.main.model.LoadEventHandler e : events) {
            int t = e.getTypeResult();
            if (t == 3 || t == 6 || t == 7 || t == 10 || t == 12) {
                return true;
            }
        }
        return false;
    }

    static int count(String sql, String... args) {
        Cursor c = Db.getInstance().getReadableDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }

    static String value(String sql, String... args) {
        Cursor c = Db.getInstance().getReadableDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }
}
