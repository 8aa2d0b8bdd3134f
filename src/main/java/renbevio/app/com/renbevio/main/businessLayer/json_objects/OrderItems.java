/*
 * Reads unsent order lines with a positive quantity from the OrderItems table into Jackson DTOs,
 * one per row, each tagged with the current user's guid and name from RenbevioContext; instances
 * are created by getNewOrderItems, and OrderItemsList also types the lines nested in OrderHeaders.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderItems {

    private OrderItems() {

    }

    public static class OrderItemsList extends ArrayList<OrderItems> {

    }

    public static OrderItemsList getNewOrderItems() {
        OrderItemsList r = new OrderItemsList();
        Cursor res = Db.getInstance().selectSQL("SELECT ID, OrderHeaderID, ProductExtID, Quantity, Price, Discount, PromoActionId, TradePromoReason " +
                " FROM OrderItems" +
                " WHERE Quantity > 0 AND Sent = 0");
        if (res != null && res.getCount() > 0) {
            for (int i = 0; i < res.getCount(); i++) {
                res.moveToPosition(i);
                OrderItems orderItems = new OrderItems();
                orderItems.iD = res.getString(res.getColumnIndex("ID"));
                orderItems.orderHeaderID = res.getString(res.getColumnIndex("OrderHeaderID"));
                orderItems.productExtID = res.getString(res.getColumnIndex("ProductExtID"));
                orderItems.quantity = res.getFloat(res.getColumnIndex("Quantity"));
                orderItems.price = res.getDouble(res.getColumnIndex("Price"));
                orderItems.discount = res.getDouble(res.getColumnIndex("Discount"));
                orderItems.promoActionId = res.getString(res.getColumnIndex("PromoActionId"));
                orderItems.tradePromoReason = res.getInt(res.getColumnIndex("TradePromoReason"));
                // A stored 0 or NULL reason both read as 0 from getInt and become null, so the
                // JSON carries null rather than 0; a reason of 3 stays 3.
                orderItems.tradePromoReason = orderItems.tradePromoReason == 0 ? null : orderItems.tradePromoReason;
                orderItems.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
                orderItems.userName = RenbevioContext.getInstance().getUserRenbevio().getUserName();
                r.add(orderItems);
            }
        }
        if (res != null) {
            res.close();
        }
        // Returns an empty list when no line matches.
        return r;
    }

    @JsonProperty("ID")
    public String iD;

    @JsonProperty("OrderHeaderID")
    public String orderHeaderID;

    @JsonProperty("ProductExtID")
    public String productExtID;

    @JsonProperty("Quantity")
    public Float quantity;

    @JsonProperty("Price")
    public Double price;

    @JsonProperty("Discount")
    public Double discount;

    /**
     * The wire name tradePromoActionId differs from the PromoActionId column it is read from.
     */
    @JsonProperty("tradePromoActionId")
    public String promoActionId;

    @JsonProperty("tradePromoReason")
    public Integer tradePromoReason;

    @JsonProperty("UserGuid")
    public String userGuid;

    /**
     * Not set by getNewOrderItems, so it stays null in the lines built there.
     */
    @JsonProperty("ItemID")
    public String itemID;

    @JsonProperty("UserName")
    public String userName;
}
