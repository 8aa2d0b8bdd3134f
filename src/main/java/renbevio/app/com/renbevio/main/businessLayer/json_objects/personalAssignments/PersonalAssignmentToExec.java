/*
 * Turns rows of the local PersonalAssignments table that are still unsent (sent = 0) and marked
 * for execution (toExec = 1) into Gson-annotated objects, one per row. Most fields are copied from
 * the row. The schema name always comes from the current user in RenbevioContext, and so do the
 * executor fields while the row has no execution time. After an object has been delivered,
 * setSentByID flags its row so that the next call to getAllMyPersonalAssignmentToExec no longer
 * returns it.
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

public class PersonalAssignmentToExec{

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("tradePointId")
    @Expose
    private String tradePointId;

    @SerializedName("needPhotoReport")
    @Expose
    public int needPhotoReport;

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

    /**
     * Goes out as execTime but is read from the table column executedTime, and its value also
     * picks where the executor fields come from.
     */
    @SerializedName("execTime")
    @Expose
    private String executedTime;

    @SerializedName("createTime")
    @Expose
    private String createdAt;

    @SerializedName("validateTime")
    @Expose
    private String validateTime;

    @SerializedName("schemaName")
    @Expose
    private String schemaName;

    @SerializedName("execUserId")
    @Expose
    private String execUserId;

    @SerializedName("execUserFIO")
    @Expose
    private String execUserFIO;

    @SerializedName("execFileLog")
    @Expose
    public String execFileLog;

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
    public String status;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Only the Jackson key is given here, so under Gson the field name is the JSON key; for
     * visitId, source, questAnswerId and extID the two are the same.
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

    @SerializedName("parentId")
    @Expose
    private String parentId;

    @SerializedName("webRoleId")
    @Expose
    private String webRoleId;

    @Expose
    @JsonProperty("extID")
    private String extID;

    private int sent;

    public PersonalAssignmentToExec() {
        super();
    }

    /**
     * Walks the cursor row by row and builds one object per row. It returns an empty list, never
     * null, when the query returns no cursor or no rows, and it closes the cursor in both cases.
     */
    static public List<PersonalAssignmentToExec> getAllMyPersonalAssignmentToExec() {
        // Holds a private ArrayList subclass, so callers can rely only on the List interface.
        List<PersonalAssignmentToExec> result = new PersonalAssignmentsList();
        String sql = "SELECT * FROM PersonalAssignments ps  WHERE sent = 0 AND toExec = 1;";
        Cursor cursor = Db.getInstance().selectSQL(sql);
        if (cursor != null && cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                PersonalAssignmentToExec exec = new PersonalAssignmentToExec();
                exec.id = cursor.getString(cursor.getColumnIndex("id"));
                exec.tradePointId = cursor.getString(cursor.getColumnIndex("tradePointId"));
                exec.title = cursor.getString(cursor.getColumnIndex("title"));
                exec.description = cursor.getString(cursor.getColumnIndex("description"));
                exec.startDate = cursor.getString(cursor.getColumnIndex("startDate"));
                exec.endDate = cursor.getString(cursor.getColumnIndex("endDate"));
                exec.needPhotoReport = cursor.getInt(cursor.getColumnIndex("needPhotoReport"));
                exec.comment = cursor.getString(cursor.getColumnIndex("comment"));
                exec.createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
                exec.createdAt = cursor.getString(cursor.getColumnIndex("createdAt"));
                exec.status = cursor.getString(cursor.getColumnIndex("status"));
                exec.comment = cursor.getString(cursor.getColumnIndex("comment"));
                exec.executedTime = cursor.getString(cursor.getColumnIndex("executedTime"));
                exec.createdByFio = cursor.getString(cursor.getColumnIndex("createdByFio"));
                exec.validateTime = cursor.getString(cursor.getColumnIndex("validateTime"));
                exec.extID = cursor.getString(cursor.getColumnIndex("extID"));
                // Integer.parseInt throws on a NULL column or on text such as "abc", and the catch
                // then leaves subjectId at its default of 0.
                try {
                    exec.subjectId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("subjectId")));
                } catch (Exception e) {
                }
                exec.execFileLog = cursor.getString(cursor.getColumnIndex("execFileLog"));

                // getColumnIndex returns -1 when the table has no such column, so each optional
                // field below stays null instead of making getString fail.
                int index = cursor.getColumnIndex("type");
                if(index != -1){
                    exec.type = cursor.getString(index);
                }

                index = cursor.getColumnIndex("parentId");
                if(index != -1){
                    exec.parentId = cursor.getString(index);
                }

                index = cursor.getColumnIndex("visitId");
                if(index != -1){
                    exec.visitId = cursor.getString(index);
                }

                index = cursor.getColumnIndex("source");
                if(index != -1){
                    exec.source = cursor.getString(index);
                }

                index = cursor.getColumnIndex("questAnswerId");
                if(index != -1){
                    exec.questAnswerId = cursor.getString(index);
                }

                // An empty webRoleId is turned into null, so an empty string and a NULL column
                // both serialize the same way.
                index = cursor.getColumnIndex("webRoleId");
                if(index != -1){
                    exec.webRoleId = cursor.getString(index);
                    if(exec.webRoleId != null){
                        if(exec.webRoleId.isEmpty()){
                            exec.webRoleId = null;
                        }
                    }
                }

                // Not executed yet: the executor is the current user
                if (exec.executedTime == null || exec.executedTime.isEmpty()) {
                    // Both a null and an empty executedTime count as not executed, so the name and
                    // employee ID of the logged-in user are used.
                    exec.execUserFIO = RenbevioContext.getInstance().getUserRenbevio().getUserName();
                    exec.execUserId = RenbevioContext.getInstance().getUserRenbevio().getEmployeeID();
                } else {
                    // Once an execution time exists, the executor stored in the row is kept.
                    exec.execUserFIO = cursor.getString(cursor.getColumnIndex("execUserFIO"));
                    exec.execUserId = cursor.getString(cursor.getColumnIndex("execUserId"));
                }
                // Taken from the current user for every row, whatever the row holds.
                exec.schemaName = RenbevioContext.getInstance().getUserRenbevio().getSchemaName();


                // Every loaded object gets version 1, whatever the table holds.
                exec.version = 1;
                result.add(exec);
            }
        }
        if (cursor != null){
            cursor.close();
        }
        return result;
    }

    /**
     * Sets sent = 1 and editable = 0 on this row, which keeps it out of the query above. Quotes
     * are doubled, so an id O'k becomes 'O''k'. A null id becomes the text null through
     * String.valueOf.
     */
    public void setSentByID(){
        String sql = "UPDATE PersonalAssignments SET sent = 1 , editable = 0 WHERE id =  '" + String.valueOf(this.id).replace("'", "''") +"'";
        Db.getInstance().execSQL(sql);
    }

    public ArrayList<String> getExecFilesList() {
        return execFilesList;
    }

    public void setExecFilesList(ArrayList<String> execFilesList) {
        this.execFilesList = execFilesList;
    }

    public void setCreateFilesList(ArrayList<String> createFilesList) {
        this.createFilesList = createFilesList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Private ArrayList subclass used only as the runtime type of the list returned above.
     */
    private static class PersonalAssignmentsList extends ArrayList<PersonalAssignmentToExec> {
    }
}
