package renbevio.app.com.renbevio.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PromoActionsActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static renbevio.app.com.renbevio.order.OrderHost.tap;

/**
 * The promo icon of an order lists the promo actions of the order's twin valid on the
 * delivery date whose products the order holds, with how far the order fills each one.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoActionsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        OrderHost.freshProcess();
    }

    @Test
    public void promoIconListsTheTwinsActionsWithTheOrdersProgress() {
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = OrderHost.oneOffOrder(main, "Market Kadriorg");
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();
        tap(order, "Nordic Cola 0.5 l");
        order.findViewById(R.id.buttonOne).performClick();
        order.findViewById(R.id.buttonTwo).performClick();

        order.findViewById(R.id.ibPromoAction).performClick();
        PromoActionsActivity promo = OrderHost.opened(order, PromoActionsActivity.class);
        RecyclerView list = promo.findViewById(R.id.rvActionsList);
        OrderHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);

        // PA-2 belongs to another twin: only the cola action of Kadriorg's twin is offered
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Cola 24 + chips gift", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("12/24", ((TextView) row.findViewById(R.id.tvProgress)).getText().toString());
        // it needs 24 of a set of one product; arrows show where it needs as many products as its set has
        assertEquals(View.GONE, row.findViewById(R.id.ivMultiplyUp).getVisibility());
    }
}
