/*
 * Binds an activity layout rooted in a CoordinatorLayout to its Toolbar and a FrameLayout
 * container. bind looks up the container first and then the toolbar; if either is missing, the
 * search stops and a NullPointerException is thrown with the resource name of that ID. The inflate
 * overloads only create the hierarchy and delegate to bind, so the same checks apply to inflated
 * views and to views passed in by the caller.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class UrgentActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  private UrgentActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout container, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrgentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrgentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.urgent_activity, parent, false);
    // attachToParent true needs a non-null parent; the one-argument overload passes a null parent
    // with false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrgentActivityBinding bind(@NonNull View rootView) {
    FrameLayout container;
    Toolbar toolbar;
    int id;
    // Each lookup stores its ID in id before searching, so after a break id names exactly the view
    // that was absent.
    missingId: {
      id = R.id.container;
      container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top view is not a
      // CoordinatorLayout.
      return new UrgentActivityBinding((CoordinatorLayout) rootView, container, toolbar);
    }
    // Example: with container present and toolbar absent, id equals R.id.toolbar and the message
    // ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
