package renbevio.app.com.renbevio.photo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PhotoEditActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.utils.FileUtils;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The photo editor opened on one of my photos. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static Drawable shown(Activity a, int id) {
        ImageView photo = a.findViewById(id);
        PhotoHost.runUntil(() -> photo.getDrawable() != null);
        return photo.getDrawable();
    }

    @Test
    public void editorShowsOneOfMyPhotosAtItsSize() throws Exception {
        StartActivity main = PhotoHost.startDay(backend);
        File mine = PhotoHost.picture(FileUtils.createImageForQuestion("shelf"), Color.RED);
        new Files("quest photo", mine.getAbsolutePath()).addNewFile("Q-1", "A-1", "md5", null);

        // my photo opens in the editor at its full size
        Activity myPhotos = PhotoHost.drawer(main, R.id.nav_my_photos);
        GridView grid = myPhotos.findViewById(R.id.gridPhotos);
        PhotoHost.runUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        PhotoEditActivity editor = (PhotoEditActivity) AppStart.next(myPhotos);
        assertEquals(mine.getName(), editor.getTitle().toString());
        assertEquals(640, shown(editor, R.id.photo_view).getIntrinsicWidth());
    }
}
