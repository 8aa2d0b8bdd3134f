/*
 * Collects the assignments written by a given user that are not yet sent and not marked for
 * execution (toExec = 0), building one Gson-annotated object per row of the local
 * PersonalAssignments table. The row supplies most fields. The schema name and the creator's full
 * name come from the current user in RenbevioContext. The loader never fills the execution fields
 * (executedTime, execUserId, execUserFIO, the file lists), so they stay null until a setter
 * assigns them. After delivery, setSentByID marks the row so that later loads skip it.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments;

import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class PersonalAssignmentToSend {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("tradePointId")
    @Expose
    private String tradePointId;

    @SerializedName("needPhotoReport")
    @Expose
    private int needPhotoReport;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("execTime")
    @Expose
    private String executedTime;

    @SerializedName("createTime")
    @Expose
    private String createdAt;

    @SerializedName("schemaName")
    @Expose
    private String schemaName;

    @SerializedName("execUserId")
    @Expose
    private String execUserId;

    @SerializedName("execUserFIO")
    @Expose
    private String execUserFIO;

    @SerializedName("createdBy")
    @Expose
    private String createdBy;

    @SerializedName("createdByFio")
    @Expose
    private String createdByFio;

    @SerializedName("subjectId")
    @Expose
    private int subjectId;

    @SerializedName("version")
    @Expose
    private int version;

    @SerializedName("execFiles")
    @Expose
    private ArrayList<String> execFilesList;

    @SerializedName("createFiles")
    @Expose
    private ArrayList<String> createFilesList;

    /**
     * Goes out as execComment and is filled from the table column comment.
     */
    @SerializedName("execComment")
    @Expose
    private String comment;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Only a Jackson key is given here, so Gson uses the field name, which is the same text.
     */
    @Expose
    @JsonProperty("visitId")
    private String visitId;

    @Expose
    @JsonProperty("source")
    private String source;

    @Expose
    @JsonProperty("questAnswerId")
    private String questAnswerId;

    @Expose
    @JsonProperty("extID")
    private String extID;

    @SerializedName("parentId")
    @Expose
    private String parentId;

    @SerializedName("webRoleId")
    @Expose
    private String webRoleId;

    /**
     * Has no serialization annotations, and it is loaded from the createdBy column, so it holds
     * the same value as createdBy.
     */
    private String userId;

    public PersonalAssignmentToSend() {
        super();
    }

    /**
     * Filters on createdBy = UserId, sent = 0 and toExec = 0. It returns an empty list, never
     * null, when the cursor is null or has no rows, and it closes the cursor whenever one is
     * returned.
     */
    static public List<PersonalAssignmentToSend> getAllMyPersonalAssignment(String UserId) {
        List<PersonalAssignmentToSend> result = new PersonalAssignmentsList();
        // Single quotes in the user ID are doubled before it is put into the SQL text, so a value
        // like a'b becomes 'a''b'. A null UserId becomes the literal text null, which matches no
        // real creator unless one is stored under that text.
        String sql = "SELECT * FROM PersonalAssignments ps  WHERE createdBy = '" + String.valueOf(UserId).replace("'", "''") + "' AND sent = 0 AND toExec = 0;";
        Cursor cursor = Db.getInstance().selectSQL(sql);

        if (cursor != null){
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    PersonalAssignmentToSend personalAssignmentToSend = new PersonalAssignmentToSend();

                    personalAssignmentToSend.id = cursor.getString(cursor.getColumnIndex("id"));
                    personalAssignmentToSend.tradePointId = cursor.getString(cursor.getColumnIndex("tradePointId"));

                    personalAssignmentToSend.title = cursor.getString(cursor.getColumnIndex("title"));
                    personalAssignmentToSend.description = cursor.getString(cursor.getColumnIndex("description"));
                    personalAssignmentToSend.startDate = cursor.getString(cursor.getColumnIndex("startDate"));
                    personalAssignmentToSend.endDate = cursor.getString(cursor.getColumnIndex("endDate"));
                    personalAssignmentToSend.userId = cursor.getString(cursor.getColumnIndex("createdBy"));

                    personalAssignmentToSend.needPhotoReport = cursor.getInt(cursor.getColumnIndex("needPhotoReport"));

                    personalAssignmentToSend.comment = cursor.getString(cursor.getColumnIndex("comment")); // текст сообщения

                    personalAssignmentToSend.createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
                    personalAssignmentToSend.createdAt = cursor.getString(cursor.getColumnIndex("createdAt"));
                    personalAssignmentToSend.status = cursor.getString(cursor.getColumnIndex("status"));
                    // The next two values come from the logged-in user, not from the row, even
                    // though the filter uses the UserId parameter.
                    personalAssignmentToSend.schemaName = RenbevioContext.getInstance().getUserRenbevio().getSchemaName();

                    personalAssignmentToSend.createdByFio = RenbevioContext.getInstance().getUserRenbevio().getUserName();
                    personalAssignmentToSend.extID = cursor.getString(cursor.getColumnIndex("extID"));
                    // A NULL or non-numeric subjectId makes parseInt throw, and the empty catch
                    // then leaves the field at 0.
                    try {
                        personalAssignmentToSend.subjectId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("subjectId")));
                    } catch (Exception e) {
                    }

                    // Each optional column is read only when getColumnIndex finds it. Otherwise it
                    // returns -1 and the field stays null.
                    int index = cursor.getColumnIndex("type");
                    if(index != -1){
                        personalAssignmentToSend.type = cursor.getString(index);
                    }

                    index = cursor.getColumnIndex("parentId");
                    if(index != -1){
                        personalAssignmentToSend.parentId = cursor.getString(index);
                    }

                    index = cursor.getColumnIndex("visitId");
                    if(index != -1){
                        personalAssignmentToSend.visitId = cursor.getString(index);
                    }

                    index = cursor.getColumnIndex("questAnswerId");
                    if(index != -1){
                        personalAssignmentToSend.questAnswerId = cursor.getString(index);
                    }

                    index = cursor.getColumnIndex("source");
                    if(index != -1){
                        personalAssignmentToSend.source = cursor.getString(index);
                    }

                    // Turns an empty webRoleId into null, so an empty string and a NULL column
                    // both serialize as null.
                    index = cursor.getColumnIndex("webRoleId");
                    if(index != -1){
                        personalAssignmentToSend.webRoleId = cursor.getString(index);
                        if(personalAssignmentToSend.webRoleId != null){
                            if(personalAssignmentToSend.webRoleId.isEmpty()){
                                personalAssignmentToSend.webRoleId = null;
                            }
                        }
                    }




                    // The version is set to 1 for every loaded object, and setVersion can change
                    // it later.
                    personalAssignmentToSend.version = 1;
                    result.add(personalAssignmentToSend);
                }
            }
        }

        if (cursor != null){
            cursor.close();
        }
        return result;
    }

    /**
     * Runs the same update as in the execution class, because both kinds of assignment share one
     * table and are matched only by id. Quotes in the id are doubled.
     */
    public void setSentByID(){
        String sql = "UPDATE PersonalAssignments SET sent = 1, editable = 0  WHERE id =  '" + String.valueOf(this.id).replace("'", "''") +"'";
        Db.getInstance().execSQL(sql);
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getTradePointId() {
        return tradePointId;
    }

    public void setTradePointId(String tradePointId) {
        this.tradePointId = tradePointId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the createdBy value that the loader copied in.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<String> getCreateFilesList() {
        return createFilesList;
    }

    public void setCreateFilesList(ArrayList<String> createFilesList) {
        this.createFilesList = createFilesList;
    }

    public void setExecFilesList(ArrayList<String> execFilesList) {
        this.execFilesList = execFilesList;
    }

    /**
     * Private ArrayList subclass that serves only as the runtime type of the loader's result.
     */
    private static class PersonalAssignmentsList extends ArrayList<PersonalAssignmentToSend> {
    }
}
