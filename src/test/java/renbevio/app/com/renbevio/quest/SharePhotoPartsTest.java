package renbevio.app.com.renbevio.quest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;


import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing results with many photos: more than ten go out in parts of ten, one part a press, the dialog open until the last. */
@RunWith(RobolectricTestRunner.class)
public class SharePhotoPartsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        SharePhotosTest.seed(backend);
    }

    private static List<Uri> streams(Activity share) {
        Intent chooser = shadowOf(share).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void elevenPhotosGoOutAsTenThenOne() throws Exception {
        Activity main = QuestHost.visit(backend);
        ReportingActivityGrid grid = (ReportingActivityGrid) QuestHost.step(main, "Shelf audit");
        QuestHost.cameraApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KeyboardsTest.select(grid, "Photo of the display");
        for (int i = 0; i < 11; i++) {
            QuestHost.shoot(grid, new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB));
        }
        Set<String> taken = new HashSet<>();
        try (Cursor c = Db.getInstance().getReadableDatabase().rawQuery("select FilePath from Files where QuestionID = 'QT-PHO'", null)) {
            while (c.moveToNext()) taken.add(new File(c.getString(0)).getName().replace(".enc", ".jpg"));
        }
        assertEquals(11, taken.size());
        grid.finish();

        Activity share = SharePhotosTest.shareShelfAudit(main);
        MaterialDialog first = KeyboardsTest.dialog();
        first.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(share).getNextStartedActivity();
        QuestHost.runUntil(() -> ShadowDialog.getLatestDialog() != first);
        MaterialDialog parts = KeyboardsTest.dialog();

        Set<String> sent = new HashSet<>();
        parts.getActionButton(DialogAction.POSITIVE).performClick();
        List<Uri> part = streams(share);
        assertEquals(10, part.size());
        part.forEach(u -> sent.add(u.getLastPathSegment()));
        assertTrue(parts.isShowing());
        parts.getActionButton(DialogAction.POSITIVE).performClick();
        part = streams(share);
        assertEquals(1, part.size());
        part.forEach(u -> sent.add(u.getLastPathSegment()));
        assertFalse(parts.isShowing());
        assertEquals(taken, sent);
    }
}
