/*
 * Handles the promo type where any mix of qualifying products counts toward a set of fixed size,
 * and each full set earns gifts. calculateMultiply adds up the bought units across
 * productsAvailableInGrid, stores the number of complete sets in promo.multiplyUse and returns how
 * many units the last set still lacks. calculateBenefits turns multiplyUse into a count for each
 * benefit, and updateInDb writes the need-set units and those counts into TempOrderItems. The
 * calls must run in that order, because each reads fields the previous one set on the shared
 * TradePromoActions object.
 */
package renbevio.app.com.renbevio.main.businessLayer.promo_actions;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PromoActionOneActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoActions;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoBenefits;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoNeedSets;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.enums.OrderReasonTypes;

/**
 * Помощник для обработки логики для вида действия по набору - типа "По N из M позиций получим-бонус"
 */

public class ActionByNOfMGetBonusHelper extends ActionBaseHelper {

    @Override
    public Integer calculateMultiply(TradePromoActions promo) {
        // The grid list is required; a null list ends in an IllegalArgumentException with an empty
        // message.
        if (promo.productsAvailableInGrid != null) {
            // Set size, rounded from the promo's total quantity. It must round to a positive
            // number, because zero makes the modulo and division below throw ArithmeticException.
            int neededCount = (int) Math.round(promo.getTotalQnt());
            int alredyBought = 0;
            for (TradePromoNeedSets bought : promo.productsAvailableInGrid) {
                // The running sum is cast to int after each addition, so fractional done values
                // are truncated as it grows.
                alredyBought = (int) (alredyBought + bought.done);
            }

            // Example: with a set size of 5 and 12 units bought, left is 2 and count is 2.
            // multiplyUse becomes 2 and the method returns 3, the units still missing for a third
            // set.
            int left = alredyBought % neededCount;
            int count = alredyBought / neededCount;
            promo.multiplyUse = count;
            if (left > 0) {
                return neededCount - left;
            } else {
                return 0;
            }
        } else {
            throw new IllegalArgumentException("");
        }
    }

    @Override
    public void calculateBenefits(TradePromoActions promo, String newProductItem) {
        // With gift choice, only the benefit whose product ID matches newProductItem gets gifts,
        // and all others drop to 0. An empty or null choice leaves every count as it was.
        if (promo.isGiftChoiseAbility()) {
            if (!TextUtils.isEmpty(newProductItem)) {
                for (TradePromoBenefits tradePromoBenefit : promo.getTradePromoBenefits()) {
                    if (newProductItem.equals(tradePromoBenefit.getProductId())) {
                        // Gift count is complete sets times the gift quantity per set, truncated:
                        // multiplyUse 2 and giftQnt 1.5 give 3.
                        tradePromoBenefit.count = (int) (promo.multiplyUse * tradePromoBenefit.getGiftQnt());
                    } else {
                        tradePromoBenefit.count = 0;
                    }
                }
            }
        } else {
            for (TradePromoBenefits tradePromoBenefit : promo.getTradePromoBenefits()) {
                tradePromoBenefit.count = (int) (promo.multiplyUse * tradePromoBenefit.getGiftQnt());
            }

        }
    }

    @Override
    public PromoActionOneActivity.PromoValidationResult validate(TradePromoActions promo, Context context) {
        // Also recomputes promo.multiplyUse, so validating refreshes the set count.
        int multiplyCount = calculateMultiply(promo);
        PromoActionOneActivity.PromoValidationResult validationResult = new PromoActionOneActivity.PromoValidationResult();
        // Valid only when the bought units fill whole sets exactly; 0 units also pass, since 0
        // modulo the set size is 0.
        validationResult.result = (multiplyCount == 0);

        if (!validationResult.result) {
            validationResult.errorMessage = "";
            // The message gets the rounded set size and the number of missing units, both passed
            // as strings.
            validationResult.errorMessage = context.getResources().
                    getString(R.string.error_during_promo_validation_type_by_n_of_m_get_bonus, Math.round(promo.getTotalQnt()) + "", multiplyCount + "");
        }

        return validationResult;
    }

    @Override
    public double getCountNeedToBy(TradePromoActions promoAction) {
        // Stores the set size in needSet and returns it rounded to a whole number.
        promoAction.needSet = promoAction.getTotalQnt();
        return (int) Math.round(promoAction.needSet);
    }

    @Override
    public double getCountAlreadyBought(TradePromoActions promoAction) {
        // doneUse is reset before summing so repeated calls do not accumulate; the int cast on
        // return drops any fraction.
        promoAction.doneUse = 0;
        for (TradePromoNeedSets set : promoAction.productsAvailableInGrid) {
            promoAction.doneUse = promoAction.doneUse + set.done;
        }
        return (int) promoAction.doneUse;
    }

    @Override
    public double getCountAvailableInGrid(TradePromoActions promoAction) {
        // Total units of qualifying products present in the order (inOrder), kept in
        // availableInGrid.
        promoAction.availableInGrid = 0;
        for (TradePromoNeedSets tradePromoNeedSets : promoAction.productsAvailableInGrid) {
            promoAction.availableInGrid = promoAction.availableInGrid + tradePromoNeedSets.inOrder;
        }
        return (int) promoAction.availableInGrid;
    }

    //Пересобирает записи акции в TempOrderItems: позиции набора и бонусы
    @Override
    public void updateInDb(TradePromoActions promoAction, String IorII, String orderHeaderId) {
        // IorII names the column pair this pass writes (Orders and PromoActionId with that
        // suffix). currI is the opposite suffix, and its values for the same promo are carried
        // over. Any IorII other than "I" leaves currI as "I".
        final String currentE = "I";
        final String otherE = "II";

        final String othrI = IorII;
        String currI = currentE;
        if (othrI.equals(currentE)) {
            currI = otherE;
        }
        // This promo's quantities in the written columns are cleared first. Its rows with zero or
        // null quantity in both columns are then deleted, so they can be rebuilt below.
        String sqlUpdateOnI = "UPDATE TempOrderItems \n" +
                "SET Orders" + othrI + " = 0\n" +
                "WHERE PromoActionId" + othrI + " = " + sqlText(promoAction.getId()) + " and OrderHeaderID = " + sqlText(orderHeaderId);
        Db.getInstance().execSQL(sqlUpdateOnI);

        String deleteEmptyRecord = "DELETE FROM TempOrderItems \n" +
                "WHERE \n" +
                "(PromoActionIdI = " + sqlText(promoAction.getId()) + " or PromoActionIdII = " + sqlText(promoAction.getId()) + ") and \n" +
                "OrderHeaderID = " + sqlText(orderHeaderId) + " and (coalesce(OrdersI, 0) + coalesce(OrdersII, 0)) = 0";
        Db.getInstance().execSQL(deleteEmptyRecord);

        // Only products with bought units get a NEED_SET row, with done as the quantity in the
        // IorII column.
        for (TradePromoNeedSets keyValue : promoAction.productsAvailableInGrid) {
            if (keyValue.done > 0) {
                String checkExistsNeedSets = "SELECT ID \n" +
                        "FROM TempOrderItems \n" +
                        "WHERE OrderHeaderID = " + sqlText(orderHeaderId) + " and " +
                        "      (PromoActionId" + currI + " = " + sqlText(promoAction.getId()) + " or PromoActionId" + othrI + " = " + sqlText(promoAction.getId()) + ") and " +
                        "      ProductExtID = " + sqlText(keyValue.getProductId()) + " and TradePromoReason = " + OrderReasonTypes.NEED_SET.id;
                // Reuses the ID of this promo's existing NEED_SET row for the product. When the
                // lookup gives 0, a new ID is taken as max(ID) + 1.
                int idx = Db.getInstance().getDataIntValue(checkExistsNeedSets, 0);
                if (idx == 0) {
                    String sequence = "select max(ID) from TempOrderItems";
                    idx = Db.getInstance().getDataIntValue(sequence, 0);
                    idx = idx + 1;
                }

                // The other fields are copied from any one existing row of the same order and
                // product, so nothing is inserted when the order has no row for this product. The
                // opposite-column promo ID and quantity are kept only from a row that already
                // carries this promo there; otherwise they become NULL and 0.
                String mSql = "INSERT OR REPLACE INTO TempOrderItems \n" +
                        "  (ID, UUID, OrderHeaderID, ProductExtID, Name, Amount, PriceI, PriceII, RowSumI, RowSumII, EAN, DiscountI, DiscountII," +
                        "    PromoActionId" + othrI + "," +
                        "    PromoActionId" + currI + "," +
                        "    Orders" + othrI + "," +
                        "    Orders" + currI + "," +
                        "    TradePromoReason) SELECT \n" +
                        "   " + (idx) + " as ID,  \n" +
                        "   " + getRandomUUID() + ",\n" +
                        " OrderHeaderID, ProductExtID, Name, Amount, PriceI, PriceII, RowSumI, RowSumII, EAN, DiscountI, DiscountII, " +
                        "  " + sqlText(promoAction.getId()) + " as PromoActionId" + othrI + ", " +
                        "  (SELECT PromoActionId" + currI + "         FROM TempOrderItems         WHERE OrderHeaderID = " + sqlText(orderHeaderId) + " and ProductExtID = " + sqlText(keyValue.getProductId()) + " AND PromoActionId" + currI + " = " + sqlText(promoAction.getId()) + ") as PromoActionId" + currI + ", " +
                        (keyValue.done) + " as Orders" + othrI + ", \n" +
                        "  coalesce((SELECT Orders" + currI + "         FROM TempOrderItems         WHERE OrderHeaderID = " + sqlText(orderHeaderId) + " and ProductExtID = " + sqlText(keyValue.getProductId()) + " AND PromoActionId" + currI + " = " + sqlText(promoAction.getId()) + "), 0) as Orders" + currI + ", \n" +
                        "  " + OrderReasonTypes.NEED_SET.id + " as TradePromoReason \n" +
                        "FROM TempOrderItems\n" +
                        "WHERE OrderHeaderID = " + sqlText(orderHeaderId) + " and ProductExtID = " + sqlText(keyValue.getProductId()) + " LIMIT 1";
                Db.getInstance().execSQL(mSql);
            }
        }

        // Benefit counts come from calculateBenefits, so it must run before this method; benefits
        // with count 0 get no row.
        for (TradePromoBenefits keyValue : promoAction.getTradePromoBenefits()) {
            if (keyValue.count > 0) {
                String checkExistsNeedSets = "SELECT ID \n" +
                        "FROM TempOrderItems \n" +
                        "WHERE OrderHeaderID = " + sqlText(orderHeaderId) + " and " +
                        "      (PromoActionId" + currI + " = " + sqlText(promoAction.getId()) + " or PromoActionId" + othrI + " = " + sqlText(promoAction.getId()) + ") and " +
                        "      ProductExtID = " + sqlText(keyValue.getProductId()) + " and TradePromoReason = " + OrderReasonTypes.BENEFIT.id;
                int idx = Db.getInstance().getDataIntValue(checkExistsNeedSets, 0);
                if (idx == 0) {
                    String sequence = "select max(ID) from TempOrderItems";
                    idx = Db.getInstance().getDataIntValue(sequence, 0);
                    idx = idx + 1;
                }

                // Same as the need-set insert, except that the gift price fills both promo price
                // columns, both discounts are 0 and the reason is BENEFIT.
                String mSql = "INSERT OR REPLACE INTO TempOrderItems \n" +
                        "  (ID, UUID, OrderHeaderID, ProductExtID, Name, Amount, PriceI, PriceII, PricePromoI, PricePromoII, RowSumI, RowSumII, EAN, DiscountI, DiscountII," +
                        "    PromoActionId" + othrI + "," +
                        "    PromoActionId" + currI + "," +
                        "    Orders" + othrI + "," +
                        "\n   Orders" + currI + "," +
                        "    TradePromoReason)" +
                        "SELECT \n" +
                        "   " + (idx) + " as ID, " +
                        "\n   " + getRandomUUID() + ", " +
                        "\nOrderHeaderID, ProductExtID, Name, Amount, PriceI, PriceII, " + keyValue.getGiftPrice() + ", " + keyValue.getGiftPrice() + ", RowSumI, RowSumII, EAN, 0, 0, " +
                        "  " + sqlText(promoAction.getId()) + " as PromoActionId" + othrI + ", " +
                        "  (SELECT PromoActionId" + currI + "         FROM TempOrderItems         WHERE OrderHeaderID = " + sqlText(orderHeaderId) + " and ProductExtID = " + sqlText(keyValue.getProductId()) + " AND PromoActionId" + currI + " = " + sqlText(promoAction.getId()) + ") as PromoActionId" + currI + ", " +
                        (keyValue.count) + " as Orders" + othrI + ", " +
                        "\n  coalesce((SELECT Orders" + currI + "         FROM TempOrderItems         WHERE OrderHeaderID = " + sqlText(orderHeaderId) + " and ProductExtID = " + sqlText(keyValue.getProductId()) + " AND PromoActionId" + currI + " = " + sqlText(promoAction.getId()) + "), 0) as Orders" + currI + ", " +
                        "\n  " + OrderReasonTypes.BENEFIT.id + " as TradePromoReason " +
                        "\nFROM TempOrderItems" +
                        "\nWHERE OrderHeaderID = " + sqlText(orderHeaderId) + " and ProductExtID = " + sqlText(keyValue.getProductId()) + " LIMIT 1";
                Db.getInstance().execSQL(mSql);
            }
        }
    }

    /**
     * Turns any value into a quoted, escaped SQL literal with DatabaseUtils.sqlEscapeString; a
     * null value becomes the quoted text null. Numbers such as done, count and the gift price are
     * concatenated into the SQL without it.
     */
    private static String sqlText(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Here multiplyUse is set only by calculateMultiply from bought quantities, so setting it
     * directly is rejected with an IllegalArgumentException.
     */
    @Override
    public void setMultiply(TradePromoActions promoAction, int newPromoMultipleIterationsCount, String IorII, String orderHeaderId) {
        throw new IllegalArgumentException("DO NOT SET IT IN THIS TYPE PROMO " + this.getClass().getSimpleName());
    }
}
