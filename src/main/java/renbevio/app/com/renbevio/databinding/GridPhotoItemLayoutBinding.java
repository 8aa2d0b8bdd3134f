/*
 * Holds typed references into the grid_photo_item_layout layout: a RelativeLayout root with three
 * ImageViews and one TextView. Callers get an instance through inflate, which inflates and then
 * calls bind, or through bind on an existing root. bind checks each id in a fixed order and either
 * returns an instance whose fields are all set or throws NullPointerException naming the first
 * absent id.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class GridPhotoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageViewIsSend;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final TextView text;

  /**
   * Private; bind is its only caller and reaches it only after all four lookups succeed.
   */
  private GridPhotoItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ImageView imageViewIsSend, @NonNull ImageView imageViewShare,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.imageViewIsSend = imageViewIsSend;
    this.imageViewShare = imageViewShare;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridPhotoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridPhotoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the RelativeLayout root that bind needs, while parent
    // still supplies matching layout params.
    View root = inflater.inflate(R.layout.grid_photo_item_layout, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridPhotoItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A miss breaks out past the return. For example, if image and imageViewIsSend are found but
    // imageViewShare is not, id is left at R.id.imageViewShare for the message and text is never
    // looked up.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageViewIsSend;
      ImageView imageViewIsSend = rootView.findViewById(id);
      if (imageViewIsSend == null) {
        break missingId;
      }

      id = R.id.imageViewShare;
      ImageView imageViewShare = rootView.findViewById(id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new GridPhotoItemLayoutBinding((RelativeLayout) rootView, image, imageViewIsSend,
          imageViewShare, text);
    }
    // getResourceName gives the id's package:type/name form, so the message shows a readable name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
