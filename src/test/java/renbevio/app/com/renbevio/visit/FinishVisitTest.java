package renbevio.app.com.renbevio.visit;

import android.app.Activity;
import android.os.Environment;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import renbevio.app.com.renbevio.main.activities.PointsMenuInfoActivity;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Finishing a visit: refused before its steps are done; then marked, sent in the background, backed up. */
@RunWith(RobolectricTestRunner.class)
public class FinishVisitTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    @Test
    public void finishWaitsForTheStepsThenMarksSendsAndBacksUpTheVisit() {
        VisitHost.twoStepVisit(backend);
        VisitHost.setting(backend, "LocalSettings", "enable_synchronize_in_background", "1");
        VisitHost.setting(backend, "GlobalSettings", "make_backup_data", "1");
        Activity main = VisitHost.visit(backend, 0);
        String visit = RouteHost.value("SELECT ID FROM Visits WHERE TTExtID = ? AND Active = 1", "TT-001");

        // finish before the steps: nothing happens, the visit goes on
        VisitHost.tapStep(main, 2);
        assertEquals(8, RenbevioContext.getInstance().getCodeOfSteps());
        assertEquals("1", RouteHost.value("SELECT Active FROM Visits WHERE ID = ?", visit));

        VisitHost.tapStep(main, 0);
        VisitHost.opened(main, PointsMenuInfoActivity.class);
        VisitHost.tapStep(main, 1);
        assertEquals("2", RouteHost.value("SELECT COUNT(*) FROM Steps WHERE StageID = 8 AND Done = 1"));

        VisitHost.tapStep(main, 2);
        RouteHost.runUntil(() -> RouteHost.body(main).getClass().getSimpleName().equals("RouteFragment"));
        assertEquals(2, RenbevioContext.getInstance().getCodeOfSteps());
        assertEquals("0", RouteHost.value("SELECT Active FROM Visits WHERE ID = ?", visit));
        assertEquals("1", RouteHost.value("SELECT Visited FROM SalerRoutes WHERE TTExtID = ? AND RouteDate LIKE ?", "TT-001", java.time.LocalDate.now() + "%"));
        // the background send hands the visit to the server; the backup copies the database
        RouteHost.runUntil(() -> {
            for (ObjectNode v : backend.rows("Visits")) {
                if (v.toString().contains(visit)) {
                    return true;
                }
            }
            return false;
        });
        File user = new File(Environment.getExternalStorageDirectory(), ".filese/RuntimeBackups/" + RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
        RouteHost.runUntil(() -> user.list() != null && user.list().length == 1 && new File(user.listFiles()[0], "_.bak").length() > 0);
    }
}
