/*
 * Holds typed references to the views of the dialog_executed_documents_filter layout, whose root
 * is a LinearLayout: four CheckBoxes, two RadioButtons and three TextViews. bind finds all nine by
 * id, in the order they are declared, and passes them to the private constructor. inflate builds
 * the layout and then calls bind. Any missing view aborts with a NullPointerException that names
 * it.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DialogExecutedDocumentsFilterBinding implements ViewBinding {
  /**
   * Private; getRoot hands it out typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is the view under the resource id of the same name. Only references are
   * stored; checked state lives in the views themselves and is neither read nor set here.
   */
  @NonNull
  public final CheckBox cbDocTypeClaim;

  @NonNull
  public final CheckBox cbDocTypePayment;

  @NonNull
  public final CheckBox cbDocTypeRemnants;

  @NonNull
  public final CheckBox cbDocTypeReturns;

  /**
   * Nothing here ties rbPeriodAll and rbPeriodToday together; whether checking one unchecks the
   * other depends on the layout or the caller.
   */
  @NonNull
  public final RadioButton rbPeriodAll;

  @NonNull
  public final RadioButton rbPeriodToday;

  @NonNull
  public final TextView textDialogTitle;

  @NonNull
  public final TextView tvButtonApply;

  @NonNull
  public final TextView tvButtonCancel;

  /**
   * Private, so instances exist only after bind has found all nine views.
   */
  private DialogExecutedDocumentsFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbDocTypeClaim, @NonNull CheckBox cbDocTypePayment,
      @NonNull CheckBox cbDocTypeRemnants, @NonNull CheckBox cbDocTypeReturns,
      @NonNull RadioButton rbPeriodAll, @NonNull RadioButton rbPeriodToday,
      @NonNull TextView textDialogTitle, @NonNull TextView tvButtonApply,
      @NonNull TextView tvButtonCancel) {
    this.rootView = rootView;
    this.cbDocTypeClaim = cbDocTypeClaim;
    this.cbDocTypePayment = cbDocTypePayment;
    this.cbDocTypeRemnants = cbDocTypeRemnants;
    this.cbDocTypeReturns = cbDocTypeReturns;
    this.rbPeriodAll = rbPeriodAll;
    this.rbPeriodToday = rbPeriodToday;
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
  public static DialogExecutedDocumentsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_ attributes are not applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExecutedDocumentsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams. Attaching happens in the addView below so
    // that bind receives the layout's root instead of the parent.
    View root = inflater.inflate(R.layout.dialog_executed_documents_filter, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order below sets which id is reported when more than one view is absent.
   */
  @NonNull
  public static DialogExecutedDocumentsFilterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.cbDocTypeClaim;
      // The generic findViewById result is cast on assignment, so a non-CheckBox under this id
      // throws ClassCastException instead of breaking out.
      CheckBox cbDocTypeClaim = rootView.findViewById(id);
      if (cbDocTypeClaim == null) {
        break missingId;
      }

      id = R.id.cbDocTypePayment;
      CheckBox cbDocTypePayment = rootView.findViewById(id);
      if (cbDocTypePayment == null) {
        break missingId;
      }

      id = R.id.cbDocTypeRemnants;
      CheckBox cbDocTypeRemnants = rootView.findViewById(id);
      if (cbDocTypeRemnants == null) {
        break missingId;
      }

      id = R.id.cbDocTypeReturns;
      CheckBox cbDocTypeReturns = rootView.findViewById(id);
      if (cbDocTypeReturns == null) {
        break missingId;
      }

      id = R.id.rbPeriodAll;
      RadioButton rbPeriodAll = rootView.findViewById(id);
      if (rbPeriodAll == null) {
        break missingId;
      }

      id = R.id.rbPeriodToday;
      RadioButton rbPeriodToday = rootView.findViewById(id);
      if (rbPeriodToday == null) {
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

      // Throws ClassCastException if the view given to bind is not a LinearLayout.
      return new DialogExecutedDocumentsFilterBinding((LinearLayout) rootView, cbDocTypeClaim,
          cbDocTypePayment, cbDocTypeRemnants, cbDocTypeReturns, rbPeriodAll, rbPeriodToday,
          textDialogTitle, tvButtonApply, tvButtonCancel);
    }
    // For example, if cbDocTypeClaim and cbDocTypePayment are found but cbDocTypeRemnants is not,
    // the third lookup breaks out with id equal to R.id.cbDocTypeRemnants, and its
    // package:id/cbDocTypeRemnants name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
