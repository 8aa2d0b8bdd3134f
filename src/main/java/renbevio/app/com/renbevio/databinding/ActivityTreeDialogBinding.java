/*
 * Gives typed access to a dialog layout with a LinearLayout root, two AppCompatButtons, a
 * ProgressBar and a ListView. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up the four children by ID and builds the binding only if all of them exist;
 * otherwise it throws and names the first missing ID.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityTreeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonApplyTree;

  @NonNull
  public final AppCompatButton buttonCancelTree;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ListView treeview;

  /**
   * Private, so every instance holds four non-null children that bind has already checked.
   */
  private ActivityTreeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonApplyTree, @NonNull AppCompatButton buttonCancelTree,
      @NonNull ProgressBar pbProgress, @NonNull ListView treeview) {
    this.rootView = rootView;
    this.buttonApplyTree = buttonApplyTree;
    this.buttonCancelTree = buttonCancelTree;
    this.pbProgress = pbProgress;
    this.treeview = treeview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTreeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no container layout params until the caller places
    // getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTreeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater pick matching layout params. A
    // true attachToParent with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_tree_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTreeDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break leaves id set to the ID whose lookup returned null, and the code after the block
    // turns that ID into the exception message.
    missingId: {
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

      id = R.id.treeview;
      ListView treeview = rootView.findViewById(id);
      if (treeview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTreeDialogBinding((LinearLayout) rootView, buttonApplyTree,
          buttonCancelTree, pbProgress, treeview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
