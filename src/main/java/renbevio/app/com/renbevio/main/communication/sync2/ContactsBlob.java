/*
 * Gson-serialisable contact record plus static helpers that read and flag rows of the local
 * Contacts table for one sale point. getNewContactsForBlobByPointId joins Contacts to Twins, keeps
 * unsent rows whose twin has the given TTExtID, and stamps each record with the current user's
 * guid and name. markEntitiesSentByPointId then sets Sent = 1 on every unsent contact of that
 * point that exists when it runs, not only the rows returned by the earlier read. Only fields
 * marked @Expose are written under their SerializedName keys.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;

public class ContactsBlob {
    @SerializedName("extID")
    @Expose
    private String extID;

    /**
     * The JSON key is "twinID"; the value is read from the Contacts.TwinID column, not from the
     * joined Twins.ID.
     */
    @SerializedName("twinID")
    @Expose
    private String TwinID;

    @SerializedName("fio")
    @Expose
    private String fio;

    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("comments")
    @Expose
    private String comments;

    /**
     * This field and userName are not stored with the contact; they are filled from
     * RenbevioContext at read time.
     */
    @SerializedName("userGuid")
    @Expose
    private String userGuid;

    @SerializedName("userName")
    @Expose
    private String userName;


    /**
     * Returns an empty list, never null, when nothing matches or the cursor is null; unlike the
     * mark method, exceptions here are not caught and reach the caller.
     */
    public static ContactsList getNewContactsForBlobByPointId(String pointId){
        ContactsList contactsList = new ContactsList();
        String cursorQuery = String.format("SELECT * FROM Contacts con JOIN Twins t " +
                " ON t.ID = con.TwinID" +
                " AND t.TTExtID = '%s'" +
                " AND con.Sent = 0; ", String.valueOf(pointId).replace("'", "''"));
        Cursor cursor = Db.getInstance().selectSQL(cursorQuery);
        if(cursor != null && cursor.getCount() > 0) {
            // Each row is read by absolute position, and every column is looked up by name because
            // the query selects all columns of both joined tables.
            for(int i = 0; i<cursor.getCount(); i++){
                cursor.moveToPosition(i);
                ContactsBlob entity = new ContactsBlob();
                entity.extID = cursor.getString(cursor.getColumnIndex("ExtID"));
                entity.fio = cursor.getString(cursor.getColumnIndex("FIO"));
                entity.position = cursor.getString(cursor.getColumnIndex("Position"));
                entity.phone = cursor.getString(cursor.getColumnIndex("Phone"));
                entity.email = cursor.getString(cursor.getColumnIndex("Email"));
                entity.comments = cursor.getString(cursor.getColumnIndex("Comments"));
                entity.TwinID = cursor.getString(cursor.getColumnIndex("TwinID"));
                // Every record gets the user logged in at call time, so contacts written by a
                // different user are still sent under the current one.
                entity.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
                entity.userName = RenbevioContext.getInstance().getUserRenbevio().getUserName();
                contactsList.add(entity);
            }
        }

        if(cursor != null){
            cursor.close();
        }

        return contactsList;
    }

    /**
     * Uses a subselect on Twins instead of a join; failures are passed to ErrorHandler and not
     * rethrown, so the caller cannot tell whether the rows were flagged.
     */
    public static void markEntitiesSentByPointId(String point_id){
        try {
            String cursorQuery = String.format("update Contacts set Sent = 1 where TwinID in (select ID from Twins where TTExtID='%s') and Sent = 0;", String.valueOf(point_id).replace("'", "''"));
            Db.getInstance().execSQL(cursorQuery);
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in:markEntitiesSent", e);
        }
    }

    public String getExtID() {
        return extID;
    }

    public void setExtID(String extID) {
        this.extID = extID;
    }

    public String getTwinID() {
        return TwinID;
    }

    public void setTwinID(String twinID) {
        TwinID = twinID;
    }

    public String getFio() {
        return fio;
    }

    public void setFio(String FIO) {
        this.fio = FIO;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * A named non-generic subclass, so the list type can be referred to without type parameters.
     */
    public static class ContactsList extends ArrayList<ContactsBlob>{}
}
