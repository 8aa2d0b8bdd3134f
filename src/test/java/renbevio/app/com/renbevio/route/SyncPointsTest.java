package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A point added to the route is synced (its data fetched) before a visit can start there. */
@RunWith(RobolectricTestRunner.class)
public class SyncPointsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
    }

    private static MaterialDialog syncOk(Activity main) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof MaterialDialog && main.getString(R.string.sync_ok).contentEquals(((MaterialDialog) d).getTitleView().getText())) {
                return (MaterialDialog) d;
            }
        }
        return null;
    }

    /** Adds a point to the route through the list of points. */
    static void addFromList(Activity main, String name) {
        main.findViewById(R.id.add_point_to_route).performClick();
        Activity add = AppStart.next(main);
        RecyclerView all = add.findViewById(R.id.all_tt_list);
        RouteHost.runUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0);
        all.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 480, 4000);
        all.getChildAt(RouteOfTheDayTest.names(all).indexOf(name)).findViewById(R.id.tt_layout_clicker).performClick();
        add.findViewById(R.id.fab_confirm).performClick();
    }

    @Test
    public void anAddedPointIsSyncedWhenTappedAndThenOffersTheVisit() {
        Activity main = RouteHost.routeOfTheDay(backend);
        addFromList(main, "Mini Pirita");
        // a question for the new point that the day's download didn't bring
        ObjectNode question = backend.rows("QuestItems").stream().filter(r -> "TT-003".equals(r.path("TTExtID").asText())).findFirst().get().deepCopy();
        backend.put("QuestItems", question.put("ID", "QI-T4").put("TTExtID", "TT-004"), "ID");

        RouteHost.runUntil(() -> RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)).size() == 4);
        RecyclerView route = RouteOfTheDayTest.routeList(main);
        route.getChildAt(3).findViewById(R.id.tt_layout_clicker).performClick();
        // a point not synced yet can't start a visit: the tap offers the sync instead
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.sync_by_unvisited), RouteOfTheDayTest.message(offer));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the data of the point arrive, then its files are fetched (their dialogs open above this one)
        RouteHost.runUntil(() -> syncOk(main) != null);
        syncOk(main).getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals("1", RouteHost.value("SELECT Sync FROM SalerRoutes WHERE TTExtID = ? AND RouteDate LIKE ?", "TT-004", LocalDate.now() + "%"));
        assertEquals("TT-004", RouteHost.value("SELECT TTExtID FROM QuestItems WHERE ID = ?", "QI-T4"));
        RouteHost.runUntil(() -> RouteOfTheDayTest.names(RouteOfTheDayTest.routeList(main)).size() == 4);
        RouteOfTheDayTest.routeList(main).getChildAt(3).findViewById(R.id.tt_layout_clicker).performClick();
        assertTrue(RouteOfTheDayTest.message(ShadowDialog.getLatestDialog()).contains("Mini Pirita"));
    }
}
