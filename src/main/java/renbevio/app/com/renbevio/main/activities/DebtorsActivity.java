/*
 * Shows debts for the current point of sale from RenbevioContext on a two-page, non-swipeable
 * pager: page 0 lists debts by client and page 1 lists order documents. onCreate marks the current
 * step done and fills a custom action bar with the point's name and address. It also writes the
 * total and overdue debt sums that Invoices computes from the point's external ID. The pager
 * adapter shows the summary panel and the settings menu item only while page 1 is primary. The
 * settings item opens a column dialog that edits a copy of docListGrid's columns, so the grid must
 * first be supplied through setDocListGrid.
 */
package renbevio.app.com.renbevio.main.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.fragments.DebtorsItemsClientFragment;
import renbevio.app.com.renbevio.main.activities.fragments.InvoicesFragment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Invoices;
import renbevio.app.com.renbevio.main.controlls.CustomViewPager;
import renbevio.app.com.renbevio.main.controlls.DataGrid;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.dialogs.DocSaleSelectColumnsDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

public class DebtorsActivity extends RenbevioActivity {

    /**
     * Grid of documents whose columns the settings dialog edits. It is assigned from outside
     * through setDocListGrid and is null until then.
     */
    public DataGrid docListGrid;
    private static final int IDD_DOCUMENTS_COLUMNS_DIALOG = 2;
    /**
     * Panel holding the debt totals; setPrimaryItem hides it on page 0 and shows it on page 1.
     */
    private RelativeLayout debtors_summary;

    /**
     * Captured in onCreateOptionsMenu so the pager can toggle the settings item. It is null until
     * the menu is created, which is why the pager checks it.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debtors);
        // Marks the current step done in the shared context as soon as the screen opens.
        RenbevioContext.getInstance().setCurrentStepDone();

        //remove status bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // setDisplayOptions with only DISPLAY_SHOW_CUSTOM replaces all display options, which
            // shows the custom header in place of the default title. setDisplayHomeAsUpEnabled
            // below turns the up arrow back on.
            getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.action_bar_header_deb);
            ((TextView) getSupportActionBar().getCustomView()
                    .findViewById(R.id.renbevio_text_header))
                    .setText(RenbevioContext.getInstance().getCurrentPointOfSale().getName());

            ((TextView) getSupportActionBar().getCustomView()
                    .findViewById(R.id.renbevio_text_header2))
                    .setText(RenbevioContext.getInstance().getCurrentPointOfSale().getStreetAddress());

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        CustomViewPager mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // With swiping off, pages change only through the tabs.
        mViewPager.setSwipeable(false);


        TextView totalDeb = findViewById(R.id.totalDeb);
        TextView totalOverDeb = findViewById(R.id.totalOverDeb);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        debtors_summary = findViewById(R.id.debtors_summary);

        // Both sums are keyed by the point's external ID, formatted as money, and followed by the
        // currency suffix.
        totalDeb.setText(String.format("%s грн.", Convert.moneyToStringDebitWithS(Invoices.getCountOfQuestByHeader(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID()))));
        totalOverDeb.setText(String.format("%s грн.", Convert.moneyToStringDebitWithS(Invoices.getCountOfOverDebs(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID()))));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_debtors, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow acts like the back key; control then falls through to the settings
            // check and the superclass.
            onBackPressed();
        }

        if (id == R.id.action_settings) {
            // showDialog caches the dialog by id. The buttons call removeDialog so that each
            // opening rebuilds the dialog from the grid's current columns.
            showDialog(IDD_DOCUMENTS_COLUMNS_DIALOG);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        if (id == IDD_DOCUMENTS_COLUMNS_DIALOG) {
            try {
                final DocSaleSelectColumnsDialog selectColumnsDlg = new DocSaleSelectColumnsDialog();
                // Edits go to a clone so that Cancel leaves the grid untouched. A null docListGrid
                // throws here, and the catch returns no dialog.
                final DataGrid.GridColumns columns = docListGrid.getColumns().clone();

                Dialog dlg = null;
                if (columns != null) {
                    dlg = selectColumnsDlg.onCreate(this, docListGrid, columns);
                    selectColumnsDlg.setOkClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            int numberCol;
                            try {
                                // The one width field is applied to every column: with 5 columns
                                // and "120" entered, all 5 get width 120. An empty field leaves
                                // the widths unchanged. Non-numeric text throws, which skips
                                // saving and shows the error dialog.
                                for (numberCol = 0; numberCol < columns.getLength(); numberCol++) {
                                    if (!selectColumnsDlg.getText_edit_width().getText().toString().equals(""))
                                        columns.setColumnWidth(numberCol, Integer.parseInt(selectColumnsDlg.getText_edit_width().getText().toString()));
                                }
                                // The copy is saved and swapped into the grid only after every
                                // width has been set.
                                columns.save();
                                docListGrid.replaceColumns(columns);
                                removeDialog(IDD_DOCUMENTS_COLUMNS_DIALOG);
                            } catch (Exception err) {
                                CustomDialog.show(DebtorsActivity.this, (DebtorsActivity.this.getResources().getString(R.string.title_docSale)),
                                        DebtorsActivity.this.getResources().getString(R.string.doc_sale_exceptionEditColumns));
                                ErrorHandler.catchError("Exception in my docs", err);
                            }
                        }

                    });
                    selectColumnsDlg.setCancelClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            removeDialog(IDD_DOCUMENTS_COLUMNS_DIALOG);
                        }
                    });
                }

                // The back key cannot dismiss the dialog; it ends through its buttons.
                if (dlg != null)
                    dlg.setCancelable(false);

                return dlg;

            } catch (Exception err) {
                ErrorHandler.catchError("Exception in my docs.onCreateDialog", err);
                return null;
            }
        }

        return null;
    }

    public void setDocListGrid(DataGrid docListGrid) {
        this.docListGrid = docListGrid;
    }

    /**
     * Creates page fragments on demand by position. Each time a page becomes primary, it toggles
     * the summary panel and the settings item to match that page.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        private Fragment mCurrentFragment;

        Fragment getCurrentFragment() {
            return mCurrentFragment;
        }


        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions beyond 1 return null; getCount limits the range to 0 and 1.
            switch (position) {
                case 0:
                    return new DebtorsItemsClientFragment();
                case 1:
                    return new InvoicesFragment();
            }
            return null;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Remembers the fragment currently shown; the superclass call is still made after the
            // toggling below.
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
            }

            switch (position) {
                case 0: {
                    // The menu toggle sits inside the panel check, so the settings item changes
                    // only once the panel view exists.
                    if (debtors_summary != null) {
                        debtors_summary.setVisibility(View.GONE);

                        if (menu != null) {
                            menu.findItem(R.id.action_settings).setVisible(false);
                        }
                    }
                    break;
                }

                case 1: {
                    if (debtors_summary != null) {
                        debtors_summary.setVisibility(View.VISIBLE);

                        if (menu != null) {
                            menu.findItem(R.id.action_settings).setVisible(true);
                        }
                    }
                    break;
                }
            }

            super.setPrimaryItem(container, position, object);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.debts_by_client);
                case 1:
                    return getString(R.string.order_docs);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Show 2 fragments.
            return 2;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {
                Toast.makeText(DebtorsActivity.this, String.valueOf(position), Toast.LENGTH_LONG).show();
            } catch (Exception err) {
                err.printStackTrace();
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
