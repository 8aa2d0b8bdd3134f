/*
 * Holds the ContractView and ImageView of the dialog_prompt layout together with its FrameLayout
 * root. inflate builds the tree and passes it to bind. bind checks container before view and
 * throws a NullPointerException naming the first id it cannot find.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.ui.widgets.ContractView;

public final class DialogPromptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContractView container;

  @NonNull
  public final ImageView view;

  private DialogPromptBinding(@NonNull FrameLayout rootView, @NonNull ContractView container,
      @NonNull ImageView view) {
    this.rootView = rootView;
    this.container = container;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned and parent only supplies LayoutParams; addView
    // attaches it on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // A view with this id that is not a ContractView throws ClassCastException on assignment
      // instead of taking the missing-id path.
      ContractView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.view;
      ImageView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws even after both lookups succeeded.
      return new DialogPromptBinding((FrameLayout) rootView, container, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
