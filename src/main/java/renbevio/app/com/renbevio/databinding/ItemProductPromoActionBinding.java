/*
 * Binds the item_product_promo_action layout, a CardView with controls for a product's name,
 * price, unit count, multiplier, progress and order state, to typed fields. inflate creates the
 * view tree and hands it to bind, which finds twelve children by ID in a fixed order, takes the
 * root itself as cvItem, and builds the binding only if every lookup succeeds. At the first absent
 * child it throws a NullPointerException naming that resource; the binding then holds the views it
 * was given and changes nothing else.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

/**
 * Every field is final and set once by the private constructor; cvItem and rootView end up as the
 * same CardView.
 */
public final class ItemProductPromoActionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clControll;

  /**
   * Filled from the root, not by a child search, so it is always the object getRoot() returns.
   */
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final ImageView ivFromOrderRight;

  @NonNull
  public final ImageView ivInOrderLeft;

  @NonNull
  public final ImageView ivMultiplyDown;

  @NonNull
  public final ImageView ivMultiplyUp;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvMultiply;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductsInOrder;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUnitCount;

  /**
   * Argument order must match bind's call; every argument is non-null there because each lookup is
   * checked first.
   */
  private ItemProductPromoActionBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clControll, @NonNull CardView cvItem,
      @NonNull ImageView ivFromOrderRight, @NonNull ImageView ivInOrderLeft,
      @NonNull ImageView ivMultiplyDown, @NonNull ImageView ivMultiplyUp,
      @NonNull ProgressBar pbProgress, @NonNull TextView tvMultiply, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvProductsInOrder, @NonNull TextView tvProgress,
      @NonNull TextView tvUnitCount) {
    this.rootView = rootView;
    this.clControll = clControll;
    this.cvItem = cvItem;
    this.ivFromOrderRight = ivFromOrderRight;
    this.ivInOrderLeft = ivInOrderLeft;
    this.ivMultiplyDown = ivMultiplyDown;
    this.ivMultiplyUp = ivMultiplyUp;
    this.pbProgress = pbProgress;
    this.tvMultiply = tvMultiply;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvProductsInOrder = tvProductsInOrder;
    this.tvProgress = tvProgress;
    this.tvUnitCount = tvUnitCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductPromoActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached card; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductPromoActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the attach flag false the inflater returns the card itself, which bind requires;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_product_promo_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductPromoActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id follows the lookups in order; for example, if clControll and the four image views are
    // found but pbProgress is not, the break leaves id as R.id.pbProgress and the text views after
    // it are never searched.
    missingId: {
      id = R.id.clControll;
      ConstraintLayout clControll = rootView.findViewById(id);
      if (clControll == null) {
        break missingId;
      }

      // This step casts instead of searching; a root that is not a CardView throws
      // ClassCastException here rather than the missing-view exception, and id keeps the
      // clControll ID.
      CardView cvItem = (CardView) rootView;

      id = R.id.ivFromOrderRight;
      ImageView ivFromOrderRight = rootView.findViewById(id);
      if (ivFromOrderRight == null) {
        break missingId;
      }

      id = R.id.ivInOrderLeft;
      ImageView ivInOrderLeft = rootView.findViewById(id);
      if (ivInOrderLeft == null) {
        break missingId;
      }

      id = R.id.ivMultiplyDown;
      ImageView ivMultiplyDown = rootView.findViewById(id);
      if (ivMultiplyDown == null) {
        break missingId;
      }

      id = R.id.ivMultiplyUp;
      ImageView ivMultiplyUp = rootView.findViewById(id);
      if (ivMultiplyUp == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvMultiply;
      TextView tvMultiply = rootView.findViewById(id);
      if (tvMultiply == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProductsInOrder;
      TextView tvProductsInOrder = rootView.findViewById(id);
      if (tvProductsInOrder == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvUnitCount;
      TextView tvUnitCount = rootView.findViewById(id);
      if (tvUnitCount == null) {
        break missingId;
      }

      return new ItemProductPromoActionBinding((CardView) rootView, clControll, cvItem,
          ivFromOrderRight, ivInOrderLeft, ivMultiplyDown, ivMultiplyUp, pbProgress, tvMultiply,
          tvName, tvPrice, tvProductsInOrder, tvProgress, tvUnitCount);
    }
    // The numeric ID is resolved to its resource name so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
