/*
 * Wraps the route_item_add layout, whose LinearLayout root contains a checkbox, a nested clickable
 * LinearLayout, a map indicator image and four text views. Callers either inflate the layout
 * through one of the inflate overloads or hand an already inflated root to bind. bind looks up all
 * seven views in a fixed order and builds the binding only when each is found; otherwise it throws
 * with the resource name of the first gap.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class RouteItemAddBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with the narrower LinearLayout type, so callers get
   * LinearLayout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxAddAs;

  @NonNull
  public final TextView ttAdress;

  @NonNull
  public final TextView ttAttributes;

  @NonNull
  public final TextView ttClient;

  /**
   * A nested LinearLayout found by its own id, distinct from the root.
   */
  @NonNull
  public final LinearLayout ttLayoutClicker;

  @NonNull
  public final ImageView ttMapIndicator;

  @NonNull
  public final TextView ttRecTime;

  private RouteItemAddBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBoxAddAs,
      @NonNull TextView ttAdress, @NonNull TextView ttAttributes, @NonNull TextView ttClient,
      @NonNull LinearLayout ttLayoutClicker, @NonNull ImageView ttMapIndicator,
      @NonNull TextView ttRecTime) {
    this.rootView = rootView;
    this.checkBoxAddAs = checkBoxAddAs;
    this.ttAdress = ttAdress;
    this.ttAttributes = ttAttributes;
    this.ttClient = ttClient;
    this.ttLayoutClicker = ttLayoutClicker;
    this.ttMapIndicator = ttMapIndicator;
    this.ttRecTime = ttRecTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_ attributes have no container to build params from until
   * the view is added somewhere.
   */
  @NonNull
  public static RouteItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteItemAddBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run from checkBoxAddAs to tt_RecTime; if both tt_client and tt_map_indicator are
    // absent, the block breaks at tt_client and only that name reaches the message.
    missingId: {
      id = R.id.checkBoxAddAs;
      CheckBox checkBoxAddAs = rootView.findViewById(id);
      if (checkBoxAddAs == null) {
        break missingId;
      }

      id = R.id.tt_adress;
      TextView ttAdress = rootView.findViewById(id);
      if (ttAdress == null) {
        break missingId;
      }

      id = R.id.tt_attributes;
      TextView ttAttributes = rootView.findViewById(id);
      if (ttAttributes == null) {
        break missingId;
      }

      id = R.id.tt_client;
      TextView ttClient = rootView.findViewById(id);
      if (ttClient == null) {
        break missingId;
      }

      id = R.id.tt_layout_clicker;
      LinearLayout ttLayoutClicker = rootView.findViewById(id);
      if (ttLayoutClicker == null) {
        break missingId;
      }

      id = R.id.tt_map_indicator;
      ImageView ttMapIndicator = rootView.findViewById(id);
      if (ttMapIndicator == null) {
        break missingId;
      }

      id = R.id.tt_RecTime;
      TextView ttRecTime = rootView.findViewById(id);
      if (ttRecTime == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast then throws ClassCastException
      // if the root is not a LinearLayout.
      return new RouteItemAddBinding((LinearLayout) rootView, checkBoxAddAs, ttAdress, ttAttributes,
          ttClient, ttLayoutClicker, ttMapIndicator, ttRecTime);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
