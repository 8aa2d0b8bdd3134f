/*
 * Handles the promo type where a set needs a fixed number of different products, one unit each,
 * and every full set earns gifts. calculateMultiply works on copies of the need sets and greedily
 * builds as many sets as it can. It stores that count in promo.multiplyUse and returns the
 * products whose units are left over, which validate turns into an error message.
 * calculateBenefits then converts multiplyUse into benefit counts, and updateInDb writes the
 * need-set units and benefits into TempOrderItems, so these calls must run in that order on the
 * same TradePromoActions object. The getCount methods count products rather than units.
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

import java.util.ArrayList;
import java.util.Collections;

/**
 * Помощник для обработки логики для вида действия по набору - типа "По N уникальных позиций получим-бонус"
 */

public class ActionByNOfMUniqueGetBonusHelper extends ActionBaseHelper {


    @Override
    public ArrayList<TradePromoNeedSets> calculateMultiply(TradePromoActions promo) {
        if (promo.productsAvailableInGrid != null) {
            // Number of different products one set needs, rounded from needBuy.
            int neededCount = (int) Math.round(promo.getNeedBuy());

            // Only ID, done and name are copied, so the decrements below never touch the need sets
            // that updateInDb writes from.
            ArrayList<TradePromoNeedSets> productsCopy = new ArrayList<>();
            for (TradePromoNeedSets bought : promo.productsAvailableInGrid) {
                TradePromoNeedSets copy = new TradePromoNeedSets();
                copy.setProductId(bought.getProductId());
                copy.done = bought.done;
                copy.name = bought.name;
                productsCopy.add(copy);
            }
            // Reset before counting, so each call recomputes the set count from scratch.
            promo.multiplyUse = 0;
            boolean finished;
            do {
                finished = false;
                ArrayList<TradePromoNeedSets> result = new ArrayList<>();
                // Sorting by remaining units, highest first, makes each round draw from the
                // products with the most units left, so large stocks are used before small ones
                // run out.
                sort(productsCopy);
                int count = 0;
                for (TradePromoNeedSets copy : productsCopy) {
                    if (count < neededCount) {
                        // Takes one unit from each product that still has units until neededCount
                        // different products are picked. Because the list is sorted, products with
                        // no units come only after all stocked ones.
                        if (copy.done > 0) {
                            copy.done--;
                            result.add(copy);
                            count++;
                        }
                    } else {
                        break;
                    }
                }
                // A full round adds one set; a short round gives back the units it took and ends
                // the loop. Example: with 3 needed and A=2, B=1, C=1, round one takes A, B and C
                // and counts a set. Round two finds only A, returns its unit and stops, leaving
                // multiplyUse 1 and A with 1 unit.
                if (count == neededCount) {
                    promo.multiplyUse++;
                } else {
                    for (TradePromoNeedSets added : result) {
                        added.done++;
                    }
                    finished = true;
                }
            } while (!finished);
            // Products that still hold units after the last full set are returned as new objects.
            // An empty list means every bought unit fits into a complete set.
            ArrayList<TradePromoNeedSets> errors = new ArrayList<>();
            for (TradePromoNeedSets copy : productsCopy) {
                if (copy.done > 0) {
                    TradePromoNeedSets error = new TradePromoNeedSets();
                    error.setProductId(copy.getProductId());
                    error.done = copy.done;
                    error.name = copy.name;
                    errors.add(error);
                }
            }
            return errors;
        } else {
            throw new IllegalArgumentException("");
        }
    }

    @Override
    public void calculateBenefits(TradePromoActions promo, String newProductItem) {
        // With gift choice, only the benefit matching newProductItem is granted and the rest drop
        // to 0; an empty or null choice leaves all counts unchanged. Without gift choice, every
        // benefit is granted.
        if (promo.isGiftChoiseAbility()) {
            if (!TextUtils.isEmpty(newProductItem)) {
                for (TradePromoBenefits tradePromoBenefit : promo.getTradePromoBenefits()) {
                    if (newProductItem.equals(tradePromoBenefit.getProductId())) {
                        // Gifts are complete sets times the per-set gift quantity, truncated to
                        // int: multiplyUse 3 and giftQnt 1 give 3.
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

    private void sort(ArrayList<TradePromoNeedSets> productsCopy) {
        // Negating Double.compare gives descending order of done; Collections.sort is stable, so
        // ties keep their previous order.
        Collections.sort(productsCopy, (o1, o2) -> Double.compare(o1.done, o2.done) * -1);
    }

    @Override
    public PromoActionOneActivity.PromoValidationResult validate(TradePromoActions promo, Context context) {
        // Also refreshes promo.multiplyUse, which the message below reads.
        ArrayList<TradePromoNeedSets> missedProducts = calculateMultiply(promo);
        PromoActionOneActivity.PromoValidationResult ret = new PromoActionOneActivity.PromoValidationResult();
        // Valid only when no bought unit is left outside a complete set.
        ret.result = missedProducts == null || missedProducts.size() == 0;
        if (!ret.result) {
            ret.errorMessage = "";
            for (TradePromoNeedSets copy : missedProducts) {
                // One bullet line for each leftover product, with its rounded unit count, the
                // items string resource and the product name.
                ret.errorMessage += "\u2022 " + Math.round(copy.done) + " " + context.getString(R.string.items) + " - " + copy.name + "\n";
            }
            // The final text is built from the rounded number of products per set, the number of
            // complete sets and the bullet list. Calling getCountNeedToBy here also updates
            // needSet.
            ret.errorMessage = context.getResources().
                    getString(R.string.error_during_promo_validation_type_by_n_of_m_unique_get_bonus,
                            Math.round(getCountNeedToBy(promo)) + "", promo.multiplyUse + "", ret.errorMessage);
        }
        return ret;
    }

    @Override
    public double getCountNeedToBy(TradePromoActions promoAction) {
        // Stores needBuy in needSet and returns it rounded.
        promoAction.needSet = promoAction.getNeedBuy();
        return (int) Math.round(promoAction.needSet);
    }

    @Override
    public double getCountAlreadyBought(TradePromoActions promoAction) {
        // Counts products with at least one bought unit, not units: done values 3, 0 and 1 give 2.
        promoAction.doneUse = 0;
        for (TradePromoNeedSets set : promoAction.productsAvailableInGrid) {
            if (set.done > 0) {
                promoAction.doneUse++;
            }
        }
        return (int) promoAction.doneUse;
    }

    @Override
    public double getCountAvailableInGrid(TradePromoActions promoAction) {
        // Counts products present in the order (inOrder above 0), not their quantities.
        promoAction.availableInGrid = 0;
        for (TradePromoNeedSets countSet : promoAction.productsAvailableInGrid) {
            if (countSet.inOrder > 0) {
                promoAction.availableInGrid++;
            }
        }
        return (int) promoAction.availableInGrid;
    }

    //Пересобирает записи акции в TempOrderItems: позиции набора и бонусы
    @Override
    public void updateInDb(TradePromoActions promoAction, String IorII, String orderHeaderId) {
        // IorII is the suffix this pass writes, and currI is the opposite one, whose values for
        // this promo are kept. Any IorII other than "I" makes currI "I".
        final String currentE = "I";
        final String otherE = "II";

        final String othrI = IorII;
        String currI = currentE;
        if (othrI.equals(currentE)) {
            currI = otherE;
        }

        // Zeroes this promo's quantities in the IorII column. It then deletes this promo's rows
        // that have no quantity left in either column, before the rows are written again.
        String sqlUpdateOnI = "UPDATE TempOrderItems \n" +
                "SET Orders" + othrI + " = 0\n" +
                "WHERE PromoActionId" + othrI + " = " + sqlText(promoAction.getId()) + " and OrderHeaderID = " + sqlText(orderHeaderId);
        Db.getInstance().execSQL(sqlUpdateOnI);

        String deleteEmptyRecord = "DELETE FROM TempOrderItems \n" +
                "WHERE \n" +
                "(PromoActionIdI = " + sqlText(promoAction.getId()) + " or PromoActionIdII = " + sqlText(promoAction.getId()) + ") and \n" +
                "OrderHeaderID = " + sqlText(orderHeaderId) + " and (coalesce(OrdersI, 0) + coalesce(OrdersII, 0)) = 0";
        Db.getInstance().execSQL(deleteEmptyRecord);

        // Writes each bought product's full done value from the original need sets as its
        // quantity, including units left outside complete sets.
        for (TradePromoNeedSets keyValue : promoAction.productsAvailableInGrid) {
            if (keyValue.done > 0) {
                String checkExistsNeedSets = "SELECT ID \n" +
                        "FROM TempOrderItems \n" +
                        "WHERE OrderHeaderID = " + sqlText(orderHeaderId) + " and " +
                        "      (PromoActionId" + currI + " = " + sqlText(promoAction.getId()) + " or PromoActionId" + othrI + " = " + sqlText(promoAction.getId()) + ") and " +
                        "      ProductExtID = " + sqlText(keyValue.getProductId()) + " and TradePromoReason = " + OrderReasonTypes.NEED_SET.id;
                // Reuses the ID of this promo's existing NEED_SET row for the product. A lookup
                // result of 0 leads to a new ID of max(ID) + 1.
                int idx = Db.getInstance().getDataIntValue(checkExistsNeedSets, 0);
                if (idx == 0) {
                    String sequence = "select max(ID) from TempOrderItems";
                    idx = Db.getInstance().getDataIntValue(sequence, 0);
                    idx = idx + 1;
                }

                // The remaining fields come from one existing row of the same order and product,
                // so no row is written when the order has none for it. The opposite promo column
                // keeps this promo's ID and quantity only where a row already has them; otherwise
                // it gets NULL and 0.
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

        // Relies on the counts set by calculateBenefits; benefits with a zero count write nothing.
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

                // Differs from the need-set insert only in writing the gift price to both promo
                // price columns, zero discounts and the BENEFIT reason.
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
     * Wraps the value's text as an escaped, quoted SQL literal; a null value becomes the quoted
     * text null. Numbers such as done, count and the gift price are concatenated without it.
     */
    private static String sqlText(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * For this type, multiplyUse comes only from calculateMultiply, so a direct set is rejected
     * with an IllegalArgumentException.
     */
    @Override
    public void setMultiply(TradePromoActions promoAction, int newPromoMultipleIterationsCount, String IorII, String orderHeaderId) {
        throw new IllegalArgumentException("DO NOT USET IT IN THIS TYPE PROMO " + this.getClass().getSimpleName());
    }
}
