/*
 * Gives typed access to the content_reporting layout. It needs no lookups because the one exposed
 * view is the root itself. bind checks for null, casts the root and stores it twice, so getRoot
 * and containerReporting return the same object.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentReportingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerReporting;

  private ContentReportingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerReporting) {
    this.rootView = rootView;
    this.containerReporting = containerReporting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReportingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReportingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_reporting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReportingBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, no child is searched for, so a null root is the only failure
    // checked explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is used here: the container is taken to be the root, and the cast throws
    // ClassCastException if the root is not a RelativeLayout.
    RelativeLayout containerReporting = (RelativeLayout) rootView;

    // Both fields receive the same reference.
    return new ContentReportingBinding((RelativeLayout) rootView, containerReporting);
  }
}
