/*
 * Binds the approval dialog layout, R.layout.layout_dialog_appr_pa, to typed fields: three
 * TextViews, an AutoCompleteTextView and a TextInputLayout. The root LinearLayout is exposed both
 * as getRoot and as lay. inflate loads the layout and calls bind. bind checks the IDs in order and
 * throws a NullPointerException naming the first one not found.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import renbevio.app.com.renbevio.R;

public final class LayoutDialogApprPaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView execBy;

  @NonNull
  public final TextView inputComments;

  @NonNull
  public final AutoCompleteTextView inputCommentsAdd;

  @NonNull
  public final TextInputLayout inputCommentsTitle;

  /**
   * Refers to the root itself; bind assigns it from the cast root, not from a lookup by ID.
   */
  @NonNull
  public final LinearLayout lay;

  @NonNull
  public final TextView textC;

  private LayoutDialogApprPaBinding(@NonNull LinearLayout rootView, @NonNull TextView execBy,
      @NonNull TextView inputComments, @NonNull AutoCompleteTextView inputCommentsAdd,
      @NonNull TextInputLayout inputCommentsTitle, @NonNull LinearLayout lay,
      @NonNull TextView textC) {
    this.rootView = rootView;
    this.execBy = execBy;
    this.inputComments = inputComments;
    this.inputCommentsAdd = inputCommentsAdd;
    this.inputCommentsTitle = inputCommentsTitle;
    this.lay = lay;
    this.textC = textC;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogApprPaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogApprPaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's root, not the parent, reaches bind; a true flag
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_dialog_appr_pa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogApprPaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each view is found at or below the root. A view under this ID that is not the declared
      // type fails the implicit cast with ClassCastException.
      id = R.id.exec_by;
      TextView execBy = rootView.findViewById(id);
      if (execBy == null) {
        break missingId;
      }
      id = R.id.input_comments;
      TextView inputComments = rootView.findViewById(id);
      if (inputComments == null) {
        break missingId;
      }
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
      // This cast happens after four lookups have succeeded but before text_c is checked, so a
      // wrong root type is reported ahead of a missing text_c.
      LinearLayout lay = (LinearLayout) rootView;
      id = R.id.text_c;
      TextView textC = rootView.findViewById(id);
      if (textC == null) {
        break missingId;
      }
      return new LayoutDialogApprPaBinding((LinearLayout) rootView, execBy, inputComments,
          inputCommentsAdd, inputCommentsTitle, lay, textC);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
