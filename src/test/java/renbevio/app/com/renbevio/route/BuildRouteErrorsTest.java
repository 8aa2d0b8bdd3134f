package renbevio.app.com.renbevio.route;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import renbevio.app.com.renbevio.R;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Route building error paths: a dropped connection and a 403 that is not the daily limit both offer a repeat; the route stays. */
@RunWith(RobolectricTestRunner.class)
public class BuildRouteErrorsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    /** The stand-in answers route building for Kiosk Viru with that status (0: the connection drops). */
    private void fail(int status) {
        ObjectNode viru = backend.rows("TT").stream().filter(r -> "TT-002".equals(r.path("ExtID").asText())).findFirst().get();
        backend.put("TT", viru.put("_fail", status), "ExtID");
    }

    /** Gives a fix beside Super Kristiine and waits for the build's end. */
    private static void fixAndWait(Activity main, TextView text) {
        assertEquals(main.getString(R.string.find_gps), text.getText().toString());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.4270);
        fix.setLongitude(24.7185);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        RouteHost.runUntil(() -> !text.getText().toString().equals(main.getString(R.string.find_gps))
                && !text.getText().toString().equals(main.getString(R.string.data_proseccing)));
    }

    @Test
    public void aDroppedConnectionAndAnother403OfferARepeatAndKeepTheRoute() {
        Activity main = RouteHost.routeOfTheDay(backend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String route = "SELECT group_concat(TTExtID, ' ') FROM (SELECT TTExtID FROM SalerRoutes WHERE RouteDate LIKE ? ORDER BY TTSortID)";
        String before = RouteHost.value(route, LocalDate.now() + "%");

        fail(0);
        main.findViewById(R.id.build_route_by_location).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView text = dialog.getCustomView().findViewById(R.id.textMessage);
        fixAndWait(main, text);
        assertEquals(main.getString(R.string.error_data_proseccing), text.getText().toString());
        assertEquals(View.VISIBLE, dialog.getActionButton(DialogAction.NEGATIVE).getVisibility());
        assertEquals(main.getString(R.string.repeat), dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());

        fail(403);
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        fixAndWait(main, text);
        assertEquals(main.getString(R.string.error_data_proseccing), text.getText().toString());
        assertEquals(main.getString(R.string.repeat), dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        assertEquals(before, RouteHost.value(route, LocalDate.now() + "%"));
    }
}
