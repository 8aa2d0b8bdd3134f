package renbevio.app.com.renbevio.main.dataLayer;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * The rows of a query on the app's database, readable by column name. The caller closes it.
 */
public class RenbevioCursorWrapper extends CursorWrapper {

    public RenbevioCursorWrapper(String query) {
        super(Db.getInstance().getWritableDatabase().rawQuery(query, null));
    }

    public Cursor getCursor() {
        return getWrappedCursor();
    }

    public String getString(String columnName) {
        return getString(getColumnIndex(columnName));
    }

    public int getInt(String columnName) {
        return getInt(getColumnIndex(columnName));
    }

    public double getDouble(String columnName) {
        return getDouble(getColumnIndex(columnName));
    }

    public float getFloat(String columnName) {
        return getFloat(getColumnIndex(columnName));
    }
}
