/*
 * Loads one visit's unsent remnant documents from the local database into Gson-annotated objects
 * for sending, each with its detail lines attached. The employee ID and user GUID come from the
 * current user in RenbevioContext, not from the table. Any exception while reading ends the loop
 * and is printed, and the method returns the documents collected so far. The cursor wrapper is
 * closed in every case.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import android.database.DatabaseUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;

public class RemnantDocumentsBlob {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("docTypeId")
    private String docTypeID;

    @Expose
    @SerializedName("createDate")
    private String createDate;

    @Expose
    @SerializedName("twinId")
    private String twinId;

    @Expose
    @SerializedName("ttExtId")
    private String ttExtId;

    @Expose
    @SerializedName("visitId")
    private String visitID;

    @Expose
    @SerializedName("comment")
    private String comment;

    /**
     * Not exposed and never set by the loader, so it stays 0 unless setSent is called.
     */
    private int sent;

    @Expose
    @SerializedName("employeeExtId")
    private String employeeExtId;

    /**
     * Serialized as orderRemnantItems.
     */
    @Expose
    @SerializedName("orderRemnantItems")
    private RemnantDocumentsDetailsBlob.RemnantDocumentsDetailsList documentsDetails;

    @Expose
    @SerializedName("userGuid")
    private String userGuid;

    private RemnantDocumentsBlob() {

    }

    public static RemnantDocumentsBlob.RemnantDocumentsList getAllNewNotSendRemnantDocumentsForBlobByVisitID(String visitID) {

        RemnantDocumentsBlob.RemnantDocumentsList remnantDocumentsList = new RemnantDocumentsBlob.RemnantDocumentsList();
        // A null visitID is quoted as the text 'null', which matches no real visit ID.
        String sSQLgetRemnantDocuments = "select * from RemnantDocuments where Sent = 0 AND VisitID=" + DatabaseUtils.sqlEscapeString(String.valueOf(visitID)) + ";";
        RenbevioCursorWrapper ecw = null;

        try {

            ecw = new RenbevioCursorWrapper(sSQLgetRemnantDocuments);

            // moveToFirst returns false when there are no rows, which leaves the list empty.
            if (ecw.moveToFirst()) {
                do {
                    RemnantDocumentsBlob remnantDocumentsBlob = new RemnantDocumentsBlob();

                    remnantDocumentsBlob.id = ecw.getString("id");
                    // Taken from the current user for every document, not from the row.
                    remnantDocumentsBlob.employeeExtId = RenbevioContext.getInstance().getUserRenbevio().getEmployeeID();
                    remnantDocumentsBlob.docTypeID = ecw.getString("DocTypeID");
                    remnantDocumentsBlob.createDate = ecw.getString("CreateDate");
                    // Turns every space into "T", so a space-separated date and time becomes ISO
                    // 8601 style. A null CreateDate throws here, which ends the loop.
                    remnantDocumentsBlob.createDate = remnantDocumentsBlob.createDate.replace(" ", "T");
                    remnantDocumentsBlob.twinId = ecw.getString("TwinId");
                    remnantDocumentsBlob.ttExtId = ecw.getString("TtExtId");
                    remnantDocumentsBlob.visitID = ecw.getString("VisitID");
                    remnantDocumentsBlob.comment = ecw.getString("Comment");
                    remnantDocumentsBlob.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
                    // Runs one detail query per document, keyed by the id just read.
                    remnantDocumentsBlob.documentsDetails = RemnantDocumentsDetailsBlob.getAllNewNotSendRemnantDocumentDetailsForDocIdForSend(remnantDocumentsBlob.id);

                    remnantDocumentsList.add(remnantDocumentsBlob);
                } while (ecw.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after both success and failure, so the cursor is always released.
            if (ecw != null)
                ecw.close();
        }

        return remnantDocumentsList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocTypeID() {
        return docTypeID;
    }

    public void setDocTypeID(String docTypeID) {
        this.docTypeID = docTypeID;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTwinId() {
        return twinId;
    }

    public void setTwinId(String twinId) {
        this.twinId = twinId;
    }

    public String getTtExtId() {
        return ttExtId;
    }

    public void setTtExtId(String ttExtId) {
        this.ttExtId = ttExtId;
    }

    public String getVisitID() {
        return visitID;
    }

    public void setVisitID(String visitID) {
        this.visitID = visitID;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }

    public String getEmployeeExtId() {
        return employeeExtId;
    }

    public void setEmployeeExtId(String employeeExtId) {
        this.employeeExtId = employeeExtId;
    }

    public RemnantDocumentsDetailsBlob.RemnantDocumentsDetailsList getDocumentsDetails() {
        return documentsDetails;
    }

    public void setDocumentsDetails(RemnantDocumentsDetailsBlob.RemnantDocumentsDetailsList documentsDetails) {
        this.documentsDetails = documentsDetails;
    }

    /**
     * Named ArrayList subtype returned by the loader.
     */
    public static class RemnantDocumentsList extends ArrayList<RemnantDocumentsBlob> {
    }
}
