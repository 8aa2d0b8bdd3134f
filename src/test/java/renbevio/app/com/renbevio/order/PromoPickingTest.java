package renbevio.app.com.renbevio.order;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PromoActionOneActivity;
import renbevio.app.com.renbevio.main.activities.PromoActionsActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.order.OrderHost.rows;
import static renbevio.app.com.renbevio.order.OrderHost.runUntil;
import static renbevio.app.com.renbevio.order.OrderHost.value;

/**
 * An "any 6 of cola and water, one bag of chips of your choice" action picked in the order:
 * the products counted with the arrows, saving refused without a chosen gift and while the set is
 * not full, the gift picked; the order then holds the set and the gift at its promo price. A gift
 * list open when the screen is built again is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoPickingTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private OrderDocActivity order;

    @Before
    public void setUp() throws Exception {
        OrderHost.freshProcess();
    }

    @Test
    public void nOfMActionIsPickedWithAChosenGiftAndSavedInTheOrder() throws Exception {
        PromoActionOneActivity promo = action();
        RecyclerView products = promo.findViewById(R.id.rvProductsList);
        List<View> items = rows(products);
        assertEquals(2, items.size());
        View cola = items.get(((TextView) items.get(0).findViewById(R.id.tvName)).getText().toString().startsWith("Nordic") ? 0 : 1);
        View water = items.get(items.indexOf(cola) ^ 1);
        for (int i = 0; i < 4; i++) cola.findViewById(R.id.ivMultiplyUp).performClick();
        water.findViewById(R.id.ivMultiplyUp).performClick();
        TextView done = promo.findViewById(R.id.tvAlreadyDone);
        assertTrue(done.getText().toString().endsWith(" 5/6"));

        // two gifts offered, none chosen: refused
        shadowOf(promo).clickMenuItem(R.id.menu_save);
        assertEquals(promo.getString(R.string.promo_one_select_bonus_error), message());
        promo.findViewById(R.id.lloSelectBonusWrap).performClick();
        runUntil(() -> promo.getSupportFragmentManager().findFragmentByTag("SearchDialog") != null);
        RecyclerView gifts = ((DialogFragment) promo.getSupportFragmentManager().findFragmentByTag("SearchDialog")).getView().findViewById(R.id.rvItems);
        for (View row : rows(gifts)) {
            if ("Crunchy chips paprika 150 g".equals(row.getTag())) row.performClick();
        }
        assertEquals("Crunchy chips paprika 150 g", ((TextView) promo.findViewById(R.id.tvSelectBonus)).getText().toString());

        // 5 of a set of 6: one more is needed
        shadowOf(promo).clickMenuItem(R.id.menu_save);
        assertEquals(promo.getString(R.string.error_during_promo_validation_type_by_n_of_m_get_bonus, "6", "1"), message());
        water.findViewById(R.id.ivMultiplyUp).performClick();
        assertTrue(done.getText().toString().endsWith(" 6/6"));
        shadowOf(promo).clickMenuItem(R.id.menu_save);
        assertTrue(promo.isFinishing());

        shadowOf(order).clickMenuItem(R.id.action_order_save);
        assertTrue(order.isFinishing());
        String id = value("SELECT ID FROM OrderHeaders WHERE Sent = 0");
        assertEquals("P-001:4.0:PA-3|P-004:2.0:PA-3|P-007:1.0:PA-3", value("SELECT group_concat(ProductExtID || ':' || Quantity || ':' || PromoActionId, '|') "
                + "FROM (SELECT * FROM OrderItems WHERE OrderHeaderID = ? ORDER BY ProductExtID)", id));
        assertEquals("0.01", value("SELECT Price FROM OrderItems WHERE OrderHeaderID = ? AND ProductExtID = 'P-007'", id));
    }

    @Test
    public void theGiftListOpenWhenTheScreenIsBuiltAgainIsClosed() throws Exception {
        PromoActionOneActivity promo = action();
        promo.findViewById(R.id.lloSelectBonusWrap).performClick();
        runUntil(() -> promo.getSupportFragmentManager().findFragmentByTag("SearchDialog") != null);
        PromoActionOneActivity again = AppStart.recreate(promo);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("SearchDialog"));
        again.findViewById(R.id.lloSelectBonusWrap).performClick();
        runUntil(() -> again.getSupportFragmentManager().findFragmentByTag("SearchDialog") != null);
        assertEquals(2, ((RecyclerView) ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("SearchDialog")).getView().findViewById(R.id.rvItems)).getAdapter().getItemCount());
    }

    /** The order's promo action screen for "Any 6 drinks + chips", opened as a user does. */
    private PromoActionOneActivity action() throws Exception {
        backend.put("TradePromoActions", (ObjectNode) new com.fasterxml.jackson.databind.ObjectMapper().readTree("{\"id\": \"PA-3\", \"extId\": \"PA-3\", "
                + "\"name\": \"Any 6 drinks + chips\", \"description\": \"\", \"startDate\": \"2000-01-01T00:00:00\", \"endDate\": \"2100-01-01T23:59:59\", "
                + "\"promoActionTypeId\": 2, \"needBuy\": 0, \"totalQnt\": 6, \"giftChoiseAbility\": true, \"priority\": 1, "
                + "\"promoNeedSet\": [{\"productId\": \"P-001\", \"needOrder\": 1}, {\"productId\": \"P-004\", \"needOrder\": 1}], "
                + "\"promoBenefit\": [{\"productId\": \"P-006\", \"discount\": 0, \"giftPrice\": 0.01, \"giftQnt\": 1}, "
                + "{\"productId\": \"P-007\", \"discount\": 0, \"giftPrice\": 0.01, \"giftQnt\": 1}]}"), "id");
        backend.put("TradeTwinPromoActions", (ObjectNode) new com.fasterxml.jackson.databind.ObjectMapper().readTree(
                "{\"promoActionId\": \"PA-3\", \"twinId\": \"TW-001\"}"), "promoActionId", "twinId");
        OrderHost.setting(backend, "visit_type_outside_tt", "1");
        StartActivity main = OrderHost.dayStarted(backend);
        order = OrderHost.oneOffOrder(main, "Market Kadriorg");
        OrderHost.header(order).getDialog().findViewById(R.id.tvButtonOk).performClick();

        order.findViewById(R.id.ibPromoAction).performClick();
        PromoActionsActivity actions = OrderHost.opened(order, PromoActionsActivity.class);
        RecyclerView list = actions.findViewById(R.id.rvActionsList);
        runUntil(() -> list.getAdapter().getItemCount() > 0);
        for (View row : rows(list)) {
            if ("Any 6 drinks + chips".contentEquals(((TextView) row.findViewById(R.id.tvName)).getText())) row.performClick();
        }
        return OrderHost.opened(actions, PromoActionOneActivity.class);
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
