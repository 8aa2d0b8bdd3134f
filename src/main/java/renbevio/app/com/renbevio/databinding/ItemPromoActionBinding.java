/*
 * Gives typed access to the views of the item_promo_action layout, whose root is a CardView. The
 * inflate overloads create the view tree and pass its root to bind. bind looks up the nine
 * required children by id and, only if all are found, builds an instance holding them in public
 * final fields. If any child is absent, bind throws instead, so a returned binding never has a
 * null field. The instance keeps no state beyond these references.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ItemPromoActionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox cbSelectAction;

  @NonNull
  public final ImageView ivMultiplyDown;

  @NonNull
  public final ImageView ivMultiplyUp;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMultiply;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  /**
   * Private so that every instance comes through bind, after each reference has been checked for
   * null.
   */
  private ItemPromoActionBinding(@NonNull CardView rootView, @NonNull CheckBox cbSelectAction,
      @NonNull ImageView ivMultiplyDown, @NonNull ImageView ivMultiplyUp,
      @NonNull ProgressBar pbProgress, @NonNull TextView tvDate, @NonNull TextView tvDescription,
      @NonNull TextView tvMultiply, @NonNull TextView tvName, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.cbSelectAction = cbSelectAction;
    this.ivMultiplyDown = ivMultiplyDown;
    this.ivMultiplyUp = ivMultiplyUp;
    this.pbProgress = pbProgress;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvMultiply = tvMultiply;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes have nothing to resolve against, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params. Attaching is done separately so that
    // both paths reach bind with the same root. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_promo_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that was not found. If
      // tvDate and tvName were both absent, tvDate would be reported because it is checked first.
      id = R.id.cbSelectAction;
      CheckBox cbSelectAction = rootView.findViewById(id);
      if (cbSelectAction == null) {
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

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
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

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, even though every child was
      // found.
      return new ItemPromoActionBinding((CardView) rootView, cbSelectAction, ivMultiplyDown,
          ivMultiplyUp, pbProgress, tvDate, tvDescription, tvMultiply, tvName, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
