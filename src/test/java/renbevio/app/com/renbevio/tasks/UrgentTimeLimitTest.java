package renbevio.app.com.renbevio.tasks;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The time limit of an urgent activity runs out while its screen is open. */
@RunWith(RobolectricTestRunner.class)
public class UrgentTimeLimitTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        TasksHost.freshProcess();
    }

    @Test
    public void screenClosesWhenTheTimeRunsOutAndAnUnansweredActivityIsNotReportedFinished() {
        ObjectNode urgent = backend.rows("UrgentActivity").get(0).deepCopy();
        urgent.put("endDateTime", LocalDateTime.now(ZoneOffset.UTC).plusMinutes(2)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        backend.put("UrgentActivity", urgent, "id");
        StartActivity main = TasksHost.startDay(backend);
        TasksHost.runUntil(() -> "1".equals(TasksHost.value("SELECT count(*) FROM UrgentActivity WHERE status = 2")));

        Activity list = UrgentAnswerTest.tap(main, "Price check today");
        Activity answering = AppStart.build(shadowOf(list).getNextStartedActivity());
        TasksHost.runUntil(() -> "3".equals(UrgentAnswerTest.status(backend, "UA-01")));
        TextView left = answering.findViewById(R.id.renbevio_text_header2);
        assertTrue(left.getText().toString(), left.getText().toString().matches(".* 00:0[12]:\\d\\d"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(answering.isFinishing());
        assertEquals("4", TasksHost.value("SELECT status FROM UrgentActivity WHERE id = ?", "UA-01"));
        // Nothing answered: the end is kept on the device, the server still sees it in work.
        TasksHost.runUntil(() -> true);
        assertEquals("3", UrgentAnswerTest.status(backend, "UA-01"));
        assertEquals("0", TasksHost.value("SELECT count(*) FROM QuestAnswers WHERE urg_id = ?", "UA-01"));
    }
}
