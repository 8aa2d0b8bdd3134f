/*
 * Replaces the stored trade promotions: each action with its need sets and benefits. The three
 * tables go through VacuumTablesScript first, the list is flattened into Object arrays, and all
 * rows are then written in one transaction. endTransaction sits in a finally block, so no insert
 * is kept unless setTransactionSuccessful was reached. Need-set and benefit rows carry their
 * action's id as promoActionId.
 */
package renbevio.app.com.renbevio.main.businessLayer.helpers;

import android.database.sqlite.SQLiteDatabase;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoActions;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoBenefits;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoNeedSets;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.List;

public class TradePromoActionsH {

    public static void insert(List<?> data) {

        // These three calls run before the try block, so an exception from them is not printed
        // here.
        VacuumTablesScript.vacuumTable("TradePromoActions");
        VacuumTablesScript.vacuumTable("TradePromoNeedSets");
        VacuumTablesScript.vacuumTable("TradePromoBenefits");

        // Any exception is printed and thrown on, so the caller reports the failed load.
        try {

            List<TradePromoActions> tradePromoActionsList = (List<TradePromoActions>) data;

            ArrayList<Object[]> tPAData = new ArrayList<>();
            ArrayList<Object[]> tPNSData = new ArrayList<>();
            ArrayList<Object[]> tPBData = new ArrayList<>();


            for (TradePromoActions tradePromoAction : tradePromoActionsList) {

                // The order must match the TradePromoActions column list. Unlike the string arrays
                // in the other helpers, these values keep their Java types and execSQL binds each
                // one by its type. The gift choice flag is stored as 1 or 0, and numeric fields
                // pass through Convert.validFloatStr first.
                Object[] tpa = {tradePromoAction.getId(),
                        tradePromoAction.getName(),
                        tradePromoAction.getStartDate(),
                        tradePromoAction.getEndDate(),
                        tradePromoAction.getExtId(),
                        tradePromoAction.getDescription(),
                        tradePromoAction.getType(),
                        Convert.validFloatStr(tradePromoAction.getNeedBuy()),
                        Convert.validFloatStr(tradePromoAction.getTotalQnt()),
                        tradePromoAction.isGiftChoiseAbility() ? 1 : 0,
                        tradePromoAction.getPriority()
                };
                tPAData.add(tpa);

                for (TradePromoNeedSets promoNeedSet : tradePromoAction.getTradePromoNeedSets()) {
                    Object[] tpns = {tradePromoAction.getId(),
                            promoNeedSet.getProductId(),
                            Convert.validFloatStr(promoNeedSet.getNeedOrder())

                    };
                    tPNSData.add(tpns);
                }

                for (TradePromoBenefits promoBenefits : tradePromoAction.getTradePromoBenefits()) {
                    Object[] tpb = {tradePromoAction.getId(),
                            promoBenefits.getProductId(),
                            Convert.validFloatStr(promoBenefits.getDiscount()),
                            Convert.validFloatStr(promoBenefits.getGiftPrice()),
                            Convert.validFloatStr(promoBenefits.getGiftQnt())
                    };
                    tPBData.add(tpb);
                }
            }

            SQLiteDatabase database = Db.getInstance().getWritableDatabase();
            // The transaction begins only after all rows are built, so a failure while reading the
            // list leaves no transaction open.
            database.beginTransaction();
            try {


            for (Object[] data1 : tPAData) {
                Db.getInstance().getWritableDatabase().execSQL("INSERT OR REPLACE INTO TradePromoActions (id, Name, StartDate, EndDate, ExtId, Description, Type, NeedBuy, TotalQnt, GiftChoiseAbility, Priority)" +
                        " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", data1);
            }

            for (Object[] data2 : tPNSData) {
                Db.getInstance().getWritableDatabase().execSQL("INSERT OR REPLACE INTO TradePromoNeedSets (promoActionId, productId, needOrder)" +
                        "values (?, ?, ?)", data2);
            }

            for (Object[] data3 : tPBData) {
                Db.getInstance().getWritableDatabase().execSQL("INSERT OR REPLACE INTO TradePromoBenefits (promoActionId, productId, discount, giftPrice, giftQnt) " +
                "values (?, ?, ?, ?, ?)", data3);
            }


            database.setTransactionSuccessful();
            } finally {
                // This ends the transaction on every path. When an insert throws before
                // setTransactionSuccessful, all inserts of this load are rolled back.
                database.endTransaction();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The catch is over Exception, yet the method declares no throws clause. Java allows
            // this rethrow because the try block throws only unchecked exceptions.
            throw e;
        }

    }
}
