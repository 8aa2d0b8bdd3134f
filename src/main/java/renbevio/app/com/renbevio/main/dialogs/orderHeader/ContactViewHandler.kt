package renbevio.app.com.renbevio.main.dialogs.orderHeader

/**
 * Selects a contact position in a view and tells whether the choice is acceptable.
 */
interface ContactViewHandler {
    fun select(position: Int)
    fun isValid(): Boolean
}
