/*
 * Looks up a row of the local Twins table by outlet external id, and optionally also by client
 * external id. The first matching row is returned as a Twins object, or null when none matches.
 * The setters are private, so outside JSON only these two lookups fill the fields.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings("unused")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Twins {

    @JsonProperty("ID")
    private String ID;

    @JsonProperty("ClientExtID")
    private String ClientExtID;

    @JsonProperty("TTExtID")
    private String TTExtID;

    public static class TwinsList extends ArrayList<Twins> {
    }

    @SuppressWarnings("SpellCheckingInspection")
    static public Twins getDefaultTWIN(String exID) {
        Twins tw = null;
        // No ORDER BY is given, so when several rows share the TTExtID, SQLite decides which one
        // comes first.
        String sql = "SELECT * FROM Twins t WHERE t.TTExtID = " + sqlLiteral(exID) + ";";
        Db db = Db.getInstance();

        Cursor c = db.selectSQL(sql);

        // Both a null cursor and an empty result give null.
        if (c != null && c.getCount() > 0) {
            c.moveToPosition(0);
            tw = new Twins();
            tw.setID(c.getString(c.getColumnIndex("ID")));
            tw.setClientExtID(c.getString(c.getColumnIndex("ClientExtID")));
            tw.setTTExtID(c.getString(c.getColumnIndex("TTExtID")));
        }
        // Closed whether or not a row was found.
        if(c != null)
            c.close();

        return tw;
    }

    /**
     * Получение ТВИНа
     *
     * @param exID       String
     * @param clientExID String
     * @return Twins
     */
    @SuppressWarnings("SpellCheckingInspection")
    static public Twins getTWINbyClientAndTT(String exID, String clientExID) {
        Twins tw = null;
        // Both ids are quoted by sqlLiteral, so a null id is compared with the text null.
        String sql = "SELECT * FROM Twins t WHERE t.TTExtID = " + sqlLiteral(exID) + " AND t.ClientExtID = " + sqlLiteral(clientExID) + ";";
        Db db = Db.getInstance();

        Cursor c = db.selectSQL(sql);

        if (c != null && c.getCount() > 0) {
            c.moveToPosition(0);
            tw = new Twins();
            tw.setID(c.getString(c.getColumnIndex("ID")));
            tw.setClientExtID(c.getString(c.getColumnIndex("ClientExtID")));
            tw.setTTExtID(c.getString(c.getColumnIndex("TTExtID")));
        }
        if(c != null)
            c.close();

        return tw;
    }

    /**
     * String.valueOf turns null into the text null before sqlEscapeString quotes it and doubles
     * any inner single quotes.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public String getID() {
        return ID;
    }

    private void setID(String ID1) {
        ID = ID1;
    }

    public String getClientExtID() {
        return ClientExtID;
    }

    private void setClientExtID(String clientExtID) {
        ClientExtID = clientExtID;
    }

    public String getTTExtID() {
        return TTExtID;
    }

    private void setTTExtID(String TTExtID1) {
        TTExtID = TTExtID1;
    }
}
