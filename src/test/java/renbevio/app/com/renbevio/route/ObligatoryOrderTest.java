package renbevio.app.com.renbevio.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** With the obligatory route, a point may start once the point before it is visited. */
@RunWith(RobolectricTestRunner.class)
public class ObligatoryOrderTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        RouteHost.freshProcess();
        backend.put("LocalSettings", JsonNodeFactory.instance.objectNode()
                .put("Name", "enable_obligatory_for_route").put("Value", "1").put("Descript", "obligatory route"), "Name");
    }

    @Test
    public void theNextPointOpensOnceThePreviousIsVisited() {
        Activity main = RouteHost.routeOfTheDay(backend);
        // the first point visited, as a finished visit leaves it
        Db.getInstance().execSQL("UPDATE SalerRoutes SET Visited = 1 WHERE TTExtID = ?", new Object[]{"TT-001"});
        RecyclerView list = RouteOfTheDayTest.routeList(main);

        list.getChildAt(2).findViewById(R.id.tt_layout_clicker).performClick();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.need_s_route), RouteOfTheDayTest.message(refused));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        list.getChildAt(1).findViewById(R.id.tt_layout_clicker).performClick();
        assertTrue(RouteOfTheDayTest.message(ShadowDialog.getLatestDialog()).contains("Kiosk Viru"));
    }
}
