/*
 * Binds the doc_sale_input_ots layout to final fields: its LinearLayout root, an EditText named
 * input and two TextViews. inflate builds the tree and delegates to bind. bind takes the root as
 * docSaleInput and looks up the three children by ID, raising NullPointerException with the name
 * of the first one absent.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DocSaleInputOtsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout docSaleInput;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView textDeferment;

  @NonNull
  public final TextView textDialogTitle;

  private DocSaleInputOtsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout docSaleInput, @NonNull EditText input,
      @NonNull TextView textDeferment, @NonNull TextView textDialogTitle) {
    this.rootView = rootView;
    this.docSaleInput = docSaleInput;
    this.input = input;
    this.textDeferment = textDeferment;
    this.textDialogTitle = textDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocSaleInputOtsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocSaleInputOtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doc_sale_input_ots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocSaleInputOtsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This casts the root itself, so a root of another view type throws ClassCastException here,
      // ahead of every ID check.
      LinearLayout docSaleInput = (LinearLayout) rootView;

      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      // The field name textDeferment differs from its ID, text_deferment. The lookup uses the ID,
      // so a failure message would show text_deferment.
      id = R.id.text_deferment;
      TextView textDeferment = rootView.findViewById(id);
      if (textDeferment == null) {
        break missingId;
      }

      id = R.id.textDialogTitle;
      TextView textDialogTitle = rootView.findViewById(id);
      if (textDialogTitle == null) {
        break missingId;
      }

      return new DocSaleInputOtsBinding((LinearLayout) rootView, docSaleInput, input,
          textDeferment, textDialogTitle);
    }
    // Reached only by break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
