/*
 * Stores location fixes in the GPSBackgroundLogs table and reads back the unsent ones for upload.
 * insertLocationForeground gives each fix a new lowercase UUID, the device time and the fix time.
 * It also tags the fix with the current visit, stage and step, taken either from RenbevioContext
 * or, on a first insert, from a freshly opened Db. getNotSendGPSLogs loads every row whose sent
 * column is 0 into a GPSBackgroundLogsList, which pairs them with the user's guid. The
 * @JsonProperty names set the keys used when that list is serialized.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.util.Log;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Background GPS log class
 */
public class GPSBackgroundLog {

    @JsonProperty("id")
    private String id;
    @JsonProperty("stageId")
    private int stageId;
    @JsonProperty("stepId")
    private String stepId;
    @JsonProperty("eventLatitude")
    private double eventLatitude;
    @JsonProperty("eventLongitude")
    private double eventLongitude;
    @JsonProperty("visitId")
    private String visitId;

    @JsonProperty("eventDateTime")
    private String eventDateTime;
    @JsonProperty("serverDateTime")
    private String serverDateTime;

    private int sent;

    /**
     * Get background GPS logs from db which not sent yet
     */
    public static GPSBackgroundLogsList getNotSendGPSLogs() {

        GPSBackgroundLogsList gpsLoggerList = new GPSBackgroundLog.GPSBackgroundLogsList();
        gpsLoggerList.gpsLoggerLists = new ArrayList<>();
        // The user guid is read before the try block, so a failure in that lookup reaches the
        // caller instead of yielding an empty list.
        gpsLoggerList.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();

        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM GPSBackgroundLogs WHERE sent = 0;";

            cursor = Db.getInstance().selectSQL(sql);

            // A null or empty cursor leaves the items list empty but not null, so the caller still
            // gets an envelope with userGuid set.
            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    GPSBackgroundLog gpsLog = new GPSBackgroundLog();

                    gpsLog.id = cursor.getString(cursor.getColumnIndex("id"));
                    gpsLog.stageId = cursor.getInt(cursor.getColumnIndex("stageId"));
                    gpsLog.stepId = cursor.getString(cursor.getColumnIndex("stepId"));
                    gpsLog.eventLatitude = cursor.getDouble(cursor.getColumnIndex("eventLatitude"));
                    gpsLog.eventLongitude = cursor.getDouble(cursor.getColumnIndex("eventLongitude"));
                    gpsLog.visitId = cursor.getString(cursor.getColumnIndex("visitId"));

                    gpsLog.eventDateTime = cursor.getString(cursor.getColumnIndex("eventDateTime"));
                    gpsLog.serverDateTime = cursor.getString(cursor.getColumnIndex("serverDateTime"));

                    gpsLoggerList.gpsLoggerLists.add(gpsLog);
                }
            }
        } catch (Exception ex) {
            // A query or column error ends the loop early; rows already added are kept and
            // returned.
            ex.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            if (cursor != null) cursor.close();
        }
        return gpsLoggerList;
    }


    /**
     * Insert background log into Db
     * @param firstInsert - if flag true get context data from a new Db connection
     *                    instead of RenbevioContext
     */

    public static void  insertLocationForeground(Location location, Context context, boolean firstInsert) {

        try {
            String guid = UUID.randomUUID().toString().toLowerCase();
            Calendar cal = Calendar.getInstance();
            // eventDateTime comes from the device clock, while the value stored as serverDateTime
            // is derived from the Location itself; both are formatted by Convert with a time zone.
            String dateTime = Convert.getSqlDateTimeFromCalendarWithTZ(cal);
            String sqlDateTime = Convert.getSqlDateTimeFromLocationWithTZ(location);


            String visitId = null;
            String stageId = null;
            String stepId = null;

            // A normal insert reads visit, stage and step from RenbevioContext in memory. A first
            // insert opens its own Db and reads them from the tables.
            if (!firstInsert) {
                Visits visit = RenbevioContext.getInstance().getCurrentVisit();
                if (visit!=null) {
                    visitId = visit.getId();
                }

                // Kept as text, so the stage filter further down compares it as a string.
                stageId = String.valueOf(RenbevioContext.getInstance().getCodeOfSteps());

                stepId = RenbevioContext.getInstance().getCurStep();
                // A step of "0" is stored as NULL rather than as the text "0".
                if ((stepId!=null)&&(stepId.equals("0"))) {
                    stepId = null;
                }
            } else {
                Db firstActiveDb = null;
                try {
                    // This private Db is closed in the finally block whatever happens, so it does
                    // not outlive the lookup.
                    firstActiveDb = new Db(context);
                    Visits visit = Visits.getActiveVisitDB(firstActiveDb);
                    if (visit!=null) {
                        visitId = visit.getId();
                    }

                    String inProgressStage = String.valueOf(Stages.getInProgressStage(firstActiveDb));
                    stepId = Steps.getInProgressStepByDb(firstActiveDb);

                    stageId = inProgressStage;
                } catch (Exception ex) {
                    // Any failure while reading the active visit, stage or step clears all three;
                    // with stageId null the insert below is skipped.
                    ex.printStackTrace();
                    visitId = null;
                    stageId = null;
                    stepId = null;
                } finally {
                    if (firstActiveDb != null) firstActiveDb.close();
                }
            }

            // Rows are written only for a known stage other than "1" and "32", compared as text:
            // stage "5" is inserted, while "1", "32" or a null stage records nothing, and "01"
            // would still pass.
            if ((stageId!=null)&&(!stageId.equals("1"))&&(!stageId.equals("32"))){
                String sqlQuery = "INSERT INTO GPSBackgroundLogs " +
                        "(id, eventDateTime, serverDateTime, visitId, stageId, stepId, eventLatitude, eventLongitude) VALUES (?, ?, ?, ?, ?, ?, ?, ?);";
                Object[] params = new Object[]{guid, dateTime, sqlDateTime, visitId, stageId, stepId, location.getLatitude(), location.getLongitude()};

                // A first insert writes through its own short-lived Db; a normal insert uses the
                // shared instance and, if that is null, writes nothing while the debug logs below
                // still print.
                if (firstInsert) {
                    Db db = new Db(context);
                    try {
                        db.execSQL(sqlQuery, params);
                    } finally {
                        db.close();
                    }
                } else if (Db.getInstance() != null) {
                    Db.getInstance().execSQL(sqlQuery, params);
                }

                Log.d("GPS_FOREGROUND_log", "insert");
                Log.d("GPS_FOREGROUND_Step", String.valueOf(stepId));
                Log.d("GPS_FOREGROUND_Stage", String.valueOf(stageId));
            }

        } catch (Exception ex) {
            // Every error in the method ends here and is only printed, so callers cannot tell
            // whether the fix was stored.
            ex.printStackTrace();
        }
    }


    /**
     * Upload envelope: userGuid plus the unsent rows under the key items.
     */
    public static class GPSBackgroundLogsList {
        @JsonProperty("userGuid")
        public String userGuid;
        @JsonProperty("items")
        public List<GPSBackgroundLog> gpsLoggerLists = null;
    }
}
