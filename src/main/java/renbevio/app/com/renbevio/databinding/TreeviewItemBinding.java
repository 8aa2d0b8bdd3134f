/*
 * Binds a row layout rooted in a RelativeLayout to four child views: a LinearLayout, a TextView,
 * an ImageView and a CheckBox. inflate builds the view hierarchy and hands it to bind. bind finds
 * each child by ID in a fixed order and constructs the binding only once all four are present. If
 * any lookup fails, the ID of the first missing child is turned into its resource name and
 * reported in a NullPointerException.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class TreeviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout catNameLay;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView disclosureImg;

  @NonNull
  public final CheckBox filterCheck;

  private TreeviewItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout catNameLay,
      @NonNull TextView contentText, @NonNull ImageView disclosureImg,
      @NonNull CheckBox filterCheck) {
    this.rootView = rootView;
    this.catNameLay = catNameLay;
    this.contentText = contentText;
    this.disclosureImg = disclosureImg;
    this.filterCheck = filterCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreeviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreeviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater use the parent for the root's
    // layout params without adding the root to it.
    View root = inflater.inflate(R.layout.treeview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreeviewItemBinding bind(@NonNull View rootView) {
    LinearLayout catNameLay;
    TextView contentText;
    ImageView disclosureImg;
    CheckBox filterCheck;
    int id;
    // The labelled block is left by break as soon as one lookup returns null; id then still holds
    // the ID that failed, and the code after the block reads it.
    missingId: {
      id = R.id.cat_name_lay;
      catNameLay = rootView.findViewById(id);
      if (catNameLay == null) {
        break missingId;
      }

      id = R.id.contentText;
      contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.disclosureImg;
      disclosureImg = rootView.findViewById(id);
      if (disclosureImg == null) {
        break missingId;
      }

      id = R.id.filter_check;
      filterCheck = rootView.findViewById(id);
      if (filterCheck == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every child is found, so a root of the wrong type
      // throws ClassCastException only in that case.
      return new TreeviewItemBinding((RelativeLayout) rootView, catNameLay, contentText,
          disclosureImg, filterCheck);
    }
    // Example: if cat_name_lay and contentText are found but disclosureImg is not, id holds
    // R.id.disclosureImg here and the message names that resource; filter_check is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
