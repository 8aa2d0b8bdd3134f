/*
 * Holds typed references to the views of the activity_promo_action_one layout, so callers reach
 * them without their own lookups. Either inflate overload builds the view tree from that layout
 * and hands its root to bind. bind can also be called on a tree inflated elsewhere. It finds all
 * twelve required child views by id under the root and passes them, with the root, to the private
 * constructor. The root must be a ConstraintLayout and every listed id must be present, or bind
 * throws instead of returning a partly filled object.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import renbevio.app.com.renbevio.R;

public final class ActivityPromoActionOneBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than as a plain View.
   */
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and set once from bind, and none is null, because bind throws
   * before construction if any lookup fails.
   */
  public final AppBarLayout appBarLayout;

  public final ImageView imageViewShadow;

  public final LinearLayout lloAlreadyDone;

  public final LinearLayout lloSelectBonus;

  public final LinearLayout lloSelectBonusWrap;

  public final RecyclerView rvProductsList;

  public final Toolbar toolbar;

  public final TextView tvAlreadyDone;

  public final TextView tvAlreadyDoneUnits;

  public final TextView tvInOrder;

  public final TextView tvInPromo;

  public final TextView tvSelectBonus;

  /**
   * Private, so instances come only from bind or from the inflate overloads that call it.
   */
  private ActivityPromoActionOneBinding(ConstraintLayout rootView, AppBarLayout appBarLayout,
                                        ImageView imageViewShadow, LinearLayout lloAlreadyDone, LinearLayout lloSelectBonus,
                                        LinearLayout lloSelectBonusWrap, RecyclerView rvProductsList, Toolbar toolbar,
                                        TextView tvAlreadyDone, TextView tvAlreadyDoneUnits, TextView tvInOrder, TextView tvInPromo,
                                        TextView tvSelectBonus) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.imageViewShadow = imageViewShadow;
    this.lloAlreadyDone = lloAlreadyDone;
    this.lloSelectBonus = lloSelectBonus;
    this.lloSelectBonusWrap = lloSelectBonusWrap;
    this.rvProductsList = rvProductsList;
    this.toolbar = toolbar;
    this.tvAlreadyDone = tvAlreadyDone;
    this.tvAlreadyDoneUnits = tvAlreadyDoneUnits;
    this.tvInOrder = tvInOrder;
    this.tvInPromo = tvInPromo;
    this.tvSelectBonus = tvSelectBonus;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the returned root is detached and has no layout params
   * taken from a parent.
   */
  public static ActivityPromoActionOneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPromoActionOneBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets LayoutInflater build layout params
    // from parent while still returning the layout's own top view. The attach is done by the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_promo_action_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPromoActionOneBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.imageViewShadow;
      ImageView imageViewShadow = rootView.findViewById(id);
      if (imageViewShadow == null) {
        break missingId;
      }

      id = R.id.lloAlreadyDone;
      LinearLayout lloAlreadyDone = rootView.findViewById(id);
      if (lloAlreadyDone == null) {
        break missingId;
      }

      id = R.id.lloSelectBonus;
      LinearLayout lloSelectBonus = rootView.findViewById(id);
      if (lloSelectBonus == null) {
        break missingId;
      }

      id = R.id.lloSelectBonusWrap;
      LinearLayout lloSelectBonusWrap = rootView.findViewById(id);
      if (lloSelectBonusWrap == null) {
        break missingId;
      }

      id = R.id.rvProductsList;
      RecyclerView rvProductsList = rootView.findViewById(id);
      if (rvProductsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAlreadyDone;
      TextView tvAlreadyDone = rootView.findViewById(id);
      if (tvAlreadyDone == null) {
        break missingId;
      }

      id = R.id.tvAlreadyDoneUnits;
      TextView tvAlreadyDoneUnits = rootView.findViewById(id);
      if (tvAlreadyDoneUnits == null) {
        break missingId;
      }

      id = R.id.tvInOrder;
      TextView tvInOrder = rootView.findViewById(id);
      if (tvInOrder == null) {
        break missingId;
      }

      id = R.id.tvInPromo;
      TextView tvInPromo = rootView.findViewById(id);
      if (tvInPromo == null) {
        break missingId;
      }

      id = R.id.tvSelectBonus;
      TextView tvSelectBonus = rootView.findViewById(id);
      if (tvSelectBonus == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, and fails with ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityPromoActionOneBinding((ConstraintLayout) rootView, appBarLayout,
          imageViewShadow, lloAlreadyDone, lloSelectBonus, lloSelectBonusWrap, rvProductsList,
          toolbar, tvAlreadyDone, tvAlreadyDoneUnits, tvInOrder, tvInPromo, tvSelectBonus);
    }
    // Reached only through a break, with id still holding the id whose lookup came back null.
    // getResourceName gives the full resource name, so a missing tvInPromo is reported with a
    // message ending in :id/tvInPromo. Only the first missing view in the lookup order is named,
    // even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
