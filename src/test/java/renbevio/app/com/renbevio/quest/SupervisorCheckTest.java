package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.TaskCreateActivity;
import renbevio.app.com.renbevio.main.activities.distributing.SupervizerActivity;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: the supervisor's check of the last answers, with a task made from a question. */
@RunWith(RobolectricTestRunner.class)
public class SupervisorCheckTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        // A yes/no question next to the seed's text one, and the merchandiser's last answer to that.
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-20", "ID", "QI-21",
                "Name", "Display agreed with the manager", "AnswerFormatID", "1", "AnswerRecommend", "1"), "ID");
        backend.put("LastAnswers", QuestHost.seedRow(backend, "LastAnswers", "questItemId", "QI-11",
                "questItemId", "QI-20", "answerText", "Shelf was tidy"), "questItemId", "ttExtId");
    }

    static String answer(String item, String column) {
        return QuestHost.value("select " + column + " from QuestAnswers where QuestItemID = ? and VisitID = ? and questType = 3",
                item, RenbevioContext.getInstance().getCurrentVisit().getId());
    }

    @Test
    public void j24_supervisorAnswersAndMakesATaskFromAQuestion() {
        Activity main = QuestHost.visit(backend);
        Activity check = QuestHost.step(main, "Visit results");
        assertTrue(check instanceof SupervizerActivity);

        View text = QuestHost.row(check, R.id.quest_supervizer_view, "Comment on the visit");
        assertEquals("Shelf was tidy", ((TextView) text.findViewById(R.id.answer)).getText().toString());
        text.findViewById(R.id.tableRowQuest).performClick();
        QuestHost.runUntil(() -> check.findViewById(R.id.input_answer) != null);
        ((EditText) check.findViewById(R.id.input_answer)).setText("Agreed");
        ((EditText) check.findViewById(R.id.input_comments)).setText("Checked with the manager");
        assertEquals("Agreed", answer("QI-20", "Answer"));
        assertEquals("Checked with the manager", answer("QI-20", "Comments"));

        QuestHost.row(check, R.id.quest_supervizer_view, "Display agreed with the manager").findViewById(R.id.tableRowQuest).performClick();
        QuestHost.runUntil(() -> "Display agreed with the manager".contentEquals(((TextView) check.findViewById(R.id.textQuest)).getText()));
        check.findViewById(R.id.btn_answer_no).performClick();
        assertEquals(RenbevioContext.NO, answer("QI-21", "Answer"));

        // "create a task" on the question: the new assignment is linked to the visit and the question.
        QuestHost.row(check, R.id.quest_supervizer_view, "Comment on the visit").findViewById(R.id.quest_indicator_add_pa).performClick();
        Intent create = shadowOf(check).getNextStartedActivity();
        assertEquals("QI-20", create.getStringExtra("qitemID"));
        TaskCreateActivity task = (TaskCreateActivity) AppStart.build(create);
        task.findViewById(R.id.taskAddress).performClick();
        Intent pick = shadowOf(task).getNextStartedActivity();
        Activity points = AppStart.build(pick);
        ((CheckBox) points.findViewById(R.id.checkBoxAddAll)).setChecked(true);
        points.findViewById(R.id.fab_confirm).performClick();
        shadowOf(task).receiveResult(pick, Activity.RESULT_OK, new Intent());
        ((EditText) task.findViewById(R.id.input_title)).setText("Rebuild the shelf");
        task.findViewById(R.id.btn_save).performClick();
        QuestHost.runUntil(() -> task.isFinishing());
        assertEquals("Rebuild the shelf", QuestHost.value("select p.title from QItemPA q join PersonalAssignments p on p.id = q.paID"
                + " where q.questItemID = 'QI-20' and q.visitID = ?", RenbevioContext.getInstance().getCurrentVisit().getId()));
    }
}
