/*
 * Lists plans in a RecyclerView, one row per plan, showing its name and its date range in
 * brackets. Rows are inflated from the chart item layout, and each holder remembers the plan it
 * last showed.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Plans;

import java.util.List;

public class PlansCartItemRecyclerViewAdapter extends RecyclerView.Adapter<PlansCartItemRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list object itself, not a copy; its size is the row count.
     */
    private final List<Plans> mPlans;

    public PlansCartItemRecyclerViewAdapter(List<Plans> items) {
        mPlans = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_chartitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder remembers the plan it is bound to, and a later bind replaces it.
        holder.mItem = mPlans.get(position);
        holder.text1.setText(mPlans.get(position).getName());
        // A plan with start A and end B shows as "(A По B)"; the dates appear exactly as the
        // getters return them.
        holder.text2.setText("(" + mPlans.get(position).getBegDate() + " По " + mPlans.get(position).getEndDate() + ")");
    }

    @Override
    public int getItemCount() {
        return mPlans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        private final TextView text1;
        private final TextView text2;
        private Plans mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            text1 = (TextView) view.findViewById(R.id.plans_text);
            text2 = (TextView) view.findViewById(R.id.plans_text2);
        }

        @Override
        public String toString() {
            // Debug text: the default holder description followed by a space and two apostrophes.
            return super.toString() + " ''";
        }
    }
}
