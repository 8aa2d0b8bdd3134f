/*
 * Converts remnant document headers between the local data entity and the domain model, one by one
 * or as lists, with the same pattern as the details mapper. List functions apply the single-item
 * extension to each element, and that extension hands off to a private map overload chosen by
 * parameter type.
 */
package renbevio.app.com.renbevio.main.clean.data.local.mapper

import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDomain

fun RemnantDocumentsDomain.toItemEntity(): RemnantDocumentsEntity = map(this)

fun List<RemnantDocumentsDomain>.toItemEntity(): List<RemnantDocumentsEntity> =
    map { it.toItemEntity() }

fun RemnantDocumentsEntity.toItem(): RemnantDocumentsDomain = map(this)

fun List<RemnantDocumentsEntity>.toItem(): List<RemnantDocumentsDomain> = map { it.toItem() }

/**
 * Both overloads copy the same ten fields by name, so a field added to the two classes must be
 * added here in both directions to survive a round trip.
 */
private fun map(item: RemnantDocumentsEntity): RemnantDocumentsDomain = RemnantDocumentsDomain(
    id = item.id,
    docTypeID = item.docTypeID,
    createDate = item.createDate,
    twinId = item.twinId,
    ttExtId = item.ttExtId,
    visitID = item.visitID,
    comment = item.comment,
    sent = item.sent,
    idPairedOrderFirstForm = item.idPairedOrderFirstForm,
    idPairedOrderSecondForm = item.idPairedOrderSecondForm
)

private fun map(item: RemnantDocumentsDomain): RemnantDocumentsEntity = RemnantDocumentsEntity(
    id = item.id,
    docTypeID = item.docTypeID,
    createDate = item.createDate,
    twinId = item.twinId,
    ttExtId = item.ttExtId,
    visitID = item.visitID,
    comment = item.comment,
    sent = item.sent,
    idPairedOrderFirstForm = item.idPairedOrderFirstForm,
    idPairedOrderSecondForm = item.idPairedOrderSecondForm
)
