/*
 * Converts points of sale between the domain model and the local storage entity, one at a time or
 * as lists. The list extensions pass each element through the single-item extensions. Those call
 * the private map overload chosen by argument type. Both overloads copy twenty-seven fields by
 * name: the address fields, coordinates, branch, segment and recurrence data, the monthly visit
 * flag and the banner.
 */
package renbevio.app.com.renbevio.main.clean.data.local.mapper

import renbevio.app.com.renbevio.main.clean.data.local.entity.PointsOfSaleEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.PointsOfSaleDomain

fun List<PointsOfSaleDomain>.toItemEntity(): List<PointsOfSaleEntity> = this.map { it.toItemEntity() }
fun PointsOfSaleDomain.toItemEntity() = map(this)
fun PointsOfSaleEntity.toItem() = map(this)
fun List<PointsOfSaleEntity>.toItem(): List<PointsOfSaleDomain> = this.map { it.toItem() }

/**
 * Each value passes through unchanged, latitude and longitude included, so the stored fields equal
 * the domain ones field for field.
 */
private fun map(item: PointsOfSaleDomain) = PointsOfSaleEntity (
    id = item.id,
    name = item.name,
    legalAddress = item.legalAddress,
    streetAddress = item.streetAddress,
    address1 = item.address1,
    address2 = item.address2,
    address3 = item.address3,
    address4 = item.address4,
    customerISIS = item.customerISIS,
    timeInTT = item.timeInTT,
    recTimeBeg = item.recTimeBeg,
    recTimeEnd = item.recTimeEnd,
    latitude = item.latitude,
    longitude = item.longitude,
    retailerId = item.retailerId,
    assortFormat = item.assortFormat,
    branchID = item.branchID,
    branchName = item.branchName,
    customer = item.customer,
    RD = item.RD,
    RD_ISIS = item.RD_ISIS,
    segment = item.segment,
    recDays = item.recDays,
    recurrence = item.recurrence,
    channelSaleID = item.channelSaleID,
    wasVisitThisMonth = item.wasVisitThisMonth,
    banner = item.banner
)

/**
 * Mirrors the overload above, so keep both argument lists in step when fields change. A field
 * added to only one of them is not carried across in that direction.
 */
private fun map(item: PointsOfSaleEntity) = PointsOfSaleDomain (
    id = item.id,
    name = item.name,
    legalAddress = item.legalAddress,
    streetAddress = item.streetAddress,
    address1 = item.address1,
    address2 = item.address2,
    address3 = item.address3,
    address4 = item.address4,
    customerISIS = item.customerISIS,
    timeInTT = item.timeInTT,
    recTimeBeg = item.recTimeBeg,
    recTimeEnd = item.recTimeEnd,
    latitude = item.latitude,
    longitude = item.longitude,
    retailerId = item.retailerId,
    assortFormat = item.assortFormat,
    branchID = item.branchID,
    branchName = item.branchName,
    customer = item.customer,
    RD = item.RD,
    RD_ISIS = item.RD_ISIS,
    segment = item.segment,
    recDays = item.recDays,
    recurrence = item.recurrence,
    channelSaleID = item.channelSaleID,
    wasVisitThisMonth = item.wasVisitThisMonth,
    banner = item.banner
)
