/*
 * Wraps simple_spinner_item_grav_left, whose root is a single TextView, so the text1 field and the
 * root are one object. inflate expands the layout, optionally attaches it, and passes it to bind,
 * which only null-checks and casts the root.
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

public final class SimpleSpinnerItemGravLeftBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same instance as rootView; bind performs no id lookup for it.
   */
  @NonNull
  public final TextView text1;

  private SimpleSpinnerItemGravLeftBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes wait until the view is added to a
   * container.
   */
  @NonNull
  public static SimpleSpinnerItemGravLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSpinnerItemGravLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_spinner_item_grav_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSpinnerItemGravLeftBinding bind(@NonNull View rootView) {
    // Without this check a null root would cast to null and yield a binding with null fields;
    // instead it throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView text1 = (TextView) rootView;

    return new SimpleSpinnerItemGravLeftBinding((TextView) rootView, text1);
  }
}
