/*
 * Reads and writes the Contacts table through the shared Db instance. getContactList turns each
 * row into a Contacts object, adding the current user's guid and name from RenbevioContext.
 * addContacts inserts a row with Sent set to 0 and returns false instead of throwing. A private
 * cursor extension reads columns by name.
 */
package renbevio.app.com.renbevio.main.dataLayer

import android.database.Cursor
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts
import renbevio.app.com.renbevio.main.services.RenbevioContext

class DataBaseService {

    fun getContactList(): List<Contacts> {
        val cursor = Db.getInstance().selectSQL(
            "SELECT ExtID, FIO, Position, TwinID, Phone, Email, Comments FROM Contacts"
        )
        // Indices 0 to count-1 each move the cursor before reading, so 3 rows give 3 Contacts in
        // cursor order.
        val contactsList = try { (0 until cursor.count).map {
            cursor.moveToPosition(it)
            Contacts().apply {
                extID(cursor.getStringField("ExtID"))
                setFIO(cursor.getStringField("FIO"))
                setPosition(cursor.getStringField("Position"))
                setPhone(cursor.getStringField("Phone"))
                setEmail(cursor.getStringField("Email"))
                setComments(cursor.getStringField("Comments"))
                setTwinID(cursor.getStringField("TwinID"))
                // These values come from the context, not the table, so every contact in one list
                // carries the same user.
                setUserGuid(RenbevioContext.getInstance().getUserRenbevio().userGuid)
                setUserName(RenbevioContext.getInstance().getUserRenbevio().userName)
            }
        } } finally {
            // The cursor is closed once the list is built or reading fails. An empty
            // table gives an empty list.
            cursor.close()
        }
        return contactsList
    }



    // Работа с таблицей Contacts
    // Метод для добавления записи в таблицу Contacts
    fun addContacts(contacts: Contacts): Boolean {
        return try {
            val db = Db.getInstance()
            db.execSQL(
                "INSERT into Contacts (ExtID, TwinID, FIO, Position, Phone, Email, Comments, Sent ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any>(
                    contacts.extID(),
                    contacts.twinID,
                    contacts.getFIO(),
                    contacts.getPosition(),
                    contacts.getPhone(),
                    contacts.getEmail(),
                    contacts.getComments(),
                    0
                    
                )
            )
            true
        } catch (_: Throwable) {
            // Any Throwable, including one from Db.getInstance, ends here, so callers only learn
            // that the insert failed.
            false
        }
    }

    private fun Cursor.getStringField(fieldName: String): String? {
        // getColumnIndex returns -1 for an unknown name, so each name must appear in the SELECT
        // list.
        return getString(getColumnIndex(fieldName))
    }
}
