/*
 * A RecyclerView whose every constructor installs a LinearLayoutManager, which is vertical by
 * default, for a list of contacts. The first setContactsList call creates and attaches a
 * RecyclerAdapterContacts. Later calls replace that adapter's items in place, and setContacts
 * appends a single contact.
 */
package renbevio.app.com.renbevio.main.ui.widgets.recyclers

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts

open class ContactsRecyclerView : RecyclerView {
    constructor(context: Context) : super(context) {
        this.layoutManager = LinearLayoutManager(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.layoutManager = LinearLayoutManager(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Typed handle to the attached adapter so items can be changed without casting; it is null
     * until the first list arrives.
     */
    private var adapter: RecyclerAdapterContacts? = null

    fun setContactsList(contacts: List<Contacts>, selectable: RecyclerAdapterContacts.Selectable) {
        // Only the first call's selectable reaches the adapter; later calls just swap the items.
        this.adapter.let {
            if (adapter == null) {
                val newAdapter = RecyclerAdapterContacts(contacts.toMutableList(), selectable)
                this.adapter = newAdapter
                setAdapter(newAdapter)
            } else {
                adapter?.setItems(contacts)
            }
        }
    }

    fun setContacts(contact: Contacts) {
        // Does nothing before setContactsList has created the adapter.
        this.adapter?.setItem(contact)
    }
}
