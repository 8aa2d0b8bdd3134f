package renbevio.app.com.renbevio.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.docs.DocsHost;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static renbevio.app.com.renbevio.order.OrderHost.rows;
import static renbevio.app.com.renbevio.order.OrderHost.runUntil;

/**
 * The "1.5 rule" on the stock count step's document: with no remnant typed in the order, this
 * visit's count (cola 100, chips 70) is the current stock and the last visit's document (12, 4)
 * the earlier one. Chips sold less than the shelf holds ((60 + 4 - 70) * 1.5 - 70 < 0): only the
 * cola is suggested.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendedFromStockCountTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        OrderHost.freshProcess();
    }

    @Test
    public void visitsStockCountIsTheCurrentStockAndNoNeedIsLeftOut() {
        StartActivity main = OrderHost.dayStarted(backend);
        Activity count = OrderHost.visitStep(main, "TT-001", StagesHelper.STEP_REMNANTS);
        RecyclerView list = count.findViewById(R.id.recyclerView);
        type(list, count, "Nordic Cola 0.5 l", R.id.buttonOne, R.id.buttonZero, R.id.buttonZero);
        type(list, count, "Crunchy chips salt 150 g", R.id.buttonSeven, R.id.buttonZero);
        count.onOptionsItemSelected(((androidx.appcompat.widget.Toolbar) count.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_done));
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(count::isFinishing);

        OrderDocActivity order = (OrderDocActivity) DocsHost.openStep(main, StagesHelper.STEP_ORDER);
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();
        order.findViewById(R.id.ivRecommendedOrder).performClick();
        fragment(order, "RecomendedOrdersChoiceDialog").getView().findViewById(R.id.lloRecOrderFrom1_5).performClick();
        List<String> shown = new ArrayList<>();
        for (View row : rows(fragment(order, "RecomendedOrderDialog").getView().findViewById(R.id.rvProducts))) {
            shown.add(((TextView) row.findViewById(R.id.tvExtId)).getText() + ":" + ((TextView) row.findViewById(R.id.tvQuantity)).getText());
        }
        assertEquals(List.of("P-001:128.0"), shown);
    }

    /** Taps the product's row of the stock count and types its count on the keypad. */
    private static void type(RecyclerView list, Activity count, String product, int... keys) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.name);
            if (holder.itemView.findViewById(R.id.value) != null && product.contentEquals(name.getText())) {
                holder.itemView.performClick();
                runUntil(() -> true);
                for (int key : keys) count.findViewById(R.id.keyboardCalc).findViewById(key).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + product);
    }

    private static DialogFragment fragment(OrderDocActivity order, String tag) {
        runUntil(() -> order.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) order.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return (DialogFragment) order.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
