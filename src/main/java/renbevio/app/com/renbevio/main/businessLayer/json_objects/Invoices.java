/*
 * Maps invoice data received through Jackson, ignoring unknown keys, and sums outstanding debt for
 * a point. Both helpers sum invDebSum over the distinct invoices of clients linked to the point
 * through Twins. getCountOfOverDebs additionally keeps only invoices whose invDelayDate lies
 * before the current time.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Model Invoices
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Invoices {
    @JsonProperty("extId")
    private String extID;
    @JsonProperty("docStatusId")
    private String docStatusID;
    @JsonProperty("orderHeaderId")
    private String orderHeaderID;
    @JsonProperty("invDate")
    private String invDate;
    @JsonProperty("docTypeId")
    private String docTypeId;
    @JsonProperty("clientExtId")
    private String clientExtID;
    @JsonProperty("clientName")
    private String clientName;
    @JsonProperty("employeeExtId")
    private String employeeExtID;
    @JsonProperty("employeeName")
    private String employeeName;
    @JsonProperty("invSum")
    private Double invSum;
    @JsonProperty("invDebSum")
    private Double invDebSum;
    @JsonProperty("invDelayDate")
    private String invDelayDate;
    /**
     * Serialized as ttExtId; the point this invoice belongs to.
     */
    @JsonProperty("ttExtId")
    private String tTExtID;
    @JsonProperty("contractHeaderExtId")
    private String contractHeaderExtID;


    /**
     * Total debt sum of the point's clients
     * @param ttId
     */
    public static double getCountOfQuestByHeader(String ttId) {
        // Returns 0 when selectSQL gives no cursor.
        double count = 0;
        // The point id is quoted by sqlEscapeString, and SELECT distinct i.* makes an invoice
        // reached through several Twins rows count once.
        String sql = "SELECT Sum(invDebSum) AS totalDeb  FROM (SELECT distinct i.*\n" +
                "FROM Twins t \n" +
                "join Invoices i on i.clientExtID = cl.ExtID\n" +
                "JOIN Clients cl ON cl.ExtID = t.ClientExtID AND t.TTExtID = " + DatabaseUtils.sqlEscapeString(String.valueOf(ttId)) + ");";
        Cursor cursor = Db.getInstance().selectSQL(sql);

        if (cursor != null) {
            // The result is read from the single aggregate row under the alias totalDeb.
            count = cursor.getDouble(cursor.getColumnIndex("totalDeb"));
            cursor.close();
        }
        return count;
    }

    /**
     * Overdue debt sum of the point's clients
     * @param ttId
     */
    public static double getCountOfOverDebs(String ttId) {
        double count = 0;
        String sql = "SELECT Sum(invDebSum) AS totalOverDeb  FROM (SELECT distinct i.*\n" +
                "FROM Twins t \n" +
                "join Invoices i on i.clientExtID = cl.ExtID\n" +
                "JOIN Clients cl ON cl.ExtID = t.ClientExtID AND t.TTExtID = " + DatabaseUtils.sqlEscapeString(String.valueOf(ttId)) +
                " WHERE i.invDelayDate < '" + Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance()) + "');";
        Cursor cursor = Db.getInstance().selectSQL(sql);

        if (cursor != null) {
            count = cursor.getDouble(cursor.getColumnIndex("totalOverDeb"));
            cursor.close();
        }
        return count;
    }


    /**
     * Concrete list type for invoices, usable as a Jackson target.
     */
    public static class InvoicesList extends ArrayList<Invoices> {
    }


}
