/*
 * Binds each urgent activity to a row that shows its name with the header name, its active period,
 * its preparation time and its work time. The current time decides whether a row can be opened. A
 * row inside its begin-end window has its name drawn in black and its start hint shown; a tap on
 * it opens ReportingActivityUrgent with the header id, the name and the activity id. A row outside
 * the window only shows a toast. A tap is also refused with a toast while the app's step code
 * equals Constants.VISIT, and repeat taps within 1.5 seconds are dropped.
 */
package renbevio.app.com.renbevio.main.activities.urgent;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivities;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class UrgentAdapter extends RecyclerView.Adapter<UrgentAdapter.RecyclerViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder has been
     * created, and onBindViewHolder depends on it.
     */
    private Context cnx;

    private UrgentActivities.UrgentActivityList urgsList;

    /**
     * Elapsed-realtime stamp of the last accepted tap. It is shared by all rows, so the 1.5 s
     * guard applies to the whole list, not to each row.
     */
    private long mLastClickTime = 0;

    public UrgentAdapter(UrgentActivities.UrgentActivityList urgsList) {
        this.urgsList = urgsList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        cnx = parent.getContext();
        // getItemViewType returns the layout id, so viewType is inflated directly as a layout
        // resource.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        final UrgentActivities urg = urgsList.get(position);
        // Any exception while binding is printed, and the views not yet set keep their previous
        // content, which on a recycled holder belongs to another item.
        try {

            holder.urgName.setText(String.format("%s (%s)", urg.getName(), QuestHeaders.getGHnameByID(urg.getQuestHeaderId())));

            long timeToWorkInLong = UrgentActivities.getTimeToWorkInLong(urg);

            // The format takes whole minutes and leftover seconds. For 150000 ms, toMinutes gives
            // 2, and toSeconds gives 150 minus 120, which is 30.
            String timeToWork = String.format(cnx.getString(R.string.urg__time_to_work) + " " + RenbevioContext.getInstance().getContext().getString(R.string.timer_visit),
                    TimeUnit.MILLISECONDS.toMinutes(timeToWorkInLong),
                    TimeUnit.MILLISECONDS.toSeconds(timeToWorkInLong) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeToWorkInLong))
            );
            Calendar beginCal = Convert.getDateFromStringUrg(urg.getBeginDateTime());
            Calendar endCal = Convert.getDateFromStringUrg(urg.getEndDateTime());

            // Locale.US keeps the digits in ASCII whatever the device locale is.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);
            String beginDate = sdf.format(beginCal.getTime());
            String endDate = sdf.format(endCal.getTime());

            holder.urg_period.setText(String.format("%s %s - %s", cnx.getString(R.string.urg_per_1), beginDate, endDate));
            holder.urg_timePrep.setText(String.format("%s %d %s", cnx.getString(R.string.urg_time_to_pre),
                    urg.getPreparationTimeMin(), cnx.getString(R.string.urg_min)));
            holder.urg_timeWork.setText(timeToWork);
            // Both bounds are exclusive, so at exactly the begin or end instant the row counts as
            // outside. The value is fixed at bind time, so a row bound before its start stays
            // locked until it is bound again.
            final boolean inPeriod = Calendar.getInstance().getTime().after(beginCal.getTime()) &&
                    Calendar.getInstance().getTime().before(endCal.getTime());
            if (inPeriod) {
                holder.urgName.setTextColor(Color.parseColor("#000000"));
                holder.urg_text_start.setVisibility(View.VISIBLE);
            } else {
                // Restores the colors captured from the layout, because a recycled holder may
                // still carry the black set above.
                holder.urgName.setTextColor(holder.urgNameDefaultColors);
                holder.urg_text_start.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(v -> {
                if (inPeriod) {
                    if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT) {
                        Toast.makeText(cnx, cnx.getString(R.string.urg_fin_visit), Toast.LENGTH_SHORT).show();
                    } else {
                        // A second tap within 1500 ms of the last accepted one is ignored, so a
                        // double tap does not open two reporting screens.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        Intent intent = new Intent(cnx, ReportingActivityUrgent.class);
                        intent.putExtra("QuestHeaderID", urg.getQuestHeaderId());
                        intent.putExtra("QuestHeaderName", urg.getName());
                        intent.putExtra("QuestUrgID", urg.getId());
                        cnx.startActivity(intent);
                    }
                } else {
                    Toast.makeText(cnx, cnx.getString(R.string.urg_no_start), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return urgsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.urgent_item_adapter;
    }

    /**
     * Looks up the row views once per holder. urgNameDefaultColors is read before any bind changes
     * the name color.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView urgName, urg_period, urg_timePrep, urg_timeWork, urg_text_start;
        public ColorStateList urgNameDefaultColors;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            urgName = itemView.findViewById(R.id.urgName);
            urgNameDefaultColors = urgName.getTextColors();
            urg_text_start = itemView.findViewById(R.id.urg_text_start);
            urg_period = itemView.findViewById(R.id.urg_period);
            urg_timePrep = itemView.findViewById(R.id.urg_timePrep);
            urg_timeWork = itemView.findViewById(R.id.urg_timeWork);
        }
    }

}
