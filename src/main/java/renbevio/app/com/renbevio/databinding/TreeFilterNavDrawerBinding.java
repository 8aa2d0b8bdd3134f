/*
 * Wraps a layout whose root is a LinearLayout and exposes none of its children, so the binding
 * only hands back the root. Both inflate overloads end in bind, which checks for null and casts.
 * The one-argument overload inflates with no parent and leaves the result detached.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class TreeFilterNavDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TreeFilterNavDrawerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreeFilterNavDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreeFilterNavDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies the root's layout params,
    // and attaching happens through addView when requested.
    View root = inflater.inflate(R.layout.tree_filter_nav_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreeFilterNavDrawerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up, so the only ways to fail are a null root or a root that is not a
    // LinearLayout, which throws ClassCastException.
    return new TreeFilterNavDrawerBinding((LinearLayout) rootView);
  }
}
