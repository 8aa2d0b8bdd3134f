package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host for the route and visit jobs: a fresh process (Robolectric keeps static fields between
 * tests), the day downloaded through the load screen, and the main screen at the day's route.
 */
final class RouteHost {

    private RouteHost() {
    }

    static void freshProcess() throws Exception {
        Field db = Db.class.getDeclaredField("_instance");
        db.setAccessible(true);
        db.set(null, null);
        LocalSettings.set_isNeedReinit(true);
        ServiceSearcherForURL.setNeedReinit(true);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Logs in, downloads the day on the load screen, starts the day; returns the main screen at the route. */
    static Activity routeOfTheDay(BackendRule backend) {
        Activity start = AppStart.start(backend);
        Activity load = AppStart.next(start);
        runUntil(() -> shown(load, R.id.containerCountFiles));
        load.findViewById(R.id.btn_start_day).performClick();
        Intent restart = shadowOf(start).getNextStartedActivity();
        Activity main = AppStart.build(restart);
        main.findViewById(R.id.buttonStartDay).performClick();
        runUntil(() -> body(main) != null && body(main).getClass().getSimpleName().equals("RouteFragment"));
        return main;
    }

    static Fragment body(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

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

    static String value(String sql, String... args) {
        Cursor c = Db.getInstance().getReadableDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }
}
