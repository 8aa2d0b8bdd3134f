package renbevio.app.com.renbevio.route;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.fragments.RouteFragment;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;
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

    @Test
    public void theRouteOpenedAgainPastMidnightCanStillBeSearched() {
        Activity main = RouteHost.routeOfTheDay(backend);
        RouteOfTheDayTest.routeList(main);
        // Midnight passes with the route open: its points are yesterday's when it opens again.
        Db.getInstance().getWritableDatabase().execSQL("UPDATE SalerRoutes SET RouteDate = ?", new Object[]{LocalDate.now().minusDays(1) + "T00:00:00"});
        RouteFragment reopened = new RouteFragment();
        RenbevioContext.showFragment(R.id.container_body, reopened, "ROUTE", Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS);
        RouteHost.runUntil(() -> RouteHost.body(main) == reopened && reopened.getView() != null
                && ((RecyclerView) reopened.getView().findViewById(R.id.route_today_list)).getAdapter() != null);
        RecyclerView list = reopened.getView().findViewById(R.id.route_today_list);
        Object before = list.getAdapter();
        SearchView search = (SearchView) ((StartActivity) main).getMenu().findItem(R.id.search_point_in_route_frag).getActionView();
        search.setQuery("Viru", true);
        RouteHost.runUntil(() -> list.getAdapter() != before);
    }
}
