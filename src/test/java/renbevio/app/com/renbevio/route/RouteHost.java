package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.stubs.server.BackendRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host for the route and visit jobs: a fresh process (Robolectric keeps static fields between
 * tests), the day downloaded through the load screen, and the main screen at the day's route.
 */
public final class RouteHost {

    private RouteHost() {
    }

    public static void freshProcess() {
        AppStart.freshProcess();
    }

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
        AppStart.wifi();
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
        AppStart.runUntil(done);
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
