/*
 * Records a money collection against an invoice in the local CollectMoney table, and can read it
 * back or delete it. An insert stamps the current time, takes the sale point and employee from
 * RenbevioContext, and marks the row as not sent (Sent = 0). Lookups go by InvoiceID and deletion
 * goes by ID. Both write methods report failure by returning false instead of throwing.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import org.codehaus.jackson.annotate.JsonProperty;

public class CollectMoney {
	@JsonProperty("ID")
	private String id;   
	@JsonProperty("CollectDate")         
	private String collectDate;      
	@JsonProperty("CollectSum")            
	private Double collectSum;
	@JsonProperty("Comments")
	private  String comments;      
	@JsonProperty("InvoiceID")       
	private String invoiceID;
	@JsonProperty("ClientExtID")   
	private String clientExtID;
	@JsonProperty("TTExtID")      
	private String ttExtID;
	@JsonProperty("EmployeeExtID")   
	private String  employeeExtID;
	@JsonProperty("Sent")        
	private int  sent;
	
	public CollectMoney(){};

	private static class CollectMoneyList extends  ArrayList<CollectMoney> {}


	/**
	 * запись оплаты по счет-фактуре в бд
	 */
	public boolean insertNewCollectMoneyItem(){
		
		boolean result = true;
		try{
			// An ID is generated only once per object, so repeated inserts of the same object use
			// the same key. INSERT OR REPLACE then overwrites the earlier row instead of adding
			// another.
			if (id == null) id =  UUID.randomUUID().toString();
			// collectDate is reset on every insert, even for an object loaded from the database.
			collectDate =  Convert.getSqlDateTimeFromCalendarWithTZ(Calendar.getInstance());
			
			// The values must keep the order of the column list below. The ttExtID and
			// employeeExtID fields are not used; those two values come from the current context.
			// If the context has no current sale point or user, the call throws and the method
			// returns false.
			Object [] prmnsInputSQL = { 
					id        
					,collectDate       
					,collectSum         
					,comments           
					,invoiceID          
					,clientExtID  
					,RenbevioContext.getInstance().getCurrentPointOfSale().getExtID()     
					,RenbevioContext.getInstance().getUserRenbevio().getEmployeeID()
					,0       
			};
			String sql = "INSERT OR REPLACE into CollectMoney"
					+ " (ID"          
					+ ", CollectDate"      
					+ ", CollectSum"     
					+ ", Comments"            
					+ ", InvoiceID"
					+ ", ClientExtID"
					+ ", TTExtID"      
					+ ", EmployeeExtID" 
					+ ", Sent"        
					+ ") VALUES ( ?, ?, ?, ?, ?, ? ,?, ?, ?)";
			
			Db.getInstance().execSQL(sql, prmnsInputSQL);
		}catch(Exception e){
			result = false;
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * получить данные оплаты из бд по идентификатору счет фактуры  
	 */
	public static CollectMoney getColFromDb(String invID){
		// Only the first matching row is read, and null is returned when no payment exists for the
		// invoice.
		CollectMoney result = null;
		String sql = "SELECT * FROM CollectMoney WHERE InvoiceID =" + DatabaseUtils.sqlEscapeString(invID); 
		Cursor cursor = Db.getInstance().selectSQL(sql);
		if (cursor != null && cursor.getCount() > 0 ){
			cursor.moveToPosition(0);
			result = new CollectMoney();
			
			result.id             	= cursor.getString(cursor.getColumnIndex("ID"));   
			result.collectDate      = cursor.getString(cursor.getColumnIndex("CollectDate"));         
			result.collectSum       = cursor.getDouble(cursor.getColumnIndex("CollectSum"));            
			result.comments         = cursor.getString(cursor.getColumnIndex("Comments"));      
			result.invoiceID        = cursor.getString(cursor.getColumnIndex("InvoiceID"));
			result.clientExtID      = cursor.getString(cursor.getColumnIndex("ClientExtID"));   
			result.ttExtID     		= cursor.getString(cursor.getColumnIndex("TTExtID")); 
			result.employeeExtID    = cursor.getString(cursor.getColumnIndex("EmployeeExtID"));
			result.sent             = cursor.getInt(cursor.getColumnIndex("Sent"));        
		}
		
		if (cursor != null ) cursor.close();	
		
		return result;
	}
	
	/**
	 * Returns false only when execSQL throws. A delete that matches no row still returns true, and
	 * the exception is not printed.
	 */
	public boolean deleteFromDB(){
		boolean result = true;
		
		try {
			String sql = "DELETE FROM CollectMoney WHERE id = ?";	
			Db.getInstance().execSQL(sql, new Object[] { this.id });
		} catch (Exception e) {
			result = false;
		}
		
		return result;
		
	}
}
