/*
 * Wraps one category row, exposing its check box and name label as typed fields. Callers either
 * inflate the row, optionally attaching it to a parent, or bind an existing view. bind locates
 * both children by ID and throws a NullPointerException naming the first one missing, so a
 * returned binding always has both views.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox categoryCheck;

  @NonNull
  public final TextView tvCatName;

  private CategoryItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox categoryCheck,
      @NonNull TextView tvCatName) {
    this.rootView = rootView;
    this.categoryCheck = categoryCheck;
    this.tvCatName = tvCatName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the row root rather than the
    // parent; attaching, when asked, happens on the next line.
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The check box is looked up before the label, so if both IDs are absent the message names
    // categoryCheck.
    missingId: {
      id = R.id.categoryCheck;
      CheckBox categoryCheck = rootView.findViewById(id);
      if (categoryCheck == null) {
        break missingId;
      }

      id = R.id.tvCatName;
      TextView tvCatName = rootView.findViewById(id);
      if (tvCatName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new CategoryItemBinding((LinearLayout) rootView, categoryCheck, tvCatName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
