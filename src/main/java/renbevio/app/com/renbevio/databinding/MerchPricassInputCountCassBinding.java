/*
 * Gives typed access to ten child views of the merch_pricass_input_count_cass layout, whose root
 * is a NestedScrollView. These are two image views used as buttons, a result button, two
 * TextInputLayout fields with their EditText inputs, a result EditText, and percent and title
 * texts. The inflate overloads create the root and hand it to bind. bind resolves every child by
 * id in a fixed order and builds the holder only when all ten are present. The first absent id
 * stops the search and is named in a NullPointerException.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import renbevio.app.com.renbevio.R;

public final class MerchPricassInputCountCassBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Declared as an ImageView, so click handling relies on the view itself rather than a Button
   * type.
   */
  @NonNull
  public final ImageView buttonPlus2Dialog;

  @NonNull
  public final ImageView buttonPlusDialog;

  @NonNull
  public final Button buttonResult;

  /**
   * The TextInputLayout and its EditText are bound as two independent fields found by their own
   * ids; the holder does not link them, so each must exist under its own id.
   */
  @NonNull
  public final TextInputLayout inputCountCass;

  @NonNull
  public final TextInputLayout inputCountCassWithK;

  @NonNull
  public final EditText inputInputCountCass;

  @NonNull
  public final EditText inputInputCountCassWithK;

  @NonNull
  public final EditText inputResultEdit;

  @NonNull
  public final TextView textViewPercent;

  @NonNull
  public final TextView textViewTitle;

  private MerchPricassInputCountCassBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView buttonPlus2Dialog, @NonNull ImageView buttonPlusDialog,
      @NonNull Button buttonResult, @NonNull TextInputLayout inputCountCass,
      @NonNull TextInputLayout inputCountCassWithK, @NonNull EditText inputInputCountCass,
      @NonNull EditText inputInputCountCassWithK, @NonNull EditText inputResultEdit,
      @NonNull TextView textViewPercent, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonPlus2Dialog = buttonPlus2Dialog;
    this.buttonPlusDialog = buttonPlusDialog;
    this.buttonResult = buttonResult;
    this.inputCountCass = inputCountCass;
    this.inputCountCassWithK = inputCountCassWithK;
    this.inputInputCountCass = inputInputCountCass;
    this.inputInputCountCassWithK = inputInputCountCassWithK;
    this.inputResultEdit = inputResultEdit;
    this.textViewPercent = textViewPercent;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchPricassInputCountCassBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so its layout_ attributes produce no layout params and
    // it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchPricassInputCountCassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater; when attachToParent is true, the root is attached
    // through addView below, which fails on a null parent.
    View root = inflater.inflate(R.layout.merch_pricass_input_count_cass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchPricassInputCountCassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, from button_plus2_dialog to textView_title. If input_result_edit
    // is absent, the first seven lookups succeed, id is left at R.id.input_result_edit, and
    // textViewPercent and textView_title are never searched. Only that first missing id is
    // reported even when others are absent, so after that one is restored a later one may be
    // reported next.
    missingId: {
      id = R.id.button_plus2_dialog;
      ImageView buttonPlus2Dialog = rootView.findViewById(id);
      if (buttonPlus2Dialog == null) {
        break missingId;
      }

      id = R.id.button_plus_dialog;
      ImageView buttonPlusDialog = rootView.findViewById(id);
      if (buttonPlusDialog == null) {
        break missingId;
      }

      id = R.id.button_result;
      Button buttonResult = rootView.findViewById(id);
      if (buttonResult == null) {
        break missingId;
      }

      id = R.id.input_count_cass;
      // findViewById casts to the declared type, so a view with this id that is not a
      // TextInputLayout throws ClassCastException instead of being treated as missing.
      TextInputLayout inputCountCass = rootView.findViewById(id);
      if (inputCountCass == null) {
        break missingId;
      }

      id = R.id.input_count_cass_with_k;
      TextInputLayout inputCountCassWithK = rootView.findViewById(id);
      if (inputCountCassWithK == null) {
        break missingId;
      }

      id = R.id.input_input_count_cass;
      EditText inputInputCountCass = rootView.findViewById(id);
      if (inputInputCountCass == null) {
        break missingId;
      }

      id = R.id.input_input_count_cass_with_k;
      EditText inputInputCountCassWithK = rootView.findViewById(id);
      if (inputInputCountCassWithK == null) {
        break missingId;
      }

      id = R.id.input_result_edit;
      EditText inputResultEdit = rootView.findViewById(id);
      if (inputResultEdit == null) {
        break missingId;
      }

      // The ids mix spellings, textViewPercent and textView_title; each lookup must use the exact
      // resource name, because the field names are camel case either way.
      id = R.id.textViewPercent;
      TextView textViewPercent = rootView.findViewById(id);
      if (textViewPercent == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. The cast needs the root to be a
      // NestedScrollView, and any other root type throws ClassCastException.
      return new MerchPricassInputCountCassBinding((NestedScrollView) rootView, buttonPlus2Dialog,
          buttonPlusDialog, buttonResult, inputCountCass, inputCountCassWithK, inputInputCountCass,
          inputInputCountCassWithK, inputResultEdit, textViewPercent, textViewTitle);
    }
    // getResourceName yields the package:type/entry form, for example ending in
    // id/input_result_edit in the case above, which the message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
