package renbevio.app.com.renbevio.docs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.adapters.StepsAdapter;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host for the visit documents: a fresh process, the day downloaded through the load screen,
 * the main looper's clock run while background threads work, and the database read back.
 */
public final class DocsHost {

    private DocsHost() {
    }

    /** A fresh process on a device on Wi-Fi. */
    static void freshProcess() {
        AppStart.freshProcess();
        AppStart.wifi();
    }

    /** Logs in, lets the load screen download the day, starts the day; returns the new main screen. */
    static Activity dayStarted(BackendRule backend) {
        Activity start = AppStart.start(backend);
        Activity load = AppStart.build(started(start, LoadActivity.class));
        runUntil(() -> load.getString(R.string.data_get_compl)
                .contentEquals(((TextView) load.findViewById(R.id.textLoadInfo)).getText()));
        try {
            load.findViewById(R.id.btn_start_day).performClick();
        } catch (SecurityException ignored) {
            // the restart's System.exit
        }
        return AppStart.build(started(start, StartActivity.class));
    }

    /** The next screen the activity starts of that class, past the system's ones (permission requests). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        runUntil(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /**
     * Starts the route from the greeting screen and a visit (first visit type) at the route point,
     * as the user does: the point's row, the confirmation, the visit type.
     */
    public static void startVisit(Activity main, String ttExtId) {
        main.findViewById(R.id.buttonStartDay).performClick();
        runUntil(() -> {
            RecyclerView list = main.findViewById(R.id.route_today_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView route = main.findViewById(R.id.route_today_list);
        RecyclerView.Adapter adapter = route.getAdapter();
        String address = value("SELECT StreetAddress FROM PointsOfSale WHERE ExtID = ?", ttExtId);
        RecyclerView.ViewHolder holder = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(route, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            if (address.contentEquals(((TextView) h.itemView.findViewById(R.id.tt_adress)).getText())) {
                holder = h;
            }
        }
        holder.itemView.findViewById(R.id.tt_layout_clicker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = types.findViewById(R.id.lvMain);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the visit step as the steps list does for a step the user may go to (the list keeps
     * the steps in order; here the earlier ones are passed over) and builds the screen it starts,
     * or returns null when it starts none.
     */
    public static Activity openStep(Activity main, String stepId) {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the visit start opened before (permission requests)
        }
        StepsAdapter adapter = (StepsAdapter) ((ListView) main.findViewById(R.id.steps_view)).getAdapter();
        for (int i = 0; i < adapter.getStepList().size(); i++) {
            if (stepId.equals(adapter.getStepList().get(i).getStepId())) {
                RenbevioContext.getInstance().saveCurrentStepView(i);
                StagesHelper.startStepByID(adapter.getStepList().get(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : AppStart.build(next);
    }

    /** The list's rows as the list binds them. */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** Binds the list's row as the list would and taps it. */
    static void tapRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps the first contact of the contact list that the document's header has just opened. */
    static void pickFirstContact(Activity document) {
        idle();
        DialogFragment contacts = (DialogFragment) ((FragmentActivity) document).getSupportFragmentManager().findFragmentByTag("");
        RecyclerView contactList = contacts.getView().findViewById(R.id.rvContacts);
        runUntil(() -> contactList.getAdapter() != null && contactList.getAdapter().getItemCount() > 0);
        tapRow(contactList, 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Picks a spinner entry as the user does: the selection, then a layout pass that reports it. */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), position, spinner.getItemIdAtPosition(position));
        idle();
    }

    /** Chooses an item of the activity's options menu. */
    static void menu(Activity activity, int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(itemId));
        idle();
    }

    /**
     * Sends the day's data as the sync dialog's "send" does, and waits until the stand-in holds
     * the row of the table whose field has the value; returns that row.
     */
    static ObjectNode upload(Activity main, BackendRule backend, String table, String field, String value) {
        AppStart.build(new Intent(main, LoadActivity.class).putExtra("load_activity_upload", 2));
        runUntil(() -> find(backend, table, field, value) != null);
        return find(backend, table, field, value);
    }

    /** The stand-in's row of a table whose field has the value, or null. */
    public static ObjectNode find(BackendRule backend, String table, String field, String value) {
        for (ObjectNode row : backend.rows(table)) {
            if (value.equalsIgnoreCase(row.path(field).asText())) {
                return row;
            }
        }
        return null;
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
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
