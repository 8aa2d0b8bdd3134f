package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Return document header with its items; ReturnDocumentsH reads and writes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnDocuments {

    @JsonProperty("id")
    private String id;

    @JsonProperty("docTypeId")
    private String docTypeID;

    @JsonProperty("createDate")
    private String createDate;

    @JsonProperty("twinId")
    private String twinId;

    @JsonProperty("visitId")
    private String visitID;

    @JsonProperty("comment")
    private String comment;

    @JsonProperty("contact")
    private String contact;

    @JsonIgnore
    private int sent;

    @JsonProperty("employeeExtId")
    private String employeeExtId;

    @JsonProperty("userGuid")
    private String userGuid;

    @JsonProperty("orderReturnItems")
    private ReturnDocumentsDetails.ReturnDocumentsDetailsList documentsDetails = new ReturnDocumentsDetails.ReturnDocumentsDetailsList();

    public static class ReturnDocumentsList extends ArrayList<ReturnDocuments> {}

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

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmployeeExtId() {
        return employeeExtId;
    }

    public void setEmployeeExtId(String employeeExtId) {
        this.employeeExtId = employeeExtId;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public ReturnDocumentsDetails.ReturnDocumentsDetailsList getDocumentsDetails() {
        return documentsDetails;
    }

    public void setDocumentsDetails(ReturnDocumentsDetails.ReturnDocumentsDetailsList documentsDetails) {
        this.documentsDetails = documentsDetails;
    }
}
