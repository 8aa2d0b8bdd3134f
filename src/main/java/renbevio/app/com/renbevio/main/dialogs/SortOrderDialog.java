/*
 * Shows a dialog that lists product groups by colour and name and lets the user reorder them by
 * dragging; on Apply it writes each group's sortId to the TempProductGroupSort table and sets the
 * Sort flags from the assortment switch. The list shown is the Sort object's own groupsSorting, so
 * drags change that object directly and Apply reads the same entries. Both buttons report to the
 * optional OnAction listener and then dismiss the dialog.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;
import java.util.Collections;

public class SortOrderDialog extends SortOrderDialogClean implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Replaced in prepareList by the Sort's list, so the adapter and the drag callback work on the
     * caller's groups rather than this initial empty list.
     */
    private ArrayList<SortGroup> produstGroups = new ArrayList<SortGroup>();
    private RecyclerView rvOrderItems;
    private OnAction onAction;
    private Sort sort;

    public SortOrderDialog(OnAction onAction, Sort sort) {
        this.sort = sort;
        this.onAction = onAction;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getBinding().textDialogTitle.setText(getString(R.string.order_dialog_title));
        rvOrderItems = getBinding().rvOrderItems;
        getBinding().tvButtonApply.setOnClickListener(this);
        getBinding().tvButtonCancel.setOnClickListener(this);
        // Must come after rvOrderItems is set, since prepareList attaches the adapter and the drag
        // helper to it.
        prepareList();
        return view;
    }


    private void prepareList() {
        produstGroups = sort.groupsSorting;
        ProductGroupAdapter productsAdapter = new ProductGroupAdapter();
        rvOrderItems.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrderItems.setAdapter(productsAdapter);
        // Only up and down drag directions are enabled and the swipe flags are 0, so items can be
        // reordered but not swiped away.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            // enable drag and drop
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Example: dragging A (sortId 1) below B (sortId 2) gives [B, A]; the sortId swap
                // below then leaves B with 1 and A with 2, so the sortIds follow the positions.
                Collections.swap(produstGroups, fromPosition, toPosition);
                // keep sortId tied to the position, not to the moved group
                int temp = produstGroups.get(fromPosition).sortId;
                produstGroups.get(fromPosition).sortId = produstGroups.get(toPosition).sortId;
                produstGroups.get(toPosition).sortId = temp;
                productsAdapter.notifyItemMoved(fromPosition, toPosition);

                // Returning false means ItemTouchHelper does not call onMoved; the list and
                // adapter have already been updated above.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rvOrderItems);
    }


    @Override
    public void onClick(View v) {
        // Any click, including an id other than the two buttons, falls through to dismiss.
        switch (v.getId()) {
            case R.id.tvButtonApply:
                getOrderViewModel().saveState();
                sort.byRecOrder = false;
                // byProductGroup and bySortId always end up opposite, both taken from the
                // assortment switch, and byRecOrder is cleared.
                sort.byProductGroup = getBinding().switchAssortmentLists.isChecked();
                sort.bySortId = !getBinding().switchAssortmentLists.isChecked();
                for (SortGroup item : sort.groupsSorting) {
                    // Single quotes are doubled so the id stays inside the quoted SQL literal.
                    String groupId = item.id == null ? null : item.id.replace("'", "''");
                    // One UPDATE runs per group, writing the sortId its current position now holds
                    // for that groupId.
                    Db.getInstance().execSQL(String.format("UPDATE TempProductGroupSort SET sortId = %d WHERE groupId = '%s'", item.sortId, groupId));
                }
                // The listener is optional; when it is null, the notification is skipped.
                if (onAction != null) onAction.onApply();
                break;
            case R.id.tvButtonCancel:
                if (onAction != null) onAction.onCancel();
                break;
        }
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public interface OnAction {
        void onApply();

        void onCancel();
    }

    public static class Sort {
        public boolean byRecOrder = false;
        /**
         * Defaults are byRecOrder off, byProductGroup and bySortId on; Apply overwrites all three.
         */
        public boolean byProductGroup = true;
        public boolean bySortId = true;
        public ArrayList<SortGroup> groupsSorting = new ArrayList<>();
    }

    public static class SortGroup {
        public String id;
        public String extId;
        public String name;
        public String color;
        public int sortId;
        public String description;

        public SortGroup(String id, String extId, String name, String color, int sortId, String description) {
            this.id = id;
            this.extId = extId;
            this.name = name;
            this.color = color;
            this.sortId = sortId;
            this.description = description;
        }
    }

    public class ProductGroupAdapter extends RecyclerView.Adapter<ProductGroupAdapter.SortGroupViewHolder> {
        /**
         * Row clicks do nothing; this listener is set on each row view created below.
         */
        private View.OnClickListener clickListener = v -> {
        };

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @NonNull
        @Override
        public ProductGroupAdapter.SortGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_sort, parent, false);
            view.setOnClickListener(clickListener);
            return new ProductGroupAdapter.SortGroupViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SortGroupViewHolder holder, int position) {
            SortGroup sortGroup = produstGroups.get(position);
            // Color.parseColor throws IllegalArgumentException if the colour string is not in a
            // format it accepts, such as #RRGGBB.
            holder.tvColor.setBackgroundColor(Color.parseColor(sortGroup.color));
            holder.tvName.setText(sortGroup.name);
        }

        @Override
        public int getItemCount() {
            return produstGroups.size();
        }

        class SortGroupViewHolder extends RecyclerView.ViewHolder {
            final TextView tvColor, tvName;

            SortGroupViewHolder(View itemView) {
                super(itemView);
                tvColor = itemView.findViewById(R.id.tvColor);
                tvName = itemView.findViewById(R.id.tvName);

            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    public void show(FragmentManager fm) {
        // The simple class name serves as the fragment tag.
        super.show(fm, getClass().getSimpleName());
    }
}
