/*
 * Binds the fragment_route layout, a CoordinatorLayout root with 10 required children: several
 * FloatingActionButtons and their FloatingActionMenu from the com.github.clans.fab library, a
 * ProgressWheel, a RecyclerView, a LinearLayout and a TextView. The inflate overloads inflate the
 * layout, optionally attach it, and then call bind. bind resolves each id in order and builds the
 * binding only if none is missing; otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.pnikosis.materialishprogress.ProgressWheel;

import renbevio.app.com.renbevio.R;

/**
 * All fields are final and set once by the private constructor, so a binding keeps pointing at the
 * views of the tree it was built from.
 */
public final class FragmentRouteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The four FloatingActionButton fields and syncAdditionalPoints are each looked up separately by
   * id, not reached through routeMenuFinger.
   */
  @NonNull
  public final FloatingActionButton addPointFromMap;

  @NonNull
  public final FloatingActionButton addPointToRoute;

  @NonNull
  public final FloatingActionButton buildRouteByLocation;

  @NonNull
  public final FloatingActionButton finishRoute;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * A library view type, so bind's generic findViewById call returns it directly as that type.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final FloatingActionMenu routeMenuFinger;

  @NonNull
  public final RecyclerView routeTodayList;

  @NonNull
  public final FloatingActionButton syncAdditionalPoints;

  @NonNull
  public final TextView textPointsCount;

  /**
   * Stores references only; the non-null guarantee comes from bind, which calls this constructor
   * only after all 10 lookups succeed.
   */
  private FragmentRouteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addPointFromMap,
      @NonNull FloatingActionButton addPointToRoute,
      @NonNull FloatingActionButton buildRouteByLocation,
      @NonNull FloatingActionButton finishRoute, @NonNull LinearLayout linearLayout,
      @NonNull ProgressWheel progressWheel, @NonNull FloatingActionMenu routeMenuFinger,
      @NonNull RecyclerView routeTodayList,
      @NonNull FloatingActionButton syncAdditionalPoints, @NonNull TextView textPointsCount) {
    this.rootView = rootView;
    this.addPointFromMap = addPointFromMap;
    this.addPointToRoute = addPointToRoute;
    this.buildRouteByLocation = buildRouteByLocation;
    this.finishRoute = finishRoute;
    this.linearLayout = linearLayout;
    this.progressWheel = progressWheel;
    this.routeMenuFinger = routeMenuFinger;
    this.routeTodayList = routeTodayList;
    this.syncAdditionalPoints = syncAdditionalPoints;
    this.textPointsCount = textPointsCount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached and its own layout_ attributes have no container
   * to resolve against.
   */
  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is kept false so that attaching is done by the explicit addView; parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    // Example: if the first four buttons resolve but linearLayout does not, id is left as
    // R.id.linearLayout, and progress_wheel through text_points_count are never looked up.
    missingId: {
      id = R.id.add_point_from_map;
      FloatingActionButton addPointFromMap = rootView.findViewById(id);
      if (addPointFromMap == null) {
        break missingId;
      }

      id = R.id.add_point_to_route;
      FloatingActionButton addPointToRoute = rootView.findViewById(id);
      if (addPointToRoute == null) {
        break missingId;
      }

      id = R.id.build_route_by_location;
      FloatingActionButton buildRouteByLocation = rootView.findViewById(id);
      if (buildRouteByLocation == null) {
        break missingId;
      }

      id = R.id.finish_route;
      FloatingActionButton finishRoute = rootView.findViewById(id);
      if (finishRoute == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.route_menu_finger;
      FloatingActionMenu routeMenuFinger = rootView.findViewById(id);
      if (routeMenuFinger == null) {
        break missingId;
      }

      id = R.id.route_today_list;
      RecyclerView routeTodayList = rootView.findViewById(id);
      if (routeTodayList == null) {
        break missingId;
      }

      id = R.id.sync_additional_points;
      FloatingActionButton syncAdditionalPoints = rootView.findViewById(id);
      if (syncAdditionalPoints == null) {
        break missingId;
      }

      id = R.id.text_points_count;
      TextView textPointsCount = rootView.findViewById(id);
      if (textPointsCount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout and throws
      // ClassCastException otherwise.
      return new FragmentRouteBinding((CoordinatorLayout) rootView, addPointFromMap, addPointToRoute,
          buildRouteByLocation, finishRoute, linearLayout, progressWheel, routeMenuFinger,
          routeTodayList, syncAdditionalPoints, textPointsCount);
    }
    // id holds the first missing view's id, and getResourceName gives its readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
