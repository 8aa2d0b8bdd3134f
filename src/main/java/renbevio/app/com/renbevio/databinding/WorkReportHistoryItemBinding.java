/*
 * Binds a row layout with a ConstraintLayout root to nine children: name, planeWeek, five texts
 * countWeek1 to countWeek5 and two Guideline views. bind looks up the five counts first, then the
 * two guidelines, then name and planeWeek. It returns a binding only if every child is found; a
 * missing child aborts the lookup, and the message names the first absent ID. Both inflate
 * overloads end in bind, so a freshly inflated row and a view supplied by the caller go through
 * the same checks.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class WorkReportHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countWeek1;

  @NonNull
  public final TextView countWeek2;

  @NonNull
  public final TextView countWeek3;

  @NonNull
  public final TextView countWeek4;

  @NonNull
  public final TextView countWeek5;

  /**
   * The Guideline children are bound and checked like the texts, so removing either from the
   * layout makes bind throw, even though a Guideline only positions other views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView planeWeek;

  /**
   * The constructor is private, so a binding exists only after bind has found all nine children.
   */
  private WorkReportHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countWeek1, @NonNull TextView countWeek2, @NonNull TextView countWeek3,
      @NonNull TextView countWeek4, @NonNull TextView countWeek5, @NonNull Guideline guideline,
      @NonNull Guideline guidelineSecond, @NonNull TextView name, @NonNull TextView planeWeek) {
    this.rootView = rootView;
    this.countWeek1 = countWeek1;
    this.countWeek2 = countWeek2;
    this.countWeek3 = countWeek3;
    this.countWeek4 = countWeek4;
    this.countWeek5 = countWeek5;
    this.guideline = guideline;
    this.guidelineSecond = guidelineSecond;
    this.name = name;
    this.planeWeek = planeWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkReportHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkReportHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done by addView below, and only when
    // requested.
    View root = inflater.inflate(R.layout.work_report_history_item, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkReportHistoryItemBinding bind(@NonNull View rootView) {
    TextView countWeek1;
    TextView countWeek2;
    TextView countWeek3;
    TextView countWeek4;
    TextView countWeek5;
    Guideline guideline;
    Guideline guidelineSecond;
    TextView name;
    TextView planeWeek;
    int id;
    // Each step records its ID before the lookup; break leaves the block with id pointing at the
    // child that failed.
    missingId: {
      id = R.id.count_week_1;
      countWeek1 = rootView.findViewById(id);
      if (countWeek1 == null) {
        break missingId;
      }

      id = R.id.count_week_2;
      countWeek2 = rootView.findViewById(id);
      if (countWeek2 == null) {
        break missingId;
      }

      id = R.id.count_week_3;
      countWeek3 = rootView.findViewById(id);
      if (countWeek3 == null) {
        break missingId;
      }

      id = R.id.count_week_4;
      countWeek4 = rootView.findViewById(id);
      if (countWeek4 == null) {
        break missingId;
      }

      id = R.id.count_week_5;
      countWeek5 = rootView.findViewById(id);
      if (countWeek5 == null) {
        break missingId;
      }

      id = R.id.guideline;
      guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_second;
      guidelineSecond = rootView.findViewById(id);
      if (guidelineSecond == null) {
        break missingId;
      }

      id = R.id.name;
      name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.plane_week;
      planeWeek = rootView.findViewById(id);
      if (planeWeek == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all the lookups; a root of another type throws
      // ClassCastException.
      return new WorkReportHistoryItemBinding((ConstraintLayout) rootView, countWeek1, countWeek2,
          countWeek3, countWeek4, countWeek5, guideline, guidelineSecond, name, planeWeek);
    }
    // Example: with countWeek1 to countWeek5 present and guideline missing, id is R.id.guideline
    // here; guidelineSecond, name and planeWeek are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
