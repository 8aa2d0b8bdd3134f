package renbevio.app.com.renbevio.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PointsMenuInfoActivity;
import renbevio.app.com.renbevio.main.activities.SalesPointsActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.adapters.StepsAdapter;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host for the order jobs: a fresh process (Robolectric keeps static fields between tests),
 * the day downloaded through the load screen and started, and the one-off order opened from the
 * point card as a user does it. The looper's clock runs while background threads work.
 */
public final class OrderHost {

    private OrderHost() {
    }

    static void freshProcess() {
        AppStart.freshProcess();
    }

    /** A setting of the stand-in (local and global lists alike). */
    static void setting(BackendRule backend, String name, String value) {
        ObjectNode s = JsonNodeFactory.instance.objectNode();
        s.put("Name", name).put("Value", value).put("Descript", name);
        backend.put("LocalSettings", s, "Name");
        backend.put("GlobalSettings", s.deepCopy(), "Name");
    }

    /** Logs in, downloads the day on the load screen and starts it; returns the new main screen. */
    static StartActivity dayStarted(BackendRule backend) {
        Activity start = AppStart.start(backend);
        Activity load = opened(start, LoadActivity.class);
        String done = load.getString(R.string.data_get_compl);
        runUntil(() -> done.contentEquals(((TextView) load.findViewById(R.id.textLoadInfo)).getText())
                && !"0".equals(value("SELECT count(*) FROM Products"))
                && backend.rows("LocalSettings").stream().allMatch(r -> r.path("Name").isMissingNode()
                        || "1".equals(value("SELECT count(*) FROM Settings WHERE Name = ?", r.path("Name").asText()))));
        load.findViewById(R.id.btn_start_day).performClick();
        Activity main = AppStart.build(shadowOf(start).getNextStartedActivity());
        runUntil(() -> main.findViewById(R.id.buttonStartDay) != null);
        main.findViewById(R.id.buttonStartDay).performClick();
        return (StartActivity) main;
    }

    /** Drawer "points of sale", the point's card, "make order": the order screen with its header dialog. */
    static OrderDocActivity oneOffOrder(StartActivity main, String pointName) {
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_tt));
        SalesPointsActivity points = opened(main, SalesPointsActivity.class);
        RecyclerView list = points.findViewById(R.id.all_tt_list);
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tt_client)).getText().toString().contains(pointName)) {
                list.getChildAt(i).findViewById(R.id.tt_layout_clicker).performClick();
            }
        }
        PointsMenuInfoActivity card = opened(points, PointsMenuInfoActivity.class);
        shadowOf(card).clickMenuItem(R.id.action_make_order);
        return opened(card, OrderDocActivity.class);
    }

    /**
     * At the route point: its row, the confirmation and the first visit type (the day is started);
     * then the visit step opened as the steps list does. Returns the screen the step starts.
     */
    static Activity visitStep(StartActivity main, String ttExtId, String stepId) {
        runUntil(() -> main.findViewById(R.id.route_today_list) != null
                && ((RecyclerView) main.findViewById(R.id.route_today_list)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.route_today_list)).getAdapter().getItemCount() > 0);
        RecyclerView route = main.findViewById(R.id.route_today_list);
        String address = value("SELECT StreetAddress FROM PointsOfSale WHERE ExtID = ?", ttExtId);
        for (View row : rows(route)) {
            if (address.contentEquals(((TextView) row.findViewById(R.id.tt_adress)).getText())) {
                row.findViewById(R.id.tt_layout_clicker).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = types.findViewById(R.id.lvMain);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the visit start opened (permission requests)
        }
        StepsAdapter steps = (StepsAdapter) ((ListView) main.findViewById(R.id.steps_view)).getAdapter();
        for (int i = 0; i < steps.getStepList().size(); i++) {
            if (stepId.equals(steps.getStepList().get(i).getStepId())) {
                RenbevioContext.getInstance().saveCurrentStepView(i);
                StagesHelper.startStepByID(steps.getStepList().get(i));
            }
        }
        return AppStart.build(shadowOf(main).getNextStartedActivity());
    }

    /** The list's rows as the list binds them. */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    public static DialogFragment header(OrderDocActivity order) {
        return (DialogFragment) order.getSupportFragmentManager().findFragmentByTag("OrderHeaderDialog");
    }

    /** Taps the product's cell in the column under the header. */
    public static void tapCell(OrderDocActivity order, String product, String header) {
        TextView head = find(order.mGrid, header);
        ListView rows = listOf(order.mGrid);
        for (int r = 0; r < rows.getAdapter().getCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getAdapter().getView(r, null, rows);
            if (find(row, product) != null) {
                row.getChildAt(((ViewGroup) head.getParent()).indexOfChild(head)).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + product);
    }

    /** The text view under the view that shows the text, or null. */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup && !(v instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the grid cell that shows the text. */
    static void tap(OrderDocActivity order, String text) {
        ListView rows = listOf(order.mGrid);
        for (int r = 0; r < rows.getAdapter().getCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getAdapter().getView(r, null, rows);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (text.contentEquals(((TextView) row.getChildAt(c)).getText())) {
                    row.getChildAt(c).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no cell shows " + text);
    }

    static ListView listOf(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listOf(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Waits until the activity starts one of the given type (skipping others it started) and builds it. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        runUntil(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return type.cast(AppStart.build(found[0]));
    }

    static void runUntil(BooleanSupplier done) {
        AppStart.runUntil(done);
    }

    static String value(String sql, String... args) {
        Cursor c = Db.getInstance().getReadableDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
