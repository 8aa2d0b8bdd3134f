package renbevio.app.com.renbevio.main.businessLayer.promo_actions;

import android.content.Context;
import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.main.activities.PromoActionOneActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoActions;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoNeedSets;
import renbevio.app.com.renbevio.main.dataLayer.Db;

public abstract class ActionBaseHelper {

    public abstract Object calculateMultiply(TradePromoActions promo);
    public abstract void calculateBenefits(TradePromoActions promo, String  newProductItem);

    /**
     *
     * @param promo - акция, для которой выполняется проверка
     * @param context - для получения текста сообщений
     * @return PromoValidationResult
     */
    public abstract PromoActionOneActivity.PromoValidationResult validate(TradePromoActions promo, Context context);

    /**
     * получить значение для отображения в интерфейсе - сколько нужно купить
     * @param promoAction - акция для которой делается расчет
     * @return double
     */
    public abstract double getCountNeedToBy(TradePromoActions promoAction);

    /**
     * получить значение для отображения в интерфейсе - сколько уже куплено
     * @param promoAction - акция для которой делается расчет
     * @return double
     */
    public abstract double getCountAlreadyBought(TradePromoActions promoAction);

    /**
     * Adds up done over every grid product, cutting the running total to int at each step. For
     * example, 1.5 and 1.5 give 1, then 2.
     */
    public int getCountAlreadyBoughtItems(TradePromoActions promoAction) {
        int countAlreadyBought = 0;
        for (TradePromoNeedSets tradePromoNeedSets : promoAction.productsAvailableInGrid) {
            countAlreadyBought = (int) (countAlreadyBought + tradePromoNeedSets.done);
        }

        return countAlreadyBought;
    }


    /**
     * получить значение для отображения в интерфейсе - сколько доступно в заказе
     * @param promoAction - акция для которой делается расчет
     * @return double
     */
    public abstract double getCountAvailableInGrid(TradePromoActions promoAction);

    /**
     * обновление информации по акции в заказе. Сначала сбрасывает количество по акции к 0 и удаляет пустые записи tempOrderItems,
     * потом записывает в tempOrderItems позиции набора и бонусы акции
     * @param promoAction - акция для которой делается расчет
     * @param iOrII - суффикс колонок (I или II)
     * @param orderHeaderId - id заголовка заказа
     */
    public abstract void updateInDb(TradePromoActions promoAction, String iOrII, String orderHeaderId);


    /**
     * обнуление заказов и скидок по акции и удаление пустых записей из TempOrderItems
     * @param promoAction - акция для которой выполняется расчет
     * @param iOrII - суффикс колонок (I или II)
     * @param orderHeaderId - id заголовка заказа
     */
    public void delete(TradePromoActions promoAction, String iOrII, String orderHeaderId) {
        // Only rows linked to this promo through the given suffix are zeroed. Rows linked through
        // the other suffix keep their orders.
        String sqlUpdateOnI = "UPDATE TempOrderItems \n" +
                "SET Orders" + iOrII + " = 0, Discount" + iOrII + " = 0 \n" +
                "WHERE PromoActionId" + iOrII + " = " + sqlText(promoAction.getId()) + " and OrderHeaderID = " + sqlText(orderHeaderId);
        Db.getInstance().execSQL(sqlUpdateOnI);

        // Must run after the update. It drops rows of this promo, under either suffix, whose two
        // order columns sum to 0 (null counts as 0), so rows that still hold orders in the other
        // column set survive.
        String mSql = "DELETE FROM TempOrderItems \n" +
                "WHERE \n" +
                "(PromoActionIdI = " + sqlText(promoAction.getId()) + " or PromoActionIdII = " + sqlText(promoAction.getId()) + ") and \n" +
                "OrderHeaderID = " + sqlText(orderHeaderId) + " and (coalesce(OrdersI, 0) + coalesce(OrdersII, 0)) = 0";
        Db.getInstance().execSQL(mSql);

    }

    /**
     * Wraps the value as a quoted SQL string literal. String.valueOf turns null into the text
     * 'null'.
     */
    private static String sqlText(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Устанавливаем кратность промо действию
     *
     * @param promoAction
     * @param newPromoMultipleIterationsCount
     */
    public abstract void setMultiply(TradePromoActions promoAction, int newPromoMultipleIterationsCount, String IorII, String orderHeaderId);

    /**
     * SQL-выражение для генерации случайного UUID
     *
     * @return выражение для подстановки в запрос
     */
    public static String getRandomUUID() {
        // Returns SQL text, not a value, so every evaluation inside a query makes a new id. The
        // third group starts with '4' and the fourth with one of A, B, 8 or 9. lower() covers the
        // whole 8-4-4-4-12 string.
        String QUERRY = "(lower(hex( randomblob(4)) " +
                "|| '-' || hex( randomblob(2)) " +
                "|| '-' || '4' || substr( hex( randomblob(2)), 2) " +
                "|| '-' || substr('AB89', 1 + (abs(random()) % 4) , 1)  || substr(hex(randomblob(2)), 2) " +
                "|| '-' || hex(randomblob(6))))";
        return QUERRY;
    }
}
