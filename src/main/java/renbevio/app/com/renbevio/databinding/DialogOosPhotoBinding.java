/*
 * Holds a reference to the single ImageView of the dialog_oos_photo layout alongside its
 * LinearLayout root. inflate creates the tree and delegates to bind, which looks up
 * goProDialogImage and throws a NullPointerException naming that id when it is absent.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DialogOosPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView goProDialogImage;

  private DialogOosPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView goProDialogImage) {
    this.rootView = rootView;
    this.goProDialogImage = goProDialogImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOosPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOosPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams derived from parent but
    // returns the root itself; attaching happens through addView only when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.dialog_oos_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOosPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.goProDialogImage;
      ImageView goProDialogImage = rootView.findViewById(id);
      if (goProDialogImage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound view is not a LinearLayout, even when
      // the image was found.
      return new DialogOosPhotoBinding((LinearLayout) rootView, goProDialogImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
