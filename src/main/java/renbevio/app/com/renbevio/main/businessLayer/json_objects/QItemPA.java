/*
 * Links a visit and a questionnaire item to a PA id in the QItemPA table. An instance is filled
 * through its setters and written with insertQIPAinDB. The static methods look up the PA id for a
 * visit and item pair, or delete links by PA id.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.util.Log;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;

public class QItemPA {

	private String visitID;
	private String questItemID;
	private String paID;


    /**
     * Returns paID from the first row that matches both the visit and the item, or null when no
     * row matches.
     */
    public static String getPAIdByQiAndVi(String visitId, String questItemId) {
        String paId = null;
        final String query = "SELECT * FROM QItemPA WHERE visitID = ? AND questItemID = ?";
        Cursor c = Db.getInstance().getWritableDatabase().rawQuery(query, new String[]{visitId, questItemId});
        if (c != null && c.getCount() > 0) {
            c.moveToPosition(0);
            paId = c.getString(c.getColumnIndex("paID"));
        }
        if (c != null)
            c.close();
        return paId;
    }



	/**
	 * Inserts the object's current field values as one row, so any field still unset is bound as
	 * null. Errors go to ErrorHandler instead of being thrown.
	 */
	public void insertQIPAinDB() {
		try {
            final String QUERY = "INSERT INTO QItemPA (visitID, questItemID, paID) VALUES ( ?, ?, ?)";
			Log.d("INSERT PAQI", QUERY);
            Object[] bindArgs = {visitID, questItemID, paID};
            Db.getInstance().execSQL(QUERY, bindArgs);
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
	}


    public static class QItemPAList extends ArrayList<QItemPA> {

	}


    /**
     * Deletes every link with this PA id. Returns true whenever the delete call does not throw,
     * even if no row matched.
     */
    public static boolean deleteQitemPA(String paId) {
        boolean result = false;
        try {
            Db.getInstance().getWritableDatabase().delete("QItemPA", "paID=?", new String[]{paId});
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }




	public String getVisitID() {
		return visitID;
	}



	public void setVisitID(String visitID) {
		this.visitID = visitID;
	}



	public String getQuestItemID() {
		return questItemID;
	}



	public void setQuestItemID(String questItemID) {
		this.questItemID = questItemID;
	}


	

	public String getPaID() {
		return paID;
	}



	public void setPaID(String paID) {
		this.paID = paID;
	}

}
