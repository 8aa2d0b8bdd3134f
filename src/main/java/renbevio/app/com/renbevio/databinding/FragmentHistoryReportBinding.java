/*
 * Binds the fragment_history_report layout, a ConstraintLayout root with sixteen exposed fields.
 * They are nine TextViews (cap_fact_0 to cap_fact_4, cap_text, cap_weeks, name, plane_week), a
 * LinearLayout, two nested ConstraintLayout references, two Guidelines, a RecyclerView and a plain
 * View. Callers inflate through one of the inflate methods or pass an existing view to bind.
 * Either way the lookups run once, and the fields then give direct access. bind walks the IDs in a
 * fixed order and stops at the first one the hierarchy lacks.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class FragmentHistoryReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView capFact0;

  @NonNull
  public final TextView capFact1;

  @NonNull
  public final TextView capFact2;

  @NonNull
  public final TextView capFact3;

  @NonNull
  public final TextView capFact4;

  @NonNull
  public final TextView capText;

  @NonNull
  public final TextView capWeeks;

  @NonNull
  public final LinearLayout capWeeksContent;

  /**
   * This field is not looked up by ID: bind sets it to the root itself, so container and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView planeWeek;

  @NonNull
  public final RecyclerView reportList;

  @NonNull
  public final ConstraintLayout reportListCap;

  /**
   * This field is typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topDiviner;

  private FragmentHistoryReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView capFact0, @NonNull TextView capFact1, @NonNull TextView capFact2,
      @NonNull TextView capFact3, @NonNull TextView capFact4, @NonNull TextView capText,
      @NonNull TextView capWeeks, @NonNull LinearLayout capWeeksContent,
      @NonNull ConstraintLayout container, @NonNull Guideline guideline,
      @NonNull Guideline guidelineSecond, @NonNull TextView name, @NonNull TextView planeWeek,
      @NonNull RecyclerView reportList, @NonNull ConstraintLayout reportListCap,
      @NonNull View topDiviner) {
    this.rootView = rootView;
    this.capFact0 = capFact0;
    this.capFact1 = capFact1;
    this.capFact2 = capFact2;
    this.capFact3 = capFact3;
    this.capFact4 = capFact4;
    this.capText = capText;
    this.capWeeks = capWeeks;
    this.capWeeksContent = capWeeksContent;
    this.container = container;
    this.guideline = guideline;
    this.guidelineSecond = guidelineSecond;
    this.name = name;
    this.planeWeek = planeWeek;
    this.reportList = reportList;
    this.reportListCap = reportListCap;
    this.topDiviner = topDiviner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the add below runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_history_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryReportBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Example: if the five cap_fact views and cap_text are present but cap_weeks is missing, id is
    // R.id.cap_weeks at the break. The exception then names cap_weeks, and the guidelines, list
    // and divider are never searched.
    missingId: {
      id = R.id.cap_fact_0;
      TextView capFact0 = rootView.findViewById(id);
      if (capFact0 == null) {
        break missingId;
      }

      id = R.id.cap_fact_1;
      TextView capFact1 = rootView.findViewById(id);
      if (capFact1 == null) {
        break missingId;
      }

      id = R.id.cap_fact_2;
      TextView capFact2 = rootView.findViewById(id);
      if (capFact2 == null) {
        break missingId;
      }

      id = R.id.cap_fact_3;
      TextView capFact3 = rootView.findViewById(id);
      if (capFact3 == null) {
        break missingId;
      }

      id = R.id.cap_fact_4;
      TextView capFact4 = rootView.findViewById(id);
      if (capFact4 == null) {
        break missingId;
      }

      id = R.id.cap_text;
      TextView capText = rootView.findViewById(id);
      if (capText == null) {
        break missingId;
      }

      id = R.id.cap_weeks;
      TextView capWeeks = rootView.findViewById(id);
      if (capWeeks == null) {
        break missingId;
      }

      id = R.id.cap_weeks_content;
      LinearLayout capWeeksContent = rootView.findViewById(id);
      if (capWeeksContent == null) {
        break missingId;
      }

      // Unlike the other fields, this is a cast and not a search, so it never breaks out. A root
      // that is not a ConstraintLayout throws ClassCastException here, before guideline is looked
      // up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_second;
      Guideline guidelineSecond = rootView.findViewById(id);
      if (guidelineSecond == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.plane_week;
      TextView planeWeek = rootView.findViewById(id);
      if (planeWeek == null) {
        break missingId;
      }

      id = R.id.report_list;
      // findViewById returns the first match in the subtree, so if report_list were used twice in
      // the layout, whichever view is found first would be bound.
      RecyclerView reportList = rootView.findViewById(id);
      if (reportList == null) {
        break missingId;
      }

      id = R.id.report_list_cap;
      // The result is assigned as a ConstraintLayout. If the view with this ID is some other
      // class, the assignment throws ClassCastException rather than the missing-view error.
      ConstraintLayout reportListCap = rootView.findViewById(id);
      if (reportListCap == null) {
        break missingId;
      }

      id = R.id.top_diviner;
      View topDiviner = rootView.findViewById(id);
      if (topDiviner == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already held in container.
      return new FragmentHistoryReportBinding((ConstraintLayout) rootView, capFact0, capFact1,
          capFact2, capFact3, capFact4, capText, capWeeks, capWeeksContent, container, guideline,
          guidelineSecond, name, planeWeek, reportList, reportListCap, topDiviner);
    }
    // This line is reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
