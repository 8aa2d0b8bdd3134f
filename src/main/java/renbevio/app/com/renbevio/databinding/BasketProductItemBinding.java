/*
 * Gives typed access to an item layout with a LinearLayout root, six TextViews and one ImageView.
 * The inflate overloads inflate the layout and return the result of bind, which can also wrap a
 * tree that is already inflated. bind looks up the seven children by ID in a fixed order and
 * throws at the first one missing. Only a complete set reaches the private constructor.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class BasketProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView prodDisc;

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

  @NonNull
  public final TextView summary;

  /**
   * Private, so no instance can hold a null child.
   */
  private BasketProductItemBinding(@NonNull LinearLayout rootView, @NonNull TextView prodDisc,
      @NonNull TextView prodEan, @NonNull TextView prodName, @NonNull ImageView prodPhoto,
      @NonNull TextView prodPrice, @NonNull TextView prodQuantity, @NonNull TextView summary) {
    this.rootView = rootView;
    this.prodDisc = prodDisc;
    this.prodEan = prodEan;
    this.prodName = prodName;
    this.prodPhoto = prodPhoto;
    this.prodPrice = prodPrice;
    this.prodQuantity = prodQuantity;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here; the root is added to it by hand, and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.basket_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketProductItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block exits early with id set to the ID that was not found; the statements after
    // the block run only in that case.
    missingId: {
      id = R.id.prod_disc;
      TextView prodDisc = rootView.findViewById(id);
      if (prodDisc == null) {
        break missingId;
      }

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
      // A view with this ID that is not an ImageView triggers ClassCastException at this
      // assignment.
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

      id = R.id.summary;
      TextView summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root element.
      return new BasketProductItemBinding((LinearLayout) rootView, prodDisc, prodEan, prodName,
          prodPhoto, prodPrice, prodQuantity, summary);
    }
    // For example, a missing prod_quantity gives a message ending in ":id/prod_quantity", while
    // summary is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
