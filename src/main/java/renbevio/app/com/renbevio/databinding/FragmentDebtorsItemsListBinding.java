/*
 * Wraps the fragment_debtors_items_list layout, whose root view is itself a RecyclerView with no
 * named children, so the binding carries only that root. Both inflate paths end in bind.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class FragmentDebtorsItemsListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentDebtorsItemsListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebtorsItemsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebtorsItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. The view is added only if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_debtors_items_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebtorsItemsListBinding bind(@NonNull View rootView) {
    // This explicit null check runs despite the annotation and gives an exception message naming
    // the argument. A non-RecyclerView root fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentDebtorsItemsListBinding((RecyclerView) rootView);
  }
}
