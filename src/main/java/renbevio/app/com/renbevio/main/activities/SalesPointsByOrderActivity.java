/*
 * Lists points of sale that have orders so the user can pick some and add them to the route. Every
 * reload (first open, search submit, cleared query, sort choice) builds a new adapter on a
 * background thread from the current findText and filter. It then messages handler h, which on the
 * UI thread attaches that adapter, re-marks points already in selectedAdr, updates the counter and
 * closes the progress dialog. selectedAdr is the selection list that outlives reloads and is
 * exposed through getSelectedAdr. The confirm button writes the selected points to the route
 * database and returns to the route screen.
 */
package renbevio.app.com.renbevio.main.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.fragments.RouteFragment;
import renbevio.app.com.renbevio.main.adapters.PointsOfSaleByOrderAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;

import java.util.LinkedList;
import java.util.List;

public class SalesPointsByOrderActivity extends RenbevioActivity  implements SearchView.OnQueryTextListener, PopupMenu.OnMenuItemClickListener {
    private RecyclerView recyclerViewTT;
    private TextView counter;
    private ProgressDialog pd;
    private Handler h;
    /**
     * Volatile because pointsAdapter is replaced on worker threads and read by the handler on the
     * UI thread; selectedAdr survives every reload, so selections are kept across searches and
     * sort changes.
     */
    private volatile List<PointsOfSale> selectedAdr;
    private volatile PointsOfSaleByOrderAdapter pointsAdapter;
    private String findText;
    private FloatingActionButton fab;
    private TextView textLabelFind2;
    /**
     * Sort mode passed to findPointsOfSaleWithOrder; each popup item maps to 0..3, and the start
     * value 3 matches the sort_4 label set in onCreate.
     */
    int filter=3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setUrgentContentView(R.layout.activity_points_by_order);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getString(R.string.nav_menu_tt_order));
            selectedAdr = new LinkedList<>();
            fab = findViewById(R.id.fab_confirm);
            // Inserts the selected points one by one, checking the count from getAddPointsCount
            // before each insert. If the count is already 5 or more, it stops there, shows the
            // limit toast and the route screen, and leaves. Points inserted before that stay
            // inserted. With nothing selected, the button just goes back.
            fab.setOnClickListener(v -> {
                if (selectedAdr.size() > 0) {
                    for (int i = 0; i < selectedAdr.size(); i++) {
                        if (SalerRoutes.getAddPointsCount() < 5) {
                            SalerRoutes.insertNewPointToDb(selectedAdr.get(i));
                        } else {
                            try {
                                Toast.makeText(this, R.string.add_max_points, Toast.LENGTH_LONG).show();
                                RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS);
                            } catch (Exception e) {
                            }
                            onBackPressed();
                            return;
                        }
                    }
                    try {
                        Files.addObligatoryPhotoLog("Add tt ");
                        Toast.makeText(this, selectedAdr.size() == 1 ? getResources().getString(R.string.point_add_route) : getString(R.string.add_ponts_toast) + " " + selectedAdr.size(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                    RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS);
                    onBackPressed();
                } else
                    onBackPressed();
            });
            fab.setVisibility(View.VISIBLE);
            // Starts disabled; other code can reach the button through getFab.
            fab.setEnabled(false);
            recyclerViewTT = findViewById(R.id.all_tt_list);
            counter = findViewById(R.id.text_points_count);
            ImageView imageViewSort = findViewById(R.id.imageViewSort);
            textLabelFind2 = findViewById(R.id.textLabelFind2);
            textLabelFind2.setText(getString(R.string.sort_4));
            PopupMenu popup = new PopupMenu(this, imageViewSort);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.menu_popup_order_point);
            recyclerViewTT.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewTT.setAdapter(null);
            imageViewSort.setOnClickListener(v -> {
                        popup.show();
                    }
            );

            // The handler is created here on the UI thread, so it runs its callback on the main
            // looper; the workers only swap pointsAdapter and send a message. It must exist before
            // setView runs, because the other loaders call h without a null check.
            h = new Handler(msg -> {
                try {

                    recyclerViewTT.removeAllViews();
                    recyclerViewTT.setAdapter(pointsAdapter);
                    // Each reload gives the adapter a fresh list, so the selection flags are
                    // re-applied by equality lookup. For example, if point A is selected and a
                    // search result contains an equal A, that entry is marked; if A is not in the
                    // result, nothing is marked but A stays in selectedAdr.
                    for (int i = 0; i < selectedAdr.size(); i++) {
                        int index = pointsAdapter.getPoints().indexOf(selectedAdr.get(i));
                        if (index != -1)
                            pointsAdapter.getPoints().get(index).setSelected(true);
                    }
                    recyclerViewTT.setAdapter(pointsAdapter);
                    counter.setText(String.valueOf(pointsAdapter.getItemCount()));
                    if (recyclerViewTT.getVisibility() == View.GONE)
                        recyclerViewTT.setVisibility(View.VISIBLE);
                    // The dialog is not cancelable, so this is where it closes after a successful
                    // load.
                    if (pd != null && pd.isShowing())
                        pd.cancel();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // msg.what (0 or 1) is never read; returning false lets the Handler's own
                // handleMessage run too.
                return false;
            });
            setView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setView() {
        showPD();
        new Thread(() -> {
            try {
                // First load uses a null query, so no text filter applies, only the current sort
                // mode.
                pointsAdapter = new PointsOfSaleByOrderAdapter(this, PointsOfSale.findPointsOfSaleWithOrder(null,filter));
                if (h != null)
                    h.sendEmptyMessage(1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ser_points_order, menu);
        MenuItem searchItem = menu.findItem(R.id.search_item_from_menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        searchView.setMaxWidth(Integer.MAX_VALUE);

        return true;
    }


    /**
     * Keeps one dialog for the activity: it is built and titled on first use, then shown again on
     * later loads.
     */
    private void showPD() {
        try {
            if (pd == null) {
                pd = new ProgressDialog(this, R.style.Theme_AppCompat_Dialog_Alert);
                TextView tv = new TextView(this);
                tv.setText(R.string.finding);
                pd.setMessage(getString(R.string.data_loading));
                tv.setTextSize(20);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.color.primary);
                tv.setPadding(25, 23, 20, 25);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                tv.setLayoutParams(params);
                pd.setCustomTitle(tv);
                pd.setCancelable(false);
                pd.show();
            } else
                pd.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        showPD();
        // Stored so a later sort change reruns the same search.
        findText = query;
        new Thread(() -> {
            pointsAdapter = new PointsOfSaleByOrderAdapter(this, PointsOfSale.findPointsOfSaleWithOrder(query,filter));
            h.sendEmptyMessage(0);
        }).start();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only an empty query reloads, which brings back the full list when the search box is
        // cleared; typed text waits for submit.
        if (newText.equals("")) {
            try {
                showPD();
                findText = newText;
                new Thread(() -> {
                    pointsAdapter = new PointsOfSaleByOrderAdapter(this, PointsOfSale.findPointsOfSaleWithOrder(newText,filter));
                    h.sendEmptyMessage(0);
                }).start();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item1: {
                Toast.makeText(SalesPointsByOrderActivity.this, getString(R.string.sort_1), Toast.LENGTH_SHORT).show();
                textLabelFind2.setText(getString(R.string.sort_1));
                filter=0;
                filterChange();
                return true;
            }
            case R.id.item2: {
                Toast.makeText(SalesPointsByOrderActivity.this, getString(R.string.sort_2), Toast.LENGTH_SHORT).show();
                textLabelFind2.setText(getString(R.string.sort_2));
                filter=1;
                filterChange();
                return true;
            }
            case R.id.item3: {
                Toast.makeText(SalesPointsByOrderActivity.this, getString(R.string.sort_3), Toast.LENGTH_SHORT).show();
                textLabelFind2.setText(getString(R.string.sort_3));
                filter=2;
                filterChange();
                return true;
            }
            case R.id.item4: {
                Toast.makeText(SalesPointsByOrderActivity.this, getString(R.string.sort_4), Toast.LENGTH_SHORT).show();
                textLabelFind2.setText(getString(R.string.sort_4));
                filter=3;
                filterChange();
                return true;
            }
            default:
                return false;
        }
    }


    /**
     * Reloads with the current findText, which is null until the first search, and the filter just
     * set by onMenuItemClick.
     */
    public void filterChange(){
        try {
            showPD();
            new Thread(() -> {
                pointsAdapter = new PointsOfSaleByOrderAdapter(this, PointsOfSale.findPointsOfSaleWithOrder(findText, filter));
                h.sendEmptyMessage(0);
            }).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public List<PointsOfSale> getSelectedAdr() {
        return selectedAdr;
    }

    /**
     * Static helper that makes any view a call button: a tap asks for confirmation showing
     * description and number, and yes opens the dialer without placing the call.
     */
    public static void setPhoneCaller(final View v, final String phone, final String description) {
        v.setOnClickListener(v1 -> {
            try {
                Context context = v.getContext();
                new MaterialDialog.Builder(context)
                        .title(context.getString(R.string.call_title))
                        .content(context.getString(R.string.call_text) + " " + description + " " + phone + "?")
                        .negativeText(context.getString(R.string.canc))
                        .cancelable(false)
                        .positiveText(context.getString(R.string.yesss))
                        .onPositive((dialog, which) -> {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // Uri.encode keeps characters such as '+' or '#' from being read as
                            // URI syntax, e.g. "+1#2" becomes "%2B1%232".
                            intent.setData(Uri.parse("tel:" + Uri.encode(phone)));
                            // NEW_TASK is needed because the view's context is not guaranteed to
                            // be an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        })
                        .cancelable(true)
                        .onNegative((dialog, which) -> dialog.dismiss()).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    public FloatingActionButton getFab() {
        return fab;
    }
}
