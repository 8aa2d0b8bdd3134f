/*
 * Immutable data class with eleven properties; only description, priority and contractHeaderId
 * accept null, and both dates are plain strings.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

data class DiscountProgramTable  (
    val id:String,
    val name:String,
    val description:String?,
    val discountProgramTypeId:Int,
    val priority:Int?,
    val clientIds:List<String>,
    val contractHeaderId:String?,
    val salePointIds:List<String>,
    val beginDate:String,
    val endDate:String,
    val linkItemTypeId:Int
)
