package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Points ticked in the order route join the day's route, at most 5. */
@RunWith(RobolectricTestRunner.class)
public class AddByOrderTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
        AddFromMapTest.morePoints(backend);
    }

    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tt_client)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void fiveTickedPointsJoinTheRouteAndTheRestCantBeTicked() {
        StartActivity main = (StartActivity) RouteHost.routeOfTheDay(backend);
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_tt_by_order));
        Activity order = AppStart.next(main);
        RecyclerView list = order.findViewById(R.id.all_tt_list);
        RouteHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        View fab = order.findViewById(R.id.fab_confirm);
        assertFalse(fab.isEnabled());

        for (String name : List.of("Mini Pirita", "Pirita 0", "Pirita 1", "Pirita 2", "Pirita 3")) {
            ((CheckBox) row(list, name).findViewById(R.id.checkBoxAddAs)).setChecked(true);
        }
        assertTrue(fab.isEnabled());
        assertFalse(row(list, "Pirita 4").findViewById(R.id.checkBoxAddAs).isEnabled());

        fab.performClick();
        assertEquals("5", RouteHost.value("SELECT count(*) FROM SalerRoutes WHERE Sync = 0 AND RouteDate LIKE ?", LocalDate.now() + "%"));
        RouteHost.runUntil(() -> RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)).size() == 8);
        assertEquals(List.of("Market Kadriorg", "Kiosk Viru", "Super Kristiine", "Mini Pirita", "Pirita 0", "Pirita 1", "Pirita 2", "Pirita 3"),
                RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)));
    }
}
