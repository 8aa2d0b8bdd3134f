/*
 * Lists the contacts for one twinId in a dialog, lets the user pick one or add a new one, and
 * passes both actions to an activity-scoped ContactListViewModel. The twinId comes from the
 * fragment arguments set by getInstance. Observers are registered in onCreateView and button
 * listeners in onViewCreated. A pick is stored in the view model and the dialog closes, so the
 * opening screen reads the choice from the shared view model rather than from the dialog.
 */
package renbevio.app.com.renbevio.main.dialogs.orderHeader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import renbevio.app.com.renbevio.databinding.DialogContactsBinding
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts
import renbevio.app.com.renbevio.main.dialogs.ContactAddDialog
import renbevio.app.com.renbevio.main.ui.widgets.recyclers.RecyclerAdapterContacts

class ContactListDialog : DialogFragment(), RecyclerAdapterContacts.Selectable {

    private val twinId: String by lazy {
        // Falls back to an empty string when the dialog was created without arguments.
        arguments?.getString(TWIN_ID) ?: ""
    }

    private val contactListViewModel: ContactListViewModel by lazy {
       initContactListViewModel()
    }

    private fun initContactListViewModel(): ContactListViewModel {
        // The factory is only used when the activity has no ContactListViewModel yet; for a later
        // dialog the existing instance keeps its twinId until onTwinIdUpdated changes it.
        var viewModel = ViewModelProvider(requireActivity(),
            ContactListViewModelFactory(twinId))[ContactListViewModel::class.java]

        return viewModel
    }

    private val binding: DialogContactsBinding by lazy {
        DialogContactsBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initObservers()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.btnAdd.setOnClickListener {
            onCreatedContact()
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun select(contacts: Contacts) {
        contactListViewModel.onSelectedContact(contacts)
        dismiss()
    }

    private fun initObservers() {
        // Each posted list is copied into a new mutable list before it is handed to the recycler.
        contactListViewModel.contactListLiveData.observe(viewLifecycleOwner) { data ->
            binding.rvContacts.setContactsList(data.toMutableList(),this)
        }
    }

    private fun onCreatedContact() {
        ContactAddDialog(twinId, requireContext(), object : ContactAddDialog.OnContactSubmitListener {
            override fun onContactSubmit(contacts: Contacts) {
                contactListViewModel.onAddContacts(contacts)
            }
        })
    }

    companion object {
        const val TWIN_ID = "twinId"
        @JvmStatic
        fun getInstance(twinId:String): ContactListDialog {
            return ContactListDialog().apply {
                arguments = bundleOf(
                    TWIN_ID to twinId
                )
            }
        }
    }

}
