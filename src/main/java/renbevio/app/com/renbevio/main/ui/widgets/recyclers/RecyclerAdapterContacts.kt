/*
 * Shows each contact's fio in an inflated item row and reports row taps through Selectable. The
 * adapter owns a mutable list that setItems replaces and setItem extends. Both refresh the whole
 * list rather than single rows.
 */
package renbevio.app.com.renbevio.main.ui.widgets.recyclers

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import renbevio.app.com.renbevio.databinding.ItemContactsBinding
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts

class RecyclerAdapterContacts(
    private val contacts: MutableList<Contacts>,
    private val selectable: Selectable
) : RecyclerView.Adapter<RecyclerAdapterContacts.ContactHolder>() {
    class ContactHolder(private val binding: ItemContactsBinding, private val selectable: Selectable) : RecyclerView.ViewHolder(binding.root) {
        fun bindContacts(itemContacts: Contacts) {
            with(binding) {
                name.text = itemContacts.fio
                // The listener is set again on every bind, so a recycled holder reports the
                // contact it currently shows.
                contactsItem.setOnClickListener {
                    selectable.select(itemContacts)
                }
            }
        }


    }

    interface Selectable {
        fun select(contacts: Contacts)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return ContactHolder(ItemContactsBinding.inflate(LayoutInflater.from(parent.context), parent, false), selectable)
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        holder.bindContacts(contacts[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(contactsAdd: List<Contacts>) {
        // Copying the items into the owned list means later changes to the caller's list do not
        // reach the adapter.
        contacts.clear()
        contacts.addAll(contactsAdd)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItem(contact: Contacts) {
        // Appends at the end without checking for duplicates.
        contacts.add(contact)
        notifyDataSetChanged()
    }
}
