/*
 * Binds the item_order_in_last_orders layout, a LinearLayout with four text views for date, form,
 * ID and quantity, to final fields. inflate creates the views and calls bind, which finds each
 * child by ID in order and either builds the binding or throws a NullPointerException naming the
 * first absent view.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ItemOrderInLastOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvForm;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvQuantity;

  /**
   * Only bind calls this, after every argument has been checked to be non-null.
   */
  private ItemOrderInLastOrdersBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvForm, @NonNull TextView tvId, @NonNull TextView tvQuantity) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvForm = tvForm;
    this.tvId = tvId;
    this.tvQuantity = tvQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderInLastOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderInLastOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false so the returned view is the layout root; adding
    // it to parent is a separate step, valid only with a non-null parent.
    View root = inflater.inflate(R.layout.item_order_in_last_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderInLastOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookup order is tvDate, tvForm, tvId, tvQuantity; with tvForm and tvQuantity both absent,
    // only tvForm is reported because the block is left at the first null.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvForm;
      TextView tvForm = rootView.findViewById(id);
      if (tvForm == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemOrderInLastOrdersBinding((LinearLayout) rootView, tvDate, tvForm, tvId,
          tvQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
