package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivity;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The questionnaire's PG variant: the category tree with an answer field per question, done when the PG rules hold. */
@RunWith(RobolectricTestRunner.class)
public class PgQuestionnaireTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        String pg = StagesHelper.QUEST_HEADER_PG;
        backend.put("QuestHeaders", QuestHost.seedRow(backend, "QuestHeaders", "ID", "QH-ACT", "ID", pg, "Name", "PG audit", "loadPrevAnswer", false), "ID");
        backend.put("Steps", QuestHost.seedRow(backend, "Steps", "stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000002",
                "stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000006", "name", "PG audit", "questHeaderId", pg, "isObligatory", 0, "sortId", 12), "stepId");
        item("PG-1", "Cola in the first position", "1", "1", 0);
        item("PG-2", "Cola facings", "6", "4", 1);
    }

    /** PG questions are kept only for their own point (the load drops the others). */
    private void item(String id, String name, String format, String recommend, int obligatory) {
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-10", "ID", id, "Name", name,
                "QuestHeaderID", StagesHelper.QUEST_HEADER_PG, "AnswerFormatID", format, "AnswerRecommend", recommend,
                "ObligatoryFlag", obligatory, "PhotoReport", false, "TTExtID", QuestHost.POINT), "ID");
    }

    static View question(Activity pg, String name) {
        ViewGroup tree = pg.findViewById(R.id.containerReporting);
        QuestHost.runUntil(() -> QuestHost.findText(tree, name) != null);
        View v = QuestHost.findText(tree, name);
        while (v.findViewById(R.id.input_comments) == null) v = (View) v.getParent();
        return v;
    }

    @Test
    public void pgAnswersAreSavedAndDoneFollowsThePgRules() {
        Activity main = QuestHost.visit(backend);
        Activity pg = QuestHost.step(main, "PG audit");
        assertTrue(pg instanceof ReportingActivity);
        shadowOf(pg).clickMenuItem(R.id.action_elapsed);

        // the obligatory count is missing: not done
        shadowOf(pg).clickMenuItem(R.id.action_preview_done);
        assertFalse(pg.isFinishing());

        question(pg, "Cola in the first position").findViewById(R.id.radio_no).performClick();
        assertEquals(RenbevioContext.NO, KeyboardsTest.answer("PG-1", "Answer"));
        ((EditText) question(pg, "Cola facings").findViewById(R.id.input_answer)).setText("5");
        assertEquals("5", KeyboardsTest.answer("PG-2", "Answer"));

        // a "no" needs its reason
        shadowOf(pg).clickMenuItem(R.id.action_preview_done);
        assertFalse(pg.isFinishing());
        ((EditText) question(pg, "Cola in the first position").findViewById(R.id.input_comments)).setText("Competitor took the shelf");
        assertEquals("Competitor took the shelf", KeyboardsTest.answer("PG-1", "Comments"));
        shadowOf(pg).clickMenuItem(R.id.action_preview_done);
        assertTrue(pg.isFinishing());
        assertTrue(QuestHost.done("PG audit"));
    }
}
