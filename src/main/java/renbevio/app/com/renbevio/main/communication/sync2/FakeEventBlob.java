/*
 * Gson-serialisable fake-event record with two static helpers on the local FakeEvent table keyed
 * by visit id. getAllNotSendFakeEventsByVisitId reads every row for the visit, whatever its sent
 * column holds, into a list, and markEventSend sets sent = 1 on all rows of that visit. Only the
 * four @Expose fields are serialised.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;

public class FakeEventBlob {

    @SerializedName("visitId")
    @Expose
    private String visitId;
    @SerializedName("employeeId")
    @Expose
    private String employeeId;
    @SerializedName("fakeEventId")
    @Expose
    private Integer fakeEventId;
    @SerializedName("eventDescription")
    @Expose
    private String eventDescription;

    /**
     * Returns an empty list on no rows, a null cursor, or any exception; rows read before an
     * exception are kept in the returned list.
     */
    public static FakeEventBlobList getAllNotSendFakeEventsByVisitId(String visitId){
        FakeEventBlobList fakeEventList = new FakeEventBlobList();
        try {
            // Quotes are doubled for the SQL literal, e.g. a'b becomes 'a''b'; a null id becomes
            // the text "null".
            String cursorQuery = "select * from FakeEvent where visitId =" + "'" + String.valueOf(visitId).replace("'", "''") + "'" + ";";
            Cursor cursor  = Db.getInstance().selectSQL(cursorQuery);
            if (cursor != null && cursor.getCount() > 0){
                for (int i=0; i<cursor.getCount(); i++){
                    cursor.moveToPosition(i);
                    FakeEventBlob fakeEvent  = new FakeEventBlob();

                    fakeEvent.setVisitId(cursor.getString(cursor.getColumnIndex("visitId")));
                    fakeEvent.employeeId = cursor.getString(cursor.getColumnIndex("employeeId"));
                    fakeEvent.fakeEventId = cursor.getInt(cursor.getColumnIndex("fakeEventId"));
                    fakeEvent.eventDescription = cursor.getString(cursor.getColumnIndex("eventDescription"));
                    fakeEventList.add(fakeEvent);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return fakeEventList;
    }

    /**
     * Synchronized on the class, so concurrent calls to this method run one at a time; errors go
     * to ErrorHandler and are not rethrown.
     */
    public static synchronized void markEventSend(String visitId){
        try {
            String cursorQuery = "update FakeEvent SET sent = 1 where visitId =" + "'" + String.valueOf(visitId).replace("'", "''") + "'";
            Db.getInstance().execSQL(cursorQuery);
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in markEntitiesSent", e);
        }
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    /**
     * A named non-generic list type for the events.
     */
    public static class FakeEventBlobList extends ArrayList<FakeEventBlob> {}
}
