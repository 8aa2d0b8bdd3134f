/*
 * Binds the route-building dialog layout, whose LinearLayout root holds a ProgressBar and a
 * message TextView. inflate loads R.layout.layout_dialog_build_route and delegates to bind. bind
 * finds both views by ID and builds the binding, or throws a NullPointerException naming the first
 * one absent.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class LayoutDialogBuildRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textMessage;

  private LayoutDialogBuildRouteBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progress, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.progress = progress;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBuildRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBuildRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's root goes to bind; addView below needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_dialog_build_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBuildRouteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // progress is checked first, so if both views are absent the error names progress.
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.textMessage;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only after both lookups succeed.
      return new LayoutDialogBuildRouteBinding((LinearLayout) rootView, progress, textMessage);
    }
    // getResourceName gives the full resource name of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
