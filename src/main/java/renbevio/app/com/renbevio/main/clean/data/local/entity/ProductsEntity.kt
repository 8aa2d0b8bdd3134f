package renbevio.app.com.renbevio.main.clean.data.local.entity

/**
 * Only productId is non-null; every other field may be missing, so readers must handle null for
 * each. As a data class, equality compares every field, not just productId.
 */
data class ProductsEntity(
    val productId: String,
    val extId: String?,
    val productName: String?,
    val subBrandId: String?,
    val perPack: Double?,
    val perCase: Int?,
    val perPall: Int?,
    val unitWeight: Double?,
    val volume: Int?,
    val shelfLife: Int?, // sroky hodnosti
    val itemTax: Double?, // % DPH
    val itemExt: String?, // vnejsi kod materialu
    val license: String?,
    val EAN: String?,
    val photoName: String?, // nazov fotografie
    val photoChangeDateTime: Double?,  // nahradny kriterium zmeny fotografie
    val unitFactor: Int?,
    val categoryName: String?, // nazov Produktovej kategorie
    val findName: String?, // FIND nazov vyrobku
    val isNew: Boolean?, // priznak ci je produkt oznaceny ako NEW
    val unitId: Int?,
    val quantity: Double?,
    val groupId: String?,
    val categoryId: String?,
    val sortId: Int?,
    val manufacturerId: String?,
    val brandId: String?
)
