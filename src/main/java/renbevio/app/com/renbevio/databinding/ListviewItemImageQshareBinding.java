/*
 * Wraps the listview_item_image_qshare layout, whose RelativeLayout root holds a single photo view
 * that this holder exposes. The inflate overloads create the root and pass it to bind. bind can
 * also be called on a root inflated elsewhere. bind fails with a NullPointerException naming the
 * missing id rather than returning a holder with a null field.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ListviewItemImageQshareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView photoItemEdit;

  private ListviewItemImageQshareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView photoItemEdit) {
    this.rootView = rootView;
    this.photoItemEdit = photoItemEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewItemImageQshareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no layout params from a container and leaves it
    // detached, so the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemImageQshareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here, and attachment happens only through addView when attachToParent is
    // true. A null parent with a true flag therefore fails at addView.
    View root = inflater.inflate(R.layout.listview_item_image_qshare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemImageQshareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a break here always means photo_item_edit was not found under the
    // root.
    missingId: {
      id = R.id.photo_item_edit;
      ImageView photoItemEdit = rootView.findViewById(id);
      if (photoItemEdit == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ListviewItemImageQshareBinding((RelativeLayout) rootView, photoItemEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
