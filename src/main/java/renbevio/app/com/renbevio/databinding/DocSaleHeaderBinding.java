/*
 * Binds the doc_sale_header layout, a LinearLayout holding three Spinners, eight EditTexts and two
 * TextViews, to final fields. The root doubles as docSaleHeaderDialog: bind fills it by a cast,
 * then resolves the thirteen children by ID in declaration order. The first absent child is the
 * one reported in the NullPointerException. inflate is a thin wrapper that builds the tree and
 * hands its root to bind, and the private constructor means a binding exists only once every
 * lookup has succeeded.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DocSaleHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, not to a child found by ID.
   */
  @NonNull
  public final LinearLayout docSaleHeaderDialog;

  @NonNull
  public final Spinner spnClients;

  @NonNull
  public final Spinner spnPrices;

  @NonNull
  public final Spinner spnStocks;

  @NonNull
  public final EditText textContactPerson;

  @NonNull
  public final EditText textDeliveryTimeFrom;

  @NonNull
  public final EditText textDeliveryTimeTo;

  @NonNull
  public final TextView textDialogTitle;

  @NonNull
  public final EditText textEditAdres;

  @NonNull
  public final EditText textEditComments1;

  @NonNull
  public final EditText textEditComments2;

  @NonNull
  public final EditText textEditDate;

  @NonNull
  public final EditText textEditRespite;

  @NonNull
  public final TextView tvLicenseDate;

  /**
   * Private, so the only route in is bind, which passes only views it has checked for null.
   */
  private DocSaleHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout docSaleHeaderDialog, @NonNull Spinner spnClients,
      @NonNull Spinner spnPrices, @NonNull Spinner spnStocks,
      @NonNull EditText textContactPerson, @NonNull EditText textDeliveryTimeFrom,
      @NonNull EditText textDeliveryTimeTo, @NonNull TextView textDialogTitle,
      @NonNull EditText textEditAdres, @NonNull EditText textEditComments1,
      @NonNull EditText textEditComments2, @NonNull EditText textEditDate,
      @NonNull EditText textEditRespite, @NonNull TextView tvLicenseDate) {
    this.rootView = rootView;
    this.docSaleHeaderDialog = docSaleHeaderDialog;
    this.spnClients = spnClients;
    this.spnPrices = spnPrices;
    this.spnStocks = spnStocks;
    this.textContactPerson = textContactPerson;
    this.textDeliveryTimeFrom = textDeliveryTimeFrom;
    this.textDeliveryTimeTo = textDeliveryTimeTo;
    this.textDialogTitle = textDialogTitle;
    this.textEditAdres = textEditAdres;
    this.textEditComments1 = textEditComments1;
    this.textEditComments2 = textEditComments2;
    this.textEditDate = textEditDate;
    this.textEditRespite = textEditRespite;
    this.tvLicenseDate = tvLicenseDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocSaleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocSaleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only to resolve root's layout params. root is returned unattached so bind
    // receives the layout's own top view. Passing attachToParent true with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.doc_sale_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocSaleHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id carries the ID of the lookup in progress, and breaking out of this block keeps it for the
    // error message.
    missingId: {
      LinearLayout docSaleHeaderDialog = (LinearLayout) rootView;

      id = R.id.spnClients;
      Spinner spnClients = rootView.findViewById(id);
      if (spnClients == null) {
        break missingId;
      }

      id = R.id.spnPrices;
      Spinner spnPrices = rootView.findViewById(id);
      if (spnPrices == null) {
        break missingId;
      }

      id = R.id.spnStocks;
      Spinner spnStocks = rootView.findViewById(id);
      if (spnStocks == null) {
        break missingId;
      }

      id = R.id.textContactPerson;
      EditText textContactPerson = rootView.findViewById(id);
      if (textContactPerson == null) {
        break missingId;
      }

      id = R.id.textDeliveryTimeFrom;
      EditText textDeliveryTimeFrom = rootView.findViewById(id);
      if (textDeliveryTimeFrom == null) {
        break missingId;
      }

      id = R.id.textDeliveryTimeTo;
      EditText textDeliveryTimeTo = rootView.findViewById(id);
      if (textDeliveryTimeTo == null) {
        break missingId;
      }

      id = R.id.textDialogTitle;
      TextView textDialogTitle = rootView.findViewById(id);
      if (textDialogTitle == null) {
        break missingId;
      }

      id = R.id.textEditAdres;
      EditText textEditAdres = rootView.findViewById(id);
      if (textEditAdres == null) {
        break missingId;
      }

      id = R.id.textEditComments1;
      EditText textEditComments1 = rootView.findViewById(id);
      if (textEditComments1 == null) {
        break missingId;
      }

      id = R.id.textEditComments2;
      EditText textEditComments2 = rootView.findViewById(id);
      if (textEditComments2 == null) {
        break missingId;
      }

      id = R.id.textEditDate;
      EditText textEditDate = rootView.findViewById(id);
      if (textEditDate == null) {
        break missingId;
      }

      id = R.id.textEditRespite;
      EditText textEditRespite = rootView.findViewById(id);
      if (textEditRespite == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor means all thirteen children were
      // found.
      id = R.id.tvLicenseDate;
      TextView tvLicenseDate = rootView.findViewById(id);
      if (tvLicenseDate == null) {
        break missingId;
      }

      // The repeated cast cannot fail here, since the same cast already succeeded when
      // docSaleHeaderDialog was set.
      return new DocSaleHeaderBinding((LinearLayout) rootView, docSaleHeaderDialog, spnClients,
          spnPrices, spnStocks, textContactPerson, textDeliveryTimeFrom, textDeliveryTimeTo,
          textDialogTitle, textEditAdres, textEditComments1, textEditComments2, textEditDate,
          textEditRespite, tvLicenseDate);
    }
    // For example, a layout without textEditRespite breaks at that check and the message names
    // R.id.textEditRespite. tvLicenseDate is then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
