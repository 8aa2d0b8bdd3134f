/*
 * Lists points of sale in a RecyclerView. Each row shows the address, the client name, the last
 * visit and last order dates, the point's contacts and a checkbox that adds the point to the
 * activity's selected list or removes it. Since getItemViewType returns the position, each row
 * gets its own holder. onCreateViewHolder fills that holder and wires its listeners once.
 * onBindViewHolder only syncs the checkbox and disables it once the selection reaches max_points.
 * The selection list lives in the activity, and the activity's floating button is enabled only
 * while that list is non-empty.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.MapsActivity;
import renbevio.app.com.renbevio.main.activities.SalesPointsByOrderActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.ui.widgets.ListViewFullHeight;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.LinkedList;
import java.util.List;

public class PointsOfSaleByOrderAdapter extends RecyclerView.Adapter<PointsOfSaleByOrderAdapter.PointHolder> {
    private final SalesPointsByOrderActivity pointActivity;
    private final LayoutInflater inflater;
    /**
     * How many more points may still be selected: the route limit minus the points already added,
     * taken once in the constructor. For example, a limit of 10 with 3 already added leaves 7.
     */
    private int max_points;
    /**
     * Set when the selection reaches the limit, so the next uncheck does one full refresh that
     * re-enables the disabled checkboxes, and is then cleared.
     */
    private boolean isRefresh = false;
    private List<PointsOfSale> sale_points;
    /**
     * True only while onBindViewHolder sets the checkbox, because that setChecked fires the
     * listener below, which must not call notifyDataSetChanged in the middle of binding.
     */
    private boolean onBind;

    public PointsOfSaleByOrderAdapter(SalesPointsByOrderActivity activity, LinkedList<PointsOfSale> points) {
        inflater = LayoutInflater.from(activity);
        this.pointActivity = activity;
        this.sale_points = points;
        max_points = Constants.MAX_COUNT_POINT_ADD_TO_ROUTE - SalerRoutes.getAddPointsCount();
    }

    // viewType is the item position (see getItemViewType)
    @NonNull
    @Override
    public PointHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.route_item_by_order, parent, false);
        final PointHolder pointHolder = new PointHolder(view);
        PointsOfSale p = sale_points.get(viewType);
        // When the street address is empty, the four address parts are joined with ", " instead.
        // getStreetAddress must not return null, or equals throws.
        pointHolder.address.setText((p.getStreetAddress().equals("") ? p.getAddress_1() + ", " + p.getAddress_2() + ", " + p.getAddress_3() + ", " + p.getAddress_4() : p.getStreetAddress()));
        pointHolder.nameClient.setText(p.getName());
        // With no date, the whole label row is hidden, not just the value; the same pattern
        // applies to the last order date below.
        if (!TextUtils.isEmpty(p.getLastVisitDate()))
            pointHolder.tt_last_visit.setText(Convert.getFormatedForLastOrder(p.getLastVisitDate()));
        else
            pointHolder.tt_last_visit_l.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(p.getLastOrderDate())) {
            pointHolder.tt_last_order.setText(Convert.getFormatedForLastOrder(p.getLastOrderDate()));
        } else
            pointHolder.tt_last_order_l.setVisibility(View.GONE);
        // Contacts are looked up by the point's external id and shown in a full-height nested list
        // with no dividers and no scrollbar.
        Contacts.ContactsList contactsByPoint = Contacts.getContactsByPointId(p.getExtID());
        ContactsAdapter adapter = new ContactsAdapter(contactsByPoint, pointActivity);
        pointHolder.listViewClients.setDividerHeight(0);
        pointHolder.listViewClients.setVerticalScrollBarEnabled(false);
        pointHolder.listViewClients.setAdapter(adapter);
        pointHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            try {
                if (isChecked) {
                    // The contains check stops a point from being added twice when the listener
                    // fires again for a row that is already checked.
                    if (!pointActivity.getSelectedAdr().contains(sale_points.get(viewType))) {
                        pointActivity.getSelectedAdr().add(sale_points.get(viewType));
                        sale_points.get(viewType).setSelected(true);
                    }
                } else {
                    // Unchecking clears the model flag and removes the point from the shared
                    // selection. If the limit had been reached, one refresh re-enables the other
                    // rows.
                    sale_points.get(viewType).setSelected(false);
                    pointHolder.checkBox.setChecked(false);
                    pointActivity.getSelectedAdr().remove(sale_points.get(viewType));
                    if (isRefresh) {
                        if (!onBind)
                            notifyDataSetChanged();
                        isRefresh = false;
                    }
                }
                // Reaching the limit refreshes every row so onBindViewHolder can disable the
                // unchecked ones. With max_points 7, checking the seventh point disables all
                // unchecked rows.
                if (pointActivity.getSelectedAdr().size() >= max_points) {
                    if (!onBind)
                        notifyDataSetChanged();
                    isRefresh = true;
                }
                // The activity's floating button follows the selection, enabled only while at
                // least one point is selected.
                if (pointActivity.getSelectedAdr().isEmpty())
                    pointActivity.getFab().setEnabled(false);
                else
                    pointActivity.getFab().setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Opens the map for this one point, with starting a visit and showing the whole route both
        // turned off.
        pointHolder.tt_map_indicator.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(pointActivity, MapsActivity.class);
                intent.putExtra(MapsActivity.ALLOW_START_VISIT, false);
                intent.putExtra(MapsActivity.SHOW_ALL_POINT_FROM_ROUTE, false);
                intent.putExtra(MapsActivity.POS_ID, getAddress(viewType));
                intent.putExtra(MapsActivity.SEL_FROM_ORDER, true);
                pointActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return pointHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PointHolder holder, int position) {
        onBind = true;
        // Restores the checkbox from the model's selected flag; onBind stays true around this call
        // so the listener it triggers skips notifyDataSetChanged.
        holder.checkBox.setChecked(sale_points.get(position).isSelected());
        onBind = false;
        // An unselected row is disabled only when the count equals max_points exactly. Selected
        // rows stay enabled so they can still be unchecked.
        if (!sale_points.get(position).isSelected() && pointActivity.getSelectedAdr().size() == max_points) {
            holder.checkBox.setEnabled(false);
        } else holder.checkBox.setEnabled(true);
    }

    @Override
    public int getItemCount() {
        return sale_points.size();
    }

    private PointsOfSale getAddress(int position) {
        return sale_points.get(position);
    }

    /**
     * Returns the same list the adapter displays, not a copy.
     */
    public List<PointsOfSale> getPoints() {
        return sale_points;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is never reused for another row and
        // the data set in onCreateViewHolder stays with its row.
        return position;
    }

    static class PointHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView address;
        final TextView tt_last_order;
        final TextView tt_last_visit;
        final TextView nameClient;
        final ImageView tt_map_indicator;
        final CheckBox checkBox;
        final LinearLayout layout_clicker;
        final ListViewFullHeight listViewClients;
        final LinearLayout tt_last_visit_l;
        final LinearLayout tt_last_order_l;


        PointHolder(View view) {
            super(view);
            layout_clicker = view.findViewById(R.id.tt_layout_clicker);
            tt_last_order = view.findViewById(R.id.tt_last_order);
            nameClient = view.findViewById(R.id.tt_client);
            address = view.findViewById(R.id.tt_adress);
            number = view.findViewById(R.id.tt_number);
            tt_map_indicator = view.findViewById(R.id.tt_map_indicator);
            checkBox = view.findViewById(R.id.checkBoxAddAs);
            listViewClients = view.findViewById(R.id.listViewClients);
            tt_last_visit = view.findViewById(R.id.tt_last_visit);
            tt_last_visit_l = view.findViewById(R.id.tt_last_visit_l);
            tt_last_order_l = view.findViewById(R.id.tt_last_order_l);
        }
    }
}
