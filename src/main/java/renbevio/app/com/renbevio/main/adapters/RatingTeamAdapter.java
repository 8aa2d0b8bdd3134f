/*
 * Shows a team rating table. Row 0 is a header filled with column titles from string resources,
 * and each later row holds one person's training counts, route, remaining subject and a star
 * rating. Since getItemViewType returns the position, each row has its own holder and all text is
 * set once in onCreateViewHolder. onBindViewHolder only tints the header background. The list's
 * element 0 is fetched, but its fields are never shown, so the displayed entries start at index 1.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FEMerchRating;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;

import java.util.List;

public class RatingTeamAdapter extends RecyclerView.Adapter<RatingTeamAdapter.RatingViewHolder> {
    /**
     * Held by reference from the constructor; getQuestions returns this same list.
     */
    private final List<FEMerchRating> ratingList;

    public interface QuestClickListener {
        void onQuestClickListener(RatingViewHolder holder, int position, QuestItems item);
    }

    public static class RatingViewHolder extends RecyclerView.ViewHolder {
        public final TextView fio, route, plant, done_count, raman_count, t_count, ratingText;
        public final TableRow tableRowQuest;
        public final RatingBar ratingBarUser;
        public final LinearLayout ratingBarLay;

        RatingViewHolder(View itemView) {
            super(itemView);
            fio = itemView.findViewById(R.id.fio);
            route = itemView.findViewById(R.id.route);
            tableRowQuest = itemView.findViewById(R.id.tableRowQuest);
            plant = itemView.findViewById(R.id.plant);
            ratingBarUser = itemView.findViewById(R.id.ratingBarUser);
            done_count = itemView.findViewById(R.id.done_count);
            raman_count = itemView.findViewById(R.id.raman_count);
            t_count = itemView.findViewById(R.id.t_count);
            ratingText = itemView.findViewById(R.id.rating);
            ratingBarLay = itemView.findViewById(R.id.ratingBarLay);
        }

    }

    public RatingTeamAdapter(List<FEMerchRating> questList) {
        ratingList = questList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    // viewType is the item position; position 0 is the header row
    @NonNull
    @Override
    public RatingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rating_list, parent, false);
        // Fetched for every row, including the header at position 0, where it is not used.
        final FEMerchRating f = ratingList.get(viewType);
        RatingViewHolder holder;
        holder = new RatingViewHolder(rootView);
        try {
            // The header row swaps the star bar and its container for a text label holding the
            // rating title.
            if (viewType == 0) {
                holder.done_count.setText(parent.getContext().getString(R.string.training_done));
                holder.fio.setText(parent.getContext().getString(R.string.training_fio));
                holder.plant.setText(parent.getContext().getString(R.string.training_plan));
                holder.raman_count.setText(parent.getContext().getString(R.string.training_rem));
                holder.route.setText(parent.getContext().getString(R.string.training_route));
                holder.t_count.setText(parent.getContext().getString(R.string.training_plan_tem));
                holder.ratingText.setVisibility(View.VISIBLE);
                holder.ratingBarUser.setVisibility(View.GONE);
                holder.ratingBarLay.setVisibility(View.GONE);
                holder.ratingText.setText(parent.getContext().getString(R.string.training_rating));
            } else {
                holder.done_count.setText(String.valueOf(f.getRecTrainingDoneCount()));
                holder.fio.setText(f.getFullName());
                holder.plant.setText(String.valueOf(f.getRecTrainingPlanCount()));
                holder.raman_count.setText(String.valueOf(f.getRecTrainingRemainCount()));
                holder.route.setText(f.getRoute());
                holder.t_count.setText(f.getRecTrainingRemainSubject());
                holder.ratingText.setVisibility(View.GONE);
                holder.ratingBarLay.setVisibility(View.VISIBLE);
                holder.ratingBarUser.setVisibility(View.VISIBLE);
                // The bar shows 4 minus the whole part of the rating, so a rating of 1 shows 3
                // stars and 3.7 shows 1. getRating must not be null.
                holder.ratingBarUser.setRating(4 - f.getRating().intValue());
                // Layers 1 and 2 of the bar's progress drawable are tinted pink with SRC_ATOP. The
                // cast needs the drawable to be a LayerDrawable.
                LayerDrawable stars = (LayerDrawable) holder.ratingBarUser.getProgressDrawable();
                stars.getDrawable(1).setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.pink), PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(2).setColorFilter(ContextCompat.getColor(rootView.getContext(), R.color.pink), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    /**
     * Unwraps ContextWrapper layers from the view's context until it reaches an Activity. Returns
     * null if the chain ends at a non-wrapper first.
     */
    private Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RatingViewHolder holder, int position) {
        // Only the header gets this background. Because every position has its own holder, no
        // other row inherits the color.
        if (position == 0)
            holder.itemView.setBackgroundColor(Color.parseColor("#DCDBFA"));
    }

    @Override
    public int getItemCount() {
        return ratingList.size();
    }

    public List<FEMerchRating> getQuestions() {
        return ratingList;
    }

    public int getClickPosition() {
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each entry's hashCode, so two entries with equal hashes share an id.
        // RecyclerView uses these ids only when stable ids are turned on.
        return ratingList.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so the holder built for the header at position 0 is never
        // reused for a data row.
        return position;
    }
}
