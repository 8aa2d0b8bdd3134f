package renbevio.app.com.renbevio.tasks;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadViewModel;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.stubs.server.BackendRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host for this part's jobs: a fresh process (Robolectric keeps static fields between
 * tests), the day downloaded from the stand-in as a user starts it, the drawer's screens, the
 * main looper's clock run while background threads work, and the database read back.
 */
final class TasksHost {

    private TasksHost() {
    }

    /** A fresh process on a device on Wi-Fi. */
    static void freshProcess() {
        AppStart.freshProcess();
        AppStart.wifi();
    }

    /** Logs in, lets the load screen download the day, starts the day; returns the main screen. */
    static StartActivity startDay(BackendRule backend) {
        Activity start = AppStart.start(backend);
        Activity load = AppStart.next(start);
        List<LoadEventHandler> events = new ArrayList<>();
        new ViewModelProvider((ViewModelStoreOwner) load).get(LoadViewModel.class)
                .getResultSync().observeForever(events::add);
        // Until the load screen tells the sync ended: files offered, loaded, sent, or an error.
        runUntil(() -> events.stream().anyMatch(e -> Arrays.asList(3, 6, 7, 10, 12).contains(e.getTypeResult())));
        load.findViewById(R.id.btn_start_day).performClick();
        // The load screen's closing animation ends and its finish runs before the new main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        StartActivity main = (StartActivity) AppStart.next(start);
        // What the main screen does 100 ms after a day load (task files listed, unused files dropped) runs before the user acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** Picks a drawer item of the main screen and builds the screen it opens. */
    static Activity drawer(StartActivity main, int item) {
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(item));
        return AppStart.next(main);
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

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a list whose view with the given id shows the text, once the list has laid it out as a tall screen would. */
    static View shownRow(RecyclerView list, int id, String text) {
        View[] found = new View[1];
        runUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            found[0] = row(list, id, text);
            return found[0] != null;
        });
        return found[0];
    }

    /** The child of a list whose view with the given id shows the text, or null. */
    static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
