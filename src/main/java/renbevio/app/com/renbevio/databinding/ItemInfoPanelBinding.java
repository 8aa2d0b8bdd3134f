/*
 * Holds typed references to the item_info_panel layout: an ImageView, twelve TextViews and the
 * LinearLayout root, which is also exposed as itemInfoPanel. inflate creates the tree from a
 * LayoutInflater and forwards its root to bind, and bind can also wrap a tree inflated elsewhere.
 * bind searches for the views in field order and throws on the first one that is absent. An
 * instance is therefore only built with every field set.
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

public final class ItemInfoPanelBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot and shared with itemInfoPanel.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewPhotoItem;

  /**
   * Filled from the root itself rather than by id lookup.
   */
  @NonNull
  public final LinearLayout itemInfoPanel;

  @NonNull
  public final TextView textItemExt;

  @NonNull
  public final TextView textItemFilterQuantity;

  @NonNull
  public final TextView textItemLicense;

  @NonNull
  public final TextView textItemName;

  @NonNull
  public final TextView textItemOnlyInStock;

  @NonNull
  public final TextView textItemPerCase;

  @NonNull
  public final TextView textItemPerPall;

  @NonNull
  public final TextView textItemPrice;

  @NonNull
  public final TextView textItemStock;

  @NonNull
  public final TextView textItemUnitWeight;

  @NonNull
  public final TextView textItemVATID;

  @NonNull
  public final TextView textItemVolume;

  /**
   * Private, so only bind creates instances, after checking every argument; the argument order
   * must match the call in bind.
   */
  private ItemInfoPanelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewPhotoItem, @NonNull LinearLayout itemInfoPanel,
      @NonNull TextView textItemExt, @NonNull TextView textItemFilterQuantity,
      @NonNull TextView textItemLicense, @NonNull TextView textItemName,
      @NonNull TextView textItemOnlyInStock, @NonNull TextView textItemPerCase,
      @NonNull TextView textItemPerPall, @NonNull TextView textItemPrice,
      @NonNull TextView textItemStock, @NonNull TextView textItemUnitWeight,
      @NonNull TextView textItemVATID, @NonNull TextView textItemVolume) {
    this.rootView = rootView;
    this.imageViewPhotoItem = imageViewPhotoItem;
    this.itemInfoPanel = itemInfoPanel;
    this.textItemExt = textItemExt;
    this.textItemFilterQuantity = textItemFilterQuantity;
    this.textItemLicense = textItemLicense;
    this.textItemName = textItemName;
    this.textItemOnlyInStock = textItemOnlyInStock;
    this.textItemPerCase = textItemPerCase;
    this.textItemPerPall = textItemPerPall;
    this.textItemPrice = textItemPrice;
    this.textItemStock = textItemStock;
    this.textItemUnitWeight = textItemUnitWeight;
    this.textItemVATID = textItemVATID;
    this.textItemVolume = textItemVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets a non-null parent supply layout parameters without attaching; the addView below
    // does the attach and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_info_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing-view exception leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemInfoPanelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The first null lookup breaks out with id still set to it. For example, if textItemPrice is
    // absent, the image and the first seven text views are found, id stays at R.id.textItemPrice,
    // and the last four are never searched for.
    missingId: {
      id = R.id.imageView_PhotoItem;
      ImageView imageViewPhotoItem = rootView.findViewById(id);
      if (imageViewPhotoItem == null) {
        break missingId;
      }

      // This cast sits between the image lookup and the text lookups. With the image present, a
      // root that is not a LinearLayout fails with ClassCastException before any TextView is
      // searched for. With the image absent, the missing-view exception comes first.
      LinearLayout itemInfoPanel = (LinearLayout) rootView;

      id = R.id.textItemExt;
      TextView textItemExt = rootView.findViewById(id);
      if (textItemExt == null) {
        break missingId;
      }

      id = R.id.textItemFilterQuantity;
      TextView textItemFilterQuantity = rootView.findViewById(id);
      if (textItemFilterQuantity == null) {
        break missingId;
      }

      id = R.id.textItemLicense;
      TextView textItemLicense = rootView.findViewById(id);
      if (textItemLicense == null) {
        break missingId;
      }

      id = R.id.textItemName;
      TextView textItemName = rootView.findViewById(id);
      if (textItemName == null) {
        break missingId;
      }

      id = R.id.textItemOnlyInStock;
      TextView textItemOnlyInStock = rootView.findViewById(id);
      if (textItemOnlyInStock == null) {
        break missingId;
      }

      id = R.id.textItemPerCase;
      TextView textItemPerCase = rootView.findViewById(id);
      if (textItemPerCase == null) {
        break missingId;
      }

      id = R.id.textItemPerPall;
      TextView textItemPerPall = rootView.findViewById(id);
      if (textItemPerPall == null) {
        break missingId;
      }

      id = R.id.textItemPrice;
      TextView textItemPrice = rootView.findViewById(id);
      if (textItemPrice == null) {
        break missingId;
      }

      id = R.id.textItemStock;
      TextView textItemStock = rootView.findViewById(id);
      if (textItemStock == null) {
        break missingId;
      }

      id = R.id.textItemUnitWeight;
      TextView textItemUnitWeight = rootView.findViewById(id);
      if (textItemUnitWeight == null) {
        break missingId;
      }

      id = R.id.textItemVATID;
      TextView textItemVATID = rootView.findViewById(id);
      if (textItemVATID == null) {
        break missingId;
      }

      id = R.id.textItemVolume;
      TextView textItemVolume = rootView.findViewById(id);
      if (textItemVolume == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root goes in both as rootView and as
      // itemInfoPanel.
      return new ItemInfoPanelBinding((LinearLayout) rootView, imageViewPhotoItem, itemInfoPanel,
          textItemExt, textItemFilterQuantity, textItemLicense, textItemName, textItemOnlyInStock,
          textItemPerCase, textItemPerPall, textItemPrice, textItemStock, textItemUnitWeight,
          textItemVATID, textItemVolume);
    }
    // Only a break reaches this line; getResourceName gives the failing id's full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
