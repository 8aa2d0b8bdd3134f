package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.TasksOnVisitActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The preparation questionnaire (type 1) of a visit lists its tasks with target and last answer. */
@RunWith(RobolectricTestRunner.class)
public class TasksOnVisitTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        // The preparation questionnaire as a step of the visit, and a last answer to one of its tasks.
        backend.put("Steps", QuestHost.seedRow(backend, "Steps", "stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000001",
                "stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000009", "stageId", 8, "sortId", 11), "stepId");
        backend.put("LastAnswers", QuestHost.seedRow(backend, "LastAnswers", "questItemId", "QI-11",
                "questItemId", "QI-02", "answerText", "7"), "questItemId", "ttExtId");
    }

    @Test
    public void preparationTasksShowTargetAndLastAnswer() {
        Activity main = QuestHost.visit(backend);
        Activity tasks = QuestHost.step(main, "Car stock check");
        assertTrue(tasks instanceof TasksOnVisitActivity);

        assertNotNull(QuestHost.row(tasks, R.id.quest_recycler_view, "Preparation"));
        View samples = QuestHost.row(tasks, R.id.quest_recycler_view, "Samples taken, pieces");
        assertEquals("5", ((TextView) samples.findViewById(R.id.q_aim)).getText().toString());
        assertEquals("7", ((TextView) samples.findViewById(R.id.q_last_answer)).getText().toString());
        assertNotNull(QuestHost.row(tasks, R.id.quest_recycler_view, "Car stock checked"));
        assertEquals(tasks.getString(R.string.all_q) + " (2)", ((TextView) tasks.findViewById(R.id.title_filter)).getText().toString());

        shadowOf(tasks).clickMenuItem(R.id.action_preview_done);
        assertTrue(tasks.isFinishing());
        assertTrue(QuestHost.done("Car stock check"));
    }
}
