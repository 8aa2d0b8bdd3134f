package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.MapsActivity;
import renbevio.app.com.renbevio.main.activities.PointsMenuInfoActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.fragments.StepsFragment;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.AttributesForMK;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Clients;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Twins;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.VisitTypes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.communication.SyncAdditionalPoints;
import renbevio.app.com.renbevio.main.communication.sync2.RouteUtils;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.dialogs.SelectVisitTypeDialog;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Lists route points with their order, times and sync state. Taps start visits, sync added points,
 * toggle points for mode 3 sync, or delete unsynced points. The volatile clicked flag is shared by
 * all rows.
 */
public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.MyPointHolder> {

    private final LayoutInflater inflater;
    private final TextView tvCounter;
    private final String textSer;
    private List<PointsOfSale> pointsOfSales;
    private volatile boolean clicked = false;
    private final boolean addClientsToName;
    private boolean enabledWorkWithoutSync = false;
    private int viewTypeOffset = 0;

    public RouteAdapter(Context c, LinkedList<PointsOfSale> pointsOfSales, TextView _tvCounter, String _textSer, boolean enabledWorkWithoutSync) {
        inflater = LayoutInflater.from(c);
        tvCounter = _tvCounter;
        textSer = _textSer;
        // The preference is read once. A change takes effect only for a new adapter.
        addClientsToName = PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext()).getBoolean(RenbevioContext.getInstance().getContext().getString(R.string.preference_key_show_clients_tt), false);
        this.pointsOfSales = pointsOfSales;
        this.enabledWorkWithoutSync = enabledWorkWithoutSync;
    }

    @Override
    public MyPointHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.route_item_new, parent, false);
        return new MyPointHolder(view);
    }

    @Override
    public void onBindViewHolder(MyPointHolder holder, final int position) {

        final PointsOfSale point = pointsOfSales.get(position);
        // Binding writes these defaults back into the point. An empty or "00:00:00" departure or
        // arrival takes the recommended end or start time, so the list and later screens see the
        // filled value.
        if (point.getDepartureTime().equals("") || point.getDepartureTime().equals("00:00:00")) {
            point.setDepartureTime(point.getRecTimeEnd());
        }
        if (point.getArrivalTime().equals("") || point.getArrivalTime().equals("00:00:00")) {
            point.setArrivalTime(point.getRecTimeBeg());
        }
        // A time on point of 0 or 15 is treated as unset and replaced by getTimeInTT.
        if (point.getTimeOnPoint() == 0 || point.getTimeOnPoint() == 15) {
            point.setTimeOnPoint(point.getTimeInTT());
        }

        if (addClientsToName) {
            List<Clients> clientsList = Clients.getAllClientsByTTExt(point.getExtID());
            // Only the first client is shown. For a point named "P" with client "C", the text
            // becomes "P <client_route> C)", with the resource text in place of the brackets.
            String clStr = clientsList.size() > 0 ? " " + inflater.getContext().getString(R.string.client_route) + " " + clientsList.get(0).getName() + ")" : "";
            holder.nameClient.setText(String.format("%s%s", point.getName(), clStr));
        } else {
            holder.nameClient.setText(point.getName());
        }


        String s = AttributesForMK.getAttribsByPointID(point.getExtID());
        if (TextUtils.isEmpty(s)) {
            holder.tt_attributes.setVisibility(View.GONE);
        } else {
            holder.tt_attributes.setText(s);
        }

        holder.tt_RecTime.setText(String.format(inflater.getContext().getString(R.string.timer_or_route), point.getArrivalTime(), point.getDepartureTime(), point.getTimeOnPoint()));

        String address;
        // The street address is used when set. Otherwise the four parts are joined with ", ", so
        // four empty parts give ", , , ".
        if (point.getStreetAddress().equals(""))
            address = point.getAddress_1() + ", " + point.getAddress_2() + ", " + point.getAddress_3() + ", " + point.getAddress_4();
        else
            address = point.getStreetAddress();

        holder.address.setText(address);
        // Numbering is 1-based: position 0 shows "1". Visited and unsynced rows clear this text
        // later in the binding.
        holder.number.setText(String.valueOf(position + 1));
        final String finalAddress = address;
        holder.layout_clicker.setOnClickListener(v -> {
            if (LocalSettings.getTypeVersion() == 1 && enabledWorkWithoutSync) {
                //в оффлайн версии возможность создавать только разовые заказы
                if (Twins.getDefaultTWIN(point.getExtID()) != null) {
                    Visits tempVisit = new Visits(point, 0, true);
                    RenbevioContext.getInstance().setTemp_visit(tempVisit);
                    RenbevioContext.getInstance().setTemp_address(point);

                    Intent intent = new Intent(App.getCurrentActivity(), OrderDocActivity.class);
                    intent.putExtra("TempOrder", true);
                    RenbevioContext.getInstance().getContext().startActivity(intent);
                } else {
                    CustomDialog.show(App.getCurrentActivity(), App.getCurrentActivity().getString(R.string.doc_sale_error_twin), App.getCurrentActivity().getString(R.string.doc_sale_error_twin_text));
                }
            } else {
                // The guard stops a double tap from opening two dialogs. Every path that opens no
                // dialog clears it at once. showStartVisit, showObligatoryWarning and
                // syncAddPoints clear it only when their dialog closes.
                if (!clicked) {
                    clicked = true;
                    try {
                        if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.ROUTE) {
                            if (!SalerRoutes.isTTVisited(point.getExtID(), point.getIdInRoute())) {
                                // Points not yet synced cannot start a visit. A tap offers to sync
                                // them instead.
                                if (point.getSync() == 1) {
                                    if (LocalSettings.isEnableObligatiryRoute()) {
                                        // With an obligatory route, a point other than the first
                                        // can be started only after the previous one in list order
                                        // is visited. The first point is always allowed.
                                        if (position != 0) {
                                            if (SalerRoutes.isTTVisited(getAddress(position - 1).getExtID(), getAddress(position - 1).getIdInRoute())) {
                                                showStartVisit(point.getName() + ", " + finalAddress, point.getIdInRoute(), point.getExtID());
                                            } else showObligatoryWarning();
                                        } else {
                                            showStartVisit(point.getName() + ", " + finalAddress, point.getIdInRoute(), point.getExtID());
                                        }
                                    } else showStartVisit(point.getName() + ", " + finalAddress, point.getIdInRoute(), point.getExtID());
                                } else {
                                    // The guard must be cleared before this call, because
                                    // syncAddPoints does nothing while clicked is true.
                                    clicked = false;
                                    syncAddPoints(point);
                                }
                            } else clicked = false;
                        } else {
                            clicked = false;
                            notifyItemChanged(position);
                            Intent intent = new Intent(RenbevioContext.getInstance().getContext(), PointsMenuInfoActivity.class);
                            intent.putExtra("PointOfSaleItem", point);
                            intent.putExtra("OrderActive", false);
                            RenbevioContext.getInstance().getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        holder.tt_map_indicator.setOnClickListener(v -> {
            try {
                // A tap on the map icon also clears the guard, which frees the list if a dialog
                // path left it set.
                clicked = false;
                Intent intent = new Intent(RenbevioContext.getInstance().getContext(), MapsActivity.class);
                intent.putExtra(MapsActivity.ALLOW_START_VISIT, true);
                intent.putExtra(MapsActivity.POS_ID, pointsOfSales.get(position));
                RenbevioContext.getInstance().getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // A visited point shows a done mark instead of its number.
        if (SalerRoutes.isTTVisited(getAddress(position).getExtID(), point.getIdInRoute())) {
            holder.number.setText("");
            holder.number.setBackgroundResource(R.drawable.ic_done_white_32dp_1x);
            holder.number2.setBackgroundResource(R.drawable.ic_done_white_32dp_1x);
            holder.tt_map_indicator.setImageResource(R.drawable.ic_gps1);
            holder.number.setBackgroundResource(R.drawable.counter_bg_done);
        }

        if (pointsOfSales.size() - 1 == position) {// если последний скрываем линию ниже
            holder.line_bot.setVisibility(View.GONE);
        }
        if (position == 0) { //  если первый скрываем линию выше
            holder.line_top.setVisibility(View.GONE);
        }

        if (point.getSync() == 0) {

            holder.number.setText("");
            // In mode 3, taps on an unsynced row's number, lines and number area toggle it for
            // sync. In other modes, the number badges offer to delete it from the route.
            if (LocalSettings.getModeOfRoute() == 3) {
                if (point.isAddRoute3()) {
                    holder.number2.setBackgroundResource(R.drawable.ic_cached_white_24dp);
                    holder.number.setBackgroundResource(R.drawable.counter_select_3);
                } else {
                    holder.number2.setBackgroundResource(R.drawable.ic_cached_purpl_24dp);
                    holder.number.setBackgroundResource(R.drawable.bg_no_sync_point);
                }
                setclickCheck(holder.number, position, point);
                setclickCheck(holder.number2, position, point);
                setclickCheck(holder.line_bot, position, point);
                setclickCheck(holder.line_top, position, point);
                setclickCheck(holder.tt_numberRelativ, position, point);
            } else {
                holder.number2.setBackgroundResource(R.drawable.ic_action_route_nosync);
                holder.number.setBackgroundResource(R.drawable.bg_no_sync_point);
                setListenerDeletePointDlg(holder.number, point);
                setListenerDeletePointDlg(holder.number2, point);
            }
        }
        holder.itemView.setTag(point);

        // In the work-without-sync mode the number, divider and time block are hidden. Both
        // branches set visibility, so it is right whatever the view's earlier state.
        if (enabledWorkWithoutSync) {
            holder.tt_numberRelativ.setVisibility(View.GONE);
            holder.vDivider.setVisibility(View.GONE);
            holder.lloRecTime.setVisibility(View.GONE);
        } else {
            holder.tt_numberRelativ.setVisibility(View.VISIBLE);
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.lloRecTime.setVisibility(View.VISIBLE);
        }
    }

    private void setclickCheck(View view, final int position, final PointsOfSale point) {
        view.setOnClickListener(v -> {
            try {
                if (point.isAddRoute3()) {
                    point.setAddRoute3(false);
                    notifyItemChanged(position);
                } else {
                    // At most 5 points can be marked. The sixth tap shows a toast, while tapping a
                    // marked point always unmarks it.
                    if (getSelectedPoints() < 5) {
                        point.setAddRoute3(true);
                        notifyItemChanged(position);
                    } else
                        Toast.makeText(RenbevioContext.getInstance().getContext(), RenbevioContext.getInstance().getContext().getString(R.string.points_over_toast), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private int getSelectedPoints() {
        int count = 0;
        for (int i = 0; i < pointsOfSales.size(); i++) {
            if (pointsOfSales.get(i).isAddRoute3()) {
                count ++;
            }
        }
        return count;
    }

    /**
     * Asks to sync added route points. The list sent comes from SalerRoutes, or in mode 3 from the
     * points marked in this list.
     */
    private void syncAddPoints(final PointsOfSale selectedPoint) {
        if (!clicked) {
            clicked = true;
            final int selectedPoints = getSelectedPoints();
            final MaterialDialog materialDialog = new MaterialDialog(RenbevioContext.getInstance().getContext());
            materialDialog.setTitle(RenbevioContext.getInstance().getContext().getString(R.string.sss));
            materialDialog.setMessage(RenbevioContext.getInstance().getContext().getString(R.string.sync_by_unvisited));
            // Later setMessage calls replace earlier ones. In mode 3 the text is the selection
            // prompt, or, with nothing selected, a question naming the tapped point.
            if (LocalSettings.getModeOfRoute() == 3) {
                materialDialog.setMessage(RenbevioContext.getInstance().getContext().getString(R.string.select_points_sync));
            }
            if (LocalSettings.getModeOfRoute() == 3 && selectedPoints == 0) {
                materialDialog.setMessage(RenbevioContext.getInstance().getContext().getString(R.string.get_data_point) + " " + selectedPoint.getName() + "?");
            }
            materialDialog.setPositiveButton(RenbevioContext.getInstance().getContext().getString(R.string.dialog_base_yes), v -> {
                try {
                    // In mode 3 with nothing selected, Yes marks the tapped point. The loop below
                    // then sends at least that point.
                    if (selectedPoints == 0 && LocalSettings.getModeOfRoute() == 3 && selectedPoint != null) {
                        selectedPoint.setAddRoute3(true);
                    }
                    ArrayList<String> pointsToAdd = SalerRoutes.getAllAddedPointsRouteIds();
                    // This gate checks the list from SalerRoutes, before mode 3 replaces it with
                    // the selected points. In mode 3, an empty route list still ends with the
                    // no-unvisited toast, even if points are selected.
                    if (pointsToAdd.size() > 0) {
                        materialDialog.dismiss();
                        // This cancels pending requests only when the context is a StartActivity.
                        // Any failure here is ignored so the sync can still start.
                        try {
                            ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().cancelAllRequests();
                        } catch (Exception e) {
                        }
                        ArrayList<String> extIDs = new ArrayList<>();
                        if (LocalSettings.getModeOfRoute() == 3) {
                            for (int i = 0; i < pointsOfSales.size(); i++) {
                                if (pointsOfSales.get(i).isAddRoute3()) {
                                    // A point can appear more than once in the route, so ext IDs
                                    // are deduplicated before syncing.
                                    if (!extIDs.contains(pointsOfSales.get(i).getExtID())) {
                                        extIDs.add(pointsOfSales.get(i).getExtID());
                                    }
                                }
                            }
                            pointsToAdd = extIDs;
                        }
                        if (Api.isOnline(RenbevioContext.getInstance().getContext())) {
                            SyncAdditionalPoints cc = new SyncAdditionalPoints(pointsToAdd);
                            cc.execute();
                        } else
                            Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                    } else {
                        materialDialog.dismiss();
                        Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.no_unvisited_points, Toast.LENGTH_LONG).show();
                    }
                    clicked = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            materialDialog.setNegativeButton(RenbevioContext.getInstance().getContext().getString(R.string.dialog_base_cancel), view -> {
                materialDialog.dismiss();
                clicked = false;
            });
            materialDialog.show();
            materialDialog.getmAlertDialog().setCancelable(false);
        }
    }

    private void showObligatoryWarning() {
        final MaterialDialog materialDialog = new MaterialDialog(RenbevioContext.getInstance().getContext());
        materialDialog.setTitle(RenbevioContext.getInstance().getContext().getString(R.string.error));
        materialDialog.setMessage(RenbevioContext.getInstance().getContext().getString(R.string.need_s_route));
        materialDialog.setPositiveButton(RenbevioContext.getInstance().getContext().getResources().getString(R.string.dialog_base_ok), view -> {
            try {
                clicked = false;
                materialDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        materialDialog.show();
        materialDialog.getmAlertDialog().setCancelable(false);
    }

    private void setListenerDeletePointDlg(View view, final PointsOfSale point) {
        view.setOnClickListener(v -> {
            final MaterialDialog materialDialog = new MaterialDialog(RenbevioContext.getInstance().getContext());
            materialDialog.setTitle(RenbevioContext.getInstance().getContext().getString(R.string.dialog_base_warning));
            materialDialog.setMessage(RenbevioContext.getInstance().getContext().getString(R.string.delete_points) + point.getName() + RenbevioContext.getInstance().getContext().getString(R.string.dellele_prom_r));
            materialDialog.setPositiveButton(RenbevioContext.getInstance().getContext().getResources().getString(R.string.dialog_base_ok), view1 -> {
                try {
                    if (SalerRoutes.deletePointFromRoute(point.getExtID(), point.getIdInRoute())) {
                        // The adapter's list is cleared and refilled in place. It is the list
                        // passed to the constructor and returned by getPointsOfSales, so callers
                        // see the change. It reloads the search results when textSer is set,
                        // otherwise the full route.
                        viewTypeOffset += pointsOfSales.size();
                        pointsOfSales.clear();
                        if (textSer != null) {
                            pointsOfSales.addAll(PointsOfSale.getAllPointsFind(textSer, enabledWorkWithoutSync, null));
                        } else {
                            pointsOfSales.addAll(PointsOfSale.fillDataRoute(null, enabledWorkWithoutSync, 0));
                        }
                        Toast.makeText(RenbevioContext.getInstance().getContext(), RenbevioContext.getInstance().getContext().getString(R.string.point_delete_from_route), Toast.LENGTH_LONG).show();
                        notifyDataSetChanged();
                        tvCounter.setText(String.valueOf(pointsOfSales.size()));
                    }
                    // The dialog closes even when deletePointFromRoute returns false.
                    materialDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            materialDialog.setNegativeButton(RenbevioContext.getInstance().getContext().getResources().getString(R.string.dialog_base_cancel), view12 -> materialDialog.dismiss());
            materialDialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return pointsOfSales.size();
    }

    private PointsOfSale getAddress(int position) {
        return pointsOfSales.get(position);
    }

    private void showStartVisit(String PointDescription, final int IdInRoute, final String ttID) {
        final MaterialDialog materialDialog = new MaterialDialog(RenbevioContext.getInstance().getContext());
        materialDialog.setTitle(RenbevioContext.getInstance().getContext().getResources().getString(R.string.visit));
        materialDialog.setMessage(RenbevioContext.getInstance().getContext().getResources().getString(R.string.visit_start_visit_confirm_prepare) + " " + PointDescription + "?");
        materialDialog.setNegativeButton(RenbevioContext.getInstance().getContext().getResources().getString(R.string.dialog_base_cancel), view -> {
            try {
                clicked = false;
                materialDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        materialDialog.setPositiveButton(RenbevioContext.getInstance().getContext().getResources().getString(R.string.dialog_base_ok), view -> {
            // The guard is cleared before the visit type dialog opens, so cancelling that dialog
            // cannot leave the list blocked.
            clicked = false;
            selectVisitTypeDialog(materialDialog, IdInRoute, ttID);
        });
        materialDialog.show();
        // Making the dialog non-cancelable forces the user to press a button, and both buttons
        // clear clicked. A back press or outside tap would otherwise leave the guard set and block
        // further taps on the list.
        materialDialog.getmAlertDialog().setCancelable(false);
    }

    public void selectVisitTypeDialog(final MaterialDialog dialog, final int IdInRoute, final String ttID) {
        try {
            SelectVisitTypeDialog dialogAskVisitType = new SelectVisitTypeDialog();
            dialogAskVisitType.show(RenbevioContext.getInstance().getContext(), new SelectVisitTypeDialog.VisitTypeSelectListener() {
                @Override
                public void onVisitTypeSelected(final int selectedVisitType, boolean workWithoutSyncEnabled) {
                    try {
                        PointsOfSale pt = new PointsOfSale(ttID, IdInRoute);
                        RenbevioContext.getInstance().setCurrentPointOfSale(pt);
                        LocalSettings.getInstance().setStringSyncPreference("tt_extID", ttID);
                        LocalSettings.getInstance().setStringSyncPreference("id_route", String.valueOf(IdInRoute));
                        // The current point, the persisted tt_extID/id_route and the stage advance
                        // are all set before startVisit, so they stay in place even if it returns
                        // false. The fragment swap, day timer, DayTimerRun flag and queue run
                        // happen only when the visit starts.
                        RenbevioContext.getInstance().moveToNextStage();
                        Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps());
                        if (RenbevioContext.getInstance().startVisit(pt, selectedVisitType)) {
                            QuestItems.questItemsReshuffleForTest14();
                            RenbevioContext.getRenbevioFragmentManager().beginTransaction().replace(R.id.container_body, new StepsFragment(), "FRAGMENT_STEPS").commitAllowingStateLoss();
                            RenbevioContext.getInstance().setPanelByStage();
                            ((StartActivity) RenbevioContext.getInstance().getContext()).initDayTimer();
                            PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext()).edit().putBoolean("DayTimerRun", true).apply();
                            if (Api.isOnline(RenbevioContext.getInstance().getContext())) {
                                // The Handler takes the looper of the calling thread, here the UI
                                // thread of the click. The queue runs 4000 ms later, and only if
                                // the device was online when the visit started.
                                Handler handler = new Handler();
                                handler.postDelayed(() -> {
                                    RouteUtils.runQueueGettingPA((StartActivity) RenbevioContext.getInstance().getContext());
                                }, 4000);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                }
            }, false, new PointsOfSale(ttID, IdInRoute));
            // The zero-types error is shown after the type dialog, so it appears on top of it.
            if (VisitTypes.getVisitTypeCount() == 0) {
                CustomDialog.show(RenbevioContext.getInstance().getContext(), RenbevioContext.getInstance().getContext().getString(R.string.error_creating_visit), RenbevioContext.getInstance().getContext().getString(R.string.no_visit_types));
            }
            // The confirmation dialog closes only after the type dialog has been shown.
            if (dialog != null) dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<PointsOfSale> getPointsOfSales() {
        return pointsOfSales;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        // A deletion moves every position to a new type, so no holder bound before it is reused.
        // Binding relies on this: it hides views (attributes, top and bottom lines) and sets the
        // visited and unsynced backgrounds without resetting them for other rows. If this returns
        // a shared type, recycled rows would keep those states.
        return position + viewTypeOffset;
    }

    static class MyPointHolder extends RecyclerView.ViewHolder {

        final TextView nameClient;
        final TextView tt_attributes;
        final TextView address;
        final View line_top;
        final View line_bot;
        final TextView tt_RecTime;
        final TextView number;
        final TextView number2;
        final ImageView tt_map_indicator;
        final LinearLayout layout_clicker;
        final RelativeLayout tt_numberRelativ;
        final View vDivider;
        final View lloRecTime;

        private MyPointHolder(View view) {
            super(view);
            layout_clicker = (LinearLayout) view.findViewById(R.id.tt_layout_clicker);
            nameClient = (TextView) view.findViewById(R.id.tt_client);
            tt_attributes = (TextView) view.findViewById(R.id.tt_attributes);
            address = (TextView) view.findViewById(R.id.tt_adress);
            line_top = view.findViewById(R.id.line_1_steps);
            line_bot = view.findViewById(R.id.line_2_steps);
            tt_RecTime = (TextView) view.findViewById(R.id.tt_RecTime);
            number = (TextView) view.findViewById(R.id.tt_number);
            number2 = (TextView) view.findViewById(R.id.tt_number2);
            tt_map_indicator = (ImageView) view.findViewById(R.id.tt_map_indicator);
            tt_numberRelativ = (RelativeLayout) view.findViewById(R.id.tt_numberRelativ);
            vDivider = view.findViewById(R.id.vDivider);
            lloRecTime = view.findViewById(R.id.lloRecTime);
        }
    }

}
