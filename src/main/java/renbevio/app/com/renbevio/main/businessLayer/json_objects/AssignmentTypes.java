/*
 * Reads assignment types from the local AssignmentTypes table through the shared Db singleton.
 * There are three static lookups: a name-to-id map of every type except the one whose id is
 * 'alert', the name for one id, and the id of the row flagged as default. Every method catches
 * exceptions and prints them. It then falls back to an empty map, the given id, or an empty
 * string.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 *типы заданий
 *
 */

@JsonIgnoreProperties(ignoreUnknown=true)
public class AssignmentTypes {
	

	@JsonProperty("id")
	private String id;
	@JsonProperty("name")
	private String name;
	@JsonProperty("isDefault")
	private boolean isDefault;
	 
	public static class AssignmentTypesList extends ArrayList <AssignmentTypes> {}
	
	public static HashMap<String, String> getPATypesMapList(){
		
		HashMap<String, String> result = new HashMap<String, String>() ;
		
		
		try {
			String sql = "SELECT * FROM  AssignmentTypes WHERE id is not 'alert'";
			Cursor cursor = Db.getInstance().selectSQL(sql);
			if (cursor != null && cursor.getCount() > 0 ){
				for (int i =0; i < cursor.getCount(); i++){
					cursor.moveToPosition(i);
					AssignmentTypes tmpMItem = new AssignmentTypes();

					tmpMItem.id = cursor.getString(cursor.getColumnIndex("id"));
					tmpMItem.name = cursor.getString(cursor.getColumnIndex("name")); 
					
					// The map is keyed by name, so two types with the same name keep only the id
					// of the later row.
					result.put(tmpMItem.name, tmpMItem.id);
				}
			}
			if (cursor != null ) cursor.close();
		} catch (Exception e) {e.printStackTrace();}


		return result;
		
	}
	
	/**
	 * получение строки названия вида заданий по его GUID 
	 */
	public static String getAsTypeByID(String typeGUID){
		String result = "";
		
		try {
			
			String sql = "SELECT name FROM  AssignmentTypes "
					+ "where id = "
					+ DatabaseUtils.sqlEscapeString(typeGUID);          
			Cursor cursor = Db.getInstance().selectSQL(sql);
			
				if (cursor != null && cursor.getCount() > 0 ){
					cursor.moveToPosition(0);
					result = cursor.getString(cursor.getColumnIndex("name")); 
				}
			
			if (cursor != null ) cursor.close();
			
		} catch (Exception e) {e.printStackTrace();}
		// When no row matches or the stored name is empty, the caller gets its own GUID back. For
		// example, an unknown id "x" returns "x" rather than "".
		if(result == null || result.isEmpty()){
			result = typeGUID;
		}

		return result ;
	}
	
	/**
	 * получение гуид дефолтного типа заданий
	 */
	public static String getDefType(){
		String defT = "";
		try{
			// isDefault is compared with the text 'true'. Only the first matching row is used, and
			// "" is returned when none match or the query fails.
			String sql = "SELECT id FROM AssignmentTypes WHERE isDefault= 'true' ;"; 
					
			Cursor cursor = Db.getInstance().selectSQL(sql);
						
			if (cursor != null && cursor.getCount() > 0){
				cursor.moveToPosition(0);
				defT = cursor.getString(cursor.getColumnIndex("id")); 			
			}
			if (cursor != null ) cursor.close();
		}catch (Exception e){e.printStackTrace();};
		return defT;
	}
}
