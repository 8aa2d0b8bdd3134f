/*
 * Wraps the finish-send dialog layout, with a LinearLayout root and one required TextView,
 * textTitle. inflate creates the views from the layout resource and passes the root to bind. bind
 * looks up textTitle and either builds the binding or throws NullPointerException naming the
 * absent ID.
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

public final class LayoutDialogSyncFinishSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textTitle;

  private LayoutDialogSyncFinishSendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSyncFinishSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a container and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSyncFinishSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so bind receives this layout's root rather than the parent that
    // inflating with attach would return.
    View root = inflater.inflate(R.layout.layout_dialog_sync_finish_send, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSyncFinishSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new LayoutDialogSyncFinishSendBinding((LinearLayout) rootView, textTitle);
    }
    // Since textTitle is the only lookup, this line always reports R.id.textTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
