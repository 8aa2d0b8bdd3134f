package renbevio.app.com.renbevio.sync;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.UUID;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PointsMenuInfoActivity;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.utils.MD5Checksum;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.app.com.renbevio.route.RouteOfTheDayTest;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.route.RouteHost.value;

/**
 * The background send in blob mode (enable_blob_synchronization): a visit finished on the route is sent in the
 * background (SendUserData hands it to TaskSendToBlob): its photo goes to the photos container,
 * the visit with its answer to sync-data, which the server reads (SyncVisitBlob); the rows are
 * marked sent on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class BlobBackgroundSendTest {

    private static final String POINT_INFO = "A3419BEB-8560-4572-82F3-A16DB208DE91";

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    private void setting(String name, String value) {
        backend.put("LocalSettings", new ObjectMapper().createObjectNode().put("Name", name).put("Value", value).put("Descript", name), "Name");
    }

    /** Taps the visit step at position as the user does (its row as the steps list binds it). */
    private static void tapStep(Activity main, int position) {
        ListView steps = main.findViewById(R.id.steps_view);
        steps.getAdapter().getView(position, null, steps).findViewById(R.id.step_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFinishedVisitGoesToBlobStorageInTheBackground() throws Exception {
        setting("enable_blob_synchronization", "1");
        setting("enable_synchronize_in_background", "1");
        // The visit has one step: the point's card.
        for (ObjectNode step : backend.rows("Steps")) {
            if (step.get("stageId").asInt() == 8 && !POINT_INFO.equals(step.get("stepId").asText())) {
                backend.put("Steps", step.deepCopy().put("stageId", 99), "stepId");
            }
        }
        Activity main = RouteHost.routeOfTheDay(backend);
        RouteHost.startVisit(main, RouteOfTheDayTest.routeList(main), 0, 0);
        String visit = value("SELECT ID FROM Visits WHERE Active = 1");

        // An answer with its photo, as the questionnaire leaves them.
        String answer = UUID.randomUUID().toString();
        String item = value("SELECT qi.iD FROM QuestItems qi JOIN QuestHeaders qh ON qi.questHeaderID = qh.ID LIMIT 1");
        File photo = new File(main.getFilesDir(), UUID.randomUUID() + ".jpg");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 7, 8, 9, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), jpeg);
        Db db = Db.getInstance();
        db.execSQL("INSERT INTO QuestAnswers (ID, VisitID, QuestItemID, Answer, Comments, Sent, SentLastAnswer) VALUES (?, ?, ?, ?, ?, 0, 0)",
                new Object[]{answer, visit, item, "5", "new shelf"});
        db.execSQL("INSERT INTO Files (ExtID, FilePath, FileDescr, QuestionAnswerID, Sent, SentAzure, TypeID, AddDate, VisitID, QuestionID, LastMod) VALUES (?, ?, ?, ?, 0, 0, 0, ?, ?, ?, 0)",
                new Object[]{UUID.randomUUID().toString(), photo.getPath(), MD5Checksum.getMD5Checksum(photo), answer,
                        "2026-01-01T09:10:00", visit, item});

        tapStep(main, 0);
        RouteHost.runUntil(() -> {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(PointsMenuInfoActivity.class.getName())) {
                    AppStart.build(i).finish();
                    return true;
                }
            }
            return false;
        });
        tapStep(main, 1);
        RouteHost.runUntil(() -> "1".equals(value("SELECT Sent FROM Visits WHERE ID = ?", visit)));

        // The server read the visit document from sync-data: the visit, the answer and its photo.
        assertEquals("TT-001", DayEndUploadTest.row(backend, "Visits", "id", visit).path("ttExtID").asText());
        ObjectNode sent = DayEndUploadTest.row(backend, "QuestAnswers", "id", answer);
        assertEquals("5", sent.path("answer").asText());
        assertEquals(photo.getName(), sent.path("photos").get(0).path("id").asText());
        try (InputStream in = new URL("https://appprodstorage.blob.core.windows.net/photos/" + photo.getName()).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
        assertEquals("11", value("SELECT Sent || SentAzure FROM Files WHERE QuestionAnswerID = ?", answer));
        assertEquals("1", value("SELECT Sent FROM QuestAnswers WHERE ID = ?", answer));
    }
}
