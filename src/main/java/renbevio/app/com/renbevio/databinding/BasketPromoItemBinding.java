/*
 * Gives typed access to an item layout with a LinearLayout root holding a TextView and an
 * ImageView. It uses the IDs prod_name and prod_photo, which BasketProductItemBinding also uses;
 * each bind searches only the tree passed to it, so the shared names do not clash. bind finds both
 * views and returns the binding, or throws NullPointerException naming the missing ID.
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

public final class BasketPromoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView prodName;

  @NonNull
  public final ImageView prodPhoto;

  /**
   * Private, so both children are always checked by bind before an instance is created.
   */
  private BasketPromoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView prodName,
      @NonNull ImageView prodPhoto) {
    this.rootView = rootView;
    this.prodName = prodName;
    this.prodPhoto = prodPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasketPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. attachToParent set to true requires a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.basket_promo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketPromoItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed lookup breaks out with id still holding its ID, for use in the message below.
    missingId: {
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

      // Throws ClassCastException if the root element is not a LinearLayout.
      return new BasketPromoItemBinding((LinearLayout) rootView, prodName, prodPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
