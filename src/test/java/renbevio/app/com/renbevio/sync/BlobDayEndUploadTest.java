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

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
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
import renbevio.app.com.renbevio.main.utils.MD5Checksum;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static renbevio.app.com.renbevio.sync.SyncHost.count;
import static renbevio.app.com.renbevio.sync.SyncHost.value;

/**
 * The day-end upload in blob mode (setting enable_blob_synchronization): at the end of the day each visit
 * goes to the sync-data container as one JSON document, its photos to the photos container, and
 * SyncVisitBlob tells the server where the document lies.
 */
@RunWith(RobolectricTestRunner.class)
public class BlobDayEndUploadTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        SyncHost.freshProcess();
    }

    @Test
    public void dayEndPutsEachVisitAndItsPhotoInBlobStorage() throws Exception {
        ObjectNode blob = backend.rows("LocalSettings").get(0).deepCopy();
        blob.put("Name", "enable_blob_synchronization").put("Value", "1");
        backend.put("LocalSettings", blob, "Name");
        Activity start = LoadScreenTest.downloadDay(backend, new ArrayList<>());
        Activity main = AppStart.build(new Intent(start, StartActivity.class)
                .putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio()));

        // Two finished visits; the first has a session id, an answer with a photo and an empty answer left by
        // mistake, the second a steps log.
        String[] visits = {UUID.randomUUID().toString(), UUID.randomUUID().toString()};
        String answer = UUID.randomUUID().toString();
        String empty = UUID.randomUUID().toString();
        String item = value("SELECT qi.iD FROM QuestItems qi JOIN QuestHeaders qh ON qi.questHeaderID = qh.ID LIMIT 1");
        File photo = new File(main.getFilesDir(), UUID.randomUUID() + ".jpg");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), jpeg);
        Db db = Db.getInstance();
        for (int i = 0; i < 2; i++) {
            db.execSQL("INSERT INTO Visits (ID, TTExtID, EmployeeExtID, BegDate, EndDate, Sent, Active) VALUES (?, ?, ?, ?, ?, 0, 0)",
                    new Object[]{visits[i], "TT-00" + (i + 1), "E-100", "2026-01-01 09:00:00", "2026-01-01 09:30:00"});
        }
        db.execSQL("UPDATE Visits SET SessionID = ? WHERE ID = ?", new Object[]{"session-1", visits[0]});
        db.execSQL("INSERT INTO QuestAnswers (ID, VisitID, QuestItemID, Answer, Comments, Sent, SentLastAnswer) VALUES (?, ?, ?, ?, ?, 0, 0)",
                new Object[]{answer, visits[0], item, "7", "two facings"});
        db.execSQL("INSERT INTO QuestAnswers (ID, VisitID, QuestItemID, Answer, Comments, Sent, SentLastAnswer) VALUES (?, ?, ?, '', '', 0, 0)",
                new Object[]{empty, visits[0], item});
        db.execSQL("INSERT INTO Files (ExtID, FilePath, FileDescr, QuestionAnswerID, Sent, SentAzure, TypeID, AddDate, VisitID, QuestionID, LastMod) VALUES (?, ?, ?, ?, 0, 0, 0, ?, ?, ?, 0)",
                new Object[]{UUID.randomUUID().toString(), photo.getPath(), MD5Checksum.getMD5Checksum(photo), answer,
                        "2026-01-01T09:10:00", visits[0], item});
        db.execSQL("INSERT INTO StepsLogs (ID, EmployeeExtID, StageID, StepID, BegDateTime, EndDateTime, VisitID, InProgress, Sent) VALUES (?, ?, 8, ?, ?, ?, ?, 0, 0)",
                new Object[]{UUID.randomUUID().toString(), "E-100", "S-1", "2026-01-01 09:00:00", "2026-01-01 09:10:00", visits[1]});

        RenbevioContext.getInstance().setCodeOfSteps(Constants.FINISH_DAY);
        Stages.markStageProgress(Constants.FINISH_DAY);
        main.startActivityForResult(new Intent(main, LoadActivity.class).putExtra(LoadActivity.LOAD_ACTIVITY_UPLOAD, 1), StartActivity.REQUEST_LOAD_ACTIVITY);
        Activity load = AppStart.next(main);
        List<LoadEventHandler> events = new ArrayList<>();
        new ViewModelProvider((ViewModelStoreOwner) load).get(LoadViewModel.class)
                .getResultSync().observeForever(events::add);
        SyncHost.runUntil(() -> SyncHost.ended(events));
        assertEquals(LoadEventHandler.UPLOAD_FINISH, events.get(events.size() - 1).getTypeResult());

        // The server read both visit documents from sync-data.
        assertEquals("TT-001", DayEndUploadTest.row(backend, "Visits", "id", visits[0]).path("ttExtID").asText());
        assertEquals("TT-002", DayEndUploadTest.row(backend, "Visits", "id", visits[1]).path("ttExtID").asText());
        assertEquals("session-1", DayEndUploadTest.row(backend, "Visits", "id", visits[0]).path("sessionId").asText());
        ObjectNode sent = DayEndUploadTest.row(backend, "QuestAnswers", "id", answer);
        assertEquals("7", sent.path("answer").asText());
        assertEquals(photo.getName(), sent.path("photos").get(0).path("id").asText());
        assertEquals("S-1", DayEndUploadTest.row(backend, "StepsLogs", "visitId", visits[1]).path("stepId").asText());
        // The photo lies in the photos container under its file name.
        try (InputStream in = new URL("https://appprodstorage.blob.core.windows.net/photos/" + photo.getName()).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
        // The empty answer went nowhere.
        assertNull(DayEndUploadTest.row(backend, "QuestAnswers", "id", empty));
        assertEquals(0, count("SELECT count(*) FROM QuestAnswers WHERE ID = ?", empty));
        assertEquals(0, count("SELECT count(*) FROM Visits WHERE Sent = 0"));
        assertEquals(0, count("SELECT count(*) FROM Files WHERE Sent = 0"));
        assertEquals(0, count("SELECT count(*) FROM StepsLogs WHERE Sent = 0"));
        // The sync log of this upload reaches the server and leaves the device.
        SyncHost.runUntil(() -> backend.rows("SyncLogs").stream().anyMatch(r -> "finish sync send ok".equals(r.path("status").asText())));
        SyncHost.runUntil(() -> count("SELECT count(*) FROM SyncLogger") == 0);
    }
}
