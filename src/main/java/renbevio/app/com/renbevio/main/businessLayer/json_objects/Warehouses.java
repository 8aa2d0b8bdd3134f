/*
 * Maps a warehouse's ExtID and Name from JSON, and looks up a warehouse name by ExtID in the local
 * Warehouses table through the shared Db instance.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Warehouses {
	/**
	 * Also serves as the prefix that getWarNamebyID extends with a WHERE clause.
	 */
	public static final String SQL_GET_ALL = "SELECT ExtID, Name FROM Warehouses";
	public static final String GET_FIRST = "SELECT ExtID FROM Warehouses LIMIT 1";
	
	@JsonProperty("ExtID")
	private String ExtID;
	@JsonProperty("Name")
	private String Name;
	
	public String getExtID() {
		return ExtID;
	}
	
	public void setExtID(String extID) {
		ExtID = extID;
	}
	
	public String getName() {
		return Name;
	}
	
	public void setName(String Name) {
		this.Name = Name;
	}
	
	/**
	 * Returns an empty string when the cursor is null, no row matches, or reading fails. Failures
	 * go to ErrorHandler, and the finally block closes the cursor in every case.
	 */
	public static String getWarNamebyID(String id){
		String result = "";
		// quotes are doubled so the id stays inside the SQL string literal
		String safeId = id == null ? null : id.replace("'", "''");
		// Example: the id A'1 gives WHERE ExtID = 'A''1'.
		String sql = SQL_GET_ALL+" WHERE ExtID = '"+safeId+"'";
		Cursor mCursor = Db.getInstance().selectSQL(sql);

		if (mCursor != null) {
			try {
				if (mCursor.getCount() > 0) {
					mCursor.moveToFirst();
					result = mCursor.getString(mCursor.getColumnIndex("Name"));
				}
			} catch (Exception mException) {
				ErrorHandler.catchError("Exception", mException);
			} finally {
				mCursor.close();
			}
		}
		return result;
	}

	public static class WarehousesList extends ArrayList<Warehouses>{}
}
