/*
 * Holds typed references to the seven required views of the item_result_of_work layout, whose root
 * is a LinearLayout. Inflation through either overload always ends in bind, the single place where
 * lookups and null checks happen. bind walks the ids in declaration order. It either returns a
 * complete binding or throws NullPointerException carrying the resource name of the first missing
 * view.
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

public final class ItemResultOfWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lloContent;

  @NonNull
  public final LinearLayout lloOrderSum;

  @NonNull
  public final TextView orderCount;

  @NonNull
  public final TextView orderCountLabel;

  @NonNull
  public final TextView orderSum;

  @NonNull
  public final TextView orderSumLabel;

  @NonNull
  public final TextView tvBlockTitle;

  /**
   * Stores the references unchanged; the fields are final, so a binding can never be pointed at
   * other views.
   */
  private ItemResultOfWorkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lloContent,
      @NonNull LinearLayout lloOrderSum, @NonNull TextView orderCount,
      @NonNull TextView orderCountLabel, @NonNull TextView orderSum,
      @NonNull TextView orderSumLabel, @NonNull TextView tvBlockTitle) {
    this.rootView = rootView;
    this.lloContent = lloContent;
    this.lloOrderSum = lloOrderSum;
    this.orderCount = orderCount;
    this.orderCountLabel = orderCountLabel;
    this.orderSum = orderSum;
    this.orderSumLabel = orderSumLabel;
    this.tvBlockTitle = tvBlockTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultOfWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root gets no parent, so it is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultOfWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed to the inflater, the returned view is the layout's own root, which
    // is what bind expects even when a parent is given.
    View root = inflater.inflate(R.layout.item_result_of_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultOfWorkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Two of the children are LinearLayouts. The assignment casts findViewById's result, so a
      // view of another type under the same id fails with ClassCastException, not with the
      // missing-view error below.
      id = R.id.lloContent;
      LinearLayout lloContent = rootView.findViewById(id);
      if (lloContent == null) {
        break missingId;
      }

      id = R.id.lloOrderSum;
      LinearLayout lloOrderSum = rootView.findViewById(id);
      if (lloOrderSum == null) {
        break missingId;
      }

      id = R.id.orderCount;
      TextView orderCount = rootView.findViewById(id);
      if (orderCount == null) {
        break missingId;
      }

      id = R.id.orderCountLabel;
      TextView orderCountLabel = rootView.findViewById(id);
      if (orderCountLabel == null) {
        break missingId;
      }

      id = R.id.orderSum;
      TextView orderSum = rootView.findViewById(id);
      if (orderSum == null) {
        break missingId;
      }

      id = R.id.orderSumLabel;
      TextView orderSumLabel = rootView.findViewById(id);
      if (orderSumLabel == null) {
        break missingId;
      }

      id = R.id.tvBlockTitle;
      TextView tvBlockTitle = rootView.findViewById(id);
      if (tvBlockTitle == null) {
        break missingId;
      }

      return new ItemResultOfWorkBinding((LinearLayout) rootView, lloContent, lloOrderSum,
          orderCount, orderCountLabel, orderSum, orderSumLabel, tvBlockTitle);
    }
    // Only the break statements lead here. getResourceName turns the numeric id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
