package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.SummaryActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The summary of an action questionnaire: its questions and targets as a tree under their categories. */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
    }

    @Test
    public void summaryListsTheQuestionsUnderTheirCategories() {
        Activity main = QuestHost.visit(backend);
        Activity grid = QuestHost.step(main, "Shelf audit");
        shadowOf(grid).clickMenuItem(R.id.action_summary);
        Activity summary = AppStart.next(grid);
        assertTrue(summary instanceof SummaryActivity);
        ViewGroup tree = summary.findViewById(R.id.containerSummary);
        String cat = summary.getString(R.string.cat);
        assertNotNull(QuestHost.findText(tree, cat + "Shelf"));
        assertNotNull(QuestHost.findText(tree, cat + "Prices"));
        assertNull(QuestHost.findText(tree, "Shelf price of Nordic Cola 0.5"));

        shadowOf(summary).clickMenuItem(R.id.action_elapsed);
        TextView price = QuestHost.findText(tree, "Shelf price of Nordic Cola 0.5");
        View row = (View) price.getParent();
        assertEquals("1.19", ((TextView) row.findViewById(R.id.textViewRecommendValue)).getText().toString());
        assertNotNull(QuestHost.findText(tree, "Promo display in place"));
        // a question for another point is not in this point's summary
        assertNull(QuestHost.findText(tree, "Share of shelf, %"));
    }
}
