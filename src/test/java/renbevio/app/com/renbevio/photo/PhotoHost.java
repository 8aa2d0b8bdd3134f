package renbevio.app.com.renbevio.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadViewModel;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host for the photo jobs: a device on Wi-Fi whose app exits throw, the day downloaded as a
 * user starts it, the drawer's screens, the main looper run while background threads work, and
 * pictures as a camera would leave them (JPEG files).
 */
final class PhotoHost {

    private PhotoHost() {
    }

    /** Logs in, lets the load screen download the day, starts the day; returns the main screen. */
    static StartActivity startDay(BackendRule backend) {
        AppStart.freshProcess();
        AppStart.wifi();
        Activity load = AppStart.next(AppStart.start(backend));
        List<LoadEventHandler> events = new ArrayList<>();
        new ViewModelProvider((ViewModelStoreOwner) load).get(LoadViewModel.class)
                .getResultSync().observeForever(events::add);
        runUntil(() -> events.stream().anyMatch(e -> Arrays.asList(3, 6, 7, 10, 12).contains(e.getTypeResult())));
        load.findViewById(R.id.btn_start_day).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // the main screen as the load screen restarts it (LoadViewModel's intent)
        return (StartActivity) AppStart.build(new Intent(RenbevioContext.getInstance().getContext(), StartActivity.class)
                .putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio())
                .putExtra("isStepsNeed", true).putExtra("fromSync", true));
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

    /** A picture as a camera leaves it: a JPEG of a white wall with a box (sharp edges). */
    static File picture(File file, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(color);
        c.drawRect(200, 150, 440, 330, p);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = findText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The first view of the type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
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
