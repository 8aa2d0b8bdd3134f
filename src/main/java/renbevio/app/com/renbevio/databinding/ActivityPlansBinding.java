/*
 * Binds the activity_plans layout, whose root is a CoordinatorLayout, to an object holding that
 * root and its one required toolbar. inflate builds the tree and passes the root to bind. bind
 * looks the toolbar up by id and throws, naming the id, if it is absent; otherwise it returns the
 * binding.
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

public final class ActivityPlansBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbarPlans;

  private ActivityPlansBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbarPlans) {
    this.rootView = rootView;
    this.toolbarPlans = toolbarPlans;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout's own root. The root is added to
    // parent below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlansBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar_plans;
      Toolbar toolbarPlans = rootView.findViewById(id);
      if (toolbarPlans == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a CoordinatorLayout.
      return new ActivityPlansBinding((CoordinatorLayout) rootView, toolbarPlans);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
