/*
 * Wraps layout_dialog_input, whose ConstraintLayout root holds an EditText named input and the
 * TextViews minMax and title. inflate builds the tree, and bind looks up the three views, throwing
 * a NullPointerException with the resource name of the first one missing.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class LayoutDialogInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView minMax;

  @NonNull
  public final TextView title;

  /**
   * Private; bind creates instances only after all three lookups return non-null.
   */
  private LayoutDialogInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText input,
      @NonNull TextView minMax, @NonNull TextView title) {
    this.rootView = rootView;
    this.input = input;
    this.minMax = minMax;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind; a true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogInputBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // input is tried first, then minMax, then title, and the first null decides the reported
      // name.
      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.minMax;
      TextView minMax = rootView.findViewById(id);
      if (minMax == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casts to ConstraintLayout, so the layout's top view must be one, or a ClassCastException
      // is thrown.
      return new LayoutDialogInputBinding((ConstraintLayout) rootView, input, minMax, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
