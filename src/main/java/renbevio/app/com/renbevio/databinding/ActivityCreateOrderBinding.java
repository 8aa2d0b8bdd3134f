/*
 * Binds the create-order layout: a ConstraintLayout root with three Buttons, create, delete and
 * getAll. inflate builds the tree from R.layout.activity_create_order and passes it to bind. bind
 * finds each button by id in that order and returns a binding only when all three exist. Otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityCreateOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button create;

  @NonNull
  public final Button delete;

  @NonNull
  public final Button getAll;

  /**
   * Private, so every instance comes from bind with all three buttons already found.
   */
  private ActivityCreateOrderBinding(@NonNull ConstraintLayout rootView, @NonNull Button create,
      @NonNull Button delete, @NonNull Button getAll) {
    this.rootView = rootView;
    this.create = create;
    this.delete = delete;
    this.getAll = getAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The addView below attaches it when asked,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_create_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run create, delete, getAll; if delete and getAll were both absent, the message
      // would name delete.
      id = R.id.create;
      Button create = rootView.findViewById(id);
      if (create == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.getAll;
      Button getAll = rootView.findViewById(id);
      if (getAll == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityCreateOrderBinding((ConstraintLayout) rootView, create, delete, getAll);
    }
    // id holds the last id tried, so its resource name identifies the missing button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
