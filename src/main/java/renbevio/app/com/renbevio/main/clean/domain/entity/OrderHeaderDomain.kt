/*
 * Holds one order document's header as an immutable value (identifiers, dates, sums, delivery
 * window, comments and status) and has no logic of its own.
 */
package renbevio.app.com.renbevio.main.clean.domain.entity

/**
 * As a data class, its equality, hashCode and copy use every constructor property; sent is the
 * only one with a default (0), and it still accepts an explicit null.
 */
data class OrderHeaderDomain(
    val id: String,
    val code: String?,
    val docTypeID: String?,
    val twinID: String,
    val employeeExtID: String,
    val createDate: String,
    val docDate: String,
    val uploadDate: String?,
    val delayLimit: Int,
    val docSum: Double,
    val docTaxSum: Double,
    val totalSum: Double,
    val prepSum: Double,
    val priceHeaderExtID: String?,
    val comments: String?,
    val rgb: String?,
    val payment: String?,
    val visitID: String?,
    val warehouseExtID: String,
    val promoDiscountSum: Double?,
    val deliveryTimeFrom: String,
    val deliveryTimeTo: String,
    val contactExtID: String?,
    val extStatus: String?,
    val sent: Int?=0,
    val idPairedOrderOtherForm: String?,
    val idPairedRemnantDocument: String?

)
