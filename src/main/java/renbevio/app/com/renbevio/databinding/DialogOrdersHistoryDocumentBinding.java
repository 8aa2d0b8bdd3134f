/*
 * Holds the nine views of the dialog_orders_history_document layout, plus its LinearLayout root:
 * two CheckBoxes, a RecyclerView and six TextViews. Either inflate overload inflates the layout
 * and passes the tree to bind, and bind can also wrap an existing tree. bind looks up the ids in a
 * fixed order. It either returns a binding with every field set or throws an exception naming the
 * first id that is absent.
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

public final class DialogOrdersHistoryDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final CheckBox cbSelected;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView textDialogTitle;

  @NonNull
  public final TextView tvButtonCancel;

  @NonNull
  public final TextView tvButtonOk;

  @NonNull
  public final TextView tvExtId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQuantity;

  /**
   * Private and called only from bind after every lookup has succeeded, so no field is ever null.
   */
  private DialogOrdersHistoryDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSelectAll, @NonNull CheckBox cbSelected,
      @NonNull RecyclerView rvProducts, @NonNull TextView textDialogTitle,
      @NonNull TextView tvButtonCancel, @NonNull TextView tvButtonOk, @NonNull TextView tvExtId,
      @NonNull TextView tvName, @NonNull TextView tvQuantity) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.cbSelected = cbSelected;
    this.rvProducts = rvProducts;
    this.textDialogTitle = textDialogTitle;
    this.tvButtonCancel = tvButtonCancel;
    this.tvButtonOk = tvButtonOk;
    this.tvExtId = tvExtId;
    this.tvName = tvName;
    this.tvQuantity = tvQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrdersHistoryDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's XML layout_ attributes yield no
    // LayoutParams until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrdersHistoryDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root and not parent is returned, while parent still supplies
    // LayoutParams; addView attaches it only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_orders_history_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrdersHistoryDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Each null breaks out with id still set to that lookup; if cbSelected and tvName were both
    // absent, cbSelected, checked earlier, would be the one named.
    missingId: {
      id = R.id.cbSelectAll;
      // findViewById searches the root itself and its descendants; a view with this id of another
      // type throws ClassCastException on assignment, not the missing-id exception.
      CheckBox cbSelectAll = rootView.findViewById(id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.cbSelected;
      CheckBox cbSelected = rootView.findViewById(id);
      if (cbSelected == null) {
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

      id = R.id.tvExtId;
      TextView tvExtId = rootView.findViewById(id);
      if (tvExtId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      return new DialogOrdersHistoryDocumentBinding((LinearLayout) rootView, cbSelectAll,
          cbSelected, rvProducts, textDialogTitle, tvButtonCancel, tvButtonOk, tvExtId, tvName,
          tvQuantity);
    }
    // getResourceName turns the numeric id into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
