/*
 * Collects pending status changes of urgent activities, posts them to the server and, on success,
 * flags the posted rows as sent. sendUrgStatuses builds the list through getStatuses, and the
 * success callback hands that same list to markStatusesSend. Both hold the class lock, so building
 * a list and flagging rows never run at the same time. A row with status 7 travels as two entries,
 * VIEWED then FINISHED, and is folded back into one row update when flagged.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.ContentValues;
import android.database.Cursor;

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

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UrgentStatuses {
    public static final int STATUS_RECIVED = 2;
    public static final int STATUS_VIEWED = 3;
    public static final int STATUS_FINISHED = 4;

    int isStatSent;

    @JsonProperty("id")
    private String id;
    @JsonProperty("status")
    private int status;
    @JsonProperty("userguid")
    private String userguid;

    /**
     * Returns one entry per row with isStatSent = 0, two for status 7; on error it prints the
     * exception and returns what was collected so far.
     */
    public static UrgentActivityStatusesList getStatuses() {
        UrgentActivityStatusesList actList = new UrgentActivityStatusesList();
        try {
            String getUrgentActivity = "SELECT id, status FROM  UrgentActivity where isStatSent = 0";
            Cursor c = Db.getInstance().selectSQL(getUrgentActivity);
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    UrgentStatuses urgentActivities = new UrgentStatuses();
                    urgentActivities.id = c.getString(c.getColumnIndex("id"));
                    urgentActivities.status = c.getInt(c.getColumnIndex("status"));
                    urgentActivities.userguid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
                    // The pair must stay adjacent and in this order, since markStatusesSend
                    // recognizes it only that way.
                    if (urgentActivities.status == 7) {
                        UrgentStatuses st1 = new UrgentStatuses();
                        st1.id = c.getString(c.getColumnIndex("id"));
                        st1.status = STATUS_VIEWED;
                        st1.userguid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
                        actList.add(st1);
                        UrgentStatuses st2 = new UrgentStatuses();
                        st2.id = c.getString(c.getColumnIndex("id"));
                        st2.status = STATUS_FINISHED;
                        st2.userguid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
                        actList.add(st2);
                    } else {
                        actList.add(urgentActivities);
                    }
                }
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actList;
    }


    /**
     * Writes only status; isStatSent keeps its value, so this alone neither queues nor cancels a
     * send.
     */
    public static void updateStatusInDBByID(String id, int status) {
        try {
            ContentValues values = new ContentValues();
            values.put("status", status);
            Db.getInstance().getWritableDatabase().update("UrgentActivity", values, "id = ?", new String[]{id});
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }
    /**
     * Does nothing when no status is pending or the device is offline; those rows wait for a later
     * call. The context must be a StartActivity, else the cast throws and the exception is only
     * printed.
     */
    public static synchronized void sendUrgStatuses() {
        try {
            final UrgentActivityStatusesList statArr = UrgentStatuses.getStatuses();
            if (statArr.size() > 0) {
                StartActivity startActivity = (StartActivity) RenbevioContext.getInstance().getContext();
                if (Api.isOnline(startActivity)) {
                    SuperRequest ureStatusesRequest = new SuperRequest<>(
                            null, HttpMethod.POST, Message.class,
                            ServiceSearcherForURL.getPOST_URGENT_ACT_STATU(),
                            new MappingJacksonHttpMessageConverter(), statArr);
                    startActivity.getSpiceManager().execute(ureStatusesRequest, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L,
                            new SpiceResponse<Message>() {
                                @Override
                                public void onRequestFailure(SpiceException spiceException) {
                                    super.onRequestFailure(spiceException);
                                }

                                @Override
                                public void onRequestSuccess(Message result) {
                                    UrgentStatuses.markStatusesSend(statArr);
                                }
                            }
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same class lock as sendUrgStatuses. It flags only the rows in the posted list, at
     * the status that was posted.
     */
    private static synchronized void markStatusesSend(UrgentActivityStatusesList sent) {
        try {
            // Example: [VIEWED x, FINISHED x] flags row x only if it still holds 7, while a lone
            // VIEWED y flags y only if it is still 3.
            for (int i = 0; i < sent.size(); i++) {
                UrgentStatuses st = sent.get(i);
                int stored = st.status;
                if (st.status == STATUS_VIEWED && i + 1 < sent.size() && st.id.equals(sent.get(i + 1).id)
                        && sent.get(i + 1).status == STATUS_FINISHED) {
                    stored = 7;
                    i++;
                }
                ContentValues values = new ContentValues();
                values.put("isStatSent", 1);
                // Matching on status and isStatSent = 0 means a row whose status changed after
                // posting keeps isStatSent = 0, so its newer status goes out next time instead of
                // being lost.
                Db.getInstance().getWritableDatabase().update("UrgentActivity", values,
                        "id = ? AND status = ? AND isStatSent = 0", new String[]{st.id, String.valueOf(stored)});
            }
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in markEntitiesSent", e);
        }
    }

    @SuppressWarnings("serial")
    public static class UrgentActivityStatusesList extends ArrayList<UrgentStatuses> {
    }
}
