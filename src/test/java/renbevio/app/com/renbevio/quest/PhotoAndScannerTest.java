package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;


import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Photo answers through the device's camera, and barcode answers through a scanner. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndScannerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        item("QT-PHO", "Photo of the display", "10");
        item("QT-EAN", "Barcode of the new product", "7");
    }

    private void item(String id, String name, String format) {
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-12", "ID", id, "Name", name,
                "AnswerFormatID", format, "AnswerRecommend", "", "SortID", 50), "ID");
    }

    @Test
    public void photoAndBarcodeAnswersAreSaved() throws Exception {
        Activity main = QuestHost.visit(backend);
        ReportingActivityGrid grid = (ReportingActivityGrid) QuestHost.step(main, "Shelf audit");
        String visit = RenbevioContext.getInstance().getCurrentVisit().getId();
        // a camera app on the device, and its permission given
        QuestHost.cameraApp();

        KeyboardsTest.select(grid, "Photo of the display");
        Intent shot = QuestHost.shoot(grid, new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        assertEquals("1", KeyboardsTest.answer("QT-PHO", "Answer"));
        assertEquals(1, QuestHost.count("select count(*) from Files where QuestionID = 'QT-PHO' and VisitID = ?", visit));

        KeyboardsTest.select(grid, "Barcode of the new product");
        grid.findViewById(R.id.buttonScan).performClick();
        Intent scan = shadowOf(grid).getNextStartedActivity();
        shadowOf(grid).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "4740000000028").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        assertEquals("4740000000028", KeyboardsTest.answer("QT-EAN", "Answer"));
    }
}
