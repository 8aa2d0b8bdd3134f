package renbevio.app.com.renbevio.start;

import android.view.View;

import org.junit.Test;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.app.com.renbevio.route.RouteOfTheDayTest;

import static org.junit.Assert.assertEquals;

/** The top control panel of a visit whose first step is the GPS check: no visit timer while the check is undone. */
public class TheVisitTimerWaitsForTheGpsCheckTest extends DayFlowTest {

    @Test
    public void theVisitTimerWaitsForTheGpsCheck() {
        StartActivity main = greeting();
        main.findViewById(R.id.buttonStartDay).performClick();
        AppStart.idleUntil(() -> body(main).getClass().getSimpleName().equals("RouteFragment"));

        RouteHost.startVisit(main, RouteOfTheDayTest.routeList(main), 0, 0);

        assertEquals(View.VISIBLE, main.getRenbevio_text_header_visit2().getVisibility());
        assertEquals(View.GONE, main.getTextClock().getVisibility());
    }
}
