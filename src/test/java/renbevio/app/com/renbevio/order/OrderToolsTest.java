package renbevio.app.com.renbevio.order;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.app.com.renbevio.main.dialogs.orderHeader.OrderHeaderDialog;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.order.OrderHost.rows;
import static renbevio.app.com.renbevio.order.OrderHost.runUntil;
import static renbevio.app.com.renbevio.order.OrderHost.value;

/**
 * The order's tools: search by name, brand filter and its clear button, sort by product
 * groups, the product card, warehouse remains fetched from the server, the recommended order and
 * the order history copying their quantities into the order, a tick staying with its product when
 * the list reuses a row; a recommended list open when the screen is built again is closed, and
 * a header open then is shown once.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderToolsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        OrderHost.freshProcess();
    }

    @Test
    public void toolsFindSortAndFillTheOrdersProducts() {
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = OrderHost.oneOffOrder(main, "Market Kadriorg");
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();
        assertEquals(8, order.mGrid.getRowCount());

        SearchView search = (SearchView) ((Toolbar) order.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_order_search).getActionView();
        search.setQuery("chips", false);
        assertEquals(3, order.mGrid.getRowCount());
        search.setQuery("", false);

        order.findViewById(R.id.filter_text).performClick();
        DialogFragment filter = fragment(order, "ProductsFilterDialog");
        RecyclerView brands = filter.getView().findViewById(R.id.rvContent);
        runUntil(() -> brands.getAdapter().getItemCount() > 0);
        for (View row : rows(brands)) {
            CompoundButton box = (CompoundButton) ((android.view.ViewGroup) ((android.view.ViewGroup) row).getChildAt(0)).getChildAt(0);
            if ("Aqua Pura".contentEquals(box.getText())) box.performClick();
        }
        filter.getView().findViewById(R.id.button_apply_tree).performClick();
        assertEquals(List.of("Aqua Pura still 0.5 l", "Aqua Pura still 1.5 l"), names(order));
        order.findViewById(R.id.clear_filter_button).performClick();
        assertEquals(8, order.mGrid.getRowCount());

        // product groups first: Must stock (cola, water 0.5 l), then Kadriorg promo (cola zero, cheese chips)
        shadowOf(order).clickMenuItem(R.id.action_order_sort);
        DialogFragment sort = fragment(order, "SortOrderDialog");
        ((CompoundButton) sort.getView().findViewById(R.id.switchAssortmentLists)).setChecked(true);
        sort.getView().findViewById(R.id.tvButtonApply).performClick();
        assertEquals(List.of("Aqua Pura still 0.5 l", "Nordic Cola 0.5 l", "Crunchy chips cheese 75 g", "Nordic Cola Zero 0.5 l"), names(order).subList(0, 4));

        longPress(order, "Nordic Cola 0.5 l");
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("Nordic Cola 0.5 l", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Nordic Cola", ((TextView) card.findViewById(R.id.tvBrand)).getText().toString());
        card.dismiss();

        // the server now holds 50 of cola zero at the central warehouse
        ObjectNode remains = backend.rows("Remains").stream().filter(r -> "R-03".equals(r.path("Id").asText())).findFirst().get().deepCopy();
        backend.put("Remains", remains.put("Amount", 50), "Id");
        shadowOf(order).clickMenuItem(R.id.action_order_remains);
        runUntil(() -> order.getString(R.string.dlg_last_remnants_success).equals(ShadowToast.getTextOfLatestToast()));
        runUntil(() -> order.getSupportFragmentManager().findFragmentByTag("LoadingLastRemainsDialog") == null);
        assertEquals("50", value("SELECT cast(Amount AS INT) FROM TempOrderItems WHERE ProductExtID = 'P-003'"));

        order.findViewById(R.id.ivRecommendedOrder).performClick();
        fragment(order, "RecomendedOrdersChoiceDialog").getView().findViewById(R.id.lloRecOrderFromBusiness).performClick();
        DialogFragment recommended = fragment(order, "RecomendedOrderDialog");
        assertEquals(2, ((RecyclerView) recommended.getView().findViewById(R.id.rvProducts)).getAdapter().getItemCount());
        ((CheckBox) recommended.getView().findViewById(R.id.cbSelectAll)).setChecked(true);
        recommended.getView().findViewById(R.id.tvButtonOk).performClick();
        assertEquals("P-001:24|P-006:10", ordered());

        shadowOf(order).clickMenuItem(R.id.action_order_history);
        RecyclerView orders = fragment(order, "OrdersHistoryDialog").getView().findViewById(R.id.rvDocuments);
        assertEquals(1, orders.getAdapter().getItemCount());
        rows(orders).get(0).performClick();
        DialogFragment past = fragment(order, "OrderHistoryDocumentDialog");
        assertEquals(2, ((RecyclerView) past.getView().findViewById(R.id.rvProducts)).getAdapter().getItemCount());
        ((CheckBox) past.getView().findViewById(R.id.cbSelectAll)).setChecked(true);
        past.getView().findViewById(R.id.tvButtonOk).performClick();
        assertEquals("P-001:240|P-006:60", ordered());
    }

    @Test
    public void aTickStaysWithItsProductWhenTheListReusesTheRow() {
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = OrderHost.oneOffOrder(main, "Market Kadriorg");
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();

        order.findViewById(R.id.ivRecommendedOrder).performClick();
        fragment(order, "RecomendedOrdersChoiceDialog").getView().findViewById(R.id.lloRecOrderFromBusiness).performClick();
        DialogFragment recommended = fragment(order, "RecomendedOrderDialog");
        tickEachThroughOneRow(recommended);
        recommended.getView().findViewById(R.id.tvButtonOk).performClick();
        assertEquals("P-001:24|P-006:10", ordered());

        shadowOf(order).clickMenuItem(R.id.action_order_history);
        rows(fragment(order, "OrdersHistoryDialog").getView().findViewById(R.id.rvDocuments)).get(0).performClick();
        DialogFragment past = fragment(order, "OrderHistoryDocumentDialog");
        tickEachThroughOneRow(past);
        past.getView().findViewById(R.id.tvButtonOk).performClick();
        assertEquals("P-001:240|P-006:60", ordered());
    }

    @Test
    public void theRecommendedListOpenWhenTheScreenIsBuiltAgainIsClosed() {
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity order = OrderHost.oneOffOrder(main, "Market Kadriorg");
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();
        order.findViewById(R.id.ivRecommendedOrder).performClick();
        fragment(order, "RecomendedOrdersChoiceDialog").getView().findViewById(R.id.lloRecOrderFromBusiness).performClick();
        fragment(order, "RecomendedOrderDialog");
        assertNull(AppStart.recreate(order).getSupportFragmentManager().findFragmentByTag("RecomendedOrderDialog"));
    }

    @Test
    public void theHeaderOpenWhenTheScreenIsBuiltAgainIsShownOnce() {
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        OrderDocActivity again = AppStart.recreate(OrderHost.oneOffOrder(main, "Market Kadriorg"));
        runUntil(() -> OrderHost.header(again) != null && OrderHost.header(again).getDialog() != null);
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OrderHeaderDialog).count());
    }

    /** One row view ticks the first product and then, bound again as a scrolled list reuses it, the second. */
    @SuppressWarnings("unchecked")
    private static void tickEachThroughOneRow(DialogFragment dialog) {
        RecyclerView list = dialog.getView().findViewById(R.id.rvProducts);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        for (int i = 0; i < 2; i++) {
            adapter.bindViewHolder(row, i);
            row.itemView.findViewById(R.id.cbSelected).performClick();
        }
    }

    private static DialogFragment fragment(OrderDocActivity order, String tag) {
        runUntil(() -> order.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) order.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return (DialogFragment) order.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static List<String> names(OrderDocActivity order) {
        List<String> names = new ArrayList<>();
        int column = order.mGrid.getColumns().getColumnIndexByDbField("Name");
        for (int r = 0; r < order.mGrid.getRowCount(); r++) names.add(String.valueOf(order.mGrid.getCellValue(r, column)));
        return names;
    }

    private static String ordered() {
        return value("SELECT group_concat(ProductExtID || ':' || cast(OrdersI AS INT), '|') FROM "
                + "(SELECT * FROM TempOrderItems WHERE OrdersI > 0 ORDER BY ProductExtID)");
    }

    private static void longPress(OrderDocActivity order, String text) {
        android.widget.ListView rows = OrderHost.listOf(order.mGrid);
        for (int r = 0; r < rows.getAdapter().getCount(); r++) {
            View row = rows.getAdapter().getView(r, null, rows);
            TextView cell = OrderHost.find(row, text);
            if (cell != null) {
                cell.performLongClick();
                return;
            }
        }
    }
}
