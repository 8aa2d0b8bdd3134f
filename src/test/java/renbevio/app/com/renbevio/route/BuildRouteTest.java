package renbevio.app.com.renbevio.route;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The optimal route built by the BuildRoute service from the user's position. */
@RunWith(RobolectricTestRunner.class)
public class BuildRouteTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
        // one build a day for this user
        backend.put("LocalSettings", JsonNodeFactory.instance.objectNode()
                .put("Name", "max_requests_route_building").put("Value", "1").put("Descript", "builds a day"), "Name");
    }

    /** Taps "build route", gives a fix beside Super Kristiine and returns the dialog's text. */
    private static String build(Activity main) {
        main.findViewById(R.id.build_route_by_location).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView text = dialog.getCustomView().findViewById(R.id.textMessage);
        assertEquals(main.getString(R.string.find_gps), text.getText().toString());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.4270);
        fix.setLongitude(24.7185);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        RouteHost.runUntil(() -> !text.getText().toString().equals(main.getString(R.string.find_gps))
                && !text.getText().toString().equals(main.getString(R.string.data_proseccing)));
        String shown = text.getText().toString();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return shown;
    }

    @Test
    public void theRouteIsOrderedFromTheFixAndASecondBuildIsRefusedByTheDailyLimit() {
        Activity main = RouteHost.routeOfTheDay(backend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RecyclerView list = RouteOfTheDayTest.routeList(main);
        assertEquals(List.of("Market Kadriorg", "Kiosk Viru", "Super Kristiine"), RouteOfTheDayTest.names(list));

        assertEquals(main.getString(R.string.finish_data_proseccing), build(main));
        List<String> nearestFirst = List.of("Super Kristiine", "Kiosk Viru", "Market Kadriorg");
        RouteHost.runUntil(() -> nearestFirst.equals(RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main))));
        assertEquals("TT-003 TT-002 TT-001", RouteHost.value("SELECT group_concat(TTExtID, ' ') FROM (SELECT TTExtID FROM SalerRoutes WHERE RouteDate LIKE ? ORDER BY TTSortID)", LocalDate.now() + "%"));

        assertEquals(main.getString(R.string.build_route_max_limit), build(main));
        assertEquals(nearestFirst, RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)));
    }
}
