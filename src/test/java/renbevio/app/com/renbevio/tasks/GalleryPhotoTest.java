package renbevio.app.com.renbevio.tasks;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PictureActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.TaskEditActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new assignment's photo picked from the gallery, then opened in the viewer from the form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the viewer shows the picked picture
public class GalleryPhotoTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        TasksHost.freshProcess();
    }

    @Test
    public void galleryPhotoIsAddedToTheFormAndOpensInTheViewer() throws Exception {
        StartActivity main = TasksHost.startDay(backend);
        Activity tasks = TasksHost.drawer(main, R.id.nav_tasks);
        tasks.findViewById(R.id.fab_add_task).performClick();
        TaskEditActivity edit = (TaskEditActivity) AppStart.build(shadowOf(tasks).getNextStartedActivity());

        // a gallery app on the device holding a picture of the shelf
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        ContentValues media = new ContentValues();
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "shelf.jpg");
        media.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri picked = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        Bitmap shelf = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        shelf.eraseColor(Color.BLUE);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(picked)) {
            shelf.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        // "add photo" offers the gallery; it hands back the picture's content address
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.btn_add_image_create).performClick();
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        Intent offered = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.gallery", offered.getPackage());
        assertEquals(Intent.ACTION_PICK, offered.getAction());
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, others.length); // the app's own camera
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        // the form lists it; a tap opens it in the viewer
        RecyclerView photos = edit.findViewById(R.id.photo_tocreate_listView);
        TasksHost.runUntil(() -> {
            photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            photos.layout(0, 0, 1080, 400);
            return photos.getChildCount() == 1;
        });
        AppStart.forgetStarted(edit);
        photos.getChildAt(0).findViewById(R.id.photo_item_edit).performClick();
        Activity viewer = AppStart.next(edit);
        assertEquals(PictureActivity.class, viewer.getClass());
        ImageView shown = viewer.findViewById(R.id.photo_view);
        TasksHost.runUntil(() -> shown.getDrawable() != null);
        Bitmap seen = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertNotNull(seen);
        int centre = seen.getPixel(seen.getWidth() / 2, seen.getHeight() / 2);
        assertEquals(255, Color.blue(centre), 8);
        assertEquals(0, Color.red(centre), 8);
        // a copy of its own, not the gallery's file
        File copy = new File(viewer.getIntent().getStringExtra("photo_url"));
        assertEquals(copy.getName(), viewer.getTitle().toString());
        assertTrue(copy.getName(), copy.getName().startsWith("photo_") && copy.exists());
    }
}
