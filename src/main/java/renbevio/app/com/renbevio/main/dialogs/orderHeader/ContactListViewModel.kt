/*
 * Loads, filters and holds the contacts of one twinId for the contact dialog, and records the
 * contact picked there. Loading starts in init and runs again after onTwinIdUpdated. Added
 * contacts are shown at once and saved to the database afterwards.
 */
package renbevio.app.com.renbevio.main.dialogs.orderHeader

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts
import renbevio.app.com.renbevio.main.dataLayer.DataBaseService
import renbevio.app.com.renbevio.main.services.LocalSettings

import kotlinx.coroutines.launch

class ContactListViewModel(
    private var twinId: String
) : ViewModel() {

    val contactListLiveData: MutableLiveData<List<Contacts>> = MutableLiveData()

    val selectedContactsLiveData:MutableLiveData<Contacts> = MutableLiveData()

    private val dataBaseService by lazy {
        DataBaseService()
    }

    init {
        Log.d("asterix", " ContactListViewModel twinid = " + twinId)
        getContactList()
    }

    private fun getContactList() {
        viewModelScope.launch {
            // A failing load is logged and posted as an empty list, so observers always receive a
            // list.
            contactListLiveData.postValue(
                try {
                    getContacts()
                }catch (e : Throwable){
                    Log.e("asterix", "ContactListViewModel failed to load contacts", e)
                    emptyList()
                }
            )
        }
    }

    fun onTwinIdUpdated(twinId:String){
        this.twinId = twinId
        getContactList()
    }

    fun onSelectedContact(contacts: Contacts) {

        selectedContactsLiveData.postValue(contacts)
    }

    fun onAddContacts(contacts: Contacts) {
        // Starts from an empty list when nothing has loaded yet, and posts the extended copy
        // before the database write, so the list updates without waiting for the write.
        val contactList = (contactListLiveData.value ?: listOf()).toMutableList()
        contactList.add(contacts)
        contactListLiveData.postValue(contactList)
        viewModelScope.launch {
            dataBaseService.addContacts(contacts)
        }
    }

    /**
     * Keeps rows whose twinID equals the current twinId and whose fio has at least one
     * non-whitespace character; for example, a fio of three spaces is dropped.
     */
    private  fun getContacts(): List<Contacts> {
        return dataBaseService.getContactList()
            .filter { it.twinID == twinId }
            .filter { !it.fio.isNullOrEmpty() }
            .filter { it.fio.isNotBlank() }
    }

    /**
     * Checks whether a contact is selected.
     * Contact can be not obligatory - return true
     * @return true if contact selected
     */
    fun isSelectionValid():Boolean = !LocalSettings.isContactFillObligatory() || selectedContactsLiveData.value != null

}
