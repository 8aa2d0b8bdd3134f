/*
 * Binds the three required views of the content_order_basket_remnants layout: a LinearLayout, a
 * RecyclerView and a count TextView under a RelativeLayout root. inflate builds the layout
 * detached and hands it to bind. bind checks the ids in order and either returns a fully populated
 * binding or throws, naming the first id it could not find.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentOrderBasketRemnantsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout basketOrder1Lay;

  @NonNull
  public final RecyclerView orderListBasketForm1;

  @NonNull
  public final TextView tvCountRemnants;

  private ContentOrderBasketRemnantsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout basketOrder1Lay, @NonNull RecyclerView orderListBasketForm1,
      @NonNull TextView tvCountRemnants) {
    this.rootView = rootView;
    this.basketOrder1Lay = basketOrder1Lay;
    this.orderListBasketForm1 = orderListBasketForm1;
    this.tvCountRemnants = tvCountRemnants;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOrderBasketRemnantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOrderBasketRemnantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root is returned. Attaching happens only below, and
    // only with a non-null parent.
    View root = inflater.inflate(R.layout.content_order_basket_remnants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOrderBasketRemnantsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // basket_order1_lay and order_list_basket_form1 are the same id names the order-basket
      // binding uses. findViewById searches only within this rootView, so the two bindings never
      // pick up each other's views.
      id = R.id.basket_order1_lay;
      LinearLayout basketOrder1Lay = rootView.findViewById(id);
      if (basketOrder1Lay == null) {
        break missingId;
      }

      id = R.id.order_list_basket_form1;
      RecyclerView orderListBasketForm1 = rootView.findViewById(id);
      if (orderListBasketForm1 == null) {
        break missingId;
      }

      id = R.id.tvCountRemnants;
      TextView tvCountRemnants = rootView.findViewById(id);
      if (tvCountRemnants == null) {
        break missingId;
      }

      // Reached only when all three views are found; the cast then requires the root to be a
      // RelativeLayout.
      return new ContentOrderBasketRemnantsBinding((RelativeLayout) rootView, basketOrder1Lay,
          orderListBasketForm1, tvCountRemnants);
    }
    // id still holds the failed lookup's id, so the message names that view by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
