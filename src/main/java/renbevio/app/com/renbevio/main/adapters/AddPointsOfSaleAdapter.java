/*
 * Shows the points of sale that can be added to a route, each row with a checkbox, and caps how
 * many may be chosen at maxpoints. The selection is kept in two places, which must agree: each
 * PointsOfSale's selected flag and the activity's getSelectedAdr() list. Because getItemViewType
 * returns the position, onCreateViewHolder builds one holder per row and sets its texts and
 * listeners there. onBindViewHolder only restores the checkbox state and enables or disables it.
 * Reaching the limit triggers a refresh that disables unchecked rows and the activity's "add all"
 * checkbox, and the first uncheck after that undoes it.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.AddPointActivity;
import renbevio.app.com.renbevio.main.activities.MapsActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.AttributesForMK;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Clients;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;

import java.util.LinkedList;
import java.util.List;

/**
 * отображение списка доступных адресов на листе добавления ТТ в заказ
 */

public class AddPointsOfSaleAdapter extends RecyclerView.Adapter<AddPointsOfSaleAdapter.MyViewHolder> {

    /**
     * Read once from the default shared preferences; when true, the row title also shows the first
     * client linked to the point.
     */
    private final boolean addClientsToName;
    private final LayoutInflater inflater;
    private List<PointsOfSale> sale_points;
    private final Context cnx;
    private final AddPointActivity pointActivity;
    /**
     * True only while onBindViewHolder sets the checkbox, so the change listener that call fires
     * does not call notifyDataSetChanged in the middle of a bind.
     */
    private boolean onBind;
    /**
     * Set only in the constructor. For example, with a route limit of 10 and 3 points already
     * added, it is 7, and later changes to the added count are not seen by this adapter.
     */
    private int maxpoints;

    public AddPointsOfSaleAdapter(AddPointActivity pointActivity, LinkedList<PointsOfSale> sale_points) {
        this.inflater = LayoutInflater.from(pointActivity);
        this.pointActivity = pointActivity;
        this.cnx = pointActivity;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext());
        addClientsToName = prefs.getBoolean(RenbevioContext.getInstance().getContext().getString(R.string.preference_key_show_clients_tt), false);
        this.sale_points = sale_points;
        // If this comes out zero or negative, a row tap never checks a box, and onBindViewHolder
        // disables every unchecked box.
        this.maxpoints = Constants.MAX_COUNT_POINT_ADD_TO_ROUTE - SalerRoutes.getAddPointsCount();
    }

    // viewType равен позиции элемента (см. getItemViewType)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        //содержимое view-компонента определено в XML-файле
        View view = inflater.inflate(R.layout.route_item_add, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);

        // viewType is this row's position, so the listeners below keep that index. They read the
        // current sale_points field when they run, so after setAddresses they index into the new
        // list.
        final PointsOfSale sale = sale_points.get(viewType);

        // When the street address is an empty string, the four address parts are joined with ", "
        // instead.
        holder.address.setText(
                sale.getStreetAddress().equals("") ?
                        sale.getAddress_1() + ", " + sale.getAddress_2() + ", " + sale.getAddress_3() + ", " + sale.getAddress_4() :

                        sale.getStreetAddress());

        // For example, a start of 9:00, an end of 18:00 and a visit time of 30 give "9:00 - 18:00
        // / 30" followed by the min_hv string.
        holder.tt_RecTime.setText(String.format("%s - %s / %d%s", sale.getRecTimeBeg(), sale.getRecTimeEnd(), sale.getTimeInTT(), cnx.getString(R.string.min_hv)));
        if (addClientsToName) {
            List<Clients> clientList = Clients.getAllClientsByTTExt(sale.getExtID());
            // Adds the first client's name in parentheses only when at least one client is found
            // for the point's external id.
            holder.nameClient.setText(String.format("%s%s", sale.getName(), clientList.size() > 0 ? " (" + "Клиент ─ " + clientList.get(0).getName() + ")" : ""));
        } else {
            holder.nameClient.setText(sale.getName());
        }
        String attribs = AttributesForMK.getAttribsByPointID(sale.getExtID());
        // Hides the attributes line when the text is null or empty.
        if (TextUtils.isEmpty(attribs)) {
            holder.tt_attributes.setVisibility(View.GONE);
        } else {
            holder.tt_attributes.setText(attribs);
        }

        // A tap on the row can only check the box, never uncheck it, and only while the selection
        // is below the limit.
        holder.layout_clicker.setOnClickListener(view1 -> {
            if (pointActivity.getSelectedAdr().size() < maxpoints) {
                holder.checkBox.setChecked(true);
            }
        });
        holder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            try {
                if (b) {
                    // The contains check keeps a point from being added twice when the box is
                    // checked again.
                    if (!pointActivity.getSelectedAdr().contains(sale_points.get(viewType))) {
                        pointActivity.getSelectedAdr().add(sale_points.get(viewType));
                        sale_points.get(viewType).setSelected(true);

                    }
                } else {
                    sale_points.get(viewType).setSelected(false);
                    holder.checkBox.setChecked(false);
                    pointActivity.getSelectedAdr().remove(sale_points.get(viewType));

                    // isRefresh is true only after the limit was reached. The first uncheck after
                    // that refreshes the list, so the disabled rows are enabled again. It
                    // re-enables "add all" only when both the selection and the whole list are
                    // below the limit.
                    if (isRefresh) {
                        if (!onBind) {
                            notifyDataSetChanged();
                        }

                        if (pointActivity.getSelectedAdr().size() < maxpoints && sale_points.size() < maxpoints) {

                            pointActivity.getCheckBoxAddAll().setEnabled(true);
                        }
                        isRefresh = false;
                    }
                }
                // At or above the limit, a refresh lets onBindViewHolder disable every unchecked
                // box, and "add all" is turned off. Both are skipped while binding, but isRefresh
                // is still set.
                if (pointActivity.getSelectedAdr().size() >= maxpoints) {
                    if (!onBind) {
                        notifyDataSetChanged();
                        if ((pointActivity.getSelectedAdr().size() >= maxpoints) && (sale_points.size() > maxpoints) || pointActivity.getSelectedAdr().size() >= maxpoints) {

                            pointActivity.getCheckBoxAddAll().setEnabled(false);
                        }
                    }
                    isRefresh = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Opens the map with visit start turned off and the route's points shown, passing this
        // row's point as POS_ID.
        holder.tt_map_indicator.setOnClickListener(v -> {
            try {
                Intent intent;
                intent = new Intent(RenbevioContext.getInstance().getContext(), MapsActivity.class);
                intent.putExtra(MapsActivity.ALLOW_START_VISIT, false);
                intent.putExtra(MapsActivity.SHOW_ALL_POINT_FROM_ROUTE, true);
                intent.putExtra(MapsActivity.POS_ID, getAddress(viewType));
                RenbevioContext.getInstance().getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The onBind flag brackets setChecked, so the listener it fires does not call
        // notifyDataSetChanged.
        onBind = true;
        holder.checkBox.setChecked(sale_points.get(position).isSelected());
        onBind = false;
        if (!sale_points.get(position).isSelected()) {
            // Unselected boxes are disabled once the selection count reaches maxpoints
            // or more.
            if (pointActivity.getSelectedAdr().size() >= maxpoints) {
                holder.checkBox.setEnabled(false);
            } else {
                holder.checkBox.setEnabled(true);
            }
        } else {
            // Selected boxes always stay enabled, so a point can still be removed at the limit.
            holder.checkBox.setEnabled(true);
        }

    }

    /**
     * Set when the limit is reached, and cleared by the first uncheck that follows.
     */
    private boolean isRefresh = false;

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position, and the texts and listeners set at creation stay correct.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return sale_points.size();
    }

    private PointsOfSale getAddress(int index) {
        return sale_points.get(index);
    }

    public List<PointsOfSale> getAddresses() {
        return sale_points;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged.
     */
    public void setAddresses(List<PointsOfSale> list) {
        this.sale_points = list;
    }


    /**
     * Holds the row views looked up from route_item_add.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout_clicker;
        final TextView nameClient;
        final TextView address;
        final TextView tt_RecTime;
        final TextView tt_attributes;
        final TextView number;
        final ImageView tt_map_indicator;
        final CheckBox checkBox;


        MyViewHolder(View itemView) {
            super(itemView);
            this.layout_clicker = itemView.findViewById(R.id.tt_layout_clicker);
            this.tt_attributes = itemView.findViewById(R.id.tt_attributes);
            this.tt_RecTime = itemView.findViewById(R.id.tt_RecTime);
            this.nameClient = itemView.findViewById(R.id.tt_client);
            this.address = itemView.findViewById(R.id.tt_adress);
            this.number = itemView.findViewById(R.id.tt_number);
            this.tt_map_indicator = itemView.findViewById(R.id.tt_map_indicator);
            this.checkBox = itemView.findViewById(R.id.checkBoxAddAs);

        }
    }


}
