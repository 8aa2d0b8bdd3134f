package renbevio.app.com.renbevio.quest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;


import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared results with photos: a shared questionnaire's photo answers follow its text in the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class SharePhotosTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        seed(backend);
    }

    /** A fresh process; the visit gets the share step and the questionnaire a photo question. */
    static void seed(BackendRule backend) {
        QuestHost.freshProcess();
        backend.put("Steps", QuestHost.seedRow(backend, "Steps", "stepId", "CB8BE609-4D51-4344-A991-5D303482BB27",
                "stepId", StagesHelper.STEP_SHARE, "name", "Share results", "sortId", 13), "stepId");
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-12", "ID", "QT-PHO", "Name", "Photo of the display",
                "AnswerFormatID", "10", "AnswerRecommend", "", "SortID", 50), "ID");
    }

    /** The share step with the questionnaire picked and shared; returns the share screen. */
    static Activity shareShelfAudit(Activity main) {
        Activity share = QuestHost.step(main, "Share results");
        ListView list = share.findViewById(R.id.list_q);
        QuestHost.runUntil(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (QuestHost.findText(row, "Shelf audit") != null) ((CheckBox) row.findViewById(R.id.q_check)).setChecked(true);
        }
        AppStart.forgetStarted(share);
        share.findViewById(R.id.fab_confirm).performClick();
        return share;
    }

    @Test
    public void sharedQuestionnaireSendsItsPhotos() throws Exception {
        Activity main = QuestHost.visit(backend);
        ReportingActivityGrid grid = (ReportingActivityGrid) QuestHost.step(main, "Shelf audit");
        // a photo answer through the device's camera
        QuestHost.cameraApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KeyboardsTest.select(grid, "Photo of the display");
        QuestHost.shoot(grid, new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB));
        String path = QuestHost.value("select FilePath from Files where QuestionID = 'QT-PHO'");
        grid.finish();

        Activity share = shareShelfAudit(main);
        // first the text ...
        MaterialDialog first = KeyboardsTest.dialog();
        first.getActionButton(DialogAction.POSITIVE).performClick();
        Intent text = shadowOf(share).getNextStartedActivity();
        assertTrue(((Intent) text.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Shelf audit"));
        // ... then, asked again, the photos
        QuestHost.runUntil(() -> ShadowDialog.getLatestDialog() != first);
        KeyboardsTest.dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent photos = (Intent) shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, photos.getAction());
        assertEquals("image/*", photos.getType());
        List<Uri> streams = photos.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        // the receiving app reads the photo (as .jpg) through the app's file provider
        Robolectric.buildContentProvider(FileProvider.class).create(share.getPackageManager()
                .resolveContentProvider("renbevio.app.com.renbevio.fileProv", PackageManager.GET_META_DATA));
        assertTrue(streams.get(0).toString(), streams.get(0).getPath().endsWith(new File(path).getName().replace(".enc", ".jpg")));
        try (InputStream in = share.getContentResolver().openInputStream(streams.get(0))) {
            assertArrayEquals(Files.readAllBytes(new File(path).toPath()), in.readAllBytes());
        }
    }
}
