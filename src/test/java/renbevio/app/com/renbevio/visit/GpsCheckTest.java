package renbevio.app.com.renbevio.visit;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.GPSActivity;
import renbevio.app.com.renbevio.route.MapHost;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The GPS check at the visit's start: fake-location check, then the check screen (the device's fix from the location shadow). */
@RunWith(RobolectricTestRunner.class)
public class GpsCheckTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    @Test
    public void aFixOutsideTheRadiusCostsAnAttemptAndAFixAtThePointStartsTheVisit() throws Exception {
        ShadowLocationManager device = VisitHost.device();
        Activity main = VisitHost.visit(backend, 0);
        String visit = RouteHost.value("SELECT ID FROM Visits WHERE TTExtID = ? AND Active = 1", "TT-001");

        // a mock-location app's fix: refused with a warning, recorded as a fake event, no check screen
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, VisitHost.fix(59.4385, 24.7838, true));
        VisitHost.started(main);
        VisitHost.tapStep(main, 0);
        assertEquals(main.getString(R.string.war_fake_gps), ShadowToast.getTextOfLatestToast());
        assertEquals("1", RouteHost.value("SELECT fakeEventId FROM FakeEvent WHERE visitId = ?", visit));
        assertFalse(VisitHost.started(main).contains(GPSActivity.class.getName()));

        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, VisitHost.fix(59.4385, 24.7838, false));
        VisitHost.tapStep(main, 0);
        Activity gps = VisitHost.opened(main, GPSActivity.class);
        ((GPSActivity) gps).onMapReady(new MapHost().map);

        // 668 m north of Market Kadriorg (radius 500 m): the first of 3 attempts spent, 2 left, the step stays open
        device.simulateLocation(VisitHost.fix(59.4445, 24.7838, false));
        shadowOf(Looper.getMainLooper()).idle();
        gps.findViewById(R.id.ok).performClick();
        AlertDialog far = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) far.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains("668 m") && text.contains("500 m"));
        assertEquals(main.getString(R.string.dist_at) + "2", ShadowToast.getTextOfLatestToast());
        far.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gps.isFinishing());
        assertEquals("0", RouteHost.value("SELECT Done FROM Steps WHERE StepID = ?", "DD8758F4-91AF-443F-93F3-256EC1A20D57"));
        assertEquals("0", RouteHost.value("SELECT GPSMatched FROM Visits WHERE ID = ?", visit));

        // 55 m from the point, half a minute later (the screen asks for a fix each 30 s): matched, the step done, the check screen closes
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        device.simulateLocation(VisitHost.fix(59.4390, 24.7838, false));
        shadowOf(Looper.getMainLooper()).idle();
        gps.findViewById(R.id.ok).performClick();
        AlertDialog near = (AlertDialog) ShadowDialog.getLatestDialog();
        near.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gps.isFinishing());
        assertEquals("1", RouteHost.value("SELECT Done FROM Steps WHERE StepID = ?", "DD8758F4-91AF-443F-93F3-256EC1A20D57"));
        assertEquals("1", RouteHost.value("SELECT GPSMatched FROM Visits WHERE ID = ?", visit));
        assertEquals("59.439", RouteHost.value("SELECT Start_latitude FROM Visits WHERE ID = ?", visit));
    }
}
