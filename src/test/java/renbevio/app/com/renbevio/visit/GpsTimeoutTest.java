package renbevio.app.com.renbevio.visit;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.GPSActivity;
import renbevio.app.com.renbevio.route.MapHost;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** No fix within the GPS screen's minute: the location settings are offered and the failure goes to the GPS log. */
@RunWith(RobolectricTestRunner.class)
public class GpsTimeoutTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    @Test
    public void noFixInAMinuteOffersTheSettingsAndLogsTheFailure() {
        VisitHost.setting(backend, "GlobalSettings", "enable_gps_log", "1");
        VisitHost.device();
        Activity main = VisitHost.visit(backend, 0);
        String visit = RouteHost.value("SELECT ID FROM Visits WHERE TTExtID = ? AND Active = 1", "TT-001");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        VisitHost.tapStep(main, 0);
        GPSActivity gps = (GPSActivity) VisitHost.opened(main, GPSActivity.class);
        gps.onMapReady(new MapHost().map);

        // OK without a fix does nothing
        gps.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.settings_gps_go), ((TextView) settings.findViewById(android.R.id.message)).getText().toString());
        assertEquals("fail - timeout", RouteHost.value("SELECT statusMessage FROM GPSLog WHERE visit_id = ?", visit));
        assertEquals("0", RouteHost.value("SELECT Done FROM Steps WHERE StepID = ?", "DD8758F4-91AF-443F-93F3-256EC1A20D57"));
        assertFalse(gps.isFinishing());
        // the server's time joins the log row
        RouteHost.runUntil(() -> RouteHost.value("SELECT serverDateTime FROM GPSLog WHERE visit_id = ?", visit) != null);
    }
}
