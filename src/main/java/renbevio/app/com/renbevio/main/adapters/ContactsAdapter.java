/*
 * Fills a ListView with contacts, one row each, showing the contact's full name and phone. A row
 * with a phone number gets a call action from SalesPointsByOrderActivity.setPhoneCaller. A row
 * without one has its click listener removed, because a recycled view may still carry the previous
 * contact's listener.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.SalesPointsByOrderActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts;

public class ContactsAdapter extends BaseAdapter {
    private final Contacts.ContactsList clients;
    private LayoutInflater lInflater;

    @Override
    public int getCount() {
        return clients.size();
    }

    @Override
    public Object getItem(int position) {
        return clients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the contact's hashCode.
        return clients.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position as the view type, one type per row.
        return position;
    }

    /**
     * Package-private; the inflater is taken from the given context's system service.
     */
    ContactsAdapter(Contacts.ContactsList clients, Context context) {
        this.clients = clients;
        lInflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    }

    /*
    заполняет view данными из массива
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        try {
            // A new view is inflated only when there is no recycled one.
            if (view == null && lInflater != null) {
                view = lInflater.inflate(R.layout.item_contact, parent, false);
            }
            if (view != null) {
                final TextView nameContact = view.findViewById(R.id.name_contact);
                nameContact.setText(clients.get(position).getFIO());
                final TextView phoneNumber = view.findViewById(R.id.phone_numb);
                if (!TextUtils.isEmpty(clients.get(position).getPhone())) {
                    // The number is shown in parentheses, for example "123" becomes "(123)".
                    phoneNumber.setText(String.format("(%s)", clients.get(position).getPhone()));
                    SalesPointsByOrderActivity.setPhoneCaller(view, clients.get(position).getPhone(), clients.get(position).getFIO());
                } else {
                    phoneNumber.setText("");
                    // Clears a call listener a recycled row may have kept from an earlier contact.
                    view.setOnClickListener(null);
                }

            }
        } catch (NullPointerException e) {
            // Any failure is only printed, and the view is returned as far as it was filled.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

}
