/*
 * Stores downloaded order headers with their line items in SQLite, and reads back local orders
 * that still wait to be sent. insert turns every header and each of its items into string rows,
 * then writes headers first and items second, both in one transaction. Downloaded rows are marked
 * Sent = 1. getAllNewNotSendDocuments selects headers with Sent = 0 that own at least one item,
 * and runs a second query per header to attach its items. The two methods share only the
 * OrderHeaders and OrderItems tables.
 */
package renbevio.app.com.renbevio.main.businessLayer.helpers;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import renbevio.app.com.renbevio.main.businessLayer.Document;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Order;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrderHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrderItems;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;
import java.util.List;

public class OrdersH {
    public static void insert(List<?> objects) {
        // Runs the table script on OrderHeaders before any row is built; only that table is
        // passed, not OrderItems.
        VacuumTablesScript.vacuumTable("OrderHeaders");
        System.out.println("START INSERT OrderHeaders");
        long start = System.currentTimeMillis();
        ArrayList<String[]> headerList = new ArrayList<>();
        ArrayList<String[]> itemsList = new ArrayList<>();
        // Unchecked cast: each element is read as OrderHeaders, so a list of another type throws
        // ClassCastException inside the loop, before the database is touched.
        List<OrderHeaders> headers = (List<OrderHeaders>) objects;
        for (OrderHeaders header : headers) {
            // Values follow the column order of the OrderHeaders insert below. Null fields become
            // empty strings and sums become their text, so 12.5 gives "12.5". ExtStatus gets the
            // string resource for state 'S' and EmployeeExtID gets the current user's guid. The
            // six constants fill DelayLimit, DocTaxSum, PrepSum, Sent = 1, DeliveryTimeFrom and
            // DeliveryTimeTo.
            headerList.add(new String[]{header.iD != null ? header.iD : "", header.twinID != null ? header.twinID : "", header.docTypeID != null ? header.docTypeID : "", header.createDate != null ? header.createDate : "", header.docDate != null ? header.docDate : "", header.docSum != null ? header.docSum + "" : "", header.totalSum != null ? header.totalSum + "" : "", header.priceHeaderExtID != null ? header.priceHeaderExtID : "", header.comments != null ? header.comments : "", header.rGB != null ? header.rGB : "", header.warehouseExtID != null ? header.warehouseExtID : "", header.contactExtID != null ? header.contactExtID : "", RenbevioContext.getInstance().getContext().getResources().getString(Document.getDocReadableStateResId('S')), RenbevioContext.getInstance().getUserRenbevio().getUserGuid(),"0","0","0","1","0","0"});

            // orderItems is iterated without a null check, so every header needs a list, even an
            // empty one.
            for (OrderItems item : header.orderItems) {
                // Item values follow the OrderItems column order: item.itemID fills ID, the parent
                // header's iD fills OrderHeaderID and item.iD fills ProductExtID. Then come
                // quantity, Discount fixed at 0, price, an empty PromoActionId and Sent = 1.
                itemsList.add(
                        new String[]{item.itemID != null ? item.itemID : "",
                        header.iD != null ? header.iD : "",
                        item.iD != null ? item.iD : "",
                        item.quantity != null ? item.quantity + "" : "",
                        "0",
                        item.price != null ? item.price + "" : "",
                        "",
                        "1"});
            }
        }

        SQLiteDatabase database = Db.getInstance().getWritableDatabase();
        // Headers and items are committed together only when endTransaction runs after
        // setTransactionSuccessful.
        database.beginTransaction();
        // INSERT OR REPLACE makes a row that clashes with an existing one on a unique key replace
        // it instead of failing; the 20 columns match the 20 values of each header array.
        SQLiteStatement insertStatement = database.compileStatement("INSERT OR REPLACE INTO OrderHeaders (id, twinId, docTypeId, createDate, docDate, docSum, totalSum, PriceHeaderExtID, comments, rgb, warehouseExtId, contactExtId, ExtStatus, EmployeeExtID, DelayLimit, DocTaxSum, PrepSum, Sent,DeliveryTimeFrom, DeliveryTimeTo) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?)");
        for (String[] rowItems : headerList) {
            // Every value is bound as text, and the array length has to match the placeholder
            // count.
            insertStatement.bindAllArgsAsStrings(rowItems);
            insertStatement.executeInsert();
            insertStatement.clearBindings();
        }
        insertStatement.close();
        // Items are written only after all headers, inside the same transaction.
        insertStatement = database.compileStatement("INSERT OR REPLACE INTO OrderItems (ID, OrderHeaderID, ProductExtID, Quantity, Discount, Price, PromoActionId, Sent) values (?, ?, ?, ?, ?, ?, ?, ?)");
        for (String[] rowItems : itemsList) {
            insertStatement.bindAllArgsAsStrings(rowItems);
            insertStatement.executeInsert();
            insertStatement.clearBindings();
        }

        insertStatement.close();

        database.setTransactionSuccessful();
        database.endTransaction();

        // Integer division truncates, so 1999 ms logs as 1 sec.
        System.out.println("END OrderHeaders: duration - " + (System.currentTimeMillis() - start) / 1000 + " sec");
    }


    /**
     * Returns a list that is never null and is empty when nothing matches; a failure while reading
     * headers is printed, and the orders built so far are returned.
     */
    public static ArrayList<Order> getAllNewNotSendDocuments() {
        Order.OrdersList orderList = new Order.OrdersList();

        // Skips headers already marked sent and headers with no OrderItems row; String.format gets
        // no arguments here, so the text is used as written.
        String queryOrderHeaders = String.format("select oh.* from OrderHeaders oh where oh.Sent = 0 and " +
                "(select count(*) from OrderItems where OrderHeaderID = oh.ID) > 0");

        RenbevioCursorWrapper c = null;
        RenbevioCursorWrapper cItems = null;
        try {
            c = new RenbevioCursorWrapper(queryOrderHeaders);
            if (c.moveToFirst()) {
                do {
                    Order order = new Order();
                    order.id = c.getString("ID");
                    order.code = c.getString("Code");
                    order.twinId = c.getString("TwinID");

                    order.employeeId = c.getString("EmployeeExtID");
                    order.createDate = c.getString("CreateDate");
                    order.docDate = c.getString("DocDate");
                    order.delayLimit = c.getInt("DelayLimit");
                    order.docSum = c.getDouble("DocSum");
                    order.docTaxSum = c.getDouble("DocTaxSum");
                    order.totalSum = c.getDouble("TotalSum");
                    order.prepSum = c.getDouble("PrepSum");
                    order.priceHeaderId = c.getString("PriceHeaderExtID");
                    order.comments = c.getString("Comments");
                    order.rgb = c.getString("RGB");
                    order.payment = c.getString("Payment");
                    order.visitId = c.getString("VisitID");
                    order.warehouseId = c.getString("WarehouseExtID");
                    order.promoDiscountSum = c.getDouble("PromoDiscountSum");
                    order.deliveryTimeFrom = c.getString("DeliveryTimeFrom");
                    order.deliveryTimeTo = c.getString("DeliveryTimeTo");
                    order.contactExtId = c.getString("ContactExtID");
                    order.pairedPromoOrderId = c.getString("pairedPromoOrderId");
                    order.isPromoOrder = c.getInt("IsPromoOrder");

                    order.orderItems = new ArrayList<>();
                    Order.OrderItem orderItem;
                    // The id is quoted by sqlEscapeString; a null id becomes the quoted text
                    // 'null' through String.valueOf.
                    String queryOrderItems = "select * from OrderItems where OrderHeaderID = " + DatabaseUtils.sqlEscapeString(String.valueOf(order.id));
                    try {
                        cItems = new RenbevioCursorWrapper(queryOrderItems);
                        if (cItems.moveToFirst()) {
                            do {
                                orderItem = new Order.OrderItem();
                                orderItem.id = cItems.getString("ID");
                                orderItem.productId = cItems.getString("ProductExtID");
                                orderItem.quantity = cItems.getFloat("Quantity");
                                orderItem.price = cItems.getDouble("Price");
                                orderItem.discount = cItems.getDouble("Discount");
                                orderItem.promoActionId = cItems.getString("PromoActionId");
                                orderItem.tradePromoReason = cItems.getInt("TradePromoReason");
                                // a reason of 0 means no trade promo
                                orderItem.tradePromoReason = orderItem.tradePromoReason == 0 ? null : orderItem.tradePromoReason;
                                order.orderItems.add(orderItem);
                            } while (cItems.moveToNext());
                        }
                        // The item cursor is closed here and again in finally, so it is released
                        // even when reading an item throws.
                        cItems.close();
                    } catch (Exception e) {
                        // An item read error is only printed; the order is still added below with
                        // the items read so far.
                        e.printStackTrace();
                    } finally {
                        if (cItems != null) {
                            cItems.close();
                        }
                    }
                    orderList.add(order);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return orderList;
    }

}
