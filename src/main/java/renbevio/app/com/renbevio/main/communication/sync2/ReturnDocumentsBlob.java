/*
 * Collects the unsent return documents of one visit into objects for Gson serialization, and
 * attaches each document's unsent line items under orderReturnItems. The loader reads the header
 * columns from ReturnDocuments and takes the employee ID and user GUID from the current user in
 * RenbevioContext. It then calls ReturnDocumentsDetailsBlob's loader with the document id to fill
 * in the details. Each field marked @Expose is written under the key given in its @SerializedName.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;

public class ReturnDocumentsBlob {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("docTypeId")
    private String docTypeID;

    /**
     * sent is not exposed and the loader never sets it, so it stays 0 unless setSent is called.
     */
    private int sent;

    @Expose
    @SerializedName("createDate")
    private String createDate;

    @Expose
    @SerializedName("twinId")
    private String twinId;

    @Expose
    @SerializedName("visitId")
    private String visitID;

    @Expose
    @SerializedName("comment")
    private String comment;

    @Expose
    @SerializedName("contact")
    private String contact;

    @Expose
    @SerializedName("employeeExtId")
    private String employeeExtId;

    /**
     * The detail loader fills this per document; it is an empty list when the document has no
     * unsent details.
     */
    @Expose
    @SerializedName("orderReturnItems")
    private ReturnDocumentsDetailsBlob.ReturnDocumentsDetailsList documentsDetails;

    @Expose
    @SerializedName("userGuid")
    private String userGuid;

    /**
     * Concrete list type returned by the loader.
     */
    public static class ReturnDocumentsList extends ArrayList<ReturnDocumentsBlob> {
    }

    /**
     * Selects ReturnDocuments rows with Sent = 0 for the given visit and builds one blob per row
     * in cursor order. An exception from any row, including one from the context lookups, is
     * printed. The documents built before that exception are still returned.
     */
    public static ReturnDocumentsList getNewNotSendReturnDocumentsForBlobByVisitId(String visitId) {
        ReturnDocumentsList blobList = new ReturnDocumentsList();

        RenbevioCursorWrapper cursor = null;
        String sqlReturnDoc = String.format("select * from ReturnDocuments where Sent = 0 AND VisitID='"+visitId+"';");
        try {
            cursor = new RenbevioCursorWrapper(sqlReturnDoc);
            if (cursor.moveToFirst()) {
                do {
                    ReturnDocumentsBlob blob = new ReturnDocumentsBlob();
                    blob.setId(cursor.getString("id"));
                    // The employee ID and the user GUID come from the logged-in user, not from the
                    // row, so every document in one call carries the same two values.
                    blob.setEmployeeExtId(RenbevioContext.getInstance().getUserRenbevio().getEmployeeID());
                    blob.setDocTypeID(cursor.getString("DocTypeID"));
                    blob.setCreateDate(cursor.getString("CreateDate"));
                    // Every space becomes T, so a date and time stored with a space between them
                    // come out in ISO 8601 style, with T as the separator.
                    blob.setCreateDate(blob.getCreateDate().replace(" ", "T"));
                    blob.setTwinId(cursor.getString("TwinId"));
                    blob.setVisitID(cursor.getString("VisitID"));
                    blob.setComment(cursor.getString("Comment"));
                    blob.setContact(cursor.getString("Contact"));
                    blob.setUserGuid(RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
                    // This runs one more query per document, matching detail rows by this id with
                    // Sent = 0. The header and its details must therefore already share that id in
                    // the database.
                    blob.setDocumentsDetails(ReturnDocumentsDetailsBlob.getAllNewNotSendReturnDocumentDetailsForDocIdForSend(blob.getId()));
                    blobList.add(blob);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return blobList;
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

    public void setDocTypeID(String docTypeId) {
        this.docTypeID = docTypeId;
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

    public String getVisitID() {
        return visitID;
    }

    public void setVisitID(String visitId) {
        this.visitID = visitId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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

    public void setEmployeeExtId(String employeeId) {
        this.employeeExtId = employeeId;
    }

    public ReturnDocumentsDetailsBlob.ReturnDocumentsDetailsList getDocumentsDetails() {
        return documentsDetails;
    }

    public void setDocumentsDetails(ReturnDocumentsDetailsBlob.ReturnDocumentsDetailsList documentsDetails) {
        this.documentsDetails = documentsDetails;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }
}
