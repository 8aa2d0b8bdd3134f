/*
 * Binds the activity_login layout, whose CoordinatorLayout root contains one included layout. bind
 * finds the include's root view by id and wraps it with ActLoginBinding.bind. The result exposes
 * that nested binding through the include field.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActLoginBinding include;

  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActLoginBinding include) {
    this.rootView = rootView;
    this.include = include;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // With only one required view there is no labelled block; a missing include throws right away
    // with its resource name.
    int id = R.id.include;
    View include = rootView.findViewById(id);
    if (include == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ActLoginBinding binding_include = ActLoginBinding.bind(include);
    // Throws ClassCastException if the root is not a CoordinatorLayout; the nested binding has
    // already been built by then.
    return new ActivityLoginBinding((CoordinatorLayout) rootView, binding_include);
  }
}
