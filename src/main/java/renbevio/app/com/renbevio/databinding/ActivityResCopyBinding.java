package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

/**
 * Binds R.layout.activity_res_copy. Its include entry is exposed as a nested
 * ContentResCopyBinding rather than as a plain view.
 */
public final class ActivityResCopyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentResCopyBinding include;

  @NonNull
  public final Toolbar toolbar;

  private ActivityResCopyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentResCopyBinding include, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.include = include;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_res_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResCopyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include;
      // The included layout's root carries the include id. It is found as a plain View and then
      // handed to the nested binding.
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // This runs before the toolbar lookup, so any error from the nested bind surfaces ahead of a
      // missing toolbar.
      ContentResCopyBinding binding_include = ContentResCopyBinding.bind(include);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityResCopyBinding((CoordinatorLayout) rootView, binding_include, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
