/*
 * Records events tied to visits in the local FakeEvent table and uploads the unsent ones to a
 * server; the events cover failed GPS or photo checks, backup restores and other actions. The
 * static insert helpers fill an event with the current user's guid, a visit id, a description and
 * a numeric code, then write it through insertEvent. When online, sendAllFakeRecordAndMarkDb notes
 * the highest rowid, reads every row with sent = 0 into a FakeVisits wrapper and posts it through
 * the StartActivity spice manager. On success it flags rows up to that rowid as sent. The sent
 * column is the state shared by inserting, reading and marking.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.communication.SuperRequest;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

public class FakeEvent {

    /**
     * Code 1; the visit id comes from RenbevioContext's current visit, so a current visit must be
     * set before calling.
     */
    public static void insertGPSFakeEvent(Context context) {
        FakeEvent fakeEvent = new FakeEvent();
        fakeEvent.setEmployeeId(RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
        fakeEvent.setVisitId(RenbevioContext.getInstance().getCurrentVisit().getId());
        fakeEvent.setEventDescription("fake gps check fail");
        fakeEvent.setFakeEventId(1);

        FakeEvent.insertEvent(fakeEvent, context, false);
    }

    /**
     * Code 3; the photos text is appended to the description, so photos "a.jpg" gives "photos
     * check fail - a.jpg".
     */
    static void insertVisitFakePhotos(Context context, String id, String photos) {
        FakeEvent fakeEvent = new FakeEvent();
        fakeEvent.setEmployeeId(RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
        fakeEvent.setVisitId(id);
        fakeEvent.setEventDescription("photos check fail - " + photos);
        fakeEvent.setFakeEventId(3);

        FakeEvent.insertEvent(fakeEvent, context, false);
    }
    static void insertVisitFakePhotosFromRes(Context context, String id, String photos) {
        FakeEvent fakeEvent = new FakeEvent();
        fakeEvent.setEmployeeId(RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
        fakeEvent.setVisitId(id);
        fakeEvent.setEventDescription("RestoreBackup photo - " + photos);
        fakeEvent.setFakeEventId(4);

        FakeEvent.insertEvent(fakeEvent, context, false);
    }

    /**
     * Code 5 with a caller-chosen action label: action "Delete" and photos "p1" give the
     * description "Delete - p1".
     */
    public static void insertVisitFakePhotosFromRes(Context context, String id, String photos, String actiont) {
        FakeEvent fakeEvent = new FakeEvent();
        fakeEvent.setEmployeeId(RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
        fakeEvent.setVisitId(id);
        fakeEvent.setEventDescription(actiont + " - " + photos);
        fakeEvent.setFakeEventId(5);

        FakeEvent.insertEvent(fakeEvent, context, false);
    }
    /**
     * Uses code 4 like the three-argument insertVisitFakePhotosFromRes; only the description tells
     * the two apart.
     */
    public static void insertVisitFromRes(Context context, String id) {
        FakeEvent fakeEvent = new FakeEvent();
        fakeEvent.setEmployeeId(RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
        fakeEvent.setVisitId(id);
        fakeEvent.setEventDescription("RestoreBackup");
        fakeEvent.setFakeEventId(4);
        FakeEvent.insertEvent(fakeEvent, context, false);
    }

    /**
     * Request body for the upload: the current user's guid plus the list of unsent events, under
     * the JSON keys userGuid and fakeVisits.
     */
    public static class FakeVisits{
        @JsonProperty("userGuid")
        public String userGuid;
        @JsonProperty("fakeVisits")
        public List<FakeEvent> fakeVisits = null;
    }

    /**
     * Returns a wrapper whose list is non-null; a query or read failure is printed, and whatever
     * rows were added before it are returned.
     */
    public static FakeVisits getAllNotSendFakeEvents() {

        FakeVisits fakeVisits = new FakeVisits();
        fakeVisits.fakeVisits = new ArrayList<>();
        fakeVisits.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
        try {
            Cursor cur = Db.getInstance().selectSQL("select * from FakeEvent " +
                    "where sent = 0;");
            if (cur != null && cur.getCount() > 0) {
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    FakeEvent fakeEvent = new FakeEvent();
                    fakeEvent.visitId = cur.getString(cur.getColumnIndex("visitId"));
                    fakeEvent.employeeId = cur.getString(cur.getColumnIndex("employeeId"));
                    fakeEvent.fakeEventId = cur.getInt(cur.getColumnIndex("fakeEventId"));
                    fakeEvent.eventDescription = cur.getString(cur.getColumnIndex("eventDescription"));
                    fakeVisits.fakeVisits.add(fakeEvent);
                }
            }
            if (cur != null) cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fakeVisits;
    }

    /**
     * Flags every unsent row, including any inserted after the last upload was read;
     * markEventSendUpTo limits the update by rowid instead.
     */
    public static synchronized void markEventSend() {
        try {
            Db.getInstance().execSQL("update FakeEvent SET sent = 1 where sent = 0");
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in markEntitiesSent", e);
        }
    }

    /**
     * Only rows at or below maxRowId change, so rows inserted after that id was read keep sent = 0
     * for the next upload.
     */
    public static synchronized void markEventSendUpTo(long maxRowId) {
        try {
            Db.getInstance().execSQL("update FakeEvent SET sent = 1 where sent = 0 and rowid <= ?", new Object[]{maxRowId});
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in markEntitiesSent", e);
        }
    }

    /**
     * Returns -1 when the cursor is null or the table is empty, since max(rowid) then yields NULL.
     */
    public static long getMaxFakeEventRowId() {
        long maxRowId = -1L;
        Cursor cur = Db.getInstance().selectSQL("select max(rowid) from FakeEvent;");
        if (cur != null) {
            if (cur.moveToFirst() && !cur.isNull(0)) maxRowId = cur.getLong(0);
            cur.close();
        }
        return maxRowId;
    }

    public static synchronized void sendAllFakeRecordAndMarkDb() {
        // The cast sits outside the try, so the shared context must be a StartActivity, which
        // supplies the spice manager.
        final StartActivity context = (StartActivity)RenbevioContext.getInstance().getContext();
        try {
            if (Api.isOnline(context)) {
                // The max rowid is read before the rows; rows inserted later normally get larger
                // rowids, so a success marks only rows that existed before this call.
                final long maxRowId = getMaxFakeEventRowId();
                FakeVisits fakeVisits = getAllNotSendFakeEvents();
                // With no unsent rows, no request is made.
                if (fakeVisits.fakeVisits.size() > 0) {

                    SuperRequest request = new SuperRequest<>(null, HttpMethod.POST, Message.class,
                            ServiceSearcherForURL.getSEND_FAKE_EVENTSServer(), new MappingJacksonHttpMessageConverter(), fakeVisits);
                    // The cache key comes from Convert.getLongTimeWithSettingsTrueTime(), so each
                    // send uses its own key.
                    context.getSpiceManager().execute(request, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<Message>() {
                        @Override
                        public void onRequestFailure(SpiceException spiceException) {
                            super.onRequestFailure(spiceException);
                            Log.e("Error", spiceException.toString());
                        }

                        @Override
                        public void onRequestSuccess(Message message) {
                            // Runs later, when the response arrives, outside this method's lock,
                            // and marks rows by the rowid captured before the read.
                            FakeEvent.markEventSendUpTo(maxRowId);
                        }

                    });
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // needDb: use a separate Db opened on the given context instead of the shared instance
    public static void insertEvent(FakeEvent fakeEvent, Context context, boolean needDb) {
        // A failure in either path is printed and swallowed, so the event is not stored and the
        // caller is not told.
        try {
            // Values are bound in the column order of the INSERT; sent is not in the column list,
            // so its value comes from the table definition.
            Object[] sqlData = new Object[]{fakeEvent.visitId, fakeEvent.employeeId, fakeEvent.fakeEventId, fakeEvent.eventDescription};

            if (needDb) {
                // Opened and closed around this single insert.
                Db db = new Db(context);
                db.execSQL("INSERT INTO FakeEvent (visitId, employeeId, fakeEventId, eventDescription) VALUES (?, ?, ?, ?);", sqlData);
                db.close();
            } else
                Db.getInstance().execSQL("INSERT INTO FakeEvent (visitId, employeeId, fakeEventId, eventDescription) VALUES (?, ?, ?, ?);", sqlData);

            Log.d("Time_log", "insert");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JsonProperty("visitId")
    private String visitId;

    @JsonProperty("employeeId")
    private String employeeId;

    /**
     * Integer so the code can be absent; the insert helpers use 1, 3, 4 and 5.
     */
    @JsonProperty("fakeEventId")
    private Integer fakeEventId;

    @JsonProperty("eventDescription")
    private String eventDescription;

    private Integer sent;


    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public Integer getFakeEventId() {
        return fakeEventId;
    }

    public void setFakeEventId(Integer fakeEventId) {
        this.fakeEventId = fakeEventId;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }
}
