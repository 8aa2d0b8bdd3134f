package renbevio.app.com.renbevio.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.camera.CameraActivity;
import renbevio.app.com.renbevio.main.camera.PicturePreviewActivity;
import renbevio.app.com.renbevio.main.utils.FileUtils;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app camera, the photo's quality check, then retake or accept. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.opencv.android", shadows = OpenCvBitmaps.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the check looks at them
public class CameraTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** What the camera hands over when the shutter is pressed: the JPEG of what it sees. */
    static void shoot(Activity camera, Bitmap scene) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        PictureResult.Stub stub = ReflectionHelpers.callConstructor(PictureResult.Stub.class);
        stub.data = jpeg.toByteArray();
        stub.size = new Size(scene.getWidth(), scene.getHeight());
        stub.facing = Facing.BACK;
        stub.format = PictureFormat.JPEG;
        PictureResult result = ReflectionHelpers.callConstructor(PictureResult.class, ReflectionHelpers.ClassParameter.from(PictureResult.Stub.class, stub));
        CameraView view = camera.findViewById(R.id.camera);
        List<CameraListener> listeners = ReflectionHelpers.getField(view, "mListeners");
        for (CameraListener l : listeners) l.onPictureTaken(result);
    }

    /** A white wall with a black box: sharp edges. */
    static Bitmap sharp() {
        Bitmap sharp = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        sharp.eraseColor(Color.WHITE);
        new Canvas(sharp).drawRect(200, 150, 440, 330, new Paint());
        return sharp;
    }

    /** The camera's start as a photo question gives it: OpenCV loaded and the camera allowed, for the target file. */
    static Intent cameraFor(Activity main, String target) {
        nu.pattern.OpenCV.loadLocally();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return new Intent(main, CameraActivity.class).putExtra("file_p", target);
    }

    @Test
    public void takesChecksAndSaves() throws Exception {
        backend.put("LocalSettings", JsonNodeFactory.instance.objectNode().put("Name", "photo_light").put("Value", "1").put("Descript", "check the photo"), "Name");
        StartActivity main = PhotoHost.startDay(backend);
        String target = FileUtils.createImageForQuestion(FileUtils.getFileName()).getAbsolutePath();
        Activity camera = AppStart.build(cameraFor(main, target));

        // a blurred shot (no edge anywhere) fails the check: the preview says so and offers a retake
        Bitmap blurred = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        blurred.eraseColor(Color.LTGRAY);
        shoot(camera, blurred);
        Activity preview = AppStart.next(camera);
        TextView error = preview.findViewById(R.id.error_message);
        PhotoHost.runUntil(() -> error.getText().length() > 0);
        assertEquals(preview.getString(R.string.photo_is_incorrect) + ". " + preview.getString(R.string.please_repeat_again), error.getText().toString());
        preview.findViewById(R.id.buttonCancel).performClick();
        assertTrue(preview.isFinishing());
        assertTrue(!new File(target).exists() || new File(target).length() == 0);

        // a sharp one passes; saving writes it to the caller's file with its EXIF orientation
        shoot(camera, sharp());
        Activity accepted = AppStart.next(camera);
        PhotoHost.runUntil(() -> accepted.findViewById(R.id.load_container).getVisibility() == View.GONE);
        assertEquals("", ((TextView) accepted.findViewById(R.id.error_message)).getText().toString());
        accepted.findViewById(R.id.buttonSave).performClick();
        PhotoHost.runUntil(accepted::isFinishing);
        assertEquals(CameraActivity.REQUEST_IMAGE_SAVE, shadowOf(accepted).getResultCode());
        shadowOf(camera).receiveResult(accepted.getIntent(), CameraActivity.REQUEST_IMAGE_SAVE, shadowOf(accepted).getResultIntent());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String list = shadowOf(camera).getResultIntent().getStringExtra(PicturePreviewActivity.PICTURE_PREVIEW_NOT_PROCESSED_PHOTO_LIST);
        assertTrue(list, list.contains(target));
        assertEquals(640, BitmapFactory.decodeFile(target).getWidth());
        assertEquals(ExifInterface.ORIENTATION_NORMAL, new ExifInterface(target).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
    }

    /** The settings sheet that the edit button opens stays open through the next layout pass. */
    @Test
    public void theSettingsSheetStaysOpen() throws Exception {
        StartActivity main = PhotoHost.startDay(backend);
        String target = FileUtils.createImageForQuestion(FileUtils.getFileName()).getAbsolutePath();
        Activity camera = AppStart.build(cameraFor(main, target));
        View sheet = camera.findViewById(R.id.controls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(sheet).getState());

        camera.findViewById(R.id.edit).performClick();
        sheet.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(sheet).getState());
    }
}
