/*
 * Gives typed access to the delete button and photo view of the listview_item_image layout, whose
 * root is a ConstraintLayout. A caller either inflates through one of the inflate overloads, which
 * pass the new root on to bind, or calls bind on a root it inflated itself. bind looks up each
 * child by id and builds the holder only once every lookup has succeeded, so a holder never
 * carries a null view.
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

public final class ListviewItemImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButtonDeletePhoto;

  @NonNull
  public final ImageView photoItemEdit;

  private ListviewItemImageBinding(@NonNull ConstraintLayout rootView,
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
  public static ListviewItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped and the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here whatever the flag says, so the parent only supplies layout params and
    // attaching is left to addView below; a true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.listview_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it holding the first id that was not found
    // and skips the later lookups.
    missingId: {
      id = R.id.imageButton_delete_photo;
      ImageButton imageButtonDeletePhoto = rootView.findViewById(id);
      if (imageButtonDeletePhoto == null) {
        break missingId;
      }

      id = R.id.photo_item_edit;
      ImageView photoItemEdit = rootView.findViewById(id);
      if (photoItemEdit == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException.
      return new ListviewItemImageBinding((ConstraintLayout) rootView, imageButtonDeletePhoto,
          photoItemEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
