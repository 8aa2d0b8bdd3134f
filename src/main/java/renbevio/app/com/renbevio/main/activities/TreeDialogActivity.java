/*
 * Shows a brand and sub-brand picker as a list-based tree and returns the chosen filter to the
 * caller. onCreate reads any preselected brand, sub-brand and warehouse from the intent. fill()
 * then queries the local database to build the two element lists that the TreeViewAdapter
 * receives: top-level brands only, and brands together with their sub-brands. The adapter is
 * attached to the list after a short delay. The apply button turns the first selected element of
 * the adapter into brand or sub-brand id extras and passes them back through setResult.
 */
package renbevio.app.com.renbevio.main.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.TreeViewAdapter;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.Element;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.TreeViewItemClickListener;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;

import java.util.ArrayList;

public class TreeDialogActivity extends RenbevioActivity {

    /**
     * Intent extra keys. The brand and sub-brand keys are read when the activity opens and reused
     * for the ids returned on apply, so the caller reads its result under the same keys.
     */
    public static String PRODUCT_FILTER_BRAND = "product_filter_brand";
    public static String PRODUCT_FILTER_SUBBRAND = "product_filter_subbrand";
    public static String PRODUCT_FILTER_TEXT = "product_filter_text";
    public static String WAREHOUSE = "warehouse";

    private ListView treeView = null;
    private ProgressBar pbProgress;
    /**
     * Top-level brand elements only; fill() adds each brand here and also to elementsData.
     */
    private ArrayList<Element> elements = null;
    /**
     * Every element: each brand followed directly by its sub-brands, in query order.
     */
    private ArrayList<Element> elementsData = null;
    /**
     * These start as empty strings so the equals checks in fill() work when the intent carries no
     * value.
     */
    String selectedBrand = "";
    String selectedSubBrand = "";
    String warehouse = "";
    private TreeViewAdapter treeViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_tree_dialog);
            setTitle(R.string.title_activity_tree_dialog);

            // Each extra is copied only when it is present, so a missing one keeps its empty
            // default.
            if (getIntent() != null) {

                if (getIntent().getStringExtra(PRODUCT_FILTER_BRAND) != null)
                    selectedBrand = getIntent().getStringExtra(PRODUCT_FILTER_BRAND);

                if (getIntent().getStringExtra(PRODUCT_FILTER_SUBBRAND) != null)
                    selectedSubBrand = getIntent().getStringExtra(PRODUCT_FILTER_SUBBRAND);

                if (getIntent().getStringExtra(WAREHOUSE) != null)
                    warehouse = getIntent().getStringExtra(WAREHOUSE);

            }

            LayoutInflater vi = (LayoutInflater) getSystemService(Context.
                    LAYOUT_INFLATER_SERVICE);

            // fill() has to run before the adapter is built, because it creates both lists the
            // adapter receives.
            fill();

            treeViewAdapter = new TreeViewAdapter(elements, elementsData, vi);

            treeView = (ListView) findViewById(R.id.treeview);
            pbProgress = (ProgressBar) findViewById(R.id.pbProgress);
            // The adapter and click listener are attached 400 ms later on the UI thread, and only
            // then is the progress bar hidden, so it stays visible until the list has its data.
            treeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TreeViewItemClickListener mOnItemClickListener = new TreeViewItemClickListener(treeViewAdapter);

                    if (treeView != null) {

                        treeView.setAdapter(treeViewAdapter);
                        treeView.setOnItemClickListener(mOnItemClickListener);

                        pbProgress.setVisibility(View.GONE);

                    }

                }
            }, 400);

            Button applyTree = (Button) findViewById(R.id.button_apply_tree);

            if (applyTree != null) {
                applyTree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //region Поиск первого выбранного элемента дерева
                        String name = "";
                        String brandId = "";
                        String subbrandId = "";
                        // The break after the switch ends the loop at the first selected element,
                        // so each string holds at most one value plus a trailing comma. Level 1
                        // ids go to brandId and level 2 ids go to subbrandId; an element of any
                        // other level adds only its name.
                        for (int i = 0; i < treeViewAdapter.getElements().size(); i++) {
                            if (treeViewAdapter.getElements().get(i).isSelected()) {
                                name += treeViewAdapter.getElements().get(i).getContentText()
                                        + ",";
                                switch (treeViewAdapter.getElements().get(i).getLevel()) {
                                    case 1:
                                        brandId += treeViewAdapter.getElements().get(i).getId()
                                                + ",";
                                        break;
                                    case 2:
                                        subbrandId += treeViewAdapter.getElements().get(i).getId()
                                                + ",";
                                        break;
                                }
                                break;
                            }

                        }

                        //endregion

                        //убираем последнюю запятую
                        if (!TextUtils.isEmpty(name)) {
                            // Example: a selected sub-brand named Cola with id 12 gives name
                            // "Cola," and subbrandId "12,", which are trimmed to "Cola" and "12",
                            // while brandId stays empty.
                            name = name.substring(0, name.length() - 1);
                        }

                        if (!TextUtils.isEmpty(brandId)) {
                            brandId = brandId.substring(0, brandId.length() - 1);
                        }

                        if (!TextUtils.isEmpty(subbrandId)) {
                            subbrandId = subbrandId.substring(0, subbrandId.length() - 1);
                        }

                        // With nothing selected, all three extras are empty strings, and the
                        // result is still RESULT_OK.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("product_filter_name", name);
                        returnIntent.putExtra(PRODUCT_FILTER_BRAND, brandId);
                        returnIntent.putExtra(PRODUCT_FILTER_SUBBRAND, subbrandId);
                        setResult(RESULT_OK, returnIntent);

                        finish();

                    }
                });
            }

            Button cancelTree = (Button) findViewById(R.id.button_cancel_tree);
            if (cancelTree != null) {
                cancelTree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel finishes without calling setResult, so the caller receives the
                        // default canceled result.
                        finish();
                    }
                });
            }
        } catch (Exception ex) {
            // A failure during setup is only printed; the activity stays open with whatever views
            // were already set up.
            ex.printStackTrace();
        }
    }

    // Function to populate the tree items
    private void fill() {
        // Both lists are created anew here before any query runs, so the adapter always gets
        // non-null lists even when every query fails.
        elements = new ArrayList<>();
        elementsData = new ArrayList<>();

        //region создание селекта для поиска всего
        StringBuilder brands = new StringBuilder();
        // Collects the distinct brand ids of sub-brands that have at least one product with a
        // Remains row; brands with no such product are never listed.
        String selectQuery = "select distinct sb.BrandId\nfrom Products p\njoin SubBrands sb ON p.SubBrandId = sb.Id\njoin Remains r ON p.ProductId = r.ProductId\n";

        // When a warehouse is given, the same query is limited to that warehouse's remains, and
        // single quotes in the value are doubled so it stays one SQL string literal.
        if (!TextUtils.isEmpty(warehouse)) {
            selectQuery = "select distinct sb.BrandId\nfrom Products p\njoin SubBrands sb ON p.SubBrandId = sb.Id\n" +
                    "join Remains r ON p.ProductId = r.ProductId\nwhere r.WarehouseExtID = '" + warehouse.replace("'", "''") + "'";
        }
        //endregion

        RenbevioCursorWrapper brandsCursor;

        try {
            brandsCursor = new RenbevioCursorWrapper(selectQuery);
            try {
                if (brandsCursor.moveToFirst()) {
                    do {
                        // Each id is wrapped in quotes and followed by a comma, giving for example
                        // 'b1','b2', ready for the IN list below.
                        brands.append("'").append(brandsCursor.getString("BrandId")).append("'").append(",");
                    } while (brandsCursor.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (brandsCursor != null) {
                    brandsCursor.close();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //убираем последнюю запятую
        if (brands.length() > 0) {
            // Drops the trailing comma left by the loop above.
            brands.deleteCharAt(brands.length() - 1);
        }

        // Loads the full brand rows whose id appears in the collected list.
        String selectBrands = "select b.* " +
                "from Brands b " +
                "where id in (" + brands.toString() + ")";

        try {
            brandsCursor = new RenbevioCursorWrapper(selectBrands);

            try {
                // looping through all rows and adding to list
                if (brandsCursor.moveToFirst()) {
                    do {
                        // Brands are level 1 elements with the parent id "-1", and each one is
                        // added to both lists.
                        Element root = new Element(brandsCursor.getString("Name"), 1, brandsCursor.getString("id"), "-1", true, false);
                        if (selectedBrand.equals(brandsCursor.getString("id")))
                            root.setSelected(true);
                        elements.add(root);
                        elementsData.add(root);

                        RenbevioCursorWrapper subBrandsCursor;

                        // A separate query per brand loads its sub-brands, with the brand id
                        // placed inside the SQL literal.
                        String selectSubBrandsQuery = "select sb.* \n" +
                                "from SubBrands sb "
                                + "where BrandId = '" + brandsCursor.getString("id") + "'";

                        try {
                            subBrandsCursor = new RenbevioCursorWrapper(selectSubBrandsQuery);

                            try {
                                // move cursor to first row
                                if (subBrandsCursor.moveToFirst()) {
                                    // looping through all rows and adding to list
                                    do {
                                        // Sub-brands are level 2 elements that take the current
                                        // brand's id as their parent. They go only into
                                        // elementsData, right after their brand.
                                        Element subRoot = new Element(subBrandsCursor.getString("Name"), 2, subBrandsCursor.getString("id"), brandsCursor.getString("id"), false, false);
                                        if (selectedSubBrand.equals(subBrandsCursor.getString("id")))
                                            subRoot.setSelected(true);
                                        elementsData.add(subRoot);

                                    } while (subBrandsCursor.moveToNext());
                                }

                            } catch (Exception e) {
                                // A failure while reading one brand's sub-brands is printed, and
                                // the outer loop goes on with the next brand.
                                e.printStackTrace();
                            } finally {
                                if (subBrandsCursor != null) {
                                    subBrandsCursor.close();
                                }

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } while (brandsCursor.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (brandsCursor != null) {
                    brandsCursor.close();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
