/*
 * Jackson DTO for a point's last order and last visit dates, keyed by extId, plus a lookup that
 * reads the stored lastVisitDate text for one sales point from the LastOrderAndVisits table.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LastOrderAndVisits {
    @JsonProperty("lastOrderDate")
    private String lastOrderDate;

    @JsonProperty("extId")
    private String extId;

    @JsonProperty("lastVisitDate")
    private String lastVisitDate;

    public LastOrderAndVisits() {

    }

    public static String getLastVisitDateBySalesPoinID(String salespointID){
        String lastVisitDate = null;
        try {
            String selectQuery = "SELECT lov.lastVisitDate" +
                    " from LastOrderAndVisits lov " +
                    "WHERE lov.extId ='" + (salespointID == null ? null : salespointID.replace("'", "''")) + "' ";
            Cursor res = Db.getInstance().selectSQL(selectQuery);
            if (res != null) {
                try {
                    if (res.moveToFirst()) {
                        lastVisitDate = res.getString(0);
                    }
                } finally {
                    res.close();
                }
            }
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
        return lastVisitDate;
    }

    /**
     * List of LastOrderAndVisits.
     */
    public static class LastOrderAndVisitsList extends ArrayList<LastOrderAndVisits> {

    }
}
