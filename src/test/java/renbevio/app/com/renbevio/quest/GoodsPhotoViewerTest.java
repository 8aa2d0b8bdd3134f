package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PictureActivity;
import renbevio.app.com.renbevio.main.utils.DocHelper;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From a task's goods card: the product's photo, fetched on the first tap, opens in the viewer on the next. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPhotoViewerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        // Android creates the manifest's providers (Picasso's) with the process; Robolectric leaves that to the host.
        // the preparation questionnaire as a step of the visit (its task QI-02 names a goods photo)
        backend.put("Steps", QuestHost.seedRow(backend, "Steps", "stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000001",
                "stepId", "5A0C9A51-1E7B-4C5D-8E9F-000000000009", "stageId", 8, "sortId", 11), "stepId");
    }

    /** The list laid out as in its dialog, so its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        return list;
    }

    @Test
    public void goodsPhotoDownloadsThenOpensInTheViewer() {
        Activity main = QuestHost.visit(backend);
        Activity tasks = QuestHost.step(main, "Car stock check");
        QuestHost.row(tasks, R.id.quest_recycler_view, "Samples taken, pieces").findViewById(R.id.tableRowQuest).performLongClick();
        QuestHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        View card = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertEquals(View.VISIBLE, card.findViewById(R.id.photo_container_goods).getVisibility());

        RecyclerView goods = card.findViewById(R.id.photo_listView_goods);
        QuestHost.runUntil(() -> laidOut(goods).getChildCount() == 1);
        goods.getChildAt(0).findViewById(R.id.photo_item_edit).performClick();
        File saved = new File(DocHelper.DOCUMENTS_PHOTO_GOODS_FILES + "samples/nordic-cola-0.5.jpg");
        // (the app runs System.gc() around its photo work; Picasso holds a download's Target weakly)
        QuestHost.runUntil(() -> {
            System.gc();
            return saved.length() > 0;
        });
        assertEquals(saved.getPath(), QuestHost.value("select ProductPhotoName from QuestItems where ID = 'QI-02'"));

        AppStart.forgetStarted(tasks);
        laidOut(goods).getChildAt(0).findViewById(R.id.photo_item_edit).performClick();
        Activity viewer = AppStart.next(tasks);
        assertEquals(PictureActivity.class, viewer.getClass());
        assertEquals("nordic-cola-0.5.jpg", viewer.getTitle().toString());
        ImageView shown = viewer.findViewById(R.id.photo_view);
        QuestHost.runUntil(() -> shown.getDrawable() != null);
        assertEquals(96, shown.getDrawable().getIntrinsicWidth());
        assertTrue(saved.exists());
    }
}
