package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.OOSActivity;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The out-of-stock check: a category tree of products answered one by one or for the whole category. */
@RunWith(RobolectricTestRunner.class)
public class OutOfStockTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        String oos = StagesHelper.QUEST_HEADER_OOS;
        backend.put("QuestHeaders", QuestHost.seedRow(backend, "QuestHeaders", "ID", "QH-ACT", "ID", oos, "Name", "Out of stock", "loadPrevAnswer", false), "ID");
        backend.put("Steps", QuestHost.seedRow(backend, "Steps", "stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000002",
                "stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000008", "name", "Out of stock", "questHeaderId", oos, "isObligatory", 0, "sortId", 12), "stepId");
        // Two products of one category (one obligatory) and one of another.
        product("OOS-1", "Nordic Cola 0.5", "QC-1", "RD-SOFT", "Soft drinks", 1);
        product("OOS-2", "Nordic Cola 1.5", "QC-1", "RD-SOFT", "Soft drinks", 0);
        product("OOS-3", "Crunchy chips 150 g", "QC-2", "RD-SNACK", "Snacks", 0);
    }

    private void product(String id, String name, String category, String rd, String categoryName, int obligatory) {
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-10", "ID", id, "Name", name,
                "QuestHeaderID", StagesHelper.QUEST_HEADER_OOS, "QuestCategoryID", category, "CategoryRD", rd,
                "CategoryName", categoryName, "ObligatoryFlag", obligatory, "PhotoReport", false), "ID");
    }

    static String answer(String item, String column) {
        return QuestHost.value("select " + column + " from QuestAnswers where QuestItemID = ? and VisitID = ?",
                item, RenbevioContext.getInstance().getCurrentVisit().getId());
    }

    static View node(Activity oos, String text) {
        ViewGroup tree = oos.findViewById(R.id.containerOOS);
        QuestHost.runUntil(() -> QuestHost.findText(tree, text) != null);
        View v = QuestHost.findText(tree, text);
        while (v.findViewById(R.id.panel_oos_buttons) == null) v = (View) v.getParent();
        return v;
    }

    static void ok() {
        QuestHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        QuestHost.runUntil(() -> true);
    }

    @Test
    public void outOfStockCategoryAndProductAnswersAreSaved() {
        Activity main = QuestHost.visit(backend);
        Activity oos = QuestHost.step(main, "Out of stock");
        assertTrue(oos instanceof OOSActivity);
        View soft = node(oos, "Soft drinks");
        assertTrue(((TextView) oos.findViewById(R.id.act_oos_text_all)).getText().toString().contains("3 SKU"));

        // "No" for the whole category; the obligatory product then still needs its reason.
        soft.findViewById(R.id.checkBoxAllNo).performClick();
        ok();
        assertEquals("0", answer("OOS-1", "Answer"));
        assertEquals("0", answer("OOS-2", "Answer"));
        shadowOf(oos).clickMenuItem(R.id.action_oos_done);
        QuestHost.runUntil(() -> true);
        assertFalse(oos.isFinishing());

        // One reason from the category's comment list for all its products.
        soft.findViewById(R.id.imageViewReasonsToAll).performClick();
        QuestHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list_comments_oos) != null);
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.list_comments_oos);
        shadowOf(reasons).performItemClick(1);
        ok();
        ok();
        assertEquals("Shelf being rebuilt", answer("OOS-1", "Comments"));
        assertEquals("Shelf being rebuilt", answer("OOS-2", "Comments"));

        // A product of the other category: on the shelf, with the date of its delivery.
        node(oos, "Snacks").findViewById(R.id.item_header_name).performClick();
        View chips = node(oos, "Crunchy chips 150 g");
        chips.findViewById(R.id.checkBoxYes).performClick();
        assertEquals("1", answer("OOS-3", "Answer"));
        chips.findViewById(R.id.ImageEnterDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        QuestHost.runUntil(() -> true);
        assertEquals("15.01.2026", answer("OOS-3", "Comments"));

        shadowOf(oos).clickMenuItem(R.id.action_oos_done);
        assertTrue(oos.isFinishing());
        assertTrue(QuestHost.done("Out of stock"));
    }
}
