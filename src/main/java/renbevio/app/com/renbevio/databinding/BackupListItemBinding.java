/*
 * Gives typed access to an item layout with a RelativeLayout root holding an ImageButton, three
 * TextViews and two LinearLayouts. Both inflate overloads inflate the layout and finish in bind,
 * which can also be used on an existing row view. bind checks the six children in a fixed order
 * and builds the binding only when all are present. Otherwise it throws NullPointerException,
 * naming the first missing ID.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class BackupListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonSendBackup;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final LinearLayout infLay;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout linearLayoutSendTo;

  @NonNull
  public final TextView sizeLabel;

  /**
   * Private, so fields are set only from views that bind has already checked for null.
   */
  private BackupListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonSendBackup, @NonNull TextView dateLabel,
      @NonNull LinearLayout infLay, @NonNull TextView label,
      @NonNull LinearLayout linearLayoutSendTo, @NonNull TextView sizeLabel) {
    this.rootView = rootView;
    this.buttonSendBackup = buttonSendBackup;
    this.dateLabel = dateLabel;
    this.infLay = infLay;
    this.label = label;
    this.linearLayoutSendTo = linearLayoutSendTo;
    this.sizeLabel = sizeLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent layout params; passing a parent through the other overload is
    // needed for them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can generate matching layout params, while attaching
    // stays under this method's control. attachToParent set to true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.backup_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup records its ID in id before searching, so a break carries the failing ID out of
    // the block.
    missingId: {
      id = R.id.buttonSendBackup;
      // Because findViewById is generic, a view of another class at this ID causes
      // ClassCastException on assignment rather than a null result.
      ImageButton buttonSendBackup = rootView.findViewById(id);
      if (buttonSendBackup == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = rootView.findViewById(id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.inf_lay;
      LinearLayout infLay = rootView.findViewById(id);
      if (infLay == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.linearLayoutSendTo;
      LinearLayout linearLayoutSendTo = rootView.findViewById(id);
      if (linearLayoutSendTo == null) {
        break missingId;
      }

      id = R.id.size_label;
      TextView sizeLabel = rootView.findViewById(id);
      if (sizeLabel == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new BackupListItemBinding((RelativeLayout) rootView, buttonSendBackup, dateLabel,
          infLay, label, linearLayoutSendTo, sizeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
