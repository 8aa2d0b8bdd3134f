package renbevio.app.com.renbevio.order;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static renbevio.app.com.renbevio.order.OrderHost.runUntil;
import static renbevio.app.com.renbevio.order.OrderHost.tap;
import static renbevio.app.com.renbevio.order.OrderHost.value;

/**
 * The header of an open order: a later delivery date, and another warehouse, which after
 * its confirmation refills the products with that warehouse's stock (the typed quantity goes);
 * "in stock" hides the products it lacks; back, confirmed, leaves without an order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHeaderEditTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        OrderHost.freshProcess();
    }

    @Test
    public void headerChangesRefillTheOrderAndBackLeavesWithoutIt() {
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = OrderHost.oneOffOrder(main, "Market Kadriorg");
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();
        tap(order, "Crunchy chips salt 150 g");
        order.findViewById(R.id.buttonNine).performClick();
        assertEquals("9", value("SELECT cast(OrdersI AS INT) FROM TempOrderItems WHERE ProductExtID = 'P-006'"));

        order.findViewById(R.id.headerPanel).performClick();
        runUntil(() -> OrderHost.header(order) != null && OrderHost.header(order).getDialog() != null);
        Dialog header = OrderHost.header(order).getDialog();
        String today = ((TextView) header.findViewById(R.id.tvDeliveryDate)).getText().toString();
        header.findViewById(R.id.tvDeliveryDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 3);
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> !picker.isShowing());
        String delivery = ((TextView) header.findViewById(R.id.tvDeliveryDate)).getText().toString();
        assertNotEquals(today, delivery);

        choose(header.findViewById(R.id.sWarehouse), "North depot");
        header.findViewById(R.id.tvButtonOk).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(order.getString(R.string.clear_prod_table), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> "4".equals(value("SELECT cast(Amount AS INT) FROM TempOrderItems WHERE ProductExtID = 'P-006'")));
        assertEquals("0", value("SELECT count(*) FROM TempOrderItems WHERE OrdersI > 0"));
        assertEquals(delivery, ((TextView) order.findViewById(R.id.textDate)).getText().toString());

        int all = order.mGrid.getRowCount();
        ((CompoundButton) order.findViewById(R.id.SwitchCompatRest)).setChecked(true);
        assertEquals(all - 1, order.mGrid.getRowCount());

        order.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(order.isFinishing());
        assertEquals("0", value("SELECT count(*) FROM OrderHeaders WHERE Sent = 0"));
    }

    @Test
    public void anotherClientListsThatClientsContacts() {
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        backend.put("Twins", JsonNodeFactory.instance.objectNode().put("ID", "TW-005").put("ClientExtID", "CL-02").put("TTExtID", "TT-001"), "ID");
        backend.put("PriceForTwins", JsonNodeFactory.instance.objectNode().put("PriceHeaderId", "PH-2").put("TwinId", "TW-005").put("DefaultPrice", 1), "PriceHeaderId", "TwinId");
        backend.put("Contacts", JsonNodeFactory.instance.objectNode().put("extID", "CT-05").put("fio", "Mari Kask").put("twinID", "TW-005"), "extID");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = OrderHost.oneOffOrder(main, "Market Kadriorg");
        Dialog header = OrderHost.header(order).getDialog();
        choose(header.findViewById(R.id.sClients), "Kristiine Retail AS");
        header.findViewById(R.id.tvContacts).performClick();
        runUntil(() -> order.getSupportFragmentManager().findFragmentByTag("") != null);
        RecyclerView contacts = ((DialogFragment) order.getSupportFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.rvContacts);
        runUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() > 0);
        assertEquals(1, contacts.getAdapter().getItemCount());
        View row = OrderHost.rows(contacts).get(0);
        assertNotNull(OrderHost.find(row, "Mari Kask"));
        assertNull(OrderHost.find(row, "Kadri Tamm"));
    }

    /** Picks the item with this label, as a tap on the spinner's list does. */
    private static void choose(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
            }
        }
    }
}
