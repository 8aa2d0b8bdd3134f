/*
 * Binds a list of contact records to RecyclerView rows: each row is inflated from the contact item
 * layout, its holder looks up five text views once, and onBindViewHolder fills them from the
 * record at that position. The adapter keeps the list object it was given rather than a copy, so
 * the row count always follows that list's current size.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts;

public class ItemContactsRecyclerViewAdapter extends RecyclerView.Adapter<ItemContactsRecyclerViewAdapter.ViewHolder> {

    /**
     * Same list object the caller passed in; a null list would make getItemCount throw.
     */
    private final Contacts.ContactsList mValues;

    public ItemContactsRecyclerViewAdapter(Contacts.ContactsList items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each field is read with its own get(position) call, so the record at that position is
        // looked up five times per bind.
        holder.textPerson.setText(mValues.get(position).getFIO());
        holder.textPosition.setText(mValues.get(position).getPosition());
        holder.textPhone1.setText(String.valueOf(mValues.get(position).getPhone()));
        holder.textMail.setText(String.valueOf(mValues.get(position).getEmail()));
        holder.textComments.setText(String.valueOf(mValues.get(position).getComments()));

        // A new listener replaces the previous one on every bind, so a recycled row never keeps a
        // listener from an earlier position.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is the list size; with an empty list RecyclerView never calls
        // onBindViewHolder.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textPerson;
        final TextView textPosition;
        final TextView textPhone1;
        final TextView textMail;
        final TextView textComments;
        final View mView;

        ViewHolder(View view) {
            super(view);

            textPerson = view.findViewById(R.id.textPerson);
            textPosition = view.findViewById(R.id.textPosition);
            textPhone1 = view.findViewById(R.id.textPhone1);
            textMail = view.findViewById(R.id.textMail);
            textComments = view.findViewById(R.id.textComments);
            // The row's root view is kept so onBindViewHolder can attach click handling to the
            // whole row instead of to one text view.
            mView = view;
        }
    }
}
