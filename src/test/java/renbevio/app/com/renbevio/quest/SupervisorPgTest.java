package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.SupervizerActivityPG;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PG variant (schema u0): the supervisor's check is done once the PG page's answers and photos are in. */
@RunWith(RobolectricTestRunner.class)
public class SupervisorPgTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        String pg = StagesHelper.QUEST_HEADER_PG;
        backend.put("QuestHeaders", QuestHost.seedRow(backend, "QuestHeaders", "ID", "QH-RES", "ID", pg, "Name", "PG check"), "ID");
        backend.put("Steps", QuestHost.seedRow(backend, "Steps", "stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000003",
                "stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000005", "name", "PG check", "questHeaderId", pg, "sortId", 12), "stepId");
        backend.put("QuestCategories", QuestHost.seedRow(backend, "QuestCategories", "id", "QC-1", "id", "1", "name", "Shelf PG"), "id");
        item("PG-1", "Cola in the first position", "1", true);
        item("PG-2", "Price tags in place", "1", false);
    }

    private void item(String id, String name, String category, boolean photo) {
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-10", "ID", id, "Name", name,
                "QuestHeaderID", StagesHelper.QUEST_HEADER_PG, "QuestCategoryID", category, "PhotoReport", photo, "TTExtID", QuestHost.POINT), "ID");
    }

    static String answer(String item) {
        return SupervisorCheckTest.answer(item, "Answer");
    }

    @Test
    public void pgCheckNeedsTheAnswersAndThePhoto() throws Exception {
        Activity main = QuestHost.visit(backend);
        Activity check = QuestHost.step(main, "PG check");
        assertTrue(check instanceof SupervizerActivityPG);

        for (String q : new String[]{"Price tags in place", "Cola in the first position"}) {
            QuestHost.row(check, R.id.quest_supervizer_view, q).findViewById(R.id.tableRowQuest).performClick();
            QuestHost.runUntil(() -> q.contentEquals(((TextView) check.findViewById(R.id.textQuest)).getText()));
            check.findViewById(R.id.btn_answer_yes).performClick();
        }
        assertEquals(RenbevioContext.YES, answer("PG-1"));
        assertEquals(RenbevioContext.YES, answer("PG-2"));

        // the first question asks for a photo report: not done without it
        shadowOf(check).clickMenuItem(R.id.action_preview_done);
        assertFalse(check.isFinishing());

        AppStart.forgetStarted(check);
        check.findViewById(R.id.add_photo_container).performClick();
        Intent shot = shadowOf(check).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStorageDirectory(), ".filese/encf/" + out.getLastPathSegment());
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(check).receiveResult(shot, Activity.RESULT_OK, new Intent());
        QuestHost.runUntil(() -> QuestHost.count("select count(*) from Files where QuestionID = 'PG-1'") == 1);

        shadowOf(check).clickMenuItem(R.id.action_preview_done);
        assertTrue(check.isFinishing());
        assertTrue(QuestHost.done("PG check"));
    }
}
