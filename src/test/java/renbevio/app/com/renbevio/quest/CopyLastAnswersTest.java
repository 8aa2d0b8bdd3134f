package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestHeaders;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The last visit's answers copied into the empty answers of the ticked categories. */
@RunWith(RobolectricTestRunner.class)
public class CopyLastAnswersTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        backend.put("LocalSettings", new ObjectMapper().createObjectNode().put("Name", "enable_copy_last_answers")
                .put("Value", "1").put("Descript", "Copy the last visit's answers"), "Name");
        backend.put("LastAnswers", QuestHost.seedRow(backend, "LastAnswers", "questItemId", "QI-11",
                "questItemId", "QI-12", "answerText", "1.25", "answerComment", ""), "questItemId", "ttExtId");
    }

    @Test
    public void lastAnswersFillOnlyTheEmptyAnswersOfTickedCategories() {
        Activity main = QuestHost.visit(backend);
        Activity grid = QuestHost.step(main, "Shelf audit");
        // an answer of this visit stays as it is
        KeyboardsTest.select(grid, "Facings of Nordic Cola");
        grid.findViewById(R.id.buttonFive).performClick();
        KeyboardsTest.select(grid, "Nordic Cola 0.5 on the shelf");
        grid.findViewById(R.id.buttonCopy).performClick();
        MaterialDialog copy = KeyboardsTest.dialog();
        RecyclerView list = copy.getCustomView().findViewById(R.id.categories_listView);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 1200);
        ((CheckBox) ((View) QuestHost.findText(list, "Shelf").getParent()).findViewById(R.id.categoryCheck)).performClick();
        copy.getActionButton(DialogAction.POSITIVE).performClick();
        QuestHost.runUntil(() -> true);

        assertEquals("5", KeyboardsTest.answer("QI-11", "Answer"));
        assertEquals("1", KeyboardsTest.answer("QI-10", "Answer"));
        // Prices was not ticked
        assertEquals("", KeyboardsTest.answer("QI-12", "Answer"));
    }

    @Test
    public void theCopyFlagReadsTheSameStoredAsTextOrAsOne() {
        Activity main = QuestHost.visit(backend);
        // the download stores the flag as text; a header the app copies stores it as 1
        assertTrue(QuestHeaders.getGhById("QH-ACT").loadPrevAnswer);
        Db.getInstance().execSQL("UPDATE QuestHeaders SET loadPrevAnswer = 1 WHERE ID = 'QH-ACT'");
        Activity grid = QuestHost.step(main, "Shelf audit");
        assertEquals(View.VISIBLE, grid.findViewById(R.id.buttonCopy).getVisibility());
    }
}
