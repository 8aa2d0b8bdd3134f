/*
 * Reads every step log row of one visit from the StepsLogs table into objects that Gson serializes
 * under their @SerializedName keys. Because of ignoreUnknown, Jackson can also read the class from
 * JSON that has extra keys. Unlike the other loaders in this package, it queries Db directly,
 * reads columns by index and reports failures through ErrorHandler.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class StepsLogsBlob {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("employeeExtId")
    private String employeeExtId;

    @Expose
    @SerializedName("stageId")
    private Integer stageId;

    @Expose
    @SerializedName("stepId")
    private String stepId;

    @Expose
    @SerializedName("begDateTime")
    private String begDateTime;

    @Expose
    @SerializedName("endDateTime")
    private String endDateTime;

    @Expose
    @SerializedName("visitId")
    private String visitId;

    public static class StepsLogsBlobList extends ArrayList<StepsLogsBlob> {
    }

    /**
     * Selects every StepsLogs row with the given VisitID and builds one blob per row, moving the
     * cursor to each position in turn. A null cursor yields an empty list. An exception partway
     * through goes to ErrorHandler, the rows read before it are kept, and the cursor is closed in
     * every case.
     */
    static StepsLogsBlobList getAllNotSendStepsLogByVisitId(String visitId) {
        StepsLogsBlobList blobList = new StepsLogsBlobList();
        String sql = "SELECT * FROM StepsLogs WHERE VisitID = '" + visitId + "'";
        Cursor c = Db.getInstance().selectSQL(sql);
        if (c != null) {
            try {
                if (c.getCount() > 0) {
                    for (int i = 0; i < c.getCount(); i++) {
                        c.moveToPosition(i);
                        StepsLogsBlob blob = new StepsLogsBlob();
                        blob.id = c.getString(c.getColumnIndex("ID"));
                        blob.employeeExtId = c.getString(c.getColumnIndex("EmployeeExtID"));
                        // StageID is read as a primitive int and then boxed, so the Integer field
                        // is never null when it is set here.
                        blob.stageId = c.getInt(c.getColumnIndex("StageID"));
                        blob.stepId = c.getString(c.getColumnIndex("StepID"));
                        blob.begDateTime = c.getString(c.getColumnIndex("BegDateTime"));
                        blob.endDateTime = c.getString(c.getColumnIndex("EndDateTime"));
                        blob.visitId = c.getString(c.getColumnIndex("VisitID"));
                        blobList.add(blob);
                    }
                }
            } catch (Exception e) {
                ErrorHandler.catchError("Exception in get stepsLog", e);
            } finally {
                c.close();
            }
        }
        return blobList;
    }
}
