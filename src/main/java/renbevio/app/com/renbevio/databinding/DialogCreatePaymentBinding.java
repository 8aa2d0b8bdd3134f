/*
 * Holds typed references to the fourteen views of the dialog_create_payment layout, rooted in a
 * ConstraintLayout: four EditText fields, one AppCompatSpinner and nine TextViews. inflate turns
 * the layout into views and passes the root to bind. bind finds each child by id in declaration
 * order and calls the private constructor only when all of them are present. A missing view ends
 * in a NullPointerException that names its id, so an instance never has a null field.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DialogCreatePaymentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is the view under the resource id of the same name. The binding keeps only
   * references; text, selection and listeners are left entirely to callers.
   */
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etClients;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText etEditContract;

  /**
   * Typed as AppCompatSpinner; the lookup in bind casts to that class, so the view under
   * R.id.sPaymentType must be an AppCompatSpinner or a subclass.
   */
  @NonNull
  public final AppCompatSpinner sPaymentType;

  @NonNull
  public final TextView textDialogTitle;

  @NonNull
  public final TextView tvButtonCancel;

  @NonNull
  public final TextView tvButtonDelete;

  @NonNull
  public final TextView tvButtonOk;

  @NonNull
  public final TextView tvContacts;

  @NonNull
  public final TextView tvEditAmount;

  @NonNull
  public final TextView tvEditConactLabel;

  @NonNull
  public final TextView tvEditContractLabel;

  @NonNull
  public final TextView tvMoneySource;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private DialogCreatePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etAmount, @NonNull EditText etClients, @NonNull EditText etComment,
      @NonNull EditText etEditContract, @NonNull AppCompatSpinner sPaymentType,
      @NonNull TextView textDialogTitle, @NonNull TextView tvButtonCancel,
      @NonNull TextView tvButtonDelete, @NonNull TextView tvButtonOk, @NonNull TextView tvContacts,
      @NonNull TextView tvEditAmount, @NonNull TextView tvEditConactLabel,
      @NonNull TextView tvEditContractLabel, @NonNull TextView tvMoneySource) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.etClients = etClients;
    this.etComment = etComment;
    this.etEditContract = etEditContract;
    this.sPaymentType = sPaymentType;
    this.textDialogTitle = textDialogTitle;
    this.tvButtonCancel = tvButtonCancel;
    this.tvButtonDelete = tvButtonDelete;
    this.tvButtonOk = tvButtonOk;
    this.tvContacts = tvContacts;
    this.tvEditAmount = tvEditAmount;
    this.tvEditConactLabel = tvEditConactLabel;
    this.tvEditContractLabel = tvEditContractLabel;
    this.tvMoneySource = tvMoneySource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreatePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes get no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreatePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies LayoutParams, and the manual
    // addView below keeps the returned root equal to the layout's own root.
    View root = inflater.inflate(R.layout.dialog_create_payment, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fourteen ids in the order written; the first absent one decides the exception
   * message.
   */
  @NonNull
  public static DialogCreatePaymentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.etAmount;
      // The generic findViewById result is cast on assignment, so a view of an unexpected class
      // under this id throws ClassCastException rather than counting as missing.
      EditText etAmount = rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etClients;
      EditText etClients = rootView.findViewById(id);
      if (etClients == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.etEditContract;
      EditText etEditContract = rootView.findViewById(id);
      if (etEditContract == null) {
        break missingId;
      }

      id = R.id.sPaymentType;
      AppCompatSpinner sPaymentType = rootView.findViewById(id);
      if (sPaymentType == null) {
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

      id = R.id.tvButtonDelete;
      TextView tvButtonDelete = rootView.findViewById(id);
      if (tvButtonDelete == null) {
        break missingId;
      }

      id = R.id.tvButtonOk;
      TextView tvButtonOk = rootView.findViewById(id);
      if (tvButtonOk == null) {
        break missingId;
      }

      id = R.id.tvContacts;
      TextView tvContacts = rootView.findViewById(id);
      if (tvContacts == null) {
        break missingId;
      }

      id = R.id.tvEditAmount;
      TextView tvEditAmount = rootView.findViewById(id);
      if (tvEditAmount == null) {
        break missingId;
      }

      id = R.id.tvEditConactLabel;
      TextView tvEditConactLabel = rootView.findViewById(id);
      if (tvEditConactLabel == null) {
        break missingId;
      }

      id = R.id.tvEditContractLabel;
      TextView tvEditContractLabel = rootView.findViewById(id);
      if (tvEditContractLabel == null) {
        break missingId;
      }

      id = R.id.tvMoneySource;
      TextView tvMoneySource = rootView.findViewById(id);
      if (tvMoneySource == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new DialogCreatePaymentBinding((ConstraintLayout) rootView, etAmount, etClients,
          etComment, etEditContract, sPaymentType, textDialogTitle, tvButtonCancel, tvButtonDelete,
          tvButtonOk, tvContacts, tvEditAmount, tvEditConactLabel, tvEditContractLabel,
          tvMoneySource);
    }
    // For example, with the four EditText views and the spinner present but textDialogTitle
    // absent, five lookups pass, id equals R.id.textDialogTitle, and the message is the fixed
    // prefix followed by the package:id/textDialogTitle name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
