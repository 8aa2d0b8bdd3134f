/*
 * Gives typed access to the four required child views of the activity_promo_actions layout, whose
 * root is a ConstraintLayout. The inflate overloads inflate that layout and pass the root to bind.
 * bind looks up appBarLayout, rvActionsList, toolbar and tvDoNotExistPromo under that root, and
 * builds the object only when all four are found.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import renbevio.app.com.renbevio.R;

public final class ActivityPromoActionsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appBarLayout;

  public final RecyclerView rvActionsList;

  public final Toolbar toolbar;

  public final TextView tvDoNotExistPromo;

  /**
   * Reachable only from bind, which has already checked every argument for null.
   */
  private ActivityPromoActionsBinding(ConstraintLayout rootView, AppBarLayout appBarLayout,
                                      RecyclerView rvActionsList, Toolbar toolbar, TextView tvDoNotExistPromo) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.rvActionsList = rvActionsList;
    this.toolbar = toolbar;
    this.tvDoNotExistPromo = tvDoNotExistPromo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root comes back detached and without parent
   * layout params.
   */
  public static ActivityPromoActionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPromoActionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
    // attachToRoot stays false so that the layout root itself is returned. Adding it to parent
    // happens separately, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_promo_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPromoActionsBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.rvActionsList;
      RecyclerView rvActionsList = rootView.findViewById(id);
      if (rvActionsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDoNotExistPromo;
      TextView tvDoNotExistPromo = rootView.findViewById(id);
      if (tvDoNotExistPromo == null) {
        break missingId;
      }

      // Throws ClassCastException instead if rootView is not a ConstraintLayout.
      return new ActivityPromoActionsBinding((ConstraintLayout) rootView, appBarLayout,
          rvActionsList, toolbar, tvDoNotExistPromo);
    }
    // For example, a tree lacking rvActionsList leaves id at R.id.rvActionsList, so the message
    // ends in :id/rvActionsList. In that case toolbar and tvDoNotExistPromo are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
