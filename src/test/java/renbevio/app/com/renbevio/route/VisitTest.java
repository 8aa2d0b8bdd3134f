package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A visit's steps, its type, cancelling it with a reason. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
        RouteHost.onlyTodaysRoute(backend);
    }

    @After
    public void tearDown() {
        RouteHost.putPastRoutesBack(backend);
    }

    @Test
    public void aVisitShowsItsStepsChangesTypeAndIsCancelledWithAReason() {
        Activity main = RouteHost.routeOfTheDay(backend);
        RecyclerView list = RouteOfTheDayTest.routeList(main);
        RouteHost.startVisit(main, list, 1, 0);
        String visit = RouteHost.value("SELECT ID FROM Visits WHERE TTExtID = ?", "TT-002");
        assertEquals("1", RouteHost.value("SELECT VisitTypeMS FROM Visits WHERE ID = ?", visit));

        ListView steps = main.findViewById(R.id.steps_view);
        assertEquals(11, steps.getAdapter().getCount());

        // change the visit type: both types
        main.findViewById(R.id.action_new_visit_type).performClick();
        android.app.AlertDialog types = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView typeList = types.findViewById(R.id.lvMain);
        RouteHost.runUntil(() -> typeList.getChildCount() == 2);
        typeList.performItemClick(typeList.getChildAt(1), 1, 1);
        types.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        RouteHost.runUntil(() -> true);
        assertEquals("3", RouteHost.value("SELECT VisitTypeMS FROM Visits WHERE ID = ?", visit));

        // cancel with a reason
        main.findViewById(R.id.visit_cancel_menu).performClick();
        MaterialDialog cancel = (MaterialDialog) ShadowDialog.getLatestDialog();
        cancel.getActionButton(DialogAction.NEGATIVE).performClick();
        MaterialDialog reasons = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("[Point closed, Manager absent]", reasons.getItems().toString());
        // the list row's tap as the library's adapter hands it on (its rows aren't laid out here)
        RecyclerView.Adapter adapter = reasons.getRecyclerView().getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(reasons.getRecyclerView(), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        reasons.onItemSelected(reasons, row.itemView, 1, "Manager absent", false);
        reasons.getActionButton(DialogAction.POSITIVE).performClick();
        RouteHost.runUntil(() -> RouteHost.body(main).getClass().getSimpleName().equals("RouteFragment"));
        assertEquals(2, RenbevioContext.getInstance().getCodeOfSteps());
        assertEquals("VER-2", RouteHost.value("SELECT VisitEndReasonID FROM Visits WHERE ID = ?", visit));
        assertEquals("1", RouteHost.value("SELECT Visited FROM SalerRoutes WHERE TTExtID = ? AND RouteDate LIKE ?", "TT-002", java.time.LocalDate.now() + "%"));
    }
}
