/*
 * Binds the activity_debtors_v2 layout: a RecyclerView, a Toolbar and a message TextView under a
 * CoordinatorLayout root. inflate builds the layout and passes its root to bind, which looks the
 * three views up in a fixed order. A binding is returned only when all three exist, so its public
 * fields are never null.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityDebtorsV2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView rcContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMessage;

  private ActivityDebtorsV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView rcContent, @NonNull Toolbar toolbar, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.rcContent = rcContent;
    this.toolbar = toolbar;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebtorsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebtorsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always runs on the new root; attaching, when
    // requested, happens next, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_debtors_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebtorsV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run rcContent, then toolbar, then tvMessage; the first one not found ends the
      // block with id still set to it.
      id = R.id.rcContent;
      RecyclerView rcContent = rootView.findViewById(id);
      if (rcContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityDebtorsV2Binding((CoordinatorLayout) rootView, rcContent, toolbar,
          tvMessage);
    }
    // Reached only after a break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
