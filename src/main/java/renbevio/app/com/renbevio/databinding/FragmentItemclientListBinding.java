/*
 * Wraps the fragment_itemclient_list layout, whose root is a RecyclerView and which exposes no
 * child fields. bind only checks and casts the given view.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class FragmentItemclientListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentItemclientListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemclientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemclientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is passed; addView runs only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_itemclient_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemclientListBinding bind(@NonNull View rootView) {
    // The null check before the cast gives an exception whose message is rootView. A non-null view
    // of another class throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentItemclientListBinding((RecyclerView) rootView);
  }
}
