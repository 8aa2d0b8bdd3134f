/*
 * Holds payment-delay bands for each discount program. Each row pairs a daysMin to daysMax range
 * with an integer discount.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DiscountProgramPaymentDelayTable")
data class DiscountProgramPaymentDelayTable (
    @PrimaryKey val id: String,
    val discountProgramId: String,
    val daysMin: Int,
    val daysMax: Int,
    val discount: Int
)
