/*
 * Shows work report items as rows with a name, a weekly plan and up to five weekly fact counts.
 * setWorkReportItems swaps in a new list and redraws every row. onCreateViewHolder inflates a row
 * through view binding and wraps it in a ViewHolder that keeps the text views. onBindViewHolder
 * then fills those views from the item at that position. Because getItemViewType returns the
 * position, each position has its own view type, so RecyclerView reuses a holder only for the same
 * position.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.WorkReportHistoryItemBinding;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.WorkReportItem;
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindings;

import java.util.ArrayList;
import java.util.List;

public class WorkReportHistoryListAdapter extends RecyclerView.Adapter<WorkReportHistoryListAdapter.ViewHolder> implements InitBindings {

    private final Context context;
    private List<WorkReportItem> workReportItems;
    /**
     * Reassigned on every onCreateViewHolder call, so it refers only to the most recently inflated
     * row.
     */
    WorkReportHistoryItemBinding binding;

    public WorkReportHistoryListAdapter(Context context) {
        this.context = context;
        // Starting with an empty list lets getItemCount return 0 before any data is set.
        workReportItems = new ArrayList<>();
    }

    public void setWorkReportItems(List<WorkReportItem> workReportItems) {
        // The given list is stored as is, not copied, and becomes the source for getItemCount and
        // getItem. A null list makes getItemCount throw.
        this.workReportItems = workReportItems;
        notifyDataSetChanged();
    }

    @Override
    public WorkReportHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This binding's root becomes the row view, and its child views are handed to the
        // ViewHolder.
        binding =
                WorkReportHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.work_report_history_item, parent, false);
        return new WorkReportHistoryListAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(WorkReportHistoryListAdapter.ViewHolder holder, int position) {

        // List.get throws for a position outside the current list. A null entry leaves the row's
        // views as they were.
        WorkReportItem item = getItem(position);

        if (item != null) {
            holder.name.setText(item.getName());
            holder.planeWeek.setText(String.valueOf(item.getPlanForTheWeek()));
            // Only indexes 0 to 4 have a view, so facts past the fifth week are not shown. Week
            // views are hidden first, then made visible for each fact the item has.
            holder.countWeek1.setVisibility(View.GONE);
            holder.countWeek2.setVisibility(View.GONE);
            holder.countWeek3.setVisibility(View.GONE);
            holder.countWeek4.setVisibility(View.GONE);
            holder.countWeek5.setVisibility(View.GONE);
            // For example, a factByWeek list of size 3 fills and shows countWeek1 to countWeek3
            // while countWeek4 and countWeek5 stay GONE. An empty list leaves all five hidden.
            for (int i = 0; i < item.getFactByWeek().size(); i++) {
                switch (i) {
                    case 0:
                        holder.countWeek1.setVisibility(View.VISIBLE);
                        holder.countWeek1.setText(String.valueOf(item.getFactByWeek().get(i)));break;
                    case 1:
                        holder.countWeek2.setVisibility(View.VISIBLE);
                        holder.countWeek2.setText(String.valueOf(item.getFactByWeek().get(i)));break;
                    case 2:
                        holder.countWeek3.setVisibility(View.VISIBLE);
                        holder.countWeek3.setText(String.valueOf(item.getFactByWeek().get(i)));break;
                    case 3:
                        holder.countWeek4.setVisibility(View.VISIBLE);
                        holder.countWeek4.setText(String.valueOf(item.getFactByWeek().get(i)));break;
                    case 4:
                        holder.countWeek5.setVisibility(View.VISIBLE);
                        holder.countWeek5.setText(String.valueOf(item.getFactByWeek().get(i)));break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return workReportItems.size();
    }

    public WorkReportItem getItem(int position) {
        return workReportItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. The result is an index only,
        // not one of a fixed set of layout types.
        return position;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView planeWeek;
        TextView countWeek1;
        TextView countWeek2;
        TextView countWeek3;
        TextView countWeek4;
        TextView countWeek5;

        /**
         * The binding's views are copied into fields once here, so binding a row does not go back
         * through the binding object.
         */
        ViewHolder(WorkReportHistoryItemBinding binding) {
            super(binding.getRoot());
            name = binding.name;
            planeWeek = binding.planeWeek;
            countWeek1 = binding.countWeek1;
            countWeek2 = binding.countWeek2;
            countWeek3 = binding.countWeek3;
            countWeek4 = binding.countWeek4;
            countWeek5 = binding.countWeek5;
        }
    }

    /**
     * Required by InitBindings; it does nothing here.
     */
    @Override
    public void initBindings() {

    }
}
