/*
 * Shows a list of return entries in a RecyclerView. Each entry's isCategory flag decides whether
 * it is drawn as a header row or as a selectable item row. One selected index drives which item
 * row gets the yellow background, and click handling, selectUp, selectDown and getSelectedReturn
 * all share it. Every selection change redraws the whole list with notifyDataSetChanged and then
 * reports the position and entry to the ItemClickListener, with a null view when the change came
 * from stepping. The list is supplied by reference through setReturnItems.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.enums.ReturnReasonTypes;

import java.util.ArrayList;
import java.util.List;

public class ReturnsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ReturnItem> returnItems = new ArrayList<>();
    /**
     * A value of -1 means nothing is selected; any other value is an index into returnItems.
     */
    private int selectedPosition = -1;

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_CATEGORY = 2;

    private ItemClickListener questClickListener;

    public ReturnsAdapter(ItemClickListener listener) {
        this.questClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which only returns TYPE_ITEM or TYPE_CATEGORY, so
        // one of the two branches assigns the holder.
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType){
            case TYPE_ITEM: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_item, parent, false);
                viewHolder = new ItemViewHolder(v);
                break;
            }
            case TYPE_CATEGORY: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_item_category, parent, false);
                viewHolder = new CategoryViewHolder(v);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReturnItem item = returnItems.get(position);
        switch (getItemViewType(position)){
            case TYPE_ITEM: {
                final ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.name.setText(item.name);
                // An empty returns string clears the value text, so a recycled holder does not
                // keep the previous row's value.
                if (item.returns.length() > 0) {
                    viewHolder.value.setText(item.returns);
                } else {
                    viewHolder.value.setText("");
                }
                // The background is set in both branches because holders are recycled; otherwise a
                // reused row could keep the yellow highlight.
                if (selectedPosition == position) {
                    holder.itemView.setBackgroundResource(R.drawable.remnants_item_bg_yellow);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.remnants_item_bg_white);
                }
                // The reason icon is hidden with INVISIBLE rather than GONE, so it keeps its space
                // in the row.
                viewHolder.reason.setVisibility(item.reason != ReturnReasonTypes.EMPTY ? View.VISIBLE : View.INVISIBLE);
                // The tag carries the bound position into the click handler. Clicking the row that
                // is already selected does nothing. Clicking any other row selects it, redraws the
                // list and passes the tapped view to the listener.
                holder.itemView.setTag(position);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedPosition != (int)view.getTag()){
                            selectedPosition = (Integer) view.getTag();
                            notifyDataSetChanged();

                            if (questClickListener != null){
                                questClickListener.onItemClickListener(view, selectedPosition, returnItems.get(selectedPosition));
                            }

                        }
                    }
                });
                break;
            }

            case TYPE_CATEGORY: {
                CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
                viewHolder.name.setText(item.name);
                break;
            }
        }

        // Only the last row gets the dp_52 bottom margin. Every other row is reset to 0, because a
        // recycled holder may have been the last row before.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.bottomMargin = position == returnItems.size() - 1 ? (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_52) :
                0;
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return returnItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (returnItems.get(position).isCategory){
            return TYPE_CATEGORY;
        }

        return TYPE_ITEM;
    }

    @Override
    public long getItemId(int position) {
        return returnItems.get(position).hashCode();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ReturnItem getSelectedReturn(){
        // Returns null while no row is selected.
        if(selectedPosition >= 0)
            return returnItems.get(selectedPosition);
        return null;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        public TextView name;
        public TextView value;
        public ImageView reason;

        ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            value = itemView.findViewById(R.id.value);
            reason = itemView.findViewById(R.id.ivReason);
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder{
        public final TextView name;

        CategoryViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }

    public void selectUp() {
        // Does nothing when there is no selection. Stepping up from index 0 wraps to the last
        // entry. If the step lands on a header, it moves one more row up unless the header is at
        // index 0. For example, with a header at 2, stepping up from 3 lands on 1.
        if(selectedPosition >= 0) {
            selectedPosition--;
            // wrap around to the last item
            if(selectedPosition < 0)
                selectedPosition = returnItems.size()-1;
            if(returnItems.get(selectedPosition).isCategory && selectedPosition > 0)
                selectedPosition--;
            notifyDataSetChanged();
            if (questClickListener != null){
                questClickListener.onItemClickListener(null, selectedPosition, returnItems.get(selectedPosition));
            }
        }
    }

    public void selectDown() {
        // Unlike selectUp, this also runs from -1. The first call selects index 0, or index 1 if
        // index 0 is a header and more rows follow. Stepping past the end resets to -1 and
        // recurses once: with size 5, a selection of 4 becomes 5, then -1, then 0.
        if(selectedPosition < returnItems.size() && !returnItems.isEmpty()) {
            selectedPosition++;
            // wrap around to the first item
            if (selectedPosition == returnItems.size()) {
                selectedPosition = -1;
                selectDown();
                return;
            }
            // A header is skipped only when a row follows it, so a header in the last position can
            // end up selected.
            if(returnItems.get(selectedPosition).isCategory && selectedPosition < returnItems.size() - 1)
                selectedPosition++;
            notifyDataSetChanged();
            if (questClickListener != null){
                questClickListener.onItemClickListener(null, selectedPosition, returnItems.get(selectedPosition));
            }
        }
    }

    public interface ItemClickListener{
        void onItemClickListener (View caller, int position, ReturnItem returnItem);
    }

    /**
     * Keeps the caller's list reference. It neither notifies the view nor resets selectedPosition.
     */
    public void setReturnItems(List<ReturnItem> returnItems) {
        this.returnItems = returnItems;
    }

    /**
     * One entry of the list. isCategory picks the header layout, returns is the text shown in the
     * value field, and reason controls the visibility of the reason icon.
     */
    public static class ReturnItem{
        public boolean isCategory = false;

        public String idProduct;
        public String idRow;
        public int unitFactor = 0;
        public String name;
        public String returns = "";
        public int reason = 0;

        public ReturnItem(String idRow, String idProduct, String name, boolean isCategory, int unitFactor) {
            this.idRow = idRow;
            this.idProduct = idProduct;
            this.name = name;
            this.isCategory = isCategory;
            this.unitFactor = unitFactor;
        }

        public ReturnItem(String idRow, String idProduct, String name, boolean isCategory, int unitFactor, String returns, int reason) {
            this.idRow = idRow;
            this.idProduct = idProduct;
            this.name = name;
            this.isCategory = isCategory;
            this.returns = returns;
            this.unitFactor = unitFactor;
            this.reason = reason;
        }

        /**
         * The shorter constructors leave the fields they do not take at their defaults: isCategory
         * false, unitFactor 0, and the unset strings null.
         */
        public ReturnItem(String idProduct, String returns, int reason) {
            this.idProduct = idProduct;
            this.returns = returns;
            this.reason = reason;
        }

        public ReturnItem(String returns, int reason) {
            this.returns = returns;
            this.reason = reason;
        }


    }
}
