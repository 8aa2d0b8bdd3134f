/*
 * Wraps the sync-files-message dialog layout and gives typed access to its two TextViews,
 * textCountFiles and textPB. inflate turns the layout resource into views and passes the root to
 * bind. bind checks both children in order before calling the private constructor, so an instance
 * exists only when both are present. A missing child ends in a NullPointerException that names its
 * ID.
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

public final class LayoutDialogSyncFilesMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCountFiles;

  @NonNull
  public final TextView textPB;

  private LayoutDialogSyncFilesMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textCountFiles, @NonNull TextView textPB) {
    this.rootView = rootView;
    this.textCountFiles = textCountFiles;
    this.textPB = textPB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSyncFilesMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSyncFilesMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the layout root; attaching, if requested,
    // happens through addView below.
    View root = inflater.inflate(R.layout.layout_dialog_sync_files_message, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSyncFilesMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.textCountFiles;
      TextView textCountFiles = rootView.findViewById(id);
      // Lookup stops here first: if both children are absent, only textCountFiles is reported.
      if (textCountFiles == null) {
        break missingId;
      }

      id = R.id.textPB;
      TextView textPB = rootView.findViewById(id);
      if (textPB == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new LayoutDialogSyncFilesMessageBinding((LinearLayout) rootView, textCountFiles,
          textPB);
    }
    // Resolves the numeric id left by the failed step into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
