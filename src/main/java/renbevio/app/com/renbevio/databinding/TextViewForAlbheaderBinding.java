/*
 * Wraps the text_view_for_albheader layout, whose root is the app's own VerticalTextView rather
 * than a framework TextView. inflate parses the layout, optionally attaches it to the parent, and
 * bind casts the root, storing that one view as both getRoot() and text1.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.controlls.VerticalTextView;

public final class TextViewForAlbheaderBinding implements ViewBinding {
  @NonNull
  private final VerticalTextView rootView;

  /**
   * Same object as rootView; typed as VerticalTextView, so the layout root must be that class or
   * one derived from it.
   */
  @NonNull
  public final VerticalTextView text1;

  private TextViewForAlbheaderBinding(@NonNull VerticalTextView rootView,
      @NonNull VerticalTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public VerticalTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewForAlbheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewForAlbheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; a true attachToParent with a null parent throws
    // NullPointerException at addView below.
    View root = inflater.inflate(R.layout.text_view_for_albheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewForAlbheaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself, not a child; if the layout root is a plain TextView this cast
    // throws ClassCastException.
    VerticalTextView text1 = (VerticalTextView) rootView;

    return new TextViewForAlbheaderBinding((VerticalTextView) rootView, text1);
  }
}
