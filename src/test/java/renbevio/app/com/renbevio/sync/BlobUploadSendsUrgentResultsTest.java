package renbevio.app.com.renbevio.sync;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadViewModel;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static renbevio.app.com.renbevio.sync.SyncHost.count;

/**
 * In blob mode the day-end upload sends the answered urgent activity's results with its
 * own request (TaskSendToBlob, not the REST services); the server has them when the device counts
 * them sent. An activity answered while that request is under way waits for the next send.
 */
@RunWith(RobolectricTestRunner.class)
public class BlobUploadSendsUrgentResultsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        SyncHost.freshProcess();
    }

    @Test
    public void theUrgentResultsReachTheServer() throws Exception {
        ObjectNode blob = backend.rows("LocalSettings").get(0).deepCopy();
        blob.put("Name", "enable_blob_synchronization").put("Value", "1");
        backend.put("LocalSettings", blob, "Name");
        ObjectNode second = backend.rows("UrgentActivity").get(0).deepCopy();
        second.put("id", "UA-02").put("name", "Second price check");
        backend.put("UrgentActivity", second, "id");
        Activity start = LoadScreenTest.downloadDay(backend, new ArrayList<>());
        Activity main = AppStart.build(new Intent(start, StartActivity.class)
                .putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio()));
        // The main screen pulls the running urgent activity; its answer, as the urgent screen leaves it.
        SyncHost.runUntil(() -> count("SELECT count(*) FROM UrgentActivity WHERE id IN ('UA-01', 'UA-02')") == 2
                && count("SELECT count(*) FROM QuestItemsUrgent WHERE id = 'QIU-1'") == 1);
        Db.getInstance().execSQL("INSERT INTO QuestAnswers (ID, VisitID, QuestItemID, Answer, Comments, Sent, SentLastAnswer, urg_id) VALUES (?, '-1', 'QIU-1', '12', '', 0, 0, 'UA-01')",
                new Object[]{UUID.randomUUID().toString()});

        RenbevioContext.getInstance().setCodeOfSteps(Constants.FINISH_DAY);
        Stages.markStageProgress(Constants.FINISH_DAY);
        main.startActivityForResult(new Intent(main, LoadActivity.class).putExtra(LoadActivity.LOAD_ACTIVITY_UPLOAD, 1), StartActivity.REQUEST_LOAD_ACTIVITY);
        Activity load = AppStart.next(main);
        List<LoadEventHandler> events = new ArrayList<>();
        new ViewModelProvider((ViewModelStoreOwner) load).get(LoadViewModel.class)
                .getResultSync().observeForever(events::add);
        // The server has the results; its reply waits for the main thread, which stands still
        // while the second activity is answered.
        long end = System.currentTimeMillis() + 30000;
        while (backend.rows("UrgentActivityResults").isEmpty()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        Db.getInstance().execSQL("INSERT INTO QuestAnswers (ID, VisitID, QuestItemID, Answer, Comments, Sent, SentLastAnswer, urg_id) VALUES (?, '-1', 'QIU-1', '7', '', 0, 0, 'UA-02')",
                new Object[]{UUID.randomUUID().toString()});
        SyncHost.runUntil(() -> SyncHost.ended(events) && count("SELECT count(*) FROM UrgentActivity WHERE id = 'UA-01' AND isResultsSent = 0") == 0);
        assertEquals(0, count("SELECT count(*) FROM UrgentActivity WHERE id = 'UA-02' AND isResultsSent = 1"));
        assertEquals(1, count("SELECT count(*) FROM QuestAnswers WHERE urg_id = 'UA-02' AND Sent = 0"));

        ObjectNode result = DayEndUploadTest.row(backend, "UrgentActivityResults", "urgentActivityId", "UA-01");
        assertNotNull(result);
        assertEquals("12", result.path("answers").get(0).path("answer").asText());
    }
}
