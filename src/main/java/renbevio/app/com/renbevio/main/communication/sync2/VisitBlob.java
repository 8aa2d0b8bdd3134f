/*
 * Builds the upload payload for visits that are not yet sent. getNewVisitsForBlob reads every
 * Visits row with Sent = 0 into one VisitBlob, and the Gson annotations on each field set the JSON
 * key it is written under. The loader leaves the per-visit child lists (answers, step logs, fakes,
 * GPS logs, contacts, orders, documents) untouched, so a caller attaches them through the setters
 * between loading and serializing. Loading also has a side effect: a row with resCopy = 1 makes
 * FakeEvent.insertVisitFromRes run for that visit id.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.FakeEvent;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;

public class VisitBlob {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("userGuid")
    @Expose
    private String userGuid;
    @SerializedName("ttExtId")
    @Expose
    private String ttExtId;
    @SerializedName("employeeExtId")
    @Expose
    private String employeeExtId;
    @SerializedName("begDate")
    @Expose
    private String begDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("startLatitude")
    @Expose
    private Double start_latitude;
    @SerializedName("startLongitude")
    @Expose
    private Double start_longitude;
    @SerializedName("endLatitude")
    @Expose
    private Double finish_latitude;
    @SerializedName("endLongitude")
    @Expose
    private Double finish_longitude;
    @SerializedName("startBatteryLevel")
    @Expose
    private Double startBatteryLevel;
    @SerializedName("endBatteryLevel")
    @Expose
    private Double endBatteryLevel;
    @SerializedName("timeInRoad")
    @Expose
    private Integer timeInRoad;

    @SerializedName("sessionId")
    @Expose
    private String sessionId = null;
    @SerializedName("gpsMatched")
    @Expose
    private Integer gpsMatched = 0;

    @SerializedName("visitTypeMS")
    @Expose
    private Integer visitTypeMS;

    /**
     * The loader never assigns this, so every loaded visit carries true.
     */
    @SerializedName("cacheLastAnswers")
    @Expose
    private boolean cacheLastAnswers = true;

    @SerializedName("visitEndReasonId")
    @Expose
    private String visitEndReasonId;


    /**
     * Not read from the Visits row; it stays null until setAnswers is called.
     */
    @SerializedName("answers")
    @Expose
    private QuestAnswersBlob.QuestAnswersBlobList answers;

    /**
     * Always returns a list, never null. It is empty when the query gives no cursor or no rows.
     * Rows are visited by absolute position with moveToPosition(i), and the cursor is closed
     * before returning.
     */
    public static VisitsBlobList getNewVisitsForBlob() {
        VisitsBlobList list = new VisitsBlobList();
        Cursor cursor = Db.getInstance().selectSQL("SELECT ID, TTExtID, EmployeeExtID, BegDate, EndDate, GPSMatched, resCopy,   VisitTypeMS, StartBatteryLevel, EndBatteryLevel, VisitEndReasonID, UploadDate, SessionID, Start_latitude, Start_longitude, updateSalePointCoordinates, Finish_latitude, Finish_longitude, TimeInRoad  FROM Visits  WHERE Sent = 0");
        if (cursor != null && cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                VisitBlob visitBlob = new VisitBlob();
                cursor.moveToPosition(i);
                // Columns are looked up by name, and getColumnIndex returns -1 for a name not in
                // the SELECT list, so any column read here must also be added to the query above.
                visitBlob.id = cursor.getString(cursor.getColumnIndex("ID"));
                visitBlob.ttExtId = cursor.getString(cursor.getColumnIndex("TTExtID"));
                visitBlob.employeeExtId = cursor.getString(cursor.getColumnIndex("EmployeeExtID"));
                visitBlob.begDate = cursor.getString(cursor.getColumnIndex("BegDate"));
                visitBlob.endDate = cursor.getString(cursor.getColumnIndex("EndDate"));
                visitBlob.sessionId = cursor.getString(cursor.getColumnIndex("SessionID"));
                visitBlob.visitTypeMS = cursor.getInt(cursor.getColumnIndex("VisitTypeMS"));

                visitBlob.visitEndReasonId = cursor.getString(cursor.getColumnIndex("VisitEndReasonID"));
                // An empty reason id is turned into null, so the payload carries no reason instead
                // of an empty id; a null stays null.
                if (visitBlob.visitEndReasonId != null && visitBlob.visitEndReasonId.isEmpty()) {
                    visitBlob.visitEndReasonId = null;
                }

                visitBlob.start_latitude = cursor.getDouble(cursor.getColumnIndex("Start_latitude"));
                visitBlob.start_longitude = cursor.getDouble(cursor.getColumnIndex("Start_longitude"));
                visitBlob.finish_latitude = cursor.getDouble(cursor.getColumnIndex("Finish_latitude"));
                visitBlob.finish_longitude = cursor.getDouble(cursor.getColumnIndex("Finish_longitude"));
                visitBlob.startBatteryLevel = cursor.getDouble(cursor.getColumnIndex("StartBatteryLevel"));
                visitBlob.endBatteryLevel = cursor.getDouble(cursor.getColumnIndex("EndBatteryLevel"));
                // The sign is dropped, so a stored -300 is sent as 300. Integer.MIN_VALUE would
                // stay negative, because Math.abs overflows on it.
                visitBlob.timeInRoad = Math.abs(cursor.getInt(cursor.getColumnIndex("TimeInRoad")));
                visitBlob.gpsMatched = cursor.getInt(cursor.getColumnIndex("GPSMatched"));
                visitBlob.resCopy = cursor.getInt(cursor.getColumnIndex("resCopy"));
                // The guid comes from the current session rather than from the row, so every visit
                // in one call gets the same guid. The call chain has no null checks, so a user
                // must be set in RenbevioContext before loading.
                visitBlob.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
                // Only a stored 1 gives true; 0 or any other value gives false.
                visitBlob.updateSalePointCoordinates = cursor.getInt(cursor.getColumnIndex("updateSalePointCoordinates")) == 1;

                // The visit is added before the fake-event insert, and any exception from that
                // insert is caught and printed. A failed insert therefore neither drops this visit
                // nor stops the loop.
                list.add(visitBlob);
                // вставка фэйк ивента для визита с resCopy
                try {
                    if (visitBlob.resCopy == 1) {
                        FakeEvent.insertVisitFromRes(RenbevioContext.getInstance().getContext(), visitBlob.id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        if (cursor != null) cursor.close();
        return list;
    }

    public String getId() {
        return id;
    }

    public String getTtExtId() {
        return ttExtId;
    }

    /**
     * Has no Gson annotations. In this class it is only read to decide whether the fake-event
     * insert runs.
     */
    private int resCopy = 0;


    @SerializedName("stepsLogs")
    @Expose
    private StepsLogsBlob.StepsLogsBlobList stepsLogs;

    public StepsLogsBlob.StepsLogsBlobList getStepsLogs() {
        return stepsLogs;
    }

    public void setStepsLogs(StepsLogsBlob.StepsLogsBlobList stepsLogs) {
        this.stepsLogs = stepsLogs;
    }

    public void setAnswers(QuestAnswersBlob.QuestAnswersBlobList answers) {
        this.answers = answers;
    }


    /**
     * A named, non-generic list type, so nested lists and callers can refer to a concrete class
     * instead of ArrayList<VisitBlob>.
     */
    public static class VisitsBlobList extends ArrayList<VisitBlob> {
    }


    /**
     * This field and the list fields after it start out null and are not filled by the loader.
     * Each stays null unless its setter is called before serialization.
     */
    @SerializedName("fakes")
    @Expose
    private FakeEventBlob.FakeEventBlobList fakes = null;

    public FakeEventBlob.FakeEventBlobList getFakes() {
        return fakes;
    }

    public void setFakes(FakeEventBlob.FakeEventBlobList fakes) {
        this.fakes = fakes;
    }

    @SerializedName("gpsLogs")
    @Expose
    private GPSLogBlob.GPSLogBlobList gpsLogs = null;

    public GPSLogBlob.GPSLogBlobList getGpsLogs() {
        return gpsLogs;
    }

    public void setGpsLogs(GPSLogBlob.GPSLogBlobList gpsLogs) {
        this.gpsLogs = gpsLogs;
    }

    @SerializedName("gpsBackgroundLog")
    @Expose
    private GPSBackgroundLogBlob.GPSBackgroundLogBlobList gpsBackgroundLog = null;

    public GPSBackgroundLogBlob.GPSBackgroundLogBlobList getGpsBackgroundLog() {
        return gpsBackgroundLog;
    }

    public void setGpsBackgroundLog(GPSBackgroundLogBlob.GPSBackgroundLogBlobList gpsBackgroundLog) {
        this.gpsBackgroundLog = gpsBackgroundLog;
    }


    @SerializedName("contacts")
    @Expose
    private ContactsBlob.ContactsList contactsList = null;

    public ContactsBlob.ContactsList getContactsList() {
        return contactsList;
    }

    public void setContactsList(ContactsBlob.ContactsList contactsList) {
        this.contactsList = contactsList;
    }

    @SerializedName("docOrderWithItems")
    @Expose
    private OrderBlob.OrdersList ordersList = null;

    public OrderBlob.OrdersList getOrdersList() {
        return ordersList;
    }

    public void setOrdersList(OrderBlob.OrdersList ordersList) {
        this.ordersList = ordersList;
    }

    @SerializedName("orderHeaderWithoutItems")
    @Expose
    private OrderHeadersBlob.OrderHeadersList orderHeadersList = null;

    public OrderHeadersBlob.OrderHeadersList getOrderHeadersList() {
        return orderHeadersList;
    }

    public void setOrderHeadersList(OrderHeadersBlob.OrderHeadersList orderHeadersList) {
        this.orderHeadersList = orderHeadersList;
    }

    @SerializedName("createDocReturn")
    @Expose
    private ReturnDocumentsBlob.ReturnDocumentsList returnDocumentsList = null;

    public ReturnDocumentsBlob.ReturnDocumentsList getReturnDocumentsList() {
        return returnDocumentsList;
    }

    public void setReturnDocumentsList(ReturnDocumentsBlob.ReturnDocumentsList returnDocumentsList) {
        this.returnDocumentsList = returnDocumentsList;
    }

    @SerializedName("createDocPayment")
    @Expose
    private PaymentsBlob.PaymentsList paymentsList;

    public PaymentsBlob.PaymentsList getPaymentsList() {
        return paymentsList;
    }

    public void setPaymentsList(PaymentsBlob.PaymentsList paymentsList) {
        this.paymentsList = paymentsList;
    }

    @SerializedName("createDocRemains")
    @Expose
    private RemnantDocumentsBlob.RemnantDocumentsList remnantDocumentsList;

    public RemnantDocumentsBlob.RemnantDocumentsList getRemnantDocumentsList() {
        return remnantDocumentsList;
    }

    public void setRemnantDocumentsList(RemnantDocumentsBlob.RemnantDocumentsList remnantDocumentsList) {
        this.remnantDocumentsList = remnantDocumentsList;
    }

    /**
     * Set by the loader from the updateSalePointCoordinates column, where 1 means true.
     */
    @SerializedName("updateSalePointCoordinates")
    @Expose
    private boolean updateSalePointCoordinates;

}
