package renbevio.app.com.renbevio.visit;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.app.com.renbevio.route.RouteOfTheDayTest;
import renbevio.stubs.server.BackendRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host for the visit jobs: the device's location (Robolectric's location shadow stands in
 * for the receiver), a visit started from the route, and the steps list's rows as it binds them.
 */
final class VisitHost {

    private VisitHost() {
    }

    /** Location permission given, location on, the GPS and network providers enabled. */
    static ShadowLocationManager device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setLocationEnabled(true);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return lm;
    }

    /** A GPS fix at the given place; mock when a mock-location app gave it. */
    static Location fix(double latitude, double longitude, boolean mock) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        l.setMock(mock);
        return l;
    }

    /**
     * The stand-in's visit steps become "Point info" (which the card marks done) and a plain step
     * (done when opened); the other visit steps move to a stage the app doesn't run.
     */
    static void twoStepVisit(BackendRule backend) {
        for (ObjectNode step : backend.rows("Steps")) {
            if (step.get("stageId").asInt() == 8 && !"A3419BEB-8560-4572-82F3-A16DB208DE91".equals(step.get("stepId").asText())) {
                withoutStep(backend, step.get("stepId").asText());
            }
        }
        ObjectNode talk = new ObjectMapper().createObjectNode().put("stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000009").put("stageId", 8)
                .put("name", "Talk to the manager").put("questHeaderId", "").put("questType", 0).put("isObligatory", 1).put("sortId", 3);
        backend.put("Steps", talk, "stepId");
    }

    /** Moves a visit step of the stand-in to a stage the app doesn't run. */
    static void withoutStep(BackendRule backend, String stepId) {
        for (ObjectNode step : backend.rows("Steps")) {
            if (stepId.equals(step.get("stepId").asText())) {
                backend.put("Steps", step.deepCopy().put("stageId", 99), "stepId");
            }
        }
    }

    /** The names in the steps list now shown. */
    static java.util.List<String> steps(Activity main) {
        ListView list = main.findViewById(R.id.steps_view);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem) list.getAdapter().getItem(i)).getStepName());
        }
        return names;
    }

    /** A setting row of the stand-in's LocalSettings or GlobalSettings. */
    static void setting(BackendRule backend, String table, String name, String value) {
        backend.put(table, new ObjectMapper().createObjectNode().put("Name", name).put("Value", value).put("Descript", name), "Name");
    }

    /** Logs in, loads the day, starts the route and a visit (first type) at the route's row. */
    static Activity visit(BackendRule backend, int row) {
        Activity main = RouteHost.routeOfTheDay(backend);
        RouteHost.startVisit(main, RouteOfTheDayTest.routeList(main), row, 0);
        return main;
    }

    /** Taps the step at position as the user does (its row as the steps list binds it). */
    static void tapStep(Activity main, int position) {
        ListView steps = main.findViewById(R.id.steps_view);
        View row = steps.getAdapter().getView(position, null, steps);
        row.findViewById(R.id.step_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The classes of the screens started since the last look (the list is emptied). */
    static java.util.List<String> started(Activity from) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return names;
    }

    /** The next activity of that class the main screen started (others are passed over), built. */
    static Activity opened(Activity from, Class<?> type) {
        Intent[] next = new Intent[1];
        RouteHost.runUntil(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return AppStart.build(next[0]);
    }
}
