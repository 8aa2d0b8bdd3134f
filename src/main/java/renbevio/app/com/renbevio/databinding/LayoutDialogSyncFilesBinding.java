/*
 * Binds the three child views of the layout_dialog_sync_files layout to final fields, with the
 * same field set as LayoutDialogSyncFileSingleBinding but for a different layout resource. inflate
 * produces the tree and defers to bind, which stops and throws at the first ID it cannot find.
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

public final class LayoutDialogSyncFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView textPB;

  /**
   * Private, so bind is the only path, and it calls the constructor only after every lookup
   * succeeded.
   */
  private LayoutDialogSyncFilesBinding(@NonNull LinearLayout rootView, @NonNull TextView fileName,
      @NonNull ProgressBar pb, @NonNull TextView textPB) {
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
  public static LayoutDialogSyncFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSyncFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the LayoutParams built for the root; with attach false, the returned
    // view is the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.layout_dialog_sync_files, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSyncFilesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      id = R.id.fileName;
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

      // The root of the layout must be a LinearLayout; another root type throws ClassCastException
      // here.
      return new LayoutDialogSyncFilesBinding((LinearLayout) rootView, fileName, pb, textPB);
    }
    // If textPB is the first missing view, the message ends in ":id/textPB", since the break
    // leaves id holding that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
