/*
 * Stores one row per contact in the Contacts table, keyed by extID. Apart from the key, only
 * twinID is non-null.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Contacts")
data class ContactsEntity(
    @PrimaryKey val extID: String,
    val twinID: String,
    val fio: String?,
    val position: String?,
    val phone: String?,
    val email: String?,
    val comments: String?,
    val sent: Int?,
)
