/*
 * Binds the findial_row layout: a LinearLayout root holding two TextViews, textViCounter and
 * textViewQH. Both inflate methods pass the new root to bind. bind looks the two views up by id in
 * that order and throws a NullPointerException naming the first one it does not find.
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

public final class FindialRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViCounter;

  @NonNull
  public final TextView textViewQH;

  private FindialRowBinding(@NonNull LinearLayout rootView, @NonNull TextView textViCounter,
      @NonNull TextView textViewQH) {
    this.rootView = rootView;
    this.textViCounter = textViCounter;
    this.textViewQH = textViewQH;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindialRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added with addView only when attachToParent is true; a
   * null parent in that case causes a NullPointerException.
   */
  @NonNull
  public static FindialRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.findial_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindialRowBinding bind(@NonNull View rootView) {
    int id;
    // If textViCounter is absent, the break happens before textViewQH is looked up, so only
    // textViCounter is reported even when both are missing.
    missingId: {
      id = R.id.textViCounter;
      TextView textViCounter = (TextView) rootView.findViewById(id);
      if (textViCounter == null) {
        break missingId;
      }

      id = R.id.textViewQH;
      TextView textViewQH = (TextView) rootView.findViewById(id);
      if (textViewQH == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found, so a wrong root type
      // surfaces here as ClassCastException.
      return new FindialRowBinding((LinearLayout) rootView, textViCounter, textViewQH);
    }
    // Resolves the id held at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
