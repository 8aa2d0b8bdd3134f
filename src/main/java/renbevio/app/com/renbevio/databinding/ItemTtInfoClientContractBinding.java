/*
 * Wraps one inflated contract item and exposes its views as typed final fields, so callers set
 * text without looking up IDs themselves. Both inflate overloads load
 * R.layout.item_tt_info_client_contract and pass the root to bind. bind finds all twenty-two views
 * and only then calls the private constructor, so a binding exists only when every required view
 * is present. The first absent ID stops the search with a NullPointerException that names it.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

/**
 * Instances come only from bind, directly or through inflate. Every field is set once and points
 * into the same tree that getRoot returns.
 */
public final class ItemTtInfoClientContractBinding implements ViewBinding {
  /**
   * Cast from the view given to bind only after every lookup has succeeded, so a root that is not
   * a LinearLayout fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven LinearLayout fields are found by their own IDs at or below the root. A view of
   * another type under one of those IDs fails the implicit cast in bind.
   */
  @NonNull
  public final LinearLayout lloBeginDate;

  @NonNull
  public final LinearLayout lloCode;

  @NonNull
  public final LinearLayout lloCreditLimit;

  @NonNull
  public final LinearLayout lloEndDate;

  @NonNull
  public final LinearLayout lloForm;

  @NonNull
  public final LinearLayout lloName;

  @NonNull
  public final LinearLayout lloPaymentDelay;

  /**
   * The fifteen TextView fields are Label/Value pairs plus tvContragentContractTitle. Each is
   * looked up once in bind and never replaced.
   */
  @NonNull
  public final TextView tvBeginDateLabel;

  @NonNull
  public final TextView tvBeginDateValue;

  @NonNull
  public final TextView tvCodeLabel;

  @NonNull
  public final TextView tvCodeValue;

  @NonNull
  public final TextView tvContragentContractTitle;

  @NonNull
  public final TextView tvCreditLimitLabel;

  @NonNull
  public final TextView tvCreditLimitValue;

  @NonNull
  public final TextView tvEndDateLabel;

  @NonNull
  public final TextView tvEndDateValue;

  @NonNull
  public final TextView tvFormLabel;

  @NonNull
  public final TextView tvFormValue;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvNameValue;

  @NonNull
  public final TextView tvPaymentDelayLabel;

  @NonNull
  public final TextView tvPaymentDelayValue;

  /**
   * Only stores references and checks nothing, because bind has already proved each view non-null.
   */
  private ItemTtInfoClientContractBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lloBeginDate, @NonNull LinearLayout lloCode,
      @NonNull LinearLayout lloCreditLimit, @NonNull LinearLayout lloEndDate,
      @NonNull LinearLayout lloForm, @NonNull LinearLayout lloName,
      @NonNull LinearLayout lloPaymentDelay, @NonNull TextView tvBeginDateLabel,
      @NonNull TextView tvBeginDateValue, @NonNull TextView tvCodeLabel,
      @NonNull TextView tvCodeValue, @NonNull TextView tvContragentContractTitle,
      @NonNull TextView tvCreditLimitLabel, @NonNull TextView tvCreditLimitValue,
      @NonNull TextView tvEndDateLabel, @NonNull TextView tvEndDateValue,
      @NonNull TextView tvFormLabel, @NonNull TextView tvFormValue, @NonNull TextView tvNameLabel,
      @NonNull TextView tvNameValue, @NonNull TextView tvPaymentDelayLabel,
      @NonNull TextView tvPaymentDelayValue) {
    this.rootView = rootView;
    this.lloBeginDate = lloBeginDate;
    this.lloCode = lloCode;
    this.lloCreditLimit = lloCreditLimit;
    this.lloEndDate = lloEndDate;
    this.lloForm = lloForm;
    this.lloName = lloName;
    this.lloPaymentDelay = lloPaymentDelay;
    this.tvBeginDateLabel = tvBeginDateLabel;
    this.tvBeginDateValue = tvBeginDateValue;
    this.tvCodeLabel = tvCodeLabel;
    this.tvCodeValue = tvCodeValue;
    this.tvContragentContractTitle = tvContragentContractTitle;
    this.tvCreditLimitLabel = tvCreditLimitLabel;
    this.tvCreditLimitValue = tvCreditLimitValue;
    this.tvEndDateLabel = tvEndDateLabel;
    this.tvEndDateValue = tvEndDateValue;
    this.tvFormLabel = tvFormLabel;
    this.tvFormValue = tvFormValue;
    this.tvNameLabel = tvNameLabel;
    this.tvNameValue = tvNameValue;
    this.tvPaymentDelayLabel = tvPaymentDelayLabel;
    this.tvPaymentDelayValue = tvPaymentDelayValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is not attached and gets no layout params from a parent, so the
   * caller must add getRoot() itself.
   */
  @NonNull
  public static ItemTtInfoClientContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTtInfoClientContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build the root's layout params, but attachToRoot stays
    // false so that inflate returns the layout's own root, which bind needs. Attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.item_tt_info_client_contract, parent, false);
    // A true flag requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTtInfoClientContractBinding bind(@NonNull View rootView) {
    // Always set just before each lookup, so after a break it holds the first ID that was not
    // found.
    int id;
    // A break leaves this labeled block and skips the return, falling through to the exception
    // below.
    missingId: {
      // Example: if lloBeginDate and lloCode are found but lloCreditLimit is not, id is
      // R.id.lloCreditLimit at the break, the message names it, and the later IDs are never
      // searched.
      id = R.id.lloBeginDate;
      LinearLayout lloBeginDate = rootView.findViewById(id);
      if (lloBeginDate == null) {
        break missingId;
      }
      id = R.id.lloCode;
      LinearLayout lloCode = rootView.findViewById(id);
      if (lloCode == null) {
        break missingId;
      }
      id = R.id.lloCreditLimit;
      LinearLayout lloCreditLimit = rootView.findViewById(id);
      if (lloCreditLimit == null) {
        break missingId;
      }
      id = R.id.lloEndDate;
      LinearLayout lloEndDate = rootView.findViewById(id);
      if (lloEndDate == null) {
        break missingId;
      }
      id = R.id.lloForm;
      LinearLayout lloForm = rootView.findViewById(id);
      if (lloForm == null) {
        break missingId;
      }
      id = R.id.lloName;
      LinearLayout lloName = rootView.findViewById(id);
      if (lloName == null) {
        break missingId;
      }
      id = R.id.lloPaymentDelay;
      LinearLayout lloPaymentDelay = rootView.findViewById(id);
      if (lloPaymentDelay == null) {
        break missingId;
      }
      id = R.id.tvBeginDateLabel;
      TextView tvBeginDateLabel = rootView.findViewById(id);
      if (tvBeginDateLabel == null) {
        break missingId;
      }
      id = R.id.tvBeginDateValue;
      TextView tvBeginDateValue = rootView.findViewById(id);
      if (tvBeginDateValue == null) {
        break missingId;
      }
      id = R.id.tvCodeLabel;
      TextView tvCodeLabel = rootView.findViewById(id);
      if (tvCodeLabel == null) {
        break missingId;
      }
      id = R.id.tvCodeValue;
      TextView tvCodeValue = rootView.findViewById(id);
      if (tvCodeValue == null) {
        break missingId;
      }
      id = R.id.tvContragentContractTitle;
      TextView tvContragentContractTitle = rootView.findViewById(id);
      if (tvContragentContractTitle == null) {
        break missingId;
      }
      id = R.id.tvCreditLimitLabel;
      TextView tvCreditLimitLabel = rootView.findViewById(id);
      if (tvCreditLimitLabel == null) {
        break missingId;
      }
      id = R.id.tvCreditLimitValue;
      TextView tvCreditLimitValue = rootView.findViewById(id);
      if (tvCreditLimitValue == null) {
        break missingId;
      }
      id = R.id.tvEndDateLabel;
      TextView tvEndDateLabel = rootView.findViewById(id);
      if (tvEndDateLabel == null) {
        break missingId;
      }
      id = R.id.tvEndDateValue;
      TextView tvEndDateValue = rootView.findViewById(id);
      if (tvEndDateValue == null) {
        break missingId;
      }
      id = R.id.tvFormLabel;
      TextView tvFormLabel = rootView.findViewById(id);
      if (tvFormLabel == null) {
        break missingId;
      }
      id = R.id.tvFormValue;
      TextView tvFormValue = rootView.findViewById(id);
      if (tvFormValue == null) {
        break missingId;
      }
      id = R.id.tvNameLabel;
      TextView tvNameLabel = rootView.findViewById(id);
      if (tvNameLabel == null) {
        break missingId;
      }
      id = R.id.tvNameValue;
      TextView tvNameValue = rootView.findViewById(id);
      if (tvNameValue == null) {
        break missingId;
      }
      id = R.id.tvPaymentDelayLabel;
      TextView tvPaymentDelayLabel = rootView.findViewById(id);
      if (tvPaymentDelayLabel == null) {
        break missingId;
      }
      id = R.id.tvPaymentDelayValue;
      TextView tvPaymentDelayValue = rootView.findViewById(id);
      if (tvPaymentDelayValue == null) {
        break missingId;
      }
      return new ItemTtInfoClientContractBinding((LinearLayout) rootView, lloBeginDate, lloCode,
          lloCreditLimit, lloEndDate, lloForm, lloName, lloPaymentDelay, tvBeginDateLabel,
          tvBeginDateValue, tvCodeLabel, tvCodeValue, tvContragentContractTitle, tvCreditLimitLabel,
          tvCreditLimitValue, tvEndDateLabel, tvEndDateValue, tvFormLabel, tvFormValue, tvNameLabel,
          tvNameValue, tvPaymentDelayLabel, tvPaymentDelayValue);
    }
    // Converts the numeric ID into its full resource name (package:type/entry), so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
