/*
 * A product group value whose id is required; every other field, extId included, may be null.
 */
package renbevio.app.com.renbevio.main.clean.domain.entity

data class ProductGroupsDomain(
        val id: String,
        val extId: String?,
        val name: String?,
        val color: String?,
        val sortId: Int?,
        val description: String?
)
