/*
 * Wraps layout_dialog_columls_grid, exposing two CheckBoxes, two RadioButtons and two TextViews
 * under a LinearLayout root. inflate builds the tree, and bind resolves each view by ID and passes
 * the results to the private constructor. Any view that cannot be found stops binding with a
 * NullPointerException carrying that ID's resource name.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class LayoutDialogColumlsGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxAim;

  @NonNull
  public final CheckBox checkBoxLastAnswer;

  /**
   * Held as plain RadioButtons; nothing here groups them with each other or with the CheckBoxes,
   * so any exclusive checking comes from the layout or the caller.
   */
  @NonNull
  public final RadioButton radioButtonAim;

  @NonNull
  public final RadioButton radioButtonAnswer;

  @NonNull
  public final TextView textQuest;

  @NonNull
  public final TextView textView2;

  /**
   * Only bind calls this, once all six lookups have succeeded.
   */
  private LayoutDialogColumlsGridBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxAim, @NonNull CheckBox checkBoxLastAnswer,
      @NonNull RadioButton radioButtonAim, @NonNull RadioButton radioButtonAnswer,
      @NonNull TextView textQuest, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.checkBoxAim = checkBoxAim;
    this.checkBoxLastAnswer = checkBoxLastAnswer;
    this.radioButtonAim = radioButtonAim;
    this.radioButtonAnswer = radioButtonAnswer;
    this.textQuest = textQuest;
    this.textView2 = textView2;
  }

  /**
   * Declared to return LinearLayout rather than View, so callers get the root's own type without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogColumlsGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogColumlsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root instead of parent; attaching separately with
    // addView requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_columls_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogColumlsGridBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // checkBoxAim is looked up first and textView2 last; if both are absent, only checkBoxAim is
      // named in the exception.
      id = R.id.checkBoxAim;
      CheckBox checkBoxAim = rootView.findViewById(id);
      if (checkBoxAim == null) {
        break missingId;
      }

      id = R.id.checkBoxLastAnswer;
      CheckBox checkBoxLastAnswer = rootView.findViewById(id);
      if (checkBoxLastAnswer == null) {
        break missingId;
      }

      id = R.id.radioButtonAim;
      RadioButton radioButtonAim = rootView.findViewById(id);
      if (radioButtonAim == null) {
        break missingId;
      }

      id = R.id.radioButtonAnswer;
      RadioButton radioButtonAnswer = rootView.findViewById(id);
      if (radioButtonAnswer == null) {
        break missingId;
      }

      id = R.id.textQuest;
      TextView textQuest = rootView.findViewById(id);
      if (textQuest == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, otherwise a ClassCastException is
      // thrown.
      return new LayoutDialogColumlsGridBinding((LinearLayout) rootView, checkBoxAim,
          checkBoxLastAnswer, radioButtonAim, radioButtonAnswer, textQuest, textView2);
    }
    // getResourceName gives the full package:id/name form of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
