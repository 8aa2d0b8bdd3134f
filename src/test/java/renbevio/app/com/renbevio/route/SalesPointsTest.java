package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import com.google.android.material.tabs.TabLayout;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.LocalDate;
import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;

/** The sales-point list, by day of the week. */
@RunWith(RobolectricTestRunner.class)
public class SalesPointsTest {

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

    private static List<String> shown(RecyclerView list, int count) {
        RouteHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return RouteOfTheDayTest.names(list);
    }

    @Test
    public void thePointsOfTodayAndOfTheDayPickedInTheCalendar() {
        StartActivity main = (StartActivity) RouteHost.routeOfTheDay(backend);
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_tt));
        Activity points = AppStart.next(main);
        RecyclerView list = points.findViewById(R.id.all_tt_list);
        assertEquals(List.of("Market Kadriorg", "Kiosk Viru", "Super Kristiine"), shown(list, 3));

        MaterialCalendarView calendar = points.findViewById(R.id.calendarView);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        ReflectionHelpers.callInstanceMethod(calendar, "onDateClicked",
                ClassParameter.from(CalendarDay.class, CalendarDay.from(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth())),
                ClassParameter.from(boolean.class, true));
        assertEquals(List.of("Mini Pirita", "Market Kadriorg"), shown(list, 2));
    }
}
