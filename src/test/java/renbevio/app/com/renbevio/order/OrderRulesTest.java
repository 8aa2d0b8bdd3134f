package renbevio.app.com.renbevio.order;

import android.view.View;
import android.widget.CompoundButton;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static renbevio.app.com.renbevio.order.OrderHost.tap;
import static renbevio.app.com.renbevio.order.OrderHost.value;

/**
 * Order rules at a point whose licence has run out and whose client holds a form II contract only:
 * the header shows the licence, the order opens in form II and form I is refused, a licensed
 * product is refused while the others are ordered.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        OrderHost.freshProcess();
    }

    @Test
    public void expiredLicenceAndFormIIContractLimitTheOrder() {
        ObjectNode maker = backend.rows("Manufacturers").stream().filter(r -> "M-1".equals(r.path("id").asText())).findFirst().get().deepCopy();
        ((ObjectNode) maker.path("brands").path(0).path("subBrands").path(0).path("products").path(1)).put("license", "1");
        backend.put("Manufacturers", maker, "id");
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = OrderHost.oneOffOrder(main, "Super Kristiine");
        View header = OrderHost.header(order).getView();
        assertEquals(View.VISIBLE, header.findViewById(R.id.tvLicenseDate).getVisibility());
        header.findViewById(R.id.tvButtonOk).performClick();

        CompoundButton form = order.findViewById(R.id.buttonActiveInputField);
        assertTrue(form.isChecked());
        form.setChecked(false);
        assertEquals(order.getString(R.string.can_not_change_form), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isChecked());

        tap(order, "Nordic Cola 1.5 l");
        order.findViewById(R.id.buttonFive).performClick();
        assertEquals(order.getString(R.string.license_already_end), ShadowToast.getTextOfLatestToast());
        tap(order, "Nordic Cola 0.5 l");
        order.findViewById(R.id.buttonFive).performClick();
        assertEquals("P-001:5", value("SELECT group_concat(ProductExtID || ':' || cast(OrdersII AS INT)) FROM TempOrderItems WHERE OrdersII > 0"));
    }
}
