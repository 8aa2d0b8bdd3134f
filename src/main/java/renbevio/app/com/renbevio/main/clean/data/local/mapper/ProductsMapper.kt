/*
 * Converts products between the domain model and the local storage entity, singly or as lists. The
 * list extensions run each element through the single-item extensions, which call the private map
 * overload chosen by argument type. Both overloads copy the same twenty-seven fields by name.
 * These include the pack sizes, tax, EAN, photo data, and the category, group, brand and
 * manufacturer ids.
 */
package renbevio.app.com.renbevio.main.clean.data.local.mapper

import renbevio.app.com.renbevio.main.clean.data.local.entity.ProductsEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.ProductsDomain

/**
 * Element count and order are kept, and an empty list maps to an empty list.
 */
fun List<ProductsDomain>.toItemEntity(): List<ProductsEntity> = this.map { it.toItemEntity() }
fun ProductsDomain.toItemEntity() = map(this)
fun ProductsEntity.toItem() = map(this)
fun List<ProductsEntity>.toItem(): List<ProductsDomain> = this.map { it.toItem() }

/**
 * No value is computed here. findName, quantity and unitFactor are copied exactly as they are, so
 * any change to how they are derived has to be made where they are set. A field added to both
 * classes must be listed here and in the reverse overload, or it is not carried across.
 */
private fun map(item: ProductsDomain) = ProductsEntity (
    productId = item.productId,
    extId = item.extId,
    productName = item.productName,
    subBrandId = item.subBrandId,
    perPack = item.perPack,
    perCase = item.perCase,
    perPall = item.perPall,
    unitWeight = item.unitWeight,
    volume = item.volume,
    shelfLife = item.shelfLife,
    itemTax = item.itemTax,
    itemExt = item.itemExt,
    license = item.license,
    EAN = item.EAN,
    photoName = item.photoName,
    photoChangeDateTime = item.photoChangeDateTime,
    unitFactor = item.unitFactor,
    categoryName = item.categoryName,
    findName = item.findName,
    isNew = item.isNew,
    unitId = item.unitId,
    quantity = item.quantity,
    groupId = item.groupId,
    categoryId = item.categoryId,
    sortId = item.sortId,
    manufacturerId = item.manufacturerId,
    brandId = item.brandId
)

private fun map(item: ProductsEntity) = ProductsDomain (
    productId = item.productId,
    extId = item.extId,
    productName = item.productName,
    subBrandId = item.subBrandId,
    perPack = item.perPack,
    perCase = item.perCase,
    perPall = item.perPall,
    unitWeight = item.unitWeight,
    volume = item.volume,
    shelfLife = item.shelfLife,
    itemTax = item.itemTax,
    itemExt = item.itemExt,
    license = item.license,
    EAN = item.EAN,
    photoName = item.photoName,
    photoChangeDateTime = item.photoChangeDateTime,
    unitFactor = item.unitFactor,
    categoryName = item.categoryName,
    findName = item.findName,
    isNew = item.isNew,
    unitId = item.unitId,
    quantity = item.quantity,
    groupId = item.groupId,
    categoryId = item.categoryId,
    sortId = item.sortId,
    manufacturerId = item.manufacturerId,
    brandId = item.brandId
)
