package renbevio.app.com.renbevio.tasks;

import android.app.Activity;
import android.view.View;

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
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.urgent.ReportingActivityUrgent;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leaving one urgent activity without saving drops its own answers only. A class of its own, so
 * that no request left from another test reaches this test's new database before the login creates it.
 */
@RunWith(RobolectricTestRunner.class)
public class UrgentLeaveTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        TasksHost.freshProcess();
    }

    @Test
    public void leavingOneActivityKeepsThePhotoOfAnother() {
        // A second activity running now, beside the price check.
        ObjectNode cooler = backend.rows("UrgentActivity").get(0).deepCopy();
        cooler.put("id", "UA-04").put("name", "Cooler check");
        backend.put("UrgentActivity", cooler, "id");
        StartActivity main = TasksHost.startDay(backend);
        TasksHost.runUntil(() -> "2".equals(TasksHost.value("SELECT count(*) FROM UrgentActivity WHERE status = 2 AND id IN ('UA-01', 'UA-04')"))
                && "2".equals(TasksHost.value("SELECT count(*) FROM QuestItemsUrgent")));
        // The price check was answered with a photo and waits for the upload.
        Db.getInstance().execSQL("INSERT INTO QuestAnswers (ID, VisitID, QuestItemID, Answer, Comments, Sent, SentLastAnswer, urg_id) VALUES ('QA-UA-01', '-1', 'QIU-1', '12', '', 0, 0, 'UA-01')");
        Db.getInstance().execSQL("INSERT INTO Files (ExtID, FilePath, FileDescr, QuestionAnswerID, Sent, TypeID, AddDate, VisitID, QuestionID) VALUES ('F-UA-01', '/photos/ua01.enc', 'photo', 'QA-UA-01', 0, 1, '2024-01-01', '-1', 'QIU-1')");

        // The cooler check is opened, answered, and left without saving.
        Activity list = UrgentAnswerTest.tap(main, "Cooler check");
        ReportingActivityUrgent urgent = (ReportingActivityUrgent) AppStart.build(shadowOf(list).getNextStartedActivity());
        View row = TasksHost.shownRow(urgent.findViewById(R.id.quest_recycler_view), R.id.q_name, "Nordic Cola 0.5 l shelf price");
        row.findViewById(R.id.tableRowQuest).performClick();
        TasksHost.runUntil(() -> urgent.findViewById(R.id.buttonOne) != null);
        urgent.findViewById(R.id.buttonOne).performClick();
        assertEquals("1", TasksHost.value("SELECT Answer FROM QuestAnswers WHERE urg_id = 'UA-04' AND QuestItemID = 'QIU-1'"));
        urgent.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(urgent.isFinishing());

        assertEquals("0", TasksHost.value("SELECT count(*) FROM QuestAnswers WHERE urg_id = 'UA-04'"));
        // The price check keeps its photo.
        assertEquals("QA-UA-01", TasksHost.value("SELECT QuestionAnswerID FROM Files WHERE ExtID = 'F-UA-01'"));
    }

    @Test
    public void theFiltersShowTheObligatoryAndTheUnansweredQuestions() {
        StartActivity main = TasksHost.startDay(backend);
        TasksHost.runUntil(() -> "1".equals(TasksHost.value("SELECT count(*) FROM UrgentActivity WHERE status = 2 AND id = 'UA-01'"))
                && "2".equals(TasksHost.value("SELECT count(*) FROM QuestItemsUrgent")));
        Activity list = UrgentAnswerTest.tap(main, "Price check today");
        ReportingActivityUrgent urgent = (ReportingActivityUrgent) AppStart.build(shadowOf(list).getNextStartedActivity());
        RecyclerView questions = urgent.findViewById(R.id.quest_recycler_view);
        TasksHost.shownRow(questions, R.id.q_name, "Price tag present");

        Object all = questions.getAdapter();
        shadowOf(urgent).clickMenuItem(R.id.itemObligatory);
        TasksHost.runUntil(() -> questions.getAdapter() != all);
        TasksHost.shownRow(questions, R.id.q_name, "Nordic Cola 0.5 l shelf price").findViewById(R.id.tableRowQuest).performClick();
        assertNull(TasksHost.row(questions, R.id.q_name, "Price tag present"));

        TasksHost.runUntil(() -> urgent.findViewById(R.id.buttonOne) != null);
        urgent.findViewById(R.id.buttonOne).performClick();
        Object obligatory = questions.getAdapter();
        shadowOf(urgent).clickMenuItem(R.id.itemWitoutAnsw);
        TasksHost.runUntil(() -> questions.getAdapter() != obligatory);
        TasksHost.shownRow(questions, R.id.q_name, "Price tag present");
        assertNull(TasksHost.row(questions, R.id.q_name, "Nordic Cola 0.5 l shelf price"));
    }
}
