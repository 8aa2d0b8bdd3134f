/*
 * Shows a read-only product list, one row per product with its name, quantity and EAN. The rows
 * are inflated from one layout and filled in onBindViewHolder from the list given to the
 * constructor.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.ProductElement;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductViewHolder> {

    /**
     * Held by reference, so the caller's later changes appear only after a notify call on this
     * adapter.
     */
    private final List<ProductElement> products;

    public interface ProductsListener {
        void onProductItemSelected(View view, int position, ProductElement product);
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        final TextView prodName;
        final TextView prodQuan;
        final TextView prodEAN;

        ProductViewHolder(View v) {
            super(v);
            prodEAN = v.findViewById(R.id.prod_ean);
            prodName = v.findViewById(R.id.prod_name);
            prodQuan = v.findViewById(R.id.prod_quantity);
        }
    }

    /**
     * Takes the caller's list as is; it must not be null, since getItemCount calls size on it.
     */
    public ProductsAdapter(List<ProductElement> products) {
        this.products = products;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View rootView = layoutInflater.inflate(R.layout.products_doc_details_item, parent, false);
        return new ProductViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductViewHolder holder, final int position) {
        final ProductElement product = products.get(position);
        holder.prodName.setText(product.name);
        // The quantityS field goes through String.valueOf, so whatever type it holds is shown as
        // text.
        holder.prodQuan.setText(String.valueOf(product.quantityS));
        holder.prodEAN.setText(product.EAN);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
