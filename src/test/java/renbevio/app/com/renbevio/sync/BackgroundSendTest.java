package renbevio.app.com.renbevio.sync;

import android.app.Activity;
import android.content.Intent;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.communication.SendUserData;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.events.responses.BackgroundSyncFinishedEvent;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.MD5Checksum;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static renbevio.app.com.renbevio.sync.SyncHost.count;
import static renbevio.app.com.renbevio.sync.SyncHost.value;

/**
 * The background send after a visit (SendUserData, REST mode) posts the pending rows service
 * by service, then uploads the visit's photo to the photos container and puts the answers again
 * with the photo. (Visits and answers are marked sent by the day-end upload, which sends them again.)
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSendTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final List<BackgroundSyncFinishedEvent> finished = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SyncHost.freshProcess();
    }

    @Subscribe
    public void onFinished(BackgroundSyncFinishedEvent event) {
        finished.add(event);
    }

    @Test
    public void sendsTheVisitThenItsPhoto() throws Exception {
        Activity start = LoadScreenTest.downloadDay(backend, new ArrayList<>());
        Activity main = AppStart.build(new Intent(start, StartActivity.class)
                .putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio()));
        EventBus.getDefault().register(this);

        // A finished visit with two answers, one of them with a photo.
        String visit = UUID.randomUUID().toString();
        String[] answers = {UUID.randomUUID().toString(), UUID.randomUUID().toString()};
        String item = value("SELECT qi.iD FROM QuestItems qi JOIN QuestHeaders qh ON qi.questHeaderID = qh.ID LIMIT 1");
        File photo = new File(main.getFilesDir(), UUID.randomUUID() + ".jpg");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 4, 5, 6, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), jpeg);
        Db db = Db.getInstance();
        db.execSQL("INSERT INTO Visits (ID, TTExtID, EmployeeExtID, BegDate, EndDate, Sent, Active) VALUES (?, ?, ?, ?, ?, 0, 0)",
                new Object[]{visit, "TT-001", "E-100", "2026-01-01 09:00:00", "2026-01-01 09:30:00"});
        for (int i = 0; i < 2; i++) {
            db.execSQL("INSERT INTO QuestAnswers (ID, VisitID, QuestItemID, Answer, Comments, Sent, SentLastAnswer) VALUES (?, ?, ?, ?, '', 0, 0)",
                    new Object[]{answers[i], visit, item, String.valueOf(i + 3)});
        }
        db.execSQL("INSERT INTO Files (ExtID, FilePath, FileDescr, QuestionAnswerID, Sent, SentAzure, TypeID, AddDate, VisitID, QuestionID, LastMod) VALUES (?, ?, ?, ?, 0, 0, 0, ?, ?, ?, 0)",
                new Object[]{UUID.randomUUID().toString(), photo.getPath(), MD5Checksum.getMD5Checksum(photo), answers[0],
                        "2026-01-01T09:10:00", visit, item});

        String gps = UUID.randomUUID().toString();
        db.execSQL("INSERT INTO GPSBackgroundLogs (id, eventDateTime, serverDateTime, visitId, stageId, stepId, eventLatitude, eventLongitude, sent) VALUES (?, ?, ?, ?, 8, 'S-1', 59.43, 24.75, 0)",
                new Object[]{gps, "2026-01-01T09:05:00", "2026-01-01T09:05:00", visit});

        new SendUserData().sendData();
        SyncHost.runUntil(() -> count("SELECT count(*) FROM Files WHERE Sent = 0") == 0);

        assertEquals("TT-001", DayEndUploadTest.row(backend, "Visits", "id", visit).path("ttExtID").asText());
        assertEquals("4", DayEndUploadTest.row(backend, "QuestAnswers", "id", answers[1]).path("answer").asText());
        ObjectNode withPhoto = DayEndUploadTest.row(backend, "QuestAnswers", "id", answers[0]);
        assertEquals(photo.getName(), withPhoto.path("photos").get(0).path("id").asText());
        try (InputStream in = new URL("https://appprodstorage.blob.core.windows.net/photos/" + photo.getName()).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
        assertEquals(1, count("SELECT count(*) FROM Files WHERE SentAzure = 1"));
        // The day's GPS track went with the rows, and each service reported success.
        assertEquals(1, count("SELECT count(*) FROM GPSBackgroundLogs WHERE sent = 1"));
        assertEquals("S-1", DayEndUploadTest.row(backend, "GPSBackgroundLogs", "id", gps).path("stepId").asText());
        assertTrue(finished.size() >= 3 && finished.stream().allMatch(BackgroundSyncFinishedEvent::isSuccess));
    }
}
