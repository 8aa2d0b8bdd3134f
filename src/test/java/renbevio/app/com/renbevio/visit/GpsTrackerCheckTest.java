package renbevio.app.com.renbevio.visit;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.GPSActivity;
import renbevio.app.com.renbevio.main.activities.MapsActivity;
import renbevio.app.com.renbevio.main.activities.PreferencesActivity;
import renbevio.app.com.renbevio.route.MapHost;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GPS check type 1 (location tracker): picked in the settings from the GPS screen; no fix in a minute, then a fix at the point. */
@RunWith(RobolectricTestRunner.class)
public class GpsTrackerCheckTest {

    static final String GPS_STEP = "DD8758F4-91AF-443F-93F3-256EC1A20D57";

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    /**
     * Starts a visit at Market Kadriorg; its GPS step opens the GPS screen, whose "other method" button
     * opens the settings, where the check type is picked.
     */
    static Activity visitWithCheckType(BackendRule backend, String type) {
        Activity main = VisitHost.visit(backend, 0);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        VisitHost.tapStep(main, 0);
        Intent[] next = new Intent[1];
        RouteHost.runUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && GPSActivity.class.getName().equals(next[0].getComponent().getClassName()));
        ActivityController<GPSActivity> gps = Robolectric.buildActivity(GPSActivity.class, next[0]).setup();
        gps.get().onMapReady(new MapHost().map);
        gps.get().findViewById(R.id.buttonAthorMet).performClick();
        assertTrue(gps.get().isFinishing());
        gps.pause().stop().destroy();
        Activity settings = VisitHost.opened(main, PreferencesActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment screen = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference check = (ListPreference) screen.findPreference(main.getString(R.string.preference_key_gps));
        assertEquals("3", check.getValue());
        check.setValue(type);
        settings.finish();
        // The check's progress animation runs without end; a paused Choreographer keeps it from moving the
        // clock (frames then run only as the test moves the clock).
        ShadowChoreographer.setPaused(true);
        return main;
    }

    @Test
    public void noFixInAMinuteCostsAnAttemptAndAFixAtThePointDoesTheStep() throws Exception {
        VisitHost.setting(backend, "GlobalSettings", "enable_gps_log", "1");
        ShadowLocationManager device = VisitHost.device();
        Activity main = visitWithCheckType(backend, "1");
        String visit = RouteHost.value("SELECT ID FROM Visits WHERE TTExtID = ? AND Active = 1", "TT-001");

        VisitHost.tapStep(main, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("0", RouteHost.value("SELECT count(*) FROM GPSLog WHERE visit_id = ?", visit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog timeout = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.cant_get_coord), ((TextView) timeout.findViewById(android.R.id.message)).getText().toString());
        assertEquals("fail - timeout 1", RouteHost.value("SELECT statusMessage || ' ' || gps_type FROM GPSLog WHERE visit_id = ?", visit));
        timeout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RouteHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.get_attemts) + "2", ShadowToast.getTextOfLatestToast());
        assertEquals("0", RouteHost.value("SELECT Done FROM Steps WHERE StepID = ?", GPS_STEP));

        // 56 m from the point
        VisitHost.tapStep(main, 0);
        device.simulateLocation(VisitHost.fix(59.4390, 24.7838, false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(shown, shown.contains("56 m"));
        assertEquals("1", RouteHost.value("SELECT Done FROM Steps WHERE StepID = ?", GPS_STEP));
        assertEquals("1", RouteHost.value("SELECT GPSMatched FROM Visits WHERE ID = ?", visit));
        assertEquals("1", RouteHost.value("SELECT gps_type FROM GPSLog WHERE visit_id = ? AND statusMessage = ?", visit, "find location - ok"));

        // "Show on map": the map labels the point as one of today's route.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MapsActivity map = (MapsActivity) VisitHost.opened(main, MapsActivity.class);
        MapHost host = new MapHost();
        map.onMapReady(host.map);
        host.tap(host.markerTitled("Market Kadriorg"));
        RouteHost.runUntil(() -> map.findViewById(R.id.type) != null);
        assertEquals(map.getString(R.string.map_point_in_route), ((TextView) map.findViewById(R.id.type)).getText().toString());
    }
}


