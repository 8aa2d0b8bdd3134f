package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;

/** A point added to the day's route from the list of points. */
@RunWith(RobolectricTestRunner.class)
public class AddPointsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
        RouteHost.onlyTodaysRoute(backend);
    }

    @After
    public void tearDown() {
        RouteHost.putPastRoutesBack(backend);
    }

    @Test
    public void aPointPickedFromTheListJoinsTheRouteUnsynced() {
        Activity main = RouteHost.routeOfTheDay(backend);
        RouteOfTheDayTest.routeList(main);
        main.findViewById(R.id.add_point_to_route).performClick();
        Activity add = AppStart.next(main);
        RecyclerView all = add.findViewById(R.id.all_tt_list);
        RouteHost.runUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0);
        all.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 480, 4000);
        List<String> names = RouteOfTheDayTest.names(all);
        int pirita = names.indexOf("Mini Pirita");
        all.getChildAt(pirita).findViewById(R.id.tt_layout_clicker).performClick();
        add.findViewById(R.id.fab_confirm).performClick();
        RouteHost.runUntil(() -> true);

        assertEquals("0", RouteHost.value("SELECT Sync FROM SalerRoutes WHERE TTExtID = ? AND RouteDate LIKE ?", "TT-004", LocalDate.now() + "%"));
        assertEquals(1, Integer.parseInt(RouteHost.value("SELECT count(*) FROM SalerRoutes WHERE TTExtID = ? AND RouteDate LIKE ?", "TT-004", LocalDate.now() + "%")));
        assertEquals(List.of("Market Kadriorg", "Kiosk Viru", "Super Kristiine", "Mini Pirita"), RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)));
    }
}
