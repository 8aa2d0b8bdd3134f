/*
 * Gives typed access to the four TextViews of the item_result_of_work_brand_details layout, whose
 * root is a LinearLayout. Every construction path passes through bind. bind checks tvCode,
 * tvCount, tvName and tvSum in that order and either returns an instance holding all four or
 * throws for the first one missing. Ids such as tvCount and tvSum are reused by other layouts, but
 * each lookup searches only this root's tree.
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

public final class ItemResultOfWorkBrandDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSum;

  /**
   * Private, so a binding with an unchecked or null view cannot be built outside bind.
   */
  private ItemResultOfWorkBrandDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCode, @NonNull TextView tvCount, @NonNull TextView tvName,
      @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.tvCode = tvCode;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvSum = tvSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultOfWorkBrandDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root without a parent and unattached; its XML layout attributes are not
    // applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultOfWorkBrandDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_result_of_work_brand_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultOfWorkBrandDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // When more than one child is absent, the exception reports the earliest in this order; for
      // example, tvCode is reported before tvSum.
      id = R.id.tvCode;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = rootView.findViewById(id);
      if (tvSum == null) {
        break missingId;
      }

      return new ItemResultOfWorkBrandDetailsBinding((LinearLayout) rootView, tvCode, tvCount,
          tvName, tvSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
