/*
 * Pairs a required remnant document ID and product ID with a nullable quantity and sent value,
 * compared by value.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

data class RemnantDocumentsDetailsEntity(
    val remnantDocID: String,
    val productId: String,
    val quantity: Double?,
    val sent: Int?
)
