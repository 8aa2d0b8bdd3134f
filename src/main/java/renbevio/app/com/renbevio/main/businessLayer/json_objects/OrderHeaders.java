/*
 * Builds the outgoing form of locally saved order headers: getNewOrderHeaders reads every unsent
 * header that has no order lines from the OrderHeaders table into instances of this class, copying
 * each column into a field whose JSON name matches the column, and stamps each with the current
 * user's guid and name from RenbevioContext. Fields are detected by Jackson regardless of getters,
 * and unknown properties are skipped on reading. getDocsSaveCount counts all stored headers.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderHeaders {

    /**
     * Instances are created inside this class, by getNewOrderHeaders.
     */
    private OrderHeaders(){

    }

    public static class OrderHeadersList extends ArrayList<OrderHeaders>{

    }

    public static OrderHeadersList getNewOrderHeaders() {
        OrderHeadersList r = new OrderHeadersList();
        // The subquery keeps only headers with zero rows in OrderItems, e.g. a header with two
        // lines is skipped while one with none is returned; Sent = 0 limits it to headers not yet
        // delivered.
        Cursor res = Db.getInstance().selectSQL("SELECT * FROM OrderHeaders oh WHERE oh.Sent = 0 and (select count(*) from OrderItems where OrderHeaderID = oh.ID) = 0");
        if (res != null && res.getCount() > 0){
            for (int i = 0; i < res.getCount(); i++){
                res.moveToPosition(i);
                OrderHeaders orderHeaders = new OrderHeaders();
                orderHeaders.iD = res.getString(res.getColumnIndex("ID"));
                orderHeaders.code = res.getString(res.getColumnIndex("Code"));
                orderHeaders.docTypeID = res.getString(res.getColumnIndex("DocTypeID"));
                orderHeaders.twinID = res.getString(res.getColumnIndex("TwinID"));
                orderHeaders.employeeExtID = res.getString(res.getColumnIndex("EmployeeExtID"));
                orderHeaders.createDate = res.getString(res.getColumnIndex("CreateDate"));
                orderHeaders.docDate = res.getString(res.getColumnIndex("DocDate"));
                // getInt and getDouble return primitives, so these boxed fields are never null
                // here; a NULL column comes back as 0 from SQLite cursors.
                orderHeaders.delayLimit = res.getInt(res.getColumnIndex("DelayLimit"));

                orderHeaders.docSum = res.getDouble(res.getColumnIndex("DocSum"));
                orderHeaders.docTaxSum = res.getDouble(res.getColumnIndex("DocTaxSum"));
                orderHeaders.totalSum = res.getDouble(res.getColumnIndex("TotalSum"));
                orderHeaders.prepSum = res.getDouble(res.getColumnIndex("PrepSum"));

                orderHeaders.priceHeaderExtID = res.getString(res.getColumnIndex("PriceHeaderExtID"));
                orderHeaders.comments = res.getString(res.getColumnIndex("Comments"));
                orderHeaders.rGB = res.getString(res.getColumnIndex("RGB"));
                orderHeaders.payment = res.getString(res.getColumnIndex("Payment"));
                orderHeaders.visitID = res.getString(res.getColumnIndex("VisitID"));
                orderHeaders.warehouseExtID = res.getString(res.getColumnIndex("WarehouseExtID"));
                orderHeaders.promoDiscountSum = res.getDouble(res.getColumnIndex("PromoDiscountSum"));
                orderHeaders.deliveryTimeFrom = res.getString(res.getColumnIndex("DeliveryTimeFrom"));
                orderHeaders.deliveryTimeTo = res.getString(res.getColumnIndex("DeliveryTimeTo"));
                orderHeaders.contactExtID = res.getString(res.getColumnIndex("ContactExtID"));
                // In type version 2 the contact id is dropped, so ContactExtID serializes as null.
                if (LocalSettings.getTypeVersion() == 2){
                    orderHeaders.contactExtID = null;
                }

                // The user guid and name come from the session context, fetched again for each
                // row, not read from the cursor.
                orderHeaders.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
                orderHeaders.userName = RenbevioContext.getInstance().getUserRenbevio().getUserName();

                orderHeaders.pairedPromoOrderId = res.getString(res.getColumnIndex("pairedPromoOrderId"));
                orderHeaders.isPromoOrder = res.getInt(res.getColumnIndex("IsPromoOrder"));
                // orderItems is not filled here, so it stays null in each returned header.
                r.add(orderHeaders);
            }
        }
        if (res != null) {
            res.close();
        }
        // An empty list, never null, is returned when nothing matches.
        return r;
    }

    /**
     * Counts every row in OrderHeaders whatever its Sent value; returns 0 if the cursor is empty
     * or the query throws, and the finally closes the cursor on both paths.
     */
    public static int getDocsSaveCount() {
        int result = 0;
        Cursor res = null;
        try {
            String selectQuery = "SELECT count(*) as count FROM OrderHeaders";
            res = Db.getInstance().selectSQL(selectQuery);
            if (res != null && res.getCount() > 0) {
                res.moveToPosition(0);
                result = res.getInt(res.getColumnIndex("count"));
            }
        } catch (Exception ex) {
            ErrorHandler.catchError("Exception", ex );
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return result;
    }

    /**
     * JSON names here are capitalized like the table columns, unlike the camelCase names in Order.
     */
    @JsonProperty("ID")
    public String iD;


    /**
     * Nested line items for this header, serialized as orderItems.
     */
    @JsonProperty("orderItems")
    public OrderItems.OrderItemsList orderItems;


    @JsonProperty("UserGuid")
    public String userGuid;

    @JsonProperty("UserName")
    public String userName;


    @JsonProperty("Code")
    public String code;

    @JsonProperty("Comments")
    public String comments;

    @JsonProperty("CreateDate")
    public String createDate;

    @JsonProperty("DelayLimit")
    public Integer delayLimit;

    @JsonProperty("DeliveryTimeFrom")
    public String deliveryTimeFrom;

    @JsonProperty("DeliveryTimeTo")
    public String deliveryTimeTo;

    @JsonProperty("DocDate")
    public String docDate;

    @JsonProperty("DocSum")
    public Double docSum;

    @JsonProperty("DocTaxSum")
    public Double docTaxSum;

    @JsonProperty("DocTypeID")
    public String docTypeID;

    @JsonProperty("EmployeeExtID")
    public String employeeExtID;

    @JsonProperty("Payment")
    public String payment;

    @JsonProperty("PrepSum")
    public Double prepSum;

    @JsonProperty("PriceHeaderExtID")
    public String priceHeaderExtID;

    @JsonProperty("RGB")
    public String rGB;

    @JsonProperty("TotalSum")
    public Double totalSum;

    @JsonProperty("TwinID")
    public String twinID;

    @JsonProperty("VisitID")
    public String visitID;

    @JsonProperty("WarehouseExtID")
    public String warehouseExtID;

    @JsonProperty("PromoDiscountSum")
    public Double promoDiscountSum;

    @JsonProperty("ContactExtID")
    public String contactExtID;

    @JsonProperty("PairedPromoOrderId")
    public String pairedPromoOrderId;

    @JsonProperty("IsPromoOrder")
    public int isPromoOrder;
}
