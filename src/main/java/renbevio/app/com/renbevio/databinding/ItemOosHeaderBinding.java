/*
 * Binds the item_oos_header layout, a RelativeLayout holding check boxes, image views, a counter
 * text and a button panel, to typed fields. The inflate overloads create the view tree and hand it
 * to bind, which looks up the children in a fixed order and stops at the first one missing with a
 * NullPointerException naming its resource. The root itself is stored twice, as rootView and as
 * nodeLayout, so both fields refer to the same RelativeLayout.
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

/**
 * Fields are final and set only by the private constructor, so a binding's views never change
 * after bind returns.
 */
public final class ItemOosHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ImageViewDateToall;

  @NonNull
  public final CheckBox checkBoxAllNo;

  @NonNull
  public final CheckBox checkBoxAllYes;

  @NonNull
  public final ImageView imageViewReasonsToAll;

  @NonNull
  public final TextView itemHeaderName;

  @NonNull
  public final RelativeLayout layOos;

  @NonNull
  public final ImageView nodeImage;

  /**
   * Not a child lookup: bind fills this with the root view, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout nodeLayout;

  @NonNull
  public final LinearLayout panelOosButtons;

  @NonNull
  public final TextView textViewCounter;

  private ItemOosHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ImageViewDateToall, @NonNull CheckBox checkBoxAllNo,
      @NonNull CheckBox checkBoxAllYes, @NonNull ImageView imageViewReasonsToAll,
      @NonNull TextView itemHeaderName, @NonNull RelativeLayout layOos,
      @NonNull ImageView nodeImage, @NonNull RelativeLayout nodeLayout,
      @NonNull LinearLayout panelOosButtons, @NonNull TextView textViewCounter) {
    this.rootView = rootView;
    this.ImageViewDateToall = ImageViewDateToall;
    this.checkBoxAllNo = checkBoxAllNo;
    this.checkBoxAllYes = checkBoxAllYes;
    this.imageViewReasonsToAll = imageViewReasonsToAll;
    this.itemHeaderName = itemHeaderName;
    this.layOos = layOos;
    this.nodeImage = nodeImage;
    this.nodeLayout = nodeLayout;
    this.panelOosButtons = panelOosButtons;
    this.textViewCounter = textViewCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOosHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOosHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent, so root is the layout's own top view;
    // attaching is done just after and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_oos_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOosHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id tracks the lookup in progress; the first null result breaks out with id still set, so a
    // layout lacking item_header_name but having the four earlier views reports item_header_name
    // and never searches lay_oos or anything after it.
    missingId: {
      id = R.id.ImageViewDateToall;
      ImageView ImageViewDateToall = rootView.findViewById(id);
      if (ImageViewDateToall == null) {
        break missingId;
      }

      id = R.id.checkBoxAllNo;
      CheckBox checkBoxAllNo = rootView.findViewById(id);
      if (checkBoxAllNo == null) {
        break missingId;
      }

      id = R.id.checkBoxAllYes;
      CheckBox checkBoxAllYes = rootView.findViewById(id);
      if (checkBoxAllYes == null) {
        break missingId;
      }

      id = R.id.imageViewReasonsToAll;
      ImageView imageViewReasonsToAll = rootView.findViewById(id);
      if (imageViewReasonsToAll == null) {
        break missingId;
      }

      id = R.id.item_header_name;
      TextView itemHeaderName = rootView.findViewById(id);
      if (itemHeaderName == null) {
        break missingId;
      }

      id = R.id.lay_oos;
      RelativeLayout layOos = rootView.findViewById(id);
      if (layOos == null) {
        break missingId;
      }

      id = R.id.node_image;
      ImageView nodeImage = rootView.findViewById(id);
      if (nodeImage == null) {
        break missingId;
      }

      // The root needs no search; the cast throws ClassCastException, not the missing-view
      // exception, when the root is not a RelativeLayout, and it leaves id untouched, so a later
      // failure still reports the ID set by its own lookup.
      RelativeLayout nodeLayout = (RelativeLayout) rootView;

      id = R.id.panel_oos_buttons;
      LinearLayout panelOosButtons = rootView.findViewById(id);
      if (panelOosButtons == null) {
        break missingId;
      }

      id = R.id.textViewCounter;
      TextView textViewCounter = rootView.findViewById(id);
      if (textViewCounter == null) {
        break missingId;
      }

      return new ItemOosHeaderBinding((RelativeLayout) rootView, ImageViewDateToall, checkBoxAllNo,
          checkBoxAllYes, imageViewReasonsToAll, itemHeaderName, layOos, nodeImage, nodeLayout,
          panelOosButtons, textViewCounter);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
