/*
 * RecyclerView adapter for dashboard cards. Each DashboardItem supplies a title, a background
 * colour and two subtitle and value pairs, shown left and right. The list is taken by reference,
 * so changes to it show only after the owner notifies the adapter.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.DashboardItems;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link DashboardItems.DashboardItem}.
 */
public class DashboardRecyclerViewAdapter extends RecyclerView.Adapter<DashboardRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list, kept as is and read on every bind.
     */
    private final List<DashboardItems.DashboardItem> mValues;

    public DashboardRecyclerViewAdapter(List<DashboardItems.DashboardItem> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_dashboard_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mContentTitle.setText(mValues.get(position).title);
        // The item's colour is used as a colour int for the card's background layout.
        holder.ln.setBackgroundColor(mValues.get(position).color);
        // The subtitles go on the first line and the values on the second, as in the view ids
        // Line1 and Line2.
        holder.textViewTitleLeft.setText(mValues.get(position).subTitleLeft);
        holder.textViewTitleRight.setText(mValues.get(position).subTitleRight);
        holder.textViewValueLeft.setText(mValues.get(position).valueLeft);
        holder.textViewValueRight.setText(mValues.get(position).valueRight);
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

    /**
     * Holds the card views looked up from fragment_dashboard_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        private final TextView textViewValueLeft;
        private final TextView textViewTitleLeft;
        private final TextView textViewValueRight;
        private final TextView textViewTitleRight;
        private final TextView mContentTitle;
        private final LinearLayout ln;
        /**
         * The item most recently bound to this holder, set in onBindViewHolder.
         */
        private DashboardItems.DashboardItem mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mContentTitle = view.findViewById(R.id.textInfoDash_title);
            textViewTitleRight = view.findViewById(R.id.textViewLine1Info_2);
            textViewTitleLeft =  view.findViewById(R.id.textViewLine1Info_1);
            ln = view.findViewById(R.id.background_dashboard_item);
            textViewValueLeft = view.findViewById(R.id.textViewLine2Info_1);
            textViewValueRight = view.findViewById(R.id.textViewLine2Info_2);
        }

        @Override
        public String toString() {
            // Adds the card's current title to the default description, which helps when reading
            // logs.
            return super.toString() + " '" + mContentTitle.getText() + "'";
        }
    }
}
