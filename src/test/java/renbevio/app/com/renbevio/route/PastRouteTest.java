package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.content.Intent;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A route left from a past day closes the day as soon as the route shows. */
@RunWith(RobolectricTestRunner.class)
public class PastRouteTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
        backend.put("SalerRoutes", JsonNodeFactory.instance.objectNode().put("routeDate", LocalDate.now().minusDays(1) + "T00:00:00")
                .put("ttExtID", "TT-002").put("ttSortID", 1).put("arrivalTime", "09:00:00").put("departureTime", "09:15:00").put("timeOnPoint", 15),
                "routeDate", "ttExtID");
    }

    @Test
    public void yesterdaysPointClosesTheDayAndOpensTheUpload() {
        Activity main = RouteHost.routeOfTheDay(backend);
        assertEquals(32, RenbevioContext.getInstance().getCodeOfSteps());
        List<String> loads = new ArrayList<>();
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith(".LoadActivity")) {
                loads.add("upload " + i.getIntExtra("load_activity_upload", 0));
            }
        }
        assertEquals("upload 1", loads.get(loads.size() - 1));
    }
}
