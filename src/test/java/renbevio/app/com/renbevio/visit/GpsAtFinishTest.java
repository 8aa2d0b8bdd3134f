package renbevio.app.com.renbevio.visit;

import android.app.Activity;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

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
import renbevio.app.com.renbevio.main.activities.PointsMenuInfoActivity;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.route.MapHost;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The GPS check at the visit's finish (setting check_gps_finish_vis). */
@RunWith(RobolectricTestRunner.class)
public class GpsAtFinishTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    @Test
    public void aMockFixStopsTheFinishAndAFixAtThePointClosesTheVisit() throws Exception {
        VisitHost.twoStepVisit(backend);
        VisitHost.setting(backend, "LocalSettings", "check_gps_finish_vis", "1");
        ShadowLocationManager device = VisitHost.device();
        Activity main = VisitHost.visit(backend, 0);
        String visit = RouteHost.value("SELECT ID FROM Visits WHERE TTExtID = ? AND Active = 1", "TT-001");
        VisitHost.tapStep(main, 0);
        VisitHost.opened(main, PointsMenuInfoActivity.class);
        VisitHost.tapStep(main, 1);

        // a mock-location app's fix: the finish stops with a warning and a fake event
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, VisitHost.fix(59.4385, 24.7838, true));
        VisitHost.tapStep(main, 2);
        assertEquals(main.getString(R.string.del_fake_gps), ShadowToast.getTextOfLatestToast());
        assertEquals("1", RouteHost.value("SELECT fakeEventId FROM FakeEvent WHERE visitId = ?", visit));
        assertEquals("1", RouteHost.value("SELECT Active FROM Visits WHERE ID = ?", visit));

        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, VisitHost.fix(59.4385, 24.7838, false));
        VisitHost.tapStep(main, 2);
        Activity gps = VisitHost.opened(main, GPSActivity.class);
        ((GPSActivity) gps).onMapReady(new MapHost().map);
        device.simulateLocation(VisitHost.fix(59.4388, 24.7840, false));
        shadowOf(Looper.getMainLooper()).idle();
        gps.findViewById(R.id.ok).performClick();
        AlertDialog summary = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((android.widget.TextView) summary.findViewById(android.R.id.message)).getText().toString();
        assertTrue(text, text.contains(main.getString(R.string.dist_to_end_visit) + " 35 "));
        summary.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RouteHost.runUntil(() -> RouteHost.body(main).getClass().getSimpleName().equals("RouteFragment"));
        assertTrue(gps.isFinishing());
        assertEquals(2, RenbevioContext.getInstance().getCodeOfSteps());
        assertEquals("0", RouteHost.value("SELECT Active FROM Visits WHERE ID = ?", visit));
        assertEquals("59.4388", RouteHost.value("SELECT Finish_latitude FROM Visits WHERE ID = ?", visit));
        assertEquals("1", RouteHost.value("SELECT Visited FROM SalerRoutes WHERE TTExtID = ? AND RouteDate LIKE ?", "TT-001", java.time.LocalDate.now() + "%"));
    }
}
