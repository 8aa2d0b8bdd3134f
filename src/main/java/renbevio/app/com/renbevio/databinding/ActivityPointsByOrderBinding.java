/*
 * Binds the activity_points_by_order layout, whose root is a CoordinatorLayout, to an object
 * holding the root, a floating action button and a toolbar. inflate builds the tree and passes the
 * root to bind. bind looks up both children by id and either throws, naming the first one missing,
 * or returns a binding with every field set.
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

import com.github.clans.fab.FloatingActionButton;

import renbevio.app.com.renbevio.R;

public final class ActivityPointsByOrderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as the com.github.clans.fab FloatingActionButton, so the layout must declare that class
   * under fab_confirm, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fabConfirm;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPointsByOrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabConfirm, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fabConfirm = fabConfirm;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointsByOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointsByOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the layout's own root is returned. Attaching is done below only
    // for attachToParent true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_points_by_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointsByOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The button is looked up before the toolbar, so if both are missing the error names
      // fab_confirm.
      id = R.id.fab_confirm;
      FloatingActionButton fabConfirm = rootView.findViewById(id);
      if (fabConfirm == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root other than CoordinatorLayout fails here with a
      // ClassCastException.
      return new ActivityPointsByOrderBinding((CoordinatorLayout) rootView, fabConfirm, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
