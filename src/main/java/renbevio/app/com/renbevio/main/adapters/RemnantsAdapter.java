/*
 * Shows stock remnants as a flat list that mixes category headers with product rows; each
 * RemnantItem's isCategory flag picks one of two layouts. One product row can be selected, either
 * by tapping it or through selectUp and selectDown, and the selected row gets the yellow
 * background. A tap also reports the row to the ItemClickListener given at construction.
 * setRemnantItems replaces the list, and the last row gets an extra bottom margin.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;

import java.util.ArrayList;
import java.util.List;

public class RemnantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_CATEGORY = 2;
    private ItemClickListener questClickListener;
    private List<RemnantItem> remnantItems = new ArrayList<>();

    /**
     * -1 means nothing is selected; any other value is an index into remnantItems.
     */
    private int selectedPosition = -1;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView value;

        ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            value = itemView.findViewById(R.id.value);
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        CategoryViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }

    public RemnantsAdapter(ItemClickListener clickListener) {
        questClickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CATEGORY: {
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.remnant_item_category, parent, false);
                return new CategoryViewHolder(rootView);
            }
            case TYPE_ITEM: {
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.remnant_item, parent, false);
                return new ItemViewHolder(rootView);
            }
            default: {
                // getItemViewType returns only TYPE_ITEM or TYPE_CATEGORY, so this branch is not
                // reached.
                return null;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RemnantItem item = remnantItems.get(position);
        int itemType = getItemViewType(position);

        switch (itemType) {
            case TYPE_CATEGORY: {
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                categoryViewHolder.name.setText(item.name);
                break;
            }
            case TYPE_ITEM: {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.name.setText(item.name);
                // The "" + turns the int into text; an int passed straight to setText would be
                // taken as a string resource id.
                itemViewHolder.value.setText(""+item.remnants);

                if (selectedPosition == position) {
                    holder.itemView.setBackgroundResource(R.drawable.remnants_item_bg_yellow);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.remnants_item_bg_white);
                }

                // The position is stored as the tag so the listener reads the row this view was
                // last bound to.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the row that is already selected does nothing. A different row
                        // becomes selected, every row redraws to move the highlight, and only then
                        // is the listener told.
                        if (selectedPosition != (int) view.getTag()) {
                            selectedPosition = (int) view.getTag();
                            notifyDataSetChanged();

                            if (questClickListener != null)
                                questClickListener.onItemClickListener(view, selectedPosition, remnantItems.get(selectedPosition));
                        }
                    }
                });
                break;
            }
        }

        // The margin is reset to 0 for other rows because holders are recycled, and a holder that
        // was once last would otherwise keep the large margin.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        if (position == remnantItems.size() - 1) {
            params.bottomMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_92);
        } else {
            params.bottomMargin = 0;
        }

        holder.itemView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return remnantItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (remnantItems.get(position).isCategory) ? TYPE_CATEGORY : TYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {
        // RemnantItem does not override hashCode, so each id follows object identity: the same
        // object keeps its id, and a new object with the same fields gets a different one.
        return remnantItems.get(position).hashCode();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns null when nothing is selected.
     */
    public RemnantItem getSelectedRemnant() {
        if (selectedPosition >= 0) {
            return remnantItems.get(selectedPosition);
        } else {
            return null;
        }
    }

    /**
     * Only stores the index; the caller must call a notify method for the highlight to move.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    /**
     * Moves the selection one row up, wrapping from index 0 to the last row, and steps over one
     * header it lands on. With nothing selected it does nothing. Given rows [category, a, b] with
     * 1 selected, it moves to 0, and since no row lies above, the header stays selected.
     */
    public void selectUp() {
        if (selectedPosition >= 0) {
            selectedPosition--;

            if (selectedPosition < 0) {
                selectedPosition = remnantItems.size() - 1;
            }
            if (remnantItems.get(selectedPosition).isCategory) {
                if (selectedPosition > 0) {
                    selectedPosition--;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Moves the selection one row down and steps over one header it lands on; an empty list does
     * nothing. Past the last row it resets to -1 and calls itself once to start from the top.
     * Given rows [category, a, b] with 2 selected, it goes to 3, which equals the size, then to
     * -1, then restarts at 0, a header, and ends on 1.
     */
    public void selectDown() {
        if (selectedPosition < remnantItems.size() && !remnantItems.isEmpty()) {
            selectedPosition++;

            if (selectedPosition == remnantItems.size()) {
                selectedPosition = -1;
                selectDown();
                return;
            }
            if (remnantItems.get(selectedPosition).isCategory) {
                if (selectedPosition < remnantItems.size() - 1) {
                    selectedPosition++;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given list by reference without notifying and without resetting selectedPosition;
     * callers refresh the view themselves.
     */
    public void setRemnantItems(List<RemnantItem> items) {
        this.remnantItems = items;
    }

    public interface ItemClickListener {
        void onItemClickListener(View view, int position, RemnantItem item);
    }

    /**
     * A category header or a product row. remnants is not set by the constructor and stays 0 until
     * a caller assigns it.
     */
    public static class RemnantItem {
        public String idProduct;
        public String name;
        public boolean isCategory = false;
        public int remnants = 0;

        public RemnantItem(String idProd, String nm, boolean cat) {
            idProduct = idProd;
            name = nm;
            isCategory = cat;
        }
    }
}
