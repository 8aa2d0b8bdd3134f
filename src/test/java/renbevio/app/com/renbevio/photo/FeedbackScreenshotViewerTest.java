package renbevio.app.com.renbevio.photo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PhotoEditActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the feedback form: a screenshot picked for the message opens in the editor. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackScreenshotViewerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void pickedScreenshotIsAttachedAndOpensInTheEditor() throws Exception {
        StartActivity main = PhotoHost.startDay(backend);
        // a screenshot in the device's media store
        ContentValues media = new ContentValues();
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "screen.png");
        media.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri screenshot = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(screenshot)) {
            Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity feedback = PhotoHost.drawer(main, R.id.nav_feedback);
        feedback.findViewById(R.id.add_scrshot_button).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(screenshot));

        RecyclerView attached = feedback.findViewById(R.id.photo_listView);
        PhotoHost.runUntil(() -> {
            attached.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            attached.layout(0, 0, 1000, 300);
            return attached.getChildCount() == 1;
        });
        AppStart.forgetStarted(feedback);
        attached.getChildAt(0).findViewById(R.id.photo_item_edit).performClick();
        Activity editor = AppStart.next(feedback);
        assertEquals(PhotoEditActivity.class, editor.getClass());
        File copy = new File(editor.getIntent().getStringExtra("photo_url"));
        assertTrue(copy.exists());
        assertEquals(copy.getName(), editor.getTitle().toString());
        ImageView shown = editor.findViewById(R.id.photo_view);
        PhotoHost.runUntil(() -> shown.getDrawable() != null);
        assertEquals(360, shown.getDrawable().getIntrinsicWidth());
    }
}
