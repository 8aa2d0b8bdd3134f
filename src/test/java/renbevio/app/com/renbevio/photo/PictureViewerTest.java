package renbevio.app.com.renbevio.photo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PictureActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;

/** An assignment's photo, downloaded on the first tap, opens in the viewer on the next. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The list laid out as a screen would, so its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void assignmentPhotoDownloadsThenOpensInTheViewer() {
        StartActivity main = PhotoHost.startDay(backend);
        Activity tasks = PhotoHost.drawer(main, R.id.nav_tasks);
        RecyclerView rows = tasks.findViewById(R.id.tasks_list);
        PhotoHost.runUntil(() -> PhotoHost.findText(laidOut(rows), "Move the cooler to the entrance") != null);
        rows.findContainingItemView(PhotoHost.findText(rows, "Move the cooler to the entrance")).performClick();
        Activity card = AppStart.next(tasks);

        // the first tap fetches the photo from the assignments' storage, the next opens it
        RecyclerView photos = card.findViewById(R.id.photo_list_create);
        PhotoHost.runUntil(() -> laidOut(photos).getChildCount() == 1);
        photos.getChildAt(0).findViewById(R.id.photo_item_edit).performClick();
        PhotoHost.runUntil(() -> laidOut(photos).getChildAt(0).findViewById(R.id.progress).getVisibility() == View.GONE);
        photos.getChildAt(0).findViewById(R.id.photo_item_edit).performClick();
        Activity viewer = AppStart.next(card);
        assertEquals(PictureActivity.class, viewer.getClass());
        assertEquals("pas-01-cooler.jpg", viewer.getTitle().toString());
        ImageView shown = viewer.findViewById(R.id.photo_view);
        PhotoHost.runUntil(() -> shown.getDrawable() != null);
        Drawable picture = shown.getDrawable();
        assertEquals(96, picture.getIntrinsicWidth());
    }
}
