/*
 * Holds one product's identifiers, names, packing, weight, tax, photo and grouping values as an
 * immutable data class with no logic of its own. Its equality, hashing, copy and toString all come
 * from the constructor properties.
 */
package renbevio.app.com.renbevio.main.clean.domain.entity

/**
 * Only productId is non-null, so it is the one value a caller must always supply. Every other
 * field may be null and readers must handle that; note perPack is a Double while perCase and
 * perPall are Int.
 */
data class ProductsDomain(val productId: String,
                          val extId: String?,
                          val productName: String?,
                          val subBrandId: String?,
                          val perPack: Double?,
                          val perCase: Int?,
                          val perPall: Int?,
                          val unitWeight: Double?,
                          val volume: Int?,
                          val shelfLife: Int?,
                          val itemTax: Double?,
                          val itemExt: String?,
                          val license: String?,
                          val EAN: String?,
                          val photoName: String?,
                          val photoChangeDateTime: Double?,
                          val unitFactor: Int?,
                          val categoryName: String?,
                          val findName: String?,
                          val isNew: Boolean?,
                          val unitId: Int?,
                          val quantity: Double?,
                          val groupId: String?,
                          val categoryId: String?,
                          val sortId: Int?,
                          val manufacturerId: String?,
                          val brandId: String?
                    )
