package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.photo.OpenCvBitmaps;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The perspective check's rule: it runs only for a photo whose corners are to be marked. A photo
 * question without DL/IR/CS in the same type-15 questionnaire takes a shot at an angle as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.opencv.android", shadows = OpenCvBitmaps.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PerspectiveOnlyWithCornersTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        for (String name : new String[]{"enable_renbevio_camera", "check_photo_perspective"}) {
            backend.put("LocalSettings", JsonNodeFactory.instance.objectNode().put("Name", name).put("Value", "1").put("Descript", name), "Name");
        }
        backend.put("QuestHeaders", QuestHost.seedRow(backend, "QuestHeaders", "ID", "QH-ACT", "questHeaderTypeId", 15), "ID");
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-12", "ID", "QT-DSP", "Name", "Photo of the display",
                "AnswerFormatID", "10", "AnswerRecommend", "", "SortID", 50), "ID");
    }

    @Test
    public void shotAtAnAngleIsKeptWithoutCornerMarking() throws Exception {
        Activity main = QuestHost.visit(backend);
        ReportingActivityGrid grid = (ReportingActivityGrid) QuestHost.step(main, "Shelf audit");
        nu.pattern.OpenCV.loadLocally();
        QuestHost.cameraApp();

        KeyboardsTest.select(grid, "Photo of the display");
        AppStart.forgetStarted(grid);
        grid.findViewById(R.id.buttonPhoto).performClick();
        Intent shot = shadowOf(grid).getNextStartedActivity();
        assertFalse(shot.getBooleanExtra("picture_preview_input_corners", true));
        Activity camera = AppStart.build(shot);
        PerspectiveCheckTest.shoot(camera, PerspectiveCheckTest.display(60, 60, 600, 150, 600, 330, 60, 420));
        Activity preview = AppStart.next(camera);
        QuestHost.runUntil(() -> preview.findViewById(R.id.load_container).getVisibility() == View.GONE);
        assertEquals("", ((TextView) preview.findViewById(R.id.error_message)).getText().toString());
        assertEquals(0, PerspectiveCheckTest.marked(preview.findViewById(R.id.image)));
        preview.findViewById(R.id.buttonSave).performClick();
        QuestHost.runUntil(preview::isFinishing);
        assertTrue(new File(shot.getStringExtra("file_p")).length() > 0);
    }
}
