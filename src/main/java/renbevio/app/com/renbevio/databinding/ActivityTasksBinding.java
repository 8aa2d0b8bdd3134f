/*
 * Gives typed access to the views of the tasks screen: a ViewPager, a TabLayout, a Toolbar, a
 * FloatingActionMenu and three FloatingActionButtons under a CoordinatorLayout root. Both inflate
 * overloads end in bind, which can also be called directly on a view tree inflated elsewhere. bind
 * finds each child by ID, and only when all are found does it build the instance through the
 * private constructor. Every field is final, so an instance describes exactly one view tree for
 * its whole life.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

import renbevio.app.com.renbevio.R;

public final class ActivityTasksBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the ViewBinding contract returns the concrete
   * CoordinatorLayout type instead of a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final FloatingActionButton fabAddTask;

  @NonNull
  public final FloatingActionButton finishRoute;

  @NonNull
  public final FloatingActionMenu paMenuFinger;

  @NonNull
  public final FloatingActionButton syncTasks;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so an instance can only come from bind, after every lookup has
   * returned a non-null view.
   */
  private ActivityTasksBinding(@NonNull CoordinatorLayout rootView, @NonNull ViewPager container,
      @NonNull FloatingActionButton fabAddTask, @NonNull FloatingActionButton finishRoute,
      @NonNull FloatingActionMenu paMenuFinger, @NonNull FloatingActionButton syncTasks,
      @NonNull TabLayout tabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.fabAddTask = fabAddTask;
    this.finishRoute = finishRoute;
    this.paMenuFinger = paMenuFinger;
    this.syncTasks = syncTasks;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root gets no layout params from a container, and the caller
    // must attach getRoot() itself, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attach is false, so the inflater can build layout params
    // that suit that parent; attaching is done by hand just below. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTasksBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, so the code after the block knows what to report. When several views are missing,
    // the order of these lookups decides which one is named.
    missingId: {
      id = R.id.container;
      ViewPager container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fab_add_task;
      // findViewById is generic, so if the view with this ID has an incompatible class, the
      // assignment throws ClassCastException rather than returning null.
      FloatingActionButton fabAddTask = rootView.findViewById(id);
      if (fabAddTask == null) {
        break missingId;
      }

      id = R.id.finish_route;
      FloatingActionButton finishRoute = rootView.findViewById(id);
      if (finishRoute == null) {
        break missingId;
      }

      id = R.id.pa_menu_finger;
      FloatingActionMenu paMenuFinger = rootView.findViewById(id);
      if (paMenuFinger == null) {
        break missingId;
      }

      id = R.id.sync_tasks;
      FloatingActionButton syncTasks = rootView.findViewById(id);
      if (syncTasks == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root element is not a
      // CoordinatorLayout.
      return new ActivityTasksBinding((CoordinatorLayout) rootView, container, fabAddTask,
          finishRoute, paMenuFinger, syncTasks, tabs, toolbar);
    }
    // getResourceName returns the "package:type/entry" form, so a missing toolbar gives a message
    // ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
