/*
 * Gives typed access to the activity_remnants layout: an app bar, a toolbar, a KeyboardCalc view,
 * and the included content section, which is wrapped in its own ContentRemnantsBinding. The
 * inflate overloads build the tree and call bind. bind looks the views up in order, and builds the
 * nested binding from the include's root before moving on.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.controlls.KeyboardCalc;

public final class ActivityRemnantsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appBarLayout;

  /**
   * A nested binding rather than a view; its root is the view found under R.id.include.
   */
  public final ContentRemnantsBinding include;

  public final KeyboardCalc keyboardCalc;

  public final Toolbar toolbar;

  private ActivityRemnantsBinding(ConstraintLayout rootView, AppBarLayout appBarLayout,
                                  ContentRemnantsBinding include, KeyboardCalc keyboardCalc, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.include = include;
    this.keyboardCalc = keyboardCalc;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityRemnantsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is accepted only when attachToParent is false, since parent.addView is called
   * otherwise.
   */
  public static ActivityRemnantsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_remnants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRemnantsBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a plain View, because only its presence is checked here; its children are bound
      // by ContentRemnantsBinding.bind.
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Runs before keyboardCalc and toolbar are checked, so any exception thrown by the nested
      // bind propagates as is, ahead of any later missing view here.
      ContentRemnantsBinding binding_include = ContentRemnantsBinding.bind(include);

      id = R.id.keyboardCalc;
      KeyboardCalc keyboardCalc = rootView.findViewById(id);
      if (keyboardCalc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityRemnantsBinding((ConstraintLayout) rootView, appBarLayout, binding_include,
          keyboardCalc, toolbar);
    }
    // If the include view itself is missing, id is R.id.include and the message ends in
    // :id/include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
