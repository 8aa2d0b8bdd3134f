package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The action questionnaire's other keyboards (percent, text, list, range, date) and comments, sent by the sync. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        item("QT-PCT", "Share of shelf here, %", "3", "30", "QC-1");
        item("QT-TXT", "Note for the manager", "4", "", "QC-2");
        item("QT-LST", "Display type", "8", "Floor;*Fridge*;Shelf", "QC-2");
        item("QT-RNG", "Shelf rating", "11", "1;*3*;5", "QC-2");
        item("QT-DAT", "Next delivery", "2", "", "QC-2");
    }

    private void item(String id, String name, String format, String recommend, String category) {
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-12", "ID", id, "Name", name,
                "AnswerFormatID", format, "AnswerRecommend", recommend, "QuestCategoryID", category, "SortID", 50), "ID");
    }

    static String answer(String item, String column) {
        return QuestHost.value("select " + column + " from QuestAnswers where QuestItemID = ? and VisitID = ?",
                item, RenbevioContext.getInstance().getCurrentVisit().getId());
    }

    static void select(Activity grid, String name) {
        QuestHost.row(grid, R.id.quest_recycler_view, name).findViewById(R.id.tableRowQuest).performClick();
        QuestHost.runUntil(() -> true);
    }

    static MaterialDialog dialog() {
        QuestHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void otherKeyboardsAndCommentsAreSaved() {
        Activity main = QuestHost.visit(backend);
        Activity grid = QuestHost.step(main, "Shelf audit");
        AutoCompleteTextView comments = grid.findViewById(R.id.input_comments);

        // percent, and a comment from the category's list
        select(grid, "Share of shelf here, %");
        grid.findViewById(R.id.buttonTwo).performClick();
        grid.findViewById(R.id.buttonFive).performClick();
        assertEquals("25%", answer("QT-PCT", "Answer"));
        comments.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals("Shelf being rebuilt", answer("QT-PCT", "Comments"));

        // text, with a typed comment (no list for its category)
        select(grid, "Note for the manager");
        grid.findViewById(R.id.buttonPencil).performClick();
        MaterialDialog text = dialog();
        text.getInputEditText().setText("Manager on holiday");
        text.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Manager on holiday", answer("QT-TXT", "Answer"));
        comments.setText("Ask again next week");
        comments.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Ask again next week", answer("QT-TXT", "Comments"));

        // list: the recommended choice (starred) is offered without its stars
        select(grid, "Display type");
        grid.findViewById(R.id.buttonShowList).performClick();
        RecyclerView choices = dialog().getRecyclerView();
        choices.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 800, 1200);
        ((View) QuestHost.findText(choices, "Fridge").getParent()).performClick();
        QuestHost.runUntil(() -> true);
        assertEquals("Fridge", answer("QT-LST", "Answer"));

        // range: a value outside 1..5 is refused in the dialog, one inside is saved
        select(grid, "Shelf rating");
        grid.findViewById(R.id.buttonPencil).performClick();
        MaterialDialog range = dialog();
        EditText input = range.getCustomView().findViewById(R.id.input);
        input.setText("9");
        range.getActionButton(DialogAction.POSITIVE).performClick();
        assertNotNull(input.getError());
        assertEquals("", answer("QT-RNG", "Answer"));
        input.setText("4");
        range.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("4", answer("QT-RNG", "Answer"));

        // date
        select(grid, "Next delivery");
        grid.findViewById(R.id.buttonCalendar).performClick();
        QuestHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, 24);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        QuestHost.runUntil(() -> true);
        assertEquals("24.12.2026", answer("QT-DAT", "Answer"));

        // the sync dialog's "send" takes the answers to the server
        AppStart.build(new Intent(main, LoadActivity.class).putExtra("load_activity_upload", 2));
        QuestHost.runUntil(() -> sent("QT-TXT") != null);
        assertEquals("Manager on holiday", sent("QT-TXT").path("answer").asText());
        assertEquals("Ask again next week", sent("QT-TXT").path("comments").asText());
        assertEquals("24.12.2026", sent("QT-DAT").path("answer").asText());
    }

    @Test
    public void aLoneMinusInTheRangeDialogIsRefused() {
        Activity main = QuestHost.visit(backend);
        Activity grid = QuestHost.step(main, "Shelf audit");

        select(grid, "Shelf rating");
        grid.findViewById(R.id.buttonPencil).performClick();
        MaterialDialog range = dialog();
        EditText input = range.getCustomView().findViewById(R.id.input);
        input.setText("-");
        range.getActionButton(DialogAction.POSITIVE).performClick();
        assertNotNull(input.getError());
        assertEquals("", answer("QT-RNG", "Answer"));
    }

    private ObjectNode sent(String item) {
        for (ObjectNode row : backend.rows("QuestAnswers")) {
            if (item.equals(row.path("questItemId").asText())) return row;
        }
        return null;
    }
}
