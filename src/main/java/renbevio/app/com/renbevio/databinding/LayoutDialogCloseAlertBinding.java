/*
 * Wraps layout_dialog_close_alert, binding a comment input field and its TextInputLayout under a
 * LinearLayout root. inflate builds the views and hands the root to bind, which looks both views
 * up by ID and either builds the holder or throws a NullPointerException naming the first one
 * absent.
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

public final class LayoutDialogCloseAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView inputComments;

  @NonNull
  public final TextInputLayout inputCommentsTitle;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private LayoutDialogCloseAlertBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView inputComments, @NonNull TextInputLayout inputCommentsTitle) {
    this.rootView = rootView;
    this.inputComments = inputComments;
    this.inputCommentsTitle = inputCommentsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCloseAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCloseAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout's own root, which bind
    // must receive; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_close_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCloseAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Checked before input_comments_title, so if both are missing the message names
      // input_comments.
      id = R.id.input_comments;
      AutoCompleteTextView inputComments = rootView.findViewById(id);
      if (inputComments == null) {
        break missingId;
      }

      id = R.id.input_comments_title;
      TextInputLayout inputCommentsTitle = rootView.findViewById(id);
      if (inputCommentsTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a LinearLayout.
      return new LayoutDialogCloseAlertBinding((LinearLayout) rootView, inputComments,
          inputCommentsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
