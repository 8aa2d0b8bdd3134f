package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.camera.CameraActivity;
import renbevio.app.com.renbevio.main.camera.EditablePhotoView;
import renbevio.app.com.renbevio.photo.OpenCvBitmaps;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera's perspective check (server setting check_photo_perspective): a photo question of a shelf
 * questionnaire (type 15, display to mark) opens the app's camera with corner marking; a shot of
 * the shelf taken at an angle is refused with its slanted edges marked, a straight one is saved
 * with its corners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.opencv.android", shadows = OpenCvBitmaps.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the check looks at them
public class PerspectiveCheckTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        setting("enable_renbevio_camera");
        setting("check_photo_perspective");
        backend.put("QuestHeaders", QuestHost.seedRow(backend, "QuestHeaders", "ID", "QH-ACT", "questHeaderTypeId", 15), "ID");
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-12", "ID", "QT-DSP", "Name", "Photo of the display",
                "AnswerFormatID", "10", "AnswerRecommend", "", "SortID", 50, "IsNeedDL", 1), "ID");
    }

    private void setting(String name) {
        backend.put("LocalSettings", JsonNodeFactory.instance.objectNode().put("Name", name).put("Value", "1").put("Descript", name), "Name");
    }

    /** What CameraView hands its listeners when the shutter is pressed: the JPEG of what it sees. */
    static void shoot(Activity camera, Bitmap scene) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        PictureResult.Stub stub = ReflectionHelpers.callConstructor(PictureResult.Stub.class);
        stub.data = jpeg.toByteArray();
        stub.size = new Size(scene.getWidth(), scene.getHeight());
        stub.facing = Facing.BACK;
        stub.format = PictureFormat.JPEG;
        PictureResult result = ReflectionHelpers.callConstructor(PictureResult.class, ReflectionHelpers.ClassParameter.from(PictureResult.Stub.class, stub));
        List<CameraListener> listeners = ReflectionHelpers.getField(camera.<CameraView>findViewById(R.id.camera), "mListeners");
        for (CameraListener l : listeners) l.onPictureTaken(result);
    }

    /** A white wall with a dark display on it, its four corners given (x, y, ...). */
    static Bitmap display(float... corners) {
        Bitmap scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        scene.eraseColor(Color.WHITE);
        Path outline = new Path();
        outline.moveTo(corners[0], corners[1]);
        for (int i = 2; i < corners.length; i += 2) outline.lineTo(corners[i], corners[i + 1]);
        outline.close();
        Paint paint = new Paint();
        paint.setColor(Color.DKGRAY);
        new Canvas(scene).drawPath(outline, paint);
        return scene;
    }

    /** Pixels of the shown picture in the check's marking green (boxes around slanted edges). */
    static int marked(ImageView shown) {
        Bitmap b = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        int n = 0;
        for (int y = 0; y < b.getHeight(); y += 2) {
            for (int x = 0; x < b.getWidth(); x += 2) {
                int c = b.getPixel(x, y);
                if (Color.green(c) > 200 && Color.red(c) < 60 && Color.blue(c) < 60) n++;
            }
        }
        return n;
    }

    @Test
    public void displayShotAtAnAngleIsRefusedAStraightOneSaved() throws Exception {
        Activity main = QuestHost.visit(backend);
        ReportingActivityGrid grid = (ReportingActivityGrid) QuestHost.step(main, "Shelf audit");
        nu.pattern.OpenCV.loadLocally();
        QuestHost.cameraApp();

        KeyboardsTest.select(grid, "Photo of the display");
        AppStart.forgetStarted(grid);
        grid.findViewById(R.id.buttonPhoto).performClick();
        Intent shot = shadowOf(grid).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), shot.getComponent().getClassName());
        assertTrue(shot.getBooleanExtra("picture_preview_input_corners", false));
        Activity camera = AppStart.build(shot);
        String target = shot.getStringExtra("file_p");

        // the display photographed from the side: its top and bottom edges run aslant
        shoot(camera, display(60, 60, 600, 150, 600, 330, 60, 420));
        Activity refused = AppStart.next(camera);
        TextView error = refused.findViewById(R.id.error_message);
        QuestHost.runUntil(() -> error.getText().length() > 0 && ((ImageView) refused.findViewById(R.id.image)).getDrawable() != null);
        assertEquals(refused.getString(R.string.bad_photo_foreshortening) + ". " + refused.getString(R.string.please_repeat_again), error.getText().toString());
        assertEquals(refused.getString(R.string.ok), ((TextView) refused.findViewById(R.id.buttonCancel)).getText().toString());
        assertTrue(marked(refused.findViewById(R.id.image)) > 100);
        refused.findViewById(R.id.buttonCancel).performClick();
        assertTrue(refused.isFinishing());
        assertFalse(new File(target).length() > 0);

        // taken straight on it passes; its corners marked, it is saved for the question
        shoot(camera, display(120, 90, 520, 90, 520, 390, 120, 390));
        Activity accepted = AppStart.next(camera);
        QuestHost.runUntil(() -> accepted.findViewById(R.id.load_container).getVisibility() == View.GONE);
        assertEquals("", ((TextView) accepted.findViewById(R.id.error_message)).getText().toString());
        assertEquals(0, marked(accepted.findViewById(R.id.image)));
        accepted.findViewById(R.id.buttonSave).performClick();
        EditablePhotoView photo = accepted.findViewById(R.id.image);
        // (taps of a finger: no two corners on the same pixel column, the view keeps one point a column)
        float[][] taps = {{0.1875f, 0.1875f}, {0.8125f, 0.1875f}, {0.8f, 0.8125f}, {0.2f, 0.8125f}};
        for (float[] tap : taps) photo.getOnPhotoTapListener().onPhotoTap(photo, tap[0], tap[1]);
        accepted.findViewById(R.id.buttonSaveCorners).performClick();
        QuestHost.runUntil(accepted::isFinishing);
        shadowOf(camera).receiveResult(accepted.getIntent(), CameraActivity.REQUEST_IMAGE_SAVE, shadowOf(accepted).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(grid).receiveResult(shot, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        QuestHost.runUntil(() -> true);
        String visit = RenbevioContext.getInstance().getCurrentVisit().getId();
        assertEquals("1", KeyboardsTest.answer("QT-DSP", "Answer"));
        String points = QuestHost.value("select Points from Files where QuestionID = 'QT-DSP' and VisitID = ?", visit);
        for (String corner : new String[]{"120;90", "520;90", "512;390", "128;390"}) {
            assertTrue(points, points.contains(corner));
        }
    }
}
