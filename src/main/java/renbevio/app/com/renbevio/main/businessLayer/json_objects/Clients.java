/*
 * Represents a client linked to sale points, read from the local Clients table and mapped by
 * Jackson from JSON. Clients are found in two ways: for a sale point through the Twins table, or
 * for one Twins row by its ID. The second way builds the object through the private constructor,
 * which reloads all fields from Clients. Balances are not loaded with the client, and
 * getClientBalances returns null until initClientBalances has been called.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Clients {

	@JsonProperty("ExtID")
	private String extID;
	@JsonProperty("Name")   
	private String name;
	@JsonProperty("LegalAddress")         
	private String legalAddress;
	@JsonProperty("StreetAddress")      
	private String streetAddress;
	@JsonProperty("RegDate")            
	private String regDate;
	@JsonProperty("RegNumb")     
	private String regNumb;
	@JsonProperty("SubjCode")        
	private String subjCode;
	@JsonProperty("BankInfo")
	private String bankInfo;
	 
	private  List<Balances> clientBalances;

	/**
	 * The no-argument constructor is private, so this class's own finders are the only code shown
	 * that creates instances.
	 */
	private Clients() {};
	
	public static class ClientsList extends ArrayList<Clients> {}


	/**
	 * заполнение структуры класса из бд
	 */
	private Clients(String clExtID){
		// extID must be set before refreshProps runs, because the query filters on it. If no
		// Clients row matches, every field except extID stays null.
		this.extID = clExtID;
		this.refreshProps();
	}
	
	/**
	 * заполнение полей класса из базы данных
	 */
	private void refreshProps(){
		String sql = "SELECT * FROM Clients \n"
				+ "WHERE extID ="
				+  DatabaseUtils.sqlEscapeString(extID) + ";";
				Cursor cursor = Db.getInstance().selectSQL(sql);
		if (cursor != null && cursor.getCount() > 0){
			
			cursor.moveToPosition(0);
				
			name			 = cursor.getString(cursor.getColumnIndex("Name")) ;
			legalAddress	 = cursor.getString(cursor.getColumnIndex("LegalAddress"));   
			streetAddress	 = cursor.getString(cursor.getColumnIndex("StreetAddress"));         
			regDate			 = cursor.getString(cursor.getColumnIndex("RegDate"));      
			regNumb			 = cursor.getString(cursor.getColumnIndex("RegNumb"));            
			subjCode		 = cursor.getString(cursor.getColumnIndex("SubjCode"));       
			bankInfo         = cursor.getString(cursor.getColumnIndex("BankInfo"));
			extID			 = cursor.getString(cursor.getColumnIndex("ExtID"));          
							
		};
		if (cursor != null ) cursor.close();
	};
	
	
	
	// список всех клиентов для торговой точки
	public static List<Clients> getAllClientsByTTExt(String ttExtID){

		List<Clients> result = new Clients.ClientsList();
		// A Twins row pairs a TTExtID with a ClientExtID. One Clients object is built per matching
		// Twins row, sorted by name, so a client linked twice to the same point appears twice.
		String sql = "SELECT * FROM Twins t \n"
				+ "JOIN Clients cl ON cl.ExtID = t.ClientExtID AND t.TTExtID = "
				+  DatabaseUtils.sqlEscapeString(ttExtID) + " ORDER BY NAME;";
		Cursor cursor = Db.getInstance().selectSQL(sql);
		Clients tmpClinet;
		if (cursor != null && cursor.getCount() > 0 ){
			for (int i =0; i < cursor.getCount(); i++){
				cursor.moveToPosition(i);
				tmpClinet = new Clients();
				tmpClinet.name			 = cursor.getString(cursor.getColumnIndex("Name")) ;
				tmpClinet.legalAddress	 = cursor.getString(cursor.getColumnIndex("LegalAddress"));   
				tmpClinet.streetAddress	 = cursor.getString(cursor.getColumnIndex("StreetAddress"));         
				tmpClinet.regDate		 = cursor.getString(cursor.getColumnIndex("RegDate"));      
				tmpClinet.regNumb		 = cursor.getString(cursor.getColumnIndex("RegNumb"));            
				tmpClinet.subjCode		 = cursor.getString(cursor.getColumnIndex("SubjCode"));       
				tmpClinet.bankInfo       = cursor.getString(cursor.getColumnIndex("BankInfo"));
				tmpClinet.extID			 = cursor.getString(cursor.getColumnIndex("ExtID"));  
				
				result.add(tmpClinet);
			}
		}
		if (cursor != null ) cursor.close();

		return result;
		
	};
	
	
	/**
	 * получить структуру клиента по идентификатору связки (Twins)
	 */
	public static Clients getClientByTwin(String twinExtID){
		// Returns null when no Twins row has this ID. Otherwise the client is built by ExtID
		// through refreshProps, so the result is non-null even when Clients has no such row, with
		// only extID filled.
		Clients result = null;
		String sql = "SELECT * FROM Twins t \n"
				+ "   WHERE t.ID = "
				+  DatabaseUtils.sqlEscapeString(twinExtID) + ";";
				
		Cursor cursor = Db.getInstance().selectSQL(sql);
		if (cursor != null && cursor.getCount() > 0){
			cursor.moveToPosition(0);
			
			result = new Clients(cursor.getString(cursor.getColumnIndex("ClientExtID"))); 
		}
		
		if (cursor != null ) cursor.close();
		
		return result;
	};
	

	public List<Balances> getClientBalances() {
		return clientBalances;
	}

	/**
	 * заполнение списка балансов клиента
	 */
	public void initClientBalances(){
		// Replaces any earlier list with a fresh query result, which is empty rather than null
		// when the client has no balances.
		this.clientBalances = Balances.getAllBalancesByClientExtID(this.extID);
	}
	public String getExtID() {
		return extID;
	}

	public void setExtID(String extID) {
		this.extID = extID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLegalAddress() {
		return legalAddress;
	}

	public String getStreetAddress() {
		return streetAddress;
	}

	public String getSubjCode() {
		return subjCode;
	}

	public String getRegDate() {
		return regDate;
	}

	public String getRegNumb() {
		return regNumb;
	}
}
