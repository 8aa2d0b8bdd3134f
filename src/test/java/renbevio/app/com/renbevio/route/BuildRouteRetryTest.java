package renbevio.app.com.renbevio.route;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Route building rules: no fix in time offers a retry; a visited point keeps its place at the head of the route. */
@RunWith(RobolectricTestRunner.class)
public class BuildRouteRetryTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    @Test
    public void aMissedFixOffersARetryAndTheVisitedPointStaysFirst() {
        Activity main = RouteHost.routeOfTheDay(backend);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Db.getInstance().execSQL("UPDATE SalerRoutes SET Visited = 1 WHERE TTExtID = ?", new Object[]{"TT-001"});

        main.findViewById(R.id.build_route_by_location).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView text = dialog.getCustomView().findViewById(R.id.textMessage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(main.getString(R.string.error_find_gps), text.getText().toString());
        assertEquals(main.getString(R.string.repeat), dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());

        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.4270);
        fix.setLongitude(24.7185);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        RouteHost.runUntil(() -> main.getString(R.string.finish_data_proseccing).equals(text.getText().toString()));
        assertEquals("TT-001 TT-003 TT-002", RouteHost.value("SELECT group_concat(TTExtID, ' ') FROM (SELECT TTExtID FROM SalerRoutes WHERE RouteDate LIKE ? ORDER BY TTSortID)", LocalDate.now() + "%"));
    }
}
