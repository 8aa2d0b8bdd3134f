/*
 * Binds the doc_sale_actions layout, a LinearLayout of seven buttons, to final fields. Callers
 * either inflate the layout, which then calls bind on the new root, or pass an existing view
 * straight to bind. bind resolves the seven buttons one by one by ID, then exposes the root a
 * second time through docSaleActions. Any button it cannot find ends binding with a
 * NullPointerException that names that button's resource ID.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DocSaleActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCopyIItoI;

  @NonNull
  public final Button buttonCopyItoII;

  @NonNull
  public final Button buttonDocCalcPromo;

  @NonNull
  public final Button buttonDocCalcPromoDiscount;

  @NonNull
  public final Button buttonPredOrderCopyToI;

  @NonNull
  public final Button buttonPredOrderCopyToII;

  @NonNull
  public final Button buttonSelectColumns;

  /**
   * Holds the same object as rootView. bind fills it by casting the root, not by an ID lookup, so
   * no missing-view check applies to it.
   */
  @NonNull
  public final LinearLayout docSaleActions;

  private DocSaleActionsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCopyIItoI,
      @NonNull Button buttonCopyItoII, @NonNull Button buttonDocCalcPromo,
      @NonNull Button buttonDocCalcPromoDiscount, @NonNull Button buttonPredOrderCopyToI,
      @NonNull Button buttonPredOrderCopyToII, @NonNull Button buttonSelectColumns,
      @NonNull LinearLayout docSaleActions) {
    this.rootView = rootView;
    this.buttonCopyIItoI = buttonCopyIItoI;
    this.buttonCopyItoII = buttonCopyItoII;
    this.buttonDocCalcPromo = buttonDocCalcPromo;
    this.buttonDocCalcPromoDiscount = buttonDocCalcPromoDiscount;
    this.buttonPredOrderCopyToI = buttonPredOrderCopyToI;
    this.buttonPredOrderCopyToII = buttonPredOrderCopyToII;
    this.buttonSelectColumns = buttonSelectColumns;
    this.docSaleActions = docSaleActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocSaleActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocSaleActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens separately below so that
    // root, not parent, reaches bind. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.doc_sale_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocSaleActionsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor to the error path, with
    // id still holding the ID just searched.
    missingId: {
      id = R.id.buttonCopyIItoI;
      Button buttonCopyIItoI = rootView.findViewById(id);
      if (buttonCopyIItoI == null) {
        break missingId;
      }

      id = R.id.buttonCopyItoII;
      Button buttonCopyItoII = rootView.findViewById(id);
      if (buttonCopyItoII == null) {
        break missingId;
      }

      id = R.id.buttonDocCalcPromo;
      Button buttonDocCalcPromo = rootView.findViewById(id);
      if (buttonDocCalcPromo == null) {
        break missingId;
      }

      id = R.id.buttonDocCalcPromoDiscount;
      Button buttonDocCalcPromoDiscount = rootView.findViewById(id);
      if (buttonDocCalcPromoDiscount == null) {
        break missingId;
      }

      id = R.id.buttonPredOrderCopyToI;
      Button buttonPredOrderCopyToI = rootView.findViewById(id);
      if (buttonPredOrderCopyToI == null) {
        break missingId;
      }

      id = R.id.buttonPredOrderCopyToII;
      Button buttonPredOrderCopyToII = rootView.findViewById(id);
      if (buttonPredOrderCopyToII == null) {
        break missingId;
      }

      id = R.id.buttonSelectColumns;
      Button buttonSelectColumns = rootView.findViewById(id);
      if (buttonSelectColumns == null) {
        break missingId;
      }

      // Because the root is cast here rather than searched, a root of another type throws
      // ClassCastException, not the missing-view error.
      LinearLayout docSaleActions = (LinearLayout) rootView;

      return new DocSaleActionsBinding((LinearLayout) rootView, buttonCopyIItoI, buttonCopyItoII,
          buttonDocCalcPromo, buttonDocCalcPromoDiscount, buttonPredOrderCopyToI,
          buttonPredOrderCopyToII, buttonSelectColumns, docSaleActions);
    }
    // Reached only by break. For example, if buttonDocCalcPromo is absent, id still holds
    // R.id.buttonDocCalcPromo and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
