/*
 * Holds the arrow image and name text of the oos_info_item_header layout, whose root is a
 * CardView. The inflate overloads create the root and pass it to bind. bind looks up both children
 * by id and throws a NullPointerException naming the first absent one rather than returning a
 * holder with a null field.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class OosInfoItemHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView itemArrow;

  @NonNull
  public final TextView itemHeaderName;

  private OosInfoItemHeaderBinding(@NonNull CardView rootView, @NonNull ImageView itemArrow,
      @NonNull TextView itemHeaderName) {
    this.rootView = rootView;
    this.itemArrow = itemArrow;
    this.itemHeaderName = itemHeaderName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OosInfoItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the card's layout_ attributes give no layout params, and the card stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OosInfoItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does it when the flag is true, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.oos_info_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OosInfoItemHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // item_arrow is searched first. If it is absent, id still holds its id at the break and
    // item_header_name is not searched, so the message names the arrow.
    missingId: {
      id = R.id.item_arrow;
      // Assigning to ImageView casts the found view, so a view with this id of another type throws
      // ClassCastException.
      ImageView itemArrow = rootView.findViewById(id);
      if (itemArrow == null) {
        break missingId;
      }

      id = R.id.item_header_name;
      TextView itemHeaderName = rootView.findViewById(id);
      if (itemHeaderName == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CardView; any other root type throws
      // ClassCastException.
      return new OosInfoItemHeaderBinding((CardView) rootView, itemArrow, itemHeaderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
