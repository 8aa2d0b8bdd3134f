/*
 * Binds the three child views of the layout_dialog_sync_file_single layout to final fields.
 * inflate creates the tree and calls bind, which checks fileName first, then the remaining IDs,
 * and throws with the resource name of the first one absent instead of returning a binding with
 * null views.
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

public final class LayoutDialogSyncFileSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView textPB;

  /**
   * Private; bind calls it only once all three lookups have returned non-null views.
   */
  private LayoutDialogSyncFileSingleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fileName, @NonNull ProgressBar pb, @NonNull TextView textPB) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.pb = pb;
    this.textPB = textPB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSyncFileSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSyncFileSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflated root is returned, and the parent only supplies
    // the type of LayoutParams.
    View root = inflater.inflate(R.layout.layout_dialog_sync_file_single, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSyncFileSingleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      id = R.id.fileName;
      // A view that has this ID but is not a TextView throws ClassCastException at this
      // assignment.
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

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

      // The root must itself be a LinearLayout, or this cast throws even when every child exists.
      return new LayoutDialogSyncFileSingleBinding((LinearLayout) rootView, fileName, pb, textPB);
    }
    // For example, when fileName is missing, id still holds its ID and the message ends in
    // ":id/fileName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
