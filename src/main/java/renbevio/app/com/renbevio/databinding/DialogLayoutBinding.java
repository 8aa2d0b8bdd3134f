/*
 * Holds direct references to the two text views of the dialog_layout layout and to its
 * ConstraintLayout root. Both inflate overloads build the view tree and hand it to bind, and bind
 * can also take a tree inflated elsewhere. bind checks each id in turn and throws on the first one
 * that is absent.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView titleMessage;

  private DialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView question,
      @NonNull TextView titleMessage) {
    this.rootView = rootView;
    this.question = question;
    this.titleMessage = titleMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog root and not parent, while parent
    // still supplies LayoutParams; attaching is done by addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.titleMessage;
      TextView titleMessage = rootView.findViewById(id);
      if (titleMessage == null) {
        break missingId;
      }

      return new DialogLayoutBinding((ConstraintLayout) rootView, question, titleMessage);
    }
    // id still holds the lookup that failed, so if both views are absent the message names
    // question, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
