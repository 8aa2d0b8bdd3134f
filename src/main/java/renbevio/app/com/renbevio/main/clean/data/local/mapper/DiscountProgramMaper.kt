/*
 * Converts discount programs between the flat domain model and the storage entity. The entity
 * nests the scalar fields in a DiscountProgramTable and keeps the link, order amount and delay
 * lists beside it. The list extensions pass each element to the single-item extensions. Those call
 * the private map overload selected by argument type.
 */
package renbevio.app.com.renbevio.main.clean.data.local.mapper

import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramEntity
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramTable
import renbevio.app.com.renbevio.main.clean.domain.entity.DiscountProgramDomain

fun List<DiscountProgramDomain>.toItemEntity(): List<DiscountProgramEntity> = this.map { it.toItemEntity() }
fun DiscountProgramDomain.toItemEntity() = map(this)
fun DiscountProgramEntity.toItem() = map(this)
fun List<DiscountProgramEntity>.toItem(): List<DiscountProgramDomain> = this.map { it.toItem() }

/**
 * Splits the flat domain object: its eleven scalar fields go into the nested table object, and the
 * three lists go on the entity itself.
 */
private fun map(item: DiscountProgramDomain) = DiscountProgramEntity (
    discountProgram = DiscountProgramTable(
        id = item.id,
        name = item.name,
        description = item.description,
        discountProgramTypeId = item.discountProgramTypeId,
        priority = item.priority,
        clientIds = item.clientIds,
        contractHeaderId = item.contractHeaderId,
        salePointIds = item.salePointIds,
        beginDate = item.beginDate,
        endDate = item.endDate,
        linkItemTypeId = item.linkItemTypeId
    ),
    linkList = item.linkList,
    orderAmountList = item.orderAmountList,
    delayList = item.delayList
)

/**
 * Flattens the entity back, reading each scalar field through discountProgram and taking the three
 * lists straight from the entity.
 */
private fun map(item: DiscountProgramEntity) = DiscountProgramDomain (
    id = item.discountProgram.id,
    name = item.discountProgram.name,
    description = item.discountProgram.description,
    discountProgramTypeId = item.discountProgram.discountProgramTypeId,
    priority = item.discountProgram.priority,
    clientIds = item.discountProgram.clientIds,
    contractHeaderId = item.discountProgram.contractHeaderId,
    salePointIds = item.discountProgram.salePointIds,
    beginDate = item.discountProgram.beginDate,
    endDate = item.discountProgram.endDate,
    linkItemTypeId = item.discountProgram.linkItemTypeId,
    linkList = item.linkList,
    orderAmountList = item.orderAmountList,
    delayList = item.delayList
)
