/*
 * Gson-serialisable record of a background GPS log row, with one package-private query that
 * collects the rows to send for a visit. Each row of GPSBackgroundLogs is copied field by field
 * into an object, and the list is returned, or null when nothing was collected.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;

public class GPSBackgroundLogBlob {
    /**
     * Read with getInt, so a NULL stageId column yields 0.
     */
    @SerializedName("stageId")
    @Expose
    private int stageId;
    @SerializedName("stepId")
    @Expose
    private String stepId;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("visitId")
    @Expose
    private String visitId;
    @SerializedName("eventDateTime")
    @Expose
    private String eventDateTime;
    @SerializedName("serverDateTime")
    @Expose
    private String serverDateTime;
    @SerializedName("eventLatitude")
    @Expose
    private double eventLatitude;
    @SerializedName("eventLongitude")
    @Expose
    private double eventLongitude;

    // Returns null when there are no logs for the visit.
    static GPSBackgroundLogBlobList getNotSendGPSLogs(String currentVisit) {
        GPSBackgroundLogBlobList tempArrayList = new GPSBackgroundLogBlobList();

        try {
            // Selects rows for the given visit plus rows whose visitId is empty or NULL, with no
            // sent filter; e.g. for V1 it returns rows V1, '' and NULL but not V2.
            String cursorQuery = "SELECT * FROM GPSBackgroundLogs WHERE visitId ='" + String.valueOf(currentVisit).replace("'", "''")
                    + "' OR visitId='' OR visitId is null;";

            Cursor c = Db.getInstance().selectSQL(cursorQuery);
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    GPSBackgroundLogBlob tmp = new GPSBackgroundLogBlob();
                    tmp.id = c.getString(c.getColumnIndex("id"));
                    tmp.stageId = c.getInt(c.getColumnIndex("stageId"));
                    tmp.stepId = c.getString(c.getColumnIndex("stepId"));
                    tmp.eventLatitude = c.getDouble(c.getColumnIndex("eventLatitude"));
                    tmp.eventLongitude = c.getDouble(c.getColumnIndex("eventLongitude"));
                    tmp.visitId = c.getString(c.getColumnIndex("visitId"));
                    tmp.eventDateTime = c.getString(c.getColumnIndex("eventDateTime"));
                    tmp.serverDateTime = c.getString(c.getColumnIndex("serverDateTime"));
                    tempArrayList.add(tmp);
                }
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception ex) {
            // Exceptions are only printed, so a query failure looks the same as having no logs.
            ex.printStackTrace();
        }

        // A non-empty list is returned even when an exception stopped the loop partway, so callers
        // may get a partial batch; an empty result becomes null, so callers must null-check.
        if (tempArrayList.size() > 0) {
            return tempArrayList;
        } else {
            return null;
        }
    }

    public static class GPSBackgroundLogBlobList extends ArrayList<GPSBackgroundLogBlob> {
    }
}
