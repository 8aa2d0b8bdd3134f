/*
 * Loads urgent activities from the local UrgentActivity table, derives time spans from their
 * stored begin and end strings, and writes status and work-start changes back to the same rows.
 * Reads copy columns into fresh instances, while instance methods update the row whose id equals
 * this object's id, so id must be set first, by the JSON mapping or a read. updateStatusInDB marks
 * the change as pending and at once calls UrgentStatuses.sendUrgStatuses, whereas
 * updateStatusInDBByIDByIsntSend stores it as already sent. Time helpers return 0 when parsing
 * fails instead of throwing.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.ContentValues;
import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.util.TextUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UrgentActivities {
    int status;
    int isStatSent;

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("questHeaderId")
    private String questHeaderId;
    @JsonProperty("beginDateTime")
    private String beginDateTime;
    @JsonProperty("endDateTime")
    private String endDateTime;
    @JsonProperty("questItemQty")
    private Integer questItemQty;
    @JsonProperty("preparationTimeMin")
    private Integer preparationTimeMin;
    @JsonProperty("caption")
    private String caption;
    @JsonProperty("body")
    private String body;

    /**
     * Returns activities with status 2 or 3 whose end lies after the current time, ordered by
     * begin time; an empty list when none match or the cursor is null. The comparison runs through
     * SQLite datetime(), so stored end strings must be in a form datetime() accepts.
     */
    public static UrgentActivityList getAllUrgentActivities() {
        UrgentActivityList actList = new UrgentActivityList();
        String currentTime = Convert.getSqlDateTimeFromCalendarUrg(Calendar.getInstance());
        String getUrgentActivity = "SELECT * FROM  UrgentActivity where (status = 2 or status = 3) and datetime(endDateTime)> datetime('" + currentTime + "') order by beginDateTime";
        Cursor c = Db.getInstance().selectSQL(getUrgentActivity);
        if (c != null && c.getCount() > 0) {
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                UrgentActivities urgentActivities = new UrgentActivities();
                urgentActivities.id = c.getString(c.getColumnIndex("id"));
                urgentActivities.name = c.getString(c.getColumnIndex("name"));
                urgentActivities.questHeaderId = c.getString(c.getColumnIndex("questHeaderId"));
                urgentActivities.beginDateTime = c.getString(c.getColumnIndex("beginDateTime"));
                urgentActivities.endDateTime = c.getString(c.getColumnIndex("endDateTime"));
                urgentActivities.questItemQty = c.getInt(c.getColumnIndex("questItemQty"));
                urgentActivities.preparationTimeMin = c.getInt(c.getColumnIndex("preparationTimeMin"));
                urgentActivities.caption = c.getString(c.getColumnIndex("caption"));
                urgentActivities.body = c.getString(c.getColumnIndex("body"));
                actList.add(urgentActivities);
            }
        }
        if (c != null) {
            c.close();
        }
        return actList;
    }

    /**
     * Returns a new instance even when no row has this id; its fields then stay null, so callers
     * must check getId() rather than the returned reference. Only the first matching row is read.
     */
    public static UrgentActivities getUrgActByID(String id) {
        UrgentActivities urgentActivities = new UrgentActivities();
        String getUrgentActivity = "SELECT * FROM  UrgentActivity where id = ?";
        Cursor c = Db.getInstance().getWritableDatabase().rawQuery(getUrgentActivity, new String[]{id});
        if (c != null && c.getCount() > 0) {
            c.moveToPosition(0);
            urgentActivities.id = c.getString(c.getColumnIndex("id"));
            urgentActivities.name = c.getString(c.getColumnIndex("name"));
            urgentActivities.questHeaderId = c.getString(c.getColumnIndex("questHeaderId"));
            urgentActivities.beginDateTime = c.getString(c.getColumnIndex("beginDateTime"));
            urgentActivities.endDateTime = c.getString(c.getColumnIndex("endDateTime"));
            urgentActivities.questItemQty = c.getInt(c.getColumnIndex("questItemQty"));
            urgentActivities.preparationTimeMin = c.getInt(c.getColumnIndex("preparationTimeMin"));
            urgentActivities.caption = c.getString(c.getColumnIndex("caption"));
            urgentActivities.body = c.getString(c.getColumnIndex("body"));
        }
        if (c != null) {
            c.close();
        }
        return urgentActivities;
    }

    /**
     * Returns endDateTime minus beginDateTime in milliseconds, for example 09:00 to 10:30 gives
     * 5400000; 0 if either string fails to parse.
     */
    public static long getTimeToWorkInLong(UrgentActivities urgentActivities) {
        long timeToWork = 0;
        try {
            Calendar endDate = Convert.getDateFromStringUrg(urgentActivities.beginDateTime);
            Calendar startDate = Convert.getDateFromStringUrg(urgentActivities.endDateTime);
            // The local names are crossed: startDate holds endDateTime, so endMillis is the end
            // time and the difference is positive for a normal window.
            long endMillis = startDate.getTimeInMillis();
            long startMillis = endDate.getTimeInMillis();
            timeToWork = endMillis - startMillis;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeToWork;
    }

    /**
     * Rewrites both time fields in place as yyyy-MM-dd'T'HH:mm:ss in the device's default time
     * zone. A field whose parse returns null keeps its old text; an exception stops the rewrite
     * where it happened and is only printed.
     */
    public void convertTimesToLocalZone() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getDefault());
            Date bDate = Convert.getDateFromS(beginDateTime);
            Date endDate = Convert.getDateFromS(endDateTime);
            if (bDate != null) beginDateTime = sdf.format(bDate);
            if (endDate != null) endDateTime = sdf.format(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns milliseconds from now until endDateTime, negative once the end has passed, 0 if
     * parsing fails; an end 15 minutes ahead gives about 900000.
     */
    public static long getTimeToCancelActiv(UrgentActivities urgentActivities) {
        long timeToCancel = 0;
        try {
            Calendar endDate = Convert.getDateFromStringUrg(urgentActivities.endDateTime);
            long endMillis = endDate.getTimeInMillis();
            long nowMillis = Calendar.getInstance().getTimeInMillis();
            timeToCancel = endMillis - nowMillis;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeToCancel;
    }

    /**
     * Returns this row's isStatSent, and 0 also when no row matches.
     */
    private int isStatusSend() {
        int isStEn = 0;
        String getStatus = "SELECT isStatSent FROM UrgentActivity WHERE id = ?";
        Cursor c = Db.getInstance().getWritableDatabase().rawQuery(getStatus, new String[]{id});
        if (c != null) {
            if (c.moveToFirst()) {
                isStEn = (c.getInt(0));
            }
            c.close();
        }
        return isStEn;
    }

    /**
     * isStatusSend must be read before the update below, because the update resets isStatSent to
     * 0. Finishing while the previous status is still unsent stores 7 instead of STATUS_FINISHED;
     * getStatuses later expands 7 into a VIEWED entry followed by a FINISHED entry so the server
     * gets both.
     */
    public void updateStatusInDB(int status) {
        try {
            if (status == UrgentStatuses.STATUS_FINISHED && isStatusSend() == 0) {
                status = 7;
            }
            ContentValues values = new ContentValues();
            values.put("status", status);
            // Zero marks the new status as pending, so the sendUrgStatuses call right after picks
            // this row up.
            values.put("isStatSent", 0);
            Db.getInstance().getWritableDatabase().update("UrgentActivity", values, "id = ?", new String[]{id});
            UrgentStatuses.sendUrgStatuses();
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * UrgentActivityResults.getAllUrgentResults sends this beginDateTimeWork value as begDate.
     */
    public void updateWorkStart() {
        try {
            ContentValues updateValues = new ContentValues();
            String begDate = Convert.getSqlDateTimeFromCalendarWithTZ(Calendar.getInstance());
            updateValues.put("beginDateTimeWork", begDate);
            Db.getInstance().getWritableDatabase().update("UrgentActivity", updateValues, "id = ?", new String[]{id});
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * With isStatSent already 1, getStatuses skips the row, so this status is never posted.
     */
    public void updateStatusInDBByIDByIsntSend(int status) {
        try {
            ContentValues values = new ContentValues();
            values.put("status", status);
            values.put("isStatSent", 1);
            Db.getInstance().getWritableDatabase().update("UrgentActivity", values, "id = ?", new String[]{id});
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Returns milliseconds until the end of an activity with status 2 or 3 whose window contains
     * now, or 0 when there is none or its end fails to parse; an end 20 minutes ahead gives about
     * 1200000. Only the one value getDataStringValue returns is used when windows overlap.
     */
    public static long isAnyUrgStart() {
        long timeToFinish = 0;
        String currentTime = Convert.getSqlDateTimeFromCalendarUrg(Calendar.getInstance());
        String getUrgActOnStart = "SELECT endDateTime FROM UrgentActivity WHERE  datetime('" + currentTime + "') BETWEEN datetime(beginDateTime) and datetime(endDateTime) and (status = 2 or status = 3)";
        String endDate = Db.getInstance().getDataStringValue(getUrgActOnStart, "");
        if (TextUtils.isEmpty(endDate)) {
            return timeToFinish;
        } else {
            try {
                // The end text is parsed with this exact pattern in the default zone; any other
                // stored form throws and yields 0.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = sdf.parse(endDate);
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(date);
                long endMillis = endCal.getTimeInMillis();
                long nowMillis = Calendar.getInstance().getTimeInMillis();
                timeToFinish = endMillis - nowMillis;
            } catch (Exception e) {
                timeToFinish = 0;
            }
            return timeToFinish;
        }
    }

    public static class UrgentActivityList extends ArrayList<UrgentActivities> {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getQuestHeaderId() {
        return questHeaderId;
    }

    public String getBeginDateTime() {
        return beginDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public Integer getQuestItemQty() {
        return questItemQty;
    }

    public Integer getPreparationTimeMin() {
        return preparationTimeMin;
    }

    public String getCaption() {
        return caption;
    }

    public String getBody() {
        return body;
    }
}
