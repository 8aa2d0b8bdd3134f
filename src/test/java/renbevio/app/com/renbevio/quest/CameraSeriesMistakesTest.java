package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.photo.OpenCvBitmaps;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera's series mode, the user's slips: a frame that misses the previous shot's strip hides the
 * shutter (only after the 3 s a match keeps it), and "delete series" drops every shot of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.opencv.android", shadows = OpenCvBitmaps.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraSeriesMistakesTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        CameraSeriesTest.seed(backend);
    }

    /** Hands a frame to the camera, checks the border it gets; returns the shutter's visibility. */
    private static int judged(Activity camera, Bitmap scene, int border) {
        Paint paint = ReflectionHelpers.getField(camera.findViewById(R.id.image_example), "mBorderPaint");
        paint.setColor(Color.BLACK);
        CameraSeriesTest.frame(camera, scene);
        assertEquals(border, paint.getColor());
        return camera.findViewById(R.id.capturePicture).getVisibility();
    }

    @Test
    public void missedStripHidesTheShutterAndDeletedSeriesLeavesNothing() throws Exception {
        Bitmap shelf = CameraSeriesTest.shelf();
        ReportingActivityGrid grid = CameraSeriesTest.questionnaire(backend);
        Activity camera = CameraSeriesTest.firstShotOfSeries(grid, CameraSeriesTest.part(shelf, 0));
        CameraSeriesTest.press(camera, CameraSeriesTest.preview(camera), R.id.buttonSave);
        QuestHost.runUntil(() -> QuestHost.count("select count(*) from Files where QuestionID = 'QT-PHO'") == 1);
        File first = new File(QuestHost.value("select FilePath from Files where QuestionID = 'QT-PHO'"));
        assertTrue(first.exists());

        // turned too far: the strip is not in the frame, the border is red and no shot can be taken
        assertEquals(View.INVISIBLE, judged(camera, CameraSeriesTest.part(shelf, 520), Color.RED));
        // on the strip: green, the shutter shows
        assertEquals(View.VISIBLE, judged(camera, CameraSeriesTest.part(shelf, 410), Color.GREEN));
        // a shaky frame right after a match does not take the shutter away ...
        assertEquals(View.VISIBLE, judged(camera, CameraSeriesTest.part(shelf, 520), Color.RED));
        // ... one after the match's 3 seconds does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, judged(camera, CameraSeriesTest.part(shelf, 520), Color.RED));

        // back on the strip, the second shot; its preview's "delete series" drops the whole series
        assertEquals(View.VISIBLE, judged(camera, CameraSeriesTest.part(shelf, 410), Color.GREEN));
        camera.findViewById(R.id.capturePicture).performClick();
        CameraSeriesTest.shoot(camera, CameraSeriesTest.part(shelf, 410));
        CameraSeriesTest.press(camera, CameraSeriesTest.preview(camera), R.id.buttonDeleteSeries);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(grid).receiveResult(camera.getIntent(), Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        QuestHost.runUntil(() -> true);
        assertFalse(first.exists());
        assertEquals(0, QuestHost.count("select count(*) from Files where QuestionID = 'QT-PHO'"));
        assertEquals("", KeyboardsTest.answer("QT-PHO", "Answer"));
    }
}
