/*
 * Lists the Remnants value of each item in one order, with its product name, in a single
 * RecyclerView under a row count. onCreate takes the document id from the arguments, and
 * onCreateView sets up the list and calls initializeAdapter. initializeAdapter reads the rows into
 * the remnants field and binds an adapter that reads that same list. getProductsCount returns the
 * number of rows loaded.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ContentOrderBasketRemnantsBinding;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class OrderBasketRemnantsFragment extends Fragment {

    private String docID = "";
    /**
     * Filled by initializeAdapter and read by BasketRemnantsAdapter, which takes its rows from it
     * by position.
     */
    private List<RemnantItem> remnants = new ArrayList<>();

    private int productsCount;

    private ContentOrderBasketRemnantsBinding binding;

    public OrderBasketRemnantsFragment() {
        super();
    }

    public OrderBasketRemnantsFragment(Bundle args) {
        super();
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            docID = args.getString("DocID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ContentOrderBasketRemnantsBinding.inflate(inflater);

        // An exception is logged and the root view is still returned.
        try {
            //products
            binding.orderListBasketForm1.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.orderListBasketForm1.setHasFixedSize(false);

            initializeAdapter();
        } catch (Exception ex) {
            ErrorHandler.catchError("Exception in Basket.onCreate", ex);
        }

        return binding.getRoot();
    }

    private void initializeAdapter(){
        // The list is read anew for every view, so a view built again shows each row once.
        remnants.clear();
        // With an empty id no query runs and the list stays empty, so the count shows 0.
        if (!docID.equals("")){
            // Joins each temp order line to its product for the name, skips lines whose Remnants
            // is null or empty, and sorts by product name. Quotes in docID are doubled to stay
            // inside the literal.
            String sql =
                    "SELECT tio.*, p.* \n" +
                    "FROM TempOrderItems tio \n" +
                    "JOIN Products p ON p.ProductId = tio.ProductExtID \n" +
                    "WHERE tio.OrderHeaderID = '" + this.docID.replace("'", "''") + "' AND tio.Remnants IS NOT NULL AND tio.Remnants != ''\n" +
                    "ORDER BY p.Name ASC";
            Cursor cursor = Db.getInstance().selectSQL(sql);
            if (cursor != null){
                try {
                    if (cursor.moveToFirst()){
                        // Column indexes are looked up once before the loop and reused for every
                        // row.
                        final int mNameColIndex = cursor.getColumnIndex("Name");
                        final int mRemnantsColIndex = cursor.getColumnIndex("Remnants");
                        do {
                            remnants.add(new RemnantItem(
                                    cursor.getString(mNameColIndex),
                                    cursor.getFloat(mRemnantsColIndex)
                            ));
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e){
                    // A failure while reading is logged, and the rows read before it stay in the
                    // list.
                    ErrorHandler.catchError("Exception in tree)", e);
                } finally {
                    // The cursor is closed whether reading succeeds or fails.
                    cursor.close();
                }
            }
        }

        BasketRemnantsAdapter adapter = new BasketRemnantsAdapter();
        binding.orderListBasketForm1.setAdapter(adapter);

        binding.tvCountRemnants.setText(String.valueOf(remnants.size()));

        adapter.notifyDataSetChanged();

        // Matches the number shown in tvCountRemnants.
        productsCount = remnants.size();
    }

    public int getProductsCount() {
        return productsCount;
    }

    /**
     * Holds no list of its own; the count and the rows come straight from the fragment's remnants
     * list.
     */
    private class BasketRemnantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_basket_remnant_item, parent, false);
            return new ProductViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;

            RemnantItem item = remnants.get(position);
            productViewHolder.prodName.setText(item.name);
            // The float is shown as Java formats it, so a quantity of 3 appears as 3.0.
            productViewHolder.prodQuan.setText(String.valueOf(item.quantity));
        }

        @Override
        public int getItemCount() {
            return remnants.size();
        }
    }

    /**
     * Holds the name and quantity text views of one order_basket_remnant_item row.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        final TextView prodName;
        final TextView prodQuan;

        ProductViewHolder(View view) {
            super(view);
            prodName = (TextView) view.findViewById(R.id.prod_name);
            prodQuan = (TextView) view.findViewById(R.id.prod_quantity);
        }

    }

    /**
     * One row: the product name and its Remnants value read as a float.
     */
    public class RemnantItem {
        public String name;
        public float quantity;

        public RemnantItem() {}

        public RemnantItem(String name, float quantity) {
            this.name = name;
            this.quantity = quantity;
        }
    }
}
