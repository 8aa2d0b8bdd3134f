/*
 * Dialog fragment that lists suggested order quantities for products, lets the user tick rows, and
 * writes the ticked quantities into the order grid. The enum type picks the source.
 * FROM_BUSSINES_SYSTEM reads stored recommended quantities for the twin id. FROM_RULES_1_5 derives
 * a quantity from the latest order and the two latest remnant counts. The list and the map hold
 * the same Product objects, so ticks made through the adapter reach the OK handler by id lookup.
 * On OK it walks the caller's cursor in step with the grid rows, then has the hosting
 * OrderDocActivity re-sort and refill its grid.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.app.com.renbevio.main.businessLayer.DocSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.controlls.DataGrid;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;
import java.util.HashMap;

public class RecomendedOrderDialog extends DialogFragment implements View.OnClickListener
{
    /**
     * Chooses both the query in prepareList and the title text; a fragment built with the
     * no-argument constructor leaves it null.
     */
    private RecomendedOrderType recomendedOrderType;

    /**
     * Filters RecommendedOrders in the business-system mode and picks the newest OrderHeaders row
     * in the rules mode.
     */
    private String twinId;
    /**
     * Matched against ProductForTtByChannel.PosId and RemnantDocuments.TTExtID in the rules query.
     */
    private String posId;
    /**
     * Grid column index that receives each applied quantity.
     */
    private int columnToSet;
    /**
     * Column index in mCursor of the integer id passed to updateRowInDb.
     */
    private int itemIdIdx;

    /**
     * Caller-owned cursor over the grid rows; position i must match grid row i. The dialog moves
     * it but never closes it.
     */
    private Cursor mCursor;
    private DataGrid mGrid;
    private DocSale mDocSale;

    /**
     * Gives the adapter its row order; rows are added only by prepareList.
     */
    private ArrayList<Product> products = new ArrayList<>();

    /**
     * Keyed by ProductId for the OK handler; a repeated id keeps only the last Product, while the
     * list keeps both.
     */
    private HashMap<String, Product> productsMap = new HashMap<>();

    private RecyclerView rvProducts;

    /**
     * Used by the framework to re-create the fragment after a configuration change.
     */
    public RecomendedOrderDialog()
    {
        super();
    }

    /**
     * The full constructor is the only way the cursor, grid and document get set, and onClick and
     * the rules query need them.
     */
    public RecomendedOrderDialog(RecomendedOrderType recomendedOrderType, String twinId, String posId, int columnToSet, int itemIdIdx, Cursor cursor, DataGrid mGrid, DocSale mDocSale)
    {
        this.recomendedOrderType = recomendedOrderType;

        this.twinId = twinId;

        this.posId = posId;
        this.columnToSet = columnToSet;
        this.itemIdIdx = itemIdIdx;

        this.mCursor = cursor;

        this.mGrid = mGrid;
        this.mDocSale = mDocSale;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The cursor, grid and document cannot be restored, so a re-created dialog closes.
        if (savedInstanceState != null && mGrid == null)
        {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.dialog_recomended_order, null);

        TextView content = rootView.findViewById(R.id.textDialogTitle);

        content.setText(getString(R.string.doc_sale_recommendedOrder_title_apply)+" \"" + getString(recomendedOrderType.name) + "\"");

        rvProducts = (RecyclerView) rootView.findViewById(R.id.rvProducts);

        CheckBox cbSelectAll = rootView.findViewById(R.id.cbSelectAll);
        // Sets every product's flag, then rebinds all visible rows so their checkboxes follow.
        cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            for (Product product : products) {
                product.checked = isChecked;
            }

            rvProducts.getAdapter().notifyDataSetChanged();
        });

        rootView.findViewById(R.id.tvButtonCancel).setOnClickListener(this);
        rootView.findViewById(R.id.tvButtonOk).setOnClickListener(this);

        // Runs the database query synchronously before the view is returned.
        prepareList();

        return rootView;
    }

    /**
     * Fills products and productsMap for the chosen type, then attaches a new adapter; if the
     * query throws, the error is printed and the list shows whatever rows were read.
     */
    private void prepareList()
    {
        RenbevioCursorWrapper res = null;

        switch (recomendedOrderType)
        {
            case FROM_BUSSINES_SYSTEM:
                try
                {
                    String sql = "select p.ProductId, p.ExtID, p.Name, ro.Quantity \n" +
                            "from RecommendedOrders ro \n" +
                            "join Products p ON ro.ProductId = p.ProductId \n" +
                            "where TwinId = " + sqlText(twinId);

                    try {
                        res = new RenbevioCursorWrapper(sql);
                        // Every row of the result becomes a Product with the stored quantity, with
                        // nothing filtered out.
                        if (res.moveToFirst()) {
                            while (true) {
                                String productId = res.getString("ProductId");
                                String extId = res.getString("ExtID");
                                String name = res.getString("Name");
                                float quantity = res.getFloat("Quantity");

                                Product product = new Product(productId, extId, name, quantity);
                                products.add(product);

                                productsMap.put(productId, product);

                                if (!res.moveToNext()) {
                                    break;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        if (res != null && !res.isClosed()) {
                            res.close();
                        }
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                break;
            case FROM_RULES_1_5:
                String sql = "";

                String visitId = "";

                // A temporary document uses the temporary visit; otherwise the current visit is
                // used.
                Visits prevVisit = mDocSale.isTemp() ? RenbevioContext.getInstance().getTemp_visit() : RenbevioContext.getInstance().getCurrentVisit();

                // With no active visit, visitId stays empty, and the remnant joins compare VisitID
                // against that empty string.
                if (prevVisit != null && prevVisit.active)
                    visitId = prevVisit.getId();

                // Counts this document's temporary items that have a non-empty Remnants value; the
                // default of 0 applies when no value comes back.
                int countTemp = Db.getInstance().getDataIntValue(String.format("SELECT count(*) \n" +
                                "FROM TempOrderItems tio \n" +
                                "JOIN Products p ON p.ProductId = tio.ProductExtID \n" +
                                "WHERE tio.OrderHeaderID = %s AND tio.Remnants IS NOT NULL AND tio.Remnants != ''\n" +
                                "ORDER BY p.Name ASC", sqlText(mDocSale.docId)), 0);

                // When such items exist, the current remnant comes from TempOrderItems of this
                // document. Otherwise it comes from the newest RemnantDocuments row for posId, and
                // only if that row belongs to visitId.
                String joinOnMR = countTemp > 0 ? "JOIN TempOrderItems toi ON p.ProductId = toi.ProductExtID AND toi.OrderHeaderID = " + sqlText(mDocSale.docId) + " \n" : "JOIN RemnantDocumentsDetails rdd ON p.ProductId = rdd.ProductId\n" +
                        "JOIN RemnantDocuments rd ON rd.id = rdd.RemnantDocID \n" +
                        "     AND rd.CreateDate = (select max(CreateDate) \n" +
                        "                          from RemnantDocuments \n" +
                        "                          where TTExtID = " + sqlText(posId) + ") AND rd.VisitID = " + sqlText(visitId) + "\n";

                // Must name a column of whichever table joinOnMR joined, or the query fails.
                String active_column_name = countTemp > 0 ? "toi.Remnants" : "rdd.Quantity";

                // Per product listed for posId: the summed quantity from the newest order header
                // of twinId, the current remnant, and the remnant from the newest remnant document
                // of posId that is not tied to visitId. All joins are inner, so a product lacking
                // any of these is left out.
                sql = "select p.ProductId, p.ExtID, p.Name, sum(oi.Quantity) as LastOrderQuant, \n" +
                        "     " + active_column_name + " as LastRemnantQuant, rdd_p.Quantity as PreLastRemnantQuant \n" +
                        "FROM ProductForTtByChannel pftbc\n" +
                        "JOIN Products p On pftbc.ProductID = p.ProductId\n" +
                        "JOIN OrderItems oi ON p.ProductId = oi.ProductExtID\n" +
                        "JOIN OrderHeaders oh ON oh.ID = oi.OrderHeaderID \n" +
                        "     AND oh.CreateDate = (select max(CreateDate) \n" +
                        "                          from OrderHeaders where TwinID = " + sqlText(twinId) + ")\n" +
                        joinOnMR +
                        "JOIN RemnantDocumentsDetails rdd_p ON p.ProductId = rdd_p.ProductId\n" +
                        "JOIN RemnantDocuments rd_p ON rd_p.id = rdd_p.RemnantDocID \n" +
                        "     AND rd_p.CreateDate = (select max(CreateDate) \n" +
                        "                            from RemnantDocuments \n" +
                        "                            where TTExtID = " + sqlText(posId) + " /*and rd.id != id*/ AND (VisitID is null OR VisitID != " + sqlText(visitId) + ")) \n" +
                        "where pftbc.PosId = " + sqlText(posId) + " \n" +
                        "group by p.ProductId";

                try
                {
                    res = new RenbevioCursorWrapper(sql);
                    if (res.moveToFirst())
                    {
                        while (true)
                        {
                            String productId = res.getString("ProductId");
                            String extId = res.getString("ExtID");
                            String name = res.getString("Name");
                            float lastOrderQuant = res.getFloat("LastOrderQuant");
                            float lastRemnantQuant = res.getFloat("LastRemnantQuant");
                            float preLastRemnantQuant = res.getFloat("PreLastRemnantQuant");

                            Product product = new Product(productId, extId, name, 0);
                            product.lastOrderQuant = lastOrderQuant;
                            product.lastRemnantQuant = lastRemnantQuant;
                            product.preLastRemnantQuant = preLastRemnantQuant;

                            // Example: last order 10, previous remnant 6, current remnant 4 gives
                            // (10 + 6 - 4) * 1.5 = 18.
                            float calculatedByRules = (lastOrderQuant + preLastRemnantQuant - lastRemnantQuant) * 1.5f;

                            // Continuing the example, 18 - 4 = 14, so 14 is suggested; Math.round
                            // turns a fraction such as 13.5 into 14.
                            product.quantity = Math.round(calculatedByRules - lastRemnantQuant);

                            // Zero or negative suggestions go into neither the list nor the map,
                            // so they cannot be applied.
                            if (product.quantity > 0)
                            {
                                products.add(product);

                                productsMap.put(productId, product);
                            }

                            if (!res.moveToNext())
                                break;
                        }
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                finally
                {
                    if (res != null && !res.isClosed())
                        res.close();
                }

                break;
        }

        ProductsAdapter mAdapter = new ProductsAdapter();

        rvProducts.setLayoutManager(new LinearLayoutManager(getContext()));
        rvProducts.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view)
    {
        // Only the OK button changes data; every click, including cancel, ends in dismiss.
        switch (view.getId())
        {
            case R.id.tvButtonOk:
                switch (recomendedOrderType)
                {
                    case FROM_RULES_1_5:

                        break;
                }

                // Walks every row of the caller's cursor, with i tracking the position so the same
                // index addresses the grid row.
                if (mCursor.moveToFirst())
                {
                    int idxActiveProductId = mCursor.getColumnIndex("ProductExtID");

                    int idxPA1 = mCursor.getColumnIndex("PromoActionI");
                    int idxPA2 = mCursor.getColumnIndex("PromoActionII");

                    String activeProductId;

                    int i = 0;

                    while(true)
                    {
                        activeProductId = mCursor.getString(idxActiveProductId);

                        // Null promo columns count as empty; a row with text in either column is
                        // skipped, even if its product is ticked.
                        String pa1 = mCursor.getString(idxPA1) != null ? mCursor.getString(idxPA1) : "";
                        String pa2 = mCursor.getString(idxPA2) != null ? mCursor.getString(idxPA2) : "";

                        if (TextUtils.isEmpty(pa1 + pa2))
                        {
                            if (productsMap.containsKey(activeProductId))
                            {
                                if (productsMap.get(activeProductId).checked)
                                {
                                    // Applies only when the product was offered and ticked,
                                    // writing its quantity into column columnToSet of grid row i.
                                    mGrid.setCellValue(i, columnToSet, productsMap.get(activeProductId).quantity);

                                    // Re-positions on row i so the id is read from the same row
                                    // the quantity went into.
                                    if (mCursor.moveToPosition(i))
                                    {
                                        int itemId = mCursor.getInt(itemIdIdx);

                                        mDocSale.mDocDetails.updateRowInDb(mGrid, itemId);
                                    }

                                    // Totals are recalculated after each applied row, not once at
                                    // the end.
                                    mDocSale.mDocDetails.calculateTotals();
                                }
                            }
                        }

                        i++;

                        if (!mCursor.moveToNext())
                            break;
                    }
                }

                // The host must be an OrderDocActivity. Its grid is re-sorted by OrdersI
                // descending with the other sort flags cleared, then refilled; any failure is
                // printed and the dialog still closes.
                try
                {
                    ((OrderDocActivity) getActivity()).mGrid.setSortColumnByDbField("OrdersI");
                    ((OrderDocActivity) getActivity()).mGrid.setSortOrder(DataGrid.SortOrder.DESCENDING);
                    ((OrderDocActivity) getActivity()).sort.byProductGroup = false;
                    ((OrderDocActivity) getActivity()).sort.bySortId = false;
                    ((OrderDocActivity) getActivity()).sort.byRecOrder = false;

                    ((OrderDocActivity) getActivity()).fillGridWithData(false);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                break;
        }

        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
    }

    /**
     * Quotes and escapes a value for SQL text; null becomes the quoted word null.
     */
    private static String sqlText(Object value)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public void show(FragmentManager fragmentManager)
    {
        show(fragmentManager, getClass().getSimpleName());
    }

    public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductViewHolder>
    {
        /**
         * One listener serves every row; the checkbox tag holds the position of the bound product.
         */
        private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // A fresh checkbox has no tag until it is bound, so a change fired before binding
                // is ignored.
                if (buttonView.getTag() != null)
                    products.get((Integer) buttonView.getTag()).checked = isChecked;
            }
        };

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView)
        {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @NonNull
        @Override
        public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            // The listener is attached once per created view, and later binds only change the tag
            // and the checked state.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_products_in_recomended_order, parent, false);

            CheckBox cb = view.findViewById(R.id.cbSelected);
            cb.setOnCheckedChangeListener(listener);

            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductViewHolder holder, int position)
        {
            Product product = products.get(position);

            holder.tvExtId.setText(product.extId);
            holder.tvName.setText(product.name);
            holder.tvQuantity.setText(String.valueOf(product.quantity));

            // The tag is set first, so the listener that setChecked fires writes this row's product.
            holder.cbSelected.setTag(position);
            holder.cbSelected.setChecked(product.checked);
        }

        @Override
        public int getItemCount()
        {
            return products.size();
        }

        class ProductViewHolder extends RecyclerView.ViewHolder
        {
            final TextView tvExtId;
            final TextView tvName;
            final TextView tvQuantity;

            final CheckBox cbSelected;

            ProductViewHolder(View itemView)
            {
                super(itemView);

                tvExtId = (TextView) itemView.findViewById(R.id.tvExtId);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                tvQuantity = (TextView) itemView.findViewById(R.id.tvQuantity);
                cbSelected = (CheckBox) itemView.findViewById(R.id.cbSelected);
            }
        }
    }

    /**
     * Plain holder shared by the list, the map and the adapter; flags set on it are seen through
     * all three.
     */
    private class Product
    {
        public Product(String id, String extId, String name, float quantity)
        {
            this.id = id;
            this.extId = extId;
            this.name = name;
            this.quantity = quantity;
        }

        String id;
        String extId;
        String name;
        /**
         * The value shown in the row and written into the grid on OK.
         */
        float quantity;
        /**
         * Starts unticked, so nothing is applied unless the user ticks the row or uses select-all.
         */
        boolean checked = false;

        /**
         * Inputs of the rules calculation, stored only in the rules mode; they are 0 for
         * business-system rows.
         */
        float lastOrderQuant = 0;
        float lastRemnantQuant = 0;
        float preLastRemnantQuant = 0;
    }

    /**
     * Each constant carries the string resource id of its title text, read through the name field.
     */
    public enum RecomendedOrderType
    {
        FROM_BUSSINES_SYSTEM(R.string.recommendedOrder_business),
        FROM_RULES_1_5(R.string.recommendedOrder_1_5);

        int name;

        RecomendedOrderType(int name)
        {
            this.name = name;
        }
    }
}
