package renbevio.app.com.renbevio.quest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;


import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.PicassoProvider;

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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27's rule for many photos: more than ten go out in parts of ten, one part a press, the dialog open until the last. */
@RunWith(RobolectricTestRunner.class)
public class SharePhotoPartsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        backend.put("Steps", QuestHost.seedRow(backend, "Steps", "stepId", "CB8BE609-4D51-4344-A991-5D303482BB27",
                "stepId", StagesHelper.STEP_SHARE, "name", "Share results", "sortId", 13), "stepId");
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-12", "ID", "QT-PHO", "Name", "Photo of the display",
                "AnswerFormatID", "10", "AnswerRecommend", "", "SortID", 50), "ID");
    }

    private static List<Uri> streams(Activity share) {
        Intent chooser = shadowOf(share).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void j27_elevenPhotosGoOutAsTenThenOne() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "renbevio.app.com.renbevio.com.squareup.picasso");
        Activity main = QuestHost.visit(backend);
        ReportingActivityGrid grid = (ReportingActivityGrid) QuestHost.step(main, "Shelf audit");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KeyboardsTest.select(grid, "Photo of the display");
        for (int i = 0; i < 11; i++) {
            AppStart.forgetStarted(grid);
            grid.findViewById(R.id.buttonPhoto).performClick();
            Intent shot = shadowOf(grid).getNextStartedActivity();
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(grid.questionAdapter.getPhotoURI()));
            shadowOf(grid).receiveResult(shot, Activity.RESULT_OK, new Intent());
            QuestHost.runUntil(() -> true);
        }
        Set<String> taken = new HashSet<>();
        try (Cursor c = Db.getInstance().getReadableDatabase().rawQuery("select FilePath from Files where QuestionID = 'QT-PHO'", null)) {
            while (c.moveToNext()) taken.add(new File(c.getString(0)).getName().replace(".enc", ".jpg"));
        }
        assertEquals(11, taken.size());
        grid.finish();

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
