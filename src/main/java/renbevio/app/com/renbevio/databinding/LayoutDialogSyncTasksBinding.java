/*
 * Wraps the sync-tasks dialog layout and gives typed access to two TextViews, textCountRecTask and
 * textCountSend. Both inflate overloads create the views and pass the root to bind. bind checks
 * each child in order and builds the binding only if both exist; otherwise it throws
 * NullPointerException with the missing resource name. Fields are final and set once in the
 * private constructor.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class LayoutDialogSyncTasksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCountRecTask;

  @NonNull
  public final TextView textCountSend;

  private LayoutDialogSyncTasksBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textCountRecTask, @NonNull TextView textCountSend) {
    this.rootView = rootView;
    this.textCountRecTask = textCountRecTask;
    this.textCountSend = textCountSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSyncTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSyncTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root; attaching is done by addView
    // below when asked for.
    View root = inflater.inflate(R.layout.layout_dialog_sync_tasks, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSyncTasksBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.textCountRecTask;
      TextView textCountRecTask = rootView.findViewById(id);
      // Checked first: if both children are missing, the message names textCountRecTask.
      if (textCountRecTask == null) {
        break missingId;
      }

      id = R.id.textCountSend;
      TextView textCountSend = rootView.findViewById(id);
      if (textCountSend == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutDialogSyncTasksBinding((LinearLayout) rootView, textCountRecTask,
          textCountSend);
    }
    // Converts the id left by the failing step into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
