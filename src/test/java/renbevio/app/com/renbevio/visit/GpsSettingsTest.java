package renbevio.app.com.renbevio.visit;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.GPSActivity;
import renbevio.app.com.renbevio.route.RouteHost;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The GPS step asks to turn off airplane mode, then to turn location on, before the check screen opens. */
@RunWith(RobolectricTestRunner.class)
public class GpsSettingsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void airplaneModeAndLocationOffAreSentToTheirSettings() {
        ShadowLocationManager device = VisitHost.device();
        Activity main = VisitHost.visit(backend, 0);
        VisitHost.started(main);
        // the app's task as the device lists it (the alerts show only while the app runs)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));

        Settings.System.putInt(main.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        VisitHost.tapStep(main, 0);
        AlertDialog airplane = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.need_off_airpl), message(airplane));
        airplane.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        Settings.System.putInt(main.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        device.setLocationEnabled(false);
        VisitHost.tapStep(main, 0);
        AlertDialog location = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.settings_gps_go), message(location));
        location.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        device.setLocationEnabled(true);
        VisitHost.tapStep(main, 0);
        assertTrue(VisitHost.started(main).contains(GPSActivity.class.getName()));
        assertEquals("0", RouteHost.value("SELECT Done FROM Steps WHERE StepID = ?", "DD8758F4-91AF-443F-93F3-256EC1A20D57"));
    }
}
