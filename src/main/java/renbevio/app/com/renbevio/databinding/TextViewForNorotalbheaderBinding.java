/*
 * Wraps a layout whose root is itself a single TextView, giving typed access to it without any
 * lookup by ID. Callers either inflate the layout through one of the two inflate overloads, both
 * of which end in bind, or pass an already inflated view straight to bind. Afterwards getRoot()
 * and text1 refer to the same TextView object.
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

public final class TextViewForNorotalbheaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private TextViewForNorotalbheaderBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewForNorotalbheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewForNorotalbheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_view_for_norotalbheader, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewForNorotalbheaderBinding bind(@NonNull View rootView) {
    // No child lookups can fail here, so this explicit test is the only guard; a null root throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast to TextView, so a root view of any other type throws ClassCastException
    // here.
    TextView text1 = (TextView) rootView;

    return new TextViewForNorotalbheaderBinding((TextView) rootView, text1);
  }
}
