/*
 * Wraps a layout whose root RelativeLayout is also its only bound view, so containerTreeProducts
 * and getRoot() return the same object. bind does no child lookups; it only checks for null and
 * casts the root.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityTreeProductsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerTreeProducts;

  private ActivityTreeProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerTreeProducts) {
    this.rootView = rootView;
    this.containerTreeProducts = containerTreeProducts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTreeProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTreeProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tree_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTreeProductsBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check bind would quietly build a binding whose
    // fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the root itself, not a child, so any change made through either field affects the
    // same view.
    RelativeLayout containerTreeProducts = (RelativeLayout) rootView;

    return new ActivityTreeProductsBinding((RelativeLayout) rootView, containerTreeProducts);
  }
}
