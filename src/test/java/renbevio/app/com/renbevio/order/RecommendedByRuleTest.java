package renbevio.app.com.renbevio.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static renbevio.app.com.renbevio.order.OrderHost.rows;
import static renbevio.app.com.renbevio.order.OrderHost.runUntil;
import static renbevio.app.com.renbevio.order.OrderHost.tapCell;
import static renbevio.app.com.renbevio.order.OrderHost.value;

/**
 * The recommended order by the "1.5 rule" at a visit: the point's last order (240 cola,
 * 60 chips) and its last visit's shelf count (12, 4) come from the server; this visit's shelf
 * remnants (100, 10) are typed in the order. Suggested: (ordered + last count - count now) * 1.5
 * - count now, i.e. 128 cola and 71 chips, which OK puts into the order.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendedByRuleTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        OrderHost.freshProcess();
    }

    @Test
    public void ruleSuggestsTheUseBetweenVisitsAndFillsTheOrder() {
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = (OrderDocActivity) OrderHost.visitStep(main, "TT-001", StagesHelper.STEP_ORDER);
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();
        String remnants = order.getString(R.string.header_remnants);
        tapCell(order, "Nordic Cola 0.5 l", remnants);
        for (int key : new int[]{R.id.buttonOne, R.id.buttonZero, R.id.buttonZero}) order.findViewById(key).performClick();
        tapCell(order, "Crunchy chips salt 150 g", remnants);
        for (int key : new int[]{R.id.buttonOne, R.id.buttonZero}) order.findViewById(key).performClick();

        order.findViewById(R.id.ivRecommendedOrder).performClick();
        fragment(order, "RecomendedOrdersChoiceDialog").getView().findViewById(R.id.lloRecOrderFrom1_5).performClick();
        DialogFragment recommended = fragment(order, "RecomendedOrderDialog");
        List<String> shown = new ArrayList<>();
        for (View row : rows(recommended.getView().findViewById(R.id.rvProducts))) {
            shown.add(((TextView) row.findViewById(R.id.tvExtId)).getText() + ":" + ((TextView) row.findViewById(R.id.tvQuantity)).getText());
        }
        assertEquals(List.of("P-001:128.0", "P-006:71.0"), shown);
        ((CheckBox) recommended.getView().findViewById(R.id.cbSelectAll)).setChecked(true);
        recommended.getView().findViewById(R.id.tvButtonOk).performClick();
        assertEquals("P-001:128|P-006:71", value("SELECT group_concat(ProductExtID || ':' || cast(OrdersI AS INT), '|') FROM "
                + "(SELECT * FROM TempOrderItems WHERE OrdersI > 0 ORDER BY ProductExtID)"));
    }

    private static DialogFragment fragment(OrderDocActivity order, String tag) {
        runUntil(() -> order.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) order.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return (DialogFragment) order.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
