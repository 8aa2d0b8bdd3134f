package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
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
import renbevio.app.com.renbevio.AppStart.AppExitGuard;

/**
 * Test host for the route and visit jobs: a fresh process (Robolectric keeps static fields between
 * tests), the day downloaded through the load screen, and the main screen at the day's route.
 */
public final class RouteHost {

    private RouteHost() {
    }

    public static void freshProcess() throws Exception {
        if (!(System.getSecurityManager() instanceof AppExitGuard)) {
            System.setSecurityManager(new AppExitGuard());
        }
        Field db = Db.class.getDeclaredField("_instance");
        db.setAccessible(true);
        db.set(null, null);
        Field context = RenbevioContext.class.getDeclaredField("renbevioContext");
        context.setAccessible(true);
        context.set(null, null);
        LocalSettings.set_isNeedReinit(true);
        ServiceSearcherForURL.setNeedReinit(true);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * The app ends its process (System.exit) when it restarts its main screen; in the test JVM
     * that call throws instead, as if the process had ended there.
     */
    private static final String[] ROUTE_ROW = {"ttExtID", "ttSortID", "arrivalTime", "departureTime"};
    private static final List<ObjectNode> moved = new ArrayList<>();

    /**
     * Moves the stand-in's route rows of past days a week ahead (a route left from a past day
     * closes the day as soon as the route shows); {@link #putPastRoutesBack} undoes it.
     */
    public static void onlyTodaysRoute(BackendRule backend) {
        String today = LocalDate.now().toString();
        for (ObjectNode r : backend.rows("SalerRoutes")) {
            if (r.has("routeDate") && r.get("routeDate").asText().compareTo(today) < 0) {
                moved.add(r.deepCopy());
                backend.put("SalerRoutes", r.deepCopy().put("routeDate", LocalDate.now().plusDays(7) + "T00:00:00"), ROUTE_ROW);
            }
        }
    }

    public static void putPastRoutesBack(BackendRule backend) {
        for (ObjectNode r : moved) {
            backend.put("SalerRoutes", r, ROUTE_ROW);
        }
        moved.clear();
    }

    /** Logs in, downloads the day on the load screen, starts the day; returns the main screen at the route. */
    public static Activity routeOfTheDay(BackendRule backend) {
        // Android calls no onServiceDisconnected on unbind (RoboSpice's connection fails on it).
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        wifi();
        Activity start = AppStart.start(backend);
        Activity load = AppStart.next(start);
        runUntil(() -> load.getString(R.string.data_get_compl).contentEquals(((android.widget.TextView) load.findViewById(R.id.textLoadInfo)).getText()));
        load.findViewById(R.id.btn_start_day).performClick();
        Intent restart = shadowOf(start).getNextStartedActivity();
        Activity main = AppStart.build(restart);
        main.findViewById(R.id.buttonStartDay).performClick();
        runUntil(() -> body(main) != null && body(main).getClass().getSimpleName().equals("RouteFragment"));
        return main;
    }

    /**
     * The device's network as Android reports it (Robolectric's default network has no type
     * name, which the sync log stores).
     */
    static void wifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Taps the route's row, confirms, ticks the visit type at typeRow and starts; waits for the steps. */
    public static void startVisit(Activity main, RecyclerView list, int row, int typeRow) {
        list.getChildAt(row).findViewById(R.id.tt_layout_clicker).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() != confirm);
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView typeList = types.findViewById(R.id.lvMain);
        typeList.performItemClick(typeList.getChildAt(typeRow), typeRow, typeRow);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> body(main).getClass().getSimpleName().equals("StepsFragment"));
    }

    public static Fragment body(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    public static void runUntil(BooleanSupplier done) {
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

    public static String value(String sql, String... args) {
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
