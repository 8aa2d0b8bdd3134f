/*
 * Room entity storing product groups, keyed by a non-null String id; every other column, including
 * the integer sortId, is nullable.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ProductGroupsEntity(
    @PrimaryKey
    @NonNull
    val id: String,
    val extId: String?,
    val name: String?,
    val color: String?,
    val sortId: Int?,
    val description: String?
)
