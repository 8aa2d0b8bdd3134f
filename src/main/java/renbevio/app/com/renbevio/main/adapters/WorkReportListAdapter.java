/*
 * Shows work report items as simple rows of a name and a quantity. setWorkReportItems replaces the
 * whole list and redraws every row. onCreateViewHolder inflates each row through view binding, and
 * onBindViewHolder copies the item's name and quantity into it. Each position returns its own view
 * type, so a holder is reused only for the same position.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.databinding.WorkReportItemBinding;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.WorkReportItem;

import java.util.ArrayList;
import java.util.List;

public class WorkReportListAdapter extends RecyclerView.Adapter<WorkReportListAdapter.ViewHolder> {

    private final Context context;
    private List<WorkReportItem> workReportItems;
    private WorkReportItemBinding binding;

    public WorkReportListAdapter(Context context) {
        this.context = context;
        // An empty list lets getItemCount return 0 until data arrives.
        workReportItems = new ArrayList<>();
    }

    public void setWorkReportItems(List<WorkReportItem> workReportItems) {
        // The list reference is stored without copying, and every row is redrawn.
        this.workReportItems = workReportItems;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Overwritten for each row created; the ViewHolder keeps its own view references.
         binding =
                WorkReportItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        WorkReportItem item = getItem(position);

        if (item != null) {
            holder.name.setText(item.getName());
            // The quantity is turned into text with String.valueOf, so its default Java formatting
            // shows.
            holder.count.setText(String.valueOf(item.getQuantity()));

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
        // Giving each position its own view type stops rows from sharing holders across positions.
        return position;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView count;

        ViewHolder(WorkReportItemBinding binding) {
            super(binding.getRoot());
            name = binding.name;
            count = binding.count;
        }
    }
}
