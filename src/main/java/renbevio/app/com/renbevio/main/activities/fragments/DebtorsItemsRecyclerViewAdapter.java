/*
 * Binds one row per client in a debtors list, with balance totals and expandable per-contract
 * sub-rows. For each bound client it loads the balances and inflates a sub-row for every balance
 * that has a contract ID. Balances without a contract share a single status strip instead. Debt
 * and overdue amounts are summed separately for each group. The header shows the no-contract
 * totals when any such balance exists, and the contract totals otherwise. Tapping the row toggles
 * the sub-rows, but only when at least one contract row was added.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Balances;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Clients;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.List;

class DebtorsItemsRecyclerViewAdapter extends RecyclerView.Adapter<DebtorsItemsRecyclerViewAdapter.ViewHolder> {

    /**
     * Clients backing the rows; list order gives the row positions and list size the item count.
     */
    private final List<Clients> clients;
    /**
     * Context used to inflate sub-rows and read strings.
     */
    private final Context cnx;

    DebtorsItemsRecyclerViewAdapter(List<Clients> items, Context cnx) {
        clients = items;
        this.cnx = cnx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_debtors_items, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            holder.mItem = clients.get(position);
            // Holders are recycled, so anything a previous bind changed is reset first: old
            // sub-rows, the arrow, the click listener, the open state and the no-contract strip.
            holder.balancesList.removeAllViews();
            holder.arrow.setVisibility(View.GONE);
            holder.mView.setOnClickListener(null);
            holder.isOpen = true;
            holder.balancesList.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.drawable.ic_keyboard_arrow_up_48px);
            holder.linearLayoutOtgr.setVisibility(View.GONE);

            // Balances are loaded on the calling thread each time this position is bound.
            holder.mItem.initClientBalances();
            List<Balances> clientBalances = holder.mItem.getClientBalances();
            double totalBalances = 0, totalOver = 0;
            boolean isShowList = false;
            double totalBalancesNO = 0, totalOverNO = 0;
            if (clientBalances.size() > 0) {
                for (int i = 0; i < clientBalances.size(); i++) {
                    String contractID = clientBalances.get(i).getContractHeaderExtID();
                    // An empty contract ID marks a balance without a contract, which the else
                    // branch handles.
                    if (!contractID.isEmpty()) {
                        LayoutInflater inflater = LayoutInflater.from(cnx);

                        // дополняем контент layout
                        holder.arrow.setVisibility(View.VISIBLE);
                        // Inflated with a null parent because addView below attaches it.
                        View item = inflater.inflate(R.layout.balance_list_item, null, false);
                        TextView textViewDolg = item.findViewById(R.id.textViewDolg);
                        textViewDolg.setText(String.format("%s грн.", Convert.moneyToStringDebitWithS(
                                clientBalances.get(i).getBalance())));

                        TextView textViewProsr = item.findViewById(R.id.textViewProsr);
                        textViewProsr.setText(String.format("%s грн.", Convert.moneyToStringDebitWithS(
                                clientBalances.get(i).getBalanceOverdue())));

                        TextView textViewNumberContent = item.findViewById(R.id.textViewNumberContent);
                        textViewNumberContent.setText(contractID);
                        //load status otgruzka
                        TextView textViewOtgr = item.findViewById(R.id.textViewOtgr);
                        // Overdue-limit flag: true shows the "no" string in red, false shows the
                        // OK string in green.
                        if (clientBalances.get(i).getLimitOverdue()) {
                            textViewOtgr.setTextColor(Color.parseColor("#e73366"));
                            textViewOtgr.setText(cnx.getString(R.string.dialog_base_no_caps));
                        } else {
                            textViewOtgr.setText(cnx.getString(R.string.client_list_exitAppOk));
                            textViewOtgr.setTextColor(Color.parseColor("#00E676"));
                        }
                        // The grey separator is hidden only when this balance is the last in the
                        // whole list. If the last balance has no contract, every contract row
                        // keeps its line.
                        if (i + 1 == clientBalances.size()) {
                            View imageViewArr = item.findViewById(R.id.line_grey);
                            imageViewArr.setVisibility(View.INVISIBLE);
                        }

                        // Sub-rows are appended to balancesList, which is emptied at the start of
                        // the bind.
                        holder.balancesList.addView(item);

                        // Contract totals add up each contract balance; for example, balances of
                        // 100 and 50 give 150.
                        totalBalances = totalBalances + clientBalances.get(i).getBalance();
                        totalOver = totalOver + clientBalances.get(i).getBalanceOverdue();


                    } else {//balance without contract
                        // All no-contract balances share one strip, so its text and colour come
                        // from the last such balance.
                        isShowList = true;
                        holder.linearLayoutOtgr.setVisibility(View.VISIBLE);
                        TextView textViewOtgrTesNO = holder.linearLayoutOtgr.findViewById(R.id.textViewOtgrTesNO);
                        if (clientBalances.get(i).getLimitOverdue()) {
                            textViewOtgrTesNO.setTextColor(Color.parseColor("#e73366"));
                            textViewOtgrTesNO.setText(cnx.getString(R.string.dialog_base_no_caps));
                        } else {
                            textViewOtgrTesNO.setText(cnx.getString(R.string.client_list_exitAppOk));
                            textViewOtgrTesNO.setTextColor(Color.parseColor("#00E676"));
                        }
                        // No-contract totals build up apart from the contract totals.
                        totalBalancesNO = totalBalancesNO + clientBalances.get(i).getBalance();
                        totalOverNO = totalOverNO + clientBalances.get(i).getBalanceOverdue();
                    }

                }
            }
            // Example: contracts of 100 and 50 plus a no-contract balance of 30 show 30 in the
            // header, while the sub-rows still list 100 and 50.
            if (isShowList) {
                holder.totalBalances.setText(String.format("%s грн.", Convert.moneyToStringDebitWithS(totalBalancesNO)));
                holder.totalOver.setText(String.format("%s грн.", Convert.moneyToStringDebitWithS(totalOverNO)));
            } else {
                holder.totalBalances.setText(String.format("%s грн.", Convert.moneyToStringDebitWithS(totalBalances)));
                holder.totalOver.setText(String.format("%s грн.", Convert.moneyToStringDebitWithS(totalOver)));
            }
            holder.clientName.setText(clients.get(position).getName());

            //expand list
            if (holder.arrow.getVisibility() == View.VISIBLE) {
                // The arrow is visible only when a contract row was added. Clients without
                // contract rows therefore get no click listener and stay in the open state.
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click flips isOpen, then either shows the list with the up arrow or
                        // hides it with the down arrow.
                        holder.isOpen = !holder.isOpen;
                        if (holder.isOpen) {
                            holder.balancesList.setVisibility(View.VISIBLE);
                            holder.arrow.setImageResource(R.drawable.ic_keyboard_arrow_up_48px);
                        } else {
                            holder.balancesList.setVisibility(View.GONE);
                            holder.arrow.setImageResource(R.drawable.ic_keyboard_arrow_down_48px);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return clients.size();
    }

    /**
     * Holds the row views, found once per inflated layout, plus the bound client and its expand
     * state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        private final TextView clientName;
        private final TextView totalOver;
        private final TextView totalBalances;
        private final LinearLayout balancesList;
        private final ImageView arrow;
        private Clients mItem;
        private final LinearLayout linearLayoutOtgr;
        /**
         * Starts open to match the visible list; onBindViewHolder sets it back to true on every
         * bind.
         */
        boolean isOpen = true;

        ViewHolder(View view) {
            super(view);
            mView = view;
            clientName = view.findViewById(R.id.clientName);
            totalOver = view.findViewById(R.id.totalOver);
            totalBalances = view.findViewById(R.id.totalBalances);
            balancesList = view.findViewById(R.id.debtors_list_by_client);
            arrow = view.findViewById(R.id.node_image);
            linearLayoutOtgr = view.findViewById(R.id.linearLayoutOtgr);

        }


    }
}
