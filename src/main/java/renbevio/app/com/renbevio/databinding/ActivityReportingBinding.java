/*
 * Holds typed references to the six views of the activity_reporting layout, whose root is a
 * CoordinatorLayout. These are a scanner image button, a search view, a toolbar, a filter title,
 * and a no-results panel with its text. The inflate overloads build the tree and hand it to bind.
 * bind finds all six by id and constructs the object only if none is missing; otherwise it throws,
 * naming the first missing id.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityReportingBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ImageButton imageButtonScanner;

  public final RelativeLayout noFindLay;

  /**
   * Bound from R.id.search_view, so a failure message shows search_view, not this field's name.
   */
  public final SearchView searchView;

  public final TextView textViewNoFind;

  /**
   * Bound from R.id.title_filter; the same naming difference applies in failure messages.
   */
  public final TextView titleFilter;

  public final Toolbar toolbar;

  /**
   * Private and reached only from bind, after every argument has passed its null check.
   */
  private ActivityReportingBinding(CoordinatorLayout rootView, ImageButton imageButtonScanner,
                                   RelativeLayout noFindLay, SearchView searchView, TextView textViewNoFind,
                                   TextView titleFilter, Toolbar toolbar) {
    this.rootView = rootView;
    this.imageButtonScanner = imageButtonScanner;
    this.noFindLay = noFindLay;
    this.searchView = searchView;
    this.textViewNoFind = textViewNoFind;
    this.titleFilter = titleFilter;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityReportingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the layout root is what gets returned. A true attachToParent then needs
   * a non-null parent for addView.
   */
  public static ActivityReportingBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reporting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For a tree missing both noFindLay and toolbar, only noFindLay is reported, because the break
   * leaves the block at the first null.
   */
  public static ActivityReportingBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported by id.
    int id;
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

      id = R.id.title_filter;
      TextView titleFilter = rootView.findViewById(id);
      if (titleFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout.
      return new ActivityReportingBinding((CoordinatorLayout) rootView, imageButtonScanner,
          noFindLay, searchView, textViewNoFind, titleFilter, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
