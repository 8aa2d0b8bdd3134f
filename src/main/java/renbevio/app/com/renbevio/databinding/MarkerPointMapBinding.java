/*
 * Gives typed access to the buttonRadius button and the two text views, tt_client and tt_adress,
 * of the marker_point_map layout, whose root is a LinearLayout. The inflate overloads create the
 * root and forward it to bind, or bind can wrap an existing root directly. bind searches for the
 * three children in order and throws a NullPointerException naming the first absent id rather than
 * returning a partial holder.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class MarkerPointMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRadius;

  @NonNull
  public final TextView ttAdress;

  @NonNull
  public final TextView ttClient;

  private MarkerPointMapBinding(@NonNull LinearLayout rootView, @NonNull Button buttonRadius,
      @NonNull TextView ttAdress, @NonNull TextView ttClient) {
    this.rootView = rootView;
    this.buttonRadius = buttonRadius;
    this.ttAdress = ttAdress;
    this.ttClient = ttClient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerPointMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a container leaves the root with no layout params from its layout_
    // attributes and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerPointMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a true attachToParent is handled by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.marker_point_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerPointMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search: buttonRadius, tt_adress, then tt_client. If tt_adress is
    // not found, the break leaves id at R.id.tt_adress and tt_client is never searched.
    missingId: {
      id = R.id.buttonRadius;
      // The found view is cast to Button on assignment, so a view with this id of another type
      // throws ClassCastException rather than returning null.
      Button buttonRadius = rootView.findViewById(id);
      if (buttonRadius == null) {
        break missingId;
      }

      id = R.id.tt_adress;
      TextView ttAdress = rootView.findViewById(id);
      if (ttAdress == null) {
        break missingId;
      }

      id = R.id.tt_client;
      TextView ttClient = rootView.findViewById(id);
      if (ttClient == null) {
        break missingId;
      }

      // Reached only when all three children were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new MarkerPointMapBinding((LinearLayout) rootView, buttonRadius, ttAdress, ttClient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
