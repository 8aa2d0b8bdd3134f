/*
 * Holds the five views of the dialog_recomended_order layout, a CheckBox, a RecyclerView and three
 * TextViews, with its LinearLayout root. Either inflate overload creates the tree and passes it to
 * bind, and bind can also wrap a tree inflated elsewhere. bind checks the ids in a fixed order and
 * returns a binding only when all five are found.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DialogRecomendedOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView textDialogTitle;

  @NonNull
  public final TextView tvButtonCancel;

  @NonNull
  public final TextView tvButtonOk;

  private DialogRecomendedOrderBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSelectAll, @NonNull RecyclerView rvProducts,
      @NonNull TextView textDialogTitle, @NonNull TextView tvButtonCancel,
      @NonNull TextView tvButtonOk) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.rvProducts = rvProducts;
    this.textDialogTitle = textDialogTitle;
    this.tvButtonCancel = tvButtonCancel;
    this.tvButtonOk = tvButtonOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecomendedOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the root's XML layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecomendedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the root and not parent, while parent still
    // supplies LayoutParams; addView attaches it on request, requiring a non-null parent.
    View root = inflater.inflate(R.layout.dialog_recomended_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecomendedOrderBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves the block with id unchanged, so if rvProducts and tvButtonOk are
    // both absent, rvProducts, checked first, is named in the message.
    missingId: {
      id = R.id.cbSelectAll;
      CheckBox cbSelectAll = rootView.findViewById(id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = rootView.findViewById(id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.textDialogTitle;
      TextView textDialogTitle = rootView.findViewById(id);
      if (textDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvButtonCancel;
      TextView tvButtonCancel = rootView.findViewById(id);
      if (tvButtonCancel == null) {
        break missingId;
      }

      id = R.id.tvButtonOk;
      TextView tvButtonOk = rootView.findViewById(id);
      if (tvButtonOk == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups pass; any other root type throws
      // ClassCastException.
      return new DialogRecomendedOrderBinding((LinearLayout) rootView, cbSelectAll, rvProducts,
          textDialogTitle, tvButtonCancel, tvButtonOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
