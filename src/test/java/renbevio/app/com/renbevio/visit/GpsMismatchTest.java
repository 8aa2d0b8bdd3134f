package renbevio.app.com.renbevio.visit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.FeedbackActivity;
import renbevio.app.com.renbevio.main.activities.GPSActivity;
import renbevio.app.com.renbevio.route.MapHost;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GPS mismatch: with the attempts used up the visit starts away from the point, and the user may
 * report the point's coordinates through feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsMismatchTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    @Test
    public void attemptsUsedUpStartTheVisitAndOfferTheCoordinatesToFeedback() throws Exception {
        ShadowLocationManager device = VisitHost.device();
        Activity main = VisitHost.visit(backend, 0);
        String visit = RouteHost.value("SELECT ID FROM Visits WHERE TTExtID = ? AND Active = 1", "TT-001");
        VisitHost.tapStep(main, 0);
        GPSActivity gps = (GPSActivity) VisitHost.opened(main, GPSActivity.class);
        gps.onMapReady(new MapHost().map);
        device.simulateLocation(VisitHost.fix(59.4445, 24.7838, false));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog last = null;
        for (int press = 1; press <= 3; press++) {
            gps.findViewById(R.id.ok).performClick();
            last = (AlertDialog) ShadowDialog.getLatestDialog();
            // the point's coordinates are offered only once the attempts are used up
            assertEquals(press == 3 ? View.VISIBLE : View.GONE, last.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            assertEquals(press == 3 ? "1" : "0", RouteHost.value("SELECT Done FROM Steps WHERE StepID = ?", "DD8758F4-91AF-443F-93F3-256EC1A20D57"));
            if (press < 3) {
                last.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        last.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent feedback = shadowOf(gps).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getBooleanExtra("fromGPS", false));
        assertEquals(59.4445, feedback.getDoubleExtra("latitude", 0), 1e-9);
        assertTrue(gps.isFinishing());
        assertEquals("1", RouteHost.value("SELECT updateSalePointCoordinates FROM Visits WHERE ID = ?", visit));
        assertEquals("0", RouteHost.value("SELECT GPSMatched FROM Visits WHERE ID = ?", visit));
    }
}
