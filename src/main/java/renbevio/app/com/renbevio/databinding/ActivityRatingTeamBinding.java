/*
 * Wraps the activity_rating_team layout, whose root is a CoordinatorLayout, and exposes only its
 * toolbar. The inflate overloads build the tree and call bind, which requires the toolbar child
 * and throws, naming its id, when it is absent.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityRatingTeamBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final Toolbar toolbar;

  /**
   * Called only from bind after the toolbar lookup succeeded, so toolbar is never null.
   */
  private ActivityRatingTeamBinding(CoordinatorLayout rootView, Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityRatingTeamBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached. attachToParent then adds it to parent, which must be
   * non-null in that case.
   */
  public static ActivityRatingTeamBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rating_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRatingTeamBinding bind(View rootView) {
    // A missing required view breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout.
      return new ActivityRatingTeamBinding((CoordinatorLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
