package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.widget.TextView;
import android.view.View;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.engine.CameraEngine;
import com.otaliastudios.cameraview.engine.offset.Angles;
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager;
import com.otaliastudios.cameraview.size.Size;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.photo.OpenCvBitmaps;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app camera's series mode from a questionnaire's photo question. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.opencv.android", shadows = OpenCvBitmaps.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the overlap is matched on them
public class CameraSeriesTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        seed(backend);
    }

    /** A fresh process; a photo question in the visit's questionnaire; the in-app camera on (server setting). */
    static void seed(BackendRule backend) throws Exception {
        QuestHost.freshProcess();
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-12", "ID", "QT-PHO", "Name", "Photo of the display",
                "AnswerFormatID", "10", "AnswerRecommend", "", "SortID", 50), "ID");
        backend.put("LocalSettings", JsonNodeFactory.instance.objectNode().put("Name", "enable_renbevio_camera").put("Value", "1").put("Descript", "in-app camera"), "Name");
    }

    /** A shelf wider than one shot: dark boxes of several greys on white. */
    static Bitmap shelf() {
        Bitmap b = Bitmap.createBitmap(1000, 640, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        for (int x = 10, i = 0; x < 1000; x += 37, i++) {
            p.setColor(Color.rgb(20 * (i % 9), 20 * (i % 9), 20 * (i % 9)));
            c.drawRect(x, 40 + (i * 53) % 300, x + 22, 300 + (i * 71) % 300, p);
        }
        return b;
    }

    static Bitmap part(Bitmap scene, int left) {
        return Bitmap.createBitmap(scene, left, 0, 480, 640);
    }

    /** What the camera hands over when the shutter is pressed: the JPEG of what it sees. */
    static void shoot(Activity camera, Bitmap scene) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        PictureResult.Stub stub = ReflectionHelpers.callConstructor(PictureResult.Stub.class);
        stub.data = jpeg.toByteArray();
        stub.size = new Size(scene.getWidth(), scene.getHeight());
        stub.facing = Facing.BACK;
        stub.format = PictureFormat.JPEG;
        PictureResult result = ReflectionHelpers.callConstructor(PictureResult.class, ReflectionHelpers.ClassParameter.from(PictureResult.Stub.class, stub));
        List<CameraListener> listeners = ReflectionHelpers.getField(camera.findViewById(R.id.camera), "mListeners");
        for (CameraListener l : listeners) l.onPictureTaken(result);
    }

    /** A preview frame as the camera engine hands it to CameraView (NV21 bytes of what it sees); waits until it is judged. */
    static void frame(Activity camera, Bitmap scene) {
        int w = scene.getWidth(), h = scene.getHeight();
        int[] px = new int[w * h];
        scene.getPixels(px, 0, w, 0, 0, w, h);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int i = 0; i < px.length; i++) {
            nv21[i] = (byte) ((299 * Color.red(px[i]) + 587 * Color.green(px[i]) + 114 * Color.blue(px[i])) / 1000);
        }
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        // the manager hands a buffer back once the frame is released, i.e. after every processor ran
        AtomicInteger released = new AtomicInteger();
        ByteBufferFrameManager frames = new ByteBufferFrameManager(1, buffer -> released.incrementAndGet());
        Angles angles = new Angles();
        angles.setSensorOffset(Facing.BACK, 0);
        frames.setUp(ImageFormat.NV21, new Size(w, h), angles);
        int before = released.get();
        CameraView view = camera.findViewById(R.id.camera);
        CameraEngine.Callback callbacks = ReflectionHelpers.getField(view, "mCameraCallbacks");
        callbacks.dispatchFrame(frames.getFrame(nv21, System.currentTimeMillis()));
        QuestHost.runUntil(() -> released.get() > before);
        QuestHost.runUntil(() -> true); // what the processor posted to the screen
    }

    /**
     * The device: a camera app (the photo question wants one before any camera opens), the camera
     * permission, one back camera with its video profile, OpenCV's natives.
     */
    static void device() {
        QuestHost.cameraApp();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(30, MediaRecorder.OutputFormat.MPEG_4,
                MediaRecorder.VideoEncoder.H264, 2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1, CamcorderProfile.QUALITY_LOW));
        nu.pattern.OpenCV.loadLocally();
    }

    /** The visit's questionnaire, on a device with a camera. */
    static ReportingActivityGrid questionnaire(BackendRule backend) {
        ReportingActivityGrid grid = (ReportingActivityGrid) QuestHost.step(QuestHost.visit(backend), "Shelf audit");
        device();
        return grid;
    }

    /** The photo question's camera button opens the in-app camera; series mode on, first shot to the right. */
    static Activity firstShotOfSeries(ReportingActivityGrid grid, Bitmap shot) {
        KeyboardsTest.select(grid, "Photo of the display");
        AppStart.forgetStarted(grid);
        grid.findViewById(R.id.buttonPhoto).performClick();
        Activity camera = AppStart.next(grid);
        camera.findViewById(R.id.seriesPhotoMode).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.capturePictureRight).getVisibility());
        camera.findViewById(R.id.capturePictureRight).performClick();
        shoot(camera, shot);
        return camera;
    }

    /** Builds the preview the camera opened once its check is done. */
    static Activity preview(Activity camera) {
        Activity preview = AppStart.next(camera);
        QuestHost.runUntil(() -> preview.findViewById(R.id.load_container).getVisibility() == View.GONE);
        return preview;
    }

    /** Presses a button of the preview and hands its result back to the camera. */
    static void press(Activity camera, Activity preview, int button) {
        preview.findViewById(button).performClick();
        QuestHost.runUntil(preview::isFinishing);
        shadowOf(camera).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
    }

    static String md5(String path) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(Paths.get(path)))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    @Test
    public void seriesOfTwoOverlappingShotsIsSavedWithMd5() throws Exception {
        Bitmap shelf = shelf();
        ReportingActivityGrid grid = questionnaire(backend);
        Activity camera = firstShotOfSeries(grid, part(shelf, 0));
        // "save" in the preview continues the series: the camera shows the shot's right strip and waits for it
        press(camera, preview(camera), R.id.buttonSave);
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.capturePicture).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.image_example).getVisibility());
        assertEquals(camera.getString(R.string.continue_series_photo_info), ((TextView) camera.findViewById(R.id.seriesPhotoInfo)).getText().toString());
        QuestHost.runUntil(() -> QuestHost.count("select count(*) from Files where QuestionID = 'QT-PHO'") == 1);

        // a frame whose left edge (past the part the screen crops) shows that strip lets the next shot be taken
        frame(camera, part(shelf, 410));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.capturePicture).getVisibility());
        camera.findViewById(R.id.capturePicture).performClick();
        shoot(camera, part(shelf, 410));
        Activity last = preview(camera);
        assertEquals(14.0, last.getIntent().getDoubleExtra("picture_preview_series_indent", 0), 0);
        press(camera, last, R.id.buttonFinishSeries);

        // "finish series" closes the camera; the question keeps both shots, each with its place in the series and its MD5
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(grid).receiveResult(camera.getIntent(), Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        QuestHost.runUntil(() -> QuestHost.count("select count(*) from Files where QuestionID = 'QT-PHO'") == 2);
        assertEquals("1", KeyboardsTest.answer("QT-PHO", "Answer"));
        String visit = RenbevioContext.getInstance().getCurrentVisit().getId();
        assertEquals("1 1 0.0 1|1 2 14.0 1", QuestHost.value("select group_concat(Series || ' ' || SerialNumber || ' ' || SeriesIndent || ' ' || Direction, '|') "
                + "from (select * from Files where QuestionID = 'QT-PHO' and VisitID = ? order by SerialNumber)", visit));
        for (String row : QuestHost.value("select group_concat(FilePath || ';' || FileDescr, '|') from Files where QuestionID = 'QT-PHO'").split("\\|")) {
            String[] file = row.split(";");
            assertEquals(md5(file[0]), file[1]);
        }
    }
}
