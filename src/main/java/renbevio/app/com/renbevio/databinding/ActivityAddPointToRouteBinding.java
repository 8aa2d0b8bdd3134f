/*
 * Binds the add-point-to-route layout, which has a CoordinatorLayout root, a confirm
 * FloatingActionButton and a Toolbar. Both inflate overloads build the tree from
 * R.layout.activity_add_point_to_route and end in bind. bind can also be called on a tree the
 * caller already has. It either returns a binding with every view set or throws.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import renbevio.app.com.renbevio.R;

public final class ActivityAddPointToRouteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabConfirm;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddPointToRouteBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityAddPointToRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPointToRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build the root's layout params from it.
    // Attaching is done by the line below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_point_to_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPointToRouteBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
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

      // The cast requires rootView to be the CoordinatorLayout at the top of this layout; any
      // other type throws ClassCastException.
      return new ActivityAddPointToRouteBinding((CoordinatorLayout) rootView, fabConfirm, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
