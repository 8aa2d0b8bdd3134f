/*
 * Binds the fifteen views of the content_order_basket_order layout to typed final fields, so
 * callers read fields instead of looking views up repeatedly. A caller gets an instance in one of
 * two ways: inflate builds the layout and passes its root to bind, or bind is called directly on a
 * tree that is already inflated. bind looks up every required id in a fixed order and throws at
 * the first one that is absent, so a binding it returns has every field set. The root must be a
 * RelativeLayout, because bind casts it before constructing the object.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

/**
 * Every field is final and is set once by the private constructor, so a binding keeps pointing at
 * the same views for its whole life, although those views stay mutable.
 */
public final class ContentOrderBasketOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout basketOrder1Lay;

  @NonNull
  public final LinearLayout basketOrder2Lay;

  @NonNull
  public final SwitchCompat buttonBasketActiveInputField;

  @NonNull
  public final RecyclerView orderListBasketForm1;

  @NonNull
  public final RecyclerView orderListBasketForm2;

  @NonNull
  public final TextView priceHeader;

  @NonNull
  public final TextView textViewBaskLine2Info1Form1;

  @NonNull
  public final TextView textViewBaskLine2Info1Form2;

  @NonNull
  public final TextView textViewBaskLine2Info1Sum;

  @NonNull
  public final TextView textViewBaskLine2Info2Form1;

  @NonNull
  public final TextView textViewBaskLine2Info2Form2;

  @NonNull
  public final TextView textViewBaskLine2Info2Sum;

  @NonNull
  public final TextView textViewDiscount1;

  @NonNull
  public final TextView textViewDiscount2;

  @NonNull
  public final TextView textViewDiscountTotal;

  /**
   * The constructor is private, so bind is the only way to get a binding, and bind passes a value
   * here only after checking that it is not null.
   */
  private ContentOrderBasketOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout basketOrder1Lay, @NonNull LinearLayout basketOrder2Lay,
      @NonNull SwitchCompat buttonBasketActiveInputField,
      @NonNull RecyclerView orderListBasketForm1, @NonNull RecyclerView orderListBasketForm2,
      @NonNull TextView priceHeader, @NonNull TextView textViewBaskLine2Info1Form1,
      @NonNull TextView textViewBaskLine2Info1Form2, @NonNull TextView textViewBaskLine2Info1Sum,
      @NonNull TextView textViewBaskLine2Info2Form1, @NonNull TextView textViewBaskLine2Info2Form2,
      @NonNull TextView textViewBaskLine2Info2Sum, @NonNull TextView textViewDiscount1,
      @NonNull TextView textViewDiscount2, @NonNull TextView textViewDiscountTotal) {
    this.rootView = rootView;
    this.basketOrder1Lay = basketOrder1Lay;
    this.basketOrder2Lay = basketOrder2Lay;
    this.buttonBasketActiveInputField = buttonBasketActiveInputField;
    this.orderListBasketForm1 = orderListBasketForm1;
    this.orderListBasketForm2 = orderListBasketForm2;
    this.priceHeader = priceHeader;
    this.textViewBaskLine2Info1Form1 = textViewBaskLine2Info1Form1;
    this.textViewBaskLine2Info1Form2 = textViewBaskLine2Info1Form2;
    this.textViewBaskLine2Info1Sum = textViewBaskLine2Info1Sum;
    this.textViewBaskLine2Info2Form1 = textViewBaskLine2Info2Form1;
    this.textViewBaskLine2Info2Form2 = textViewBaskLine2Info2Form2;
    this.textViewBaskLine2Info2Sum = textViewBaskLine2Info2Sum;
    this.textViewDiscount1 = textViewDiscount1;
    this.textViewDiscount2 = textViewDiscount2;
    this.textViewDiscountTotal = textViewDiscountTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOrderBasketOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root's layout_* attributes are
    // not resolved against any container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOrderBasketOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true, so LayoutInflater returns
    // the layout's own root rather than the parent. A given parent only supplies layout
    // parameters; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.content_order_basket_order, parent, false);
    // When the flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree is checked at once, so a layout file without one of the required
    // ids fails here rather than at the view's first use.
    return bind(root);
  }

  @NonNull
  public static ContentOrderBasketOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so when findViewById returns null the break leaves
      // id naming exactly that view. Example: if basket_order1_lay is present but
      // basket_order2_lay is not, the block exits after the second lookup with id equal to
      // R.id.basket_order2_lay, and no later id is searched.
      id = R.id.basket_order1_lay;
      LinearLayout basketOrder1Lay = rootView.findViewById(id);
      if (basketOrder1Lay == null) {
        break missingId;
      }

      id = R.id.basket_order2_lay;
      LinearLayout basketOrder2Lay = rootView.findViewById(id);
      if (basketOrder2Lay == null) {
        break missingId;
      }

      id = R.id.buttonBasketActiveInputField;
      SwitchCompat buttonBasketActiveInputField = rootView.findViewById(id);
      if (buttonBasketActiveInputField == null) {
        break missingId;
      }

      id = R.id.order_list_basket_form1;
      RecyclerView orderListBasketForm1 = rootView.findViewById(id);
      if (orderListBasketForm1 == null) {
        break missingId;
      }

      id = R.id.order_list_basket_form2;
      RecyclerView orderListBasketForm2 = rootView.findViewById(id);
      if (orderListBasketForm2 == null) {
        break missingId;
      }

      id = R.id.price_header;
      TextView priceHeader = rootView.findViewById(id);
      if (priceHeader == null) {
        break missingId;
      }

      id = R.id.textViewBaskLine2Info_1_form1;
      TextView textViewBaskLine2Info1Form1 = rootView.findViewById(id);
      if (textViewBaskLine2Info1Form1 == null) {
        break missingId;
      }

      id = R.id.textViewBaskLine2Info_1_form2;
      TextView textViewBaskLine2Info1Form2 = rootView.findViewById(id);
      if (textViewBaskLine2Info1Form2 == null) {
        break missingId;
      }

      id = R.id.textViewBaskLine2Info_1_sum;
      TextView textViewBaskLine2Info1Sum = rootView.findViewById(id);
      if (textViewBaskLine2Info1Sum == null) {
        break missingId;
      }

      id = R.id.textViewBaskLine2Info_2_form1;
      TextView textViewBaskLine2Info2Form1 = rootView.findViewById(id);
      if (textViewBaskLine2Info2Form1 == null) {
        break missingId;
      }

      id = R.id.textViewBaskLine2Info_2_form2;
      TextView textViewBaskLine2Info2Form2 = rootView.findViewById(id);
      if (textViewBaskLine2Info2Form2 == null) {
        break missingId;
      }

      id = R.id.textViewBaskLine2Info_2_sum;
      TextView textViewBaskLine2Info2Sum = rootView.findViewById(id);
      if (textViewBaskLine2Info2Sum == null) {
        break missingId;
      }

      id = R.id.textViewDiscount1;
      TextView textViewDiscount1 = rootView.findViewById(id);
      if (textViewDiscount1 == null) {
        break missingId;
      }

      id = R.id.textViewDiscount2;
      TextView textViewDiscount2 = rootView.findViewById(id);
      if (textViewDiscount2 == null) {
        break missingId;
      }

      id = R.id.textViewDiscountTotal;
      TextView textViewDiscountTotal = rootView.findViewById(id);
      if (textViewDiscountTotal == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast still throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ContentOrderBasketOrderBinding((RelativeLayout) rootView, basketOrder1Lay,
          basketOrder2Lay, buttonBasketActiveInputField, orderListBasketForm1, orderListBasketForm2,
          priceHeader, textViewBaskLine2Info1Form1, textViewBaskLine2Info1Form2,
          textViewBaskLine2Info1Sum, textViewBaskLine2Info2Form1, textViewBaskLine2Info2Form2,
          textViewBaskLine2Info2Sum, textViewDiscount1, textViewDiscount2, textViewDiscountTotal);
    }
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // :id/basket_order2_lay.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view surfaces as a NullPointerException, not as a resource
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
