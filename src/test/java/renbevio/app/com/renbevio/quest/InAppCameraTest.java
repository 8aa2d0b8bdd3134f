package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.otaliastudios.cameraview.CameraListener;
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
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadViewModel;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.camera.CameraActivity;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.MD5Checksum;
import renbevio.app.com.renbevio.photo.OpenCvBitmaps;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The questionnaire with the app's own camera (setting enable_renbevio_camera): a photo question's single shot
 * is saved as the answer's file with its MD5, and at the day end sent to the photos
 * container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.opencv.android", shadows = OpenCvBitmaps.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InAppCameraTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-12", "ID", "QT-PHO", "Name", "Photo of the display",
                "AnswerFormatID", "10", "AnswerRecommend", "", "SortID", 50), "ID");
        backend.put("LocalSettings", JsonNodeFactory.instance.objectNode().put("Name", "enable_renbevio_camera").put("Value", "1").put("Descript", "in-app camera"), "Name");
    }

    /** What the camera view hands its listeners when the shutter is pressed: a JPEG of a white wall with a black box. */
    private static void shoot(Activity camera) throws Exception {
        Bitmap scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        scene.eraseColor(Color.WHITE);
        new Canvas(scene).drawRect(200, 150, 440, 330, new Paint());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        PictureResult.Stub stub = ReflectionHelpers.callConstructor(PictureResult.Stub.class);
        stub.data = jpeg.toByteArray();
        stub.size = new Size(640, 480);
        stub.facing = Facing.BACK;
        stub.format = PictureFormat.JPEG;
        PictureResult result = ReflectionHelpers.callConstructor(PictureResult.class, ReflectionHelpers.ClassParameter.from(PictureResult.Stub.class, stub));
        List<CameraListener> listeners = ReflectionHelpers.getField(camera.findViewById(R.id.camera), "mListeners");
        for (CameraListener l : listeners) l.onPictureTaken(result);
    }

    @Test
    public void inAppCameraPhotoIsSavedAndSentAtTheDayEnd() throws Exception {
        Activity main = QuestHost.visit(backend);
        ReportingActivityGrid grid = (ReportingActivityGrid) QuestHost.step(main, "Shelf audit");
        String visit = RenbevioContext.getInstance().getCurrentVisit().getId();
        nu.pattern.OpenCV.loadLocally();
        // a camera app on the device (the photo key looks for one first), and the permission given
        QuestHost.cameraApp();

        KeyboardsTest.select(grid, "Photo of the display");
        AppStart.forgetStarted(grid);
        grid.findViewById(R.id.buttonPhoto).performClick();
        Activity camera = AppStart.next(grid);
        assertTrue(camera instanceof CameraActivity);
        shoot(camera);
        Activity preview = AppStart.next(camera);
        QuestHost.runUntil(() -> preview.findViewById(R.id.load_container).getVisibility() == View.GONE);
        preview.findViewById(R.id.buttonSave).performClick();
        QuestHost.runUntil(preview::isFinishing);
        shadowOf(camera).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(grid).receiveResult(camera.getIntent(), Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        QuestHost.runUntil(() -> true);

        // the answer, and the answer's file with its checksum
        assertEquals("1", KeyboardsTest.answer("QT-PHO", "Answer"));
        String path = QuestHost.value("select FilePath from Files where QuestionID = 'QT-PHO' and VisitID = ? and QuestionAnswerID = ?",
                visit, KeyboardsTest.answer("QT-PHO", "ID"));
        File photo = new File(path);
        assertTrue(path, photo.length() > 0);
        assertEquals(MD5Checksum.getMD5Checksum(photo), QuestHost.value("select FileDescr from Files where FilePath = ?", path));
        byte[] taken = Files.readAllBytes(photo.toPath());

        // the day end (as finishing the route does) sends it to the photos container
        grid.finish();
        RenbevioContext.getInstance().setCodeOfSteps(Constants.FINISH_DAY);
        Stages.markStageProgress(Constants.FINISH_DAY);
        main.startActivityForResult(new Intent(main, LoadActivity.class).putExtra(LoadActivity.LOAD_ACTIVITY_UPLOAD, 1), StartActivity.REQUEST_LOAD_ACTIVITY);
        Activity load = AppStart.next(main);
        List<LoadEventHandler> events = new ArrayList<>();
        new ViewModelProvider((ViewModelStoreOwner) load).get(LoadViewModel.class).getResultSync().observeForever(events::add);
        QuestHost.runUntil(() -> events.stream().anyMatch(e -> e.getTypeResult() == LoadEventHandler.UPLOAD_FINISH || e.getTypeResult() == LoadEventHandler.LOAD_ERROR));
        assertEquals(LoadEventHandler.UPLOAD_FINISH, events.get(events.size() - 1).getTypeResult());
        ObjectNode sent = null;
        for (ObjectNode row : backend.rows("QuestAnswers")) {
            if ("QT-PHO".equals(row.path("questItemId").asText())) sent = row;
        }
        // the device keeps it as .enc; the server knows it as .jpg
        String name = photo.getName().replace(".enc", ".jpg");
        assertEquals(name, sent.path("photos").get(0).path("id").asText());
        try (InputStream in = new URL("https://appprodstorage.blob.core.windows.net/photos/" + name).openStream()) {
            assertArrayEquals(taken, in.readAllBytes());
        }
    }
}
