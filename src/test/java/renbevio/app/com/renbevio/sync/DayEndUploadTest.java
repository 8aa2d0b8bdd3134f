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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static renbevio.app.com.renbevio.sync.SyncHost.count;
import static renbevio.app.com.renbevio.sync.SyncHost.value;

/**
 * The day-end upload: at the end of the day the load screen sends the day's visits, answers and steps
 * logs to the stand-in (REST mode) and marks them sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DayEndUploadTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        SyncHost.freshProcess();
    }

    static ObjectNode row(BackendRule backend, String table, String field, String value) {
        for (ObjectNode r : backend.rows(table)) {
            if (value.equalsIgnoreCase(r.path(field).asText())) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void dayEndSendsTheVisitsWorkAndMarksItSent() {
        Activity start = LoadScreenTest.downloadDay(backend, new ArrayList<>());
        Activity main = AppStart.build(new Intent(start, StartActivity.class)
                .putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio()));

        // The day's work as the visit screens leave it: a finished visit with an answer and a step
        // log.
        String visit = UUID.randomUUID().toString();
        String answer = UUID.randomUUID().toString();
        String item = value("SELECT qi.iD FROM QuestItems qi JOIN QuestHeaders qh ON qi.questHeaderID = qh.ID LIMIT 1");
        Db db = Db.getInstance();
        db.execSQL("INSERT INTO Visits (ID, TTExtID, EmployeeExtID, BegDate, EndDate, Sent, Active) VALUES (?, ?, ?, ?, ?, 0, 0)",
                new Object[]{visit, "TT-001", "E-100", "2026-01-01 09:00:00", "2026-01-01 09:30:00"});
        db.execSQL("INSERT INTO QuestAnswers (ID, VisitID, QuestItemID, Answer, Comments, Sent, SentLastAnswer) VALUES (?, ?, ?, ?, ?, 0, 0)",
                new Object[]{answer, visit, item, "12", "shelf full"});
        db.execSQL("INSERT INTO StepsLogs (ID, EmployeeExtID, StageID, StepID, BegDateTime, EndDateTime, VisitID, InProgress, Sent) VALUES (?, ?, 8, ?, ?, ?, ?, 0, 0)",
                new Object[]{UUID.randomUUID().toString(), "E-100", "S-1", "2026-01-01 09:00:00", "2026-01-01 09:10:00", visit});

        // Finish the route, as the route screen does.
        RenbevioContext.getInstance().setCodeOfSteps(Constants.FINISH_DAY);
        Stages.markStageProgress(Constants.FINISH_DAY);
        main.startActivityForResult(new Intent(main, LoadActivity.class).putExtra(LoadActivity.LOAD_ACTIVITY_UPLOAD, 1), StartActivity.REQUEST_LOAD_ACTIVITY);
        Activity load = AppStart.next(main);
        List<LoadEventHandler> events = new ArrayList<>();
        new ViewModelProvider((ViewModelStoreOwner) load).get(LoadViewModel.class)
                .getResultSync().observeForever(events::add);
        SyncHost.runUntil(() -> SyncHost.ended(events));
        assertEquals(LoadEventHandler.UPLOAD_FINISH, events.get(events.size() - 1).getTypeResult());

        assertEquals("TT-001", row(backend, "Visits", "id", visit).path("ttExtID").asText());
        assertEquals("12", row(backend, "QuestAnswers", "id", answer).path("answer").asText());
        assertTrue(row(backend, "StepsLogs", "VisitID", visit) != null);
        assertEquals(0, count("SELECT count(*) FROM Visits WHERE Sent = 0"));
        assertEquals(0, count("SELECT count(*) FROM QuestAnswers WHERE Sent = 0"));
        assertEquals(0, count("SELECT count(*) FROM StepsLogs WHERE Sent = 0"));
    }

    @Test
    public void aPhotoTakenWhileThePhotosUploadIsLeftForTheNextSend() throws Exception {
        Activity start = LoadScreenTest.downloadDay(backend, new ArrayList<>());
        Activity main = AppStart.build(new Intent(start, StartActivity.class)
                .putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio()));

        // A finished visit whose answer has a photo; a second photo (of the same question) is
        // saved as soon as the first one is in the container.
        String visit = UUID.randomUUID().toString();
        String answer = UUID.randomUUID().toString();
        String item = value("SELECT qi.iD FROM QuestItems qi JOIN QuestHeaders qh ON qi.questHeaderID = qh.ID LIMIT 1");
        File photo = new File(main.getFilesDir(), UUID.randomUUID() + ".jpg");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 4, 5, 6, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), jpeg);
        Files.write(new File(photo.getPath() + ".later.jpg").toPath(), jpeg);
        Db db = Db.getInstance();
        db.execSQL("INSERT INTO Visits (ID, TTExtID, EmployeeExtID, BegDate, EndDate, Sent, Active) VALUES (?, ?, ?, ?, ?, 0, 0)",
                new Object[]{visit, "TT-001", "E-100", "2026-01-01 09:00:00", "2026-01-01 09:30:00"});
        db.execSQL("INSERT INTO QuestAnswers (ID, VisitID, QuestItemID, Answer, Comments, Sent, SentLastAnswer) VALUES (?, ?, ?, '3', '', 0, 0)",
                new Object[]{answer, visit, item});
        String files = "INSERT INTO Files (ExtID, FilePath, FileDescr, QuestionAnswerID, Sent, SentAzure, TypeID, AddDate, VisitID, QuestionID, LastMod) ";
        db.execSQL(files + "VALUES (?, ?, ?, ?, 0, 0, 0, ?, ?, ?, 0)", new Object[]{UUID.randomUUID().toString(), photo.getPath(),
                MD5Checksum.getMD5Checksum(photo), answer, "2026-01-01T09:10:00", visit, item});
        db.execSQL("CREATE TRIGGER PhotoTakenDuringTheUpload AFTER UPDATE OF SentAzure ON Files BEGIN " + files
                + "VALUES ('LATER', NEW.FilePath || '.later.jpg', NEW.FileDescr, NEW.QuestionAnswerID, 0, 0, 0, NEW.AddDate, NEW.VisitID, NEW.QuestionID, 0); END");

        RenbevioContext.getInstance().setCodeOfSteps(Constants.FINISH_DAY);
        Stages.markStageProgress(Constants.FINISH_DAY);
        main.startActivityForResult(new Intent(main, LoadActivity.class).putExtra(LoadActivity.LOAD_ACTIVITY_UPLOAD, 1), StartActivity.REQUEST_LOAD_ACTIVITY);
        Activity load = AppStart.next(main);
        List<LoadEventHandler> events = new ArrayList<>();
        new ViewModelProvider((ViewModelStoreOwner) load).get(LoadViewModel.class)
                .getResultSync().observeForever(events::add);
        SyncHost.runUntil(() -> SyncHost.ended(events));
        assertEquals(LoadEventHandler.UPLOAD_FINISH, events.get(events.size() - 1).getTypeResult());

        assertEquals(photo.getName(), row(backend, "QuestAnswers", "id", answer).path("photos").get(0).path("id").asText());
        assertEquals(1, count("SELECT count(*) FROM Files WHERE Sent = 1 AND FilePath = ?", photo.getPath()));
        // the second photo was neither uploaded nor sent with the answer: it waits for the next send
        assertEquals(1, count("SELECT count(*) FROM Files WHERE Sent = 0 AND SentAzure = 0 AND ExtID = 'LATER'"));
    }
}
