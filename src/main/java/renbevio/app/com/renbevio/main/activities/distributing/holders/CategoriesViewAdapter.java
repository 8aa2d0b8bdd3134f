/*
 * Lists categories in a RecyclerView with one checkbox per row, writing each row's checked state
 * straight into its QuestCategories object. An optional select-all checkbox passed to the
 * constructor checks or unchecks every category, while clicking a single row unchecks select-all;
 * the setClick and fromAll flags let that second uncheck leave the other rows alone. Row clicks
 * outside the checkbox go to an ItemClickListener if one is set, and setStateForChecboxes enables
 * or disables every row checkbox.
 */
package renbevio.app.com.renbevio.main.activities.distributing.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestCategories;

// RecyclerView.Adapter is an abstract class. You need to create a subclass
// of it (CategoriesViewAdapter in this case) that defines the data to display
// and how to display it.
public class CategoriesViewAdapter extends RecyclerView.Adapter<CategoriesViewAdapter.ViewHolder> {

    private QuestCategories.QuestCategoriesList mData;
    private LayoutInflater mInflater;
    private CategoriesViewAdapter.ItemClickListener mClickListener;
    /**
     * The enabled state is read in onCreateViewHolder and onBindViewHolder, so it is applied when
     * a row's holder is created or rebound.
     */
    private boolean ensbleItem = true;
    /**
     * Cleared by a row checkbox click and set back once the select-all handler has seen the
     * uncheck that click caused.
     */
    private boolean setClick = true;
    private CheckBox checkBoxAll;
    /**
     * True after a row checkbox click and false after a direct click on select-all; together with
     * setClick it tells the two kinds of uncheck apart.
     */
    private boolean fromAll = false;

    // data is passed into the constructor
    public CategoriesViewAdapter(Context context, QuestCategories.QuestCategoriesList mData, CheckBox checkBoxAll) {
        this.mInflater = LayoutInflater.from(context);
        this.checkBoxAll = checkBoxAll;
        this.mData = mData;
        if(checkBoxAll != null){
            checkBoxAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fromAll = false;
                }
            });

            this.checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        // Checking select-all marks every category checked and redraws all rows.
                        if (isChecked) {
                            for (int i = 0; i < getmData().size(); i++) {
                                getmData().get(i).setChecked(true);
                            }
                            notifyDataSetChanged();
                        }else if(!setClick && fromAll) {
                            setClick = true;
                        }else{
                            // A direct uncheck of select-all clears every category.
                            for (int i = 0; i < getmData().size(); i++) {
                                getmData().get(i).setChecked(false);
                            }
                            notifyDataSetChanged();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.category_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // getItemViewType returns the position, so each row has its own view type and this runs
        // once per position. viewType is therefore the row index, and the listener below stays
        // bound to that row's category.
        final QuestCategories category = mData.get(viewType);
        viewHolder.myTextView.setText(category.getName());
        viewHolder.checkBox.setEnabled(ensbleItem);
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              category.setChecked(isChecked);
            }
        });
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own checked change is stored by the listener above; this click then
                // unchecks select-all, flagged so that the other rows are not cleared.
                setClick = false;
                fromAll = true;
                if(checkBoxAll != null){
                    checkBoxAll.setChecked(false);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // binds the checked state to the checkbox in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final QuestCategories category = mData.get(position);
        // setChecked here fires the row listener, which writes the same value back to the
        // category.
        holder.checkBox.setChecked(category.isChecked());
        holder.checkBox.setEnabled(ensbleItem);



    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
     public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;
        CheckBox checkBox;
        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.tvCatName);
            checkBox = itemView.findViewById(R.id.categoryCheck);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the holder's current adapter position; nothing happens when no listener is
            // set.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    QuestCategories getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private QuestCategories.QuestCategoriesList getmData() {
        return mData;
    }
    public void setStateForChecboxes(boolean enableCheckbox){
        ensbleItem = enableCheckbox;
        // The full refresh rebinds every row so the new enabled state reaches rows already on
        // screen.
        notifyDataSetChanged();
    }
}
