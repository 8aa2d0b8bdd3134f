/*
 * Holds order-sum bands for each discount program. Each row pairs a sumMin to sumMax range with a
 * discount value.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DiscountProgramOrderAmountTable")
data class DiscountProgramOrderAmountTable (
    @PrimaryKey val id: String,
    val discountProgramId: String,
    val sumMin: Double,
    val sumMax: Double,
    val discount: Double,
)
