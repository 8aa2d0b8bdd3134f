package renbevio.app.com.renbevio.quest;

import android.Manifest;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;


import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PhotoEditActivity;
import renbevio.app.com.renbevio.main.activities.PictureActivity;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From a questionnaire: the question's photo opens in the editor from its card and in the viewer from shared results. */
@RunWith(RobolectricTestRunner.class)
public class QuestionPhotoViewerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        // Android creates the manifest's providers (Picasso's) with the process; Robolectric leaves that to the host.
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-12", "ID", "QT-PHO", "Name", "Photo of the display",
                "AnswerFormatID", "10", "AnswerRecommend", "", "SortID", 50), "ID");
        backend.put("Steps", QuestHost.seedRow(backend, "Steps", "stepId", "CB8BE609-4D51-4344-A991-5D303482BB27",
                "stepId", StagesHelper.STEP_SHARE, "name", "Share results", "sortId", 13), "stepId");
    }

    /** The list laid out as on a screen, so its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        return list;
    }

    private static int shownWidth(Activity viewer) {
        ImageView shown = viewer.findViewById(R.id.photo_view);
        QuestHost.runUntil(() -> shown.getDrawable() != null);
        return shown.getDrawable().getIntrinsicWidth();
    }

    @Test
    public void questionPhotoOpensFromItsCardAndFromSharedResults() throws Exception {
        Activity main = QuestHost.visit(backend);
        ReportingActivityGrid grid = (ReportingActivityGrid) QuestHost.step(main, "Shelf audit");
        // the display photographed with the device's camera app
        QuestHost.cameraApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KeyboardsTest.select(grid, "Photo of the display");
        BufferedImage display = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics paint = display.getGraphics();
        paint.setColor(Color.ORANGE);
        paint.fillRect(200, 150, 240, 180);
        QuestHost.shoot(grid, display);
        String path = QuestHost.value("select FilePath from Files where QuestionID = 'QT-PHO'");
        BitmapFactory.Options stored = new BitmapFactory.Options();
        stored.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, stored);

        // the question's card (long press) lists it; a tap opens the editor
        QuestHost.row(grid, R.id.quest_recycler_view, "Photo of the display").findViewById(R.id.tableRowQuest).performLongClick();
        QuestHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog card = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView photos = card.getCustomView().findViewById(R.id.photo_listView);
        QuestHost.runUntil(() -> laidOut(photos).getChildCount() == 1);
        AppStart.forgetStarted(grid);
        photos.getChildAt(0).findViewById(R.id.photo_item_edit).performClick();
        Activity editor = AppStart.next(grid);
        assertEquals(PhotoEditActivity.class, editor.getClass());
        assertEquals(new File(path).getName(), editor.getTitle().toString());
        assertEquals(stored.outWidth, shownWidth(editor));
        card.dismiss();
        grid.finish();

        // shared results show the questionnaire's photos; a tap opens the viewer
        Activity share = QuestHost.step(main, "Share results");
        ListView list = share.findViewById(R.id.list_q);
        QuestHost.runUntil(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (QuestHost.findText(list.getChildAt(i), "Shelf audit") != null) row = list.getChildAt(i);
        }
        RecyclerView shared = row.findViewById(R.id.photo_listView);
        QuestHost.runUntil(() -> laidOut(shared).getChildCount() == 1);
        AppStart.forgetStarted(share);
        shared.getChildAt(0).findViewById(R.id.photo_item_edit).performClick();
        Activity viewer = AppStart.next(share);
        assertEquals(PictureActivity.class, viewer.getClass());
        assertEquals(new File(path).getName(), viewer.getTitle().toString());
        assertEquals(stored.outWidth, shownWidth(viewer));
    }
}
