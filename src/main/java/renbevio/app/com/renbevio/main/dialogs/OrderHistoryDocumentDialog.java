/*
 * Shows the products of one past order, summed per product, as a checkable list and copies the
 * chosen quantities into the current sale's grid. onCreateView reads the order date for the title
 * and calls prepareList, which fills products and productsMap from the order's lines and binds
 * ProductsAdapter. The row checkboxes and the select-all box set the checked flag on the shared
 * Product objects. On OK, onClick walks the grid cursor row by row and, for each row without a
 * promo action whose product is checked, writes the quantity, saves the row and recalculates
 * totals. OK closes this dialog and the parent set through setParentDialog; Cancel closes only
 * this one.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.DocSale;
import renbevio.app.com.renbevio.main.controlls.DataGrid;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderHistoryDocumentDialog extends DialogFragment implements View.OnClickListener {
    private String twinId;
    private String posId;
    private String docId;

    private RecyclerView rvItems;

    /**
     * products keeps query order and backs the adapter positions; productsMap indexes the same
     * objects by ProductId so onClick can find a grid row's product, and a checkbox change is seen
     * through both.
     */
    private ArrayList<Product> products = new ArrayList<>();
    private HashMap<String, Product> productsMap = new HashMap<>();

    private DialogFragment parentDialog;
    /**
     * columnToSet is the grid column that receives copied quantities; itemIdIdx is the column
     * index in mCursor that holds the row id passed to updateRowInDb.
     */
    private int columnToSet;
    private int itemIdIdx;

    /**
     * onClick treats cursor position i as grid row i, so mCursor must list the rows in the same
     * order as mGrid.
     */
    private Cursor mCursor;
    private DataGrid mGrid;
    private DocSale mDocSale;

    /**
     * Used by the framework to re-create the fragment after a configuration change.
     */
    public OrderHistoryDocumentDialog() {
        super();
    }

    /**
     * Only this constructor sets the cursor, grid and document; the no-argument one leaves mGrid
     * null, which onCreate checks to close a re-created dialog.
     */
    public OrderHistoryDocumentDialog(String twinId, String posId, String docId, int columnToSet, int itemIdIdx, Cursor cursor, DataGrid mGrid, DocSale mDocSale) {
        this.twinId = twinId;
        this.posId = posId;
        this.docId = docId;
        this.columnToSet = columnToSet;
        this.itemIdIdx = itemIdIdx;
        this.mCursor = cursor;
        this.mGrid = mGrid;
        this.mDocSale = mDocSale;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cursor, grid and document cannot be restored, so a re-created dialog closes.
        if (savedInstanceState != null && mGrid == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_orders_history_document, null);


        TextView tvTitle = v.findViewById(R.id.textDialogTitle);
        Db db = Db.getInstance();
        // The title date is read from the order header, with an empty string given as the default
        // value.
        String sqlDocDate = "select CreateDate from OrderHeaders where ID = '" + sqlQuote(docId) + "'";
        String date = db.getDataStringValue(sqlDocDate, "");
        tvTitle.setText(getString(R.string.history_order_from) + " " + date);

        rvItems = v.findViewById(R.id.rvProducts);

        CheckBox cbSelectAll = v.findViewById(R.id.cbSelectAll);
        // Select-all sets every product's flag and then rebinds all rows; each bind sets the
        // checkbox from the model, so the row listener only writes the same value back.
        cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            for (Product product : products) {
                product.checked = isChecked;
            }

            rvItems.getAdapter().notifyDataSetChanged();
        });

        v.findViewById(R.id.tvButtonCancel).setOnClickListener(this);
        v.findViewById(R.id.tvButtonOk).setOnClickListener(this);

        // prepareList uses rvItems, so it runs after the view lookups above.
        prepareList();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // This is done in onResume, where the dialog window already exists.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    // Doubles single quotes so the value stays inside an SQL string literal
    private static String sqlQuote(String value) {
        // String.valueOf turns a null value into the text null instead of throwing; for example
        // O'Neil becomes O''Neil.
        return String.valueOf(value).replace("'", "''");
    }

    private void prepareList() {
        // The order's lines are grouped by product and their quantities summed, so a product
        // ordered on two lines with 2 and 3 appears once with 5.
        String sql = "select p.ProductId, p.ExtID, p.Name, sum(oi.Quantity) as Quantity\n" +
                "from OrderItems oi\n" +
                "join Products p ON oi.ProductExtID = p.ProductId\n" +
                "where oi.OrderHeaderID = '" + sqlQuote(docId) + "' \n" +
                "GROUP BY p.ProductId";

        // A failure while reading is only logged; products keeps whatever rows were read before
        // it, and the adapter is still attached, so the list shows those rows or stays empty.
        try {
            RenbevioCursorWrapper kursor = null;
            try {
                kursor = new RenbevioCursorWrapper(sql);
                if (kursor.moveToFirst()) {
                    do {

                        String productId = kursor.getString("ProductId");
                        String extId = kursor.getString("ExtID");
                        String name = kursor.getString("Name");
                        float quantity = kursor.getFloat("Quantity");

                        Product product = new Product(productId, extId, name, quantity);

                        products.add(product);
                        productsMap.put(productId, product);
                    } while (kursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // The cursor is closed whether the read succeeded or failed.
                if (kursor != null && !kursor.isClosed()) kursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProductsAdapter adapter = new ProductsAdapter();
        rvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        rvItems.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvButtonCancel:
                dismiss();
                break;
            case R.id.tvButtonOk:
                // i counts cursor positions from 0 and serves as the grid row index for
                // setCellValue.
                int i = 0;
                if (mCursor.moveToFirst()) {

                    int indProductId = mCursor.getColumnIndex("ProductExtID");
                    int indPromoI = mCursor.getColumnIndex("PromoActionI");
                    int indPromoII = mCursor.getColumnIndex("PromoActionII");
                    do {
                        String productId = mCursor.getString(indProductId);
                        String promoI = mCursor.getString(indPromoI);
                        String promoII = mCursor.getString(indPromoII);

                        // Rows that carry either promo action are left as they are; only plain
                        // rows take quantities from the history order.
                        if (TextUtils.isEmpty(promoI) && TextUtils.isEmpty(promoII)) {
                            if (productsMap.containsKey(productId)) {
                                if (productsMap.get(productId).checked) {
                                    // Example: grid row 2 holds product P, the history order had 5
                                    // of P and P is checked, so cell (2, columnToSet) becomes 5.
                                    mGrid.setCellValue(i, columnToSet, productsMap.get(productId).quantity);
                                    // The cursor is moved back to row i before the item id is
                                    // read, and the loop's moveToNext continues from there;
                                    // updateRowInDb then stores the grid row under that id.
                                    if (mCursor.moveToPosition(i)) {
                                        int itemId = mCursor.getInt(itemIdIdx);
                                        mDocSale.mDocDetails.updateRowInDb(mGrid, itemId);
                                    }
                                    // Totals are recalculated after each copied row, not once at
                                    // the end.
                                    mDocSale.mDocDetails.calculateTotals();
                                }
                            }
                        }

                        i++;
                    } while (mCursor.moveToNext());
                }

                dismiss();
                // This also closes the orders list that opened this dialog, so OK returns straight
                // to the document.
                if (parentDialog != null) parentDialog.dismiss();
                break;
        }
    }

    public void setParentDialog(DialogFragment parentDialog) {
        this.parentDialog = parentDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * The fragment is tagged with the class's simple name.
     */
    public void show(FragmentManager manager) {
        super.show(manager, getClass().getSimpleName());
    }

    private class Product {
        String id;
        String extId;
        String name;
        float quantity;
        /**
         * Products start unchecked, so OK copies nothing until boxes are ticked.
         */
        boolean checked = false;

        public Product(String id, String extId, String name, float quantity) {
            this.id = id;
            this.extId = extId;
            this.name = name;
            this.quantity = quantity;
        }
    }

    public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductViewHolder> {
        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @NonNull
        @Override
        public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_products_in_history_order, parent, false);

            CheckBox cbChecked = view.findViewById(R.id.cbSelected);
            cbChecked.setOnCheckedChangeListener(listener);

            RecyclerView.LayoutParams params =
                    new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);

            return new ProductsAdapter.ProductViewHolder(view);
        }

        /**
         * One listener serves all rows. The position comes from the tag set in onBindViewHolder,
         * and the null check ignores changes on a row that has not been bound yet.
         */
        private CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            if (buttonView.getTag() != null) {
                int position = (int) buttonView.getTag();
                products.get(position).checked = isChecked;
            }
        };

        @Override
        public void onBindViewHolder(@NonNull ProductsAdapter.ProductViewHolder holder, int position) {
            Product product = products.get(position);

            holder.tvExtId.setText(product.extId);
            holder.tvName.setText(product.name);
            holder.tvQuantity.setText(String.valueOf(product.quantity));
            // Rows are recycled, so the checkbox state is restored from the model on every bind.
            // The tag is set first: the listener then writes this row's product, not the one the
            // row showed before.
            holder.cbSelected.setTag(position);
            holder.cbSelected.setChecked(product.checked);
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ProductViewHolder extends RecyclerView.ViewHolder {
            final TextView tvExtId;
            final TextView tvName;
            final TextView tvQuantity;
            final CheckBox cbSelected;

            ProductViewHolder(View view) {
                super(view);
                tvExtId = view.findViewById(R.id.tvExtId);
                tvName = view.findViewById(R.id.tvName);
                tvQuantity = view.findViewById(R.id.tvQuantity);
                cbSelected = view.findViewById(R.id.cbSelected);
            }
        }
    }
}
