/*
 * Binds the activity_about_con layout, whose CoordinatorLayout root must contain a Toolbar with id
 * toolbar_about. inflate produces the hierarchy and passes its root to bind. bind returns a
 * binding exposing the toolbar and root, or throws a NullPointerException naming toolbar_about
 * when it is absent.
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

public final class ActivityAboutConBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbarAbout;

  private ActivityAboutConBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbarAbout) {
    this.rootView = rootView;
    this.toolbarAbout = toolbarAbout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutConBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutConBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches on request and fails on a null parent.
    View root = inflater.inflate(R.layout.activity_about_con, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutConBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_about;
      Toolbar toolbarAbout = (Toolbar) rootView.findViewById(id);
      if (toolbarAbout == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; another root type throws ClassCastException.
      return new ActivityAboutConBinding((CoordinatorLayout) rootView, toolbarAbout);
    }
    // toolbar_about is the only id looked up, so it is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
