/*
 * Wraps the sync-files-download dialog layout and gives typed access to its ProgressBar pb and its
 * TextViews textPB and textTitle. Both inflate overloads end in bind. bind looks up each child by
 * ID in a fixed order and builds the instance only when all three are found. Otherwise it throws
 * NullPointerException naming the first ID it could not find.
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

public final class LayoutDialogSyncFilesDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView textPB;

  @NonNull
  public final TextView textTitle;

  private LayoutDialogSyncFilesDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pb, @NonNull TextView textPB, @NonNull TextView textTitle) {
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
  public static LayoutDialogSyncFilesDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSyncFilesDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent only supplies layout params. This way bind
    // receives the layout's own root; inflating with attach set to true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.layout_dialog_sync_files_download, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSyncFilesDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is not found.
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

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all three
      // children were found.
      return new LayoutDialogSyncFilesDownloadBinding((LinearLayout) rootView, pb, textPB,
          textTitle);
    }
    // If only textPB is absent, id still holds R.id.textPB here, and getResourceName turns it into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
