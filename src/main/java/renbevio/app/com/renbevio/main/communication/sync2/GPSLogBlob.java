/*
 * Gson-serialisable GPS log record whose JSON names differ from the local GPSLog column names,
 * plus helpers to read and delete a visit's rows. getNotSendGPSLogs copies every GPSLog row with
 * the exact visit_id into a list and returns it, or null when nothing was collected.
 * deleteSentLogByVisit removes all rows for that visit, so anything written for the visit after
 * the read is deleted too. Because rows are deleted rather than flagged, the delete is the last
 * step for a visit's logs.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;

public class GPSLogBlob {
    /**
     * Serialised as "id" but filled from the extid column, not from a column named id.
     */
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Stored in column visit_id, sent under the key "visitId".
     */
    @SerializedName("visitId")
    @Expose
    private String visit_id;

    @SerializedName("accuracyMode")
    @Expose
    private int accuracy_mode;

    @SerializedName("gpsType")
    @Expose
    private int gps_type;

    @SerializedName("eventLatitude")
    @Expose
    private double latitude;

    @SerializedName("eventLongitude")
    @Expose
    private double longitude;

    @SerializedName("begDeviceDateTime")
    @Expose
    private String begDeviceDateTime;

    @SerializedName("endDeviceDateTime")
    @Expose
    private String endDeviceDateTime;

    @SerializedName("serverDateTime")
    @Expose
    private String serverDateTime;

    @SerializedName("satelliteDateTime")
    @Expose
    private String satelliteDateTime;

    @SerializedName("distance")
    @Expose
    private double distance;

    /**
     * Read from column isFinishVis and sent under the key "visitStage".
     */
    @SerializedName("visitStage")
    @Expose
    private int isFinishVisit;

    /**
     * Read from column tt_id and sent as "salePointId".
     */
    @SerializedName("salePointId")
    @Expose
    private String tt_id;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;

    // Returns null when there are no logs for the visit.
    static GPSLogBlobList getNotSendGPSLogs(String currentVisit) {
        GPSLogBlobList tempArrayList = new GPSLogBlobList();

        try {
            // Matches only the exact visit id, with no sent filter; unlike GPSBackgroundLogBlob,
            // rows with an empty or NULL visit are not included.
            String cursorQuery = "SELECT * FROM GPSLog WHERE visit_id ='" + String.valueOf(currentVisit).replace("'", "''") + "';";


            Cursor c = Db.getInstance().selectSQL(cursorQuery);
            // A null cursor or zero rows skips the loop and leads to the null return below.
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    GPSLogBlob tmp = new GPSLogBlob();
                    tmp.begDeviceDateTime = c.getString(c.getColumnIndex("begDeviceDateTime"));
                    tmp.endDeviceDateTime = c.getString(c.getColumnIndex("endDeviceDateTime"));
                    tmp.serverDateTime = c.getString(c.getColumnIndex("serverDateTime"));
                    tmp.satelliteDateTime = c.getString(c.getColumnIndex("satelliteDateTime"));
                    tmp.visit_id = c.getString(c.getColumnIndex("visit_id"));
                    tmp.accuracy_mode = c.getInt(c.getColumnIndex("accuracy_mode"));
                    tmp.gps_type = c.getInt(c.getColumnIndex("gps_type"));
                    // Read with getDouble, so a NULL coordinate column gives 0.0.
                    tmp.latitude = c.getDouble(c.getColumnIndex("latitude"));
                    tmp.longitude = c.getDouble(c.getColumnIndex("longitude"));
                    tmp.distance = c.getDouble(c.getColumnIndex("distance"));
                    tmp.isFinishVisit = c.getInt(c.getColumnIndex("isFinishVis"));
                    tmp.tt_id = c.getString(c.getColumnIndex("tt_id"));
                    tmp.id = c.getString(c.getColumnIndex("extid"));
                    tmp.status = c.getInt(c.getColumnIndex("status"));
                    tmp.statusMessage = c.getString(c.getColumnIndex("statusMessage"));
                    tempArrayList.add(tmp);
                }
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A non-empty list is returned even if an exception cut the loop short; an empty list
        // becomes null, so callers must null-check.
        if (tempArrayList.size() > 0) {
            return tempArrayList;
        } else {
            return null;
        }
    }

    /**
     * Deletes every GPSLog row for the visit; errors are only printed, so the caller cannot tell
     * whether the rows are gone.
     */
    public static void deleteSentLogByVisit(String currentVisit){
        try {
            // The same quote doubling as the read, so an id such as v'1 matches the rows that
            // getNotSendGPSLogs returned for it.
            String cursorQuery = "DELETE FROM GPSLog WHERE visit_id ='" + String.valueOf(currentVisit).replace("'", "''") + "';";
            Db.getInstance().execSQL(cursorQuery);
        }catch (Exception ex) {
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

    /**
     * A named non-generic list type returned by getNotSendGPSLogs.
     */
    public static class GPSLogBlobList extends ArrayList<GPSLogBlob> {}
}
