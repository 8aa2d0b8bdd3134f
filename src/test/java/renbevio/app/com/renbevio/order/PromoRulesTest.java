package renbevio.app.com.renbevio.order;

import android.content.Context;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renbevio.app.com.renbevio.main.activities.PromoActionOneActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoActions;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoNeedSets;
import renbevio.app.com.renbevio.main.enums.ActionTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The N-of-M rules that split the products picked in a promo action into full sets: N distinct
 * products for a gift, N distinct products for a discount, N units for a gift.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void uniqueProductsMakeSetsFromTheLargestCountsAndRefuseLeftovers() throws Exception {
        // 2 distinct products a set: A=3, B=1, C=1 make AB and AC; one A is left over
        TradePromoActions promo = action("{\"needBuy\": 2, \"promoBenefit\": [{\"productId\": \"G\", \"giftQnt\": 1}]}", 3, 1, 1);
        PromoActionOneActivity.PromoValidationResult refused = ActionTypes.BY_ANY_N_OF_M_UNIQUE_RECEIVE_BONUS.helper.validate(promo, context);
        assertFalse(refused.result);
        assertEquals(2, promo.multiplyUse);
        assertTrue(refused.errorMessage.contains("1 ") && refused.errorMessage.contains(" - A"));

        promo.productsAvailableInGrid.get(0).done = 2;
        assertTrue(ActionTypes.BY_ANY_N_OF_M_UNIQUE_RECEIVE_BONUS.helper.validate(promo, context).result);
        ActionTypes.BY_ANY_N_OF_M_UNIQUE_RECEIVE_BONUS.helper.calculateBenefits(promo, null);
        assertEquals(2, promo.getTradePromoBenefits().get(0).count);
    }

    @Test
    public void uniqueDiscountSetsUseEachProductsNeededQuantity() throws Exception {
        // 2 distinct products of 1 each a set: 3/2/1 give 3 sets and nothing left
        TradePromoActions promo = action("{\"needBuy\": 2}", 3, 2, 1);
        assertTrue(ActionTypes.BY_ALL_UNIQUE_GET_DISCOUNT.helper.validate(promo, context).result);
        assertEquals(3, promo.multiplyUse);
        promo.productsAvailableInGrid.get(2).done = 0;
        assertFalse(ActionTypes.BY_ALL_UNIQUE_GET_DISCOUNT.helper.validate(promo, context).result);
    }

    @Test
    public void unitSetsCountEachProductsUnitsAndAcceptExtraUnits() throws Exception {
        // 10 units a set: 12 x 0.5 + 3 x 1.5 = 10.5 units make one set, 0.5 more is allowed
        TradePromoActions promo = action("{\"totalQnt\": 10, \"promoBenefit\": [{\"productId\": \"G\", \"giftQnt\": 2}]}", 12, 3);
        promo.productsAvailableInGrid.get(0).unitCount = 0.5;
        promo.productsAvailableInGrid.get(1).unitCount = 1.5;
        assertTrue(ActionTypes.BY_ANY_N_OF_M_UNITS_RECEIVE_BONUS.helper.validate(promo, context).result);
        assertEquals(1, promo.multiplyUse);
        promo.productsAvailableInGrid.get(1).done = 1;
        assertEquals(2.5, (Double) ActionTypes.BY_ANY_N_OF_M_UNITS_RECEIVE_BONUS.helper.calculateMultiply(promo), 1e-9);
        assertEquals(0, promo.multiplyUse);
    }

    /** An action read from its JSON, with the grid's products A, B, C... picked in the counts given. */
    private static TradePromoActions action(String json, double... done) throws Exception {
        TradePromoActions promo = new ObjectMapper().readValue(json, TradePromoActions.class);
        for (int i = 0; i < done.length; i++) {
            TradePromoNeedSets set = new TradePromoNeedSets();
            set.setProductId("P" + i);
            set.name = String.valueOf((char) ('A' + i));
            set.setNeedOrder(1);
            set.done = done[i];
            promo.productsAvailableInGrid.add(set);
        }
        return promo;
    }
}
