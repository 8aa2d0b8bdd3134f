package renbevio.app.com.renbevio.visit;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GPS check type 2 (one fix through SmartLocation), picked in the settings: a fix at the point does the step. */
@RunWith(RobolectricTestRunner.class)
public class GpsSingleFixCheckTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    @Test
    public void aFixAtThePointDoesTheStep() {
        ShadowLocationManager device = VisitHost.device();
        Activity main = GpsTrackerCheckTest.visitWithCheckType(backend, "2");
        String visit = RouteHost.value("SELECT ID FROM Visits WHERE TTExtID = ? AND Active = 1", "TT-001");

        VisitHost.tapStep(main, 0);
        assertEquals("0", RouteHost.value("SELECT Done FROM Steps WHERE StepID = ?", GpsTrackerCheckTest.GPS_STEP));
        device.simulateLocation(VisitHost.fix(59.4390, 24.7838, false));
        RouteHost.runUntil(() -> "1".equals(RouteHost.value("SELECT Done FROM Steps WHERE StepID = ?", GpsTrackerCheckTest.GPS_STEP)));
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(shown, shown.contains("56 m"));
        assertEquals("1", RouteHost.value("SELECT GPSMatched FROM Visits WHERE ID = ?", visit));
    }
}
