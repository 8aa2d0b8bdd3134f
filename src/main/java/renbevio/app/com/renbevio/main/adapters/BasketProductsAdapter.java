/*
 * Shows the basket as one list that mixes product rows and promo-action rows. Each BasketElement's
 * itIsProduct flag picks the layout in onCreateViewHolder. The same flag picks the cast in
 * onBindViewHolder: ProductElement when true, PromoActionElement when false. So that flag must
 * match the element's actual class, or binding throws ClassCastException.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.BasketElement;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.ProductElement;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.PromoActionElement;

import java.util.List;

/**
 * This class is used as an adapter for products in the basket activity.
 *
 */

public class BasketProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Callback that receives the tapped row's anchor view, its position and its basket element.
     */
    public interface ProductsListener {
        void onProductItemSelected(View anchor, int position, BasketElement selectedElement);
    }
    /**
     * The two view types. getItemViewType returns only these, so the switch in onCreateViewHolder
     * always assigns a holder.
     */
    private static final int ITEM_PRODUCT = 1;
    private static final int ITEM_PROMO_ACTION = 2;
    private final List<BasketElement> items;


    /**
     * Sets the products items.
     *
     * @param items list of products
     */
    public BasketProductsAdapter(List<BasketElement> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Chosen per element, so products and promo actions can come in any order in the same
        // list.
        return items.get(position).itIsProduct ? ITEM_PRODUCT : ITEM_PROMO_ACTION;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case ITEM_PRODUCT :
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_product_item, parent, false);
                viewHolder = new ProductViewHolder(view);
                break;
            case ITEM_PROMO_ACTION :
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basket_promo_item, parent, false);
                viewHolder = new PromoActionViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The type is worked out again from the position, so the cast matches the holder that was
        // created for that type.
        switch (getItemViewType(position)){
            case ITEM_PRODUCT :
                ProductViewHolder viewHolder = (ProductViewHolder)holder;
                ProductElement element = (ProductElement) items.get(position);
                viewHolder.prodName.setText(element.name);
                viewHolder.prodQuan.setText(String.valueOf(element.quantity));
                // The discount is shown with a percent sign, for example 15 becomes "15%".
                viewHolder.prod_disc.setText(String.valueOf(element.discount + "%"));
                viewHolder.prodPrice.setText(element.suma);
                viewHolder.prodEAN.setText(element.EAN);
                viewHolder.summary.setText(element.summary);

                break;

            case ITEM_PROMO_ACTION :
                PromoActionViewHolder promoActionViewHolder = (PromoActionViewHolder)holder;
                PromoActionElement promoActionElement = (PromoActionElement)items.get(position);
                promoActionViewHolder.promoName.setText(promoActionElement.name);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PromoActionViewHolder extends RecyclerView.ViewHolder {

        final TextView promoName;

        PromoActionViewHolder(View itemView) {
            super(itemView);
            // The promo layout reuses the prod_name id for its title.
            this.promoName = itemView.findViewById(R.id.prod_name);
        }
    }

    /**
     * Holds the product row views from basket_product_item.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {

        final TextView prodName;
        final TextView prodQuan;
        final TextView prodPrice;
        final TextView prodEAN;
        final ImageView prodPhoto;
        final TextView prod_disc;
        final TextView summary;

        ProductViewHolder(View itemView) {
            super(itemView);
            this.prodName = itemView.findViewById(R.id.prod_name);
            this.prodQuan = itemView.findViewById(R.id.prod_quantity);
            this.prodPrice = itemView.findViewById(R.id.prod_price);
            this.prodEAN = itemView.findViewById(R.id.prod_ean);
            this.prodPhoto = itemView.findViewById(R.id.prod_photo);
            this.prod_disc = itemView.findViewById(R.id.prod_disc);
            this.summary = itemView.findViewById(R.id.summary);
        }

    }
}
