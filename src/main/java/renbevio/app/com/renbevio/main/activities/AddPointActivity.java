/*
 * Lists points of sale so the user can pick several, in one of two modes chosen by the
 * "isAssignment" extra. In route mode the picks are written to the route through SalerRoutes. In
 * assignment mode they are handed back through RenbevioContext. Every load shows a progress dialog
 * and builds a new adapter on a background thread from PointsOfSale.findPointsOfSale(query,
 * needVisitFilter). It then signals handler h, which on the main thread re-marks the kept
 * selection, attaches the adapter, updates the counter and closes the dialog. selectedAdr lives
 * across reloads, so choices survive searches and filter changes.
 */
package renbevio.app.com.renbevio.main.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.fragments.RouteFragment;
import renbevio.app.com.renbevio.main.adapters.AddPointForAssignmentAdapter;
import renbevio.app.com.renbevio.main.adapters.AddPointsOfSaleAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;

import java.util.LinkedList;
import java.util.List;

public class AddPointActivity extends RenbevioActivity
        implements SearchView.OnQueryTextListener {
    /**
     * The chosen points, kept across every reload. It is created once in onCreate and changed by
     * the select-all checkbox, and getSelectedAdr exposes it.
     */
    private volatile List<PointsOfSale> selectedAdr;
    /**
     * Route-mode adapter. Worker threads replace it, and handler h reads it on the main thread.
     */
    private volatile AddPointsOfSaleAdapter pointsAdapter;
    /**
     * Assignment-mode adapter, also replaced by worker threads and read by h.
     */
    private volatile AddPointForAssignmentAdapter pointsForPAAdapter;
    private RecyclerView recyclerViewTT;
    /**
     * Created in onCreate before setView starts the first load, so the worker can signal it.
     */
    private Handler h;
    private boolean isAddAssignment = false;
    /**
     * Passed to every findPointsOfSale call. The two menu items set it, and later searches keep
     * using it.
     */
    private boolean needVisitFilter = false;
    private TextView counter;
    private ProgressDialog pd;
    private CheckBox checkBoxAddAll;

    public CheckBox getCheckBoxAddAll() {
        return checkBoxAddAll;
    }

    /**
     * Detaches the listener before unchecking, so that unchecking does not run the select-all
     * logic and deselect every listed point. It then attaches the listener again.
     */
    public void clearCheckbox() {
        checkBoxAddAll.setOnCheckedChangeListener(null);
        checkBoxAddAll.setChecked(false);
        setCheckListener(checkBoxAddAll);
    }

    private void setCheckListener(CheckBox checkBoxAddAll) {
        checkBoxAddAll.setOnCheckedChangeListener((compoundButton, b) -> {
            // Select-all acts only while the selection is below MAX_POINTS; otherwise the box is
            // reset to unchecked. Selecting stops once MAX_POINTS are selected.
            if(selectedAdr.size()<AddPointForAssignmentAdapter.MAX_POINTS) {
                // When unchecking, b is false and the loop visits every address. When checking,
                // the loop stops as soon as selectedAdr holds MAX_POINTS entries. Each visited
                // address is marked before that check, so any already selected still count toward
                // the limit.
                for (int i = 0; i < pointsForPAAdapter.getAddresses().size() && (!b || selectedAdr.size() < AddPointForAssignmentAdapter.MAX_POINTS); i++) {
                    pointsForPAAdapter.getAddresses().get(i).setSelected(b);
                    if (b) {
                        // The contains check prevents duplicates when a listed point was already
                        // chosen.
                        if (!selectedAdr.contains(pointsForPAAdapter.getAddresses().get(i))) {
                            selectedAdr.add(pointsForPAAdapter.getAddresses().get(i));
                        }
                    } else {
                        // Unchecking removes every listed point from the selection, including
                        // points chosen one by one.
                        selectedAdr.remove(pointsForPAAdapter.getAddresses().get(i));
                    }
                }
                try {
                    // Refresh failures are swallowed, so the selection itself still stands.
                    pointsForPAAdapter.notifyDataSetChanged();
                }catch (Exception ignored){}
            } else {
                // This runs the listener again with b false. The size is still at the limit, so
                // that call lands here again, and setChecked(false) on an already unchecked box
                // fires nothing more. No points are deselected.
                checkBoxAddAll.setChecked(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs outside the try, so only the screen's own setup errors are caught
        // and printed.
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.activity_add_point_to_route);
            Toolbar toolbar = findViewById(R.id.toolbar);
            checkBoxAddAll = findViewById(R.id.checkBoxAddAll);
            View view = findViewById(R.id.underline);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Starts empty on each creation of the activity.
            selectedAdr = new LinkedList<>();
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // A missing extra keeps the default false, which is route mode.
                isAddAssignment = b.getBoolean("isAssignment");
            }

            FloatingActionButton fab = findViewById(R.id.fab_confirm);
            fab.setOnClickListener(view1 -> {
                if (isAddAssignment) {
                    // Assignment mode passes the selection through RenbevioContext and returns
                    // RESULT_OK, without a database write.
                    RenbevioContext.getInstance().setSelectedAdr(selectedAdr);
                    setResult(RESULT_OK, new Intent());
                    onBackPressed();
                } else {
                    // The route count is re-read before each insert, and points are inserted in
                    // selection order while it is below 5. When the limit is hit, the points
                    // already inserted stay and the rest are dropped. The screen shows a toast,
                    // reshows the route fragment, closes, and returns without the success toast.
                    if (selectedAdr.size() > 0) {
                        for (int i = 0; i < selectedAdr.size(); i++) {
                            if (SalerRoutes.getAddPointsCount() < 5) {
                                SalerRoutes.insertNewPointToDb(selectedAdr.get(i));
                            } else {
                                try {
                                    Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.add_max_points, Toast.LENGTH_LONG).show();
                                    RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS);
                                } catch (Exception ignored) {}
                                onBackPressed();
                                return;
                            }
                        }
                        try {
                            // The toast uses the single-point message for one point, and otherwise
                            // the plural message followed by the count, for example the message
                            // plus " 3".
                            Files.addObligatoryPhotoLog("Add tt ");
                            Toast.makeText(this, selectedAdr.size() == 1 ? getResources().getString(R.string.point_add_route) : getString(R.string.add_ponts_toast) + " " + String.valueOf(selectedAdr.size()), Toast.LENGTH_LONG).show();
                        } catch (Exception ignored) {
                        }
                        // The route fragment is shown again so it reflects the new points before
                        // this screen closes.
                        RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS);
                        onBackPressed();
                    } else {
                        // Confirming with nothing selected just closes the screen.
                        onBackPressed();
                    }
                }
            });
            fab.setVisibility(View.VISIBLE);
            // Only assignment mode shows the select-all box and underline, changes the label and
            // title, and attaches the select-all listener.
            if (isAddAssignment) {
                ((TextView) findViewById(R.id.textLabelFind)).setText(R.string.total_find);
                checkBoxAddAll.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                setTitle(getString(R.string.select_point_for_assign));
                setCheckListener(checkBoxAddAll);
            }
            recyclerViewTT = findViewById(R.id.all_tt_list);
            counter = findViewById(R.id.text_points_count);
            recyclerViewTT.setLayoutManager(new LinearLayoutManager(this));
            // The list stays empty until the first background load signals h.
            recyclerViewTT.setAdapter(null);
            // Runs on the main thread for message 0 or 1 alike. Items from the fresh query are
            // re-marked through indexOf, which matches by PointsOfSale.equals. A kept point shows
            // as selected only if a newly loaded object compares equal to it.
            h = new Handler(msg -> {
                try {
                    recyclerViewTT.removeAllViews();
                    if (!isAddAssignment) {
                        recyclerViewTT.setAdapter(pointsAdapter);
                        for (int i = 0; i < selectedAdr.size(); i++) {
                            int pos = pointsAdapter.getAddresses().indexOf(selectedAdr.get(i));
                            if (pos != -1) {
                                pointsAdapter.getAddresses().get(pos).setSelected(true);
                            }
                        }
                        recyclerViewTT.setAdapter(pointsAdapter);
                        // The counter shows how many points the query returned, not how many are
                        // selected.
                        counter.setText(String.valueOf(pointsAdapter.getItemCount()));
                    } else {
                        for (int i = 0; i < selectedAdr.size(); i++) {
                            int pos = pointsForPAAdapter.getAddresses().indexOf(selectedAdr.get(i));
                            if (pos != -1) {
                                pointsForPAAdapter.getAddresses().get(pos).setSelected(true);
                            }
                        }
                        recyclerViewTT.setAdapter(pointsForPAAdapter);
                        counter.setText(String.valueOf(pointsForPAAdapter.getItemCount()));
                    }

                    // Makes the list visible again if it was hidden with GONE.
                    if (recyclerViewTT.getVisibility() == View.GONE) {
                        recyclerViewTT.setVisibility(View.VISIBLE);
                    }
                    // Closes the dialog that showPD opened for this load.
                    if(pd!=null && pd.isShowing())
                        pd.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            });
            setView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            // Show all clears the visit filter and reloads with no search text.
            case R.id.action_show_all:{
                showPD();
                needVisitFilter = false;
                new Thread(() -> {
                   try{
                       if (!isAddAssignment){
                           pointsAdapter = new AddPointsOfSaleAdapter(this,
                                   PointsOfSale.findPointsOfSale(null, needVisitFilter));
                       } else {
                           pointsForPAAdapter = new AddPointForAssignmentAdapter(this,
                                   PointsOfSale.findPointsOfSale(null, needVisitFilter));
                       }
                       if(h!=null){
                           h.sendEmptyMessage(1);
                       }
                   } catch (Exception e){
                       e.printStackTrace();
                   }

                }).start();
                return true;
            }
            // Turns on the visit filter and reloads with no search text. The filter stays on for
            // later searches.
            case R.id.action_show_no_m_visit:{
                showPD();
                needVisitFilter = true;
                new Thread(() -> {
                    try{
                        if (!isAddAssignment){
                            pointsAdapter = new AddPointsOfSaleAdapter(this,
                                    PointsOfSale.findPointsOfSale(null, needVisitFilter));
                        } else {
                            pointsForPAAdapter = new AddPointForAssignmentAdapter(this,
                                    PointsOfSale.findPointsOfSale(null, needVisitFilter));
                        }
                        if(h!=null){
                            h.sendEmptyMessage(1);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }).start();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * First load, with no search text and the current filter.
     */
    private void setView() {
        showPD();
        new Thread(()->{
           try{
               if (!isAddAssignment){
                   pointsAdapter = new AddPointsOfSaleAdapter(this,
                           PointsOfSale.findPointsOfSale(null, needVisitFilter));
               } else {
                   pointsForPAAdapter = new AddPointForAssignmentAdapter(this,
                           PointsOfSale.findPointsOfSale(null, needVisitFilter));
               }
               if(h!=null){
                   h.sendEmptyMessage(1);
               }
           } catch (Exception e){
               e.printStackTrace();
           }

        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ser_points, menu);
        final MenuItem actionSearchItem = menu.findItem(R.id.search_item_from_menu);
        // setMaxWidth(Integer.MAX_VALUE) lets the expanded search field take the full toolbar
        // width.
        SearchView actionSearchView = (SearchView) MenuItemCompat.getActionView(actionSearchItem);
        actionSearchView.setOnQueryTextListener(this);
        actionSearchView.setMaxWidth(Integer.MAX_VALUE);
        return true;
    }

    /**
     * The dialog is built once and reused by every load. It is not cancelable, so it stays until h
     * closes it after the adapter is attached.
     */
    private void showPD() {
        try {
            if (pd == null) {
                pd = new ProgressDialog(this, R.style.Theme_AppCompat_Dialog_Alert);
                TextView title = new TextView(this);
                title.setText(R.string.finding);

                pd.setMessage(getString(R.string.data_loading));
                title.setTextSize(20);
                title.setTextColor(getResources().getColor(R.color.white));
                title.setBackgroundResource(R.color.primary);
                title.setPadding(25,23,20,25);


                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, 0);
                title.setLayoutParams(lp);

                pd.setCustomTitle(title);
                pd.setCancelable(false);
                pd.show();
            } else {
                pd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the list filtered by the submitted text. Returning false lets SearchView carry out its
     * default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String newText) {
        showPD();
        new Thread(() -> {
            if (!isAddAssignment) {
                checkBoxAddAll.setChecked(false);
                pointsAdapter = new AddPointsOfSaleAdapter(this,
                        PointsOfSale.findPointsOfSale(newText, needVisitFilter));
            } else {
                pointsForPAAdapter = new AddPointForAssignmentAdapter(this,
                        PointsOfSale.findPointsOfSale(newText, needVisitFilter));
            }
            h.sendEmptyMessage(0);
        }).start();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only clearing the field reloads the full list. Other typing does nothing until the user
        // submits.
        if (newText.equals("")) {
            try {
                showPD();
                new Thread(() -> {
                    if (!isAddAssignment) {
                        checkBoxAddAll.setChecked(false);
                        pointsAdapter = new AddPointsOfSaleAdapter(this,
                                PointsOfSale.findPointsOfSale(null, needVisitFilter));
                    } else {
                        pointsForPAAdapter = new AddPointForAssignmentAdapter(this,
                                PointsOfSale.findPointsOfSale(null, needVisitFilter));
                    }
                    h.sendEmptyMessage(0);
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns the live list itself, so changes made through it change this screen's selection.
     */
    public List<PointsOfSale> getSelectedAdr() {
        return selectedAdr;
    }
}
