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
import renbevio.app.com.renbevio.main.utils.Convert;

public class ActionByNOfMUnitsGetBonusHelper extends ActionBaseHelper {
    /**
     * Returns the quantity still missing to reach the next full multiple, or 0 when the grid total
     * is an exact multiple, and sets multiplyUse along the way. Example: with a required total of
     * 10, a grid sum of 23.5 gives multiplier 2, remainder 3.5 and a result of 6.5, while a grid
     * sum of 20 gives multiplier 2 and 0.
     */
    @Override
    public Double calculateMultiply(TradePromoActions model) {
       if (model.productsAvailableInGrid == null){
           throw new  IllegalArgumentException("");
       }
        double needQnt = model.getTotalQnt();
        double allInGridNotRounded = 0;
        for (TradePromoNeedSets group : model.productsAvailableInGrid) {
            // Each group's contribution is rounded to three decimals before summing, so floating
            // noise in unitCount × done does not shift the division below.
            allInGridNotRounded += Math.round(group.unitCount * group.done * 1000d)/1000d;
        }

        // The int cast truncates, so only whole multiples count toward multiplyUse.
        int multiplier = (int)(allInGridNotRounded / needQnt);
        double different = allInGridNotRounded - (multiplier * needQnt);

        model.multiplyUse = multiplier;
        // The small tolerance keeps a remainder that is only rounding error from being reported as
        // a shortfall.
        if(different > 0.0000001)
        return needQnt - different;

        return  0d;
    }

    /**
     * добавить выданые бонусы
     */
    @Override
    public void calculateBenefits(TradePromoActions model, String selectedGiftProductId) {

        // With a gift choice, only the selected product gets multiplyUse × giftQnt, truncated to
        // int, and every other benefit drops to 0; an empty selection leaves all counts as they
        // were.
        if(model.isGiftChoiseAbility()){
            //форма подарка, только выбираем количество на sku, которое выбрали в комбо боксе
            if(!TextUtils.isEmpty(selectedGiftProductId)){
                for (TradePromoBenefits b : model.getTradePromoBenefits()) {
                    if(selectedGiftProductId.equals(b.getProductId()))
                        b.count = (int)(model.multiplyUse * b.getGiftQnt());
                    else b.count = 0;
                }
            }
        } else {
            // Все бонусы подарочные, множим привычным образом
            for (TradePromoBenefits b : model.getTradePromoBenefits()) {
                b.count = (int)(model.multiplyUse * b.getGiftQnt());
            }
        }
    }

    /**
     * Passes when at least one full multiple is reached, even with a remainder left over, or when
     * nothing is bought at all, since a multiplier of 0 with no remainder gives 0 to buy.
     * Otherwise the message shows the unit label, the required total and the missing quantity
     * taken from calculateMultiply.
     */
    @Override
    public PromoActionOneActivity.PromoValidationResult validate(TradePromoActions actions, Context context) {

        double needToBuy = calculateMultiply(actions);

        PromoActionOneActivity.PromoValidationResult res = new PromoActionOneActivity.PromoValidationResult();
        if(actions.multiplyUse > 0){
            res.result = true;
        } else {
            res.result = needToBuy == 0;
            if(!res.result){

                res.errorMessage = "";
                res.errorMessage = context.getResources().getString(R.string.error_during_promo_validation_type_by_n_of_m_unit_get_bonus,
                        actions.getUnitType().shortLabel,
                        Convert.doubleUnitToStringWithS(actions.getTotalQnt()),
                        Convert.doubleUnitToStringWithS(needToBuy),
                        actions.getUnitType().shortLabel);
            }
        }
        return res;
    }

    /**
     * вернет количество товара которое нужно купить
     */
    @Override
    public double getCountNeedToBy(TradePromoActions model) {
        // Stores the required total, rounded to three decimals, in needSet and returns it.
        model.needSet = Math.round(model.getTotalQnt() * 1000d)/1000d;
        return model.needSet;
    }

    /**
     * вернет количество товара которое уже куплено
     */
    @Override
    public double getCountAlreadyBought(TradePromoActions model) {
        // Uses the same per-group rounding as calculateMultiply, so both agree on the bought
        // quantity.
        model.doneUse = 0;
        for (TradePromoNeedSets group : model.productsAvailableInGrid) {
            model.doneUse += Math.round(group.unitCount * group.done * 1000d)/1000d;
        }
        return model.doneUse;
    }

    /**
     * вернет количество товара, доступное в сетке
     */
    @Override
    public double getCountAvailableInGrid(TradePromoActions model) {
        // The same sum as the bought quantity, but over inOrder instead of done.
        model.availableInGrid = 0;
        for (TradePromoNeedSets group : model.productsAvailableInGrid) {
            model.availableInGrid+= Math.round(group.unitCount * group.inOrder * 1000d)/1000d;
        }
        return model.availableInGrid;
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
        String sql = "UPDATE TempOrderItems \n" +
                "SET Orders" + index + " = 0\n" +
                "WHERE PromoActionId" + index + " = " + promoId + " and OrderHeaderID = " + order;
        Db.getInstance().execSQL(sql);

        // Must run after the zeroing above: a row linked to this promo in either slot is dropped
        // only when both order counts, with null read as 0, are zero, so a row still counted by
        // the other slot survives.
        sql = "DELETE FROM TempOrderItems \n" +
                "WHERE \n" +
                "(PromoActionIdI = " + promoId + " or PromoActionIdII = " + promoId + ") and \n" +
                "OrderHeaderID = " + order + " and (coalesce(OrdersI, 0) + coalesce(OrdersII, 0)) = 0";
        Db.getInstance().execSQL(sql);


        // создаем новые связи и SKU для подарков
        for (TradePromoNeedSets group : model.productsAvailableInGrid) {
            if(group.done > 0){
                String productId = quote(group.getProductId());

                String selectIdSQL = "SELECT ID \n" +
                        "FROM TempOrderItems \n" +
                        "WHERE OrderHeaderID = " + order + " and " +
                        "      (PromoActionId" + secondIndex + " = " + promoId + " or PromoActionId" + index + " = " + promoId + ") and " +
                        "      ProductExtID = " + productId + " and TradePromoReason = " + OrderReasonTypes.NEED_SET.id;
                // Reuses the ID of an existing need-set row for this promo and product in either
                // slot, so INSERT OR REPLACE overwrites that row instead of adding a duplicate;
                // the 0 passed as default means none was found.
                int id = Db.getInstance().getDataIntValue(selectIdSQL, 0);
                // ид подобрали, если нет то получает максимальный и +1 к нему
                if(id == 0){
                    selectIdSQL = "select max(ID) from TempOrderItems";
                    // Falls back to one past the largest ID, or 1 when the max query returns the 0
                    // default.
                    id = Db.getInstance().getDataIntValue(selectIdSQL, 0) + 1;
                }

                // Copies the product's fields from any row of this order and product (LIMIT 1) and
                // writes this promo and group.done into the index slot. The other slot's promo id
                // and count come from a row already linked there, or null and 0 if there is none.
                // If the order has no row for the product, the SELECT yields nothing and no line
                // is written.
                sql = "INSERT OR REPLACE INTO TempOrderItems \n" +
                        "  (ID, UUID, OrderHeaderID, ProductExtID, Name, Amount, PriceI, PriceII, RowSumI, RowSumII, EAN, DiscountI, DiscountII, " +
                        "   PromoActionId" + index + ", " +
                        "   PromoActionId" + secondIndex + ", " +
                        "   Orders" + index + ", " +
                        "   Orders" + secondIndex + ", " +
                        "   TradePromoReason) " +
                        "SELECT \n" +
                        "   " + id + " as ID,  \n" +
                        "   " + getRandomUUID() + ",\n" +
                        " OrderHeaderID, ProductExtID, Name, Amount, PriceI, PriceII, RowSumI, RowSumII, EAN, DiscountI, DiscountII, " +
                        "  " + promoId + " as PromoActionId" + index + ", " +
                        "  (SELECT PromoActionId" + secondIndex +
                        "         FROM TempOrderItems" +
                        "         WHERE OrderHeaderID = " + order + " and ProductExtID = " + productId + " AND PromoActionId" + secondIndex + " = " + promoId + ") as PromoActionId" + secondIndex + ", " +
                        group.done +" as Orders" + index + ", \n" +
                        "  coalesce((SELECT Orders" + secondIndex + "" +
                        "         FROM TempOrderItems" +
                        "         WHERE OrderHeaderID = " + order + " and ProductExtID = " + productId + " AND PromoActionId" + secondIndex + " = " + promoId + "), 0) as Orders" + secondIndex + ", \n" +
                        "  " + OrderReasonTypes.NEED_SET.id + " as TradePromoReason \n" +
                        "FROM TempOrderItems\n" +
                        "WHERE OrderHeaderID = " + order + " and ProductExtID = " + productId + " " +
                        "LIMIT 1";

                Db.getInstance().execSQL(sql);
            }
        }

        // Создаем новый SKU с reason Бонус
        for (TradePromoBenefits b : model.getTradePromoBenefits()) {
            if(b.count > 0){
                String productId = quote(b.getProductId());
                //проверяем есть ли связь, если да берем ее ид
                String selectIdSQL = "SELECT ID \n" +
                        "FROM TempOrderItems \n" +
                        "WHERE OrderHeaderID = " + order + " and " +
                        "      (PromoActionId" + secondIndex + " = " + promoId + " or PromoActionId" + index + " = " + promoId + ") and " +
                        "      ProductExtID = " + productId + " and TradePromoReason = " + OrderReasonTypes.BENEFIT.id;
                int id = Db.getInstance().getDataIntValue(selectIdSQL, 0);
                // ид подобрали, если нет то получает максимальный и +1 к нему
                if(id == 0){
                    selectIdSQL = "select max(ID) from TempOrderItems";
                    id = Db.getInstance().getDataIntValue(selectIdSQL, 0) + 1;
                }

                // Follows the same copy pattern as the need-set line, but both promo prices take
                // the gift price, both discounts are zeroed and the slot's count is b.count, under
                // the BENEFIT reason. The gift product needs an existing row in the order to copy
                // from.
                sql = "INSERT OR REPLACE INTO TempOrderItems \n" +
                        "  (ID, UUID, OrderHeaderID, ProductExtID, Name, Amount, PriceI, PriceII, PricePromoI, PricePromoII, RowSumI, RowSumII, EAN, DiscountI, DiscountII, " +
                        "   PromoActionId" + index + ", " +
                        "   PromoActionId" + secondIndex + ", " +
                        "   Orders" + index + ",\n" +
                        "   Orders" + secondIndex + ", " +
                        "   TradePromoReason)" +
                        "SELECT \n" +
                        "   " + id + " as ID, \n" +
                        "   " + getRandomUUID() + ", \n" +
                        "OrderHeaderID, ProductExtID, Name, Amount, PriceI, PriceII, " + b.getGiftPrice() +
                        ", " + b.getGiftPrice() + ", RowSumI, RowSumII, EAN, 0, 0, " +
                        "  " + promoId + " as PromoActionId" + index + ", " +
                        "  (SELECT PromoActionId" + secondIndex +
                        "         FROM TempOrderItems" +
                        "         WHERE OrderHeaderID = " + order + " and ProductExtID = " + productId + " AND PromoActionId" + secondIndex + " = " + promoId + ") as PromoActionId" + secondIndex + ", " +
                        b.count +" as Orders" + index + ", \n" +
                        "  coalesce((SELECT Orders" + secondIndex + "" +
                        "         FROM TempOrderItems" +
                        "         WHERE OrderHeaderID = " + order + " and ProductExtID = " + productId + " AND PromoActionId" + secondIndex + " = " + promoId + "), 0) as Orders" + secondIndex + ", \n" +
                        "  " + OrderReasonTypes.BENEFIT.id + " as TradePromoReason \n" +
                        "FROM TempOrderItems\n" +
                        "WHERE OrderHeaderID = " + order + " and ProductExtID = " + productId + " " +
                        "LIMIT 1";

                Db.getInstance().execSQL(sql);
            }
        }
    }

    /**
     * Wraps the value's string form in single quotes, with inner quotes escaped, for the
     * concatenated SQL; a null becomes the quoted text null.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * This promo type derives its multiplier only from the grid, so a fixed multiplier is refused
     * with an IllegalArgumentException.
     */
    @Override
    public void setMultiply(TradePromoActions model, int multiply, String index, String orderId) {
        throw new  IllegalArgumentException("DO NOT USET IT IN THIS TYPE PROMO " + this.getClass().getSimpleName());
    }
}
