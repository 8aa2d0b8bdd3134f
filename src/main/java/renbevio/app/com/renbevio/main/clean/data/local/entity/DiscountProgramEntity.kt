/*
 * Bundles one discount program row with its link, order-amount and payment-delay rows. Room loads
 * each of these child lists by matching the child's discountProgramId to the embedded program's id
 * column.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Not a table itself, so a DAO query that returns it must select the program's columns. A list is
 * empty when no child rows match.
 */
data class DiscountProgramEntity (
    @Embedded
    val discountProgram: DiscountProgramTable,
    @Relation(
        parentColumn = "id",
        entityColumn = "discountProgramId"
    )
    val linkList: List<DiscountProgramLinksTable>,
    @Relation(
        parentColumn = "id",
        entityColumn = "discountProgramId"
    )
    val orderAmountList: List<DiscountProgramOrderAmountTable>,
    @Relation(
        parentColumn = "id",
        entityColumn = "discountProgramId"
    )
    val delayList: List<DiscountProgramPaymentDelayTable>
)
