/*
 * Wraps the activity_show_error layout in an object whose fields point at its views. inflate
 * builds the view tree and passes its root to bind. bind looks up each required child by ID in a
 * fixed order and only then calls the private constructor, so every public field of a finished
 * binding is non-null. If any child is absent, bind throws instead of returning a partial binding.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityShowErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final Button btnViewInfoWork;

  /**
   * Holds the root itself rather than a child: bind casts the root view instead of searching for
   * an ID, so container and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView textViewInfoWork;

  @NonNull
  public final TextView title;

  private ActivityShowErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnExit,
      @NonNull Button btnSync, @NonNull Button btnViewInfoWork, @NonNull ConstraintLayout container,
      @NonNull Guideline guidelineHorizontal, @NonNull TextView message,
      @NonNull TextView textViewInfoWork, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnSync = btnSync;
    this.btnViewInfoWork = btnViewInfoWork;
    this.container = container;
    this.guidelineHorizontal = guidelineHorizontal;
    this.message = message;
    this.textViewInfoWork = textViewInfoWork;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root view is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; with a non-null parent it still builds matching
    // layout params, and addView does the attaching below. Passing attachToParent as true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_show_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so the first null lookup breaks out with id still
    // naming that view. For example, a layout lacking btn_view_info_work stops at the third
    // lookup, and the later IDs are never checked.
    missingId: {
      id = R.id.btn_exit;
      Button btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_sync;
      Button btnSync = rootView.findViewById(id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.btn_view_info_work;
      Button btnViewInfoWork = rootView.findViewById(id);
      if (btnViewInfoWork == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = rootView.findViewById(id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.text_view_info_work;
      TextView textViewInfoWork = rootView.findViewById(id);
      if (textViewInfoWork == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityShowErrorBinding((ConstraintLayout) rootView, btnExit, btnSync,
          btnViewInfoWork, container, guidelineHorizontal, message, textViewInfoWork, title);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry, so the
    // message says which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
