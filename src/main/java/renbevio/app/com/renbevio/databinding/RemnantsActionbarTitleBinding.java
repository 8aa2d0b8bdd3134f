/*
 * Binds a LinearLayout-rooted title bar with two TextViews, actionbarTitle and actionbarSubTitle.
 * The root is exposed both through getRoot and as actionBar, and both refer to the same view.
 * inflate creates the views and passes the root to bind. bind finds the two TextViews by id and
 * builds the holder only if both exist, otherwise it throws an exception naming the first missing
 * one.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class RemnantsActionbarTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final TextView actionbarSubTitle;

  @NonNull
  public final TextView actionbarTitle;

  private RemnantsActionbarTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull TextView actionbarSubTitle,
      @NonNull TextView actionbarTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionbarSubTitle = actionbarSubTitle;
    this.actionbarTitle = actionbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemnantsActionbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemnantsActionbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so bind gets this layout's root; the parent only supplies its layout
    // parameters.
    View root = inflater.inflate(R.layout.remnants_actionbar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemnantsActionbarTitleBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type throws ClassCastException before either
    // TextView is searched for.
    LinearLayout actionBar = (LinearLayout) rootView;

    int id;
    missingId: {
      // The subtitle is checked first, so a layout lacking both TextViews reports
      // actionbarSubTitle.
      id = R.id.actionbarSubTitle;
      TextView actionbarSubTitle = rootView.findViewById(id);
      if (actionbarSubTitle == null) {
        break missingId;
      }

      id = R.id.actionbarTitle;
      TextView actionbarTitle = rootView.findViewById(id);
      if (actionbarTitle == null) {
        break missingId;
      }

      // rootView and actionBar receive the same object.
      return new RemnantsActionbarTitleBinding((LinearLayout) rootView, actionBar, actionbarSubTitle,
          actionbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
