/*
 * Holds typed references to the six required views of the activity_reporting_grid_eq layout, whose
 * root is a CoordinatorLayout. These are a scanner button, a search panel with its search view, a
 * toolbar, and a no-results panel with its text. The inflate overloads inflate the layout and hand
 * the root to bind. bind checks each id in turn and either returns a fully populated object or
 * throws, naming the first missing id.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityReportingGridEqBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ImageButton imageButtonScanner;

  public final RelativeLayout noFindLay;

  public final LinearLayout searchPanel;

  /**
   * Bound from R.id.search_view, so a failure message shows search_view rather than this field's
   * name.
   */
  public final SearchView searchView;

  public final TextView textViewNoFind;

  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private ActivityReportingGridEqBinding(CoordinatorLayout rootView,
                                         ImageButton imageButtonScanner, RelativeLayout noFindLay, LinearLayout searchPanel,
                                         SearchView searchView, TextView textViewNoFind, Toolbar toolbar) {
    this.rootView = rootView;
    this.imageButtonScanner = imageButtonScanner;
    this.noFindLay = noFindLay;
    this.searchPanel = searchPanel;
    this.searchView = searchView;
    this.textViewNoFind = textViewNoFind;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root comes back detached and without parent
   * layout params.
   */
  public static ActivityReportingGridEqBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityReportingGridEqBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
    // attachToRoot is false so the layout root is returned. Attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reporting_grid_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityReportingGridEqBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported by id.
    int id;
    // The lookup order below decides which id is reported: if imageButtonScanner and toolbar are
    // both absent, only imageButtonScanner is named.
    missingId: {
      id = R.id.imageButtonScanner;
      ImageButton imageButtonScanner = rootView.findViewById(id);
      if (imageButtonScanner == null) {
        break missingId;
      }

      id = R.id.noFindLay;
      RelativeLayout noFindLay = rootView.findViewById(id);
      if (noFindLay == null) {
        break missingId;
      }

      id = R.id.searchPanel;
      LinearLayout searchPanel = rootView.findViewById(id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.textViewNoFind;
      TextView textViewNoFind = rootView.findViewById(id);
      if (textViewNoFind == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout, even when all six
      // lookups succeeded.
      return new ActivityReportingGridEqBinding((CoordinatorLayout) rootView, imageButtonScanner,
          noFindLay, searchPanel, searchView, textViewNoFind, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
