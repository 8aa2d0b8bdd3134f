package renbevio.app.com.renbevio.order;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.app.com.renbevio.main.businessLayer.DocSale;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.QSaleDocs;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.order.OrderHost.runUntil;
import static renbevio.app.com.renbevio.order.OrderHost.tap;
import static renbevio.app.com.renbevio.order.OrderHost.value;

/**
 * The order's input and forms: the calculator key's expression applied to every product, then form II
 * (the client also holds a form II contract) typed on the keypad; the save makes one order per
 * form, each linked to the other.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFormsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        OrderHost.freshProcess();
    }

    @Test
    public void calculatorAppliesToAllAndEachFormIsSavedAsAPairedOrder() {
        ObjectNode contract = backend.rows("Contracts").stream().filter(r -> "CN-01".equals(r.path("id").asText())).findFirst().get().deepCopy();
        backend.put("Contracts", contract.put("id", "CN-03").put("code", "SC-2402").put("form", 2).put("isDefault", 0), "id");
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = OrderHost.oneOffOrder(main, "Market Kadriorg");
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();

        tap(order, "Nordic Cola 0.5 l");
        order.findViewById(R.id.buttonEdit).performClick();
        AlertDialog calc = (AlertDialog) ShadowDialog.getLatestDialog();
        calc.findViewById(R.id.ButtonC).performClick();
        for (int id : new int[]{R.id.Button6, R.id.ButtonMultiply, R.id.Button4}) calc.findViewById(id).performClick();
        ((CheckBox) calc.findViewById(R.id.checkApplyToAll)).setChecked(true);
        calc.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> !calc.isShowing());
        assertEquals("8", value("SELECT count(*) FROM TempOrderItems WHERE OrdersI = 24"));

        ((CompoundButton) order.findViewById(R.id.buttonActiveInputField)).setChecked(true);
        tap(order, "Nordic Cola 0.5 l");
        order.findViewById(R.id.buttonThree).performClick();
        shadowOf(order).clickMenuItem(R.id.action_order_save);
        assertTrue(order.isFinishing());

        String first = value("SELECT ID FROM OrderHeaders WHERE Sent = 0 AND RGB = 'W'");
        String second = value("SELECT ID FROM OrderHeaders WHERE Sent = 0 AND RGB = 'B'");
        assertEquals("8", value("SELECT count(*) FROM OrderItems WHERE OrderHeaderID = ?", first));
        assertEquals("P-001:3", value("SELECT ProductExtID || ':' || cast(Quantity AS INT) FROM OrderItems WHERE OrderHeaderID = ?", second));
        assertEquals(second, value("SELECT idPairedOrderOtherForm FROM OrderHeaders WHERE ID = ?", first));
        assertEquals(first, value("SELECT idPairedOrderOtherForm FROM OrderHeaders WHERE ID = ?", second));
    }

    @Test
    public void anEditedOrderWithBothFormsKeepsItsFirstFormOrder() {
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = OrderHost.oneOffOrder(main, "Market Kadriorg");
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();
        tap(order, "Nordic Cola 0.5 l");
        order.findViewById(R.id.buttonThree).performClick();
        shadowOf(order).clickMenuItem(R.id.action_order_save);
        String first = value("SELECT ID FROM OrderHeaders WHERE Sent = 0 AND RGB = 'W'");

        DocSale edit = new DocSale(first);
        Q.insertTempItemsTable(edit.mDocHeader.stockID, edit.mDocHeader.price.id, first, 'W', false, null);
        Db.getInstance().execSQL("UPDATE TempOrderItems SET OrdersI = 2, OrdersII = 1 WHERE ProductExtID = 'P-001'");
        assertTrue(QSaleDocs.finishDocument(edit, null, null));

        String second = value("SELECT ID FROM OrderHeaders WHERE Sent = 0 AND RGB = 'B'");
        assertNotEquals(first, second);
        assertEquals("W", value("SELECT RGB FROM OrderHeaders WHERE ID = ?", first));
        assertEquals("P-001:2", value("SELECT group_concat(ProductExtID || ':' || cast(Quantity AS INT)) FROM OrderItems WHERE OrderHeaderID = ?", first));
        assertEquals("P-001:1", value("SELECT group_concat(ProductExtID || ':' || cast(Quantity AS INT)) FROM OrderItems WHERE OrderHeaderID = ?", second));
        assertEquals(second, value("SELECT idPairedOrderOtherForm FROM OrderHeaders WHERE ID = ?", first));
    }
}
