/*
 * Shows the day's route of points of sale in a RecyclerView, with a floating action menu for
 * finishing the route, adding points by hand or from a map, syncing added points and building a
 * route by location. The list is filled off the main thread. LoadDataRouteTask or a search thread
 * replaces the shared adapter field, then main-thread code attaches it and updates the counter;
 * for searches the Handler made in onCreate does this. Route stage state lives in the
 * RenbevioContext singleton. Finishing marks the current stage done, switches to the finish-day
 * stage, clears the back stack and starts LoadActivity for upload. EventBus registration lasts
 * only from onStart to onStop, so a sticky visit event posted while stopped is delivered on the
 * next start.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.pnikosis.materialishprogress.ProgressWheel;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.FragmentRouteBinding;
import renbevio.app.com.renbevio.main.activities.AddPointActivity;
import renbevio.app.com.renbevio.main.activities.PointsMapActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.fragments.interfaces.FragmentEventHandler;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.adapters.RouteAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindings;
import renbevio.app.com.renbevio.main.communication.BuildRouteSalesPoints;
import renbevio.app.com.renbevio.main.communication.SyncAdditionalPoints;
import renbevio.app.com.renbevio.main.events.StartVisitEvent;
import renbevio.app.com.renbevio.main.gps.GPSHelper;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Back presses and touches reach this fragment through the FragmentEventHandler methods. View
 * fields are filled in initBindings, which onCreateView calls before any listener or task uses
 * them.
 */
public class RouteFragment extends Fragment implements SearchView.OnQueryTextListener, FragmentEventHandler, InitBindings {

    /**
     * Taken from the binding in initBindings and null until onCreateView has run.
     */
    RecyclerView recyclerViewTT;
    ProgressWheel progressWheel;
    FloatingActionMenu routeMenuFinger;
    FloatingActionButton fbFinishRoute, fbAddPoint, sync_additional_points, add_point_from_map, build_route_by_location;
    TextView counter;
    /**
     * Never updated in place: each load or search builds a new adapter on a background thread and
     * stores it here. The main thread then attaches it, and the sync dialog and visit events read
     * it.
     */
    private RouteAdapter adapter;
    private FragmentRouteBinding binding;
    /**
     * Main-thread handler that attaches the adapter a search thread has just built.
     */
    private Handler handler;
    /**
     * One progress dialog shared by both search callbacks; it is created on first use, shown again
     * on later searches and cancelled by the handler.
     */
    private ProgressDialog pd;
    /**
     * Read once in onCreate. When true it hides the add and sync buttons and relabels the finish
     * button, and it is passed to every data query and adapter.
     */
    private boolean enabledWorkWithoutSync = false;
    /**
     * Built lazily by showDialogBuildRoute and set back to null on dismiss, so the next call
     * builds a fresh dialog.
     */
    private MaterialDialog optimalRouteDialog;
    /**
     * Holds the latest route builder so the dialog's cancel button can stop its location search.
     */
    private BuildRouteSalesPoints buildRouteSalesPoints;

    /**
     * Reads the work-without-sync flag, may close the day at once, and then creates the handler
     * that the search callbacks depend on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The flag is read only when the shared context exists; otherwise it keeps its default
            // of false.
            if (RenbevioContext.getInstance().getContext() != null) {
                enabledWorkWithoutSync = SharedStorage.getBoolean(RenbevioContext.getInstance().getContext(), "enabled_work_without_sync", false);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        // When the step code is 2 and at least one point is reported by isHavePointsOfYest, the
        // day is closed right away with the same sequence as a confirmed finishRoute.
        if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.ROUTE && PointsOfSale.isHavePointsOfYest() >= 1) {

            // Order matters: the stage is marked done while getCodeOfSteps still returns the route
            // code, and only then is the step code switched to the finish-day stage.
            try {
                Stages.markStageDone(RenbevioContext.getInstance().getCodeOfSteps());
                RenbevioContext.getInstance().setCodeOfSteps(Constants.FINISH_DAY);
                Stages.markStageProgress(Constants.FINISH_DAY);
                // Runs after the step code changes, so the panel is built for the finish-day
                // stage.
                RenbevioContext.getInstance().setPanelByStage();

                try {
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry. This
                    // pop has its own catch, so a failure here does not stop LoadActivity from
                    // starting.
                    RenbevioContext.getRenbevioFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }

                Intent intent = new Intent(getActivity(), LoadActivity.class);
                intent.putExtra("load_activity_upload", 1);
                // Started through the activity, so the result goes to the activity's
                // onActivityResult rather than to this fragment.
                getActivity().startActivityForResult(intent, StartActivity.REQUEST_LOAD_ACTIVITY);
                ((StartActivity) RenbevioContext.getInstance().getContext()).stopDayTimer();
                // The day timer is stopped on the line above, so the text stored under
                // DayTimeForShow is the frozen finish time. apply writes it asynchronously, while
                // finishRoute uses commit, which writes synchronously.
                PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext()).edit().putString("DayTimeForShow", ((StartActivity) RenbevioContext.getInstance().getContext()).getTvDayTimer().getText().toString()).apply();

            } catch (Exception ignore) {
                ignore.printStackTrace();
            }

        }
        // Handles any message on the main thread. It clears the list's child views, swaps in the
        // adapter the search thread built, refreshes the count and closes the progress dialog.
        // Returning false lets the Handler's own handleMessage run as well.
        handler = new Handler(msg -> {
            recyclerViewTT.removeAllViews();
            recyclerViewTT.setAdapter(adapter);
            counter.setText(String.valueOf(adapter.getItemCount()));

            if (pd != null && pd.isShowing()) {
                pd.cancel();
            }

            return false;
        });
    }

    /**
     * The empty body writes nothing to outState, not even the superclass's state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Inflates the binding and binds the views, then starts the background route load and wires
     * the action menu. The add and sync buttons are shown only when the settings enable them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRouteBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        initBindings();

        try {
            // The load is asynchronous, so the list and counter stay empty until onPostExecute;
            // the listener wiring below does not wait for it.
            new LoadDataRouteTask().execute();
            setView();

            fbFinishRoute.setOnClickListener(v -> {
                // The button acts only while the step code is still the route stage, so taps after
                // the day is finished do nothing.
                if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.ROUTE) {
                    finishRoute();
                }
            });

            if (LocalSettings.isEnableAddButton()) {
                fbAddPoint.setVisibility(View.VISIBLE);
                fbAddPoint.setOnClickListener(v -> {
                    routeMenuFinger.close(true);
                    // Adding stops at five added points. For example, with 4 added the activity
                    // opens; with 5 the add_max_points toast is shown instead.
                    if (SalerRoutes.getAddPointsCount() < 5) {
                        // Request code 1 is shared with the map flow. It is started through the
                        // fragment, unlike the LoadActivity start, so the result is delivered
                        // through this fragment.
                        startActivityForResult(new Intent(getActivity(), AddPointActivity.class), 1);
                    } else {
                        try {
                            Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.add_max_points, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                add_point_from_map.setVisibility(View.VISIBLE);
                add_point_from_map.setOnClickListener(v -> {
                    routeMenuFinger.close(true);
                    try {
                        if (SalerRoutes.getAddPointsCount() < 5) {

                            // This local Handler shadows the field. The checks run 100 ms later,
                            // and getActivity is checked again because the fragment may be
                            // detached by then.
                            final Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                if (getActivity() != null) {
                                    // A nonzero airplane-mode value shows the airplane warning
                                    // first. Only otherwise is GPS checked, and the map opens only
                                    // when both checks pass.
                                    int status = Settings.System.getInt(getActivity().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);

                                    if (status != 0) {
                                        GPSHelper.showAirplaneModeWarning(getActivity());
                                    } else if (!GPSHelper.checkGpsStatus(getActivity())) {
                                        GPSHelper.showSettingsAlert(getActivity());
                                    } else {
                                        startActivityForResult(new Intent(getActivity(), PointsMapActivity.class), 1);
                                    }
                                }
                            }, 100);

                        } else {
                            Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.add_max_points, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });


                sync_additional_points.setVisibility(View.VISIBLE);
                sync_additional_points.setOnClickListener(v -> syncAddPoints());

            }

            // The build-by-location button appears only when the configured maximum of
            // route-building requests is above zero.
            if (LocalSettings.getMaxRequestRouteBuilding() > 0) {
                build_route_by_location.setVisibility(View.VISIBLE);
                build_route_by_location.setOnClickListener(v -> {
                    routeMenuFinger.close(true);
                    startBuildRoute();
                });
            }

            // This runs after the visibility settings above, so work-without-sync mode hides these
            // buttons even when adding is enabled.
            if (enabledWorkWithoutSync) {
                sync_additional_points.setVisibility(View.GONE);
                fbAddPoint.setVisibility(View.GONE);
                add_point_from_map.setVisibility(View.GONE);
                fbFinishRoute.setLabelText(getString(R.string.fin_work));
            }

        } catch (Exception e) {
            // Any failure while wiring is only logged, and the root view is still returned.
            e.printStackTrace();
        }

        return root;
    }

    /**
     * Connects the activity's search menu item to this fragment's query callbacks. It casts the
     * shared context to StartActivity and does nothing if the menu item is missing.
     */
    private void setView() {
        try {
            if (RenbevioContext.getInstance().getContext() != null) {
                MenuItem item = ((StartActivity) RenbevioContext.getInstance().getContext()).getMenu().findItem(R.id.search_point_in_route_frag);
                if (item != null) {
                    SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
                    searchView.setOnQueryTextListener(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation. On yes it runs the same stage transition as the automatic finish in
     * onCreate, but all steps share one catch here: if the pop throws, the LoadActivity start and
     * the day-time save are skipped.
     */
    private void finishRoute() {
        try {
            final renbevio.app.com.renbevio.main.dialogs.MaterialDialog dialog = new renbevio.app.com.renbevio.main.dialogs.MaterialDialog(getActivity());
            dialog.setTitle(getString(R.string.finish));
            dialog.setMessage(getString(R.string.finish_route_fot_today));
            dialog.setPositiveButton(getString(R.string.dialog_base_yes), v -> {
                dialog.dismiss();

                try {
                    Stages.markStageDone(RenbevioContext.getInstance().getCodeOfSteps());
                    RenbevioContext.getInstance().setCodeOfSteps(Constants.FINISH_DAY);
                    Stages.markStageProgress(Constants.FINISH_DAY);
                    RenbevioContext.getInstance().setPanelByStage();
                    RenbevioContext.getRenbevioFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    Intent intent = new Intent(getActivity(), LoadActivity.class);
                    intent.putExtra("load_activity_upload", 1);
                    getActivity().startActivityForResult(intent, StartActivity.REQUEST_LOAD_ACTIVITY);
                    ((StartActivity) RenbevioContext.getInstance().getContext()).stopDayTimer();
                    // commit writes the timer text synchronously before the handler returns.
                    PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext()).edit().putString("DayTimeForShow", ((StartActivity) RenbevioContext.getInstance().getContext()).getTvDayTimer().getText().toString()).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            dialog.setNegativeButton(getString(R.string.dialog_base_cancel), v -> dialog.dismiss());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms, then passes route ids of added points to SyncAdditionalPoints. In route mode 3 the
     * message asks the user to select points, and only points flagged by isAddRoute3 are sent, by
     * their ExtID.
     */
    private void syncAddPoints() {
        final renbevio.app.com.renbevio.main.dialogs.MaterialDialog dialog = new renbevio.app.com.renbevio.main.dialogs.MaterialDialog(getActivity());
        dialog.setTitle(getString(R.string.sss));
        dialog.setMessage(getString(R.string.sync_by_unvisited));

        if (LocalSettings.getModeOfRoute() == 3L) {
            dialog.setMessage(RenbevioContext.getInstance().getContext().getString(R.string.select_points_sync));
        }

        dialog.setPositiveButton(getString(R.string.dialog_base_yes), v -> {
            try {
                // In mode 3 nothing is sent unless at least one adapter item is flagged. With no
                // flagged points the dialog closes and the no_selected_points toast is shown.
                if (LocalSettings.getModeOfRoute() == 3L) {
                    boolean abort = true;
                    for (int i = 0; i < adapter.getPointsOfSales().size(); i++) {
                        if (adapter.getPointsOfSales().get(i).isAddRoute3()) {
                            abort = false;
                        }
                    }

                    if (abort) {
                        dialog.dismiss();
                        Toast.makeText(RenbevioContext.getInstance().getContext(), RenbevioContext.getInstance().getContext().getString(R.string.no_selected_points), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // This list is checked in every mode. If it is empty, the no_unvisited_points
                // toast is shown even in mode 3, and flagged points are not sent.
                ArrayList<String> allAddedPointsRouteIds = SalerRoutes.getAllAddedPointsRouteIds();
                if (allAddedPointsRouteIds.size() > 0) {
                    dialog.dismiss();
                    // Pending requests on the activity's spice manager are cancelled before the
                    // sync starts, and any failure there is ignored.
                    try {
                        ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().cancelAllRequests();
                    } catch (Exception ignore) {
                    }

                    // ExtIDs are collected without duplicates, so two flagged items with the same
                    // ExtID yield one id. In mode 3 this list replaces the added-points list.
                    ArrayList<String> ids = new ArrayList<>();
                    if (LocalSettings.getModeOfRoute() == 3L) {
                        for (int i = 0; i < adapter.getPointsOfSales().size(); i++) {
                            if (adapter.getPointsOfSales().get(i).isAddRoute3() && !ids.contains(adapter.getPointsOfSales().get(i).getExtID())) {
                                ids.add(adapter.getPointsOfSales().get(i).getExtID());
                            }
                        }
                        allAddedPointsRouteIds = ids;
                    }

                    // The dialog is already dismissed, so when there is no connection only a toast
                    // appears and nothing is sent.
                    if (Api.isOnline(RenbevioContext.getInstance().getContext())) {
                        new SyncAdditionalPoints(allAddedPointsRouteIds).execute();
                    } else {
                        Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                    }
                } else {
                    dialog.dismiss();
                    try {
                        Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.no_unvisited_points, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.setNegativeButton(getString(R.string.dialog_base_cancel), v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Shows the shared progress dialog, then on a new thread queries the points matching the text
     * and builds a new adapter with them, which the handler attaches on the main thread. Returning
     * false leaves the SearchView's default submit handling in place.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if ((getActivity() != null)) {
            // The dialog and its custom title are built only on first use. Later calls from either
            // search callback show the same dialog, with the title it was first built with.
            if (pd == null) {
                pd = new ProgressDialog(getActivity());

                TextView textView = new TextView(getActivity());
                textView.setText(R.string.find_in_route);
                pd.setMessage(getString(R.string.route_proc_data));
                textView.setTextSize(20);
                textView.setTextColor(getActivity().getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.color.primary);
                textView.setPadding(25, 23, 20, 25);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                textView.setLayoutParams(params);
                pd.setCustomTitle(textView);
                pd.setCancelable(false);
                pd.show();
            } else {
                pd.show();
            }

            new Thread(() -> {
                // getContext is checked again on the worker thread; if the fragment has detached,
                // no adapter is built and no message is sent.
                if (getContext() != null) {
                    adapter = new RouteAdapter(getContext(), PointsOfSale.getAllPointsFind(query, enabledWorkWithoutSync, null), counter, query, enabledWorkWithoutSync);
                    handler.sendEmptyMessage(0);
                }
            }).start();

        }

        return false;

    }

    /**
     * Acts only when the query becomes empty. It reloads the full route list with the same query
     * LoadDataRouteTask uses, so clearing the search restores every point. Other text does nothing
     * until it is submitted.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (getActivity() != null && newText.equals("")) {
            if (pd == null) {
                pd = new ProgressDialog(getActivity());

                TextView textView = new TextView(getActivity());
                textView.setText(getString(R.string.findind));
                pd.setMessage(getString(R.string.load_data));
                textView.setTextSize(20);
                textView.setTextColor(getActivity().getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.color.primary);
                textView.setPadding(25, 23, 20, 25);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                textView.setLayoutParams(params);
                pd.setCustomTitle(textView);
                pd.setCancelable(false);
                pd.show();
            } else {
                pd.show();
            }

            new Thread(() -> {
                if (getContext() != null) {
                    // Built with no search text, so the counter shows the full route count again.
                    adapter = new RouteAdapter(getContext(), PointsOfSale.fillDataRoute(null, enabledWorkWithoutSync, 0), counter, null, enabledWorkWithoutSync);
                    handler.sendEmptyMessage(0);
                }
            }).start();
        }


        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. Registering here delivers any sticky
        // StartVisitEvent posted while the fragment was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, including sticky events at registration. The event is removed
     * first so it is not delivered again on the next onStart. The adapter then opens the
     * visit-type dialog for the point's route id and ExtID.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStartVisitEvent(StartVisitEvent event) {
        try {
            EventBus.getDefault().removeStickyEvent(event);
            PointsOfSale pos = event.getPos();
            adapter.selectVisitTypeDialog(null, pos.getIdInRoute(), pos.getExtID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes the back press, returning true, only when the action menu is open and closing it.
     * Otherwise it returns false so the caller handles back.
     */
    @Override
    public boolean onBackPressed() {
        if (routeMenuFinger.isOpened()) {
            routeMenuFinger.close(true);
            return true;
        }
        return false;
    }

    /**
     * When the action menu is open and a touch lands outside its visible rectangle, the menu
     * closes and true is returned for that touch. Raw event coordinates are compared with
     * getGlobalVisibleRect.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean retVal = false;
        Rect outRect = new Rect();
        routeMenuFinger.getGlobalVisibleRect(outRect);

        if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY()) && routeMenuFinger.isOpened()) {
            routeMenuFinger.close(true);
            retVal = true;
        }

        return retVal;
    }

    /**
     * Copies view references from the binding into the fields. It must run after inflate and
     * before anything in onCreateView uses a view.
     */
    @Override
    public void initBindings() {
        recyclerViewTT = binding.routeTodayList;
        counter = binding.textPointsCount;

        progressWheel = binding.progressWheel;
        routeMenuFinger = binding.routeMenuFinger;

        fbFinishRoute = binding.finishRoute;
        fbAddPoint = binding.addPointToRoute;
        sync_additional_points = binding.syncAdditionalPoints;
        add_point_from_map = binding.addPointFromMap;
        build_route_by_location = binding.buildRouteByLocation;
    }

    // Поиск оптимального маршрута

    void startBuildRoute() {
        // Each call makes a new builder, replacing the field. Its callbacks drive the shared
        // dialog: progress with cancel while locating or processing, OK plus retry on either
        // error, and OK alone with the builder's message on finish.
        buildRouteSalesPoints = new BuildRouteSalesPoints(getActivity(), new BuildRouteSalesPoints.CallBackListener() {
            @Override
            public void onStartGetGPSLocation() {
                showDialogBuildRoute(getString(R.string.find_gps), true, false);
            }

            @Override
            public void onErrorGetGPSLocation() {
                showDialogBuildRoute(getString(R.string.error_find_gps), false, true);
            }

            @Override
            public void onStartBuildRoute() {
                showDialogBuildRoute(getString(R.string.data_proseccing), true, false);
            }

            @Override
            public void onErrorBuildRoute() {
                showDialogBuildRoute(getString(R.string.error_data_proseccing), false, true);
            }

            @Override
            public void onFinishBuildRoute(String message, boolean success) {
                showDialogBuildRoute(message, false, false);
                if (success) {
                    // The list is reloaded only when building succeeded, so a failed build leaves
                    // the current order shown.
                    new LoadDataRouteTask().execute();
                }
            }
        });

        buildRouteSalesPoints.buildRoute();
    }

    /**
     * Reuses one dialog across builder callbacks, resetting the buttons and message on each call.
     * With progress, only a cancel button shows, which stops the location search and drops the
     * dialog. Otherwise OK dismisses the dialog; with retry, the negative button becomes repeat
     * and calls startBuildRoute, which updates the still-open dialog.
     */
    void showDialogBuildRoute(String message, boolean visibleProgress, boolean visibleRetry) {

        if (optimalRouteDialog == null) {
            optimalRouteDialog = new MaterialDialog.Builder(getActivity())
                    .cancelable(false)
                    .customView(R.layout.layout_dialog_build_route, false)
                    .canceledOnTouchOutside(false)
                    .negativeText(R.string.canx)
                    .positiveText(R.string.ok)
                    .show();
        }

        final MDButton negativeButton = optimalRouteDialog.getActionButton(DialogAction.NEGATIVE);
        final MDButton positiveButton = optimalRouteDialog.getActionButton(DialogAction.POSITIVE);


        if (visibleProgress) {
            positiveButton.setVisibility(View.GONE);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(R.string.canx);
            negativeButton.setOnClickListener(view -> {
                try {
                    buildRouteSalesPoints.cancelFindLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Setting the field to null makes the next showDialogBuildRoute call build a new
                // dialog instead of updating a dismissed one.
                if (optimalRouteDialog != null) {
                    optimalRouteDialog.dismiss();
                    optimalRouteDialog = null;
                }
            });
        } else {
            negativeButton.setVisibility(View.GONE);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(R.string.ok);
            positiveButton.setOnClickListener(view -> {
                if (optimalRouteDialog != null) {
                    optimalRouteDialog.dismiss();
                    optimalRouteDialog = null;
                }
            });


            // After an error the dialog shows both buttons: OK closes it, and repeat starts a new
            // build without closing it.
            if (visibleRetry) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(R.string.repeat);
                negativeButton.setOnClickListener(view -> {
                    startBuildRoute();
                });
            }
        }

        // The progress indicator is visible only while work is running; the message text is
        // replaced on every call.
        View v = optimalRouteDialog.getCustomView();
        if (v != null) {
            if (!visibleProgress) {
                v.findViewById(R.id.progress).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.progress).setVisibility(View.VISIBLE);
            }

            final TextView textMessage = v.findViewById(R.id.textMessage);
            textMessage.setText(message);
        }
    }

    /**
     * Row callbacks from RecyclerTouchListener, each given the touched child view and its
     * position.
     */
    interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Builds the full route adapter in the background. onPostExecute installs it with a vertical
     * layout manager, sets the counter and hides the progress wheel. As an inner class it holds
     * the fragment, and the annotation suppresses the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadDataRouteTask extends AsyncTask<Void, Void, Void> {
        /**
         * {@inheritDoc}
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... args) {
            try {
                // If the fragment is detached, no adapter is built and any previous adapter stays
                // in the field.
                if (getActivity() != null) {
                    adapter = new RouteAdapter(getActivity(), PointsOfSale.fillDataRoute(null, enabledWorkWithoutSync, 0), counter, null, enabledWorkWithoutSync);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         * {@inheritDoc}
         */
        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);

            try {
                // With no adapter, nothing changes and the progress wheel stays visible.
                if (adapter != null) {
                    recyclerViewTT.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerViewTT.setAdapter(adapter);
                    counter.setText(String.valueOf(adapter.getItemCount()));
                    // A tap on a row makes the adapter rebind that position; long presses do
                    // nothing.
                    recyclerViewTT.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerViewTT, new ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onLongClick(View view, int position) {
                        }
                    }));

                    progressWheel.setVisibility(View.GONE);

                    // The list is shown only if it is currently hidden.
                    if (recyclerViewTT.getVisibility() == View.GONE) {
                        recyclerViewTT.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

        }
    }

    /**
     * Turns raw touches on the list into ClickListener calls through a GestureDetector, without
     * consuming them, so the row views still receive the events.
     */
    private static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final ClickListener clickListener;
        private final GestureDetector gestureDetector;

        RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // onSingleTapUp returning true is what marks a completed tap for
            // onInterceptTouchEvent. Long presses are reported straight from the detector
            // callback.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Events reach the detector only when they land on a child. A click fires when the
            // detector reports a completed tap on that child, and returning false lets the event
            // continue to the row views.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null) {
                if (gestureDetector.onTouchEvent(e)) {
                    clickListener.onClick(child, rv.getChildPosition(child));
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
