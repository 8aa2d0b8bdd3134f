/*
 * Grants discounts once a required number of distinct products have each been bought in at least
 * their needed quantity. calculateMultiply works on copies of the grid: each round it takes the
 * products with the most bought quantity left, counts how many full rounds fit into multiplyUse,
 * and returns what stays unused. validate fails when anything is left over. setMultiply works the
 * other way: from a given multiplier it sets each group's done, then runs updateInDb, which writes
 * need-set lines for this promo's slot and puts the benefit discount on them.
 */
package renbevio.app.com.renbevio.main.businessLayer.promo_actions;

import android.content.Context;
import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PromoActionOneActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoActions;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoBenefits;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoNeedSets;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.enums.OrderReasonTypes;

import java.util.ArrayList;
import java.util.Collections;

public class ActionByNofMUniqueGetDiscountForThemHelper extends ActionBaseHelper {
    /**
     * Returns the leftover quantities after as many rounds as possible and sets multiplyUse to the
     * round count. Example: with 2 products needed, need 1 each, and done A=3, B=2, C=1, the
     * rounds take A and B, then A and B, then A and C. That leaves everything at 0, so multiplyUse
     * is 3 and the result is empty.
     */
    @Override
    public ArrayList<TradePromoNeedSets> calculateMultiply(TradePromoActions model) {
       if (model.productsAvailableInGrid == null){
           // не скидывали данные для расчетов
           throw new  IllegalArgumentException("productsAvailableInGrid == null");
       }

        // The required number of distinct products is rounded from a double to a whole count.
        int neeQntProduct = (int)Math.round(model.getNeedBuy());
        ArrayList<TradePromoNeedSets> lostedItem = new ArrayList<>();

        // нулевых товаров скидка не нужна
        if(neeQntProduct <= 0){
            model.multiplyUse = 0;
            // In this case the grid list itself is returned, not a list of leftovers.
            return model.productsAvailableInGrid;
        }

        ArrayList<TradePromoNeedSets> available = new ArrayList<>();
        // The copies carry only productId, done, name and needOrder, so the loop below can
        // subtract from done without changing the model's groups.
        for (TradePromoNeedSets item : model.productsAvailableInGrid) {
            TradePromoNeedSets sets = new TradePromoNeedSets();
            sets.setProductId(item.getProductId());
            sets.done = item.done;
            sets.name = item.name;
            sets.setNeedOrder(item.getNeedOrder());

            available.add(sets);
        }

        model.multiplyUse = 0;
        while (true){
            ArrayList<TradePromoNeedSets> setsUse = new ArrayList<>();
            int countUse = 0;

            // Re-sorting each round by remaining done, largest first, uses the products with the
            // most left first, which spreads the rounds across products.
            sort(available);
            for (TradePromoNeedSets s : available) {
                if(countUse >= neeQntProduct)
                    break;
                // A product qualifies only if what is left still covers its needOrder; at most
                // neeQntProduct products are taken per round.
                if(s.done >= s.getNeedOrder()){
                    setsUse.add(s);
                    countUse ++;
                }
            }

            // A round counts only when exactly the required number of products qualified;
            // otherwise the loop ends with multiplyUse at the last full count.
            if(countUse == neeQntProduct){
                // по количеству sku можем сделать еще мультишаг
                model.multiplyUse += 1;
                for (TradePromoNeedSets s : setsUse) {
                    s.done -= s.getNeedOrder();
                }
            } else
                break;
        }

        // Leftovers are new objects holding only productId, done and name for products with
        // quantity still unused.
        for (TradePromoNeedSets group : available) {
            if(group.done > 0){
                TradePromoNeedSets lost = new TradePromoNeedSets();
                lost.setProductId(group.getProductId());
                lost.done = group.done;
                lost.name = group.name;

                lostedItem.add(lost);
            }

        }

        return lostedItem;
    }

    /**
     * Sorts descending by done; Collections.sort is stable, so ties keep their previous order.
     */
    private void sort(ArrayList<TradePromoNeedSets> sets){
        Collections.sort(sets, (x, y) -> Double.compare(x.done, y.done) * -1);
    }

    /**
     * добавить выданые бонусы
     */
    @Override
    public void calculateBenefits(TradePromoActions model, String selectedGiftProductId) {
        // Every benefit scales with multiplyUse, truncated to int; selectedGiftProductId plays no
        // part here.
        for (TradePromoBenefits bonus : model.getTradePromoBenefits()) {
            // для каждого бонуса калькулируем его количество
            bonus.count = (int)(model.multiplyUse * bonus.getGiftQnt());
        }
    }

    @Override
    public PromoActionOneActivity.PromoValidationResult validate(TradePromoActions actions, Context context) {
        ArrayList<TradePromoNeedSets> losted = calculateMultiply(actions);

        PromoActionOneActivity.PromoValidationResult res = new PromoActionOneActivity.PromoValidationResult();
        // Any leftover fails validation, even when multiplyUse is positive.
        res.result = losted == null || losted.size() == 0;
        if(!res.result){
            res.errorMessage = "";
            // Each leftover becomes a bullet line with its rounded quantity and name. The list is
            // then wrapped in the message together with the needed product count and the
            // multiplier reached.
            for (TradePromoNeedSets lost : losted) {
                res.errorMessage += "\u2022 " + Math.round(lost.done) + " " + context.getString(R.string.items) + " - " + lost.name + "\n";
            }
            res.errorMessage = context.getResources().getString(R.string.error_during_promo_validation_type_by_all_get_discount, Math.round(getCountNeedToBy(actions)) + "", actions.multiplyUse + "", res.errorMessage);
        }
        return res;
    }

    /**
     * вернет количество товара которое нужно купить
     */
    @Override
    public double getCountNeedToBy(TradePromoActions model) {
        // needSet keeps the unrounded value, while the return value is rounded to a whole count.
        model.needSet = model.getNeedBuy();
        return (int)Math.round(model.needSet);
    }

    /**
     * вернет количество товара которое уже куплено
     */
    @Override
    public double getCountAlreadyBought(TradePromoActions model) {
        model.doneUse = 0;
        if((int)Math.round(model.getNeedBuy()) <=  0)
            return 0;

        for (TradePromoNeedSets group : model.productsAvailableInGrid) {
            // Counts products with anything bought, not quantities, and reports 0 when no products
            // are required.
            if(group.done > 0){
                model.doneUse += 1;
            }
        }
        return (int)model.doneUse;
    }

    /**
     * вернет количество товара, доступное в сетке
     */
    @Override
    public double getCountAvailableInGrid(TradePromoActions model) {
        model.availableInGrid = 0;
        for (TradePromoNeedSets group : model.productsAvailableInGrid) {
            // Sums inOrder without rounding; the return value is truncated to a whole number.
            model.availableInGrid+= group.inOrder;
        }
        return (int)model.availableInGrid;
    }

    /**
     * Обновит в базе связи и новую запись
     */
    @Override
    public void updateInDb(TradePromoActions model, String index, String orderId) {
        String secondIndex = index.equals("I") ? "II" : "I";
        String promoId = quote(model.getId());
        String order = quote(orderId);

        // удаляем с прошлого времени все сохраненные связи
        delete(model, index, orderId);

        // создаем новые связи и SKU для подарков
        for (TradePromoNeedSets group : model.productsAvailableInGrid) {
            if(group.done > 0){
                String productId = quote(group.getProductId());
                // This lookup does not filter by reason, so any row of this promo and product, in
                // either slot, is reused by ID.
                String selectIdSQL = "SELECT ID \n" +
                        "FROM TempOrderItems \n" +
                        "WHERE OrderHeaderID = " + order + " and " +
                        "      (PromoActionId" + secondIndex + " = " + promoId + " or PromoActionId" + index + " = " + promoId + ") and " +
                        "      ProductExtID = " + productId;
                int id = Db.getInstance().getDataIntValue(selectIdSQL, 0);
                String uuid = Db.getInstance().getDataStringValue("SELECT UUID \n" +
                        "FROM TempOrderItems \n" +
                        "WHERE OrderHeaderID = " + order + " and " +
                        "      (PromoActionId" + secondIndex + " = " + promoId + " or PromoActionId" + index + " = " + promoId + ") and " +
                        "      ProductExtID = " + productId, null);

                // ид подобрали, если нет то получает максимальный и +1 к нему
                if(id == 0){
                    selectIdSQL = "select max(ID) from TempOrderItems";
                    id = Db.getInstance().getDataIntValue(selectIdSQL, 0) + 1;
                }


                // When a UUID was found, the source row is pinned to it and its UUID column is
                // copied, so the replaced line keeps its identity; otherwise getRandomUUID
                // supplies one. ORDER BY the other slot's promo id DESC puts rows with that slot
                // filled ahead of rows where it is null, because SQLite sorts null lowest.
                String sql = "INSERT OR REPLACE INTO TempOrderItems \n" +
                        "  (ID, UUID, OrderHeaderID, ProductExtID, Name, Amount, PriceI, PriceII, RowSumI, RowSumII, EAN, DiscountI, DiscountII, \n" +
                        "   PromoActionId" + index + ", \n" +
                        "   PromoActionId" + secondIndex + ", \n" +
                        "   Orders" + index + ", \n" +
                        "   Orders" + secondIndex + ", \n" +
                        "   TradePromoReason) \n" +
                        "SELECT \n" +
                        "   " + id + " as ID,  \n" +
                        "   " + (uuid != null ? "UUID" : getRandomUUID()) + " as UUID,\n" +
                        " OrderHeaderID, ProductExtID, Name, Amount, PriceI, PriceII, RowSumI, RowSumII, EAN, DiscountI, DiscountII, \n" +
                        "  " + promoId + " as PromoActionId" + index + ", \n" +
                        "  (SELECT PromoActionId" + secondIndex + " \n" +
                        "        FROM TempOrderItems \n" +
                        "        WHERE OrderHeaderID = " + order + " and ProductExtID = " + productId + " AND PromoActionId" + secondIndex + " = " + promoId + ") as PromoActionId" + secondIndex + ", \n" +
                        group.done +" as Orders" + index + ", \n" +
                        "  coalesce((SELECT Orders" + secondIndex + " \n" +
                        "        FROM TempOrderItems \n" +
                        "        WHERE OrderHeaderID = " + order + " and ProductExtID = " + productId + " AND PromoActionId" + secondIndex + " = " + promoId + "), 0) as Orders" + secondIndex + ", \n" +
                        "  " + OrderReasonTypes.NEED_SET.id + " as TradePromoReason \n" +
                        "FROM TempOrderItems\n" +
                        "WHERE OrderHeaderID = " + order + " and ProductExtID = " + productId + " \n" +
                        (uuid != null ? " AND UUID = " + quote(uuid) + " " : "") +
                        "ORDER BY PromoActionId" + secondIndex + " DESC \n" +
                        "LIMIT 1";

                Db.getInstance().execSQL(sql);
            }
        }

        // Находим текущие бонусы и добавляем discount
        for (TradePromoBenefits b : model.getTradePromoBenefits()) {
           // Only rows already linked to this promo in the index slot get the discount, so a
           // benefit product needs a need-set line from the loop above.
           String sql = "UPDATE TempOrderItems " +
                   "SET Discount" + index + " = " + b.getDiscount()+", \n" +
                   "TradePromoReason = " + OrderReasonTypes.NEED_SET.id + " \n" +
                   "WHERE OrderHeaderID = " + order + " AND " +
                   "ProductExtID = " + quote(b.getProductId()) + " AND " +
                   "PromoActionId" + index + " = " + promoId;

            Db.getInstance().execSQL(sql);
        }
    }

    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }



    @Override
    public void setMultiply(TradePromoActions model, int multiply, String index, String orderId) {
        // создаем связи и записи скидок, подарков
        model.multiplyUse = multiply;
        for (TradePromoNeedSets group : model.productsAvailableInGrid) {
            // done must be set before updateInDb, which writes group.done and skips groups at 0;
            // for example, needOrder 2 and multiply 3 gives done 6.
            group.done = group.getNeedOrder() * multiply;
        }

        // Refreshes needSet and doneUse on the model to match the new done values.
        getCountNeedToBy(model);
        getCountAlreadyBought(model);

        updateInDb(model, index, orderId);
    }
}
