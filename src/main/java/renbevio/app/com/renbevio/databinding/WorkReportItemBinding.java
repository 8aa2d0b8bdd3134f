/*
 * Binds a row layout whose ConstraintLayout root holds a count text, a name text and a vertical
 * Guideline. inflate creates the hierarchy and hands it to bind. bind finds count,
 * guideline_vertical and name in that order and builds the binding only when all three exist;
 * otherwise it throws a NullPointerException with the resource name of the first missing ID.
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

public final class WorkReportItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final TextView name;

  private WorkReportItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
      @NonNull Guideline guidelineVertical, @NonNull TextView name) {
    this.rootView = rootView;
    this.count = count;
    this.guidelineVertical = guidelineVertical;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.work_report_item, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkReportItemBinding bind(@NonNull View rootView) {
    TextView count;
    Guideline guidelineVertical;
    TextView name;
    int id;
    // A break leaves this block as soon as a lookup returns null; id then holds the ID that
    // failed.
    missingId: {
      id = R.id.count;
      count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      guidelineVertical = rootView.findViewById(id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.name;
      name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WorkReportItemBinding((ConstraintLayout) rootView, count, guidelineVertical, name);
    }
    // Example: a layout lacking only name reaches here with id equal to R.id.name, after count and
    // guideline_vertical were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
