package renbevio.app.com.renbevio.visit;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.GPSActivity;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.route.MapHost;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The GPS check with disable_visit_distance_exceed: a fix outside the radius offers to retry or to drop the visit. */
@RunWith(RobolectricTestRunner.class)
public class GpsCancelOnFailTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    @Test
    public void aFixOutsideTheRadiusDropsTheVisitWhenTheUserLeaves() throws Exception {
        VisitHost.setting(backend, "LocalSettings", "disable_visit_distance_exceed", "1");
        ShadowLocationManager device = VisitHost.device();
        Activity main = VisitHost.visit(backend, 0);
        String visit = RouteHost.value("SELECT ID FROM Visits WHERE TTExtID = ? AND Active = 1", "TT-001");
        VisitHost.tapStep(main, 0);
        GPSActivity gps = (GPSActivity) VisitHost.opened(main, GPSActivity.class);
        gps.onMapReady(new MapHost().map);
        device.simulateLocation(VisitHost.fix(59.4445, 24.7838, false));
        shadowOf(Looper.getMainLooper()).idle();

        // retry: the dialog closes, the screen stays
        gps.findViewById(R.id.ok).performClick();
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(retry).isCancelable());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(gps.isFinishing());

        // leave: the visit and its data go, the route shows
        gps.findViewById(R.id.ok).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        RouteHost.runUntil(() -> RouteHost.body(main).getClass().getSimpleName().equals("RouteFragment"));
        assertTrue(gps.isFinishing());
        assertEquals(2, RenbevioContext.getInstance().getCodeOfSteps());
        assertEquals("0", RouteHost.value("SELECT COUNT(*) FROM Visits WHERE ID = ?", visit));
        assertEquals("0", RouteHost.value("SELECT Done FROM Steps WHERE StepID = ?", "DD8758F4-91AF-443F-93F3-256EC1A20D57"));
    }
}
