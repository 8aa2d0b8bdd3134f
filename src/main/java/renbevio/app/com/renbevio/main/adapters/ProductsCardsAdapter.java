/*
 * Shows products either as cards or as list rows, chosen by a mode fixed at construction. Each
 * item shows the name, quantity, price with two decimals, EAN and a photo loaded from a local
 * file. Tapping the photo stores the product id in the shared RenbevioContext singleton and then
 * opens ProductDetailDialog on the adapter's context; the dialog's OK button only dismisses it.
 * Photos skip Picasso's memory cache, so every bind reads the file again.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.ProductElement;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ProductsPhotos;
import renbevio.app.com.renbevio.main.dialogs.ProductDetailDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class ProductsCardsAdapter extends RecyclerView.Adapter<ProductsCardsAdapter.ProductViewHolder> {
    private final List<ProductElement> products;
    /**
     * With mode 1 the card layout is inflated; any other value inflates the list layout.
     */
    private final int mode;
    private final Context context;

    public interface ProductsListener {
        void onProductItemSelected(View view, int position, ProductElement product);
    }

    /**
     * An inner, non-static class, so the photo click listener can reach the adapter's products and
     * context.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private final TextView prodName;
        private final TextView prodQuan;
        private final TextView prodPrice;
        private final TextView prodEAN;
        private final ImageView prodPhoto;

        ProductViewHolder(View view) {
            super(view);
            prodName = view.findViewById(R.id.prod_name);
            prodQuan = view.findViewById(R.id.prod_quantity);
            prodPrice = view.findViewById(R.id.prod_price);
            prodEAN = view.findViewById(R.id.prod_ean);
            prodPhoto = view.findViewById(R.id.prod_photo);
            prodPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the click happens, so the id belongs to the
                    // product shown at that moment. The id is stored before the dialog is created.
                    RenbevioContext.getInstance().curItemExtId = products.get(getLayoutPosition()).prodID;
                    ProductDetailDialog dialog = new ProductDetailDialog();
                    final Dialog d = dialog.onCreate(context);
                    dialog.setOkClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            d.dismiss();
                        }
                    });
                    d.show();
                }
            });
        }
    }

    public ProductsCardsAdapter(List<ProductElement> products, Context context, int mode) {
        this.products = products;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View rootView;

        if (mode == 1) {
            rootView = layoutInflater.inflate(R.layout.products_doc_info_cards_element, parent, false);
        } else {
            rootView = layoutInflater.inflate(R.layout.products_doc_info_list_element, parent, false);
        }

        return new ProductViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductViewHolder holder, final int position) {

        holder.prodName.setText(products.get(position).name);
        holder.prodQuan.setText(String.valueOf(products.get(position).quantity));
        // "#.00" always prints two decimals but no leading zero, so 0.5 becomes ".50" and 12.3
        // becomes "12.30".
        DecimalFormat format = new DecimalFormat("#.00");
        String str = format.format(products.get(position).price);
        holder.prodPrice.setText(str);
        holder.prodEAN.setText(products.get(position).EAN);
        displayPhoto(holder.prodPhoto, products.get(position).prodID);
    }

    private void displayPhoto(ImageView photoView, String uid) {
        // An empty path means there is no photo file, and the placeholder drawable is set instead.
        // The lookup must not return null, or equals throws.
        String photopath = ProductsPhotos.getProductPhotoPath(uid);
        if (!photopath.equals("")) {
            // NO_CACHE and NO_STORE make Picasso neither read from nor write to its memory cache,
            // so a photo replaced at the same path shows its new content.
            Picasso.get().load(new File(photopath))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(photoView);
        } else
            photoView.setImageResource(R.drawable.no_picture);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
