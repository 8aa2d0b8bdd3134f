package renbevio.app.com.renbevio.visit;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.TaskEditActivity;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each visit step opens its screen (steps in any order: setting random_step_order_enabled), and a task is added from the visit. */
@RunWith(RobolectricTestRunner.class)
public class StepScreensTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    @Test
    public void eachStepOpensItsScreenAndATaskIsAddedFromTheVisit() {
        VisitHost.withoutStep(backend, "DD8758F4-91AF-443F-93F3-256EC1A20D57");
        VisitHost.setting(backend, "LocalSettings", "random_step_order_enabled", "1");
        Activity main = VisitHost.visit(backend, 0);
        VisitHost.started(main);
        List<String> opened = new ArrayList<>();
        // Contracts shows in the main screen in place of the steps: it goes last
        for (int i : new int[]{0, 1, 2, 3, 4, 5, 7, 8}) {
            VisitHost.tapStep(main, i);
            opened.add(String.join(",", VisitHost.started(main)).replaceAll("[a-z_.]+\\.", ""));
        }
        assertEquals(List.of("PointsMenuInfoActivity", "ReportingActivityGrid", "OrderDocActivity", "RemnantsActivity",
                "RreturnsActivity", "DebtorsActivity_v2", "TasksActivity", "SupervizerActivity"), opened);
        // a task from the visit
        main.findViewById(R.id.add_asignment_menu).performClick();
        Intent task = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskEditActivity.class.getName(), task.getComponent().getClassName());
        assertTrue(task.getBooleanExtra("CreateNew", false) && task.getBooleanExtra("CreateFromVisit", false));
        assertEquals("Contracts", VisitHost.steps(main).get(6));
        VisitHost.tapStep(main, 6);
        assertEquals("ItemClientFragment", RouteHost.body(main).getClass().getSimpleName());
    }
}
