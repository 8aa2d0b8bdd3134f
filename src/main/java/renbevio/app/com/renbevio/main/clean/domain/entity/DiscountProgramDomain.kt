package renbevio.app.com.renbevio.main.clean.domain.entity

import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramLinksTable
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramOrderAmountTable
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramPaymentDelayTable

/**
 * Link, order-amount and delay lists hold data-layer table types, so changes to those classes
 * reach this domain class.
 */
data class DiscountProgramDomain(
    val id: String,
    val name: String,
    val description: String?,
    val discountProgramTypeId: Int,
    val priority: Int?,
    val clientIds: List<String>,
    val contractHeaderId: String?,
    val salePointIds: List<String>,
    val beginDate: String,
    val endDate: String,
    val linkItemTypeId: Int,
    val linkList: List<DiscountProgramLinksTable>,
    val orderAmountList: List<DiscountProgramOrderAmountTable>,
    val delayList: List<DiscountProgramPaymentDelayTable>
)
