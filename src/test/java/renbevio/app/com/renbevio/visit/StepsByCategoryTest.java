package renbevio.app.com.renbevio.visit;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The visit's steps switched to one step per product category and back to the questionnaires. */
@RunWith(RobolectricTestRunner.class)
public class StepsByCategoryTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    private void category(String item, String id, String name) {
        for (ObjectNode q : backend.rows("QuestItems")) {
            if (item.equals(q.get("ID").asText())) {
                backend.put("QuestItems", q.deepCopy().put("LinkItemTypeId", 1).put("ProductCategoryId", id).put("ProductCategoryName", name), "ID");
            }
        }
    }

    @Test
    public void stepsByCategoryAndBackByQuestionnaire() {
        category("QI-10", "PC-DRINKS", "Soft drinks");
        category("QI-11", "PC-DRINKS", "Soft drinks");
        category("QI-13", "PC-DISPLAY", "Displays");
        category("QI-15", "PC-SNACKS", "Snacks"); // an item of another point: no step here
        VisitHost.withoutStep(backend, "DD8758F4-91AF-443F-93F3-256EC1A20D57");
        VisitHost.setting(backend, "LocalSettings", "random_step_order_enabled", "1");
        Activity main = VisitHost.visit(backend, 0);
        List<String> byQuestionnaire = VisitHost.steps(main);
        Menu menu = ((StartActivity) main).getMenu();
        RouteHost.runUntil(() -> menu.findItem(R.id.visit_menu).isVisible());

        main.onOptionsItemSelected(menu.findItem(R.id.item_by_cat));
        RouteHost.runUntil(() -> VisitHost.steps(main).size() > byQuestionnaire.size());
        String step = main.getString(R.string.cat_to_step_name) + " ";
        List<String> byCategory = VisitHost.steps(main);
        assertEquals(byQuestionnaire.size() + 2, byCategory.size());
        assertTrue(byCategory.toString(), byCategory.containsAll(List.of(step + "Soft drinks", step + "Displays")));
        assertEquals("QI-10,QI-11", RouteHost.value("SELECT group_concat(iD) FROM QuestItems WHERE questHeaderID = ?", "PC-DRINKS"));
        assertFalse(menu.findItem(R.id.item_by_cat).isEnabled());
        VisitHost.started(main);
        VisitHost.tapStep(main, byCategory.indexOf(step + "Soft drinks"));
        Intent quest = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportingActivityGrid.class.getName(), quest.getComponent().getClassName());
        assertEquals("PC-DRINKS", quest.getStringExtra(StagesHelper.QUEST_HEADER_PARAMETER));

        main.onOptionsItemSelected(menu.findItem(R.id.item_by_q));
        RouteHost.runUntil(() -> VisitHost.steps(main).size() == byQuestionnaire.size());
        assertEquals(byQuestionnaire, VisitHost.steps(main));
        assertEquals("0", RouteHost.value("SELECT COUNT(*) FROM QuestItems WHERE questHeaderID LIKE 'PC-%'"));
    }
}
