/*
 * Binds the tasks_on_q layout, a CoordinatorLayout root with a Toolbar, an AppCompat SearchView,
 * an ImageButton, a LinearLayout panel, a RelativeLayout and a TextView. inflate parses the layout
 * and passes it to bind, which finds six children by id and stops at the first absent one. Fields,
 * ids and order are the same as in SupervizerSummaryBinding, so changing an id in one layout does
 * not affect the other class.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class TasksOnQBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton imageButtonScanner;

  @NonNull
  public final RelativeLayout noFindLay;

  @NonNull
  public final LinearLayout searchPanel;

  /**
   * AppCompat SearchView, so the layout must declare the androidx class under search_view or the
   * cast in bind fails.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textViewNoFind;

  @NonNull
  public final Toolbar toolbar;

  private TasksOnQBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton imageButtonScanner, @NonNull RelativeLayout noFindLay,
      @NonNull LinearLayout searchPanel, @NonNull SearchView searchView,
      @NonNull TextView textViewNoFind, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imageButtonScanner = imageButtonScanner;
    this.noFindLay = noFindLay;
    this.searchPanel = searchPanel;
    this.searchView = searchView;
    this.textViewNoFind = textViewNoFind;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TasksOnQBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TasksOnQBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only; when attachToParent is true the view is added
    // below and parent must not be null.
    View root = inflater.inflate(R.layout.tasks_on_q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TasksOnQBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Order is imageButtonScanner, noFindLay, searchPanel, search_view, textViewNoFind, toolbar;
    // if searchPanel and toolbar are both absent, searchPanel is reported.
    missingId: {
      id = R.id.imageButtonScanner;
      ImageButton imageButtonScanner = (ImageButton) rootView.findViewById(id);
      if (imageButtonScanner == null) {
        break missingId;
      }

      id = R.id.noFindLay;
      RelativeLayout noFindLay = (RelativeLayout) rootView.findViewById(id);
      if (noFindLay == null) {
        break missingId;
      }

      id = R.id.searchPanel;
      LinearLayout searchPanel = (LinearLayout) rootView.findViewById(id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = (SearchView) rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.textViewNoFind;
      TextView textViewNoFind = (TextView) rootView.findViewById(id);
      if (textViewNoFind == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All six children were found; a root other than CoordinatorLayout throws ClassCastException
      // here.
      return new TasksOnQBinding((CoordinatorLayout) rootView, imageButtonScanner, noFindLay,
          searchPanel, searchView, textViewNoFind, toolbar);
    }
    // id holds the id whose lookup returned null, named in full in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
