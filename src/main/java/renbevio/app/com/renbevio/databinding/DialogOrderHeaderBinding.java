/*
 * Collects nineteen public view fields for the dialog_order_header layout into final fields set
 * once in the constructor: three EditText fields, three Spinners, twelve TextViews, and the root
 * LinearLayout exposed a second time as docSaleHeaderDialog. inflate builds the tree and delegates
 * to bind, and bind may also wrap a tree inflated elsewhere. bind checks the ids in a fixed order
 * and stops at the first absent one, throwing an exception that names it. No partly filled binding
 * is ever returned.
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

public final class DialogOrderHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView; bind takes it from the root itself rather
   * than from an id lookup.
   */
  @NonNull
  public final LinearLayout docSaleHeaderDialog;

  @NonNull
  public final EditText etComment1;

  @NonNull
  public final EditText etComment2;

  @NonNull
  public final EditText etRespite;

  @NonNull
  public final Spinner sClients;

  @NonNull
  public final Spinner sPrices;

  @NonNull
  public final Spinner sWarehouse;

  @NonNull
  public final TextView textDialogTitle;

  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvButtonCancel;

  @NonNull
  public final TextView tvButtonOk;

  @NonNull
  public final TextView tvComment1Status;

  @NonNull
  public final TextView tvComment2Status;

  @NonNull
  public final TextView tvContacts;

  @NonNull
  public final TextView tvDeliveryDate;

  @NonNull
  public final TextView tvDeliveryTimeFrom;

  @NonNull
  public final TextView tvDeliveryTimeTo;

  @NonNull
  public final TextView tvLicenseDate;

  @NonNull
  public final TextView tvMaxRespite;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each field is non-null
   * for the life of the binding.
   */
  private DialogOrderHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout docSaleHeaderDialog, @NonNull EditText etComment1,
      @NonNull EditText etComment2, @NonNull EditText etRespite, @NonNull Spinner sClients,
      @NonNull Spinner sPrices, @NonNull Spinner sWarehouse, @NonNull TextView textDialogTitle,
      @NonNull TextView tvAddr, @NonNull TextView tvButtonCancel, @NonNull TextView tvButtonOk,
      @NonNull TextView tvComment1Status, @NonNull TextView tvComment2Status,
      @NonNull TextView tvContacts, @NonNull TextView tvDeliveryDate,
      @NonNull TextView tvDeliveryTimeFrom, @NonNull TextView tvDeliveryTimeTo,
      @NonNull TextView tvLicenseDate, @NonNull TextView tvMaxRespite) {
    this.rootView = rootView;
    this.docSaleHeaderDialog = docSaleHeaderDialog;
    this.etComment1 = etComment1;
    this.etComment2 = etComment2;
    this.etRespite = etRespite;
    this.sClients = sClients;
    this.sPrices = sPrices;
    this.sWarehouse = sWarehouse;
    this.textDialogTitle = textDialogTitle;
    this.tvAddr = tvAddr;
    this.tvButtonCancel = tvButtonCancel;
    this.tvButtonOk = tvButtonOk;
    this.tvComment1Status = tvComment1Status;
    this.tvComment2Status = tvComment2Status;
    this.tvContacts = tvContacts;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvDeliveryTimeFrom = tvDeliveryTimeFrom;
    this.tvDeliveryTimeTo = tvDeliveryTimeTo;
    this.tvLicenseDate = tvLicenseDate;
    this.tvMaxRespite = tvMaxRespite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout_ attributes from the XML are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root, not parent, is returned, while parent still supplies
    // LayoutParams; addView below attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_order_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderHeaderBinding bind(@NonNull View rootView) {
    // The cast runs before any id check, so a root that is not a LinearLayout fails with
    // ClassCastException before a missing id can be reported.
    LinearLayout docSaleHeaderDialog = (LinearLayout) rootView;

    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that lookup, so the
    // code after the block reports the first missing view in this order; for example, if etRespite
    // and tvAddr are both absent, only etRespite is named.
    missingId: {
      id = R.id.etComment1;
      // findViewById searches rootView and its descendants; if the view with this id is not an
      // EditText, the assignment throws ClassCastException rather than breaking out.
      EditText etComment1 = rootView.findViewById(id);
      if (etComment1 == null) {
        break missingId;
      }

      id = R.id.etComment2;
      EditText etComment2 = rootView.findViewById(id);
      if (etComment2 == null) {
        break missingId;
      }

      id = R.id.etRespite;
      EditText etRespite = rootView.findViewById(id);
      if (etRespite == null) {
        break missingId;
      }

      id = R.id.sClients;
      Spinner sClients = rootView.findViewById(id);
      if (sClients == null) {
        break missingId;
      }

      id = R.id.sPrices;
      Spinner sPrices = rootView.findViewById(id);
      if (sPrices == null) {
        break missingId;
      }

      id = R.id.sWarehouse;
      Spinner sWarehouse = rootView.findViewById(id);
      if (sWarehouse == null) {
        break missingId;
      }

      id = R.id.textDialogTitle;
      TextView textDialogTitle = rootView.findViewById(id);
      if (textDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvAddr;
      TextView tvAddr = rootView.findViewById(id);
      if (tvAddr == null) {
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

      id = R.id.tvComment1Status;
      TextView tvComment1Status = rootView.findViewById(id);
      if (tvComment1Status == null) {
        break missingId;
      }

      id = R.id.tvComment2Status;
      TextView tvComment2Status = rootView.findViewById(id);
      if (tvComment2Status == null) {
        break missingId;
      }

      id = R.id.tvContacts;
      TextView tvContacts = rootView.findViewById(id);
      if (tvContacts == null) {
        break missingId;
      }

      id = R.id.tvDeliveryDate;
      TextView tvDeliveryDate = rootView.findViewById(id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tvDeliveryTimeFrom;
      TextView tvDeliveryTimeFrom = rootView.findViewById(id);
      if (tvDeliveryTimeFrom == null) {
        break missingId;
      }

      id = R.id.tvDeliveryTimeTo;
      TextView tvDeliveryTimeTo = rootView.findViewById(id);
      if (tvDeliveryTimeTo == null) {
        break missingId;
      }

      id = R.id.tvLicenseDate;
      TextView tvLicenseDate = rootView.findViewById(id);
      if (tvLicenseDate == null) {
        break missingId;
      }

      // The field tvMaxRespite is filled from the id tv_max_respite, and that id is the name shown
      // in the error message if the view is absent.
      id = R.id.tv_max_respite;
      TextView tvMaxRespite = rootView.findViewById(id);
      if (tvMaxRespite == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as docSaleHeaderDialog.
      return new DialogOrderHeaderBinding((LinearLayout) rootView, docSaleHeaderDialog, etComment1,
          etComment2, etRespite, sClients, sPrices, sWarehouse, textDialogTitle, tvAddr,
          tvButtonCancel, tvButtonOk, tvComment1Status, tvComment2Status, tvContacts, tvDeliveryDate,
          tvDeliveryTimeFrom, tvDeliveryTimeTo, tvLicenseDate, tvMaxRespite);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
