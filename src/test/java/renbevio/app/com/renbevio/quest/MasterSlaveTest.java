package renbevio.app.com.renbevio.quest;

import android.app.Activity;

import com.fasterxml.jackson.databind.ObjectMapper;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbevio.app.com.renbevio.R;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;

/**
 * Master/slave questionnaires: in the "steps by goods" mode with obligatory steps turned off, a master
 * questionnaire's answer that misses its aim switches off the same product's question in the
 * questionnaire that it masters; meeting the aim switches it back on.
 */
@RunWith(RobolectricTestRunner.class)
public class MasterSlaveTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        backend.put("LocalSettings", new ObjectMapper().createObjectNode().put("Name", "random_step_order_enabled").put("Value", "1")
                .put("Descript", "random_step_order_enabled"), "Name");
        backend.put("QuestHeaders", QuestHost.seedRow(backend, "QuestHeaders", "ID", "QH-ACT", "IsMaster", 1), "ID");
        backend.put("QuestHeaders", QuestHost.seedRow(backend, "QuestHeaders", "ID", "QH-ACT", "ID", "QH-SLV",
                "Name", "Facings audit", "MasterQuestHeaderId", "QH-ACT"), "ID");
        backend.put("Steps", QuestHost.seedRow(backend, "Steps", "questHeaderId", "QH-ACT", "stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000009",
                "name", "Facings audit", "questHeaderId", "QH-SLV", "isObligatory", 0, "sortId", 11), "stepId");
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-10",
                "LinkItemTypeId", 1, "LinkItemId", "P-COLA", "ProductCategoryId", "PC-DRINKS", "ProductCategoryName", "Soft drinks"), "ID");
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-11", "ID", "QI-SLV", "QuestHeaderID", "QH-SLV",
                "Name", "Facings of Nordic Cola 0.5", "ObligatoryFlag", 1,
                "LinkItemTypeId", 1, "LinkItemId", "P-COLA", "ProductCategoryId", "PC-DRINKS", "ProductCategoryName", "Soft drinks"), "ID");
    }

    private static String slave() {
        return QuestHost.value("select isEnabled || '/' || obligatoryFlag from QuestItems where iD = 'QI-SLV'");
    }

    @Test
    public void masterAnswerSwitchesItsSlaveQuestion() {
        Activity main = QuestHost.visit(backend);
        // the visit's menu, as the action bar builds it
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.item_by_cat));
        String step = main.getString(R.string.cat_to_step_name) + " Soft drinks";
        QuestHost.runUntil(() -> "1".equals(QuestHost.value("select count(*) from Steps where Name = ?", step)));
        assertEquals("QI-10,QI-SLV", QuestHost.value("select group_concat(iD) from (select iD from QuestItems where questHeaderID = 'PC-DRINKS' order by iD)"));
        Activity grid = QuestHost.step(main, step);

        QuestHost.row(grid, R.id.quest_recycler_view, "Shelf audit: Nordic Cola 0.5 on the shelf").findViewById(R.id.tableRowQuest).performClick();
        QuestHost.runUntil(() -> grid.findViewById(R.id.buttonNo) != null);
        assertEquals("1/1", slave());
        grid.findViewById(R.id.buttonNo).performClick();
        assertEquals("0/0", slave());
        grid.findViewById(R.id.buttonYes).performClick();
        assertEquals("1/1", slave());
    }
}
