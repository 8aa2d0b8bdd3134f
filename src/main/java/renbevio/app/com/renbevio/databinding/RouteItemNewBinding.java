/*
 * Gives typed access to the views of route_item_new: a LinearLayout root holding three plain
 * Views, two nested LinearLayouts, a RelativeLayout, six text views and a map indicator image.
 * inflate expands the layout, attaches it when asked, and always finishes in bind. bind resolves
 * all thirteen views in a fixed order and returns a binding only when each is found, so every
 * public field is non-null. The first absent id aborts the lookups and is reported by resource
 * name in a NullPointerException.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class RouteItemNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any widget type under line_1_steps binds without a cast error; the
   * same holds for line2Steps and vDivider.
   */
  @NonNull
  public final View line1Steps;

  @NonNull
  public final View line2Steps;

  @NonNull
  public final LinearLayout lloRecTime;

  @NonNull
  public final TextView ttAdress;

  @NonNull
  public final TextView ttAttributes;

  @NonNull
  public final TextView ttClient;

  @NonNull
  public final LinearLayout ttLayoutClicker;

  @NonNull
  public final ImageView ttMapIndicator;

  /**
   * ttNumber and ttNumber2 are separate views resolved by tt_number and tt_number2; both must
   * exist in the layout.
   */
  @NonNull
  public final TextView ttNumber;

  @NonNull
  public final TextView ttNumber2;

  /**
   * Typed as RelativeLayout, so a different container type under tt_numberRelativ fails in bind
   * with ClassCastException.
   */
  @NonNull
  public final RelativeLayout ttNumberRelativ;

  @NonNull
  public final TextView ttRecTime;

  @NonNull
  public final View vDivider;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private RouteItemNewBinding(@NonNull LinearLayout rootView, @NonNull View line1Steps,
      @NonNull View line2Steps, @NonNull LinearLayout lloRecTime, @NonNull TextView ttAdress,
      @NonNull TextView ttAttributes, @NonNull TextView ttClient,
      @NonNull LinearLayout ttLayoutClicker, @NonNull ImageView ttMapIndicator,
      @NonNull TextView ttNumber, @NonNull TextView ttNumber2,
      @NonNull RelativeLayout ttNumberRelativ, @NonNull TextView ttRecTime,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.line1Steps = line1Steps;
    this.line2Steps = line2Steps;
    this.lloRecTime = lloRecTime;
    this.ttAdress = ttAdress;
    this.ttAttributes = ttAttributes;
    this.ttClient = ttClient;
    this.ttLayoutClicker = ttLayoutClicker;
    this.ttMapIndicator = ttMapIndicator;
    this.ttNumber = ttNumber;
    this.ttNumber2 = ttNumber2;
    this.ttNumberRelativ = ttNumberRelativ;
    this.ttRecTime = ttRecTime;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes are not turned into layout params until it is
   * added to a container.
   */
  @NonNull
  public static RouteItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach false only lets the inflater build matching layout params; a null
   * parent with attachToParent true throws NullPointerException at addView.
   */
  @NonNull
  public static RouteItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteItemNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run line_1_steps through vDivider; if only tt_number2 and vDivider are missing, the
    // block breaks at tt_number2, skips the last three lookups, and the message names tt_number2.
    missingId: {
      id = R.id.line_1_steps;
      View line1Steps = rootView.findViewById(id);
      if (line1Steps == null) {
        break missingId;
      }

      id = R.id.line_2_steps;
      View line2Steps = rootView.findViewById(id);
      if (line2Steps == null) {
        break missingId;
      }

      id = R.id.lloRecTime;
      LinearLayout lloRecTime = rootView.findViewById(id);
      if (lloRecTime == null) {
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

      id = R.id.tt_number;
      TextView ttNumber = rootView.findViewById(id);
      if (ttNumber == null) {
        break missingId;
      }

      id = R.id.tt_number2;
      TextView ttNumber2 = rootView.findViewById(id);
      if (ttNumber2 == null) {
        break missingId;
      }

      id = R.id.tt_numberRelativ;
      RelativeLayout ttNumberRelativ = rootView.findViewById(id);
      if (ttNumberRelativ == null) {
        break missingId;
      }

      id = R.id.tt_RecTime;
      TextView ttRecTime = rootView.findViewById(id);
      if (ttRecTime == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root cast then throws
      // ClassCastException if the root is not a LinearLayout.
      return new RouteItemNewBinding((LinearLayout) rootView, line1Steps, line2Steps, lloRecTime,
          ttAdress, ttAttributes, ttClient, ttLayoutClicker, ttMapIndicator, ttNumber, ttNumber2,
          ttNumberRelativ, ttRecTime, vDivider);
    }
    // id holds the failed lookup's id because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
