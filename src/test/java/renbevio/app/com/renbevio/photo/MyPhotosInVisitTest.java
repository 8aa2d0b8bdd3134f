package renbevio.app.com.renbevio.photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** During a visit my photos are not uploaded (a class of its own: a JVM of its own). */
@RunWith(RobolectricTestRunner.class)
public class MyPhotosInVisitTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void uploadIsRefusedDuringAVisit() throws Exception {
        StartActivity main = PhotoHost.startDay(backend);
        MyPhotosTest.twoPhotos();
        main.findViewById(R.id.buttonStartDay).performClick();
        PhotoHost.runUntil(() -> RenbevioContext.getInstance().getCodeOfSteps() > 1);
        PointsOfSale pt = new PointsOfSale("TT-001", 1);
        RenbevioContext.getInstance().setCurrentPointOfSale(pt);
        RenbevioContext.getInstance().moveToNextStage();
        Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps());
        assertTrue(RenbevioContext.getInstance().startVisit(pt, 1));
        assertEquals(8, RenbevioContext.getInstance().getCodeOfSteps());

        Activity screen = PhotoHost.drawer(main, R.id.nav_my_photos);
        shadowOf(screen).clickMenuItem(R.id.action_photo_send);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.need_finish_visit), ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhotoHost.runUntil(() -> true);
        assertEquals("1", PhotoHost.value("SELECT COUNT(*) FROM Files WHERE Sent = 0"));
    }
}
