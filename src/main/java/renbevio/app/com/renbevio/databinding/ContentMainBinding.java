/*
 * Binds the content_main layout, whose only bound view is its root RelativeLayout. Unlike bindings
 * with children, bind does no id lookup: it checks the root for null and uses it as both rootView
 * and containerOOS.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerOOS;

  private ContentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerOOS) {
    this.rootView = rootView;
    this.containerOOS = containerOOS;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a Java caller can still pass null; this check
    // turns that into an exception naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // containerOOS is the root itself, so both fields reference the same view object, and a
    // non-RelativeLayout root fails this cast.
    RelativeLayout id = (RelativeLayout) rootView;

    return new ContentMainBinding((RelativeLayout) rootView, id);
  }
}
