/*
 * Converts order headers between the domain model and the local storage entity, singly or as
 * lists. Each list extension works element by element through the single-item extension. Each
 * single-item extension hands off to the private map overload picked by the argument's static
 * type. Both overloads copy the same twenty-seven fields by name, including sums, dates, the sent
 * flag and the paired-document ids. Nothing is computed here.
 */
package renbevio.app.com.renbevio.main.clean.data.local.mapper

import renbevio.app.com.renbevio.main.clean.data.local.entity.OrderHeaderEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.OrderHeaderDomain

/**
 * An empty list gives an empty list, and element order is kept, so the output at index i comes
 * from the input at index i.
 */
fun List<OrderHeaderDomain>.toItemEntity(): List<OrderHeaderEntity> = this.map { it.toItemEntity() }
fun OrderHeaderDomain.toItemEntity() = map(this)
fun OrderHeaderEntity.toItem() = map(this)
fun List<OrderHeaderEntity>.toItem(): List<OrderHeaderDomain> = this.map { it.toItem() }

/**
 * Named arguments make parameter order irrelevant. A field added to both classes must also be
 * added here and in the reverse overload. If it is left out, the code fails to compile when that
 * parameter is required, and otherwise the field silently keeps its default.
 */
private fun map(item: OrderHeaderDomain) = OrderHeaderEntity (
    id = item.id,
    code = item.code,
    docTypeID = item.docTypeID,
    twinID = item.twinID,
    employeeExtID = item.employeeExtID,
    createDate = item.createDate,
    docDate = item.docDate,
    uploadDate = item.uploadDate,
    delayLimit = item.delayLimit,
    docSum = item.docSum,
    docTaxSum = item.docTaxSum,
    totalSum = item.totalSum,
    prepSum = item.prepSum,
    priceHeaderExtID = item.priceHeaderExtID,
    comments = item.comments,
    rgb = item.rgb,
    payment = item.payment,
    visitID = item.visitID,
    warehouseExtID = item.warehouseExtID,
    promoDiscountSum = item.promoDiscountSum,
    deliveryTimeFrom = item.deliveryTimeFrom,
    deliveryTimeTo = item.deliveryTimeTo,
    contactExtID = item.contactExtID,
    extStatus = item.extStatus,
    sent = item.sent,
    idPairedOrderOtherForm = item.idPairedOrderOtherForm,
    idPairedRemnantDocument = item.idPairedRemnantDocument
)

private fun map(item: OrderHeaderEntity) = OrderHeaderDomain (
    id = item.id,
    code = item.code,
    docTypeID = item.docTypeID,
    twinID = item.twinID,
    employeeExtID = item.employeeExtID,
    createDate = item.createDate,
    docDate = item.docDate,
    uploadDate = item.uploadDate,
    delayLimit = item.delayLimit,
    docSum = item.docSum,
    docTaxSum = item.docTaxSum,
    totalSum = item.totalSum,
    prepSum = item.prepSum,
    priceHeaderExtID = item.priceHeaderExtID,
    comments = item.comments,
    rgb = item.rgb,
    payment = item.payment,
    visitID = item.visitID,
    warehouseExtID = item.warehouseExtID,
    promoDiscountSum = item.promoDiscountSum,
    deliveryTimeFrom = item.deliveryTimeFrom,
    deliveryTimeTo = item.deliveryTimeTo,
    contactExtID = item.contactExtID,
    extStatus = item.extStatus,
    sent = item.sent,
    idPairedOrderOtherForm = item.idPairedOrderOtherForm,
    idPairedRemnantDocument = item.idPairedRemnantDocument
)
