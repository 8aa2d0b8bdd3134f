/*
 * Holds the delete button and photo view of the listview_item_image_feedback layout, rooted in a
 * ConstraintLayout. Callers either inflate through an inflate overload, which hands the new root
 * to bind, or pass their own root to bind. The child ids are the same as in the plain image item,
 * but they are searched for in this layout's tree. A holder exists only when both children were
 * found.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ListviewItemImageFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButtonDeletePhoto;

  @NonNull
  public final ImageView photoItemEdit;

  private ListviewItemImageFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButtonDeletePhoto, @NonNull ImageView photoItemEdit) {
    this.rootView = rootView;
    this.imageButtonDeletePhoto = imageButtonDeletePhoto;
    this.photoItemEdit = photoItemEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewItemImageFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built from the root's layout_ attributes, and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemImageFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true, addView attaches the
    // root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listview_item_image_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemImageFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in order: imageButton_delete_photo, then photo_item_edit. If the button is
    // absent, id still holds its id at the break, and the photo is never searched for.
    missingId: {
      id = R.id.imageButton_delete_photo;
      // findViewById casts its result to the declared type, so a view with this id that is not an
      // ImageButton throws ClassCastException instead of reaching the null check.
      ImageButton imageButtonDeletePhoto = rootView.findViewById(id);
      if (imageButtonDeletePhoto == null) {
        break missingId;
      }

      id = R.id.photo_item_edit;
      ImageView photoItemEdit = rootView.findViewById(id);
      if (photoItemEdit == null) {
        break missingId;
      }

      return new ListviewItemImageFeedbackBinding((ConstraintLayout) rootView,
          imageButtonDeletePhoto, photoItemEdit);
    }
    // getResourceName returns the package:type/entry form, so the exception text names the exact
    // child that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
