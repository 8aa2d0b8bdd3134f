/*
 * Jackson DTO for an order with its line items, mapping each public field to a camelCase JSON
 * name; field auto-detection is on, getters and setters are ignored, and unknown incoming
 * properties are skipped. OrdersList gives a concrete list type for whole arrays of orders.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Fields are picked up whatever their visibility, while getters and setters play no part in
 * mapping.
 */
@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Order {
    @JsonProperty("id")
    public String id;
    @JsonProperty("orderItems")
    public ArrayList<OrderItem> orderItems;
    @JsonProperty("contactExtId")
    public String contactExtId;
    @JsonProperty("code")
    public String code;
    @JsonProperty("comments")
    public String comments;
    @JsonProperty("createDate")
    public String createDate;
    @JsonProperty("delayLimit")
    public Integer delayLimit;
    @JsonProperty("deliveryTimeFrom")
    public String deliveryTimeFrom;
    @JsonProperty("deliveryTimeTo")
    public String deliveryTimeTo;
    @JsonProperty("docDate")
    public String docDate;
    @JsonProperty("docSum")
    public Double docSum;
    @JsonProperty("docTaxSum")
    public Double docTaxSum;
    @JsonProperty("employeeId")
    public String employeeId;
    @JsonProperty("payment")
    public String payment;
    @JsonProperty("prepSum")
    public Double prepSum;
    @JsonProperty("priceHeaderId")
    public String priceHeaderId;
    @JsonProperty("rgb")
    public String rgb;
    @JsonProperty("totalSum")
    public Double totalSum;
    @JsonProperty("twinId")
    public String twinId;
    @JsonProperty("visitId")
    public String visitId;
    @JsonProperty("warehouseId")
    public String warehouseId;
    @JsonProperty("promoDiscountSum")
    public Double promoDiscountSum;

    /**
     * These two use capitalized wire names, unlike the camelCase fields above.
     */
    @JsonProperty("PairedPromoOrderId")
    public String pairedPromoOrderId;
    /**
     * Primitive int, so a missing IsPromoOrder reads as 0 while the boxed numeric fields read as
     * null.
     */
    @JsonProperty("IsPromoOrder")
    public int isPromoOrder;

    public Order(){}

    public static class OrdersList extends ArrayList<Order>{}

    /**
     * One order line; promoActionId travels under the name tradePromoActionId, and boxed types let
     * an absent quantity, price or discount stay null.
     */
    public static class OrderItem {
        @JsonProperty("id")
        public String id;
        @JsonProperty("productId")
        public String productId;
        @JsonProperty("quantity")
        public Float quantity;
        @JsonProperty("price")
        public Double price;
        @JsonProperty("discount")
        public Double discount;
        @JsonProperty("tradePromoActionId")
        public String promoActionId;
        @JsonProperty("tradePromoReason")
        public Integer tradePromoReason;
    }
}
