/*
 * Wraps spinner_item_order_header, whose root is a single TextView that is also exposed as text1.
 * inflate expands the layout, adds it to a parent only on request, and passes it to bind, which
 * checks the root for null and casts it.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class SpinnerItemOrderHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same instance as rootView; there is no id lookup, so bind cannot fail with a missing-id error.
   */
  @NonNull
  public final TextView text1;

  private SpinnerItemOrderHeaderBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemOrderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attachment happens via addView, which
   * throws NullPointerException if attachToParent is true and parent is null.
   */
  @NonNull
  public static SpinnerItemOrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_order_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemOrderHeaderBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave both fields null, so the null root is rejected here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView text1 = (TextView) rootView;

    return new SpinnerItemOrderHeaderBinding((TextView) rootView, text1);
  }
}
