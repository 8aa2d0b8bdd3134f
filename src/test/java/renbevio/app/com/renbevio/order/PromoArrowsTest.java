package renbevio.app.com.renbevio.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PromoActionOneActivity;
import renbevio.app.com.renbevio.main.activities.PromoActionsActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.order.OrderHost.rows;
import static renbevio.app.com.renbevio.order.OrderHost.runUntil;
import static renbevio.app.com.renbevio.order.OrderHost.value;

/**
 * The promo list's own arrows: the kiosk's "12 of water, 10 % off" action (as many products
 * in its set as it needs, all in the order's price list) is applied twice, then once, with the
 * arrows, each time as its set's quantity in the order; the action's delete takes it out again,
 * and the down arrow stops at none.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoArrowsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        OrderHost.freshProcess();
    }

    @Test
    public void arrowsSetTheActionsMultipleAndDeleteTakesItOut() {
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = OrderHost.oneOffOrder(main, "Kiosk Viru");
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();

        order.findViewById(R.id.ibPromoAction).performClick();
        PromoActionsActivity actions = OrderHost.opened(order, PromoActionsActivity.class);
        RecyclerView list = actions.findViewById(R.id.rvActionsList);
        runUntil(() -> list.getAdapter().getItemCount() > 0);
        row(list).findViewById(R.id.ivMultiplyUp).performClick();
        row(list).findViewById(R.id.ivMultiplyUp).performClick();
        assertEquals("x2", text(row(list), R.id.tvMultiply));
        assertEquals("P-004:24:10", promoRows());
        row(list).findViewById(R.id.ivMultiplyDown).performClick();
        assertEquals("x1", text(row(list), R.id.tvMultiply));
        assertEquals("1/1", text(row(list), R.id.tvProgress));
        assertEquals("P-004:12:10", promoRows());

        row(list).performClick();
        Intent started = shadowOf(actions).getNextStartedActivityForResult().intent;
        PromoActionOneActivity promo = (PromoActionOneActivity) AppStart.build(started);
        shadowOf(promo).clickMenuItem(R.id.menu_delete);
        assertEquals(promo.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(promo.isFinishing());
        shadowOf(actions).receiveResult(started, 0, null);
        assertEquals("x0", text(row(list), R.id.tvMultiply));
        assertEquals(null, promoRows());
        // down stops at 0
        row(list).findViewById(R.id.ivMultiplyDown).performClick();
        assertEquals("x0", text(row(list), R.id.tvMultiply));
        assertEquals(null, promoRows());
    }

    /** The action's row, which shows the arrows. */
    private static View row(RecyclerView list) {
        for (View row : rows(list)) {
            if ("Water -10%".contentEquals(((TextView) row.findViewById(R.id.tvName)).getText())) {
                assertEquals(View.VISIBLE, row.findViewById(R.id.ivMultiplyUp).getVisibility());
                return row;
            }
        }
        throw new AssertionError("the action is not listed");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String promoRows() {
        return value("SELECT group_concat(ProductExtID || ':' || cast(OrdersI AS INT) || ':' || cast(DiscountI AS INT), '|') "
                + "FROM (SELECT * FROM TempOrderItems WHERE PromoActionIdI = 'PA-2' ORDER BY ProductExtID)");
    }
}
