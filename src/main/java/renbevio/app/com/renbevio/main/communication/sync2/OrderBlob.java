/*
 * Loads a visit's unsent orders from the local database and turns each one into an object that
 * Gson can serialize for upload. getAllNewNotSendDocumentsForBlobByVisitID selects the order
 * headers that have Sent = 0 and at least one item row. It copies each header's columns into an
 * OrderBlob and then runs a second query per header to fill that order's orderItems. The
 * @SerializedName keys are lower camel case and often differ from the column names they are read
 * from. Errors are printed and swallowed, so the caller gets whatever was read before the failure,
 * possibly an empty list.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;

import java.util.ArrayList;

/**
 * One order header with its item lines, as placed in the upload payload. All fields are public and
 * are assigned directly by the loader below.
 */
public class OrderBlob {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("code")
    public String code;

    @Expose
    @SerializedName("twinId")
    public String twinId;

    @Expose
    @SerializedName("employeeId")
    public String employeeId;

    @Expose
    @SerializedName("createDate")
    public String createDate;

    @Expose
    @SerializedName("docDate")
    public String docDate;

    @Expose
    @SerializedName("delayLimit")
    public Integer delayLimit;

    @Expose
    @SerializedName("docSum")
    public Double docSum;

    @Expose
    @SerializedName("docTaxSum")
    public Double docTaxSum;

    @Expose
    @SerializedName("totalSum")
    public Double totalSum;

    @Expose
    @SerializedName("prepSum")
    public Double prepSum;

    @Expose
    @SerializedName("priceHeaderId")
    public String priceHeaderId;

    @Expose
    @SerializedName("comments")
    public String comments;

    @Expose
    @SerializedName("rgb")
    public String rgb;

    @Expose
    @SerializedName("payment")
    public String payment;

    @Expose
    @SerializedName("visitId")
    public String visitId;

    @Expose
    @SerializedName("warehouseId")
    public String warehouseId;

    @Expose
    @SerializedName("promoDiscountSum")
    public Double promoDiscountSum;

    @Expose
    @SerializedName("deliveryTimeFrom")
    public String deliveryTimeFrom;

    @Expose
    @SerializedName("deliveryTimeTo")
    public String deliveryTimeTo;

    @Expose
    @SerializedName("contactExtId")
    public String contactExtId;

    @Expose
    @SerializedName("pairedPromoOrderId")
    public String pairedPromoOrderId;

    /**
     * Unlike the boxed fields, this primitive can never be null, so it is always present in the
     * JSON with at least 0.
     */
    @Expose
    @SerializedName("isPromoOrder")
    public int isPromoOrder;

    @Expose
    @SerializedName("orderItems")
    public ArrayList<OrderItem> orderItems;

    /**
     * One item line of an order. Its promoActionId field goes out under the key tradePromoActionId
     * but is read from the PromoActionId column.
     */
    public static class OrderItem {

        @Expose
        @SerializedName("id")
        public String id;

        @Expose
        @SerializedName("productId")
        public String productId;

        @Expose
        @SerializedName("quantity")
        public Float quantity;

        @Expose
        @SerializedName("price")
        public Double price;

        @Expose
        @SerializedName("discount")
        public Double discount;

        @Expose
        @SerializedName("tradePromoActionId")
        public String promoActionId;

        /**
         * This is boxed so the loader can set it to null. Gson's default settings then leave the
         * key out.
         */
        @Expose
        @SerializedName("tradePromoReason")
        public Integer tradePromoReason;
    }

    /**
     * A named list type returned by the loader. It adds nothing to ArrayList.
     */
    public static class OrdersList extends ArrayList<OrderBlob> {

    }

    /**
     * Returns an empty list when no header matches or when the outer query fails before any row is
     * read. A null visitId becomes the text null inside the quotes, so it matches only rows whose
     * VisitID is that text.
     */
    public static OrdersList getAllNewNotSendDocumentsForBlobByVisitID(String visitId) {
        OrdersList ordersList = new OrdersList();

        // quotes are doubled so the value stays inside the SQL string literal
        String safeVisitId = visitId == null ? null : visitId.replace("'", "''");
        // The count subquery keeps only headers with one or more item rows. OrderHeadersBlob takes
        // the headers with zero items, so each unsent header of a visit falls into exactly one of
        // the two lists.
        String sql = String.format("select oh.* from OrderHeaders oh where oh.Sent = 0 and (select count(*) from OrderItems where OrderHeaderID = oh.ID) > 0 and VisitID='" + safeVisitId + "';");
        RenbevioCursorWrapper cw = null;

        try {
            cw = new RenbevioCursorWrapper(sql);

            if (cw.moveToFirst()) {
                do {
                    OrderBlob ob = new OrderBlob();

                    ob.id = cw.getString("ID");
                    ob.code = cw.getString("Code");
                    ob.twinId = cw.getString("TwinID");
                    ob.employeeId = cw.getString("EmployeeExtID");
                    ob.createDate = cw.getString("CreateDate");
                    ob.docDate = cw.getString("DocDate");
                    ob.delayLimit = cw.getInt("DelayLimit");
                    ob.docSum = cw.getDouble("DocSum");
                    ob.docTaxSum = cw.getDouble("DocTaxSum");
                    ob.totalSum = cw.getDouble("TotalSum");
                    ob.prepSum = cw.getDouble("PrepSum");
                    ob.priceHeaderId = cw.getString("PriceHeaderExtID");
                    ob.comments = cw.getString("Comments");
                    ob.rgb = cw.getString("RGB");
                    ob.payment = cw.getString("Payment");
                    ob.visitId = cw.getString("VisitID");
                    ob.warehouseId = cw.getString("WarehouseExtID");
                    ob.promoDiscountSum = cw.getDouble("PromoDiscountSum");
                    ob.deliveryTimeFrom = cw.getString("DeliveryTimeFrom");
                    ob.deliveryTimeTo = cw.getString("DeliveryTimeTo");
                    ob.contactExtId = cw.getString("ContactExtID");
                    ob.pairedPromoOrderId = cw.getString("pairedPromoOrderId");
                    ob.isPromoOrder = cw.getInt("IsPromoOrder");
                    // The list is created before the item query runs. A header whose items cannot
                    // be read is therefore still sent, with an empty or partial list.
                    ob.orderItems = new ArrayList<>();

                    // Quotes are doubled here as well. For example, an ID of A'1 ends up in the
                    // query as 'A''1'.
                    String safeOrderId = ob.id == null ? null : ob.id.replace("'", "''");
                    String sql2 = String.format("select * from OrderItems where OrderHeaderID = '" + safeOrderId + "'");
                    RenbevioCursorWrapper cw2 = null;

                    // The inner try is scoped to one header, so a failure while reading items is
                    // printed and the loop carries on with the next header.
                    try {
                        cw2 = new RenbevioCursorWrapper(sql2);

                        if (cw2.moveToFirst()) {
                            do {
                                OrderItem oi = new OrderItem();

                                oi.id = cw2.getString("ID");
                                oi.productId = cw2.getString("ProductExtID");
                                oi.quantity = cw2.getFloat("Quantity");
                                oi.price = cw2.getDouble("Price");
                                oi.discount = cw2.getDouble("Discount");
                                oi.promoActionId = cw2.getString("PromoActionId");
                                oi.tradePromoReason = cw2.getInt("TradePromoReason");

                                // a zero reason is sent as absent
                                oi.tradePromoReason = (oi.tradePromoReason == 0) ? null : oi.tradePromoReason;

                                ob.orderItems.add(oi);
                            } while (cw2.moveToNext());
                        }

                        cw2.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        // The finally block closes the item cursor even when reading throws part
                        // way through.
                        if (cw2 != null) cw2.close();
                    }

                    // The header is added only after its item query has finished, whether or not
                    // that query succeeded.
                    ordersList.add(ob);
                } while (cw.moveToNext());
            }

            cw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The finally block closes the header cursor even when an exception leaves the loop
            // early.
            if (cw != null) cw.close();
        }

        return ordersList;
    }
}
