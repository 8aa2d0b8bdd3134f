package renbevio.app.com.renbevio.sync;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import static org.robolectric.Shadows.shadowOf;
import renbevio.app.com.renbevio.AppStart.AppExitGuard;

/**
 * Test host for the load screen and the sync engine: puts the app's process-wide state back as a
 * new process has it (Robolectric keeps static fields between tests), lets the main looper's
 * clock run (animations, delayed posts) while background threads work, and reads the database.
 */
final class SyncHost {

    private SyncHost() {
    }

    /**
     * A fresh process: no open database, no settings or URLs read, no sticky sync events. The
     * app ends its process (System.exit) when it restarts its main screen; in the test JVM that
     * call throws instead, as if the process had ended there.
     */
    static void freshProcess() throws Exception {
        if (!(System.getSecurityManager() instanceof AppExitGuard)) {
            System.setSecurityManager(new AppExitGuard());
        }
        Field db = Db.class.getDeclaredField("_instance");
        db.setAccessible(true);
        db.set(null, null);
        LocalSettings.set_isNeedReinit(true);
        ServiceSearcherForURL.setNeedReinit(true);
        EventBus.getDefault().removeAllStickyEvents();
        // Android doesn't call onServiceDisconnected on unbind; RoboSpice's manager relies on that.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // A device on Wi-Fi (Robolectric's default network has no type name).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Sets the device offline. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + AppStart.TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + AppStart.TIMEOUT_MS + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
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
