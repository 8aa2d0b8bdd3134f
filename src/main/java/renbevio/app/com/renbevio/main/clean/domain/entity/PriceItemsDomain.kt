/*
 * One price entry: a required id, nullable header and product references, plus regular and
 * promotional price.
 */
package renbevio.app.com.renbevio.main.clean.domain.entity

data class PriceItemsDomain(
        val id: String,
        val priceHeaderId: String?,
        val priceHeaderName: String?,
        val productId: String?,
        val productName: String?,
        val price: Double?,
        val pricePromo: Double?
)
