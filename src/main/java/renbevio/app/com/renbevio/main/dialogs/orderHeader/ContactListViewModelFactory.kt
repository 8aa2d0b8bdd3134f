package renbevio.app.com.renbevio.main.dialogs.orderHeader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the contact list model for one twin.
 */
class ContactListViewModelFactory(private val twinId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ContactListViewModel(twinId) as T
}
