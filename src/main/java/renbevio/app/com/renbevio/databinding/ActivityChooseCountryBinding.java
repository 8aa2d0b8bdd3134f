/*
 * Binds the choose-country layout: a CoordinatorLayout root, a Toolbar and an included sub-layout.
 * The included part is exposed as its own ContentCountriesBinding rather than as a raw view. bind
 * finds the include view by id, hands it to ContentCountriesBinding.bind, then finds the toolbar.
 * It throws when either id is absent.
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

import renbevio.app.com.renbevio.R;

public final class ActivityChooseCountryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding, so the included layout's views are reached through include's own fields.
   */
  @NonNull
  public final ContentCountriesBinding include;

  @NonNull
  public final Toolbar toolbar;

  private ActivityChooseCountryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentCountriesBinding include, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.include = include;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseCountryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include;
      // The included layout's root carries the id "include" here, so it is found like any other
      // child.
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar lookup, so any failure it raises surfaces ahead of
      // a missing toolbar.
      ContentCountriesBinding binding_include = ContentCountriesBinding.bind(include);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a CoordinatorLayout.
      return new ActivityChooseCountryBinding((CoordinatorLayout) rootView, binding_include,
          toolbar);
    }
    // id still holds the id that failed, include or toolbar, which is resolved to its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
