/*
 * Holds direct references to the views of one products_doc_info_list_element layout, whose root is
 * a CardView. Both inflate overloads inflate that layout and hand the root to bind. Bind looks up
 * each child by id once and either builds the holder or throws, naming the first id it failed to
 * find.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ProductsDocInfoListElementBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView prodEan;

  @NonNull
  public final TextView prodName;

  @NonNull
  public final ImageView prodPhoto;

  @NonNull
  public final TextView prodPrice;

  @NonNull
  public final TextView prodQuantity;

  private ProductsDocInfoListElementBinding(@NonNull CardView rootView, @NonNull TextView prodEan,
      @NonNull TextView prodName, @NonNull ImageView prodPhoto, @NonNull TextView prodPrice,
      @NonNull TextView prodQuantity) {
    this.rootView = rootView;
    this.prodEan = prodEan;
    this.prodName = prodName;
    this.prodPhoto = prodPhoto;
    this.prodPrice = prodPrice;
    this.prodQuantity = prodQuantity;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductsDocInfoListElementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductsDocInfoListElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent only lets it build matching layout params,
    // and addView below attaches when asked.
    View root = inflater.inflate(R.layout.products_doc_info_list_element, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductsDocInfoListElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so after a break id names the view that was
    // missing. If prod_name is absent, the message reports prod_name and the last three ids are
    // never checked.
    missingId: {
      id = R.id.prod_ean;
      TextView prodEan = rootView.findViewById(id);
      if (prodEan == null) {
        break missingId;
      }

      id = R.id.prod_name;
      TextView prodName = rootView.findViewById(id);
      if (prodName == null) {
        break missingId;
      }

      id = R.id.prod_photo;
      ImageView prodPhoto = rootView.findViewById(id);
      if (prodPhoto == null) {
        break missingId;
      }

      id = R.id.prod_price;
      TextView prodPrice = rootView.findViewById(id);
      if (prodPrice == null) {
        break missingId;
      }

      id = R.id.prod_quantity;
      TextView prodQuantity = rootView.findViewById(id);
      if (prodQuantity == null) {
        break missingId;
      }

      return new ProductsDocInfoListElementBinding((CardView) rootView, prodEan, prodName,
          prodPhoto, prodPrice, prodQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
