/*
 * Room entity holding one point of sale per row, keyed by a non-null String id. Every other column
 * is nullable, so missing names, addresses, coordinates, schedule numbers or classification codes
 * are stored as NULL.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no tableName given, Room names the table after this class, and two rows can never share an
 * id.
 */
@Entity
data class PointsOfSaleEntity (
    @PrimaryKey
    @NonNull
    val id: String,
    val name: String?,
    val legalAddress: String?,
    val streetAddress: String?,
    val address1: String?,
    val address2: String?,
    val address3: String?,
    val address4: String?,
    val customerISIS: String?,
    val timeInTT: Int?,
    val recTimeBeg: Double?,
    val recTimeEnd: Double?,
    val latitude: Double?,
    val longitude: Double?,
    val retailerId: String?,
    val assortFormat: String?,
    val branchID: String?,
    val branchName: String?,
    val customer: String?,
    val RD: String?,
    val RD_ISIS: String?,
    val segment: String?,
    val recDays: Int?,
    val recurrence: Int?,
    val channelSaleID: String?,
    val wasVisitThisMonth: Boolean?,
    val banner: String?
)
