package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityEquipment;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The questionnaire's equipment variant: each fridge is a copy of the equipment's questions, added and removed on the visit. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        backend.put("QuestHeaders", QuestHost.seedRow(backend, "QuestHeaders", "ID", "QH-ACT", "ID", "QH-EQ",
                "Name", "Fridges", "questHeaderTypeId", 8, "loadPrevAnswer", false), "ID");
        backend.put("Steps", QuestHost.seedRow(backend, "Steps", "stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000002",
                "stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000007", "name", "Fridges", "questHeaderId", "QH-EQ", "isObligatory", 0, "sortId", 12), "stepId");
        item("QE-1", "Fridge is on", "1", 1);
        item("QE-2", "Fridge temperature", "6", 2);
    }

    private void item(String id, String name, String format, int sort) {
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-10", "ID", id, "Name", name,
                "QuestHeaderID", "QH-EQ", "AnswerFormatID", format, "AnswerRecommend", "", "SortID", sort, "PhotoReport", false), "ID");
    }

    static int rows(Activity grid, String name) {
        QuestHost.row(grid, R.id.quest_recycler_view, name);
        ViewGroup list = grid.findViewById(R.id.quest_recycler_view);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (QuestHost.findText(list.getChildAt(i), name) != null) n++;
        }
        return n;
    }

    /** The view of that id in the list's last row holding the text (or any last row, for null). */
    static View last(Activity grid, String text, int id) {
        ViewGroup list = grid.findViewById(R.id.quest_recycler_view);
        View found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(id) != null && (text == null || QuestHost.findText(row, text) != null)) found = row.findViewById(id);
        }
        return found;
    }

    @Test
    public void equipmentCopiesAreAddedAnsweredAndRemoved() {
        Activity main = QuestHost.visit(backend);
        Activity grid = QuestHost.step(main, "Fridges");
        assertTrue(grid instanceof ReportingActivityEquipment);
        assertEquals(1, rows(grid, "Fridge is on"));

        grid.findViewById(R.id.floatingActionButtonAddQ).performClick();
        QuestHost.runUntil(() -> rows(grid, "Fridge is on") == 2);
        assertEquals(2, rows(grid, "Fridge temperature"));
        assertEquals(2, QuestHost.count("select count(*) from QuestItems where iD like 'QE-_++%'"));

        // the copy's question is answered on its own
        last(grid, "Fridge temperature", R.id.tableRowQuest).performClick();
        QuestHost.runUntil(() -> grid.findViewById(R.id.buttonSeven) != null);
        grid.findViewById(R.id.buttonSeven).performClick();
        assertEquals("7", KeyboardsTest.answer(QuestHost.value("select iD from QuestItems where iD like 'QE-2++%'"), "Answer"));
        assertEquals("", KeyboardsTest.answer("QE-2", "Answer"));

        // only a copy can be removed: its panel's remove button
        assertEquals(2, rows(grid, "Fridge is on"));
        last(grid, null, R.id.buttonRemoveGroup).performClick();
        QuestHost.runUntil(() -> rows(grid, "Fridge is on") == 1);
        assertEquals(0, QuestHost.count("select count(*) from QuestItems where iD like 'QE-_++%'"));
        assertEquals(View.INVISIBLE, last(grid, null, R.id.buttonRemoveGroup).getVisibility());
    }
}
