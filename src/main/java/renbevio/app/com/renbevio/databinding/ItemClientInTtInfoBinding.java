/*
 * Holds typed references to the views of the item_client_in_tt_info layout: two plain Views, two
 * LinearLayouts and ten TextViews under a LinearLayout root. inflate builds the layout from a
 * LayoutInflater and passes its root to bind, and bind can also be used alone on a tree that is
 * already inflated. None of the named fields is the root itself; each one is found by id. bind
 * throws on the first absent view, so a returned instance has every field non-null.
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

public final class ItemClientInTtInfoBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot; it is cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBig;

  @NonNull
  public final LinearLayout linearLayoutOtgr;

  @NonNull
  public final LinearLayout lloClientDetails;

  @NonNull
  public final TextView textViewDeterminate;

  @NonNull
  public final TextView textViewOtgrTesNO;

  @NonNull
  public final TextView tvAddressName;

  @NonNull
  public final TextView tvCertificate;

  @NonNull
  public final TextView tvClientName;

  @NonNull
  public final TextView tvCodeEgrpou;

  @NonNull
  public final TextView tvCreditLimit;

  @NonNull
  public final TextView tvRegistrationDate;

  @NonNull
  public final TextView tvTotalBalances;

  @NonNull
  public final TextView tvTotalOver;

  /**
   * Private, so bind is the only way to build an instance, and it passes arguments only after
   * every lookup has succeeded; their order must match the call in bind.
   */
  private ItemClientInTtInfoBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull View dividerBig, @NonNull LinearLayout linearLayoutOtgr,
      @NonNull LinearLayout lloClientDetails, @NonNull TextView textViewDeterminate,
      @NonNull TextView textViewOtgrTesNO, @NonNull TextView tvAddressName,
      @NonNull TextView tvCertificate, @NonNull TextView tvClientName,
      @NonNull TextView tvCodeEgrpou, @NonNull TextView tvCreditLimit,
      @NonNull TextView tvRegistrationDate, @NonNull TextView tvTotalBalances,
      @NonNull TextView tvTotalOver) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerBig = dividerBig;
    this.linearLayoutOtgr = linearLayoutOtgr;
    this.lloClientDetails = lloClientDetails;
    this.textViewDeterminate = textViewDeterminate;
    this.textViewOtgrTesNO = textViewOtgrTesNO;
    this.tvAddressName = tvAddressName;
    this.tvCertificate = tvCertificate;
    this.tvClientName = tvClientName;
    this.tvCodeEgrpou = tvCodeEgrpou;
    this.tvCreditLimit = tvCreditLimit;
    this.tvRegistrationDate = tvRegistrationDate;
    this.tvTotalBalances = tvTotalBalances;
    this.tvTotalOver = tvTotalOver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClientInTtInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClientInTtInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root while still letting a non-null parent shape
    // its layout parameters; the explicit addView below needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_client_in_tt_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so an exception for a missing view leaves the root already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemClientInTtInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The first null result breaks out with id unchanged. For example, if tvCertificate is absent,
    // divider through tvAddressName are found, id stays at R.id.tvCertificate, and tvClientName
    // and every later view are never searched for.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Resource ids written with underscores, such as divider_big and llo_client_details, appear
      // in camel case as field names.
      id = R.id.divider_big;
      View dividerBig = rootView.findViewById(id);
      if (dividerBig == null) {
        break missingId;
      }

      id = R.id.linearLayoutOtgr;
      LinearLayout linearLayoutOtgr = rootView.findViewById(id);
      if (linearLayoutOtgr == null) {
        break missingId;
      }

      id = R.id.llo_client_details;
      LinearLayout lloClientDetails = rootView.findViewById(id);
      if (lloClientDetails == null) {
        break missingId;
      }

      id = R.id.textViewDeterminate;
      TextView textViewDeterminate = rootView.findViewById(id);
      if (textViewDeterminate == null) {
        break missingId;
      }

      id = R.id.textViewOtgrTesNO;
      TextView textViewOtgrTesNO = rootView.findViewById(id);
      if (textViewOtgrTesNO == null) {
        break missingId;
      }

      id = R.id.tvAddressName;
      TextView tvAddressName = rootView.findViewById(id);
      if (tvAddressName == null) {
        break missingId;
      }

      id = R.id.tvCertificate;
      TextView tvCertificate = rootView.findViewById(id);
      if (tvCertificate == null) {
        break missingId;
      }

      id = R.id.tvClientName;
      TextView tvClientName = rootView.findViewById(id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tvCodeEgrpou;
      TextView tvCodeEgrpou = rootView.findViewById(id);
      if (tvCodeEgrpou == null) {
        break missingId;
      }

      id = R.id.tvCreditLimit;
      TextView tvCreditLimit = rootView.findViewById(id);
      if (tvCreditLimit == null) {
        break missingId;
      }

      id = R.id.tvRegistrationDate;
      TextView tvRegistrationDate = rootView.findViewById(id);
      if (tvRegistrationDate == null) {
        break missingId;
      }

      id = R.id.tvTotalBalances;
      TextView tvTotalBalances = rootView.findViewById(id);
      if (tvTotalBalances == null) {
        break missingId;
      }

      id = R.id.tvTotalOver;
      TextView tvTotalOver = rootView.findViewById(id);
      if (tvTotalOver == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all fourteen lookups, so a root of
      // another class fails with ClassCastException even when every child is present.
      return new ItemClientInTtInfoBinding((LinearLayout) rootView, divider, dividerBig,
          linearLayoutOtgr, lloClientDetails, textViewDeterminate, textViewOtgrTesNO,
          tvAddressName, tvCertificate, tvClientName, tvCodeEgrpou, tvCreditLimit,
          tvRegistrationDate, tvTotalBalances, tvTotalOver);
    }
    // Reached only through a break; the failing id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, never as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
