package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The route of the day. */
@RunWith(RobolectricTestRunner.class)
public class RouteOfTheDayTest {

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

    private void setting(String name, String value) {
        ObjectNode row = JsonNodeFactory.instance.objectNode().put("Name", name).put("Value", value).put("Descript", name);
        backend.put("LocalSettings", row, "Name");
    }

    public static RecyclerView routeList(Activity main) {
        RecyclerView list = main.findViewById(R.id.route_today_list);
        RouteHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tt_client)).getText().toString());
        }
        return names;
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theRouteListsTheDayInOrderKeepsTheOrderAndStartsAVisit() {
        setting("enable_obligatory_for_route", "1");
        try {
            Activity main = RouteHost.routeOfTheDay(backend);
            RecyclerView list = routeList(main);
            assertEquals(List.of("Market Kadriorg", "Kiosk Viru", "Super Kristiine"), names(list));
            assertEquals("3", ((TextView) main.findViewById(R.id.text_points_count)).getText().toString());

            // the second point before the first: the obligatory order refuses it
            list.getChildAt(1).findViewById(R.id.tt_layout_clicker).performClick();
            Dialog refused = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.need_s_route), message(refused));
            ((AlertDialog) refused).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            RouteHost.startVisit(main, list, 0, 1);
            assertEquals(8, RenbevioContext.getInstance().getCodeOfSteps());
            assertEquals("TT-001 2", RouteHost.value("SELECT TTExtID || ' ' || VisitTypeMS FROM Visits"));
        } finally {
            setting("enable_obligatory_for_route", "0");
        }
    }
}
