/*
 * Holds one point of sale as an immutable domain value: a required id plus nullable address,
 * coordinate, time and branch fields.
 */
package renbevio.app.com.renbevio.main.clean.domain.entity

/**
 * Equality and hashCode cover every constructor property, so matching ids alone do not make two
 * instances equal; copy() changes single fields.
 */
data class PointsOfSaleDomain(
        val id: String,
        val name: String?,
        val legalAddress : String?,
        val streetAddress : String?,
        val address1: String?,
        val address2: String?,
        val address3: String?,
        val address4: String?,
        val customerISIS: String?,
        val timeInTT: Int?,
        val recTimeBeg : Double?,
        val recTimeEnd: Double?,
        val latitude: Double?,
        val longitude: Double?,
        val retailerId : String?,
        val assortFormat : String?,
        val branchID : String?,
        val branchName : String?,
        val customer : String?,
        val RD : String?,
        val RD_ISIS : String?,
        val segment : String?,
        val recDays : Int?,
        val recurrence : Int?,
        val channelSaleID : String?,
        val wasVisitThisMonth : Boolean?,
        val banner : String?
)
