package renbevio.app.com.renbevio.route;

import android.app.Activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbevio.stubs.server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class RouteProbeTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    @Test
    public void probe() {
        long t = System.currentTimeMillis();
        Activity main = RouteHost.routeOfTheDay(backend);
        System.out.println("PROBE route in " + (System.currentTimeMillis() - t) + " ms: " + RouteHost.body(main));
        System.out.println("PROBE rows " + RouteHost.value("SELECT group_concat(TTExtID) FROM SalerRoutes"));
    }
}
