package renbevio.app.com.renbevio.order;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.order.OrderHost.runUntil;
import static renbevio.app.com.renbevio.order.OrderHost.tap;
import static renbevio.app.com.renbevio.order.OrderHost.value;

/**
 * The order header's delivery time: the "from" and "to" pickers set the times the header shows,
 * and the saved order carries them.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDeliveryTimeTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        OrderHost.freshProcess();
    }

    @Test
    public void deliveryTimesPickedInTheHeaderAreSavedWithTheOrder() {
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = OrderHost.oneOffOrder(main, "Market Kadriorg");
        Dialog header = OrderHost.header(order).getDialog();
        pick(header, R.id.tvDeliveryTimeFrom, 9, 5);
        pick(header, R.id.tvDeliveryTimeTo, 17, 45);
        assertEquals("09:05", ((TextView) header.findViewById(R.id.tvDeliveryTimeFrom)).getText().toString());
        assertEquals("17:45", ((TextView) header.findViewById(R.id.tvDeliveryTimeTo)).getText().toString());
        header.findViewById(R.id.tvButtonOk).performClick();

        tap(order, "Nordic Cola 0.5 l");
        order.findViewById(R.id.buttonSix).performClick();
        shadowOf(order).clickMenuItem(R.id.action_order_save);
        assertTrue(order.isFinishing());
        assertEquals("09:05-17:45", value("SELECT DeliveryTimeFrom || '-' || DeliveryTimeTo FROM OrderHeaders WHERE Sent = 0"));
    }

    private static void pick(Dialog header, int field, int hour, int minute) {
        header.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> !picker.isShowing());
    }
}
