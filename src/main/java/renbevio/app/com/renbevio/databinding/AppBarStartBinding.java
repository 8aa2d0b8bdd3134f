/*
 * Gives typed access to a CoordinatorLayout with a Toolbar and an included layout, whose own views
 * are reached through a nested ContentStartBinding. bind finds the included view by ID, passes it
 * to ContentStartBinding.bind, then finds the toolbar. Any exception thrown by the nested bind
 * passes through unchanged.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class AppBarStartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This holds the nested binding for the included layout, not the included view itself; that view
   * is reached through the nested binding.
   */
  @NonNull
  public final ContentStartBinding include;

  @NonNull
  public final Toolbar toolbar;

  private AppBarStartBinding(@NonNull CoordinatorLayout rootView, @NonNull ContentStartBinding include,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.include = include;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarStartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.include;
      // The included view is found by the ID set on it here, so the lookup goes by R.id.include.
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The included layout is bound before the toolbar is looked up, so a fault inside it is
      // raised first, even when the toolbar is also missing.
      ContentStartBinding binding_include = ContentStartBinding.bind(include);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new AppBarStartBinding((CoordinatorLayout) rootView, binding_include, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
