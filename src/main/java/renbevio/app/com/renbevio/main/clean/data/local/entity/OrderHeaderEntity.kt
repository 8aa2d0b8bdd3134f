/*
 * Maps each order header to one row of the Room table order_header, with non-unique indexes on
 * extStatus and warehouseExtID for queries that filter by those columns. Fields are read-only
 * vals, so changed rows come from copy().
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(
    tableName = "order_header",
    indices = [
        Index(value = ["extStatus"], unique = false),
        Index(value = ["warehouseExtID"], unique = false),
    ]
)
data class OrderHeaderEntity(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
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
    val sent: Int? = 0,
    val idPairedOrderOtherForm: String?,
    val idPairedRemnantDocument: String?
)
