/*
 * Binds the custom-field item layout, whose root LinearLayout is exposed twice (as getRoot and
 * lloCustomField) next to a label and a value TextView. inflate loads
 * R.layout.item_tt_info_custom_field and delegates to bind. bind throws a NullPointerException
 * naming the first missing text view.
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

public final class ItemTtInfoCustomFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind takes it from the root itself rather than from a
   * lookup.
   */
  @NonNull
  public final LinearLayout lloCustomField;

  @NonNull
  public final TextView tvCustomFieldLabel;

  @NonNull
  public final TextView tvCustomFieldValue;

  private ItemTtInfoCustomFieldBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lloCustomField, @NonNull TextView tvCustomFieldLabel,
      @NonNull TextView tvCustomFieldValue) {
    this.rootView = rootView;
    this.lloCustomField = lloCustomField;
    this.tvCustomFieldLabel = tvCustomFieldLabel;
    this.tvCustomFieldValue = tvCustomFieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTtInfoCustomFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTtInfoCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tt_info_custom_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTtInfoCustomFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast directly instead of searched for, so a non-LinearLayout root fails here
      // with ClassCastException before any ID is checked.
      LinearLayout lloCustomField = (LinearLayout) rootView;
      id = R.id.tvCustomFieldLabel;
      // If the label is missing, the value view is never looked up, and id stays on the label's ID
      // for the message.
      TextView tvCustomFieldLabel = rootView.findViewById(id);
      if (tvCustomFieldLabel == null) {
        break missingId;
      }
      id = R.id.tvCustomFieldValue;
      TextView tvCustomFieldValue = rootView.findViewById(id);
      if (tvCustomFieldValue == null) {
        break missingId;
      }
      return new ItemTtInfoCustomFieldBinding((LinearLayout) rootView, lloCustomField, tvCustomFieldLabel, tvCustomFieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
