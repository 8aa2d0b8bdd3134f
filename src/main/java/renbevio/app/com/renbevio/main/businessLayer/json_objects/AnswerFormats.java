/*
 * Loads answer formats (ID and Name) from the local AnswerFormats table into plain objects, which
 * Jackson can also fill from the JSON keys "ID" and "Name". The static loader reads each row in
 * the table and sets the fields directly.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class AnswerFormats {
	@JsonProperty("ID")  
	private String ID;
	@JsonProperty("Name")  
	private String Name;
	
	public static class AnswerFormatsList extends ArrayList<AnswerFormats> {
		
	}
	
	
	/**
	 * возвращает массив всех типов форм ответов
	 */
	public  static AnswerFormatsList getAllAnswerFormatsList(){
		// The list is returned even when the query gives no cursor or no rows, so callers get an
		// empty list rather than null.
		AnswerFormatsList result = new AnswerFormatsList();
		String sql = "SELECT * FROM  AnswerFormats"; 
		Cursor cursor = Db.getInstance().selectSQL(sql);
		if (cursor != null && cursor.getCount() > 0 ){
			for (int i =0; i < cursor.getCount(); i++){
				cursor.moveToPosition(i);
				AnswerFormats tmpAFormat = new AnswerFormats();
				tmpAFormat.ID = cursor.getString(cursor.getColumnIndex("ID"));
				tmpAFormat.Name = cursor.getString(cursor.getColumnIndex("Name"));
				result.add(tmpAFormat);
			}
		}
		if (cursor != null ) cursor.close();
		
		return result;
	}
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}

	
}
