/*
 * Gives typed access to the photo image and the EAN and name texts of the oos_item layout, whose
 * root is a LinearLayout. A caller uses an inflate overload, which inflates and then calls bind,
 * or calls bind on an existing root. bind finds the three children in order and builds the holder
 * only when every one is present. The first id it cannot find is reported in a
 * NullPointerException.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class OosItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewPhotoOos;

  @NonNull
  public final TextView itemEan;

  @NonNull
  public final TextView itemName;

  private OosItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewPhotoOos,
      @NonNull TextView itemEan, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.imageViewPhotoOos = imageViewPhotoOos;
    this.itemEan = itemEan;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OosItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not turned into layout params and
    // the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OosItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is always passed to the inflater. When attachToParent is true, addView below attaches
    // the root, which requires the parent to be non-null.
    View root = inflater.inflate(R.layout.oos_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OosItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is imageView_photo_oos, item_ean, item_name. If item_ean is missing, the photo lookup
    // succeeds, id stays at R.id.item_ean after the break, and item_name is never searched.
    missingId: {
      id = R.id.imageView_photo_oos;
      ImageView imageViewPhotoOos = rootView.findViewById(id);
      if (imageViewPhotoOos == null) {
        break missingId;
      }

      id = R.id.item_ean;
      // Casting the result to TextView means a view with this id of another type throws
      // ClassCastException rather than reaching the null check.
      TextView itemEan = rootView.findViewById(id);
      if (itemEan == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException.
      return new OosItemBinding((LinearLayout) rootView, imageViewPhotoOos, itemEan, itemName);
    }
    // getResourceName gives the package:type/entry form of the failed id, so the message points to
    // the exact child to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
