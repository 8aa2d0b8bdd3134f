package renbevio.app.com.renbevio.start;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.app.com.renbevio.route.RouteOfTheDayTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's day timer (drawer header) and its top control panel: both start with the day's
 * first visit, the timer counting down the work day (the seed's workday_duration_minutes: 8 h), the panel
 * showing the route's date, the point of sale and the time on the visit.
 */
public class TheFirstVisitStartsTheDayTimerAndTheVisitPanelTest extends DayFlowTest {

    private static final String GPS_CHECK = "DD8758F4-91AF-443F-93F3-256EC1A20D57";

    @Test
    public void theFirstVisitStartsTheDayTimerAndTheVisitPanel() throws InterruptedException {
        // Visits without the GPS check step (while it is undone the panel holds the visit timer back).
        for (ObjectNode step : backend.rows("Steps")) {
            if (GPS_CHECK.equals(step.get("stepId").asText())) {
                backend.put("Steps", step.deepCopy().put("stageId", 99), "stepId");
            }
        }
        StartActivity main = greeting();
        main.findViewById(R.id.buttonStartDay).performClick();
        AppStart.idleUntil(() -> body(main).getClass().getSimpleName().equals("RouteFragment"));
        TextView dayTimer = main.getNavigationView().getHeaderView(0).findViewById(R.id.textViewDayTimer);
        assertEquals(View.GONE, dayTimer.getVisibility());
        assertEquals(View.GONE, main.getRenbevio_text_header_visit2().getVisibility());

        RouteHost.startVisit(main, RouteOfTheDayTest.routeList(main), 0, 0);

        View panel = main.getSupportActionBar().getCustomView();
        assertEquals(main.getString(R.string.route_on, Convert.getSqlDateFromCalendar()),
                ((TextView) panel.findViewById(R.id.renbevio_text_header_visit)).getText().toString());
        assertEquals(View.VISIBLE, main.getRenbevio_text_header_visit2().getVisibility());
        assertEquals(main.getString(R.string.visit_in, "Market Kadriorg", "Narva mnt 63, Tallinn"),
                main.getRenbevio_text_header_visit2().getText().toString());
        assertEquals(View.VISIBLE, main.getTextClock().getVisibility());
        assertTrue(main.getTextClock().getText().toString().startsWith(main.getString(R.string.time_on_visit)));
        assertTrue(main.getMenu().findItem(R.id.action_visit_info_tt).isVisible());

        // The day timer counts the work day down from the first visit's start.
        assertEquals(View.VISIBLE, dayTimer.getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("DayTimerRun", false));
        long left = left(main, dayTimer);
        assertTrue(left > 7 * 3600 + 50 * 60 && left <= 8 * 3600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(left(main, dayTimer) <= left - 2);

        // Turned, the screen built again runs the day timer, and the old screen's timer stops.
        StartActivity turned = AppStart.recreate(main);
        assertStopped(dayTimer);
        // Past the work day (a visit nine hours ago) the timer counts the time over; that count, started
        // again by the next visit, stops with its screen too.
        Db.getInstance().execSQL("INSERT INTO Visits (ID, TTExtID, EmployeeExtID, BegDate, EndDate, Sent, Active) VALUES ('V0', 'TT-002', 'E-100', ?, ?, 0, 0)",
                new Object[]{nineHoursAgo(), nineHoursAgo()});
        StartActivity over = AppStart.recreate(turned);
        AppStart.idleUntil(() -> over.getTvDayTimer().getText().toString().startsWith(over.getString(R.string.limit_over)));
        over.initDayTimer();
        AppStart.recreate(over);
        assertStopped(over.getTvDayTimer());
    }

    private static String nineHoursAgo() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 9 * 3600_000L));
    }

    /** The timer of a screen that is gone: its text, once cleared, stays clear while the clock runs on. */
    private static void assertStopped(TextView timer) throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        timer.setText("");
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals("", timer.getText().toString());
    }

    /** The seconds of the work day left, as the day timer shows them ("label HH:MM:SS"). */
    private static long left(StartActivity main, TextView dayTimer) {
        String text = dayTimer.getText().toString();
        String prefix = main.getString(R.string.time_show) + " ";
        assertTrue(text, text.startsWith(prefix) && text.matches(".* \\d\\d:\\d\\d:\\d\\d"));
        String[] hms = text.substring(prefix.length()).split(":");
        return Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
    }
}
