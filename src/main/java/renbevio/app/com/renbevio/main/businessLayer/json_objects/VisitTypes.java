/*
 * Maps visit types from JSON and reads them back from the local VisitTypes table through the
 * shared Db instance. getVisitTypeCount and getAllVisitTypes use the same filter, keeping rows
 * whose displayOnMC is 'true', empty or 1, so for the same table contents the count equals the
 * list size. getVistTypeByID looks up one row by ID with no filter. Each method closes its cursor
 * but leaves the database open.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VisitTypes {
    @JsonProperty("id")
    private Integer ID;
    @JsonProperty("name")
    private String Name;
    /**
     * displayOnMC is filled only from JSON. Objects read from the table leave it null.
     */
    @JsonProperty("displayOnMC")
    private String displayOnMC;

    public static int getVisitTypeCount() {
        Cursor mCursor = Db.getInstance()
                .selectSQL("SELECT ID, Name FROM VisitTypes WHERE  displayOnMC = 'true' OR displayOnMC ='' OR displayOnMC = 1;");

        // The count stays 0 when the cursor is null or has no rows.
        int count = 0;
        if (mCursor != null && mCursor.getCount() > 0) {
            count = mCursor.getCount();
        }
        if (mCursor != null) {
            mCursor.close();
        }

        return count;
    }

    public static VisitTypes getVistTypeByID(int id) {
        VisitTypes mVisitType = new VisitTypes();
        // id is an int, so joining it into the SQL text adds only digits and an optional minus
        // sign.
        String sql = "SELECT ID, Name FROM VisitTypes WHERE ID = " + id;
        Cursor mCursor = Db.getInstance()
                .selectSQL(sql);

        if (mCursor != null && mCursor.getCount() > 0) {

            mCursor.moveToFirst();
            // The ID is taken from the argument rather than the row. When no row matches, both ID
            // and Name stay null.
            mVisitType.setID(id);
            mVisitType.setName(mCursor.getString(mCursor.getColumnIndex("Name")));

        }

        if (mCursor != null) {
            mCursor.close();
        }
        return mVisitType;
    }

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public static List<VisitTypes> getAllVisitTypes() {

        // An empty list, not null, is returned when no row passes the filter.
        List<VisitTypes> lst = new VisitTypesList();
        Cursor mCursor = Db.getInstance()
                .selectSQL("SELECT ID, Name FROM VisitTypes WHERE displayOnMC = 'true' OR displayOnMC ='' OR displayOnMC = 1;");

        if (mCursor != null && mCursor.getCount() > 0) {
            for (int i = 0; i < mCursor.getCount(); i++) {
                mCursor.moveToPosition(i);

                VisitTypes mVt = new VisitTypes();

                mVt.ID = mCursor.getInt(mCursor.getColumnIndex("ID"));
                mVt.Name = mCursor.getString(mCursor.getColumnIndex("Name"));

                lst.add(mVt);
            }
        }

        if (mCursor != null) {
            mCursor.close();
        }

        return lst;
    }

    /**
     * Its superclass ArrayList<VisitTypes> keeps the element type readable at runtime through
     * getGenericSuperclass.
     */
    public static class VisitTypesList extends ArrayList<VisitTypes> {
    }
}
