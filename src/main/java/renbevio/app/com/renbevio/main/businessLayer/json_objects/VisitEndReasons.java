package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Reasons for ending or cancelling a visit (table VisitEndReasons).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VisitEndReasons {
    @JsonProperty("ID")
    private String ID;
    @JsonProperty("Name")
    private String Name;

    public static boolean ifReasonsExists() {
        boolean exists = false;
        Cursor mCursor = Db.getInstance().selectSQL("SELECT ID FROM VisitEndReasons");
        if (mCursor != null) {
            exists = mCursor.getCount() > 0;
            mCursor.close();
        }
        return exists;
    }

    public static class VisitEndReasonsList extends ArrayList<VisitEndReasons> {
    }
}
