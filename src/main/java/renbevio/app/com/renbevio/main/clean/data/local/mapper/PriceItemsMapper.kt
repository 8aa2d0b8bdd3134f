/*
 * Converts price list items between the domain model and the local storage entity, singly or as
 * lists. Both directions copy seven fields by name, including the regular price and the promo
 * price. The list extensions pass each element through the single-item extensions, which call the
 * private map overload chosen by argument type.
 */
package renbevio.app.com.renbevio.main.clean.data.local.mapper

import renbevio.app.com.renbevio.main.clean.data.local.entity.PriceItemsEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.PriceItemsDomain

fun List<PriceItemsDomain>.toItemEntity(): List<PriceItemsEntity> = this.map { it.toItemEntity() }
fun PriceItemsDomain.toItemEntity() = map(this)
fun PriceItemsEntity.toItem() = map(this)
fun List<PriceItemsEntity>.toItem(): List<PriceItemsDomain> = this.map { it.toItem() }

private fun map(item: PriceItemsDomain) = PriceItemsEntity (
    id = item.id,
    priceHeaderId = item.priceHeaderId,
    priceHeaderName = item.priceHeaderName,
    productId = item.productId,
    productName = item.productName,
    price = item.price,
    pricePromo = item.pricePromo
)

private fun map(item: PriceItemsEntity) = PriceItemsDomain (
    id = item.id,
    priceHeaderId = item.priceHeaderId,
    priceHeaderName = item.priceHeaderName,
    productId = item.productId,
    productName = item.productName,
    price = item.price,
    pricePromo = item.pricePromo
)
