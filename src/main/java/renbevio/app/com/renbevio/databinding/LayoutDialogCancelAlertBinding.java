/*
 * Binds the cancel-alert dialog layout to an AutoCompleteTextView for the comment text and its
 * TextInputLayout. inflate loads R.layout.layout_dialog_cancel_alert and passes the root to bind.
 * bind builds the binding only if both IDs resolve, and otherwise throws a NullPointerException
 * naming the first absent ID.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import renbevio.app.com.renbevio.R;

public final class LayoutDialogCancelAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are set only by bind, after it has confirmed each is non-null.
   */
  @NonNull
  public final AutoCompleteTextView inputCommentsAdd;

  @NonNull
  public final TextInputLayout inputCommentsTitle;

  private LayoutDialogCancelAlertBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView inputCommentsAdd,
      @NonNull TextInputLayout inputCommentsTitle) {
    this.rootView = rootView;
    this.inputCommentsAdd = inputCommentsAdd;
    this.inputCommentsTitle = inputCommentsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCancelAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCancelAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned and bound; a true flag needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_dialog_cancel_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCancelAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The input view is checked before its TextInputLayout, so if both are missing the error
      // names input_comments_add.
      id = R.id.input_comments_add;
      AutoCompleteTextView inputCommentsAdd = rootView.findViewById(id);
      if (inputCommentsAdd == null) {
        break missingId;
      }
      id = R.id.input_comments_title;
      TextInputLayout inputCommentsTitle = rootView.findViewById(id);
      if (inputCommentsTitle == null) {
        break missingId;
      }
      // The root cast runs only after both lookups pass; a non-LinearLayout root fails here with
      // ClassCastException.
      return new LayoutDialogCancelAlertBinding((LinearLayout) rootView, inputCommentsAdd,
          inputCommentsTitle);
    }
    // Reached only by a break, with id left on the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
