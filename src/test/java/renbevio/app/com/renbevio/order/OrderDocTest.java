package renbevio.app.com.renbevio.order;

import android.app.Dialog;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.order.OrderHost.tap;
import static renbevio.app.com.renbevio.order.OrderHost.value;

/**
 * The one-off order from the point card: the header dialog with the twin's client, price list
 * and warehouse; the grid of the price list's products in stock; quantities typed on the keypad;
 * an empty order refused; the order saved and sent to the server with the sync.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDocTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        OrderHost.freshProcess();
    }

    @Test
    public void oneOffOrderOfTwoProductsIsSavedAndReachesTheServerWithTheSync() {
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = OrderHost.oneOffOrder(main, "Market Kadriorg");

        Dialog header = OrderHost.header(order).getDialog();
        assertEquals("Base prices", ((Spinner) header.findViewById(R.id.sPrices)).getSelectedItem());
        assertEquals("Central warehouse", ((Spinner) header.findViewById(R.id.sWarehouse)).getSelectedItem());
        header.findViewById(R.id.tvButtonOk).performClick();
        // the base price list's products that the central warehouse holds
        long inStock = backend.rows("Remains").stream().filter(r -> "WH-1".equals(r.path("WarehouseExtID").asText())).count();
        assertEquals(inStock, order.mGrid.getRowCount());

        shadowOf(order).clickMenuItem(R.id.action_order_save);
        assertEquals(order.getString(R.string.order_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());

        tap(order, "Nordic Cola 0.5 l");
        order.findViewById(R.id.buttonOne).performClick();
        order.findViewById(R.id.buttonTwo).performClick();
        tap(order, "Crunchy chips salt 150 g");
        order.findViewById(R.id.buttonThree).performClick();
        shadowOf(order).clickMenuItem(R.id.action_order_save);
        assertTrue(order.isFinishing());

        String id = value("SELECT ID FROM OrderHeaders WHERE Sent = 0");
        assertEquals("TW-001", value("SELECT TwinID FROM OrderHeaders WHERE ID = ?", id));
        assertEquals(12.0, Double.parseDouble(value("SELECT Quantity FROM OrderItems WHERE OrderHeaderID = ? AND ProductExtID = 'P-001'", id)), 0);
        assertEquals(3.0, Double.parseDouble(value("SELECT Quantity FROM OrderItems WHERE OrderHeaderID = ? AND ProductExtID = 'P-006'", id)), 0);

        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_synchron));
        Dialog sync = ShadowDialog.getLatestDialog();
        sync.findViewById(R.id.sync_send_media_files).performClick();
        sync.findViewById(android.R.id.button1).performClick();
        OrderHost.opened(main, LoadActivity.class);
        OrderHost.runUntil(() -> backend.rows("OrderHeaders").stream().anyMatch(r -> id.equals(r.path("ID").asText())));
        ObjectNode sent = backend.rows("OrderHeaders").stream().filter(r -> id.equals(r.path("ID").asText())).findFirst().get();
        assertEquals("TW-001", sent.path("TwinID").asText());
        assertEquals("PH-1", sent.path("PriceHeaderExtID").asText());
    }
}
