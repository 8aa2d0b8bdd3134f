/*
 * An immutable value for one record: id is the only field that must be present, and every other
 * field may be null.
 */
package renbevio.app.com.renbevio.main.clean.domain.entity

data class RemnantDocumentsDomain(
    val id: String,
    val docTypeID: String?,
    val createDate: Double?,
    val twinId: String?,
    val ttExtId: String?,
    val visitID: String?,
    val comment: String?,
    val sent: Int?,
    val idPairedOrderFirstForm: String?,
    val idPairedOrderSecondForm: String?
)
