/*
 * Binds the seven child views of the map_custom_infowindow_for_pos layout, with its LinearLayout
 * root: address, name, tv_type and type texts, the pic image, the build_route image button and the
 * start_visit button. The inflate overloads create the root and pass it to bind. bind resolves the
 * children one by one in a fixed order and builds the holder only after all seven are found. The
 * first missing id ends the search and is reported by name in a NullPointerException.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class MapCustomInfowindowForPosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageButton buildRoute;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final Button startVisit;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView type;

  private MapCustomInfowindowForPosBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address, @NonNull ImageButton buildRoute, @NonNull TextView name,
      @NonNull ImageView pic, @NonNull Button startVisit, @NonNull TextView tvType,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.address = address;
    this.buildRoute = buildRoute;
    this.name = name;
    this.pic = pic;
    this.startVisit = startVisit;
    this.tvType = tvType;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCustomInfowindowForPosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCustomInfowindowForPosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; when the flag is true, addView below attaches
    // the root, so the parent must not be null in that case.
    View root = inflater.inflate(R.layout.map_custom_infowindow_for_pos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCustomInfowindowForPosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is address, build_route, name, pic, start_visit, tv_type, type. For example, if
    // pic is absent, the first three lookups succeed, id becomes R.id.pic, the break skips the
    // last three, and the message names pic even if start_visit is also absent.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.build_route;
      // Each assignment casts the found view to its declared type, so a view with this id that is
      // not an ImageButton throws ClassCastException.
      ImageButton buildRoute = rootView.findViewById(id);
      if (buildRoute == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = rootView.findViewById(id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.start_visit;
      Button startVisit = rootView.findViewById(id);
      if (startVisit == null) {
        break missingId;
      }

      // tv_type and type are separate ids that fill two separate TextView fields.
      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null; the cast requires the root to be a
      // LinearLayout.
      return new MapCustomInfowindowForPosBinding((LinearLayout) rootView, address, buildRoute,
          name, pic, startVisit, tvType, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
