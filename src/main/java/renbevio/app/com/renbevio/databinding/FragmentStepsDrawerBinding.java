/*
 * Binds the fragment_steps_drawer layout: a CoordinatorLayout root with a ListView, a
 * FloatingActionMenu and four FloatingActionButtons, all found by id and held as final fields.
 * Both inflate overloads end in bind, which creates the object only when all six views are present
 * and throws otherwise.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import renbevio.app.com.renbevio.R;

/**
 * Construction goes only through bind, because the constructor is private.
 */
public final class FragmentStepsDrawerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton actionNewVisitType;

  @NonNull
  public final FloatingActionButton addAsignmentMenu;

  @NonNull
  public final FloatingActionButton goToNextStep;

  @NonNull
  public final ListView stepsView;

  @NonNull
  public final FloatingActionButton visitCancelMenu;

  @NonNull
  public final FloatingActionMenu visitFloatMenu;

  /**
   * Takes the six children in the same order that bind looks them up and stores them without
   * further checks.
   */
  private FragmentStepsDrawerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton actionNewVisitType,
      @NonNull FloatingActionButton addAsignmentMenu,
      @NonNull FloatingActionButton goToNextStep, @NonNull ListView stepsView,
      @NonNull FloatingActionButton visitCancelMenu,
      @NonNull FloatingActionMenu visitFloatMenu) {
    this.rootView = rootView;
    this.actionNewVisitType = actionNewVisitType;
    this.addAsignmentMenu = addAsignmentMenu;
    this.goToNextStep = goToNextStep;
    this.stepsView = stepsView;
    this.visitCancelMenu = visitCancelMenu;
    this.visitFloatMenu = visitFloatMenu;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params for the root.
   */
  @NonNull
  public static FragmentStepsDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent provides the root's layout params; it must be non-null when attachToParent is true,
   * because addView is then called on it.
   */
  @NonNull
  public static FragmentStepsDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_steps_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepsDrawerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    // Example: if go_to_nextStep is absent, the first two buttons have already been found, id is
    // left as R.id.go_to_nextStep, and steps_view and the later ids are not checked.
    missingId: {
      id = R.id.action_new_visit_type;
      FloatingActionButton actionNewVisitType = rootView.findViewById(id);
      if (actionNewVisitType == null) {
        break missingId;
      }

      id = R.id.add_asignment_menu;
      FloatingActionButton addAsignmentMenu = rootView.findViewById(id);
      if (addAsignmentMenu == null) {
        break missingId;
      }

      id = R.id.go_to_nextStep;
      FloatingActionButton goToNextStep = rootView.findViewById(id);
      if (goToNextStep == null) {
        break missingId;
      }

      id = R.id.steps_view;
      ListView stepsView = rootView.findViewById(id);
      if (stepsView == null) {
        break missingId;
      }

      id = R.id.visit_cancel_menu;
      FloatingActionButton visitCancelMenu = rootView.findViewById(id);
      if (visitCancelMenu == null) {
        break missingId;
      }

      id = R.id.visit_float_menu;
      FloatingActionMenu visitFloatMenu = rootView.findViewById(id);
      if (visitFloatMenu == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // CoordinatorLayout.
      return new FragmentStepsDrawerBinding((CoordinatorLayout) rootView, actionNewVisitType,
          addAsignmentMenu, goToNextStep, stepsView, visitCancelMenu, visitFloatMenu);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
