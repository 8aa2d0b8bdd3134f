/*
 * Models a remnant document header that is stored in the local RemnantDocuments table and
 * serialised to JSON with Jackson. createNewOrReplaceDocument writes a header with Sent = 0 and
 * returns its id. When no id is given, it reuses the id of the existing document for the same
 * visit and twin. getAllNewNotSendRemnantDocumentsForSend reads every unsent header, adds the
 * current user's employee id and user GUID, and attaches that document's unsent detail lines from
 * RemnantDocumentsDetails. Neither method changes the Sent flag.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.TimeUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Класс, управляющий документами остатков
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemnantDocuments {

    @JsonProperty("id")
    private String id;

    @JsonProperty("docTypeId")
    private String docTypeID;

    @JsonProperty("createDate")
    private String createDate;

    @JsonProperty("twinId")
    private String twinId;

    @JsonProperty("ttExtId")
    private String ttExtId;

    @JsonProperty("visitId")
    private String visitID;

    @JsonProperty("comment")
    private String comment;

    /**
     * Local-only flag mirroring the Sent column, excluded from JSON. The reader leaves it at 0,
     * which matches the Sent = 0 rows it selects.
     */
    @JsonIgnore
    private int sent;

    /**
     * Not stored in the table. It is filled at read time from the current user.
     */
    @JsonProperty("employeeExtId")
    private String employeeExtId;

    /**
     * Like employeeExtId, taken from the current user when read. It has no getter, so it is
     * serialised from the annotated field.
     */
    @JsonProperty("userGuid")
    private String userGuid;

    /**
     * Instances are built only inside this class, or by a JSON library through reflection.
     */
    private RemnantDocuments() {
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

    /**
     * The detail lines, sent under the JSON name "orderRemnantItems".
     */
    @JsonProperty("orderRemnantItems")
    private RemnantDocumentsDetails.RemnantDocumentsDetailsList documentsDetails;

    public RemnantDocumentsDetails.RemnantDocumentsDetailsList getDocumentsDetails() {
        return documentsDetails;
    }

    public void setDocumentsDetails(RemnantDocumentsDetails.RemnantDocumentsDetailsList documentsDetails) {
        this.documentsDetails = documentsDetails;
    }

    public static class RemnantDocumentsList extends ArrayList<RemnantDocuments>{}

    public static String createNewOrReplaceDocument(String docTypeId, String id, String twinId,  String ttExtId, String visitId, String comment) {
        // With no id given, the method looks for the document already created for this visit and
        // twin, so a repeated call updates that document instead of adding a second one.
        if (TextUtils.isEmpty(id)) {
            // A null visitId becomes the text 'null' through String.valueOf. An empty twinId needs
            // IS NULL because "= NULL" never matches in SQL. For example, visitId "V1" with no
            // twin gives: VisitID = 'V1' AND TwinId IS NULL.
            String selectCopyRemnantByTwinAndVisit = "select id from RemnantDocuments where VisitID = " + DatabaseUtils.sqlEscapeString(String.valueOf(visitId)) + " " +
                    "      AND TwinId " + (TextUtils.isEmpty(twinId) ? "IS NULL" : "= " + DatabaseUtils.sqlEscapeString(twinId));
            // The fallback value "" is what the next check treats as no match.
            id = Db.getInstance().getDataStringValue(selectCopyRemnantByTwinAndVisit, "");
        }

        if(TextUtils.isEmpty(id))
            id = UUID.randomUUID().toString();

        // the free-text comment is passed as a bound argument, so it is stored as entered
        String createNewDocumentSql = "INSERT OR REPLACE INTO RemnantDocuments ( id, DocTypeID, CreateDate, TwinId, TtExtId, VisitID, Sent, Comment)\n" +
                " VALUES (?, ?, ?, ?, ?, ?, 0, ?)";
        // String.valueOf stores a null docTypeId, ttExtId, visitId or comment as the text "null".
        // An empty twinId is stored as NULL, so the IS NULL lookup above finds it again.
        // CreateDate is always the current time.
        Object[] createNewDocumentArgs = {id, String.valueOf(docTypeId), TimeUtils.getDefFormatCurTime(),
                TextUtils.isEmpty(twinId) ? null : twinId, String.valueOf(ttExtId), String.valueOf(visitId), String.valueOf(comment)};

        // If the id already exists under a unique key, the old row is replaced, which resets Sent
        // to 0 and CreateDate to now.
        Db.getInstance().getWritableDatabase().execSQL(createNewDocumentSql, createNewDocumentArgs);
        // The caller uses this id to attach detail lines.
        return id;
    }

    public static RemnantDocuments.RemnantDocumentsList getAllNewNotSendRemnantDocumentsForSend(){
        RemnantDocuments.RemnantDocumentsList result = new RemnantDocuments.RemnantDocumentsList();
        String querySql = String.format("select * from RemnantDocuments where Sent = 0");
        RenbevioCursorWrapper wrapper = null;
        try {
            wrapper = new RenbevioCursorWrapper(querySql);
            if (wrapper.moveToFirst()) {
                do {
                    RemnantDocuments remnantDocument = new RemnantDocuments();
                    remnantDocument.id = wrapper.getString("id");
                    // Comes from whoever is logged in when sending, not from whoever created the
                    // document.
                    remnantDocument.employeeExtId = RenbevioContext.getInstance().getUserRenbevio().getEmployeeID();
                    remnantDocument.docTypeID = wrapper.getString("DocTypeID");
                    remnantDocument.createDate = wrapper.getString("CreateDate");
                    // Replaces the date-time space with ISO-8601's 'T'. A null CreateDate throws
                    // here, which ends the loop through the catch with only the documents read so
                    // far.
                    remnantDocument.createDate = remnantDocument.createDate.replace(" ", "T");

                    remnantDocument.twinId = wrapper.getString("TwinId");
                    remnantDocument.ttExtId = wrapper.getString("TtExtId");
                    remnantDocument.visitID = wrapper.getString("VisitID");
                    remnantDocument.comment = wrapper.getString("Comment");
                    remnantDocument.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();

                    // Runs one more query per header, so the JSON carries only that document's
                    // unsent lines.
                    remnantDocument.documentsDetails = RemnantDocumentsDetails.getAllNewNotSendRemnantDocumentDetailsForDocIdForSend(remnantDocument.id);

                    result.add(remnantDocument);
                } while (wrapper.moveToNext());
            }
            wrapper.close();
        } catch (Exception e) {
            // Errors are logged and a possibly partial list is returned.
            e.printStackTrace();
        } finally {
            if(wrapper != null)
                wrapper.close();
        }

        return result;
    }
}
