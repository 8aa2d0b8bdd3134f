/*
 * Collects a visit's unsent order headers that have no item rows and tags each one with the
 * current user's guid and name for upload. The single static loader reads rows through Db's cursor
 * and copies each column by name into a new instance. It closes the cursor before returning the
 * list. Here the JSON keys match the database column names, and the constructor is private, so
 * inside the app new headers come only from this loader.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import java.util.ArrayList;

public class OrderHeadersBlob {

    @Expose
    @SerializedName("ID")
    public String iD;

    @Expose
    @SerializedName("Code")
    public String code;

    @Expose
    @SerializedName("DocTypeID")
    public String docTypeID;

    @Expose
    @SerializedName("TwinID")
    public String twinID;

    @Expose
    @SerializedName("EmployeeExtID")
    public String employeeExtID;

    @Expose
    @SerializedName("CreateDate")
    public String createDate;

    @Expose
    @SerializedName("DocDate")
    public String docDate;

    @Expose
    @SerializedName("DelayLimit")
    public Integer delayLimit;

    @Expose
    @SerializedName("DocSum")
    public Double docSum;

    @Expose
    @SerializedName("DocTaxSum")
    public Double docTaxSum;

    @Expose
    @SerializedName("TotalSum")
    public Double totalSum;

    @Expose
    @SerializedName("PrepSum")
    public Double prepSum;

    @Expose
    @SerializedName("PriceHeaderExtID")
    public String priceHeaderExtID;

    @Expose
    @SerializedName("Comments")
    public String comments;

    @Expose
    @SerializedName("RGB")
    public String rGB;

    @Expose
    @SerializedName("Payment")
    public String payment;

    @Expose
    @SerializedName("VisitID")
    public String visitID;

    @Expose
    @SerializedName("WarehouseExtID")
    public String warehouseExtID;

    @Expose
    @SerializedName("PromoDiscountSum")
    public Double promoDiscountSum;

    @Expose
    @SerializedName("DeliveryTimeFrom")
    public String deliveryTimeFrom;

    @Expose
    @SerializedName("DeliveryTimeTo")
    public String deliveryTimeTo;

    @Expose
    @SerializedName("ContactExtID")
    public String contactExtID;

    @Expose
    @SerializedName("UserGuid")
    public String userGuid;

    @Expose
    @SerializedName("UserName")
    public String userName;

    /**
     * A named list type returned by the loader. It adds nothing to ArrayList.
     */
    public static class OrderHeadersList extends ArrayList<OrderHeadersBlob> {

    }

    private OrderHeadersBlob() {
    }

    /**
     * Returns an empty list when the cursor is null or holds no rows. A user must be set in
     * RenbevioContext, because getUserRenbevio() is dereferenced for every row.
     */
    public static OrderHeadersList getNewOrderHeadersForBlobByVisitID(String visitID) {
        OrderHeadersList headersList = new OrderHeadersList();

        // quotes are doubled so the value stays inside the SQL string literal
        String safeVisitID = visitID == null ? null : visitID.replace("'", "''");
        // The "= 0" test is the complement of the "> 0" test in OrderBlob's query. Headers that
        // have items are uploaded from there, and these header-only ones are uploaded from here.
        String sql = "SELECT * FROM OrderHeaders oh WHERE oh.Sent = 0 and (select count(*) from OrderItems where OrderHeaderID = oh.ID) = 0 and VisitID='" + safeVisitID + "';";
        Cursor cursor = Db.getInstance().selectSQL(sql);

        // Db.selectSQL may hand back null, and that case is treated the same as no rows.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                for (int i = 0 ; i < cursor.getCount(); i++) {
                    // Rows are visited by absolute position from 0 to getCount() - 1 instead of
                    // with moveToNext.
                    cursor.moveToPosition(i);
                    OrderHeadersBlob oh = new OrderHeadersBlob();

                    oh.iD = cursor.getString(cursor.getColumnIndex("ID"));
                    oh.code = cursor.getString(cursor.getColumnIndex("Code"));
                    oh.docTypeID = cursor.getString(cursor.getColumnIndex("DocTypeID"));
                    oh.twinID = cursor.getString(cursor.getColumnIndex("TwinID"));
                    oh.employeeExtID = cursor.getString(cursor.getColumnIndex("EmployeeExtID"));
                    oh.createDate = cursor.getString(cursor.getColumnIndex("CreateDate"));
                    oh.docDate = cursor.getString(cursor.getColumnIndex("DocDate"));
                    oh.delayLimit = cursor.getInt(cursor.getColumnIndex("DelayLimit"));
                    oh.docSum = cursor.getDouble(cursor.getColumnIndex("DocSum"));
                    oh.docTaxSum = cursor.getDouble(cursor.getColumnIndex("DocTaxSum"));
                    oh.totalSum = cursor.getDouble(cursor.getColumnIndex("TotalSum"));
                    oh.prepSum = cursor.getDouble(cursor.getColumnIndex("PrepSum"));
                    oh.priceHeaderExtID = cursor.getString(cursor.getColumnIndex("PriceHeaderExtID"));
                    oh.comments = cursor.getString(cursor.getColumnIndex("Comments"));
                    oh.rGB = cursor.getString(cursor.getColumnIndex("RGB"));
                    oh.payment = cursor.getString(cursor.getColumnIndex("Payment"));
                    oh.visitID = cursor.getString(cursor.getColumnIndex("VisitID"));
                    oh.warehouseExtID = cursor.getString(cursor.getColumnIndex("WarehouseExtID"));
                    oh.promoDiscountSum = cursor.getDouble(cursor.getColumnIndex("PromoDiscountSum"));
                    oh.deliveryTimeFrom = cursor.getString(cursor.getColumnIndex("DeliveryTimeFrom"));
                    oh.deliveryTimeTo = cursor.getString(cursor.getColumnIndex("DeliveryTimeTo"));

                    // the "-100" placeholder contact is sent as absent for type version 2
                    oh.contactExtID = cursor.getString(cursor.getColumnIndex("ContactExtID"));
                    // For example, "-100" under type version 1 is passed through unchanged, and so
                    // is any other ID under version 2.
                    oh.contactExtID = ("-100".equals(oh.contactExtID) && LocalSettings.getTypeVersion() == 2) ? null : oh.contactExtID;

                    // The guid and name come from the live context on each row, so every header in
                    // one call carries the same user.
                    oh.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
                    oh.userName = RenbevioContext.getInstance().getUserRenbevio().getUserName();

                    headersList.add(oh);
                }
            }
        }
        // The cursor is closed only after every row has been copied.
        if (cursor != null) cursor.close();

        return headersList;
    }
}
