/*
 * Renders the stops of a route as numbered rows. Each row shows the point's name, optionally with
 * its first client, an attributes line that is hidden when empty, an address, and a visit window
 * with minutes on the point. Binding also writes default times back into the PointsOfSale objects.
 * A tap on the row opens the point's info screen, guarded by a clicked flag that stays set until a
 * caller resets it through setClicked. A tap on the map icon opens the map for that point with
 * visiting disabled.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.MapsActivity;
import renbevio.app.com.renbevio.main.activities.PointsMenuInfoActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.AttributesForMK;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Clients;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.LinkedList;
import java.util.List;

public class PointsOfSaleAdapter extends RecyclerView.Adapter<PointsOfSaleAdapter.MyViewHolder> {

    private final LayoutInflater inflater;
    private List<PointsOfSale> addresses;
    /**
     * Set on the first row tap and never cleared inside this adapter, so later row taps do nothing
     * until setClicked(false) is called. It is volatile so a value written through setClicked is
     * seen by the click handler.
     */
    private volatile boolean clicked = false;
    private boolean addClientsToName = false;

    public PointsOfSaleAdapter(Context context, LinkedList<PointsOfSale> addresses) {
        inflater = LayoutInflater.from(context);
        try {
            // The show-clients preference is read only once, here; if reading it throws, the flag
            // stays false. A changed setting needs a new adapter.
            addClientsToName = PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext()).getBoolean(RenbevioContext.getInstance().getContext().getString(R.string.preference_key_show_clients_tt), false);
        } catch (Exception e) {
        }
        this.addresses = addresses;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.route_item_new, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any exception in this block is printed and the rest of the bind is skipped, so a
        // recycled holder can keep texts and listeners from its previous position.
        try {
            final PointsOfSale pointsOfSale = addresses.get(position);
            if (addClientsToName) {
                String clientCaption = "";
                List<Clients> clientsList = Clients.getAllClientsByTTExt(pointsOfSale.getExtID());
                // Only the first client found for the point is shown, e.g. "Shop 12 (Клиент ─ X)";
                // with none, the name is shown alone.
                if (clientsList.size() > 0) {
                    clientCaption = " (Клиент ─ " + clientsList.get(0).getName() + ")";
                }
                holder.nameClient.setText(String.format("%s%s", pointsOfSale.getName(), clientCaption));
            } else {
                holder.nameClient.setText(pointsOfSale.getName());
            }

            String pointAttrs = AttributesForMK.getAttribsByPointID(pointsOfSale.getExtID());
            if (TextUtils.isEmpty(pointAttrs)) {
                holder.tt_attributes.setVisibility(View.GONE);
            } else {
                holder.tt_attributes.setVisibility(View.VISIBLE);
                holder.tt_attributes.setText(pointAttrs);
            }


            // When the street address is empty, the four address parts are joined with ", ", so
            // parts A, B, C and D give "A, B, C, D". Empty parts still leave their separators.
            holder.address.setText(pointsOfSale.getStreetAddress().equals("") ? pointsOfSale.getAddress_1() + ", " + pointsOfSale.getAddress_2() + ", " + pointsOfSale.getAddress_3() + ", " + pointsOfSale.getAddress_4() : pointsOfSale.getStreetAddress());
            holder.number.setText(String.valueOf(position + 1));

            // An empty or "00:00:00" departure or arrival time is replaced with the recommended
            // end or start time. This writes to the model object, so the change outlives this row.
            if (pointsOfSale.getDepartureTime().equals("") || pointsOfSale.getDepartureTime().equals("00:00:00"))
                pointsOfSale.setDepartureTime(pointsOfSale.getRecTimeEnd());
            if (pointsOfSale.getArrivalTime().equals("") || pointsOfSale.getArrivalTime().equals("00:00:00"))
                pointsOfSale.setArrivalTime(pointsOfSale.getRecTimeBeg());

            // A time on point of 0 or 15 is replaced with getTimeInTT; with 15 stored and 30 from
            // getTimeInTT, the row shows 30 and the object keeps 30.
            if (pointsOfSale.getTimeOnPoint() == 0 || pointsOfSale.getTimeOnPoint() == 15)
                pointsOfSale.setTimeOnPoint(pointsOfSale.getTimeInTT());

            // Arrival 09:00:00, departure 09:30:00 and 30 minutes show as "09:00:00 - 09:30:00 /
            // 30" followed by the minutes string resource.
            holder.tt_RecTime.setText(String.format("%s - %s / %d %s",
                    pointsOfSale.getArrivalTime(), pointsOfSale.getDepartureTime(),
                    pointsOfSale.getTimeOnPoint(), RenbevioContext.getInstance().getContext().getString(R.string.min)));

            // The listener keeps the position from this bind, so getAddress reads whatever item is
            // at that index when the tap happens.
            holder.layout_clicker.setOnClickListener(v -> {
                if (!clicked) {
                    clicked = true;
                    Intent intent;
                    try {
                        intent = new Intent(RenbevioContext.getInstance().getContext(), PointsMenuInfoActivity.class);
                        // putExtra accepts an object only as Serializable or Parcelable, so
                        // PointsOfSale must be one of them; the screen gets a copy, not this
                        // instance.
                        intent.putExtra("PointOfSaleItem", getAddress(position));
                        intent.putExtra("OrderActive", true);
                        intent.putExtra("FromVisit", false);
                        RenbevioContext.getInstance().getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The map button does not check the clicked flag, so repeated taps can open several
            // map screens.
            holder.tt_map_indicator.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent(RenbevioContext.getInstance().getContext(), MapsActivity.class);
                    intent.putExtra(MapsActivity.ALLOW_START_VISIT, false);
                    intent.putExtra(MapsActivity.POS_ID, getAddress(position));
                    RenbevioContext.getInstance().getContext().startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tt_RecTime, nameClient, address, number, tt_attributes;
        final View line_top, line_bot;
        final LinearLayout layout_clicker;
        final ImageView tt_map_indicator;

        MyViewHolder(View view) {
            super(view);
            line_top = view.findViewById(R.id.line_1_steps);
            line_bot = view.findViewById(R.id.line_2_steps);
            layout_clicker = view.findViewById(R.id.tt_layout_clicker);
            tt_RecTime = view.findViewById(R.id.tt_RecTime);               //"рекомендуемое время посещения ТТ"
            tt_attributes = view.findViewById(R.id.tt_attributes);
            nameClient = view.findViewById(R.id.tt_client);                //"Номер и название ТТ"
            address = view.findViewById(R.id.tt_adress);
            number = view.findViewById(R.id.tt_number);                //"Номер по маршруту"
            tt_map_indicator = view.findViewById(R.id.tt_map_indicator);
        }
    }

    private PointsOfSale getAddress(int position) {
        return addresses.get(position);

    }

    /**
     * Lets the owning screen check whether a row tap has already started the info screen.
     */
    public boolean isClicked() {
        return clicked;
    }

    /**
     * Writing false here enables row taps again.
     */
    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
