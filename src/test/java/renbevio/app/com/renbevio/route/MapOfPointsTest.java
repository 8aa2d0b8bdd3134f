package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.MapsActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map of the day's points; a point's window starts a visit on the route screen. */
@RunWith(RobolectricTestRunner.class)
public class MapOfPointsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
        RouteHost.onlyTodaysRoute(backend);
        backend.put("LocalSettings", JsonNodeFactory.instance.objectNode()
                .put("Name", "enable_obligatory_for_route").put("Value", "1").put("Descript", "obligatory route"), "Name");
    }

    @After
    public void tearDown() {
        RouteHost.putPastRoutesBack(backend);
        backend.put("LocalSettings", JsonNodeFactory.instance.objectNode()
                .put("Name", "enable_obligatory_for_route").put("Value", "0"), "Name");
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theMapShowsTheRouteAndAPointStartsAVisit() throws Exception {
        StartActivity main = (StartActivity) RouteHost.routeOfTheDay(backend);
        MenuItem nav = main.getNavigationView().getMenu().findItem(R.id.nav_map);
        main.onNavigationItemSelected(nav);
        MapsActivity map = (MapsActivity) AppStart.next(main);
        MapHost host = new MapHost();
        map.onMapReady(host.map);

        List<String> titles = new ArrayList<>();
        for (MapHost.Added m : host.markers) {
            titles.add(m.options.getTitle());
        }
        assertEquals(List.of("Market Kadriorg", "Kiosk Viru", "Super Kristiine"), titles);

        // the second point before the first: refused by the obligatory order
        assertTrue(host.tap(host.markerTitled("Kiosk Viru")));
        shadowOf(Looper.getMainLooper()).idle();
        View form = map.findViewById(R.id.map_info_container);
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals("Kiosk Viru", ((TextView) form.findViewById(R.id.name)).getText().toString());
        form.findViewById(R.id.start_visit).performClick();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(map.getString(R.string.need_s_route), message(refused));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        host.tap(host.markerTitled("Market Kadriorg"));
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.start_visit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message(confirm).contains("Market Kadriorg"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(map.isFinishing());

        // the route screen turns the event into the visit-type choice for that point
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView typeList = types.findViewById(R.id.lvMain);
        RouteHost.runUntil(() -> typeList.getChildCount() == 2);
        typeList.performItemClick(typeList.getChildAt(0), 0, 0);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RouteHost.runUntil(() -> RouteHost.body(main).getClass().getSimpleName().equals("StepsFragment"));
        assertEquals("TT-001", RouteHost.value("SELECT TTExtID FROM Visits"));
    }
}
