package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Web roles a personal assignment can be addressed to (table WebRoles: id, name).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebRoles {

	@JsonProperty("id")
	private String id;
	@JsonProperty("name")
	private String name;

	public static class WebRolesList extends ArrayList<WebRoles> {}

	/**
	 * Maps role name to role id.
	 */
	public static HashMap<String, String> getWebRolesList() {
		HashMap<String, String> result = new HashMap<String, String>();
		try {
			Cursor cursor = Db.getInstance().selectSQL("SELECT id, name FROM WebRoles");
			if (cursor != null && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					result.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("id")));
				}
			}
			if (cursor != null) cursor.close();
		} catch (Exception e) {e.printStackTrace();}
		return result;
	}

	/**
	 * Name of the role with the given id, or "" when there is none.
	 */
	public static String getWebRoleByID(String roleID) {
		String result = "";
		if (roleID == null) return result;
		try {
			Cursor cursor = Db.getInstance().getReadableDatabase().rawQuery("SELECT name FROM WebRoles WHERE id = ?", new String[]{roleID});
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				result = cursor.getString(cursor.getColumnIndex("name"));
			}
			if (cursor != null) cursor.close();
		} catch (Exception e) {e.printStackTrace();}
		return result;
	}
}
