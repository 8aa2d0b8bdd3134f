/*
 * Shows details for the point of sale held in RenbevioContext as a tabbed pager under a
 * full-screen toolbar. onCreate builds the layout and toolbar, then setupViewPager fills the pager
 * with a point-info page, plus a contracts page only when LocalSettings.getTypeVersion() is 1. The
 * TabLayout mirrors the pager, and setupTabIcons then replaces the tab headers with inflated text
 * views. Both fragments receive fromMenu set to false in their arguments. Any exception during
 * creation is printed, and the screen may be left partly built.
 */
package renbevio.app.com.renbevio.main.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.fragments.ItemClientFragment;
import renbevio.app.com.renbevio.main.activities.fragments.PointInfoFragment;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import java.util.ArrayList;
import java.util.List;

public class ClientFullInfoActivity extends RenbevioActivity {
    private TabLayout tabLayout;

    private static final String ARG_FROM_MENU = "fromMenu";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
        setContentView(R.layout.activity_client_full_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title is read from RenbevioContext's current point of sale, so one must be set before
        // this screen starts.
        setTitle(RenbevioContext.getInstance().getCurrentPointOfSale().getStreetAddress());

        // This adapter has no pages and stays attached only until setupViewPager installs its own
        // filled adapter below.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        ViewPager viewPager = findViewById(R.id.container_pager);
        if ( viewPager != null ) {
            viewPager.setAdapter(adapter);
        }

        // Runs before the tabs are linked, so the tabs are created from the populated adapter.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        if ( tabLayout != null ) {
            tabLayout.setupWithViewPager(viewPager);
        }

        //remove status bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Called last because it styles the tabs that setupWithViewPager created; if tabLayout was
        // not found, the null dereference is caught by the surrounding catch.
        setupTabIcons();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The tab count is 1 or 2 depending on whether the contracts page was added, so index 1 is
     * styled only when it exists. Index 0 is always the point-info page. The custom views take the
     * place of the "CLIENT" and "CONTRACTS" titles the adapter reports.
     */
    private void setupTabIcons() {
        if (tabLayout.getTabCount() > 1) {
            TextView tabContractsText = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabContractsText.setText(getString(R.string.contracts));
            tabLayout.getTabAt(1).setCustomView(tabContractsText);
        }

        TextView tabAboutTTText = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabAboutTTText.setText(getString(R.string.info_about_tt));
        tabLayout.getTabAt(0).setCustomView(tabAboutTTText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_client_full_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes the screen, and the item is still passed on to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new adapter, adds pages in order (index 0 is the info page, index 1 is contracts)
     * and sets it on the pager. A null pager throws inside the try, and the exception is only
     * printed.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            Bundle b = new Bundle();
            b.putBoolean(ARG_FROM_MENU, false);
            Fragment pontsInfo = new PointInfoFragment();
            pontsInfo.setArguments(b);

            adapter.addFrag(pontsInfo, "CLIENT");

            // Example: a type version of 1 gives two tabs, and any other value gives one.
            if (LocalSettings.getTypeVersion() == 1) {

                Bundle bb = new Bundle();
                bb.putBoolean(ARG_FROM_MENU, false);
                Fragment items = new ItemClientFragment();

                items.setArguments(bb);

                adapter.addFrag(items, "CONTRACTS");
            }

            viewPager.setAdapter(adapter);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists with matching indexes. addFrag appends to
     * both, so position n maps to the n-th page added.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
