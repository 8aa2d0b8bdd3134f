/*
 * Wraps the item_list_filter layout so callers get its filter controls as typed fields instead of
 * looking them up by ID. Both inflate overloads funnel into bind, which checks that each required
 * child exists, casts the root to LinearLayout and builds the object; the binding holds the views
 * it was given and keeps no other state. A missing child stops binding with a NullPointerException
 * naming that view's resource, so callers never receive a binding with a null field.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

/**
 * Every field is assigned once in the private constructor, and only bind calls that constructor,
 * so the views cannot change afterwards.
 */
public final class ItemListFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText discountFilter;

  @NonNull
  public final CheckBox stockRestFilterChackBox;

  @NonNull
  public final TextView textItemGroupItemFilter;

  @NonNull
  public final TextView textPriceHeadItemFilter;

  @NonNull
  public final TextView textStockItemFilter;

  private ItemListFilterBinding(@NonNull LinearLayout rootView,
      @NonNull EditText discountFilter, @NonNull CheckBox stockRestFilterChackBox,
      @NonNull TextView textItemGroupItemFilter, @NonNull TextView textPriceHeadItemFilter,
      @NonNull TextView textStockItemFilter) {
    this.rootView = rootView;
    this.discountFilter = discountFilter;
    this.stockRestFilterChackBox = stockRestFilterChackBox;
    this.textItemGroupItemFilter = textItemGroupItemFilter;
    this.textPriceHeadItemFilter = textPriceHeadItemFilter;
    this.textStockItemFilter = textStockItemFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the attach flag false returns the layout's own root rather than the parent,
    // which is what bind needs; the parent, when given, still supplies the layout params.
    // Attaching happens by hand afterwards, so passing true with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.item_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the view
    // that was not found; for example, if discountFilter is found but stockRestFilterChackBox is
    // not, the exception names the stockRestFilterChackBox resource and the later views are never
    // searched.
    missingId: {
      id = R.id.discountFilter;
      EditText discountFilter = rootView.findViewById(id);
      if (discountFilter == null) {
        break missingId;
      }

      id = R.id.stockRestFilterChackBox;
      CheckBox stockRestFilterChackBox = rootView.findViewById(id);
      if (stockRestFilterChackBox == null) {
        break missingId;
      }

      id = R.id.textItemGroupItemFilter;
      TextView textItemGroupItemFilter = rootView.findViewById(id);
      if (textItemGroupItemFilter == null) {
        break missingId;
      }

      id = R.id.textPriceHeadItemFilter;
      TextView textPriceHeadItemFilter = rootView.findViewById(id);
      if (textPriceHeadItemFilter == null) {
        break missingId;
      }

      id = R.id.textStockItemFilter;
      TextView textStockItemFilter = rootView.findViewById(id);
      if (textStockItemFilter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child was found.
      return new ItemListFilterBinding((LinearLayout) rootView, discountFilter,
          stockRestFilterChackBox, textItemGroupItemFilter, textPriceHeadItemFilter,
          textStockItemFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
