/*
 * Binds the step_row layout: a LinearLayout root holding two plain Views, a Button, an ImageView
 * and two TextViews. inflate parses the layout and defers to bind, which looks up six children by
 * id in a fixed order and stops at the first absent one. The finished object keeps direct
 * references, so callers reach each child without repeating findViewById.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class StepRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * line1Steps and line2Steps are typed only as View, so any view class under these ids is
   * accepted without a cast.
   */
  @NonNull
  public final View line1Steps;

  @NonNull
  public final View line2Steps;

  @NonNull
  public final Button stepButton;

  @NonNull
  public final ImageView stepIcoImageView;

  @NonNull
  public final TextView stepNumber;

  @NonNull
  public final TextView stepNumber2;

  private StepRowBinding(@NonNull LinearLayout rootView, @NonNull View line1Steps,
      @NonNull View line2Steps, @NonNull Button stepButton, @NonNull ImageView stepIcoImageView,
      @NonNull TextView stepNumber, @NonNull TextView stepNumber2) {
    this.rootView = rootView;
    this.line1Steps = line1Steps;
    this.line2Steps = line2Steps;
    this.stepButton = stepButton;
    this.stepIcoImageView = stepIcoImageView;
    this.stepNumber = stepNumber;
    this.stepNumber2 = stepNumber2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row itself; with attachToParent true it is added to
    // parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.step_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Ids are tried in this order, so when several are absent the message names the earliest, for
    // example line_1_steps rather than step_button.
    missingId: {
      id = R.id.line_1_steps;
      View line1Steps = rootView.findViewById(id);
      if (line1Steps == null) {
        break missingId;
      }

      id = R.id.line_2_steps;
      View line2Steps = rootView.findViewById(id);
      if (line2Steps == null) {
        break missingId;
      }

      id = R.id.step_button;
      // findViewById searches the whole subtree, not just direct children; the cast throws
      // ClassCastException if the view under step_button is not a Button.
      Button stepButton = (Button) rootView.findViewById(id);
      if (stepButton == null) {
        break missingId;
      }

      id = R.id.step_ico_imageView;
      ImageView stepIcoImageView = (ImageView) rootView.findViewById(id);
      if (stepIcoImageView == null) {
        break missingId;
      }

      id = R.id.step_number;
      TextView stepNumber = (TextView) rootView.findViewById(id);
      if (stepNumber == null) {
        break missingId;
      }

      id = R.id.step_number2;
      TextView stepNumber2 = (TextView) rootView.findViewById(id);
      if (stepNumber2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found, so a missing child
      // is reported before a wrong root type.
      return new StepRowBinding((LinearLayout) rootView, line1Steps, line2Steps, stepButton,
          stepIcoImageView, stepNumber, stepNumber2);
    }
    // Reached only through a break, when id still holds the id that failed; getResourceName turns
    // it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
