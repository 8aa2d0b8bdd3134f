/*
 * Maps one personal assignment between incoming JSON, through Jackson annotations, and the local
 * PersonalAssignments table, and holds the static queries that list, search and count those rows.
 * Every read goes through the private query helper or Db.getInstance().selectSQL and copies cursor
 * columns onto fresh objects. The list loaders can also filter by a space-separated search text:
 * the row loop keeps rows that match the first word, and a second pass drops entries that lack any
 * later word. Visibility is decided by webRoleId, which must be empty, null or one of the current
 * user's semicolon-separated roles, and by the current point of sale or the route rows in
 * SalerRoutes. Writes change a row by its id, and many of them set sent to 0 and toExec to 1,
 * while status moves among the six STATUS_* codes and parentId links child tasks to a parent.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keys in the incoming JSON that have no matching property are skipped, so extra keys do not make
 * parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalAssignment {

    /**
     * Row key for every update, delete and child lookup in this class; insertNewPersonalAssignment
     * replaces it with a new random UUID before inserting.
     */
    @JsonProperty("id")
    private String id;

    private String clientId;

    /**
     * External id of the point of sale. Queries compare it with the current point's getExtID and
     * join it to PointsOfSale.ExtID and SalerRoutes.TTExtID, so it must use the same id space as
     * those columns.
     */
    @JsonProperty("tradePointId")
    private String tradePointId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    public String description;

    @JsonProperty("startDate")
    private String startDate;

    @JsonProperty("endDate")
    private String endDate;

    /**
     * The "created by me" branches of getAllMyPersonalAssignment compare this column with their
     * roleId argument.
     */
    @JsonProperty("createdBy")
    private String createdBy;

    @JsonProperty("createdByFio")
    private String createdByFio;

    private String assignedTo;

    /**
     * Filled from the JSON key createTime. Both insert methods store a fresh timestamp in the
     * createdAt column instead of this field's value, and the list queries sort by that column.
     */
    @JsonProperty("createTime")
    private String createdAt;

    /**
     * Holds one of the STATUS_* codes. getTranslateStatus turns it into a display label, and that
     * label also feeds the search text.
     */
    @JsonProperty("status")
    private String status;

    /**
     * Filled from the JSON key execComment; setPAStatusAndComment and updatePersonalAssignment
     * write it back to the comment column.
     */
    @JsonProperty("execComment")
    private String comment;

    /**
     * Filled from the JSON key execTime. updatePersonalAssignment(false) and setPAStatusAndComment
     * set the column to the current time, and getCountPADoneinRoute puts a date condition on it.
     */
    @JsonProperty("execTime")
    private String executedTime;

    /**
     * 0 marks a local change; inserts and most status writes set 0, getCountOfNotSendPA counts
     * such rows, and getPaForStep only counts rows with 1.
     */
    private int sent;

    /**
     * Set to 1 by every loader in this class; none of the shown SQL reads or writes it.
     */
    private int version;

    /**
     * Inserts store 1. updatePersonalAssignment only writes tradePointId when this is 1, and
     * getPaForStep only counts rows where the column is 0.
     */
    private int editable;

    @JsonProperty("execUserFIO")
    private String execUserFIO;

    @JsonProperty("execUserId")
    private String execUserId;

    /**
     * Integer flag copied as-is between the object and the needPhotoReport column by the loaders,
     * the inserts and updatePersonalAssignment.
     */
    @JsonProperty("needPhotoReport")
    private int needPhotoReport;

    @JsonProperty("type")
    private String type;

    @JsonProperty("subjectId")
    private int subjectId;

    /**
     * Id of the parent assignment. getAssignByParent, the child counters, setChildTaskDeleted and
     * isAllChildProcessed all match rows on this column.
     */
    @JsonProperty("parentId")
    private String parentId;

    /**
     * An empty or null value makes the row visible to every role in the role-filtered queries; any
     * other value must equal one of the user's roles.
     */
    @JsonProperty("webRoleId")
    private String webRoleId;

    /**
     * Filled from the JSON key createFiles. getAllAssignmentsWithFiles rebuilds it from JSON-array
     * text in the createFilesList column, and leaves it null when that text is empty or cannot be
     * parsed.
     */
    @JsonProperty("createFiles")
    public ArrayList<String> createFilesList;

    /**
     * Filled from the JSON key execFiles and rebuilt the same way from the execFilesList column.
     */
    @JsonProperty("execFiles")
    public ArrayList<String> execFilesList;


    @JsonProperty("visitId")
    private String visitId;

    @JsonProperty("source")
    private String source;

    @JsonProperty("extID")
    private String extID;

    @JsonProperty("questAnswerId")
    private String questAnswerId;

    /**
     * Lowercased search text of the row, set only on objects that passed the first-word match. The
     * multi-word pass reads it for every later word.
     */
    private String nameScreenForFind;

    @JsonProperty("validateTime")
    private String validateTime;



    /**
     * Looks up the label for the current status in the app context's string resources. A status
     * that is none of the six codes is returned unchanged. The search loaders append this label to
     * the search text, so typing the localized label finds a task, not the raw code.
     */
    public String getTranslateStatus(){
        String status = getStatus();
        switch (status){
            case "NEW" : status = RenbevioContext.getInstance().getContext().getString(R.string.pa_open);  break;
            case "IN_PROGRESS": status = RenbevioContext.getInstance().getContext().getString(R.string.pa_progress); break;
            case "SKIP" : status = RenbevioContext.getInstance().getContext().getString(R.string.pa_skip); break;
            case "EXECUTED": status = RenbevioContext.getInstance().getContext().getString(R.string.on_rasm); break;
            case "PROCESSED": status = RenbevioContext.getInstance().getContext().getString(R.string.pa_closed); break;
            case "DELETED": status = RenbevioContext.getInstance().getContext().getString(R.string.pa_delet); break;
        }
        return status;
    }

    /**
     * Values stored in the status column. Several queries embed the literals 'NEW', 'EXECUTED' and
     * 'IN_PROGRESS' directly, so changing a value here does not change those queries.
     */
    public static String STATUS_NEW = "NEW";
    public static String STATUS_IN_PROGRESS = "IN_PROGRESS";
    public static String STATUS_SKIP = "SKIP" ;
    public static String STATUS_EXECUTED  = "EXECUTED";
    public static String STATUS_PROCESSED = "PROCESSED";
    public static String STATUS_DELETED = "DELETED";

    /**
     * Written into the source column by both insert methods.
     */
    public static String SOURCE_ANDROID = "android";

    /**
     * Values of the type column. In search, a null type adds nothing, an empty value or "task"
     * adds the localized task word, and "alert" adds the localized alert word.
     */
    public static String ALERT_ENUM = "alert";
    public static String TASK_ENUM = "task";


    /**
     * Runs a raw query with each argument turned into text by String.valueOf, bound to the ?
     * placeholders in order. A null argument becomes the four-letter text "null", not SQL NULL.
     * The number and order of args must match the placeholders in sql.
     */
    private static Cursor query(String sql, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = String.valueOf(args[i]);
        }
        Cursor cursor = Db.getInstance().getWritableDatabase().rawQuery(sql, values);
        // Moving to the first row lets single-value callers read column 0 directly. A COUNT(*)
        // query always returns exactly one row, so the count callers can rely on it.
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Counts NEW assignments at the current point of sale that are visible to the user's roles,
     * have editable 0 and sent 1. The count is the number of rows the cursor returns.
     */
    public static int getPaForStep() {
        List<String> args = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Role filter example: a role id of "3;7" gives the clause "webRoleId = '' OR webRoleId is
        // null OR webRoleId = ? OR webRoleId = ?" with args ["3", "7"], so the clause grows by one
        // placeholder per role.
        builder.append("ps.webRoleId = '' OR ps.webRoleId is null ");
        String[] splitRoles = RenbevioContext.getInstance().getUserRenbevio().getRoleID().split(";");
        for (String s : splitRoles) {
            builder.append(" OR ps.webRoleId = ?" );
            args.add(s);
        }
        int count = 0;
        // The point id goes last because its placeholder follows the role placeholders in the
        // statement.
        args.add(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID());
        String sql = "SELECT * FROM PersonalAssignments " + "ps " + "WHERE status = " + "'" + STATUS_NEW + "'" + " AND" +  " (" +  builder + ")" + " AND ps.editable = 0 AND ps.sent = 1 AND tradePointId = ?"  + "  ORDER BY ps.createdAt;";
        android.database.Cursor mCursor = query(sql, args.toArray());

        // A null cursor or an empty result leaves the count at 0.
        if((mCursor != null) && (mCursor.getCount() > 0)) {
            count = mCursor.getCount();
        }
        if (mCursor != null) mCursor.close();

        return count;
    }

    /**
     * Picks one of several statements from the two flags, loads each row into a new object, and
     * filters by searchText when it is not empty. roleId is only bound in the "created by me"
     * branches, where it is compared with createdBy; the other branches take roles from the
     * current user. Every combination of onlyForPoint and onlyMy sets sql. When onlyMy is true,
     * executed switches to the EXECUTED variants further down; otherwise it has no effect.
     */
    public static List<PersonalAssignment> getAllMyPersonalAssignment(String roleId, boolean onlyForPoint,boolean onlyMy, boolean executed, String searchText){
        String sql = "";
        PersonalAssignmentsList assignmentsList  = new PersonalAssignmentsList();
        // The search text is split on single spaces. For example, "milk north" gives ["milk",
        // "north"]. A leading space or a double space yields an empty token, and since every
        // string contains "", such a token matches every row.
        List<String> split = Arrays.asList(searchText.split(" "));
        List<String> args = new ArrayList<>();
        // Binds roleId to createdBy across all points. The LEFT JOINs keep assignments that have
        // no matching type or point row; in that case the joined columns come back null.
        if(!onlyForPoint && onlyMy) {   // показываем все в разделе ПЗ созданные мной безотносительно к точке
            args.clear();
            args.add(roleId);
            sql = "SELECT ps.*, " + "astype." + "name as typeName, " + "point." + "Name as TTname " + ", point." + "Address_1" + ", point." + "Address_2" + ", point." + "Address_3" + ", point." + "Address_4" + ",point." + "StreetAddress" + " FROM PersonalAssignments " + "ps " + " " +
            "  LEFT JOIN AssignmentTypes " + "astype " + "ON " + " astype." + "id" + " = ps." + "type" + "\n" +
            "  LEFT JOIN PointsOfSale " + "point " + "ON " + " point." + "ExtID" + " = ps." + "tradePointId"   + " " +
            " WHERE createdBy = ?"  +  " ORDER BY ps.createdAt;";
        }


        // The second choice comes from LocalSettings: tasks from all points, tasks on every route,
        // or only tasks on route rows that pass the date condition.
        if(!onlyForPoint && !onlyMy)  { // показываем все ДЛЯ МЕНЯ независимо от точки
            if(LocalSettings.isEnablePaFromAllPoints()){   // если включен показ заданий со всех точек
                args.clear();
                StringBuilder builder = new StringBuilder();
                builder.append("ps.webRoleId = '' OR ps.webRoleId is null ");
                String[] splitRoles = RenbevioContext.getInstance().getUserRenbevio().getRoleID().split(";");
                for (String s : splitRoles) {
                    builder.append(" OR ps.webRoleId = ?" );
                    args.add(s);
                }
                // NEW tasks visible to the user's roles, across all points. INNER JOIN
                // PointsOfSale drops assignments whose point is not stored locally, and the rows
                // are ordered by endDate, latest first, unlike the other branches.
                sql = "SELECT DISTINCT ps.*, " + "astype." + "name as typeName, " + "point." + "Name as TTname " + ", point." + "Address_1" + ", point." + "Address_2" + ",  point." + "Address_3" + ", point." + "Address_4" + ",point." + "StreetAddress" + " FROM PersonalAssignments " + "ps " + " " +
                  " LEFT JOIN AssignmentTypes " + "astype " + "ON " + " astype." + "id" + " = ps." + "type" + "\n" +
                 " INNER JOIN PointsOfSale " + "point " + "ON " + " point." + "ExtID" + " = ps." + "tradePointId"   + " " +
                "WHERE status = " +    "'" + STATUS_NEW + "'"   + "  AND" + " (" +  builder  + ")" +  " ORDER BY ps.endDate DESC;";
            }   else { // если выключен показ заданий со всех точек
                if(LocalSettings.isLoadForAllRoutes()){ // если этому пользователю дозволено смотреть все маршруты
                    args.clear();
                    StringBuilder builder = new StringBuilder();
                    builder.append("ps.webRoleId = '' OR ps.webRoleId is null ");
                    String[] splitRoles = RenbevioContext.getInstance().getUserRenbevio().getRoleID().split(";");
                    for (String s : splitRoles) {
                        builder.append(" OR ps.webRoleId = ?" );
                        args.add(s);
                    }
                    // INNER JOIN SalerRoutes keeps only tasks whose point appears in any route
                    // row, whatever the date. DISTINCT collapses the duplicates that arise when a
                    // point has several route rows.
                    sql = "SELECT DISTINCT ps.*, " + "astype." + "name as typeName, " + "point." + "Name as TTname " + ", point." + "Address_1" + ", point." + "Address_2" + ", point." + "Address_3" + ", point." + "Address_4" + ",point." + "StreetAddress" + " FROM PersonalAssignments " + "ps " + " " +
                            "INNER JOIN SalerRoutes "  + "points "  + " " +
                            " ON "  +        " points."   +  "TTExtID" +  " = ps."   +      "tradePointId"    +     " "+     " LEFT JOIN AssignmentTypes " + "astype " + "ON " + " astype." + "id" + " = ps." + "type" + "\n" +
                            " LEFT JOIN PointsOfSale " + "point " + "ON " + " point." + "ExtID" + " = ps." + "tradePointId"   + " " +
                            " WHERE status = "  +    "'" + STATUS_NEW + "'"  + "  AND" + " (" + builder + ")" +  " ORDER BY ps.createdAt; ";
                } else{ // показываем задания только по точкам из маршрутов на текущий день
                    args.clear();
                    StringBuilder builder = new StringBuilder();
                    builder.append("ps.webRoleId = '' OR ps.webRoleId is null ");
                    String[] splitRoles = RenbevioContext.getInstance().getUserRenbevio().getRoleID().split(";");
                    for (String s : splitRoles) {
                        builder.append(" OR ps.webRoleId = ?" );
                        args.add(s);
                    }
                    // Same as the previous branch, plus a condition on points.RouteDate. That
                    // condition is the text from Q.getSqlBetweenDayStartAndEnd for the date from
                    // Convert.getJavaDateWithSettingsTrueTimeFromCalendar, appended right after
                    // the column name.
                    sql = "SELECT DISTINCT ps.*, " + "astype." + "name as typeName, " + "point." + "Name as TTname " + ", point." + "Address_1" + ", point." + "Address_2" + ", point." + "Address_3" + ", point." + "Address_4" + ",point." + "StreetAddress" + " FROM PersonalAssignments " + "ps " + " " +
                            "INNER JOIN SalerRoutes "  + "points "  + " " +
                            " ON "  +        " points."   +  "TTExtID" +  " = ps."   +      "tradePointId"    +     " "  +       " LEFT JOIN AssignmentTypes " + "astype " + "ON " + " astype." + "id" + " = ps." + "type" + "\n" +
                            " LEFT JOIN PointsOfSale " + "point " + "ON " + " point." + "ExtID" + " = ps." + "tradePointId"   + " " +
                            "WHERE status = "   +    "'" + STATUS_NEW + "'"  + "  AND" + " (" +  builder +  ")"   +" AND "  +" points" + ".RouteDate" + " " + Q.getSqlBetweenDayStartAndEnd(Convert.getJavaDateWithSettingsTrueTimeFromCalendar()) + " ORDER BY ps.createdAt; ";
                }

            }
        }

        if(onlyForPoint && onlyMy)  // показываем задания созданные мной на точке
        {
            // Arguments follow the placeholder order of this statement: the point id first, then
            // roleId for createdBy.
            args.clear();
            args.add(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID());
            args.add(roleId);
            sql = "SELECT ps.*, " + "astype." + "name as typeName, " + "point." + "Name as TTname " + ", point." + "Address_1" + ", point." + "Address_2" + ", point." + "Address_3" + ", point." + "Address_4" + ",point." + "StreetAddress" + " FROM PersonalAssignments " +  "ps " + " " +
                    "  LEFT JOIN AssignmentTypes " + "astype " + "ON " + " astype." + "id" + " = ps." + "type" + "\n" +
                    "  LEFT JOIN PointsOfSale " + "point " + "ON " + " point." + "ExtID" + " = ps." + "tradePointId"   + " " +
                    "WHERE " +  "  tradePointId "  +   "= ?" + " AND createdBy = ?" +  "  ORDER BY ps.createdAt;";
        }

        // NEW tasks for the user's roles at the current point. The role ids are added first and
        // the point id last, matching the order of the placeholders.
        if(onlyForPoint && !onlyMy) {   // показываем все задания для меня на точке
            args.clear();
            StringBuilder builder = new StringBuilder();
            builder.append("ps.webRoleId = '' OR ps.webRoleId is null ");

            String[] splitRoles = RenbevioContext.getInstance().getUserRenbevio().getRoleID().split(";");
            for (String s : splitRoles) {
                builder.append(" OR ps.webRoleId = ?" );
                args.add(s);
            }
            args.add(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID());
            sql = "SELECT ps.*, " + "astype." + "name as typeName, " + "point." + "Name as TTname " + ", point." + "Address_1" + ", point." + "Address_2" + ", point." + "Address_3" + ", point." + "Address_4" + ",point." + "StreetAddress" + " FROM PersonalAssignments " + "ps " + " " +
                    "  LEFT JOIN AssignmentTypes " + "astype " + "ON " + " astype." + "id" + " = ps." + "type" + "\n" +
                    "  LEFT JOIN PointsOfSale " + "point " + "ON " + " point." + "ExtID" + " = ps." + "tradePointId"  + " " +
                    "WHERE status = "   +    "'" + STATUS_NEW + "'"   + "  AND" + " (" +  builder + ")" +  " AND tradePointId  = ?" +  "  ORDER BY ps.createdAt;";
        }

        // Replaces the statement and arguments of the first branch. It keeps only the user's own
        // EXECUTED tasks across all points.
        if(!onlyForPoint && onlyMy && executed) {
            args.clear();
            args.add(roleId);
            sql = "SELECT ps.*, " + "astype." + "name as typeName, " + "point." + "Name as TTname " + ", point." + "Address_1" + ", point." + "Address_2" + ", point." + "Address_3" + ", point." + "Address_4" + ",point." + "StreetAddress" + " FROM PersonalAssignments " + "ps " + " " +
                "  LEFT JOIN AssignmentTypes " + "astype " + "ON " + " astype." + "id" + " = ps." + "type" + "\n" +
                "  LEFT JOIN PointsOfSale " + "point " + "ON " + " point." + "ExtID" + " = ps." + "tradePointId"   + " " +
                " WHERE createdBy = ?" +   " AND status = 'EXECUTED' " + " ORDER BY ps.createdAt;";
        }

        // Replaces the point-and-mine statement. Here createdBy comes before tradePointId in the
        // SQL, so roleId is added before the point id, the reverse of the earlier branch.
        if(onlyForPoint && onlyMy && executed) {
            args.clear();
            args.add(roleId);
            args.add(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID());
            sql = "SELECT ps.*, " + "astype." + "name as typeName, " + "point." + "Name as TTname " + ", point." + "Address_1" + ", point." + "Address_2" + ", point." + "Address_3" + ", point." + "Address_4" + ",point." + "StreetAddress" + " FROM PersonalAssignments " +  "ps " + " " +
                "  LEFT JOIN AssignmentTypes " + "astype " + "ON " + " astype." + "id" + " = ps." + "type" + "\n" +
                "  LEFT JOIN PointsOfSale " + "point " + "ON " + " point." + "ExtID" + " = ps." + "tradePointId"   + " " +
                "WHERE createdBy = ?" + " AND " +  "  tradePointId "  +   "= ?"  +  " AND status = 'EXECUTED' " +  " ORDER BY ps.createdAt;";
        }

        // The arguments are bound in list order; query converts them to text first.
        Cursor mCursor = query(sql, args.toArray());
        if((mCursor != null) && (mCursor.getCount() > 0))
            for(int i = 0; i < mCursor.getCount(); i++){
                // Each row is read by explicit position, so this loop does not depend on where
                // query left the cursor.
                mCursor.moveToPosition(i);

                PersonalAssignment assignment = new PersonalAssignment();

                // These columns are read without an index check, so every statement used here must
                // return them. All the branches select ps.*, which supplies them.
                assignment.id = mCursor.getString(mCursor.getColumnIndex("id"));
                assignment.clientId = mCursor.getString(mCursor.getColumnIndex("clientId"));
                assignment.tradePointId = mCursor.getString(mCursor.getColumnIndex("tradePointId"));
                assignment.title = mCursor.getString(mCursor.getColumnIndex("title"));
                assignment.description = mCursor.getString(mCursor.getColumnIndex("description"));
                assignment.startDate = mCursor.getString(mCursor.getColumnIndex("startDate"));
                assignment.endDate = mCursor.getString(mCursor.getColumnIndex("endDate"));
                assignment.createdBy = mCursor.getString(mCursor.getColumnIndex("createdBy"));
                assignment.assignedTo = mCursor.getString(mCursor.getColumnIndex("assignedTo"));
                assignment.createdAt = mCursor.getString(mCursor.getColumnIndex("createdAt"));
                assignment.status = mCursor.getString(mCursor.getColumnIndex("status"));
                assignment.comment = mCursor.getString(mCursor.getColumnIndex("comment"));
                assignment.executedTime = mCursor.getString(mCursor.getColumnIndex("executedTime"));
                assignment.sent = mCursor.getInt(mCursor.getColumnIndex("sent"));
                assignment.editable = mCursor.getInt(mCursor.getColumnIndex("editable"));
                assignment.createdByFio = mCursor.getString(mCursor.getColumnIndex("createdByFio"));
                assignment.execUserFIO = mCursor.getString(mCursor.getColumnIndex("execUserFIO"));
                assignment.needPhotoReport = mCursor.getInt(mCursor.getColumnIndex("needPhotoReport"));
                assignment.executedTime = mCursor.getString(mCursor.getColumnIndex("executedTime"));
                assignment.execUserId = mCursor.getString(mCursor.getColumnIndex("execUserId"));
                try {
                    // A null or non-numeric subjectId makes parseInt throw, and the catch leaves
                    // the field at 0. For example, "12" gives 12, while an empty or null value
                    // gives 0.
                    assignment.subjectId = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("subjectId")));
                }catch (Exception e){

                }
                // getColumnIndex returns -1 when the result has no such column; the field then
                // stays null instead of failing the read.
                int typeIndex = mCursor.getColumnIndex("type");
                if(typeIndex != -1){
                    assignment.type = mCursor.getString(typeIndex);
                }
                int parentIndex = mCursor.getColumnIndex("parentId");
                if(parentIndex != -1){
                    assignment.parentId = mCursor.getString(parentIndex);
                }
                int sourceIndex = mCursor.getColumnIndex("source");
                if(sourceIndex != -1){
                    assignment.source = mCursor.getString(sourceIndex);
                }
                int visitIndex = mCursor.getColumnIndex("visitId");
                if(visitIndex != -1){
                    assignment.visitId = mCursor.getString(visitIndex);
                }
                int questIndex = mCursor.getColumnIndex("questAnswerId");
                if(questIndex != -1){
                    assignment.questAnswerId = mCursor.getString(questIndex);
                }
                // webRoleId is not read in this loader, so objects returned here keep it null.
                assignment.version = 1;
                if(!searchText.isEmpty()){
                    String namePointofSale = "";
                    // Builds one lowercase text from title, description and the translated status.
                    // Each joined column that is not null is added after them, then the type word,
                    // so one search can hit any of these fields.
                    namePointofSale = assignment.title.toLowerCase()  +  assignment.description.toLowerCase() +  assignment.getTranslateStatus().toLowerCase();
                    // These columns come from the LEFT or INNER joins and are null when no type or
                    // point row matched; null parts are skipped.
                    String typeName = mCursor.getString(mCursor.getColumnIndex("typeName"));
                    String nameTT = mCursor.getString(mCursor.getColumnIndex("TTname"));
                    String Address1 = mCursor.getString(mCursor.getColumnIndex("Address_1"));
                    String Address2 = mCursor.getString(mCursor.getColumnIndex("Address_2"));
                    String Address3 = mCursor.getString(mCursor.getColumnIndex("Address_3"));
                    String Address4 = mCursor.getString(mCursor.getColumnIndex("Address_4"));
                    String streetAddress = mCursor.getString(mCursor.getColumnIndex("StreetAddress"));
                    if(typeName!= null)
                        namePointofSale = namePointofSale + typeName.toLowerCase();
                    if(nameTT!= null)
                        namePointofSale = namePointofSale + nameTT.toLowerCase();
                    if(Address1!= null)
                        namePointofSale = namePointofSale + Address1.toLowerCase();
                    if(Address2!= null)
                        namePointofSale = namePointofSale + Address2.toLowerCase();
                    if(Address3!= null)
                        namePointofSale = namePointofSale + Address3.toLowerCase();
                    if(Address4!= null)
                        namePointofSale = namePointofSale + Address4.toLowerCase();
                    if(streetAddress!= null)
                        namePointofSale = namePointofSale + streetAddress.toLowerCase();

                    if(assignment.getType() != null) {
                        if (assignment.getType().isEmpty() || assignment.getType().equals(TASK_ENUM))
                            namePointofSale = namePointofSale + RenbevioContext.getInstance().getContext().getString(R.string.task_text).toLowerCase();

                        if (assignment.getType().equals(ALERT_ENUM))
                            namePointofSale = namePointofSale + RenbevioContext.getInstance().getContext().getString(R.string.pa_type_alert).toLowerCase();
                    }
                    if(split != null) {
                        // Only the first word is tested here. The text is kept on the object so
                        // the later pass can test the other words without rebuilding it.
                        if (namePointofSale.toLowerCase().contains(split.get(0).toLowerCase())) {  // ищем по первому слову, потом сократим массив тех что проходит под остальные условия
                            assignment.nameScreenForFind = namePointofSale.toLowerCase();
                            assignmentsList.add(assignment); // добавляем задание в список
                        }
                    } else{
                        if (namePointofSale.contains(searchText.toLowerCase()))
                            assignmentsList.add(assignment);
                    }
                } else{
                    assignmentsList.add(assignment); // добавляем задание в список
                }


            }
            // The second pass only runs for two or more words and a non-empty first-pass result.
            // With one word, the first-pass list is already final.
            if((!searchText.isEmpty())&&(split != null))
            {

                if((split.size() > 1) &&  (assignmentsList.size() > 0)) {
                    // Entries are removed from a copy while the original is iterated, so indexes
                    // stay valid. Example: for "milk north", row A containing both words and row B
                    // containing only "milk" both pass the first word; at j = 1, B is removed from
                    // the copy and [A] is returned.
                    List<PersonalAssignment> payments = new ArrayList<>(assignmentsList);
                    for (int j = 1; j < split.size(); j++) {
                        for (int i = 0; i < assignmentsList.size(); i++) {
                            if (!assignmentsList.get(i).nameScreenForFind.contains(split.get(j).toLowerCase())) {
                                payments.remove(assignmentsList.get(i));
                            }
                        }
                    }
                    // The cursor is closed here because this early return skips the close at the
                    // end.
                    mCursor.close();
                    return payments;
                }
            }
        if (mCursor != null) {
            mCursor.close();
        }
        // Returns an empty list when the query matched nothing.
        return assignmentsList;

    }

    /**
     * Loads rows with the given status, optionally limited to the current point of sale, and
     * applies the same two-step search. The search text here covers only title, description,
     * translated status and the type word, because this statement joins no type or point tables.
     */
    public static List<PersonalAssignment> getAssignByStatus(String status,String searchText,boolean currentPoint){
        String sql = "";
        PersonalAssignmentsList assignmentsList  = new PersonalAssignmentsList();
        List<String> split = Arrays.asList(searchText.split(" "));
        Cursor mCursor;
        if(!currentPoint) {
            // Without currentPoint, every row with the status is returned regardless of point or
            // role.
            sql = "SELECT * FROM PersonalAssignments " + "ps " +  "WHERE  status = ? " + " ORDER BY ps.createdAt;";
            mCursor = query(sql, status);
        } else {
            sql = "SELECT * FROM PersonalAssignments " + "ps " +  "WHERE  status = ?" +" AND " +  "  tradePointId "  +   "= ?"  +  "  ORDER BY ps.createdAt;";
            // The status placeholder comes first and the current point's external id second.
            mCursor = query(sql, status, RenbevioContext.getInstance().getCurrentPointOfSale().getExtID());
        }
        if((mCursor != null) && (mCursor.getCount() > 0))
            for(int i = 0; i < mCursor.getCount(); i++){
                mCursor.moveToPosition(i);

                PersonalAssignment assignment = new PersonalAssignment();

                assignment.id = mCursor.getString(mCursor.getColumnIndex("id"));
                assignment.clientId = mCursor.getString(mCursor.getColumnIndex("clientId"));
                assignment.tradePointId = mCursor.getString(mCursor.getColumnIndex("tradePointId"));
                assignment.title = mCursor.getString(mCursor.getColumnIndex("title"));
                assignment.description = mCursor.getString(mCursor.getColumnIndex("description"));
                assignment.startDate = mCursor.getString(mCursor.getColumnIndex("startDate"));
                assignment.endDate = mCursor.getString(mCursor.getColumnIndex("endDate"));
                assignment.createdBy = mCursor.getString(mCursor.getColumnIndex("createdBy"));
                assignment.assignedTo = mCursor.getString(mCursor.getColumnIndex("assignedTo"));
                assignment.createdAt = mCursor.getString(mCursor.getColumnIndex("createdAt"));
                assignment.status = mCursor.getString(mCursor.getColumnIndex("status"));
                assignment.comment = mCursor.getString(mCursor.getColumnIndex("comment"));
                assignment.executedTime = mCursor.getString(mCursor.getColumnIndex("executedTime"));
                assignment.sent = mCursor.getInt(mCursor.getColumnIndex("sent"));
                assignment.editable = mCursor.getInt(mCursor.getColumnIndex("editable"));
                assignment.createdByFio = mCursor.getString(mCursor.getColumnIndex("createdByFio"));
                assignment.execUserFIO = mCursor.getString(mCursor.getColumnIndex("execUserFIO"));
                assignment.needPhotoReport = mCursor.getInt(mCursor.getColumnIndex("needPhotoReport"));
                assignment.executedTime = mCursor.getString(mCursor.getColumnIndex("executedTime"));
                assignment.execUserId = mCursor.getString(mCursor.getColumnIndex("execUserId"));
                try {
                    assignment.subjectId = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("subjectId")));
                }catch (Exception e){

                }
                int typeIndex = mCursor.getColumnIndex("type");
                if(typeIndex != -1){
                    assignment.type = mCursor.getString(typeIndex);
                }

                int sourceIndex = mCursor.getColumnIndex("source");
                if(sourceIndex != -1){
                    assignment.source = mCursor.getString(sourceIndex);
                }
                int parentIndex = mCursor.getColumnIndex("parentId");
                if(parentIndex != -1){
                    assignment.parentId = mCursor.getString(parentIndex);
                }
                // Unlike getAllMyPersonalAssignment, this loader also fills webRoleId.
                int webIndex = mCursor.getColumnIndex("webRoleId");
                if(webIndex != -1){
                    assignment.webRoleId = mCursor.getString(webIndex);
                }
                int visitIndex = mCursor.getColumnIndex("visitId");
                if(visitIndex != -1){
                    assignment.visitId = mCursor.getString(visitIndex);
                }
                int questIndex = mCursor.getColumnIndex("questAnswerId");
                if(questIndex != -1){
                    assignment.questAnswerId = mCursor.getString(questIndex);
                }
                assignment.version = 1;
                if(!searchText.isEmpty()){
                    String namePointofSale = "";
                    // title and description are lowercased directly, so the search path expects
                    // both to be set on every row it reads.
                    namePointofSale = assignment.title.toLowerCase()  +  assignment.description.toLowerCase() +  assignment.getTranslateStatus().toLowerCase();
                    if (assignment.getType() != null) {
                        if (assignment.getType().isEmpty() || assignment.getType().equals(TASK_ENUM))
                            namePointofSale = namePointofSale + RenbevioContext.getInstance().getContext().getString(R.string.task_text).toLowerCase();

                        if (assignment.getType().equals(ALERT_ENUM))
                            namePointofSale = namePointofSale + RenbevioContext.getInstance().getContext().getString(R.string.pa_type_alert).toLowerCase();
                    }

                    if(split != null) {
                        if (namePointofSale.toLowerCase().contains(split.get(0).toLowerCase())) {  // ищем по первому слову, потом сократим массив тех что проходит под остальные условия
                            assignment.nameScreenForFind = namePointofSale.toLowerCase();
                            assignmentsList.add(assignment); // добавляем задание в список
                        }
                    } else{
                        if (namePointofSale.contains(searchText.toLowerCase()))
                            assignmentsList.add(assignment);
                    }
                } else{
                    assignmentsList.add(assignment); // добавляем задание в список
                }


            }
            if((!searchText.isEmpty())&&(split != null))
            {

                // Same multi-word pass as in getAllMyPersonalAssignment: copy the list, then
                // remove each entry whose stored text lacks any later word.
                if((split.size() > 1) &&  (assignmentsList.size() > 0)) {
                    List<PersonalAssignment> payments = new ArrayList<>(assignmentsList);
                    for (int j = 1; j < split.size(); j++) {
                        for (int i = 0; i < assignmentsList.size(); i++) {
                            if (!assignmentsList.get(i).nameScreenForFind.contains(split.get(j).toLowerCase())) {
                                payments.remove(assignmentsList.get(i));
                            }
                        }
                    }
                    // The cursor is closed here because this early return skips the close at the
                    // end.
                    mCursor.close();
                    return payments;
                }
            }
        if (mCursor != null) {
            mCursor.close();
        }
        return assignmentsList;

    }

    /**
     * Returns every row whose parentId matches, whatever its status or point. The statement has no
     * ORDER BY, so callers must not rely on the order. An empty list means there are no children.
     */
    public static List<PersonalAssignment> getAssignByParent(String parentId){

        PersonalAssignmentsList assignmentsList  = new PersonalAssignmentsList();

        // parentId is bound as text by query, so a null parentId is compared with the text "null"
        // and matches no real id.
        String sql = "SELECT * FROM PersonalAssignments " +    "WHERE  parentId = ?;";

        Cursor mCursor = query(sql, parentId);
        if((mCursor != null) && (mCursor.getCount() > 0))
            for(int i = 0; i < mCursor.getCount(); i++){
                mCursor.moveToPosition(i);

                PersonalAssignment assignment = new PersonalAssignment();

                assignment.id = mCursor.getString(mCursor.getColumnIndex("id"));
                assignment.clientId = mCursor.getString(mCursor.getColumnIndex("clientId"));
                assignment.tradePointId = mCursor.getString(mCursor.getColumnIndex("tradePointId"));
                assignment.title = mCursor.getString(mCursor.getColumnIndex("title"));
                assignment.description = mCursor.getString(mCursor.getColumnIndex("description"));
                assignment.startDate = mCursor.getString(mCursor.getColumnIndex("startDate"));
                assignment.endDate = mCursor.getString(mCursor.getColumnIndex("endDate"));
                assignment.createdBy = mCursor.getString(mCursor.getColumnIndex("createdBy"));
                assignment.assignedTo = mCursor.getString(mCursor.getColumnIndex("assignedTo"));
                assignment.createdAt = mCursor.getString(mCursor.getColumnIndex("createdAt"));
                assignment.status = mCursor.getString(mCursor.getColumnIndex("status"));
                assignment.comment = mCursor.getString(mCursor.getColumnIndex("comment"));
                assignment.executedTime = mCursor.getString(mCursor.getColumnIndex("executedTime"));
                assignment.sent = mCursor.getInt(mCursor.getColumnIndex("sent"));
                assignment.editable = mCursor.getInt(mCursor.getColumnIndex("editable"));
                assignment.createdByFio = mCursor.getString(mCursor.getColumnIndex("createdByFio"));
                assignment.execUserFIO = mCursor.getString(mCursor.getColumnIndex("execUserFIO"));
                assignment.needPhotoReport = mCursor.getInt(mCursor.getColumnIndex("needPhotoReport"));
                assignment.executedTime = mCursor.getString(mCursor.getColumnIndex("executedTime"));
                assignment.execUserId = mCursor.getString(mCursor.getColumnIndex("execUserId"));
                try {
                    assignment.subjectId = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("subjectId")));
                }catch (Exception e){

                }
                int typeIndex = mCursor.getColumnIndex("type");
                if(typeIndex != -1){
                    assignment.type = mCursor.getString(typeIndex);
                }

                int parentIndex = mCursor.getColumnIndex("parentId");
                if(parentIndex != -1){
                    assignment.parentId = mCursor.getString(parentIndex);
                }

                int webRoleIndex = mCursor.getColumnIndex("webRoleId");
                if(webRoleIndex != -1){
                    assignment.webRoleId = mCursor.getString(webRoleIndex);
                }

                int sourceIndex = mCursor.getColumnIndex("source");
                if(sourceIndex != -1){
                    assignment.source = mCursor.getString(sourceIndex);
                }
                int visitIndex = mCursor.getColumnIndex("visitId");
                if(visitIndex != -1){
                    assignment.visitId = mCursor.getString(visitIndex);
                }
                int questIndex = mCursor.getColumnIndex("questAnswerId");
                if(questIndex != -1){
                    assignment.questAnswerId = mCursor.getString(questIndex);
                }
                assignment.version = 1;

                assignmentsList.add(assignment); // добавляем задание в список
            }
        if (mCursor != null) {
            mCursor.close();
        }

        return assignmentsList;

    }

    /**
     * Marks each child through the private setPAStatus, so every child also gets sent 0, toExec 1,
     * the current user as executor and, during a visit, the visit id. The parent row itself is not
     * changed.
     */
    public static void setChildTaskDeleted(String parentId){
        List<PersonalAssignment>list = getAssignByParent(parentId);
        if(list.size() > 0){
            for(int i = 0;i < list.size();i++){
                PersonalAssignment pa = list.get(i);
                pa.setPAStatus(STATUS_DELETED);
            }
        }

    }

    /**
     * Returns true when there are no children, and otherwise only when every child has PROCESSED
     * status. Example: three children, two PROCESSED: countNeeded goes 3 to 1, so the result is
     * false.
     */
    public static boolean isAllChildProcessed(String parentId){
        boolean isAllProcessed = true;
        List<PersonalAssignment> list = getAssignByParent(parentId);
        if(list.size() > 0){
            int countNeeded = list.size();
         for(int i = 0;i < list.size();i++){
             PersonalAssignment pa = list.get(i);
             // Each child's status is compared in memory after it is loaded, not with a SQL
             // filter.
             if(pa.getStatus().equals(STATUS_PROCESSED)){
                 countNeeded--;
             }
         }
         if(countNeeded > 0){
             isAllProcessed = false;
         }
        }
        return isAllProcessed;

    }



    /**
     * Reports whether any IN_PROGRESS assignment exists, at the current point of sale only or
     * across all points.
     */
    public static boolean isHaveInProgressTasks( boolean onlyForPoint){
        String sql;
        int paCount = 0;
        Cursor cursor;
        if(onlyForPoint) {
            sql = "SELECT COUNT(*) FROM PersonalAssignments WHERE Status = 'IN_PROGRESS' AND " +  "  tradePointId "  +   "= ?"  +  ";";
            cursor = query(sql, RenbevioContext.getInstance().getCurrentPointOfSale().getExtID());
        } else {
            sql = "SELECT COUNT(*) FROM PersonalAssignments WHERE Status = 'IN_PROGRESS';";
            cursor = Db.getInstance().selectSQL(sql);
        }
        if (cursor != null) {
            // COUNT(*) yields one row, so column 0 holds the count; a null cursor leaves it at 0.
            paCount = cursor.getInt(0);
            cursor.close();
        }
        return paCount >0 ? true: false;
    }

    /**
     * Counts rows whose parentId equals this object's id, so id must be set first.
     */
    public int getCountOfChilds(){
        int count = 0;

        String  sql = "SELECT COUNT(*) FROM PersonalAssignments WHERE parentId = ?;";
        Cursor cursor = query(sql, id);
        if (cursor != null) {
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Counts this object's children that have the given status; the status is bound as text.
     */
    public int getCountOfChildsWithStatus(String status){
        int count = 0;

        String  sql = "SELECT COUNT(*) FROM PersonalAssignments WHERE parentId = ? " +"AND status = ?;" ;
        Cursor cursor = query(sql, id, status);
        if (cursor != null) {
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Loads every assignment that has text in either file-list column and parses both columns into
     * string lists. This loader always reads through Db.getInstance().selectSQL with no arguments.
     */
    public static List<PersonalAssignment> getAllAssignmentsWithFiles(){

        PersonalAssignmentsList assignmentsList  = new PersonalAssignmentsList();

        // In SQLite, IS NOT compares NULL as a value, so NULL IS NOT '' is true and rows with NULL
        // in a file column are also returned, as well as rows with any non-empty text.
        String sql = "SELECT * FROM PersonalAssignments " + "ps " +  "WHERE " + " ps." + "createFilesList" + " IS NOT '' " + "OR " + " ps." + "execFilesList" + " IS NOT ''" + " ;";

        Cursor mCursor = Db.getInstance().selectSQL(sql);
        if((mCursor != null) && (mCursor.getCount() > 0))
            for(int i = 0; i < mCursor.getCount(); i++){
                mCursor.moveToPosition(i);

                PersonalAssignment assignment = new PersonalAssignment();

                assignment.id = mCursor.getString(mCursor.getColumnIndex("id"));
                assignment.clientId = mCursor.getString(mCursor.getColumnIndex("clientId"));
                assignment.tradePointId = mCursor.getString(mCursor.getColumnIndex("tradePointId"));
                assignment.title = mCursor.getString(mCursor.getColumnIndex("title"));
                assignment.description = mCursor.getString(mCursor.getColumnIndex("description"));
                assignment.startDate = mCursor.getString(mCursor.getColumnIndex("startDate"));
                assignment.endDate = mCursor.getString(mCursor.getColumnIndex("endDate"));
                assignment.createdBy = mCursor.getString(mCursor.getColumnIndex("createdBy"));
                // executedTime is read here and again a few lines down; the later read gives the
                // same value.
                assignment.executedTime = mCursor.getString(mCursor.getColumnIndex("executedTime"));
                assignment.assignedTo = mCursor.getString(mCursor.getColumnIndex("assignedTo"));
                assignment.createdAt = mCursor.getString(mCursor.getColumnIndex("createdAt"));
                assignment.status = mCursor.getString(mCursor.getColumnIndex("status"));
                assignment.comment = mCursor.getString(mCursor.getColumnIndex("comment"));
                assignment.executedTime = mCursor.getString(mCursor.getColumnIndex("executedTime"));
                assignment.sent = mCursor.getInt(mCursor.getColumnIndex("sent"));
                assignment.editable = mCursor.getInt(mCursor.getColumnIndex("editable"));
                assignment.needPhotoReport = mCursor.getInt(mCursor.getColumnIndex("needPhotoReport"));
                try {
                    assignment.subjectId = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("subjectId")));
                }catch (Exception e){

                }
                int sourceIndex = mCursor.getColumnIndex("source");
                if(sourceIndex != -1){
                    assignment.source = mCursor.getString(sourceIndex);
                }
                int typeIndex = mCursor.getColumnIndex("type");
                if(typeIndex != -1){
                    assignment.type = mCursor.getString(typeIndex);
                }
                int parentIndex = mCursor.getColumnIndex("parentId");
                if(parentIndex != -1){
                    assignment.parentId = mCursor.getString(parentIndex);
                }
                int webIndex = mCursor.getColumnIndex("webRoleId");
                if(webIndex != -1){
                    assignment.webRoleId = mCursor.getString(webIndex);
                }
                int visitIndex = mCursor.getColumnIndex("visitId");
                if(visitIndex != -1){
                    assignment.visitId = mCursor.getString(visitIndex);
                }
                int questIndex = mCursor.getColumnIndex("questAnswerId");
                if(questIndex != -1){
                    assignment.questAnswerId = mCursor.getString(questIndex);
                }
                try {
                    // The column holds JSON-array text. Example: ["a.jpg","b.jpg"] gives a list of
                    // two strings. Malformed text throws JSONException before the list is created,
                    // so the field stays null, as it does when the text is empty.
                    String createFiles = mCursor.getString(mCursor.getColumnIndex("createFilesList"));
                    if(! createFiles.isEmpty()){
                        JSONArray array = new JSONArray(createFiles);
                        assignment.createFilesList = new ArrayList<>();
                        for(int k=0;k<array.length();k++){

                            assignment.createFilesList.add(array.get(k).toString());
                        }
                    }

                } catch (JSONException e) {
                }
                try {
                    // Parsed the same way as createFilesList; failure leaves only this list null
                    // and does not affect the other.
                    String execFiles = mCursor.getString(mCursor.getColumnIndex("execFilesList"));
                    if(! execFiles.isEmpty()){
                        JSONArray array = new JSONArray(execFiles);
                        assignment.execFilesList = new ArrayList<>();
                        for(int k=0;k<array.length();k++){

                            assignment.execFilesList.add(array.get(k).toString());
                        }
                    }

                } catch (JSONException e) {
                }

                // createdByFio and execUserFIO are read after the file lists; this loader does not
                // read execUserId, visitId or questAnswerId beyond the optional checks above.
                assignment.createdByFio = mCursor.getString(mCursor.getColumnIndex("createdByFio"));
                assignment.execUserFIO = mCursor.getString(mCursor.getColumnIndex("execUserFIO"));
                assignment.version = 1;

                assignmentsList.add(assignment); // добавляем задание в список
            }
        if (mCursor != null) {
            mCursor.close();
        }

        return assignmentsList;

    }

    /**
     * Counts assignments of any status at the given point. Any exception, including one from a
     * null pointOfSale, is printed and 0 is returned.
     */
    public static int getCountOfAsByPointOfSale(PointsOfSale pointOfSale){
        int paCount = 0;
        try {
            String sql;

            sql = "SELECT COUNT(*) FROM PersonalAssignments ps" + " WHERE "+ "tradePointId = ?";
            Cursor cursor = query(sql, pointOfSale.getExtID());
            if (cursor != null) {
                paCount = cursor.getInt(0);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paCount;
    }

    /**
     * Only status is reloaded from the table. If no row has this id, status keeps its old value.
     */
    public void refreshStatus(){
        try {
            String sql;
            sql = "SELECT status FROM PersonalAssignments ps" + " WHERE "+ "id = ?";
            // query has already moved to the first row, so status can be read directly once
            // getCount shows a row exists.
            Cursor cursor = query(sql, this.id);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    this.status = cursor.getString(cursor.getColumnIndex("status"));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts distinct assignments of any status whose point appears in a route row that passes the
     * date condition.
     */
    public static int getCountPAinRoute(){
        int paRouteCount = 0;
        try {
            String sql;

            // GROUP BY ps.id turns several route rows for the same point into one row per
            // assignment, so the outer count counts assignments, not joined rows.
            sql = "select count(*) from(" + "SELECT * FROM PersonalAssignments ps " + "\n" +
            "          JOIN SalerRoutes points ON  points.TTExtID = ps.tradePointId WHERE " + " points." + "RouteDate" + " " + Q.getSqlBetweenDayStartAndEnd(Convert.getJavaDateWithSettingsTrueTimeFromCalendar()) + " GROUP by ps.id)";
            Cursor cursor = Db.getInstance().selectSQL(sql);
            if (cursor != null) {
                paRouteCount = cursor.getInt(0);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paRouteCount;
    }

    /**
     * Counts NEW assignments whose point appears in a route row that passes the date condition.
     */
    public static int getCountPANewinRoute(){
        int paRouteCount = 0;
        try {
            String sql;
            // DISTINCT ps.* includes the id column, so each assignment is counted once even when
            // its point has several route rows.
            sql = "select count(*) from(" + " SELECT DISTINCT ps.* FROM PersonalAssignments ps " +  " JOIN SalerRoutes points \n" +
                     "                    ON  points.TTExtID = ps.tradePointId WHERE status = 'NEW'  AND " + " points." + "RouteDate" + " " + Q.getSqlBetweenDayStartAndEnd(Convert.getJavaDateWithSettingsTrueTimeFromCalendar()) + "); " ;
            Cursor cursor = Db.getInstance().selectSQL(sql);
            if (cursor != null) {
                paRouteCount = cursor.getInt(0);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paRouteCount;
    }

    public static int getCountOfNotSendPA() {
        // SQLite matches column names without regard to case, so Sent refers to the sent column.
        String sql = "SELECT COUNT(*) FROM PersonalAssignments WHERE Sent = 0;";
        int paCount = 0;
        Cursor cursor = Db.getInstance().selectSQL(sql);
        if (cursor != null) {
            paCount = cursor.getInt(0);
            cursor.close();
        }
        return paCount;
    }

    /**
     * Counts EXECUTED assignments whose executedTime and whose route's RouteDate both pass the
     * same date condition, built from the current date.
     */
    public static int getCountPADoneinRoute(){
        int paRouteCount = 0;
        try {
            String sql;
            sql = "select count(*) from(" + " SELECT DISTINCT ps.* FROM PersonalAssignments ps " +  " JOIN SalerRoutes points \n" +
                    "                    ON  points.TTExtID = ps.tradePointId WHERE status = 'EXECUTED'  AND " + "ps.executedTime"
                    + " " + Q.getSqlBetweenDayStartAndEnd(Convert.getJavaDateWithSettingsTrueTimeFromCalendar()) + " AND "
                    + " points." + "RouteDate" + " " + Q.getSqlBetweenDayStartAndEnd(Convert.getJavaDateWithSettingsTrueTimeFromCalendar()) + "); " ;
            Cursor cursor = Db.getInstance().selectSQL(sql);
            if (cursor != null) {
                paRouteCount = cursor.getInt(0);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paRouteCount;
    }

    /**
     * Named list type used as the result of the loaders; the multi-word search path returns a
     * plain ArrayList instead.
     */
    public static class PersonalAssignmentsList extends ArrayList<PersonalAssignment> {
    }

    /**
     * Never returns null. When no row has this id, the returned object has all String fields null
     * and all int fields 0, so callers check getId() for null to detect a missing row.
     */
    public static  PersonalAssignment getPersonalAssignmentByID(String id){
        PersonalAssignment assignment = new PersonalAssignment();
        String sql = "SELECT * FROM PersonalAssignments " + "ps " +  "WHERE id = ?;";
        Cursor mCursor = query(sql, id);
        if((mCursor != null) && (mCursor.getCount() > 0)) {
            // Only the first matching row is read; any further rows with the same id are ignored.
            mCursor.moveToPosition(0);

            assignment.id = mCursor.getString(mCursor.getColumnIndex("id"));
            assignment.clientId = mCursor.getString(mCursor.getColumnIndex("clientId"));
            assignment.tradePointId = mCursor.getString(mCursor.getColumnIndex("tradePointId"));
            assignment.title = mCursor.getString(mCursor.getColumnIndex("title"));
            assignment.description = mCursor.getString(mCursor.getColumnIndex("description"));
            assignment.startDate = mCursor.getString(mCursor.getColumnIndex("startDate"));
            assignment.endDate = mCursor.getString(mCursor.getColumnIndex("endDate"));
            assignment.createdBy = mCursor.getString(mCursor.getColumnIndex("createdBy"));
            assignment.assignedTo = mCursor.getString(mCursor.getColumnIndex("assignedTo"));
            assignment.createdAt = mCursor.getString(mCursor.getColumnIndex("createdAt"));
            assignment.status = mCursor.getString(mCursor.getColumnIndex("status"));
            assignment.editable = mCursor.getInt(mCursor.getColumnIndex("editable"));
            assignment.comment = mCursor.getString(mCursor.getColumnIndex("comment"));
            assignment.executedTime = mCursor.getString(mCursor.getColumnIndex("executedTime"));
            assignment.createdByFio = mCursor.getString(mCursor.getColumnIndex("createdByFio"));
            assignment.executedTime = mCursor.getString(mCursor.getColumnIndex("executedTime"));
            assignment.sent = mCursor.getInt(mCursor.getColumnIndex("sent"));
            assignment.needPhotoReport = mCursor.getInt(mCursor.getColumnIndex("needPhotoReport"));
            assignment.execUserFIO = mCursor.getString(mCursor.getColumnIndex("execUserFIO"));
            try {
                assignment.subjectId = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("subjectId")));
            }catch (Exception e){

            }
            int typeIndex = mCursor.getColumnIndex("type");
            if(typeIndex != -1){
                assignment.type = mCursor.getString(typeIndex);
            }
            int parentIndex = mCursor.getColumnIndex("parentId");
            if(parentIndex != -1){
                assignment.parentId = mCursor.getString(parentIndex);
            }

            int webRoleIndex = mCursor.getColumnIndex("webRoleId");
            if(webRoleIndex != -1){
                assignment.webRoleId = mCursor.getString(webRoleIndex);
            }

            int visitIndex = mCursor.getColumnIndex("visitId");
            if(visitIndex != -1){
                assignment.visitId = mCursor.getString(visitIndex);
            }
            int questIndex = mCursor.getColumnIndex("questAnswerId");
            if(questIndex != -1){
                assignment.questAnswerId = mCursor.getString(questIndex);
            }
            int sourceIndex = mCursor.getColumnIndex("source");
            if(sourceIndex != -1){
                assignment.source = mCursor.getString(sourceIndex);
            }
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return assignment;
    }

    /**
     * Inserts this object's current field values under its existing id, unlike
     * insertNewPersonalAssignment, which makes a new id. createdAt is set to the current time,
     * sent to 0, editable to 1, source to android, and subjectId is taken from the current user.
     * The save argument is not read. Returns false after printing any exception from the insert.
     */
    public  boolean insertNewPersonalAssignCopy(boolean save ){
        boolean res = true;



        try {
            // This local value is what gets stored; the object's own createdAt field is left
            // unchanged.
            String createdAt = Convert.getSqlDateTimeFromCalendarWithUtc(Calendar.getInstance());
            // The order of these values must match the 22 columns listed in the INSERT below. The
            // literal 0 and 1 fill sent and editable.
            Object[] obj = new Object[] {
                    id,
                    clientId,
                    tradePointId,
                    title,
                    description,
                    startDate,
                    endDate,
                    createdBy,
                    createdByFio,
                    assignedTo,
                    createdAt,
                    status,
                    comment,
                    executedTime,
                    0,
                    1,
                    needPhotoReport,
                    webRoleId,
                    parentId,
                    type,
                    SOURCE_ANDROID,
                    RenbevioContext.getInstance().getUserRenbevio().getSubjectId(),
            };

            Db.getInstance().execSQL("INSERT into PersonalAssignments " +
                    "(id, clientId, tradePointId, title, description, startDate,  endDate, createdBy, createdByFio, assignedTo, createdAt,    status,  comment,  executedTime, sent, editable, needPhotoReport, webRoleId, parentId, type, source, subjectId)" +
                    " VALUES ( ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", obj);



        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * Gives this object a new random UUID and inserts it with the same column set as
     * insertNewPersonalAssignCopy. isDraft is not read. Returns false after printing any
     * exception.
     */
    public  boolean insertNewPersonalAssignment( boolean isDraft){
        boolean res = true;

        try {
            // The new id is stored on the object before the insert, so it stays set even when the
            // insert fails.
            id = UUID.randomUUID().toString();
            String createdAt = Convert.getSqlDateTimeFromCalendarWithUtc(Calendar.getInstance());
            Object[] obj = new Object[] {
                    id,
                    clientId,
                    tradePointId,
                    title,
                    description,
                    startDate,
                    endDate,
                    createdBy,
                    createdByFio,
                    assignedTo,
                    createdAt,
                    status,
                    comment,
                    executedTime,
                    0,
                    1,
                    needPhotoReport,
                    webRoleId,
                    parentId,
                    type,
                    SOURCE_ANDROID,
                    RenbevioContext.getInstance().getUserRenbevio().getSubjectId(),


            };

            // 22 columns and 22 placeholders; adding a column means extending the list, the
            // placeholders and the array above together.
            Db.getInstance().execSQL("INSERT into PersonalAssignments " +
                    "(id, clientId, tradePointId, title, description, startDate,  endDate, createdBy, createdByFio, assignedTo, createdAt,    status,  comment,  executedTime, sent, editable, needPhotoReport, webRoleId, parentId, type, source,subjectId)" +
                    " VALUES ( ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", obj);



        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * Writes the editable fields back to the row with this id. With save false it also marks the
     * task EXECUTED by the current user in the current visit, stamps executedTime with the current
     * time and sets sent to 0 and toExec to 1. Returns true when the update call does not throw,
     * even if no row had this id.
     */
    public boolean updatePersonalAssignment(boolean save){
        boolean res = false;
        try {
            ContentValues values = new ContentValues();

            // The point can only be changed on rows whose editable flag is 1; otherwise the stored
            // tradePointId is kept.
            if(getEditable() == 1) {
                values.put("tradePointId", tradePointId);
            }
            values.put("title", title);
            values.put("webRoleId", webRoleId);
            values.put("description", description);
            values.put("startDate", startDate);
            values.put("endDate", endDate);
            values.put("comment", comment);
            values.put("type", type);
            values.put("needPhotoReport", needPhotoReport);
            if(!save){
                values.put("toExec", 1);
                values.put("sent", 0);
                values.put("status", "EXECUTED");
                values.put("execUserFIO", RenbevioContext.getInstance().getUserRenbevio().getUserName());
                values.put("execUserId", RenbevioContext.getInstance().getUserRenbevio().getEmployeeID());
                // This path reads the current visit's id without a null check; setPAStatus and
                // setPAStatusAndComment check the visit first.
                values.put("visitId", RenbevioContext.getInstance().getCurrentVisit().getId());
                values.put("executedTime", Convert.getSqlDateTimeFromCalendarWithUtc(Calendar.getInstance()));

            }
            // The row is matched by id alone; fields not put into values keep their stored
            // contents.
            Db.getInstance().getWritableDatabase().update("PersonalAssignments", values, "id=?", new String[] {id});
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    //Переоткрываем задание
    public void persReopen(boolean save){

        try {

            // Sets status back to NEW and writes the current description. With save false, sent is
            // not touched, so the row keeps its previous sent value.
            ContentValues values = new ContentValues();
            values.put("description", description);
            values.put("status", "NEW");
            if(save){
                values.put("sent", 0);
            }
            Db.getInstance().getWritableDatabase().update("PersonalAssignments", values, "id=?", new String[] {id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the new status, marks the row with sent 0 and toExec 1, and records the current user as
     * executor. The visit id is only written while the current step is Constants.VISIT and a
     * current visit exists, so outside a visit the stored visitId is kept.
     */
    private void setPAStatus(String newStatus){
        try {
            ContentValues values = new ContentValues();
            values.put("status", newStatus);
            values.put("toExec", 1);
            values.put("sent", 0);
            if(RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT && RenbevioContext.getInstance().getCurrentVisit() != null){
                values.put("visitId", RenbevioContext.getInstance().getCurrentVisit().getId());
            }
            values.put("execUserFIO", RenbevioContext.getInstance().getUserRenbevio().getUserName());
            values.put("execUserId", RenbevioContext.getInstance().getUserRenbevio().getEmployeeID());
            Db.getInstance().getWritableDatabase().update("PersonalAssignments", values, "id=?", new String[] {id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the status of any row by id and sets sent 0 and toExec 1. Unlike the instance
     * version, it writes no executor fields and no visit id.
     */
    public static void setPAStatus(String newStatus, String id){
        try {
            ContentValues values = new ContentValues();
            values.put("status", newStatus);
            values.put("toExec", 1);
            values.put("sent", 0);
            Db.getInstance().getWritableDatabase().update("PersonalAssignments", values, "id=?", new String[] {id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like setPAStatus, but also stores the comment and sets executedTime to the current time; the
     * visit id is written under the same visit-step condition.
     */
    public void setPAStatusAndComment(String newStatus, String comment){
        try {
            ContentValues values = new ContentValues();
            values.put("status", newStatus);
            values.put("comment", comment);
            values.put("toExec", 1);
            values.put("executedTime", Convert.getSqlDateTimeFromCalendarWithUtc(Calendar.getInstance()));
            values.put("execUserFIO", RenbevioContext.getInstance().getUserRenbevio().getUserName());
            values.put("execUserId", RenbevioContext.getInstance().getUserRenbevio().getEmployeeID());
            if(RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT && RenbevioContext.getInstance().getCurrentVisit() != null) {
                values.put("visitId", RenbevioContext.getInstance().getCurrentVisit().getId());
            }
            values.put("sent", 0);
            Db.getInstance().getWritableDatabase().update("PersonalAssignments", values, "id=?", new String[] {id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Закрываем задание
    public void persClose(boolean save){
        try {
            // Sets status to PROCESSED. Only with save true are toExec 1, sent 0 and validateTime
            // set to the current time; with save false only the status changes.
            ContentValues values = new ContentValues();
            values.put("status", "PROCESSED");
            if(save) {
                values.put("toExec", 1);
                values.put("sent", 0);
                values.put("validateTime", Convert.getSqlDateTimeFromCalendarWithUtc(Calendar.getInstance()));
            }
            Db.getInstance().getWritableDatabase().update("PersonalAssignments", values, "id=?", new String[] {id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the assignment row, then the files on disk listed for it, then its FilesPA rows, and
     * returns true when every step completes. An exception at any step skips the later steps and
     * returns false, and earlier deletions are not undone.
     */
    public boolean deletePersonalAssignment(){
        boolean result = false;
        try {
            Db.getInstance().getWritableDatabase().delete("PersonalAssignments", "id=?", new String[] {id});

            // File paths are gathered here, before the FilesPA rows for this id are removed below.
            ArrayList<FilesPersAssignment> urlFiles = FilesPersAssignment.getFilesUrlByIdPA(id,0);
            if(urlFiles.size() > 0){
                for(int i = 0;i<urlFiles.size();i++){
                    FileUtils.deleteFileorDir(urlFiles.get(i).getFilePath());
                    Log.d("PA","files deleted" +  urlFiles.get(i).getFilePath());
                }
            }
            Db.getInstance().getWritableDatabase().delete("FilesPA", "pAid=?", new String[] {id});
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public  String getId() {
        return id;
    }

    /**
     * Every update, delete and child count on an instance matches the row by this value, so
     * changing it redirects those calls to another row.
     */
    public  void setId(String id) {
        this.id = id;
    }

    public  String getClientId() {
        return clientId;
    }

    public  void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public  String getTradePointId() {
        return tradePointId;
    }

    public  void setTradePointId(String tradePointId) {
        this.tradePointId = tradePointId;
    }

    public  String getTitle() {
        return title;
    }

    public  void setTitle(String title) {
        this.title = title;
    }

    public  String getDescription() {
        return description;
    }

    public  void setDescription(String description) {
        this.description = description;
    }

    public  String getStartDate() {
        return startDate;
    }

    public  void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public  String getEndDate() {
        return endDate;
    }

    public  void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public  String getCreatedBy() {
        return createdBy;
    }

    public  String getCreatedByFio() {
        return createdByFio;
    }

    public  void setCreatedByFio(String createdByFio) {
        this.createdByFio = createdByFio;
    }

    public  void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public  String getAssignedTo() {
        return assignedTo;
    }

    public  void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public  String getCreatedAt() {
        return createdAt;
    }

    public  void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public  String getStatus() {
        return status;
    }

    /**
     * Changes only the field; setPAStatus, setPAStatusAndComment, persReopen and persClose are
     * what write a status to the table.
     */
    public  void setStatus(String status) {
        this.status = status;
    }

    public  String getComment() {
        return comment;
    }

    public  void setComment(String comment) {
        this.comment = comment;
    }

    public  String getExecutedTime() {
        return executedTime;
    }

    public  void setExecutedTime(String executedTime) {
        this.executedTime = executedTime;
    }

    /**
     * Only the in-memory value changes; none of the shown SQL reads or writes version.
     */
    public  void setVersion(int version) {
        this.version = version;
    }

    public  int getSent() {
        return sent;
    }

    /**
     * Changes only the field; the inserts always store 0 and the status writers set the column to
     * 0 regardless of this value.
     */
    public  void setSent(int sent) {
        this.sent = sent;
    }

    public int getVersion(){
        return this.version;
    }

    public int getEditable() {
        return editable;
    }

    /**
     * updatePersonalAssignment reads this field to decide whether tradePointId is written, so
     * setting it to 1 lets the next update change the point.
     */
    public void setEditable(int editable) {
        this.editable = editable;
    }

    public String getExecUserFIO() {
        return execUserFIO;
    }

    public int getNeedPhotoReport() {
        return needPhotoReport;
    }

    public void setNeedPhotoReport(int needPhotoReport) {
        this.needPhotoReport = needPhotoReport;
    }

    public void setExecUserFIO(String execUserFIO) {
        this.execUserFIO = execUserFIO;
    }

    public  String getType() {
        return type;
    }

    public  void setType(String type) {
        this.type = type;
    }

    public  String getParentId() {
        return parentId;
    }

    public  void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public  String getWebRoleId() {
        return webRoleId;
    }

    /**
     * The role filters compare this column with each of the user's roles, so an empty or null
     * value makes the task visible to all roles after it is saved.
     */
    public  void setWebRoleId(String webRoleId) {
        this.webRoleId = webRoleId;
    }
}
