/*
 * Binds the activity_product_filter_dialog layout, whose root is a LinearLayout, to an object
 * holding the root, two AppCompatButtons, a progress bar, a RecyclerView and an empty-list text
 * view. inflate builds the tree and passes the root to bind. bind looks up the five children by id
 * in a fixed order. It throws at the first one missing, naming it; otherwise it hands all views to
 * the private constructor. The binding only stores the views and changes none of them.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityProductFilterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatButton, so the view found under button_apply_tree is cast to that type on
   * assignment in bind, and another class throws a ClassCastException.
   */
  @NonNull
  public final AppCompatButton buttonApplyTree;

  @NonNull
  public final AppCompatButton buttonCancelTree;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvEmptyList;

  /**
   * Only bind calls this, after all five lookups have returned a view, so every public field is
   * non-null.
   */
  private ActivityProductFilterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonApplyTree, @NonNull AppCompatButton buttonCancelTree,
      @NonNull ProgressBar pbProgress, @NonNull RecyclerView rvContent,
      @NonNull TextView tvEmptyList) {
    this.rootView = rootView;
    this.buttonApplyTree = buttonApplyTree;
    this.buttonCancelTree = buttonCancelTree;
    this.pbProgress = pbProgress;
    this.rvContent = rvContent;
    this.tvEmptyList = tvEmptyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout's root, with the parent used only for
    // layout parameters. Attaching happens below, and only for attachToParent true with a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_product_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductFilterDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error only: if button_cancel_tree and rvContent are both missing,
      // the exception names button_cancel_tree, because it is checked first.
      id = R.id.button_apply_tree;
      AppCompatButton buttonApplyTree = rootView.findViewById(id);
      if (buttonApplyTree == null) {
        break missingId;
      }

      id = R.id.button_cancel_tree;
      AppCompatButton buttonCancelTree = rootView.findViewById(id);
      if (buttonCancelTree == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvEmptyList;
      TextView tvEmptyList = rootView.findViewById(id);
      if (tvEmptyList == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityProductFilterDialogBinding((LinearLayout) rootView, buttonApplyTree,
          buttonCancelTree, pbProgress, rvContent, tvEmptyList);
    }
    // Names the missing view in the message, e.g. "renbevio.app.com.renbevio:id/rvContent".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
