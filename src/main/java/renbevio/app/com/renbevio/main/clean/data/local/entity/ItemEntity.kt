/*
 * Immutable data class pairing a Long id with a non-null description; equality compares both
 * values.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

data class ItemEntity (
    val id:Long,
    val description:String
)
