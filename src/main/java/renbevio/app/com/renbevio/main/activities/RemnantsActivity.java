package renbevio.app.com.renbevio.main.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityRemnantsBinding;
import renbevio.app.com.renbevio.databinding.RemnantsActionbarTitleBinding;
import renbevio.app.com.renbevio.main.adapters.RemnantsAdapter;
import renbevio.app.com.renbevio.main.businessLayer.Document;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.RemnantDocuments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.RemnantDocumentsDetails;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Twins;
import renbevio.app.com.renbevio.main.controlls.KeyboardCalc;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shelf stock count of the current point: the point's channel products by category, a count per
 * product typed on the keypad, saved as the remnant document of the visit and the point's default
 * twin. The order of the same visit and twin finds and links this document.
 */
public class RemnantsActivity extends RenbevioActivity implements SearchView.OnQueryTextListener, KeyboardCalc.OnKeyCalcListener, RemnantsAdapter.ItemClickListener {

    private ActivityRemnantsBinding binding;
    private RemnantsAdapter remnantsAdapter;

    private String twinId;
    private String pointOfSaleExtId;
    private String pointOfSaleName;
    private String pointOfSaleAddress;
    private String visitId;
    private String textFromSearch = "";
    private boolean startCellEdit = false;

    private List<RemnantsAdapter.RemnantItem> remnantItems = new ArrayList<>();
    /**
     * Product id -> counted remnants; what Done saves.
     */
    private final Map<String, Integer> remnantsWithValue = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRemnantsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        pointOfSaleExtId = RenbevioContext.getInstance().getCurrentPointOfSale().getExtID();
        pointOfSaleName = RenbevioContext.getInstance().getCurrentPointOfSale().getName();
        pointOfSaleAddress = RenbevioContext.getInstance().getCurrentPointOfSale().getStreetAddress();
        visitId = RenbevioContext.getInstance().getCurrentVisit().getId();
        twinId = Twins.getDefaultTWIN(pointOfSaleExtId).getID();

        setSupportActionBar(binding.toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
            RemnantsActionbarTitleBinding title = RemnantsActionbarTitleBinding.inflate(getLayoutInflater());
            title.actionbarTitle.setText(getString(Document.getDocReadableTypeResId(Document.DOC_TYPE_REMNANT)) + " - " + pointOfSaleName);
            title.actionbarSubTitle.setText(pointOfSaleAddress);
            bar.setCustomView(title.getRoot());
        }

        binding.keyboardCalc.hideDot(true);
        binding.keyboardCalc.setOnKeyCalcListener(this);
        remnantsAdapter = new RemnantsAdapter(this);
        binding.include.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.include.recyclerView.setAdapter(remnantsAdapter);

        loadStoredRemnants();
        loadItems();
    }

    /**
     * Reads the counts of the remnant document this visit already holds for the twin.
     */
    private void loadStoredRemnants() {
        String query = "SELECT rdd.ProductId, rdd.Quantity FROM RemnantDocuments rd " +
                "JOIN RemnantDocumentsDetails rdd ON rdd.RemnantDocID = rd.id " +
                "WHERE rd.VisitID = ? AND rd.TwinId = ?";
        Cursor cursor = Db.getInstance().getReadableDatabase().rawQuery(query, new String[]{String.valueOf(visitId), String.valueOf(twinId)});
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                remnantsWithValue.put(cursor.getString(0), (int) cursor.getFloat(1));
            }
        } catch (Exception e) {
            ErrorHandler.catchError("Exception", e);
        } finally {
            cursor.close();
        }
    }

    /**
     * Products of the point's sales channel, by category and name, each category headed by its own
     * row. The search text filters by name.
     */
    private void loadItems() {
        String query = "SELECT p.ProductId, p.Name, c.Name FROM Products p " +
                "JOIN ProductForTtByChannel posc ON posc.ProductID = p.ProductId AND posc.PosId = ? " +
                "LEFT JOIN CategoriesOfProducts c ON c.ID = p.CategoryId " +
                "WHERE ? = '' OR p.FindName LIKE ? " +
                "GROUP BY p.ProductId ORDER BY c.Name, p.Name";
        List<RemnantsAdapter.RemnantItem> items = new ArrayList<>();
        Cursor cursor = Db.getInstance().getReadableDatabase().rawQuery(query,
                new String[]{String.valueOf(pointOfSaleExtId), textFromSearch, "%" + textFromSearch.toUpperCase() + "%"});
        if (cursor != null) {
            try {
                String category = null;
                while (cursor.moveToNext()) {
                    String categoryName = cursor.getString(2);
                    if (category == null || !category.equals(String.valueOf(categoryName))) {
                        category = String.valueOf(categoryName);
                        items.add(new RemnantsAdapter.RemnantItem(null, categoryName, true));
                    }
                    RemnantsAdapter.RemnantItem item = new RemnantsAdapter.RemnantItem(cursor.getString(0), cursor.getString(1), false);
                    Integer remnants = remnantsWithValue.get(item.idProduct);
                    item.remnants = remnants == null ? 0 : remnants;
                    items.add(item);
                }
            } catch (Exception e) {
                ErrorHandler.catchError("Exception", e);
            } finally {
                cursor.close();
            }
        }
        remnantItems = items;
        remnantsAdapter.setSelectedPosition(-1);
        remnantsAdapter.setRemnantItems(remnantItems);
        remnantsAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_remnants, menu);
        SearchView sv = (SearchView) menu.findItem(R.id.search_item).getActionView();
        if (sv != null)
            sv.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                final MaterialDialog mMaterialDialog = new MaterialDialog(this);
                mMaterialDialog.setTitle(getResources().getString(R.string.savvv));
                mMaterialDialog.setMessage(getResources().getString(R.string.save_before_save_remnants));
                mMaterialDialog.setNegativeButton(getResources().getString(R.string.dialog_base_cancel), v -> mMaterialDialog.dismiss());
                mMaterialDialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), v -> {
                    mMaterialDialog.dismiss();
                    save();
                });
                mMaterialDialog.show();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Replaces the visit's remnant document for the twin with the counts above zero, then marks
     * the step done.
     */
    private void save() {
        try {
            String id = RemnantDocuments.createNewOrReplaceDocument(Document.DOC_TYPE_REMNANT, null, twinId, pointOfSaleExtId, visitId, "");
            Db.getInstance().getWritableDatabase().execSQL("DELETE FROM RemnantDocumentsDetails WHERE RemnantDocID = ?", new Object[]{id});
            for (Map.Entry<String, Integer> entry : remnantsWithValue.entrySet()) {
                if (entry.getValue() > 0)
                    RemnantDocumentsDetails.createNewOrReplaceDocumentDetail(id, entry.getKey(), entry.getValue());
            }
            Toast.makeText(this, getString(R.string.check_remnants_done), Toast.LENGTH_SHORT).show();
            RenbevioContext.getInstance().setCurrentStepDone();
            finish();
        } catch (Exception e) {
            ErrorHandler.catchError("Exception", e);
            Toast.makeText(this, getString(R.string.cant_check_remnants), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle(getResources().getString(R.string.doc_sale_created_exit));
        mMaterialDialog.setMessage(getResources().getString(R.string.doc_sale_no_save));
        mMaterialDialog.setNegativeButton(getResources().getString(R.string.dialog_base_cancel), v -> mMaterialDialog.dismiss());
        mMaterialDialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), v -> {
            mMaterialDialog.dismiss();
            finish();
        });
        mMaterialDialog.show();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        textFromSearch = s;
        loadItems();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        textFromSearch = s;
        loadItems();
        return false;
    }

    /**
     * The first digit after a row is selected replaces its count and later digits append, up to 8
     * digits.
     */
    @Override
    public void onCalcKeyClick(KeyboardCalc.CalcKey key, int keyCode) {
        RemnantsAdapter.RemnantItem item = remnantsAdapter.getSelectedRemnant();
        switch (key) {
            case LINE_UP:
                remnantsAdapter.selectUp();
                startCellEdit = false;
                break;
            case LINE_DOWN:
                remnantsAdapter.selectDown();
                startCellEdit = false;
                break;
            case CLEAR:
                if (item == null || item.isCategory) return;
                item.remnants = 0;
                remnantsWithValue.remove(item.idProduct);
                startCellEdit = false;
                remnantsAdapter.notifyDataSetChanged();
                break;
            case ZERO:
            case ONE:
            case TWO:
            case THREE:
            case FOUR:
            case FIVE:
            case SIX:
            case SEVEN:
            case EIGHT:
            case NINE:
                if (item == null || item.isCategory) return;
                String calcText = (startCellEdit ? String.valueOf(item.remnants) : "") + keyCode;
                if (calcText.length() > 8) return;
                item.remnants = Integer.parseInt(calcText);
                remnantsWithValue.put(item.idProduct, item.remnants);
                startCellEdit = true;
                remnantsAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClickListener(View view, int position, RemnantsAdapter.RemnantItem item) {
        startCellEdit = false;
    }
}
