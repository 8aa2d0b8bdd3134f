/*
 * Binds the thirty views of the content_order_doc layout to typed final fields. These are two
 * SwitchCompat toggles, ten digit buttons plus dot, clear and buttonemp, several ImageButtons, a
 * DataGrid, three LinearLayout panels, an ImageView and four TextViews. inflate builds the layout
 * without attaching it, optionally adds it to a parent, then delegates to bind. bind checks each
 * id in turn and throws at the first absent one. It returns a binding only when every view exists
 * and the root is a RelativeLayout.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.controlls.DataGrid;

/**
 * Every field is final and is set only through the private constructor, so a binding's view
 * references never change after bind returns.
 */
public final class ContentOrderDocBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat SwitchCompatRest;

  @NonNull
  public final SwitchCompat buttonActiveInputField;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final Button buttonDot;

  @NonNull
  public final ImageButton buttonEdit;

  /**
   * The digit buttons are ten separate fields declared in alphabetical order, not numeric order.
   * Code that wires them as a keypad has to name each one rather than rely on field order.
   */
  @NonNull
  public final Button buttonEight;

  @NonNull
  public final Button buttonFive;

  @NonNull
  public final Button buttonFour;

  @NonNull
  public final ImageButton buttonLineDown;

  @NonNull
  public final ImageButton buttonLineUp;

  @NonNull
  public final Button buttonNine;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonSeven;

  @NonNull
  public final Button buttonSix;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final Button buttonZero;

  @NonNull
  public final Button buttonemp;

  @NonNull
  public final ImageButton clearFilterButton;

  @NonNull
  public final DataGrid dataGridItems;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final LinearLayout headerPanel;

  @NonNull
  public final ImageButton ibPromoAction;

  @NonNull
  public final LinearLayout infoPanelPlacement;

  @NonNull
  public final LinearLayout itemGroupTexts;

  @NonNull
  public final ImageView ivRecommendedOrder;

  @NonNull
  public final ImageButton recyclerBin;

  @NonNull
  public final TextView textClient;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDocType;

  /**
   * The parameters follow field order. Many of them share a type, so swapping two Button arguments
   * would still compile but bind the wrong digits. The argument list in bind and this parameter
   * list must change together.
   */
  private ContentOrderDocBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat SwitchCompatRest, @NonNull SwitchCompat buttonActiveInputField,
      @NonNull Button buttonClear, @NonNull Button buttonDot, @NonNull ImageButton buttonEdit,
      @NonNull Button buttonEight, @NonNull Button buttonFive, @NonNull Button buttonFour,
      @NonNull ImageButton buttonLineDown, @NonNull ImageButton buttonLineUp,
      @NonNull Button buttonNine, @NonNull Button buttonOne, @NonNull Button buttonSeven,
      @NonNull Button buttonSix, @NonNull Button buttonThree, @NonNull Button buttonTwo,
      @NonNull Button buttonZero, @NonNull Button buttonemp, @NonNull ImageButton clearFilterButton,
      @NonNull DataGrid dataGridItems, @NonNull TextView filterText,
      @NonNull LinearLayout headerPanel, @NonNull ImageButton ibPromoAction,
      @NonNull LinearLayout infoPanelPlacement, @NonNull LinearLayout itemGroupTexts,
      @NonNull ImageView ivRecommendedOrder, @NonNull ImageButton recyclerBin,
      @NonNull TextView textClient, @NonNull TextView textDate, @NonNull TextView textDocType) {
    this.rootView = rootView;
    this.SwitchCompatRest = SwitchCompatRest;
    this.buttonActiveInputField = buttonActiveInputField;
    this.buttonClear = buttonClear;
    this.buttonDot = buttonDot;
    this.buttonEdit = buttonEdit;
    this.buttonEight = buttonEight;
    this.buttonFive = buttonFive;
    this.buttonFour = buttonFour;
    this.buttonLineDown = buttonLineDown;
    this.buttonLineUp = buttonLineUp;
    this.buttonNine = buttonNine;
    this.buttonOne = buttonOne;
    this.buttonSeven = buttonSeven;
    this.buttonSix = buttonSix;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.buttonZero = buttonZero;
    this.buttonemp = buttonemp;
    this.clearFilterButton = clearFilterButton;
    this.dataGridItems = dataGridItems;
    this.filterText = filterText;
    this.headerPanel = headerPanel;
    this.ibPromoAction = ibPromoAction;
    this.infoPanelPlacement = infoPanelPlacement;
    this.itemGroupTexts = itemGroupTexts;
    this.ivRecommendedOrder = ivRecommendedOrder;
    this.recyclerBin = recyclerBin;
    this.textClient = textClient;
    this.textDate = textDate;
    this.textDocType = textDocType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root that bind verified, already narrowed from View.
    return rootView;
  }

  @NonNull
  public static ContentOrderDocBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root's layout_* attributes are not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOrderDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself, never the parent.
    View root = inflater.inflate(R.layout.content_order_doc, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation happens right after inflation, so a layout edit that drops a required id fails on
    // the first inflate.
    return bind(root);
  }

  @NonNull
  public static ContentOrderDocBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in ASCII order of the id names, so SwitchCompatRest comes first and buttonZero
      // comes before buttonemp. Only the first absent id is reported. Example: if both buttonZero
      // and buttonemp are missing, the exception names buttonZero, and buttonemp's absence shows
      // up only after that is fixed.
      id = R.id.SwitchCompatRest;
      SwitchCompat SwitchCompatRest = rootView.findViewById(id);
      if (SwitchCompatRest == null) {
        break missingId;
      }

      id = R.id.buttonActiveInputField;
      SwitchCompat buttonActiveInputField = rootView.findViewById(id);
      if (buttonActiveInputField == null) {
        break missingId;
      }

      id = R.id.buttonClear;
      Button buttonClear = rootView.findViewById(id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.buttonDot;
      Button buttonDot = rootView.findViewById(id);
      if (buttonDot == null) {
        break missingId;
      }

      id = R.id.buttonEdit;
      ImageButton buttonEdit = rootView.findViewById(id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.buttonEight;
      Button buttonEight = rootView.findViewById(id);
      if (buttonEight == null) {
        break missingId;
      }

      id = R.id.buttonFive;
      Button buttonFive = rootView.findViewById(id);
      if (buttonFive == null) {
        break missingId;
      }

      id = R.id.buttonFour;
      Button buttonFour = rootView.findViewById(id);
      if (buttonFour == null) {
        break missingId;
      }

      id = R.id.buttonLineDown;
      ImageButton buttonLineDown = rootView.findViewById(id);
      if (buttonLineDown == null) {
        break missingId;
      }

      id = R.id.buttonLineUp;
      ImageButton buttonLineUp = rootView.findViewById(id);
      if (buttonLineUp == null) {
        break missingId;
      }

      id = R.id.buttonNine;
      Button buttonNine = rootView.findViewById(id);
      if (buttonNine == null) {
        break missingId;
      }

      id = R.id.buttonOne;
      Button buttonOne = rootView.findViewById(id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.buttonSeven;
      Button buttonSeven = rootView.findViewById(id);
      if (buttonSeven == null) {
        break missingId;
      }

      id = R.id.buttonSix;
      Button buttonSix = rootView.findViewById(id);
      if (buttonSix == null) {
        break missingId;
      }

      id = R.id.buttonThree;
      Button buttonThree = rootView.findViewById(id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.buttonTwo;
      Button buttonTwo = rootView.findViewById(id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.buttonZero;
      Button buttonZero = rootView.findViewById(id);
      if (buttonZero == null) {
        break missingId;
      }

      id = R.id.buttonemp;
      Button buttonemp = rootView.findViewById(id);
      if (buttonemp == null) {
        break missingId;
      }

      id = R.id.clear_filter_button;
      ImageButton clearFilterButton = rootView.findViewById(id);
      if (clearFilterButton == null) {
        break missingId;
      }

      id = R.id.dataGridItems;
      // findViewById returns its generic type, so the cast to DataGrid happens at this assignment.
      // A view under dataGridItems of any other class throws ClassCastException here rather than
      // returning null.
      DataGrid dataGridItems = rootView.findViewById(id);
      if (dataGridItems == null) {
        break missingId;
      }

      id = R.id.filter_text;
      TextView filterText = rootView.findViewById(id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.headerPanel;
      LinearLayout headerPanel = rootView.findViewById(id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.ibPromoAction;
      ImageButton ibPromoAction = rootView.findViewById(id);
      if (ibPromoAction == null) {
        break missingId;
      }

      id = R.id.infoPanelPlacement;
      LinearLayout infoPanelPlacement = rootView.findViewById(id);
      if (infoPanelPlacement == null) {
        break missingId;
      }

      id = R.id.itemGroupTexts;
      LinearLayout itemGroupTexts = rootView.findViewById(id);
      if (itemGroupTexts == null) {
        break missingId;
      }

      id = R.id.ivRecommendedOrder;
      ImageView ivRecommendedOrder = rootView.findViewById(id);
      if (ivRecommendedOrder == null) {
        break missingId;
      }

      id = R.id.recycler_bin;
      ImageButton recyclerBin = rootView.findViewById(id);
      if (recyclerBin == null) {
        break missingId;
      }

      id = R.id.textClient;
      TextView textClient = rootView.findViewById(id);
      if (textClient == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = rootView.findViewById(id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textDocType;
      TextView textDocType = rootView.findViewById(id);
      if (textDocType == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed. The RelativeLayout cast is the last check,
      // and it applies to the root rather than to any child.
      return new ContentOrderDocBinding((RelativeLayout) rootView, SwitchCompatRest,
          buttonActiveInputField, buttonClear, buttonDot, buttonEdit, buttonEight, buttonFive,
          buttonFour, buttonLineDown, buttonLineUp, buttonNine, buttonOne, buttonSeven, buttonSix,
          buttonThree, buttonTwo, buttonZero, buttonemp, clearFilterButton, dataGridItems, filterText,
          headerPanel, ibPromoAction, infoPanelPlacement, itemGroupTexts, ivRecommendedOrder,
          recyclerBin, textClient, textDate, textDocType);
    }
    // id still holds the id of the lookup that returned null, so the message gives that view's
    // full package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
