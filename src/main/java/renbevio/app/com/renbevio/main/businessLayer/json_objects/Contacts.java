/*
 * Loads contact rows from the local Contacts table into ContactsList objects. Jackson maps their
 * fields to and from JSON keys and skips unknown keys when reading. getNewContacts gathers rows
 * still flagged Sent = 0 and stamps each with the current user's guid and name from
 * RenbevioContext. getContactsByPointId gathers the contacts linked through the Twins table to one
 * point, sorted by FIO. Both take a cursor from Db.getInstance(), copy each row by column name,
 * and close the cursor before returning.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Contacts {

    /**
     * A concrete list subclass fixes the element type to Contacts, so a JSON array can be bound to
     * ContactsList.class without generic type information.
     */
    @SuppressWarnings("serial")
    public static class ContactsList extends ArrayList<Contacts> {}

    @JsonProperty("extID")
    private String extID;

    @JsonProperty("fio")
    private String fio;

    @JsonProperty("position")
    private String position;

    @JsonProperty("phone")
    private String phone;

    @JsonProperty("email")
    private String email;

    @JsonProperty("comments")
    private String comments;

    /**
     * Holds the TwinID column, which getContactsByPointId matches against Twins.ID.
     */
    @JsonProperty("twinID")
    private String TwinID;

    /**
     * Filled only by getNewContacts, from the logged-in user; contacts loaded by point keep null
     * here and in userName.
     */
    @JsonProperty("userGuid")
    private String userGuid;

    @JsonProperty("userName")
    private String userName;

    public static ContactsList getNewContacts() {

        ContactsList ContactsList = new ContactsList();

        // Only rows with Sent = 0 are read, and this method leaves Sent unchanged, so repeated
        // calls return the same rows.
        Cursor cur = Db.getInstance()
                .selectSQL("SELECT ExtID, FIO, Position, TwinID, Phone, Email, Comments  " +
                           " FROM Contacts " +
                           " WHERE Sent = 0");

        // A null cursor or zero rows yields an empty list, not null.
        if (cur != null && cur.getCount() > 0) {

            for (int i = 0; i < cur.getCount(); i++) {
                cur.moveToPosition(i);

                Contacts Contact = new Contacts();
                Contact.extID = cur.getString(cur.getColumnIndex("ExtID"));
                Contact.fio = cur.getString(cur.getColumnIndex("FIO"));
                Contact.position = cur.getString(cur.getColumnIndex("Position"));
                Contact.phone = cur.getString(cur.getColumnIndex("Phone"));
                Contact.email = cur.getString(cur.getColumnIndex("Email"));
                Contact.comments = cur.getString(cur.getColumnIndex("Comments"));
                Contact.TwinID = cur.getString(cur.getColumnIndex("TwinID"));
                // Every row gets the same guid and name, those of the current user.
                Contact.userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
                Contact.userName = RenbevioContext.getInstance().getUserRenbevio().getUserName();
                ContactsList.add(Contact);
            }
        }
        // Closing outside the if releases the cursor even when it held no rows.
        if (cur != null) cur.close();

        return ContactsList;
    }

    public static ContactsList getContactsByPointId(String pointId) {

        ContactsList ContactsList = new ContactsList();

        // The join keeps only contacts whose twin has TTExtID equal to the point id; SELECT *
        // returns the columns of both tables, which are read below by name.
        final String joinPattern = "SELECT * FROM Contacts con " +
                                   "JOIN Twins t " +
                                   " ON t.ID = con.TwinID " +
                                   "AND t.TTExtID = '%s' ORDER BY FIO; ";

        // quotes are doubled so the id stays inside the SQL string literal
        String safePointId = pointId == null ? null : pointId.replace("'", "''");
        // For example, pointId O'Brien becomes 'O''Brien' in the query; a null pointId is
        // formatted as the text null, so it matches TTExtID = 'null'.
        String joinQuery = String.format(joinPattern, safePointId);

        Cursor cur = Db.getInstance().selectSQL(joinQuery);

        if (cur != null && cur.getCount() > 0) {

            for (int i = 0; i < cur.getCount(); i++) {
                cur.moveToPosition(i);

                Contacts Contact = new Contacts();
                Contact.extID = cur.getString(cur.getColumnIndex("ExtID"));
                Contact.fio = cur.getString(cur.getColumnIndex("FIO"));
                Contact.position = cur.getString(cur.getColumnIndex("Position"));
                Contact.phone = cur.getString(cur.getColumnIndex("Phone"));
                Contact.email = cur.getString(cur.getColumnIndex("Email"));
                Contact.comments = cur.getString(cur.getColumnIndex("Comments"));
                Contact.TwinID = cur.getString(cur.getColumnIndex("TwinID"));
                ContactsList.add(Contact);
            }
        }
        if (cur != null) cur.close();

        return ContactsList;
    }


    public String extID() {
        return extID;
    }

    public void extID(String value) {
        this.extID = value;
    }

    public String getFIO() {
        return fio;
    }

    public void setFIO(String value) {
        this.fio = value;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String value) {
        this.position = value;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String value) {
        this.comments = value;
    }

    public String getTwinID() { return TwinID; }

    public void setTwinID(String value) { this.TwinID = value; }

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

}
