/*
 * Binds the content_dashboard layout, a RelativeLayout holding a RecyclerView list and a progress
 * wheel, to typed fields. Both inflate methods create the view tree and pass it to bind, which can
 * also be called on a tree inflated elsewhere. bind finds each child by id and builds the
 * instance, so a returned binding never holds a null view.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pnikosis.materialishprogress.ProgressWheel;

import renbevio.app.com.renbevio.R;

public final class ContentDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView dashboardList;

  @NonNull
  public final ProgressWheel progressWheel;

  private ContentDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dashboardList, @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.dashboardList = dashboardList;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root. Attaching
    // is done by hand below, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dashboard_list;
      RecyclerView dashboardList = rootView.findViewById(id);
      if (dashboardList == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ContentDashboardBinding((RelativeLayout) rootView, dashboardList, progressWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
