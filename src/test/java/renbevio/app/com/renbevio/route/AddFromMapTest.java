package renbevio.app.com.renbevio.route;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PointsMapActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Points added to the day's route from the map, at most 5. */
@RunWith(RobolectricTestRunner.class)
public class AddFromMapTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
        morePoints(backend);
    }

    /** Four more points beside Mini Pirita (59.468, 24.833), "Pirita 0" to "Pirita 3", and "Pirita 4" 2 km north. */
    static void morePoints(BackendRule backend) {
        double[] north = {0.002, 0.004, -0.003, 0.006, 0.018};
        for (int i = 0; i < north.length; i++) {
            ObjectNode p = backend.rows("TT").stream().filter(r -> "TT-004".equals(r.path("ExtID").asText())).findFirst().get().deepCopy();
            backend.put("TT", p.put("ExtID", "TT-10" + i).put("Name", "Pirita " + i).put("Latitude", 59.468 + north[i]), "ExtID");
        }
    }

    private static List<String> titles(MapHost host) {
        List<String> titles = new ArrayList<>();
        for (MapHost.Added m : host.markers) {
            titles.add(m.options.getTitle());
        }
        return titles;
    }

    @Test
    public void pointsNearTheFixArePickedUpToFiveAndJoinTheRoute() throws Exception {
        Activity main = RouteHost.routeOfTheDay(backend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // location off: the map isn't opened, the settings are offered
        shadowOf(gps).setLocationEnabled(false);
        AppStart.forgetStarted(main);
        main.findViewById(R.id.add_point_from_map).performClick();
        RouteHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && main.getString(R.string.settings_gps_go).equals(RouteOfTheDayTest.message(ShadowDialog.getLatestDialog())));
        ShadowDialog.getLatestDialog().dismiss();
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            assertNull(i.getComponent());
        }

        shadowOf(gps).setLocationEnabled(true);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main.findViewById(R.id.add_point_from_map).performClick();
        RouteHost.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        PointsMapActivity map = (PointsMapActivity) AppStart.next(main);
        MapHost host = new MapHost();
        map.onMapReady(host.map);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.468);
        fix.setLongitude(24.833);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);
        RouteHost.runUntil(() -> host.circles == 1);

        // 1 km around the fix: Mini Pirita and four of ours; 3 km: the fifth too
        assertEquals(List.of("Mini Pirita", "Pirita 0", "Pirita 1", "Pirita 2", "Pirita 3"), titles(host));
        map.findViewById(R.id.buttonRadius).performClick();
        assertEquals(6, host.markers.size());

        for (String name : List.of("Mini Pirita", "Pirita 0", "Pirita 1", "Pirita 2", "Pirita 3", "Pirita 4")) {
            host.tapWindow(host.markerTitled(name));
        }
        assertEquals(map.getString(R.string.add_max_points), ShadowToast.getTextOfLatestToast());
        assertEquals(map.getString(R.string.map_selected_points, 5, 5, "Mini Pirita, Pirita 0, Pirita 1, Pirita 2, Pirita 3"),
                ((TextView) map.findViewById(R.id.textViewPoints)).getText().toString());

        map.findViewById(R.id.buttonFinish).performClick();
        assertEquals("5", RouteHost.value("SELECT count(*) FROM SalerRoutes WHERE Sync = 0 AND RouteDate LIKE ?", LocalDate.now() + "%"));
        RouteHost.runUntil(() -> RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)).size() == 8);
        assertEquals(List.of("Market Kadriorg", "Kiosk Viru", "Super Kristiine", "Mini Pirita", "Pirita 0", "Pirita 1", "Pirita 2", "Pirita 3"),
                RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)));
    }
}
