/*
 * Wraps layout_dialog_input_corners, whose RelativeLayout root holds a RelativeLayout named
 * bottomPanel, an ImageView, a CheckBox and four TextViews. inflate builds the tree and hands its
 * root to bind, which resolves seven IDs in a fixed order and passes the views to the private
 * constructor. A missing view aborts binding with a NullPointerException naming its ID, so any
 * instance holds all seven.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class LayoutDialogInputCornersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomPanel;

  /**
   * Typed as a TextView, so callers get only TextView methods on it.
   */
  @NonNull
  public final TextView close;

  /**
   * Only located here; reading or acting on its checked state is left to callers.
   */
  @NonNull
  public final CheckBox dontShow;

  @NonNull
  public final TextView example;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, after every lookup has returned a view.
   */
  private LayoutDialogInputCornersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomPanel, @NonNull TextView close, @NonNull CheckBox dontShow,
      @NonNull TextView example, @NonNull ImageView image, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.close = close;
    this.dontShow = dontShow;
    this.example = example;
    this.image = image;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogInputCornersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogInputCornersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent; the manual addView needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_input_corners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogInputCornersBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // bottom_panel is tried first and title last; if both are missing, the exception names
      // bottom_panel.
      id = R.id.bottom_panel;
      RelativeLayout bottomPanel = rootView.findViewById(id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dontShow;
      CheckBox dontShow = rootView.findViewById(id);
      if (dontShow == null) {
        break missingId;
      }

      id = R.id.example;
      TextView example = rootView.findViewById(id);
      if (example == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout, otherwise a ClassCastException is
      // thrown.
      return new LayoutDialogInputCornersBinding((RelativeLayout) rootView, bottomPanel, close,
          dontShow, example, image, message, title);
    }
    // id holds the ID of the failed lookup, which getResourceName turns into its package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
