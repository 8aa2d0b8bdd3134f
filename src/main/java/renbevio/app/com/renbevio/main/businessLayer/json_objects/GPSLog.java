/*
 * Records GPS check events for the current visit in the GPSLog table and prepares the unsent ones
 * for upload. insertNewGPSlog builds one row from a Location plus the caller's status, distance,
 * type and finish flag, with sent 0 and serverDateTime left NULL. When online, it then starts
 * GetServerTime with the row's new extid. updateservTimeById fills serverDateTime for the row
 * matched by that extid. getNotSendGPSLogs loads rows with sent 0 into a GPSLoggersJson carrying
 * the user's guid, and deleteSentLog empties the table.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.util.Log;

import renbevio.app.com.renbevio.main.communication.GetServerTime;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * GPSLog class
 */
public class GPSLog {
    @JsonProperty("id")
    private String id;
    /**
     * Serialized as salePointId; read from the tt_id column, which the insert sets to the current
     * point of sale's ExtID.
     */
    @JsonProperty("salePointId")
    private String tt_id;
    @JsonProperty("visitId")
    private String visit_id;
    @JsonProperty("accuracyMode")
    private int accuracy_mode;
    @JsonProperty("gpsType")
    private int gps_type;
    @JsonProperty("eventLatitude")
    private double latitude;
    @JsonProperty("eventLongitude")
    private double longitude;
    @JsonProperty("distance")
    private double distance;

    @JsonProperty("begDeviceDateTime")
    private String begDeviceDateTime;
    @JsonProperty("satelliteDateTime")
    private String satelliteDateTime;
    @JsonProperty("endDeviceDateTime")
    private String endDeviceDateTime;
    @JsonProperty("serverDateTime")
    private String serverDateTime;
    private int sent;
    /**
     * Holds the isFinishVis column, serialized under the key visitStage.
     */
    @JsonProperty("visitStage")
    private int isFinishVisit;
    @JsonProperty("status")
    private int status;
    @JsonProperty("statusMessage")
    private String statusMessage;

    /**
     * @param message status message
     * @param statusCode status
     * @param distance
     * @param location
     * @param gpsType
     * @param is_finish
     * @param deviceTime begin device date time
     */

    public void insertNewGPSlog(Context context, String message, int statusCode, double distance, Location location, int gpsType, int is_finish, String deviceTime) {
        try {
            Calendar current = Calendar.getInstance();
            String sqlCurrDate = Convert.getSqlDateTimeFromCalendarWithTZ(current);
            String dateTimeGpsSat = Convert.getSqlDateTimeFromLocationWithTZ(location);

            Log.d("FINISH GPS", String.valueOf(is_finish));

            String extId = UUID.randomUUID().toString().toLowerCase();

            String sqlQuery = "INSERT into GPSLog (extid, time, user_id, cheme, visit_id,  accuracy_mode, accuracy_met, gps_type," +
                    " latitude, longitude, tt_latitude,  tt_longitude, distance, sent, isFinishVis, tt_id, begDeviceDateTime," +
                    " endDeviceDateTime, serverDateTime, satelliteDateTime, statusMessage, status) " +
                    "VALUES ( ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            // The same current device timestamp goes to the time and endDeviceDateTime columns,
            // while the deviceTime argument becomes begDeviceDateTime.
            this.begDeviceDateTime = sqlCurrDate;

            // The location mode is kept on this instance as well as written into the row.
            this.accuracy_mode = Api.getLocationMode(context);

            // Values are positional and must follow the 22 columns above one for one. user_id,
            // cheme, tt_latitude, tt_longitude and serverDateTime are NULL, accuracy_met takes the
            // fix accuracy, and sent is 0 so getNotSendGPSLogs picks the row up. With no current
            // visit or point of sale the lookup throws and no row is written.
            Object[] sqlText = new Object[]{

                    extId, begDeviceDateTime, null, null, RenbevioContext.getInstance().getCurrentVisit().getId(),
                    accuracy_mode, location.getAccuracy(), gpsType, location.getLatitude(),
                    location.getLongitude(), null, null, distance, 0, is_finish,
                    RenbevioContext.getInstance().getCurrentPointOfSale().getExtID(), deviceTime,
                    sqlCurrDate, null, dateTimeGpsSat, message, statusCode};
            Db.getInstance().execSQL(sqlQuery, sqlText);

            // The server time is only requested while online; rows written offline keep
            // serverDateTime NULL.
            if (Api.isOnline(context)) {
                new GetServerTime(extId).execute();
            }

        } catch (Exception ex) {
            // Errors are only printed, so the caller never learns whether the row was stored.
            ex.printStackTrace();
        }
    }


    /**
     * Update server time of log by GPSLog extId
     * @param id
     * @param servTime
     */
    public static void updateservTimeById(String id, String servTime) {
        try {
            // Matches the lowercase UUID that insertNewGPSlog stores as extid; an unknown id
            // updates no row.
            String sqlQuery = "UPDATE GPSLog SET serverDateTime =? WHERE extid = ?";
            Object[] sqlText = new Object[]{servTime, id};

            Db.getInstance().execSQL(sqlQuery, sqlText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Get all not sent log
     */
    public static GPSLoggersJson getNotSendGPSLogs() {

        GPSLog.GPSLoggersJson gpsLoggerList = new GPSLog.GPSLoggersJson();
        gpsLoggerList.gpsLoggerLists = new ArrayList<>();
        // The user guid is looked up outside the try, so a failure there reaches the caller.
        gpsLoggerList.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();

        try{
            String sql = "SELECT * FROM GPSLog WHERE sent = 0;";

            Cursor cursor = Db.getInstance().selectSQL(sql);

            // With no unsent rows the items list is empty but not null.
            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    GPSLog gpsLog = new GPSLog();


                    // Not every column is read back: time, accuracy_met, user_id, cheme and the
                    // point coordinates stay out of the upload.
                    gpsLog.begDeviceDateTime = cursor.getString(cursor.getColumnIndex("begDeviceDateTime"));
                    gpsLog.endDeviceDateTime = cursor.getString(cursor.getColumnIndex("endDeviceDateTime"));
                    gpsLog.serverDateTime = cursor.getString(cursor.getColumnIndex("serverDateTime"));
                    gpsLog.satelliteDateTime = cursor.getString(cursor.getColumnIndex("satelliteDateTime"));

                    gpsLog.visit_id = cursor.getString(cursor.getColumnIndex("visit_id"));
                    gpsLog.accuracy_mode = cursor.getInt(cursor.getColumnIndex("accuracy_mode"));
                    gpsLog.gps_type = cursor.getInt(cursor.getColumnIndex("gps_type"));

                    gpsLog.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    gpsLog.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));

                    gpsLog.distance = cursor.getDouble(cursor.getColumnIndex("distance"));
                    gpsLog.isFinishVisit = cursor.getInt(cursor.getColumnIndex("isFinishVis"));

                    gpsLog.tt_id = cursor.getString(cursor.getColumnIndex("tt_id"));
                    // The JSON id is the extid UUID, the same key that updateservTimeById matches
                    // on.
                    gpsLog.id = cursor.getString(cursor.getColumnIndex("extid"));

                    gpsLog.status = cursor.getInt(cursor.getColumnIndex("status"));
                    gpsLog.statusMessage = cursor.getString(cursor.getColumnIndex("statusMessage"));

                    gpsLoggerList.gpsLoggerLists.add(gpsLog);
                }
            }
            // The cursor is closed inside the try, once the loop has finished.
            if (cursor!=null) cursor.close();
        }catch (Exception ex){
            // On an error, the rows added so far are still returned.
            ex.printStackTrace();
        }
        return gpsLoggerList;
    }


    /**
     * Delete all log from db
     */
    public static void deleteSentLog(){
        try{
            // No WHERE clause: every row is removed, including any still marked sent = 0.
            Db.getInstance().execSQL("DELETE FROM GPSLog");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public String getVisit_id() {
        return visit_id;
    }

    public void setVisit_id(String visit_id) {
        this.visit_id = visit_id;
    }

    public int getAccuracy_mode() {
        return accuracy_mode;
    }

    public void setAccuracy_mode(int accuracy_mode) {
        this.accuracy_mode = accuracy_mode;
    }

    public int getGps_type() {
        return gps_type;
    }

    public void setGps_type(int gps_type) {
        this.gps_type = gps_type;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getIsFinishVisit() {
        return isFinishVisit;
    }

    public void setIsFinishVisit(int isFinishVisit) {
        this.isFinishVisit = isFinishVisit;
    }

    public String getTt_id() {
        return tt_id;
    }

    public void setTt_id(String tt_id) {
        this.tt_id = tt_id;
    }


    /** Gps logger item list*/
    public static class GPSLoggersJson {
        /**
         * Upload envelope: userGuid plus the rows under the key items.
         */
        @JsonProperty("userGuid")
        public String userGuid;
        @JsonProperty("items")
        public List<GPSLog> gpsLoggerLists = null;
    }
}
