/*
 * Shows one row per contract header, filling seven text fields from a ContractHeaders entry on
 * each bind. The list is held by reference and only read, so the owner must call a notify method
 * after changing it.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ContractHeaders;

import java.util.List;

public class ItemClientRecyclerViewAdapter extends RecyclerView.Adapter<ItemClientRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference; entries are read by position on every bind.
     */
    private final List<ContractHeaders> mValues;

    public ItemClientRecyclerViewAdapter(List<ContractHeaders> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_itemclient, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The name appears twice, in contentInfo and in contentContractHeaderName, and
        // contentHeader shows the client external id.
        holder.contentSerNumb.setText(mValues.get(position).getCode());
        holder.contentInfo.setText(mValues.get(position).getName());
        // String.valueOf turns the delay into text; if it is numeric, passing it straight to
        // setText(int) would be read as a string resource id.
        holder.contentDelayLimit.setText(String.valueOf(mValues.get(position).getPaymentDelay()));
        // The validity dates are shown as the getters return them, with no formatting here.
        holder.contentBegDate.setText(mValues.get(position).getValidFrom());
        holder.contentEndDate.setText(mValues.get(position).getValidTo());
        holder.contentContractHeaderName.setText(mValues.get(position).getName());
        holder.contentHeader.setText(mValues.get(position).getClientExtId());
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView contentSerNumb;
        final TextView contentInfo;
        final TextView contentDelayLimit;
        final TextView contentBegDate;
        final TextView contentEndDate;
        final TextView contentContractHeaderName;
        final TextView contentHeader;
        final View mView;

        /**
         * Looks up every text view once per inflated row, so binding only sets text.
         */
        ViewHolder(View view) {
            super(view);
            // mView keeps the whole row so a click listener can be attached to it.
            mView = view;
            contentSerNumb = view.findViewById(R.id.contentSerNumb);
            contentInfo = view.findViewById(R.id.contentInfo);
            contentDelayLimit = view.findViewById(R.id.contentDelayLimit);
            contentBegDate = view.findViewById(R.id.contentBegDate);
            contentEndDate = view.findViewById(R.id.contentEndDate);
            contentContractHeaderName = view.findViewById(R.id.contentContractHeaderName);
            contentHeader = view.findViewById(R.id.contentHeader);
        }

    }
}
