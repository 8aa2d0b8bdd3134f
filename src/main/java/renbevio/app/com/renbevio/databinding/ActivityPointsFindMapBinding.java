/*
 * Binds the activity_points_find_map layout, whose root is a RelativeLayout, to an object holding
 * the root, three buttons and a text view. inflate builds the tree and passes the root to bind.
 * bind looks up each child by id in a fixed order and either throws, naming the first one missing,
 * or calls the private constructor with every view. getRoot returns the RelativeLayout root.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityPointsFindMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final Button buttonRadius;

  @NonNull
  public final TextView textViewPoints;

  /**
   * Only bind calls this, after all four lookups have returned a view, so none of the public
   * fields is null.
   */
  private ActivityPointsFindMapBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonClear, @NonNull Button buttonFinish, @NonNull Button buttonRadius,
      @NonNull TextView textViewPoints) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.buttonFinish = buttonFinish;
    this.buttonRadius = buttonRadius;
    this.textViewPoints = textViewPoints;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointsFindMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointsFindMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflated root, not the parent, is returned. The root is added
    // to parent below only when attachToParent is true, and a null parent in that case throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_points_find_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointsFindMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order buttonClear, buttonFinish, buttonRadius, textViewPoints; with
      // buttonFinish and textViewPoints both missing, the message names only buttonFinish.
      id = R.id.buttonClear;
      Button buttonClear = rootView.findViewById(id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.buttonFinish;
      Button buttonFinish = rootView.findViewById(id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.buttonRadius;
      Button buttonRadius = rootView.findViewById(id);
      if (buttonRadius == null) {
        break missingId;
      }

      id = R.id.textViewPoints;
      TextView textViewPoints = rootView.findViewById(id);
      if (textViewPoints == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityPointsFindMapBinding((RelativeLayout) rootView, buttonClear, buttonFinish,
          buttonRadius, textViewPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
