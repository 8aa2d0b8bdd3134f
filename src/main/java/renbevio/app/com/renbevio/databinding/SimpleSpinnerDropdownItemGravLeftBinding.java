/*
 * Wraps simple_spinner_dropdown_item_grav_left, whose root is itself a CheckedTextView, so the
 * single view field and the root are the same object. inflate expands the layout, attaches it when
 * asked, and hands it to bind, which does no id lookup and only checks and casts the root.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class SimpleSpinnerDropdownItemGravLeftBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * Same instance as rootView; with no child lookup, no missing-id error can occur.
   */
  @NonNull
  public final CheckedTextView text1;

  private SimpleSpinnerDropdownItemGravLeftBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSpinnerDropdownItemGravLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is passed with attach false for layout params only; addView attaches when requested,
   * and a null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static SimpleSpinnerDropdownItemGravLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_spinner_dropdown_item_grav_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSpinnerDropdownItemGravLeftBinding bind(@NonNull View rootView) {
    // Casting null would not throw and would leave both fields null, so a null root is rejected
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type, such as a plain TextView.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SimpleSpinnerDropdownItemGravLeftBinding((CheckedTextView) rootView, text1);
  }
}
