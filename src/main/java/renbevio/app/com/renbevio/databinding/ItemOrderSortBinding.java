/*
 * Binds the item_order_sort layout, a LinearLayout with two text views, so callers read tvColor
 * and tvName as fields. bind verifies both children exist before building the binding and
 * otherwise throws a NullPointerException naming the missing one; inflate creates the view and
 * delegates to bind.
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

public final class ItemOrderSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvName;

  private ItemOrderSortBinding(@NonNull LinearLayout rootView, @NonNull TextView tvColor,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvColor = tvColor;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_order_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSortBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // If tvColor is absent, id is still R.id.tvColor at the break and tvName is never looked up.
    missingId: {
      id = R.id.tvColor;
      TextView tvColor = rootView.findViewById(id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemOrderSortBinding((LinearLayout) rootView, tvColor, tvName);
    }
    // The message carries the resource name of the missing view rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
