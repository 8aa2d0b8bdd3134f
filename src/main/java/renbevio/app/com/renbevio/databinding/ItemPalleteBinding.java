/*
 * Wraps the item_pallete layout, which exposes no child views, so the binding only holds and
 * returns its root. inflate creates the view, optionally adds it to the parent, and passes it to
 * bind.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ItemPalleteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemPalleteBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPalleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPalleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added by hand after
    // inflation.
    View root = inflater.inflate(R.layout.item_pallete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPalleteBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is bind's only validation, and the root may be
    // any View type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPalleteBinding(rootView);
  }
}
