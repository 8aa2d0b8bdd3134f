/*
 * Holds a client's contract balances, which Jackson maps from JSON and the loader reads back from
 * the local Balances table. The package-private loader joins Balances with Clients on the client's
 * ExtID, so rows come back only for a client present in Clients. It builds one object per row,
 * ordered by contract header. Clients.initClientBalances calls it to fill a client's balance list.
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
public class Balances {
	
	@JsonProperty("employeeExtId")
	private String employeeExtID;
	@JsonProperty("ttExtId")   
	private String tTExtID;
	@JsonProperty("clientExtId")         
	private String clientExtID;
	@JsonProperty("contractHeaderExtId")      
	private String contractHeaderExtID;
	@JsonProperty("balance")            
	private Double balance;
	@JsonProperty("balanceOverdue")     
	private Double balanceOverdue;
	@JsonProperty("balanceDate")        
	private String  balanceDate;
	@JsonProperty("limitOverdue")
	private Boolean limitOverdue;
	
	 
	public static class BalancesList extends ArrayList<Balances> {}
	
	static List<Balances>getAllBalancesByClientExtID(String clientExtID){

		List<Balances> result = new Balances.BalancesList();
		// The client filter sits in the inner join's ON clause, which gives the same rows as
		// filtering in a WHERE clause.
		String sql = "SELECT * FROM Balances b  JOIN Clients c ON c.ExtID = b.clientExtID AND b.clientExtID = "
							 + DatabaseUtils.sqlEscapeString(clientExtID) +  " ORDER BY contractHeaderExtID;";         
		Cursor cursor = Db.getInstance().selectSQL(sql);
		Balances tmpBal;
		// When the cursor is null or empty, the loop is skipped and the empty list is still
		// returned, never null.
		if (cursor != null && cursor.getCount() > 0 ){
			for (int i =0; i < cursor.getCount(); i++){
				cursor.moveToPosition(i);
				tmpBal = new Balances();
				tmpBal.employeeExtID = cursor.getString(cursor.getColumnIndex("employeeExtID")) ;
				tmpBal.tTExtID = cursor.getString(cursor.getColumnIndex("tTExtID"));   
				tmpBal.clientExtID          =cursor.getString(cursor.getColumnIndex("clientExtID"));         
				tmpBal.contractHeaderExtID  =cursor.getString(cursor.getColumnIndex("contractHeaderExtID"));       
				tmpBal.balance              =cursor.getDouble(cursor.getColumnIndex("balance"));             
				tmpBal.balanceOverdue       =cursor.getDouble(cursor.getColumnIndex("balanceOverdue"));       
				tmpBal.balanceDate          =cursor.getString(cursor.getColumnIndex("balanceDate"));          
				// limitOverdue is stored as text. Boolean.valueOf gives true only for "true" in
				// any letter case, so null or any other text becomes false.
				tmpBal.limitOverdue         =Boolean.valueOf(cursor.getString(cursor.getColumnIndex("limitOverdue")));
	
				result.add(tmpBal);
			}
		}

		if (cursor != null ) cursor.close();
		
		
		return result;
	}
	
	public String getContractHeaderExtID() {
		return contractHeaderExtID;
	}

	public Double getBalance() {
		return balance;
	}

	public Double getBalanceOverdue() {
		return balanceOverdue;
	}

	public Boolean getLimitOverdue() {
		return limitOverdue;
	}


}
