package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DialogSortOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOrderItems;

  @NonNull
  public final SwitchCompat switchAssortmentLists;

  @NonNull
  public final TextView textDialogTitle;

  @NonNull
  public final TextView tvButtonApply;

  @NonNull
  public final TextView tvButtonCancel;

  private DialogSortOrderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvOrderItems, @NonNull SwitchCompat switchAssortmentLists, @NonNull TextView textDialogTitle, @NonNull TextView tvButtonApply, @NonNull TextView tvButtonCancel) {
    this.rootView = rootView;
    this.rvOrderItems = rvOrderItems;
    this.switchAssortmentLists = switchAssortmentLists;
    this.textDialogTitle = textDialogTitle;
    this.tvButtonApply = tvButtonApply;
    this.tvButtonCancel = tvButtonCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sort_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvOrderItems;
      RecyclerView rvOrderItems = rootView.findViewById(id);
      if (rvOrderItems == null) {
        break missingId;
      }

      id = R.id.switchAssortmentLists;
      SwitchCompat switchAssortmentLists = rootView.findViewById(id);
      if (switchAssortmentLists == null) {
        break missingId;
      }

      id = R.id.textDialogTitle;
      TextView textDialogTitle = rootView.findViewById(id);
      if (textDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvButtonApply;
      TextView tvButtonApply = rootView.findViewById(id);
      if (tvButtonApply == null) {
        break missingId;
      }

      id = R.id.tvButtonCancel;
      TextView tvButtonCancel = rootView.findViewById(id);
      if (tvButtonCancel == null) {
        break missingId;
      }

      return new DialogSortOrderBinding((LinearLayout) rootView, rvOrderItems, switchAssortmentLists, textDialogTitle, tvButtonApply, tvButtonCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
