/*
 * Converts remnant document detail records between the local data entity and the domain model,
 * singly or as lists. List versions call the single-item extension for each element, and that
 * extension hands off to a private map overload picked by the argument's type. All four fields are
 * copied unchanged.
 */
package renbevio.app.com.renbevio.main.clean.data.local.mapper

import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsDetailsEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDetailsDomain

fun RemnantDocumentsDetailsDomain.toItemEntity(): RemnantDocumentsDetailsEntity =
    map(this)

/**
 * Here map resolves to the standard collection map, since a lambda fits neither private overload;
 * an empty list gives an empty list.
 */
fun List<RemnantDocumentsDetailsDomain>.toItemEntity(): List<RemnantDocumentsDetailsEntity> =
    map { it.toItemEntity() }

fun RemnantDocumentsDetailsEntity.toItem(): RemnantDocumentsDetailsDomain =
    map(this)

fun List<RemnantDocumentsDetailsEntity>.toItem(): List<RemnantDocumentsDetailsDomain> =
    map { it.toItem() }

private fun map(item: RemnantDocumentsDetailsDomain): RemnantDocumentsDetailsEntity =
    RemnantDocumentsDetailsEntity(
        remnantDocID = item.remnantDocID,
        productId = item.productId,
        quantity = item.quantity,
        sent = item.sent
    )

private fun map(item: RemnantDocumentsDetailsEntity): RemnantDocumentsDetailsDomain =
    RemnantDocumentsDetailsDomain(
        remnantDocID = item.remnantDocID,
        productId = item.productId,
        quantity = item.quantity,
        sent = item.sent

    )
