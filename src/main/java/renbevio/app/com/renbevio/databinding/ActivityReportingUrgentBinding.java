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

/**
 * Binding of activity_reporting_urgent: the urgent-activity questionnaire screen, with searchPanel
 * plus a nested binding for the included urgent content.
 */
public final class ActivityReportingUrgentBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ImageButton imageButtonScanner;

  public final ContentReportingUrgentBinding include;

  public final RelativeLayout noFindLay;

  public final LinearLayout searchPanel;

  public final SearchView searchView;

  public final TextView textViewNoFind;

  public final Toolbar toolbar;

  private ActivityReportingUrgentBinding(CoordinatorLayout rootView, ImageButton imageButtonScanner,
                                       ContentReportingUrgentBinding include, RelativeLayout noFindLay, LinearLayout searchPanel,
                                       SearchView searchView, TextView textViewNoFind, Toolbar toolbar) {
    this.rootView = rootView;
    this.imageButtonScanner = imageButtonScanner;
    this.include = include;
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

  public static ActivityReportingUrgentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view manually, which keeps bind working on the
   * layout root. With a null parent, attachToParent must be false.
   */
  public static ActivityReportingUrgentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reporting_urgent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup must succeed. A root that is not a CoordinatorLayout fails at the cast after
   * them.
   */
  public static ActivityReportingUrgentBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.imageButtonScanner;
      ImageButton imageButtonScanner = rootView.findViewById(id);
      if (imageButtonScanner == null) {
        break missingId;
      }

      // The include is found by the id on its include tag; its own views are then bound through
      // ContentReportingUrgentBinding.
      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Bound right after the include is found, before noFindLay and the rest are checked.
      ContentReportingUrgentBinding binding_include = ContentReportingUrgentBinding.bind(include);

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

      // search_view is the resource id behind the searchView field.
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

      return new ActivityReportingUrgentBinding((CoordinatorLayout) rootView, imageButtonScanner,
          binding_include, noFindLay, searchPanel, searchView, textViewNoFind, toolbar);
    }
    // Turn the last attempted id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
