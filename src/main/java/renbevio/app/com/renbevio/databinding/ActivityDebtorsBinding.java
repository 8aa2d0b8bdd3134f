/*
 * Binds the activity_debtors layout to typed fields so callers reach its views without repeated
 * lookups. Either inflate overload inflates the layout and hands the root to bind, which finds ten
 * required views by id in field order and then builds the instance through the private
 * constructor. bind can also be called directly on a root that was inflated elsewhere.
 * Construction happens only after every lookup has succeeded, so each public field is non-null for
 * the life of the binding. getRoot returns the CoordinatorLayout that all of these views sit
 * under.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.controlls.CustomViewPager;

public final class ActivityDebtorsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomViewPager container;

  @NonNull
  public final RelativeLayout debtorsSummary;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textViewDebNameFooter;

  @NonNull
  public final LinearLayout textViewDebtOverLay;

  @NonNull
  public final LinearLayout textViewTotalDebtsFooter;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalDeb;

  @NonNull
  public final TextView totalOverDeb;

  @NonNull
  public final View view;

  /**
   * Private so that instances only come from bind, which has already null-checked every argument;
   * the constructor itself checks nothing.
   */
  private ActivityDebtorsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomViewPager container, @NonNull RelativeLayout debtorsSummary,
      @NonNull TabLayout tabs, @NonNull TextView textViewDebNameFooter,
      @NonNull LinearLayout textViewDebtOverLay, @NonNull LinearLayout textViewTotalDebtsFooter,
      @NonNull Toolbar toolbar, @NonNull TextView totalDeb, @NonNull TextView totalOverDeb,
      @NonNull View view) {
    this.rootView = rootView;
    this.container = container;
    this.debtorsSummary = debtorsSummary;
    this.tabs = tabs;
    this.textViewDebNameFooter = textViewDebNameFooter;
    this.textViewDebtOverLay = textViewDebtOverLay;
    this.textViewTotalDebtsFooter = textViewTotalDebtsFooter;
    this.toolbar = toolbar;
    this.totalDeb = totalDeb;
    this.totalOverDeb = totalOverDeb;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebtorsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebtorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here. A non-null parent still lets the inflater build the
    // root's layout params, and the branch below does any attaching, so bind receives the inflated
    // root either way.
    View root = inflater.inflate(R.layout.activity_debtors, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebtorsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is written before its lookup so that a break leaves id naming the view that was
      // not found. For example, with both tabs and toolbar absent, the message names tabs because
      // it is checked first.
      id = R.id.container;
      // findViewById's generic result is cast on assignment, so a view of another type under this
      // id throws ClassCastException instead of taking the break.
      CustomViewPager container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.debtors_summary;
      RelativeLayout debtorsSummary = rootView.findViewById(id);
      if (debtorsSummary == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textView_deb_name_footer;
      TextView textViewDebNameFooter = rootView.findViewById(id);
      if (textViewDebNameFooter == null) {
        break missingId;
      }

      id = R.id.textView_debtOver_lay;
      LinearLayout textViewDebtOverLay = rootView.findViewById(id);
      if (textViewDebtOverLay == null) {
        break missingId;
      }

      id = R.id.textView_total_debts_footer;
      LinearLayout textViewTotalDebtsFooter = rootView.findViewById(id);
      if (textViewTotalDebtsFooter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalDeb;
      TextView totalDeb = rootView.findViewById(id);
      if (totalDeb == null) {
        break missingId;
      }

      id = R.id.totalOverDeb;
      TextView totalOverDeb = rootView.findViewById(id);
      if (totalOverDeb == null) {
        break missingId;
      }

      // The lookup covers the root and its descendants, and a plain View is accepted here, so any
      // view type under this id passes.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a CoordinatorLayout,
      // even when every child view was found.
      return new ActivityDebtorsBinding((CoordinatorLayout) rootView, container, debtorsSummary,
          tabs, textViewDebNameFooter, textViewDebtOverLay, textViewTotalDebtsFooter, toolbar,
          totalDeb, totalOverDeb, view);
    }
    // This line is reached only through one of the breaks above. getResourceName turns the numeric
    // id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
