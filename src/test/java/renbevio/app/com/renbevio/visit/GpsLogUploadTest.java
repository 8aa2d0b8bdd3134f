package renbevio.app.com.renbevio.visit;

import android.app.Activity;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.GPSActivity;
import renbevio.app.com.renbevio.main.activities.PointsMenuInfoActivity;
import renbevio.app.com.renbevio.route.MapHost;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The GPS log: the finish's GPS check is logged and the background send posts the log to the server. */
@RunWith(RobolectricTestRunner.class)
public class GpsLogUploadTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    private ObjectNode uploaded(String visit) {
        for (ObjectNode row : backend.rows("GPSLogs")) {
            if (row.toString().contains(visit)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theFinishFixIsLoggedAndSentWithTheVisit() {
        VisitHost.twoStepVisit(backend);
        VisitHost.setting(backend, "LocalSettings", "check_gps_finish_vis", "1");
        VisitHost.setting(backend, "LocalSettings", "enable_synchronize_in_background", "1");
        VisitHost.setting(backend, "GlobalSettings", "enable_gps_log", "1");
        ShadowLocationManager device = VisitHost.device();
        Activity main = VisitHost.visit(backend, 0);
        String visit = RouteHost.value("SELECT ID FROM Visits WHERE TTExtID = ? AND Active = 1", "TT-001");
        VisitHost.tapStep(main, 0);
        VisitHost.opened(main, PointsMenuInfoActivity.class);
        VisitHost.tapStep(main, 1);

        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, VisitHost.fix(59.4385, 24.7838, false));
        VisitHost.tapStep(main, 2);
        Activity gps = VisitHost.opened(main, GPSActivity.class);
        ((GPSActivity) gps).onMapReady(new MapHost().map);
        device.simulateLocation(VisitHost.fix(59.4388, 24.7840, false));
        shadowOf(Looper.getMainLooper()).idle();
        gps.findViewById(R.id.ok).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("find location - ok", RouteHost.value("SELECT statusMessage FROM GPSLog WHERE visit_id = ?", visit));

        // the visit's end sends the data in the background, the GPS log with it
        RouteHost.runUntil(() -> uploaded(visit) != null);
        assertEquals("find location - ok", uploaded(visit).path("statusMessage").asText());
    }
}
