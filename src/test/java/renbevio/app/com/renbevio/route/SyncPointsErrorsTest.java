package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.node.ObjectNode;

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

/** Error paths: the added point's data refused with 401 or 500: the error is shown and the point stays unsynced. */
@RunWith(RobolectricTestRunner.class)
public class SyncPointsErrorsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    private static MaterialDialog error(String content) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof MaterialDialog && ((MaterialDialog) d).getContentView() != null
                    && content.contentEquals(((MaterialDialog) d).getContentView().getText())) {
                return (MaterialDialog) d;
            }
        }
        return null;
    }

    /** The stand-in answers the questions of Mini Pirita with the status; the point is tapped and its sync accepted. */
    private void syncFailing(Activity main, int status, int message) {
        ObjectNode pirita = backend.rows("TT").stream().filter(r -> "TT-004".equals(r.path("ExtID").asText())).findFirst().get();
        backend.put("TT", pirita.put("_fail", status), "ExtID");
        RouteOfTheDayTest.routeList(main).getChildAt(3).findViewById(R.id.tt_layout_clicker).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RouteHost.runUntil(() -> error(main.getString(message)) != null);
        error(main.getString(message)).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("0", RouteHost.value("SELECT Sync FROM SalerRoutes WHERE TTExtID = ? AND RouteDate LIKE ?", "TT-004", LocalDate.now() + "%"));
    }

    @Test
    public void a401OrA500ShowsItsErrorAndLeavesThePointUnsynced() {
        Activity main = RouteHost.routeOfTheDay(backend);
        SyncPointsTest.addFromList(main, "Mini Pirita");
        RouteHost.runUntil(() -> RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)).size() == 4);

        syncFailing(main, 401, R.string.user_no_aut);
        syncFailing(main, 500, R.string.error_get_tt_q);
        assertEquals(4, RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)).size());
    }
}
