/*
 * Builds upload entries for urgent activities whose results are unsent: one per UrgentActivity row
 * with isResultsSent = 0, each carrying the answers UrgentAnswers collects for that activity. Each
 * entry gets a fresh random id that is also stamped on its answers, so ids differ on every call.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.codehaus.jackson.annotate.JsonProperty;

public class UrgentActivityResults {
    @JsonProperty("id")
    private String id;
    @JsonProperty("urgentActivityId")
    private String urgentActivityId;
    @JsonProperty("employeeId")
    private String employeeId;

    @JsonProperty("latitude")
    private float latitude;
    @JsonProperty("longitude")
    private float longitude;
    @JsonProperty("begDate")
    private String begDate;
    @JsonProperty("answers")
    private List<UrgentAnswers> answers = null;

    /**
     * Counts UrgentActivity rows with isResultsSent = 0; returns 0 when the cursor is null.
     */
    public static int getCountOfNotUrgSent() {
        int count = 0;
        String countStr = "SELECT COUNT(*) FROM UrgentActivity WHERE isResultsSent = 0;";
        Cursor c = Db.getInstance().selectSQL(countStr);
        if (c != null) {
            count = c.getInt(0);
            c.close();
        }
        return count;
    }

    public static UrgentActivityResultsList getAllUrgentResults() {
        // QuestAnswers.deleteEmptyAnswersNoPhoto runs first, so the answer query below sees the
        // table after that call.
        QuestAnswers.deleteEmptyAnswersNoPhoto();
        UrgentActivityResultsList urgentActivityResultsList = new UrgentActivityResultsList();
        String getUrgentActivity = "SELECT * FROM  UrgentActivity where isResultsSent = 0";
        Cursor c = Db.getInstance().selectSQL(getUrgentActivity);
        if (c != null && c.getCount() > 0) {
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                UrgentActivityResults urgentActivityResults = new UrgentActivityResults();
                urgentActivityResults.id = UUID.randomUUID().toString();
                urgentActivityResults.urgentActivityId = c.getString(c.getColumnIndex("id"));
                urgentActivityResults.employeeId = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
                // Location is always sent as 0, 0.
                urgentActivityResults.latitude = 0;
                urgentActivityResults.longitude = 0;
                urgentActivityResults.begDate = c.getString(c.getColumnIndex("beginDateTimeWork"));
                UrgentAnswers.UrgentAnswersList answers = UrgentAnswers.getAllUrgentAnswersResults(urgentActivityResults.urgentActivityId, urgentActivityResults.id);
                // Activities with no answers are left out, so an empty list can come back even
                // when unsent rows exist.
                if (answers.size() > 0) {
                    urgentActivityResults.answers = answers;
                    urgentActivityResultsList.add(urgentActivityResults);
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return urgentActivityResultsList;
    }


    public static class UrgentActivityResultsList extends ArrayList<UrgentActivityResults> {
    }
}
