package renbevio.app.com.renbevio.main.activities.order;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ContentOrderBasketBinding;
import renbevio.app.com.renbevio.databinding.ContentOrderDocBinding;
import renbevio.app.com.renbevio.main.activities.ProductsFilterDialog;
import renbevio.app.com.renbevio.main.activities.PromoActionsActivity;
import renbevio.app.com.renbevio.main.activities.fragments.OrderBasketOrderFragment;
import renbevio.app.com.renbevio.main.activities.fragments.OrderBasketRemnantsFragment;
import renbevio.app.com.renbevio.main.businessLayer.DocSale;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.QSaleDocs;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StepsLogs;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.controlls.DataGrid;
import renbevio.app.com.renbevio.main.controlls.KeyboardCalc;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.createScripts.ClearInfoInDB;
import renbevio.app.com.renbevio.main.dialogs.DocSaleCalculatorDialog;
import renbevio.app.com.renbevio.main.dialogs.DocSaleSelectColumnsDialog;
import renbevio.app.com.renbevio.main.dialogs.LoadingLastRemainsDialog;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.dialogs.OrdersHistoryDialog;
import renbevio.app.com.renbevio.main.dialogs.ProductDetailDialog;
import renbevio.app.com.renbevio.main.dialogs.RecomendedOrdersChoiceDialog;
import renbevio.app.com.renbevio.main.dialogs.SortOrderDialog;
import renbevio.app.com.renbevio.main.dialogs.orderHeader.OrderHeaderDialog;
import renbevio.app.com.renbevio.main.dialogs.orderHeader.OrderHeaderOnAction;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The order document: the product grid of the temp order (TempOrderHeaders, TempOrderItems) with the
 * keypad, the header dialog, sort and group, brand filter, search, recommended order, history,
 * product card, warehouse remains, promo actions and the basket, from which the order is saved.
 * Extra "TempOrder" makes a one-off order for the point in RenbevioContext's temp visit.
 */
public class OrderDocActivity extends OrderDocActivityClean implements OrderHeaderOnAction,
        KeyboardCalc.OnKeyCalcListener, SortOrderDialog.OnAction {

    public static final String TEMP_ORDER = "TempOrder";
    /** GridColumns set of the order grid. */
    private static final int GRID_SET = 2;
    private static final int IDD_CALCULATOR = 1;
    private static final int IDD_COLUMNS = 2;
    private static final int REQUEST_PROMO = 3;

    public DataGrid mGrid;
    public SortOrderDialog.Sort sort = new SortOrderDialog.Sort();

    private ContentOrderDocBinding content;
    private DocSale mDocSale;
    private boolean isTemp;
    private Cursor mCursor;
    private char form = 'W';
    private String searchText = "";
    private ArrayList<String> brandFilter = new ArrayList<>();
    private ArrayList<String> subBrandFilter = new ArrayList<>();
    private String editBuffer = "";
    private int editRow = -1, editColumn = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTemp = getIntent().getBooleanExtra(TEMP_ORDER, false);
        content = ContentOrderDocBinding.bind(findViewById(R.id.order_doc_include));
        mGrid = content.dataGridItems;
        try {
            mDocSale = new DocSale(isTemp);
            initGrid();
            initViews();
            prepareGroups();
            showHeaderDialog(true);
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in OrderDocActivity.onCreate", e);
            finish();
        }
    }

    private void initGrid() {
        mGrid.setColumns(new DataGrid.GridColumns(GRID_SET));
        mGrid.setIdentityColumn(0);
        mGrid.setDefaultSortColumnByDbField("Name");
        mGrid.setSortOrder(DataGrid.SortOrder.ASCENDING);
        mGrid.setActiveLink(1);
        mGrid.setCellListener(new DataGrid.BaseCellListener() {
            @Override
            public void onCellClick(int row, int column) {
                editBuffer = "";
            }

            @Override
            public void onCellLongPress(int row, int column) {
                showProductCard(row);
            }

            @Override
            public void onHeaderClicked(int column, boolean longPress, DataGrid.ClickType clickType) {
                if (!longPress) fillGridWithData(true);
            }
        });
    }

    private void initViews() {
        ((KeyboardCalc) content.getRoot().findViewById(R.id.keyboardCalc)).setOnKeyCalcListener(this);
        content.headerPanel.setOnClickListener(v -> showHeaderDialog(false));
        content.textClient.setOnClickListener(v -> showHeaderDialog(false));
        content.SwitchCompatRest.setOnCheckedChangeListener((b, checked) -> fillGridWithData(true));
        content.buttonActiveInputField.setOnCheckedChangeListener((b, checked) -> onFormSwitched(checked));
        content.recyclerBin.setOnClickListener(v -> new BasketDialog().show(getSupportFragmentManager(), BasketDialog.class.getSimpleName()));
        content.ibPromoAction.setOnClickListener(v -> openPromoActions());
        content.ivRecommendedOrder.setOnClickListener(v -> new RecomendedOrdersChoiceDialog(mDocSale.mDocHeader.twinID,
                mDocSale.mDocHeader.posId, ordersColumn(), 0, mCursor, mGrid, mDocSale).show(getSupportFragmentManager()));
        content.filterText.setOnClickListener(v -> ProductsFilterDialog.show(getSupportFragmentManager(), brandFilter, subBrandFilter,
                mDocSale.mDocHeader.stockID, mDocSale.mDocHeader.price.id, (name, brands, subBrands) -> {
                    brandFilter = brands;
                    subBrandFilter = subBrands;
                    content.filterText.setText(name);
                    fillGridWithData(true);
                }));
        content.clearFilterButton.setOnClickListener(v -> {
            brandFilter = new ArrayList<>();
            subBrandFilter = new ArrayList<>();
            content.filterText.setText("");
            fillGridWithData(true);
        });
    }

    /** Fills TempProductGroupSort from ProductGroups and shows the groups' colours. */
    private void prepareGroups() {
        Db.getInstance().execSQL("CREATE TABLE IF NOT EXISTS TempProductGroupSort (groupId VARCHAR(100) PRIMARY KEY, sortId INT)");
        Db.getInstance().execSQL("DELETE FROM TempProductGroupSort");
        Db.getInstance().execSQL("INSERT INTO TempProductGroupSort (groupId, sortId) SELECT id, sortId FROM ProductGroups");
        sort.groupsSorting.clear();
        content.itemGroupTexts.removeAllViews();
        Cursor c = Db.getInstance().selectSQL("SELECT id, extId, name, color, sortId, description FROM ProductGroups ORDER BY sortId");
        if (c == null) return;
        try {
            for (c.moveToPosition(-1); c.moveToNext(); ) {
                sort.groupsSorting.add(new SortOrderDialog.SortGroup(c.getString(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getInt(4), c.getString(5)));
                TextView tv = new TextView(this);
                tv.setText(c.getString(2));
                tv.setPadding(8, 2, 8, 2);
                try {
                    tv.setBackgroundColor(Color.parseColor(c.getString(3)));
                    tv.setTextColor(Color.WHITE);
                } catch (Exception ignored) {
                }
                content.itemGroupTexts.addView(tv);
            }
        } finally {
            c.close();
        }
    }

    private void showHeaderDialog(boolean onStart) {
        OrderHeaderDialog dialog = new OrderHeaderDialog(mDocSale.mDocHeader, isTemp, mDocSale.docId, onStart);
        dialog.orderHeaderOnAction = this;
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void onOk(boolean priceChanged, boolean stockChanged) {
        if (mDocSale.docId.isEmpty()) {
            QSaleDocs.insertNewTempDoc(mDocSale);
            fillTempItems();
            int byDefault = mDocSale.mDocHeader.formContractByDefault;
            if (mDocSale.mDocHeader.contractAllowedForms == 2 || (byDefault == 2 && mDocSale.mDocHeader.contractAllowedForms != 1))
                content.buttonActiveInputField.setChecked(true);
        } else {
            if (priceChanged || stockChanged) fillTempItems();
            QSaleDocs.updateTempDoc(mDocSale);
        }
        updateHeaderTexts();
        fillGridWithData(true);
    }

    @Override
    public void onClosed() {
        finish();
    }

    /**
     * Refills TempOrderItems with the products of the document's price list that have remains in
     * its warehouse; quantities start empty.
     */
    private void fillTempItems() {
        Db.getInstance().execSQL("DELETE FROM TempOrderItems");
        Q.insertTempItemsTable(mDocSale.mDocHeader.stockID, mDocSale.mDocHeader.price.id, mDocSale.docId, form, false, null);
        mDocSale.mDocDetails.calculateTotals();
    }

    private void updateHeaderTexts() {
        content.textDocType.setText(form == 'W' ? R.string.doc_sale_button_formI : R.string.doc_sale_button_formII);
        content.textClient.setText(Db.getInstance().getDataStringValue("SELECT c.Name FROM Twins t JOIN Clients c ON c.ExtID = t.ClientExtID WHERE t.ID = '"
                + String.valueOf(mDocSale.mDocHeader.twinID).replace("'", "''") + "'", ""));
        content.textDate.setText(Convert.dateToString_WITHOUT_TrueTime(mDocSale.mDocHeader.docDate));
    }

    /** Requeries the grid with the current sort, filters and form. */
    public void fillGridWithData(boolean resetPosition) {
        if (mDocSale == null || mDocSale.docId.isEmpty()) return;
        try {
            String sortField = mGrid.getDbFieldForColumn(mGrid.getSortColumn());
            Cursor old = mCursor;
            mCursor = mDocSale.mDocDetails.getItemsCursor(sort, sortField == null ? "Name" : sortField,
                    mGrid.getSortOrder() == DataGrid.SortOrder.ASCENDING ? "ASC" : "DESC", searchText,
                    brandFilter, subBrandFilter, content.SwitchCompatRest.isChecked(), form);
            int row = mGrid.getSelectedRow(), column = mGrid.getSelectedColumn();
            mGrid.setCursor(mCursor);
            if (old != null && old != mCursor) old.close();
            if (resetPosition) {
                editBuffer = "";
                mGrid.setSelectedCell(-1, -1);
            } else if (mCursor != null && row < mCursor.getCount()) {
                mGrid.setSelectedCell(row, column);
            }
            updateTotals();
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in OrderDocActivity.fillGridWithData", e);
        }
    }

    private void updateTotals() {
        mDocSale.mDocDetails.calculateTotals();
        QSaleDocs.updateTempDoc(mDocSale);
        content.infoPanelPlacement.removeAllViews();
        TextView tv = new TextView(this);
        tv.setText(getString(R.string.order_totals, mDocSale.totalItems, Convert.moneyToString(mDocSale.total1),
                Convert.moneyToString(mDocSale.total2), Convert.moneyToString(mDocSale.totalAll)));
        content.infoPanelPlacement.addView(tv);
    }

    private int ordersColumn() {
        return mGrid.getColumns().getColumnIndexByDbField(form == 'W' ? "OrdersI" : "OrdersII");
    }

    private void onFormSwitched(boolean formII) {
        int allowed = mDocSale.mDocHeader.contractAllowedForms;
        if ((formII && allowed == 1) || (!formII && allowed == 2)) {
            Toast.makeText(this, R.string.can_not_change_form, Toast.LENGTH_SHORT).show();
            content.buttonActiveInputField.setChecked(!formII);
            return;
        }
        form = formII ? 'B' : 'W';
        mDocSale.mDocHeader.docRGB = form;
        content.buttonActiveInputField.setText(formII ? R.string.doc_sale_button_formII : R.string.doc_sale_button_formI);
        mGrid.setActiveLink(formII ? 2 : 1);
        if (mDocSale.docId.isEmpty()) return;
        updateHeaderTexts();
        fillGridWithData(true);
    }

    @Override
    public void onCalcKeyClick(KeyboardCalc.CalcKey key, int number) {
        if (key == null || mCursor == null || mCursor.getCount() == 0) return;
        int row = mGrid.getSelectedRow();
        int column = mGrid.getSelectedColumn();
        if (row < 0) row = 0;
        if (column < 0 || !mGrid.getColumns().getColumn(column).isEditable()) column = ordersColumn();
        switch (key) {
            case LINE_UP:
            case LINE_DOWN:
                row = Math.max(0, Math.min(mCursor.getCount() - 1, row + (key == KeyboardCalc.CalcKey.LINE_UP ? -1 : 1)));
                editBuffer = "";
                mGrid.setSelectedCell(row, column);
                return;
            case CALC:
                mGrid.setSelectedCell(row, column);
                removeDialog(IDD_CALCULATOR);
                showDialog(IDD_CALCULATOR);
                return;
            case CLEAR:
                editBuffer = "";
                setValue(row, column, 0d);
                return;
            case DOT:
                if (row != editRow || column != editColumn) editBuffer = "0";
                if (!editBuffer.contains(".")) editBuffer += ".";
                editRow = row;
                editColumn = column;
                mGrid.setSelectedCell(row, column);
                return;
            case EMP:
                return;
            default:
                if (row != editRow || column != editColumn) editBuffer = "";
                editBuffer += number;
                editRow = row;
                editColumn = column;
                setValue(row, column, Double.parseDouble(editBuffer));
        }
    }

    /**
     * Writes one editable cell to TempOrderItems and requeries. Discounts keep within the allowed
     * discount and markup; a licensed product is not ordered while the licence is not valid.
     */
    private void setValue(int row, int column, double value) {
        DataGrid.ColumnInfo ci = mGrid.getColumns().getColumn(column);
        String field = ci.getDbField();
        if (field.startsWith("Discount")) {
            if (value > LocalSettings.getDiscountMaxValue()) {
                Toast.makeText(this, getString(R.string.order_discount_too_big, new DecimalFormat("0.##").format(LocalSettings.getDiscountMaxValue())), Toast.LENGTH_SHORT).show();
                editBuffer = "";
                return;
            }
            if (-value > LocalSettings.getMarkupMaxValue()) {
                Toast.makeText(this, getString(R.string.order_markup_too_big, new DecimalFormat("0.##").format(LocalSettings.getMarkupMaxValue())), Toast.LENGTH_SHORT).show();
                editBuffer = "";
                return;
            }
        }
        int id = mGrid.getRowId(row);
        if (field.startsWith("Orders") && value > 0 && !mDocSale.mDocHeader.isLicenseValid
                && Db.getInstance().getDataIntValue("SELECT p.License FROM TempOrderItems t JOIN Products p ON p.ProductId = t.ProductExtID WHERE t.ID = " + id, 0) == 1) {
            Toast.makeText(this, R.string.license_already_end, Toast.LENGTH_SHORT).show();
            editBuffer = "";
            return;
        }
        mGrid.setCellValue(row, column, field.equals("Remnants") && value == 0 && editBuffer.isEmpty() ? null : value);
        mDocSale.mDocDetails.updateRowInDb(mGrid, id);
        Db.getInstance().execSQL("UPDATE TempOrderItems SET " +
                "RowSumI = round(coalesce(OrdersI, 0) * coalesce(nullif(PricePromoI, 0), PriceI) * (100 - coalesce(DiscountI, 0)) / 100, 2), " +
                "RowSumII = round(coalesce(OrdersII, 0) * coalesce(nullif(PricePromoII, 0), PriceII) * (100 - coalesce(DiscountII, 0)) / 100, 2) " +
                "WHERE ID = ?", new Object[]{id});
        mGrid.setSelectedCell(row, column);
        fillGridWithData(false);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == IDD_CALCULATOR) {
            final int row = mGrid.getSelectedRow(), column = mGrid.getSelectedColumn();
            DocSaleCalculatorDialog calc = new DocSaleCalculatorDialog();
            Dialog dialog = calc.onCreate(this, getString(R.string.doc_sale_calc_title), 0,
                    Convert.toString(mGrid.getCellValue(row, column), "0"), 8, 0, true);
            calc.setCancelClickListener((d, w) -> removeDialog(IDD_CALCULATOR));
            calc.setCalcResultListener((result, text, applyToAll) -> {
                double value = Convert.toDouble(text, 0.0);
                if (applyToAll) {
                    for (int r = mCursor.getCount() - 1; r >= 0; r--) setValue(r, column, value);
                } else {
                    editBuffer = "";
                    setValue(row, column, value);
                }
                removeDialog(IDD_CALCULATOR);
            });
            return dialog;
        }
        if (id == IDD_COLUMNS) {
            final DocSaleSelectColumnsDialog dlg = new DocSaleSelectColumnsDialog();
            final DataGrid.GridColumns columns = mGrid.getColumns().clone();
            Dialog dialog = dlg.onCreate(this, mGrid, columns);
            dlg.setOkClickListener((d, w) -> {
                String width = dlg.getText_edit_width().getText().toString();
                if (!width.isEmpty())
                    for (int c = 0; c < columns.getLength(); c++) columns.setColumnWidth(c, Convert.toInt(width, columns.getColumn(c).getWidth()));
                columns.save();
                mGrid.replaceColumns(columns);
                removeDialog(IDD_COLUMNS);
            });
            dlg.setCancelClickListener((d, w) -> removeDialog(IDD_COLUMNS));
            return dialog;
        }
        return super.onCreateDialog(id);
    }

    private void showProductCard(int row) {
        if (mCursor == null || !mCursor.moveToPosition(row)) return;
        RenbevioContext.getInstance().curItemExtId = mCursor.getString(mCursor.getColumnIndex("ProductExtID"));
        Dialog dialog = new ProductDetailDialog().onCreate(this);
        if (dialog != null) dialog.show();
    }

    private void openPromoActions() {
        if (mDocSale.docId.isEmpty()) return;
        Intent intent = new Intent(this, PromoActionsActivity.class);
        intent.putExtra(PromoActionsActivity.CUR_DOC_ID, mDocSale.docId);
        intent.putExtra(PromoActionsActivity.CUR_TWIN_ID, mDocSale.mDocHeader.twinID);
        intent.putExtra(PromoActionsActivity.CUR_PRICE_ID, mDocSale.mDocHeader.price.id);
        intent.putExtra(PromoActionsActivity.CUR_FORM, form);
        intent.putExtra(PromoActionsActivity.DELIVERY_DATE, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(mDocSale.mDocHeader.docDate.getTime()));
        startActivityForResult(intent, REQUEST_PROMO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PROMO) fillGridWithData(false);
    }

    @Override
    public void onApply() {
        fillGridWithData(true);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_doc, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_order_search).getActionView();
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    searchText = newText == null ? "" : newText;
                    fillGridWithData(true);
                    return true;
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_order_save) {
            saveDocument();
        } else if (id == R.id.action_order_header) {
            showHeaderDialog(false);
        } else if (id == R.id.action_order_sort) {
            new SortOrderDialog(this, sort).show(getSupportFragmentManager());
        } else if (id == R.id.action_order_columns) {
            removeDialog(IDD_COLUMNS);
            showDialog(IDD_COLUMNS);
        } else if (id == R.id.action_order_history) {
            new OrdersHistoryDialog(mDocSale.mDocHeader.twinID, mDocSale.mDocHeader.posId, ordersColumn(), 0, mCursor, mGrid, mDocSale)
                    .show(getSupportFragmentManager());
        } else if (id == R.id.action_order_remains) {
            LoadingLastRemainsDialog dialog = new LoadingLastRemainsDialog(mDocSale.mDocHeader.stockID);
            dialog.onClosed = () -> {
                Db.getInstance().execSQL("UPDATE TempOrderItems SET Amount = coalesce((SELECT sum(r.Amount) FROM Remains r " +
                        "WHERE r.ProductId = TempOrderItems.ProductExtID AND r.WarehouseExtID = ?), 0)", new Object[]{mDocSale.mDocHeader.stockID});
                fillGridWithData(false);
            };
            dialog.show(getSupportFragmentManager());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Writes the order (both forms, promo orders, the shelf remnants) through QSaleDocs and closes
     * the step or the one-off visit. An order without products is not saved.
     */
    void saveDocument() {
        mDocSale.mDocDetails.calculateTotals();
        long remnants = Db.getInstance().getDataLongValue("SELECT count(*) FROM TempOrderItems WHERE Remnants IS NOT NULL AND Remnants != ''", 0);
        if (mDocSale.totalItems == 0 && remnants == 0) {
            Toast.makeText(this, R.string.order_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!QSaleDocs.finishDocument(mDocSale, null, null)) {
            Toast.makeText(this, R.string.order_save_error, Toast.LENGTH_SHORT).show();
            return;
        }
        Db.getInstance().execSQL("DELETE FROM TempOrderItems");
        if (isTemp) {
            Visits visit = RenbevioContext.getInstance().getTemp_visit();
            Visits.saveVisitInDB(visit);
            StepsLogs.finishFakeOrderStep(visit.getId());
            Visits.finishFakeVisit(visit.getId());
        } else {
            RenbevioContext.getInstance().setCurrentStepDone();
        }
        Toast.makeText(this, R.string.order_saved, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onBackPressed() {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(getString(R.string.doc_sale_created_exit));
        dialog.setMessage(getString(R.string.doc_sale_no_save));
        dialog.setNegativeButton(getString(R.string.dialog_base_cancel), v -> dialog.dismiss());
        dialog.setPositiveButton(getString(R.string.dialog_base_ok), v -> {
            dialog.dismiss();
            if (isTemp) {
                if (RenbevioContext.getInstance().getTemp_visit() != null)
                    ClearInfoInDB.clearAllInfoAboutVisit(RenbevioContext.getInstance().getTemp_visit().getId());
            } else {
                RenbevioContext.getInstance().setCurrentStepDone();
            }
            finish();
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (mCursor != null) mCursor.close();
        super.onDestroy();
    }

    /**
     * The basket: the order's products by form and the shelf remnants, with saving.
     */
    public static class BasketDialog extends DialogFragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            OrderDocActivity activity = (OrderDocActivity) requireActivity();
            ContentOrderBasketBinding binding = ContentOrderBasketBinding.inflate(inflater, container, false);
            Bundle args = new Bundle();
            args.putString("DocID", activity.mDocSale.docId);
            args.putString("DateDelivery", Convert.dateToString_WITHOUT_TrueTime(activity.mDocSale.mDocHeader.docDate));
            args.putDouble("orderSumI", activity.mDocSale.total1);
            args.putDouble("orderSumII", activity.mDocSale.total2);
            int allowed = activity.mDocSale.mDocHeader.contractAllowedForms;
            args.putInt("only_form", allowed == 1 || allowed == 2 ? allowed : 0);
            binding.vpContent.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    return position == 0 ? new OrderBasketOrderFragment(args) : new OrderBasketRemnantsFragment(args);
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
            return binding.getRoot();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.setTitle(R.string.order_basket);
            return dialog;
        }
    }
}
