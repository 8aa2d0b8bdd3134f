/*
 * Binds three child views of the layout_dialog_sync_blob layout to final fields. inflate builds
 * and optionally attaches the tree, then defers to bind, which either finds all three IDs and
 * constructs the binding or throws naming the first one it could not find.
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

public final class LayoutDialogSyncBlobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView textPB;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so every instance comes from bind with non-null views in all three fields.
   */
  private LayoutDialogSyncBlobBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pb,
      @NonNull TextView textPB, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.pb = pb;
    this.textPB = textPB;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSyncBlobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSyncBlobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach forced to false, inflate returns the layout's own root, which is what bind
    // expects; a parent, if given, still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.layout_dialog_sync_blob, parent, false);
    // attachToParent set to true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSyncBlobBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.textPB;
      TextView textPB = rootView.findViewById(id);
      if (textPB == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the child checks
      // have passed.
      return new LayoutDialogSyncBlobBinding((LinearLayout) rootView, pb, textPB, textTitle);
    }
    // id still holds the ID whose lookup returned null; for example, a missing textTitle gives a
    // message ending in ":id/textTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
