package renbevio.app.com.renbevio.photo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.camera.EditablePhotoView;
import renbevio.app.com.renbevio.main.camera.PicturePreviewActivity;
import renbevio.app.com.renbevio.main.utils.CornersTransformation;
import renbevio.app.com.renbevio.main.utils.FileUtils;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera's corner rule: a photo taken with corner marking is saved only with four corners, kept in picture pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.opencv.android", shadows = OpenCvBitmaps.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraCornersTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void savingNeedsFourCorners() throws Exception {
        Activity main = PhotoHost.startDay(backend);
        String target = FileUtils.createImageForQuestion(FileUtils.getFileName()).getAbsolutePath();
        Activity camera = AppStart.build(CameraTest.cameraFor(main, target).putExtra(PicturePreviewActivity.PICTURE_PREVIEW_INPUT_CORNERS, true));
        CameraTest.shoot(camera, CameraTest.sharp());
        Activity preview = AppStart.next(camera);
        PhotoHost.runUntil(() -> preview.findViewById(R.id.load_container).getVisibility() == View.GONE);
        preview.findViewById(R.id.buttonSave).performClick();

        EditablePhotoView photo = preview.findViewById(R.id.image);
        float[][] taps = {{0.25f, 0.25f}, {0.75f, 0.3f}, {0.7f, 0.8f}, {0.2f, 0.9f}};
        for (int i = 0; i < 3; i++) photo.getOnPhotoTapListener().onPhotoTap(photo, taps[i][0], taps[i][1]);
        assertEquals(preview.getString(R.string.points_left_to_continue) + ": 1", ((TextView) preview.findViewById(R.id.countPictureCorners)).getText().toString());
        preview.findViewById(R.id.buttonSaveCorners).performClick();
        PhotoHost.runUntil(() -> true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(preview.isFinishing());

        photo.getOnPhotoTapListener().onPhotoTap(photo, taps[3][0], taps[3][1]);
        preview.findViewById(R.id.buttonSaveCorners).performClick();
        PhotoHost.runUntil(preview::isFinishing);
        String list = shadowOf(preview).getResultIntent().getStringExtra(PicturePreviewActivity.PICTURE_PREVIEW_NOT_PROCESSED_PHOTO_LIST);
        for (String corner : new String[]{"160;120", "480;144", "448;384", "128;432"}) {
            assertTrue(list, list.contains(corner));
        }
    }

    @Test
    public void cornersDrawnOnAPhotoAreCachedPerListOfCorners() {
        Context app = RuntimeEnvironment.getApplication();
        assertNotEquals(new CornersTransformation(app, "160;120,480;144,448;384,128;432").key(),
                new CornersTransformation(app, "100;100,500;100,500;400,100;400").key());
    }
}
