package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J14: finishing the day's route closes the day (stage 32) and opens the upload. */
@RunWith(RobolectricTestRunner.class)
public class FinishRouteTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    @Test
    public void aConfirmedFinishClosesTheDayAndACancelledOneKeepsTheRoute() {
        Activity main = RouteHost.routeOfTheDay(backend);
        main.findViewById(R.id.finish_route).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.finish_route_fot_today), RouteOfTheDayTest.message(ask));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        RouteHost.runUntil(() -> true);
        assertEquals(2, RenbevioContext.getInstance().getCodeOfSteps());
        AppStart.forgetStarted(main);

        main.findViewById(R.id.finish_route).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(32, RenbevioContext.getInstance().getCodeOfSteps());
        Intent upload = shadowOf(main).getNextStartedActivity();
        while (upload.getComponent() == null) {
            upload = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(LoadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(1, upload.getIntExtra("load_activity_upload", 0));
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(main).getString("DayTimeForShow", null));
    }
}
