/*
 * Reads a visit's unsent rows from the local Payments table into objects that Gson can serialize
 * for upload. The static loader copies each row's columns through the setters. It assigns
 * paymentType and the current user's guid directly and collects the objects in a PaymentsList. The
 * sent field has no @Expose and the loader never assigns it. Read errors are printed and
 * swallowed, so the result may be partial or empty.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;

public class PaymentsBlob {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("visitId")
    private String visitId;

    @Expose
    @SerializedName("clientId")
    private String clientId;

    @Expose
    @SerializedName("ttExtId")
    private String ttExtId;

    @Expose
    @SerializedName("docInvoiceId")
    private String docInvoiceId;

    /**
     * The field name says contract, but both its JSON key and the column it is read from are
     * contractHeaderId.
     */
    @Expose
    @SerializedName("contractHeaderId")
    private String contractExtId;

    @Expose
    @SerializedName("contactExtId")
    private String contactExtId;

    /**
     * This is a primitive, so it defaults to 0.0 when the value is never set.
     */
    @Expose
    @SerializedName("amount")
    private double amount;

    @Expose
    @SerializedName("comment")
    private String comment;

    @Expose
    @SerializedName("createDateTime")
    private String createDateTime;

    @Expose
    @SerializedName("balanceId")
    private String balanceId;

    /**
     * This is the only public field. The loader sets it directly from the context instead of
     * through a setter.
     */
    @Expose
    @SerializedName("userGuid")
    public String userGuid;

    /**
     * This field has no getter or setter, so only the loader inside this class assigns it.
     */
    @Expose
    @SerializedName("paymentType")
    private int paymentType;

    /**
     * The loader never reads this field, so it stays 0 unless setSent is called.
     */
    private int sent;

    /**
     * A null visitId becomes the text null inside the quotes. The method returns an empty list
     * when nothing matches or the query fails before the first row.
     */
    public static PaymentsList getAllNewNotSendDocumentsForBlobByVisitID(String visitId) {
        PaymentsList pList = new PaymentsList();

        // quotes are doubled so the value stays inside the SQL string literal
        String safeVisitId = visitId == null ? null : visitId.replace("'", "''");
        // This table's columns are read under lower camel case names, unlike the PascalCase
        // columns of OrderHeaders.
        String sql = String.format("select * from Payments where Sent = 0 AND VisitID='" + safeVisitId + "';");
        RenbevioCursorWrapper cw = null;

        try {
            cw = new RenbevioCursorWrapper(sql);

            if (cw.moveToFirst()) {
                do {
                    PaymentsBlob pb = new PaymentsBlob();
                    pb.setId(cw.getString("id"));
                    pb.setVisitId(cw.getString("visitId"));
                    pb.setClientId(cw.getString("clientId"));
                    pb.setTtExtId(cw.getString("ttExtId"));
                    pb.setDocInvoiceId(cw.getString("docInvoiceId"));
                    pb.setContractExtId(cw.getString("contractHeaderId"));
                    pb.setContactExtId(cw.getString("contactExtId"));
                    pb.setAmount(cw.getDouble("amount"));
                    pb.setComment(cw.getString("comment"));
                    pb.setCreateDateTime(cw.getString("createDateTime"));
                    pb.setBalanceId(cw.getString("balanceId"));
                    pb.paymentType = cw.getInt("paymentType");
                    // A user must be present in RenbevioContext, because getUserRenbevio() is
                    // dereferenced for every payment.
                    pb.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();

                    pList.add(pb);
                } while (cw.moveToNext());
            }

            cw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The finally block closes the cursor even when an exception stops the loop early.
            if (cw != null) cw.close();
        }

        return pList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTtExtId() {
        return ttExtId;
    }

    public void setTtExtId(String ttExtId) {
        this.ttExtId = ttExtId;
    }

    public String getDocInvoiceId() {
        return docInvoiceId;
    }

    public void setDocInvoiceId(String docInvoiceId) {
        this.docInvoiceId = docInvoiceId;
    }

    public String getContractExtId() {
        return contractExtId;
    }

    public void setContractExtId(String contractExtId) {
        this.contractExtId = contractExtId;
    }

    public String getContactExtId() {
        return contactExtId;
    }

    public void setContactExtId(String contactExtId) {
        this.contactExtId = contactExtId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public int getSent() {
        return sent;
    }

    /**
     * This setter is the only code in the class that changes sent.
     */
    public void setSent(int sent) {
        this.sent = sent;
    }

    public static class PaymentsList extends ArrayList<PaymentsBlob> {

    }
}
