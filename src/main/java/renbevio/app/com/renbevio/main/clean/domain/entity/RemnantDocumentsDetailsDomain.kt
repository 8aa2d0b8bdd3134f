/*
 * Immutable record pairing a remnant document ID with a product ID, quantity and sent value.
 */
package renbevio.app.com.renbevio.main.clean.domain.entity

/**
 * Both IDs are required, while quantity and sent may be null.
 */
data class RemnantDocumentsDetailsDomain(val remnantDocID: String,
                                         val productId: String,
                                         val quantity: Double?,
                                         val sent: Int?
                                        )
