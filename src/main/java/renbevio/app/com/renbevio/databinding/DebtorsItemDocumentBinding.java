/*
 * Holds typed references to the views of the debtors_item_document layout so callers can use them
 * without repeated lookups. inflate builds the view tree from that layout and passes its root to
 * bind. bind finds twenty child views by id in a fixed order and hands them, with the root, to the
 * private constructor. Either path throws rather than returning an instance with a missing view,
 * so every public field is set once the object exists, and the root is reached only through
 * getRoot.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DebtorsItemDocumentBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it with its ConstraintLayout type, and bind only ever fills it
   * with the view it was given, cast to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReceiveMoney;

  @NonNull
  public final TextView tvAgentName;

  @NonNull
  public final TextView tvAgentNameValue;

  @NonNull
  public final TextView tvBalanceDate;

  @NonNull
  public final TextView tvBalanceDateValue;

  @NonNull
  public final TextView tvContractDate;

  @NonNull
  public final TextView tvContractDateValue;

  @NonNull
  public final TextView tvCountDay;

  @NonNull
  public final TextView tvCountDayValue;

  @NonNull
  public final TextView tvDebt;

  @NonNull
  public final TextView tvDebtValue;

  @NonNull
  public final TextView tvDocumentNumber;

  @NonNull
  public final TextView tvForm;

  @NonNull
  public final TextView tvFormValue;

  @NonNull
  public final TextView tvOverdue;

  @NonNull
  public final TextView tvOverdueValue;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvPaidValue;

  @NonNull
  public final TextView tvPosName;

  @NonNull
  public final TextView tvPosNameValue;

  /**
   * Private, so instances come only from bind after all twenty lookups have succeeded; it just
   * stores the references and checks nothing itself.
   */
  private DebtorsItemDocumentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivReceiveMoney,
      @NonNull TextView tvAgentName, @NonNull TextView tvAgentNameValue, @NonNull TextView tvBalanceDate,
      @NonNull TextView tvBalanceDateValue, @NonNull TextView tvContractDate,
      @NonNull TextView tvContractDateValue, @NonNull TextView tvCountDay,
      @NonNull TextView tvCountDayValue, @NonNull TextView tvDebt, @NonNull TextView tvDebtValue,
      @NonNull TextView tvDocumentNumber, @NonNull TextView tvForm, @NonNull TextView tvFormValue,
      @NonNull TextView tvOverdue, @NonNull TextView tvOverdueValue, @NonNull TextView tvPaid,
      @NonNull TextView tvPaidValue, @NonNull TextView tvPosName, @NonNull TextView tvPosNameValue) {
    this.rootView = rootView;
    this.ivReceiveMoney = ivReceiveMoney;
    this.tvAgentName = tvAgentName;
    this.tvAgentNameValue = tvAgentNameValue;
    this.tvBalanceDate = tvBalanceDate;
    this.tvBalanceDateValue = tvBalanceDateValue;
    this.tvContractDate = tvContractDate;
    this.tvContractDateValue = tvContractDateValue;
    this.tvCountDay = tvCountDay;
    this.tvCountDayValue = tvCountDayValue;
    this.tvDebt = tvDebt;
    this.tvDebtValue = tvDebtValue;
    this.tvDocumentNumber = tvDocumentNumber;
    this.tvForm = tvForm;
    this.tvFormValue = tvFormValue;
    this.tvOverdue = tvOverdue;
    this.tvOverdueValue = tvOverdueValue;
    this.tvPaid = tvPaid;
    this.tvPaidValue = tvPaidValue;
    this.tvPosName = tvPosName;
    this.tvPosNameValue = tvPosNameValue;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebtorsItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no LayoutParams for the root, so the layout_
    // attributes on the root element are dropped; use the three-argument form when a parent is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebtorsItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build LayoutParams for the root. Attaching
    // is done below by hand, because inflate with attachToRoot set returns the parent, and bind
    // needs the layout's own root.
    View root = inflater.inflate(R.layout.debtors_item_document, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants with findViewById for each required id in the order
   * below, so when several views are absent the first one in that order is reported.
   */
  @NonNull
  public static DebtorsItemDocumentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ivReceiveMoney;
      // findViewById is generic and the assignment casts its result, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      ImageView ivReceiveMoney = rootView.findViewById(id);
      if (ivReceiveMoney == null) {
        break missingId;
      }

      id = R.id.tvAgentName;
      TextView tvAgentName = rootView.findViewById(id);
      if (tvAgentName == null) {
        break missingId;
      }

      id = R.id.tvAgentNameValue;
      TextView tvAgentNameValue = rootView.findViewById(id);
      if (tvAgentNameValue == null) {
        break missingId;
      }

      id = R.id.tvBalanceDate;
      TextView tvBalanceDate = rootView.findViewById(id);
      if (tvBalanceDate == null) {
        break missingId;
      }

      id = R.id.tvBalanceDateValue;
      TextView tvBalanceDateValue = rootView.findViewById(id);
      if (tvBalanceDateValue == null) {
        break missingId;
      }

      id = R.id.tvContractDate;
      TextView tvContractDate = rootView.findViewById(id);
      if (tvContractDate == null) {
        break missingId;
      }

      id = R.id.tvContractDateValue;
      TextView tvContractDateValue = rootView.findViewById(id);
      if (tvContractDateValue == null) {
        break missingId;
      }

      id = R.id.tvCountDay;
      TextView tvCountDay = rootView.findViewById(id);
      if (tvCountDay == null) {
        break missingId;
      }

      id = R.id.tvCountDayValue;
      TextView tvCountDayValue = rootView.findViewById(id);
      if (tvCountDayValue == null) {
        break missingId;
      }

      id = R.id.tvDebt;
      TextView tvDebt = rootView.findViewById(id);
      if (tvDebt == null) {
        break missingId;
      }

      id = R.id.tvDebtValue;
      TextView tvDebtValue = rootView.findViewById(id);
      if (tvDebtValue == null) {
        break missingId;
      }

      id = R.id.tvDocumentNumber;
      TextView tvDocumentNumber = rootView.findViewById(id);
      if (tvDocumentNumber == null) {
        break missingId;
      }

      id = R.id.tvForm;
      TextView tvForm = rootView.findViewById(id);
      if (tvForm == null) {
        break missingId;
      }

      id = R.id.tvFormValue;
      TextView tvFormValue = rootView.findViewById(id);
      if (tvFormValue == null) {
        break missingId;
      }

      id = R.id.tvOverdue;
      TextView tvOverdue = rootView.findViewById(id);
      if (tvOverdue == null) {
        break missingId;
      }

      id = R.id.tvOverdueValue;
      TextView tvOverdueValue = rootView.findViewById(id);
      if (tvOverdueValue == null) {
        break missingId;
      }

      id = R.id.tvPaid;
      TextView tvPaid = rootView.findViewById(id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tvPaidValue;
      TextView tvPaidValue = rootView.findViewById(id);
      if (tvPaidValue == null) {
        break missingId;
      }

      id = R.id.tvPosName;
      TextView tvPosName = rootView.findViewById(id);
      if (tvPosName == null) {
        break missingId;
      }

      id = R.id.tvPosNameValue;
      TextView tvPosNameValue = rootView.findViewById(id);
      if (tvPosNameValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // twenty children were found.
      return new DebtorsItemDocumentBinding((ConstraintLayout) rootView, ivReceiveMoney, tvAgentName,
          tvAgentNameValue, tvBalanceDate, tvBalanceDateValue, tvContractDate, tvContractDateValue,
          tvCountDay, tvCountDayValue, tvDebt, tvDebtValue, tvDocumentNumber, tvForm, tvFormValue,
          tvOverdue, tvOverdueValue, tvPaid, tvPaidValue, tvPosName, tvPosNameValue);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if
    // tvBalanceDate is the first absent view, the first three lookups pass, id equals
    // R.id.tvBalanceDate, and the message ends with the package name followed by
    // :id/tvBalanceDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, means callers never see a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
