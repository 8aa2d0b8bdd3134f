/*
 * Binds the client-full-info layout: a CoordinatorLayout root holding a ViewPager, a material
 * TabLayout and a Toolbar. inflate builds the tree from R.layout.activity_client_full_info and
 * always finishes in bind. bind looks the three views up in the order pager, tabs, toolbar and
 * stores them in final fields. The first one absent is named in a thrown NullPointerException, so
 * a returned binding never holds a null view.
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

public final class ActivityClientFullInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The pager under container_pager; bind only hands it over, and the binding attaches no adapter
   * or tabs.
   */
  @NonNull
  public final ViewPager containerPager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  private ActivityClientFullInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager containerPager, @NonNull TabLayout tabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.containerPager = containerPager;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClientFullInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientFullInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets LayoutInflater build matching layout params while leaving attachment
    // to the check below. That check needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_client_full_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClientFullInfoBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // For example, if both container_pager and toolbar are absent, the exception names
      // container_pager, because it is looked up first.
      id = R.id.container_pager;
      ViewPager containerPager = rootView.findViewById(id);
      if (containerPager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's CoordinatorLayout; any other root type
      // throws ClassCastException.
      return new ActivityClientFullInfoBinding((CoordinatorLayout) rootView, containerPager, tabs,
          toolbar);
    }
    // Turns the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
