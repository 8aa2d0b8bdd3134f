/*
 * Attaches rows to a discount program through discountProgramId, and each row carries a numeric
 * discountProgramTypeId.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DiscountProgramLinksTable")
data class DiscountProgramLinksTable (
    @PrimaryKey val id: String,
    val discountProgramId: String,
    val discountProgramTypeId: Double
)
