/*
 * Carries one contact record as two required string IDs plus nullable fio, position, phone, email,
 * comments and an Int sent value.
 */
package renbevio.app.com.renbevio.main.clean.domain.entity

data class ContactsDomain(
    val extID: String,
    val twinID: String,
    val fio : String?,
    val position : String?,
    val phone: String?,
    val email: String?,
    val comments: String?,
    val sent: Int?
)
