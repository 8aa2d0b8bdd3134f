/*
 * Binds the activity_products_cards_start layout, whose root is a DrawerLayout, to an object
 * holding that root, a LinearLayout, a NavigationView and a ListView. inflate builds the tree and
 * passes the root to bind. bind casts the root first, then looks up the three children by id. It
 * throws at the first child missing, naming it, or else returns the binding. The public
 * drawerLayout field and getRoot both return the root.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

import renbevio.app.com.renbevio.R;

public final class ActivityProductsCardsStartBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView: bind casts the root rather than searching for a child with this
   * id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout linL;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ListView treeview;

  /**
   * Only bind calls this, after all three lookups have returned a view, so no field is null.
   */
  private ActivityProductsCardsStartBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout linL,
      @NonNull NavigationView navView, @NonNull ListView treeview) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.linL = linL;
    this.navView = navView;
    this.treeview = treeview;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductsCardsStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductsCardsStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the DrawerLayout root. The root is added to
    // parent below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_products_cards_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductsCardsStartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a DrawerLayout fails with a
      // ClassCastException before any missing-view error can be raised.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.lin_l;
      LinearLayout linL = rootView.findViewById(id);
      if (linL == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.treeview;
      ListView treeview = rootView.findViewById(id);
      if (treeview == null) {
        break missingId;
      }

      // Reached only when lin_l, nav_view and treeview were all found; the root is passed twice,
      // once as rootView and once as drawerLayout.
      return new ActivityProductsCardsStartBinding((DrawerLayout) rootView, drawerLayout, linL,
          navView, treeview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
