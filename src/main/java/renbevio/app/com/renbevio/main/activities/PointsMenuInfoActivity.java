/*
 * Shows one point of sale, read from the launching Intent, as three tabs: info, contacts and
 * files. Each fragment gets the same "FromVisit" flag and the point's ExtID as arguments. onCreate
 * reads the extras and fills the toolbar, then setupViewPager builds the adapter the pager shows.
 * That adapter tracks the current fragment and toggles the toolbar search item through the menu
 * field that onCreateOptionsMenu stores, and search text reaches the files tab only. The order
 * item is visible only for type version 1 with "OrderActive" set; it stores a temporary visit and
 * address in RenbevioContext before opening OrderDocActivity.
 */
package renbevio.app.com.renbevio.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.fragments.ContactsFragment;
import renbevio.app.com.renbevio.main.activities.fragments.FilesFragment;
import renbevio.app.com.renbevio.main.activities.fragments.PointInfoFragment;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StepsLogs;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Twins;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import java.util.ArrayList;
import java.util.List;

public class PointsMenuInfoActivity extends RenbevioActivity implements SearchView.OnQueryTextListener {

    private final static String ARG_FROM_VISIT = "FromVisit";
    private final static String ARG_ADDRESS_ID = "addressID";

    /**
     * Set by setupViewPager and read by the search callbacks; the local adapter built in onCreate
     * is a different instance and is replaced on the pager by this one.
     */
    private ViewPagerAdapter adapter;

    /**
     * Kept so the adapter's setPrimaryItem can show or hide the search item; it stays null until
     * onCreateOptionsMenu runs, which is why every use checks it.
     */
    private Menu menu;
    private SearchView searchView;

    private PointsOfSale pointOfSale;
    /**
     * Taken from the "OrderActive" extra, defaulting to false, and used only to decide whether the
     * order menu item is shown.
     */
    private boolean isOrderActive = false;

    private boolean isFromVisit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUrgentContentView(R.layout.activity_points_menu_info);
        try {

            isFromVisit = getIntent().getBooleanExtra(ARG_FROM_VISIT, false);

            // The class loader must be set before getParcelableExtra so the PointsOfSale parcel
            // can be rebuilt from the extras.
            getIntent().setExtrasClassLoader(PointsOfSale.class.getClassLoader());
            pointOfSale = getIntent().getParcelableExtra("PointOfSaleItem");
            isOrderActive = getIntent().getBooleanExtra("OrderActive", false);

            Toolbar toolbar = findViewById(R.id.toolbar_points2);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setTitle(getString(R.string.info_about_tt_title));
            // An empty or null street address falls back to the four address parts joined by ", ",
            // for example "A, B, C, D". A missing PointOfSaleItem throws here, is caught below,
            // and skips the tab setup.
            getSupportActionBar().setSubtitle(TextUtils.isEmpty(pointOfSale.getStreetAddress()) ? pointOfSale.getAddress_1() + ", " + pointOfSale.getAddress_2() + ", " + pointOfSale.getAddress_3() + ", " + pointOfSale.getAddress_4() : pointOfSale.getStreetAddress());

            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

            final ViewPager mViewPager = findViewById(R.id.container_menu_all_info);
            if (mViewPager != null) {
                mViewPager.setAdapter(adapter);
            }
            setupViewPager(mViewPager);

            TabLayout tabLayout = findViewById(R.id.tabs_menu_info_t2);
            if (tabLayout != null) {
                tabLayout.setupWithViewPager(mViewPager);
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            // On any failure the activity stays open with whatever was set up before the
            // exception.
            ErrorHandler.catchError("Exception in clientForm.onCreate", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_points_menu_info, menu);
            // Type version 1 with OrderActive shows the order item, type version 1 without it
            // hides the item, and any other type version always hides it.
            if (LocalSettings.getTypeVersion() == 1) {
                if (!isOrderActive) {
                    menu.findItem(R.id.action_make_order).setVisible(false);
                }
            } else {
                menu.findItem(R.id.action_make_order).setVisible(false);
            }
            MenuItem item = menu.findItem(R.id.search_item);
            searchView = (SearchView) MenuItemCompat.getActionView(item);
            searchView.setOnQueryTextListener(this);
            // Integer.MAX_VALUE lets the expanded search field take the full toolbar width instead
            // of the default cap.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            this.menu = menu;
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Returns true even when setup failed, so the inflated menu is still displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_make_order:
                // If no visit type for orders is configured, only a warning dialog is shown and no
                // order starts.
                if (!LocalSettings.getTypeOfVisitForOrder().isEmpty()) {
                    // A default twin is looked up by the point's ExtID; null means the order
                    // cannot start and an error dialog is shown instead.
                    Twins twin = Twins.getDefaultTWIN(pointOfSale.getExtID());
                    if (twin != null) {
                        RenbevioContext.getInstance().setTemp_visit(new Visits(pointOfSale, 0, true));
                        RenbevioContext.getInstance().setTemp_address(pointOfSale);

                        // Reads the id back from RenbevioContext, so the temporary visit must be
                        // stored first.
                        StepsLogs.startLogStepFakeOrder(RenbevioContext.getInstance().getTemp_visit().getId());

                        // OrderDocActivity is started with TempOrder true after the temporary
                        // visit and address are stored in RenbevioContext.
                        Intent intent = new Intent(this, OrderDocActivity.class);
                        intent.putExtra("TempOrder", true);
                        startActivity(intent);
                    } else {
                        CustomDialog.show(this, getString(R.string.doc_sale_error_twin), getString(R.string.doc_sale_error_twin_text));
                    }
                } else {
                    new MaterialDialog.Builder(this)
                            .title(getResources().getString(R.string.sync_online_warning))
                            .content(getResources().getString(R.string.no_order_w_visit))
                            .positiveText(getResources().getString(R.string.ok))
                            .show();
                }
                break;
            case android.R.id.home:
                this.onBackPressed();

                break;
        }
        // Both handled cases break rather than return, so the superclass still receives every
        // item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tabs are added in a fixed order: 0 info, 1 contacts, 2 files. setPrimaryItem relies on
     * position 2 being the files tab, so reordering here must be matched there. Each fragment gets
     * its own fresh Bundle, so their arguments stay separate.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            Bundle bundle = new Bundle();
            bundle.putBoolean(ARG_FROM_VISIT, isFromVisit);
            bundle.putString(ARG_ADDRESS_ID, pointOfSale.getExtID());
            Fragment fragment = new PointInfoFragment();
            fragment.setArguments(bundle);
            adapter.addFrag(fragment, getString(R.string.info_about_tt_tab_title));

            bundle = new Bundle();
            bundle.putBoolean(ARG_FROM_VISIT, isFromVisit);
            bundle.putString(ARG_ADDRESS_ID, pointOfSale.getExtID());
            Fragment fragment1 = new ContactsFragment();
            fragment1.setArguments(bundle);
            adapter.addFrag(fragment1, getString(R.string.frag_contacts));

            bundle = new Bundle();
            bundle.putBoolean(ARG_FROM_VISIT, isFromVisit);
            bundle.putString(ARG_ADDRESS_ID, pointOfSale.getExtID());
            Fragment fragment2 = new FilesFragment();
            fragment2.setArguments(bundle);
            adapter.addFrag(fragment2, getString(R.string.frag_files));

            viewPager.setAdapter(adapter);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            // If setupViewPager failed, adapter is null and the exception is caught. Returning
            // false lets the SearchView run its default submit handling.
            if (adapter.getCurrentFragment() instanceof FilesFragment) {
                ((FilesFragment) adapter.getCurrentFragment()).search(query);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only an empty query is forwarded while typing, so clearing the field resets the file
        // search, and non-empty text waits for submit.
        if (newText.isEmpty()) {
            try {
                if (adapter.getCurrentFragment() instanceof FilesFragment) {
                    ((FilesFragment) adapter.getCurrentFragment()).search(newText);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Holds fragments and titles in two parallel lists filled by addFrag, so index i of each list
     * describes the same tab.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        /**
         * Null until the pager first calls setPrimaryItem; the search callbacks then see no
         * FilesFragment and do nothing.
         */
        private Fragment mCurrentFragment;

        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
            }
            // Search is only available on the files tab
            switch (position) {
                case 0:
                    // Before the options menu exists this does nothing, so visibility is only
                    // corrected on a later setPrimaryItem call.
                    if (menu != null) {
                        menu.findItem(R.id.search_item).setVisible(false);
                    }
                    break;
                case 1:
                    if (menu != null) {
                        menu.findItem(R.id.search_item).setVisible(false);
                    }
                    break;
                case 2:
                    if (menu != null) {
                        menu.findItem(R.id.search_item).setVisible(true);
                    }
                    break;
            }
            // The superclass call comes after the bookkeeping so the base adapter still updates
            // the primary fragment's menu and visibility state.
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        private void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // A non-empty query makes Back collapse the search view instead of leaving. The
            // toolbar home button routes through here too, so it behaves the same way.
            if (searchView != null && !searchView.getQuery().toString().isEmpty()) {
                searchView.onActionViewCollapsed();
                return;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        super.onBackPressed();
    }
}
