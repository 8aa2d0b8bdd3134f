/*
 * Holds return reasons in a static list that init rebuilds, with a placeholder entry first and
 * then one entry per row of the ReturnReasons table. The placeholder has id EMPTY and a localized
 * label. init must run before getById, because lookups read the same list that values returns.
 */
package renbevio.app.com.renbevio.main.enums;

import android.content.Context;
import android.database.Cursor;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;

public class ReturnReasonTypes {

    public static final int EMPTY = 0;

    /**
     * Clearing first makes each call replace the list rather than add to it. A query or read
     * failure is printed and leaves the placeholder plus any rows added before the failure.
     */
    public static void init(Context c){
        returnReasonsTypes.clear();
        returnReasonsTypes.add(new ReturnReasonTypes(EMPTY, c.getString(R.string.return_reason_empty)));

        Cursor cursor = null;

        try {
            cursor = Db.getInstance().selectSQL("select * from ReturnReasons");
            int idColnum = cursor.getColumnIndex("ID");
            int nameColnum = cursor.getColumnIndex("Name");

            if (cursor.moveToFirst()){
                do {
                    int id = cursor.getInt(idColnum);
                    String name = cursor.getString(nameColnum);
                    returnReasonsTypes.add(new ReturnReasonTypes(id, name));
                }while (cursor.moveToNext());
            }

        } catch (Exception ex2) {
            ex2.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private static ArrayList<ReturnReasonTypes> returnReasonsTypes = new ArrayList<>();

    ReturnReasonTypes(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Falls back to index 0, which is the placeholder after init; before init the list is empty
     * and get(0) throws IndexOutOfBoundsException.
     */
    public static ReturnReasonTypes getById(int id) {
        for (ReturnReasonTypes pt : ReturnReasonTypes.values())
            if (pt.id == id)
                return pt;

        return ReturnReasonTypes.values().get(0);
    }

    public int id;
    public String title;


    public String getName() {
        return title;
    }


    @Override
    public String toString() {
        return getName();
    }

    public static ArrayList<ReturnReasonTypes> values() {
        return returnReasonsTypes;
    }
}
