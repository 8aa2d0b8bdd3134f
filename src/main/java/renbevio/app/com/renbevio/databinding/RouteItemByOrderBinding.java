/*
 * Binds the route_item_by_order layout: a LinearLayout root with a checkbox, a ListViewFullHeight
 * list, four text views, three nested LinearLayouts and a map indicator image. The two inflate
 * overloads end in bind, which resolves the ten views by id in declaration order and returns a
 * binding holding all of them. Any absent view stops the lookups and raises NullPointerException
 * carrying that view's resource name, so a layout that lacks one of these ids never yields a
 * binding.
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
import renbevio.app.com.renbevio.main.ui.widgets.ListViewFullHeight;

public final class RouteItemByOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxAddAs;

  /**
   * Typed as ListViewFullHeight; findViewById's result is cast to this type on assignment, so a
   * plain ListView under that id fails in bind with ClassCastException.
   */
  @NonNull
  public final ListViewFullHeight listViewClients;

  @NonNull
  public final TextView ttAdress;

  @NonNull
  public final TextView ttClient;

  /**
   * Text and container for the last order are separate fields, resolved by their own ids
   * tt_last_order and tt_last_order_l.
   */
  @NonNull
  public final TextView ttLastOrder;

  @NonNull
  public final LinearLayout ttLastOrderL;

  /**
   * Same pairing for the last visit: tt_last_visit and tt_last_visit_l are looked up
   * independently, so each must exist.
   */
  @NonNull
  public final TextView ttLastVisit;

  @NonNull
  public final LinearLayout ttLastVisitL;

  @NonNull
  public final LinearLayout ttLayoutClicker;

  @NonNull
  public final ImageView ttMapIndicator;

  private RouteItemByOrderBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxAddAs, @NonNull ListViewFullHeight listViewClients,
      @NonNull TextView ttAdress, @NonNull TextView ttClient, @NonNull TextView ttLastOrder,
      @NonNull LinearLayout ttLastOrderL, @NonNull TextView ttLastVisit,
      @NonNull LinearLayout ttLastVisitL, @NonNull LinearLayout ttLayoutClicker,
      @NonNull ImageView ttMapIndicator) {
    this.rootView = rootView;
    this.checkBoxAddAs = checkBoxAddAs;
    this.listViewClients = listViewClients;
    this.ttAdress = ttAdress;
    this.ttClient = ttClient;
    this.ttLastOrder = ttLastOrder;
    this.ttLastOrderL = ttLastOrderL;
    this.ttLastVisit = ttLastVisit;
    this.ttLastVisitL = ttLastVisitL;
    this.ttLayoutClicker = ttLayoutClicker;
    this.ttMapIndicator = ttMapIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a null parent and no attach; the caller adds getRoot to a container later if
   * needed.
   */
  @NonNull
  public static RouteItemByOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached; attachment happens only through addView, which
   * throws NullPointerException if attachToParent is true and parent is null.
   */
  @NonNull
  public static RouteItemByOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.route_item_by_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteItemByOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: for a layout lacking tt_last_visit, id holds that id when the break happens, the
    // three later lookups are skipped, and the message names tt_last_visit.
    missingId: {
      id = R.id.checkBoxAddAs;
      CheckBox checkBoxAddAs = rootView.findViewById(id);
      if (checkBoxAddAs == null) {
        break missingId;
      }

      id = R.id.listViewClients;
      ListViewFullHeight listViewClients = rootView.findViewById(id);
      if (listViewClients == null) {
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

      id = R.id.tt_last_order;
      TextView ttLastOrder = rootView.findViewById(id);
      if (ttLastOrder == null) {
        break missingId;
      }

      id = R.id.tt_last_order_l;
      LinearLayout ttLastOrderL = rootView.findViewById(id);
      if (ttLastOrderL == null) {
        break missingId;
      }

      id = R.id.tt_last_visit;
      TextView ttLastVisit = rootView.findViewById(id);
      if (ttLastVisit == null) {
        break missingId;
      }

      id = R.id.tt_last_visit_l;
      LinearLayout ttLastVisitL = rootView.findViewById(id);
      if (ttLastVisitL == null) {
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

      // Only reached once all ten lookups succeed; the root cast is the last step that can fail,
      // with ClassCastException.
      return new RouteItemByOrderBinding((LinearLayout) rootView, checkBoxAddAs, listViewClients,
          ttAdress, ttClient, ttLastOrder, ttLastOrderL, ttLastVisit, ttLastVisitL,
          ttLayoutClicker, ttMapIndicator);
    }
    // id still holds the failed lookup's id here because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
