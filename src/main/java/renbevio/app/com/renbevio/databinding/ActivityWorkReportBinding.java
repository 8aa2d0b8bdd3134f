/*
 * Gives typed access to a screen with a CoordinatorLayout root holding an AppBarLayout, a
 * FrameLayout and a Toolbar. inflate creates the view tree and hands it to bind. bind finds each
 * of the three children by ID, stops at the first one that is missing and throws an exception
 * naming it; if all are found, it returns an instance that holds them.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import renbevio.app.com.renbevio.R;

public final class ActivityWorkReportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutSettings;

  @NonNull
  public final FrameLayout contentMainFrame;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so only bind can create an instance, and only after all three lookups succeed.
   */
  private ActivityWorkReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayoutSettings, @NonNull FrameLayout contentMainFrame,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayoutSettings = appBarLayoutSettings;
    this.contentMainFrame = contentMainFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkReportBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload with no parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can create layout params; the view is added by hand,
    // and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_work_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkReportBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to error reporting, with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.app_bar_layout_settings;
      AppBarLayout appBarLayoutSettings = rootView.findViewById(id);
      if (appBarLayoutSettings == null) {
        break missingId;
      }

      id = R.id.content_main_frame;
      FrameLayout contentMainFrame = rootView.findViewById(id);
      if (contentMainFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // ClassCastException here means the layout's root element is not a CoordinatorLayout.
      return new ActivityWorkReportBinding((CoordinatorLayout) rootView, appBarLayoutSettings,
          contentMainFrame, toolbar);
    }
    // For example, if content_main_frame is absent, the message ends in ":id/content_main_frame"
    // and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
