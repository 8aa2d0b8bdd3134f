/*
 * Binds the activity_points_menu_info layout, whose root is a CoordinatorLayout, to an object
 * holding the root, a ViewPager, a TabLayout and a toolbar. inflate builds the tree and passes the
 * root to bind. bind looks up the three children by id and throws, naming the first one missing,
 * or else returns the binding. The binding only exposes these views; it sets no adapter or tab
 * link between them.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import renbevio.app.com.renbevio.R;

public final class ActivityPointsMenuInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager containerMenuAllInfo;

  @NonNull
  public final TabLayout tabsMenuInfoT2;

  @NonNull
  public final Toolbar toolbarPoints2;

  private ActivityPointsMenuInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager containerMenuAllInfo, @NonNull TabLayout tabsMenuInfoT2,
      @NonNull Toolbar toolbarPoints2) {
    this.rootView = rootView;
    this.containerMenuAllInfo = containerMenuAllInfo;
    this.tabsMenuInfoT2 = tabsMenuInfoT2;
    this.toolbarPoints2 = toolbarPoints2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointsMenuInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointsMenuInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout's root. The root is added to parent
    // below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_points_menu_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointsMenuInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The pager is looked up first, then the tabs, then the toolbar; the first lookup that
      // returns null decides which id the error names.
      id = R.id.container_menu_all_info;
      ViewPager containerMenuAllInfo = rootView.findViewById(id);
      if (containerMenuAllInfo == null) {
        break missingId;
      }

      id = R.id.tabs_menu_info_t2;
      TabLayout tabsMenuInfoT2 = rootView.findViewById(id);
      if (tabsMenuInfoT2 == null) {
        break missingId;
      }

      id = R.id.toolbar_points2;
      Toolbar toolbarPoints2 = rootView.findViewById(id);
      if (toolbarPoints2 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root cast throws a ClassCastException
      // if the layout's root is not a CoordinatorLayout.
      return new ActivityPointsMenuInfoBinding((CoordinatorLayout) rootView, containerMenuAllInfo,
          tabsMenuInfoT2, toolbarPoints2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
