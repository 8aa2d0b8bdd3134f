/*
 * Binds the five child views of the layout_dialog_sync layout to final fields. inflate builds the
 * tree and passes its root to bind, which looks up the IDs in field order and throws, naming the
 * first absent ID, before any instance exists.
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
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class LayoutDialogSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textPB;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind can build an instance, and only after all five lookups succeed.
   */
  private LayoutDialogSyncBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pb,
      @NonNull TextView textInfo, @NonNull TextView textPB, @NonNull TextView textTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.pb = pb;
    this.textInfo = textInfo;
    this.textPB = textPB;
    this.textTitle = textTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive LayoutParams for its type; the attach below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSyncBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.textInfo;
      // A view found under this ID but of another class throws ClassCastException at this
      // assignment, not the missing-view error.
      TextView textInfo = rootView.findViewById(id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textPB;
      TextView textPB = rootView.findViewById(id);
      if (textPB == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; otherwise this cast fails even after all children
      // were found.
      return new LayoutDialogSyncBinding((LinearLayout) rootView, pb, textInfo, textPB, textTitle,
          title);
    }
    // Only a break reaches this line; for example, a missing textInfo yields a message ending in
    // ":id/textInfo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
