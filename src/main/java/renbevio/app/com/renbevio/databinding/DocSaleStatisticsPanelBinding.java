/*
 * Holds typed references to the views of the doc_sale_statistics_panel layout, so callers can
 * reach them without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or call bind directly on a view tree that is already
 * inflated. bind looks up each required child by id in a fixed order and builds the instance only
 * when every lookup succeeds. Otherwise it throws, naming the first absent id. Every field is
 * final and set once in the private constructor, so an instance does not change after bind
 * returns.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DocSaleStatisticsPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same object here and in docSaleStats.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by a child lookup: bind casts the root view itself, so this is the same
   * RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout docSaleStats;

  @NonNull
  public final ImageView imageViewPhotoItem;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final TextView textCases;

  @NonNull
  public final TextView textItemExt;

  @NonNull
  public final TextView textItemName;

  @NonNull
  public final TextView textItemPerCase;

  @NonNull
  public final TextView textItemUnitWeight;

  @NonNull
  public final TextView textOrderItems;

  @NonNull
  public final TextView textPalettes;

  @NonNull
  public final TextView textSum;

  @NonNull
  public final TextView textSumMSU;

  @NonNull
  public final TextView textUnits;

  private DocSaleStatisticsPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout docSaleStats, @NonNull ImageView imageViewPhotoItem,
      @NonNull LinearLayout linearLayout6, @NonNull TextView textCases,
      @NonNull TextView textItemExt, @NonNull TextView textItemName,
      @NonNull TextView textItemPerCase, @NonNull TextView textItemUnitWeight,
      @NonNull TextView textOrderItems, @NonNull TextView textPalettes, @NonNull TextView textSum,
      @NonNull TextView textSumMSU, @NonNull TextView textUnits) {
    this.rootView = rootView;
    this.docSaleStats = docSaleStats;
    this.imageViewPhotoItem = imageViewPhotoItem;
    this.linearLayout6 = linearLayout6;
    this.textCases = textCases;
    this.textItemExt = textItemExt;
    this.textItemName = textItemName;
    this.textItemPerCase = textItemPerCase;
    this.textItemUnitWeight = textItemUnitWeight;
    this.textOrderItems = textOrderItems;
    this.textPalettes = textPalettes;
    this.textSum = textSum;
    this.textSumMSU = textSumMSU;
    this.textUnits = textUnits;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached; the
   * caller has to add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static DocSaleStatisticsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params are built for that container.
   * The inflate call passes false, and the root is attached afterwards with addView. When
   * attachToParent is true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static DocSaleStatisticsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doc_sale_statistics_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast below throws ClassCastException before any
   * lookup runs.
   */
  @NonNull
  public static DocSaleStatisticsPanelBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the id that was not found.
    int id;
    // A failed lookup breaks out of this labelled block, skips the constructor call and falls
    // through to the throw below.
    missingId: {
      RelativeLayout docSaleStats = (RelativeLayout) rootView;

      // Lookups run in this order, so when several views are absent only the first is reported.
      // For example, if textCases and textSum are both missing, the message names textCases.
      id = R.id.imageView_PhotoItem;
      ImageView imageViewPhotoItem = (ImageView) rootView.findViewById(id);
      if (imageViewPhotoItem == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.textCases;
      TextView textCases = (TextView) rootView.findViewById(id);
      if (textCases == null) {
        break missingId;
      }

      id = R.id.textItemExt;
      TextView textItemExt = (TextView) rootView.findViewById(id);
      if (textItemExt == null) {
        break missingId;
      }

      id = R.id.textItemName;
      TextView textItemName = (TextView) rootView.findViewById(id);
      if (textItemName == null) {
        break missingId;
      }

      id = R.id.textItemPerCase;
      TextView textItemPerCase = (TextView) rootView.findViewById(id);
      if (textItemPerCase == null) {
        break missingId;
      }

      id = R.id.textItemUnitWeight;
      TextView textItemUnitWeight = (TextView) rootView.findViewById(id);
      if (textItemUnitWeight == null) {
        break missingId;
      }

      id = R.id.textOrderItems;
      TextView textOrderItems = (TextView) rootView.findViewById(id);
      if (textOrderItems == null) {
        break missingId;
      }

      id = R.id.textPalettes;
      TextView textPalettes = (TextView) rootView.findViewById(id);
      if (textPalettes == null) {
        break missingId;
      }

      id = R.id.textSum;
      TextView textSum = (TextView) rootView.findViewById(id);
      if (textSum == null) {
        break missingId;
      }

      id = R.id.textSumMSU;
      TextView textSumMSU = (TextView) rootView.findViewById(id);
      if (textSumMSU == null) {
        break missingId;
      }

      id = R.id.textUnits;
      TextView textUnits = (TextView) rootView.findViewById(id);
      if (textUnits == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new DocSaleStatisticsPanelBinding((RelativeLayout) rootView, docSaleStats,
          imageViewPhotoItem, linearLayout6, textCases, textItemExt, textItemName, textItemPerCase,
          textItemUnitWeight, textOrderItems, textPalettes, textSum, textSumMSU, textUnits);
    }
    // getResourceName turns the numeric id into its full resource name, one ending in id/textCases
    // in the example above, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
