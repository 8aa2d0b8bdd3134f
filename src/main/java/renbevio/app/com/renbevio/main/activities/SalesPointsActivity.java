/*
 * Shows the user's points of sale as a searchable list, optionally narrowed by a route date picked
 * from a week-mode calendar. Each load runs on a plain background thread that builds a new
 * PointsOfSaleAdapter into the volatile pointsAdapter field. It then messages updateHandler, whose
 * callback on the main thread installs that adapter, updates the counter and closes the progress
 * dialog. The same thread-plus-handler path serves the first load, calendar picks, search submits
 * and clearing the search. Between onStart and onStop the activity listens on EventBus and
 * finishes when a StartVisitEvent arrives.
 */
package renbevio.app.com.renbevio.main.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.PointsOfSaleAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.events.StartVisitEvent;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SalesPointsActivity extends RenbevioActivity implements SearchView.OnQueryTextListener {

    private MaterialCalendarView materialCalendarView;
    private RecyclerView recyclerViewTT;
    private TextView counter;
    private ProgressDialog progressDialog;
    /**
     * Written by worker threads and read in the handler callback on the main thread; volatile
     * makes the newest adapter visible there.
     */
    private volatile PointsOfSaleAdapter pointsAdapter;
    /**
     * Created in onCreate on the main thread, so its callback runs on the main thread; the message
     * number (0 or 1) is not inspected.
     */
    private Handler updateHandler;
    /**
     * Null until a date is picked in the calendar; searches pass it on so they respect the chosen
     * date.
     */
    private Date selectedDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUrgentContentView(R.layout.activity_sales_points);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The calendar allows dates from now through 14 days ahead: opened on the 3rd, the last
        // selectable day is the 17th.
        Calendar maxYearsCal = Calendar.getInstance();
        maxYearsCal.add(Calendar.DAY_OF_MONTH, 14);
        Date now = Convert.getJavaDateWithSettingsTrueTimeFromCalendar();
        materialCalendarView = findViewById(R.id.calendarView);
        materialCalendarView.state()
                .edit()
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setMinimumDate(now)
                .setMaximumDate(CalendarDay.from(com.prolificinteractive.materialcalendarview
                        .CalendarUtils.getYear(maxYearsCal), com.prolificinteractive.materialcalendarview.CalendarUtils.getMonth(maxYearsCal), com.prolificinteractive.materialcalendarview
                        .CalendarUtils.getDay(maxYearsCal)))
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .commit();
        materialCalendarView.setArrowColor(getResources().getColor(R.color.white));
        materialCalendarView.setTileHeightDp(42);
        materialCalendarView.setHeaderTextAppearance(R.style.Calendar);
        materialCalendarView.setWeekDayTextAppearance(R.style.Calendar);
        materialCalendarView.setDateTextAppearance(R.style.Calendar);
        materialCalendarView.setDateSelected(now, true);
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                try {
                    // When getCountOfRoutesHaveDiffRoute is true, the list is reloaded for the
                    // picked date. Otherwise only a date later than the device clock triggers a
                    // toast. Today's tile is midnight, earlier than the current time, so picking
                    // today does nothing.
                    if (PointsOfSale.getCountOfRoutesHaveDiffRoute()) {
                        selectedDate = date.getDate();
                        setView(selectedDate);
                    } else if (Calendar.getInstance().getTime().compareTo(date.getDate()) < 0) {
                        Toast.makeText(SalesPointsActivity.this, getString(R.string.your_route) + Convert.dateToString(date.getCalendar()) + " " + getString(R.string.coincidence_route), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerViewTT = findViewById(R.id.all_tt_list);
        counter = findViewById(R.id.text_points_count);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.my_points_of_sale) + Convert.getSqlDateFromCalendar());
        // The calendar stays hidden until the calendar menu item toggles it.
        materialCalendarView.setVisibility(View.GONE);
        recyclerViewTT.setLayoutManager(new LinearLayoutManager(this));
        // No adapter is attached until the first background load delivers one.
        recyclerViewTT.setAdapter(null);
        updateHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Old row views are dropped before the new adapter is attached.
                recyclerViewTT.removeAllViews();
                recyclerViewTT.setAdapter(pointsAdapter);
                counter.setText(String.valueOf(pointsAdapter.getItemCount()));
                if (recyclerViewTT.getVisibility() == View.GONE) {
                    recyclerViewTT.setVisibility(View.VISIBLE);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });

        setView(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The menu item toggles the calendar between shown and gone.
            case R.id.calendar_filter_tt:
                if (materialCalendarView.getVisibility() == View.GONE) {
                    materialCalendarView.setVisibility(View.VISIBLE);
                } else {
                    materialCalendarView.setVisibility(View.GONE);
                }
                return true;

            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_my_sale_points, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search_item_from_menu));
        searchView.setOnQueryTextListener(this);
        // The maximum width lets the search field stretch across the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // The calendar filter item is made visible only when the local setting enables it.
        if (LocalSettings.isEnableTodayFilter()) {
            menu.findItem(R.id.calendar_filter_tt).setVisible(true);
        }
        return true;
    }

    /**
     * Shows the progress dialog, then builds the adapter off the main thread from
     * fillDataRoute(routeDate, 0); onCreate calls this with null.
     */
    private void setView(final Date routeDate) {
        showPD();
        try {
            new Thread(new Runnable() {
                public void run() {
                    pointsAdapter = new PointsOfSaleAdapter(SalesPointsActivity.this, PointsOfSale.fillDataRoute(routeDate, 0));
                    // Checked before sending so a missing handler does not throw on the worker
                    // thread.
                    if (updateHandler != null) {
                        updateHandler.sendEmptyMessage(1);
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Each return to the foreground clears the current adapter's clicked flag through
            // setClicked(false).
            if (recyclerViewTT != null && recyclerViewTT.getAdapter() != null) {
                ((PointsOfSaleAdapter) recyclerViewTT.getAdapter()).setClicked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregistering in onStop, so events arrive only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky, a StartVisitEvent posted before registration is still delivered as soon as the
     * activity registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStartVisitEvent(StartVisitEvent event) {
        // Pending handler messages are dropped and the dialog dismissed so nothing touches the
        // views after finish.
        updateHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        showPD();
        new Thread(new Runnable() {
            public void run() {
                // A submitted search uses the query, false and the selected date, so results stay
                // limited to the chosen day when one is set.
                pointsAdapter = new PointsOfSaleAdapter(SalesPointsActivity.this, PointsOfSale.getAllPointsFind(query, false, selectedDate));
                updateHandler.sendEmptyMessage(0);
            }
        }).start();
        // Returning false leaves SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only clearing the text reloads the full route list, with a null date; other edits do
        // nothing until submit.
        if (newText.equals("")) {
            showPD();
            new Thread(new Runnable() {
                public void run() {
                    pointsAdapter = new PointsOfSaleAdapter(SalesPointsActivity.this, PointsOfSale.fillDataRoute(null, 0));
                    updateHandler.sendEmptyMessage(0);
                }
            }).start();
        }
        return false;
    }

    /**
     * Builds the dialog once with a custom coloured title and reuses it for every later load.
     * Because it cannot be cancelled, the user waits until the handler callback closes it.
     */
    private void showPD() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            TextView tvTitle = new TextView(this);
            tvTitle.setText(R.string.finding);
            progressDialog.setMessage(getString(R.string.data_loading));
            tvTitle.setTextSize(20);
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvTitle.setBackgroundResource(R.color.primary);
            tvTitle.setPadding(25, 23, 20, 25);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            tvTitle.setLayoutParams(layoutParams);
            progressDialog.setCustomTitle(tvTitle);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }
}
