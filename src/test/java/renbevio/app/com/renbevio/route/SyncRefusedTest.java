package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;

/** Error path: a point the server refuses in the added-points sync leaves the route. */
@RunWith(RobolectricTestRunner.class)
public class SyncRefusedTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    private static String refusal(Activity main) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof MaterialDialog && ((MaterialDialog) d).getContentView() != null
                    && ((MaterialDialog) d).getContentView().getText().toString().startsWith(main.getString(R.string.add_point_no_aval))) {
                return ((MaterialDialog) d).getContentView().getText().toString();
            }
        }
        return null;
    }

    @Test
    public void aPointClosedOnTheServerIsTakenOffTheRoute() {
        Activity main = RouteHost.routeOfTheDay(backend);
        SyncPointsTest.addFromList(main, "Mini Pirita");
        // closed on the server since the day's download
        ObjectNode pirita = backend.rows("TT").stream().filter(r -> "TT-004".equals(r.path("ExtID").asText())).findFirst().get();
        backend.put("TT", pirita.put("_closed", true), "ExtID");

        RouteHost.runUntil(() -> RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)).size() == 4);
        RouteOfTheDayTest.routeList(main).getChildAt(3).findViewById(R.id.tt_layout_clicker).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RouteHost.runUntil(() -> refusal(main) != null);

        assertEquals(main.getString(R.string.add_point_no_aval) + " TT-004", refusal(main));
        assertEquals("0", RouteHost.value("SELECT count(*) FROM SalerRoutes WHERE TTExtID = ? AND RouteDate LIKE ?", "TT-004", LocalDate.now() + "%"));
        RouteHost.runUntil(() -> RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)).size() == 3);
        assertEquals(List.of("Market Kadriorg", "Kiosk Viru", "Super Kristiine"), RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)));
    }
}
