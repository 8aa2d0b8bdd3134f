package renbevio.app.com.renbevio.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.urgent.ReportingActivityUrgent;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An urgent activity answered within its time limit and finished; its statuses and results reach the server. */
@RunWith(RobolectricTestRunner.class)
public class UrgentAnswerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        TasksHost.freshProcess();
    }

    /** Opens the urgent list from the drawer and taps the row of the activity of that name. */
    static Activity tap(StartActivity main, String name) {
        Activity list = TasksHost.drawer(main, R.id.nav_my_urgent);
        ViewGroup rows = list.findViewById(R.id.recyclerviewUrgent);
        AppStart.forgetStarted(list);
        TasksHost.row(rows, R.id.urgName, name + " (Price check today)").performClick();
        return list;
    }

    /** The stand-in's status of the urgent activity, or null. */
    static String status(BackendRule backend, String id) {
        for (ObjectNode s : backend.rows("UrgentStatuses")) {
            if (id.equals(s.path("id").asText())) {
                return s.path("status").asText();
            }
        }
        return null;
    }

    @Test
    public void answeredActivityIsFinishedAndItsStatusesAndResultsAreSent() {
        // A second activity that starts only in an hour: it is listed but cannot be opened yet.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
        ObjectNode later = backend.rows("UrgentActivity").get(0).deepCopy();
        later.put("id", "UA-03").put("name", "Cooler check")
                .put("beginDateTime", LocalDateTime.now(java.time.ZoneOffset.UTC).plusHours(1).format(f))
                .put("endDateTime", LocalDateTime.now(java.time.ZoneOffset.UTC).plusHours(5).format(f));
        backend.put("UrgentActivity", later, "id");
        StartActivity main = TasksHost.startDay(backend);
        // The main screen pulls the urgent activities and their questions shortly after it opens.
        TasksHost.runUntil(() -> "2".equals(TasksHost.value("SELECT count(*) FROM UrgentActivity WHERE status = 2"))
                && "2".equals(TasksHost.value("SELECT count(*) FROM QuestItemsUrgent")));

        Activity list = tap(main, "Cooler check");
        assertEquals(list.getString(R.string.urg_no_start), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        list = tap(main, "Price check today");
        Intent open = shadowOf(list).getNextStartedActivity();
        ReportingActivityUrgent urgent = (ReportingActivityUrgent) AppStart.build(open);
        // Opened: in work (3) on the device and on the server.
        TasksHost.runUntil(() -> "3".equals(status(backend, "UA-01")));

        View row = TasksHost.shownRow(urgent.findViewById(R.id.quest_recycler_view), R.id.q_name, "Nordic Cola 0.5 l shelf price");
        row.findViewById(R.id.tableRowQuest).performClick();
        TasksHost.runUntil(() -> urgent.findViewById(R.id.buttonOne) != null);
        urgent.findViewById(R.id.buttonOne).performClick();
        urgent.findViewById(R.id.buttonTwo).performClick();
        assertEquals("12", TasksHost.value("SELECT Answer FROM QuestAnswers WHERE urg_id = ? AND QuestItemID = ?", "UA-01", "QIU-1"));
        TextView comment = urgent.findViewById(R.id.input_comments);
        comment.setText("Label faded");
        comment.onEditorAction(EditorInfo.IME_ACTION_DONE);

        shadowOf(urgent).clickMenuItem(R.id.action_preview_done);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(urgent.isFinishing());
        TasksHost.runUntil(() -> "4".equals(status(backend, "UA-01")));
        // Not answered: left out of the results.
        assertNull(TasksHost.value("SELECT Answer FROM QuestAnswers WHERE urg_id = ? AND QuestItemID = ?", "UA-01", "QIU-2"));

        // The day's upload sends the results.
        main.startActivity(new Intent(main, renbevio.app.com.renbevio.main.activities.load.LoadActivity.class).putExtra("load_activity_upload", 2));
        AppStart.next(main);
        TasksHost.runUntil(() -> !backend.rows("UrgentActivityResults").isEmpty());
        ObjectNode result = backend.rows("UrgentActivityResults").get(0);
        assertEquals("UA-01", result.path("urgentActivityId").asText());
        assertEquals(1, result.path("answers").size());
        assertEquals("12", result.path("answers").get(0).path("answer").asText());
        assertEquals("Label faded", result.path("answers").get(0).path("comments").asText());
    }
}
