/*
 * Converts product groups between the domain model and the local storage entity, singly or as
 * lists. Each list extension passes every element through the single-item extension, which calls
 * the private map overload chosen by argument type. Both overloads copy id, extId, name, color,
 * sortId and description unchanged.
 */
package renbevio.app.com.renbevio.main.clean.data.local.mapper

import renbevio.app.com.renbevio.main.clean.data.local.entity.ProductGroupsEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.ProductGroupsDomain

fun List<ProductGroupsDomain>.toItemEntity(): List<ProductGroupsEntity> = this.map { it.toItemEntity() }
fun ProductGroupsDomain.toItemEntity() = map(this)
fun ProductGroupsEntity.toItem() = map(this)
fun List<ProductGroupsEntity>.toItem(): List<ProductGroupsDomain> = this.map { it.toItem() }

private fun map(item: ProductGroupsDomain) = ProductGroupsEntity (
    id = item.id,
    extId = item.extId,
    name = item.name,
    color = item.color,
    sortId = item.sortId,
    description = item.description
)

private fun map(item: ProductGroupsEntity) = ProductGroupsDomain (
    id = item.id,
    extId = item.extId,
    name = item.name,
    color = item.color,
    sortId = item.sortId,
    description = item.description
)
