package renbevio.app.com.renbevio.route;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;

/** Searching the day's route; clearing the search shows the whole route again. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    @Test
    public void aSearchNarrowsTheRouteAndAnEmptyOneRestoresIt() {
        Activity main = RouteHost.routeOfTheDay(backend);
        RouteOfTheDayTest.routeList(main);
        SearchView search = (SearchView) ((StartActivity) main).getMenu().findItem(R.id.search_point_in_route_frag).getActionView();
        search.setQuery("Viru", true);
        RouteHost.runUntil(() -> List.of("Kiosk Viru").equals(RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main))));
        search.setQuery("", false);
        RouteHost.runUntil(() -> RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)).size() == 3);
        assertEquals(List.of("Market Kadriorg", "Kiosk Viru", "Super Kristiine"), RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)));
    }
}
