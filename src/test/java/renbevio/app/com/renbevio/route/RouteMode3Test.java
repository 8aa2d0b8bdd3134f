package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import renbevio.app.com.renbevio.R;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Route mode 3: the day's points come unsynced; only the points picked in the list are synced. */
@RunWith(RobolectricTestRunner.class)
public class RouteMode3Test {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
        backend.put("LocalSettings", JsonNodeFactory.instance.objectNode()
                .put("Name", "mode_of_route").put("Value", "3").put("Descript", "route mode"), "Name");
    }

    private static MaterialDialog syncOk(Activity main) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof MaterialDialog && main.getString(R.string.sync_ok).contentEquals(((MaterialDialog) d).getTitleView().getText())) {
                return (MaterialDialog) d;
            }
        }
        return null;
    }

    private static String sync(String tt) {
        return RouteHost.value("SELECT Sync FROM SalerRoutes WHERE TTExtID = ? AND RouteDate LIKE ?", tt, LocalDate.now() + "%");
    }

    @Test
    public void onlyThePointsPickedInTheListAreSynced() {
        Activity main = RouteHost.routeOfTheDay(backend);
        assertEquals("0 0 0", sync("TT-001") + " " + sync("TT-002") + " " + sync("TT-003"));

        // Kiosk Viru picked by its number, then a tap on the first point asks to sync the picked points
        RecyclerView route = RouteOfTheDayTest.routeList(main);
        route.getChildAt(1).findViewById(R.id.tt_number).performClick();
        route = RouteOfTheDayTest.routeList(main);
        route.getChildAt(0).findViewById(R.id.tt_layout_clicker).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.select_points_sync), RouteOfTheDayTest.message(offer));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RouteHost.runUntil(() -> syncOk(main) != null);
        Object list = RouteHost.body(main);
        syncOk(main).getActionButton(DialogAction.POSITIVE).performClick();
        RouteHost.runUntil(() -> RouteHost.body(main) != list);

        assertEquals("0 1 0", sync("TT-001") + " " + sync("TT-002") + " " + sync("TT-003"));
        RouteOfTheDayTest.routeList(main).getChildAt(1).findViewById(R.id.tt_layout_clicker).performClick();
        assertTrue(RouteOfTheDayTest.message(ShadowDialog.getLatestDialog()).contains("Kiosk Viru"));
    }
}
