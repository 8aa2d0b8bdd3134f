/*
 * Binds the activity_products_cards layout, whose root is a CoordinatorLayout, to an object
 * holding that root and its one required toolbar. inflate builds the tree and passes the root to
 * bind. bind looks the toolbar up by id and throws, naming toolbar_products_cards, if it is
 * absent; otherwise it returns the binding.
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

public final class ActivityProductsCardsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbarProductsCards;

  private ActivityProductsCardsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbarProductsCards) {
    this.rootView = rootView;
    this.toolbarProductsCards = toolbarProductsCards;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductsCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductsCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout's root instead of the parent. Adding
    // the root to parent happens below, and only for attachToParent true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_products_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductsCardsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar_products_cards;
      Toolbar toolbarProductsCards = rootView.findViewById(id);
      if (toolbarProductsCards == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a CoordinatorLayout.
      return new ActivityProductsCardsBinding((CoordinatorLayout) rootView, toolbarProductsCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
