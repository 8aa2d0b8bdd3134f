/*
 * Binds a LinearLayout-rooted layout with a Button, buttonC, and two ImageViews,
 * buttonCannotAnswer and buttonScan. Callers get a binding either through inflate, which creates
 * the views and then calls bind, or by calling bind on a view they already have. bind resolves the
 * three ids in order and constructs the holder only if none is missing; the first miss ends the
 * lookups with an exception.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class QuestKeyScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonC;

  @NonNull
  public final ImageView buttonCannotAnswer;

  @NonNull
  public final ImageView buttonScan;

  /**
   * Reachable only through bind, so none of the stored views is null.
   */
  private QuestKeyScannerBinding(@NonNull LinearLayout rootView, @NonNull Button buttonC,
      @NonNull ImageView buttonCannotAnswer, @NonNull ImageView buttonScan) {
    this.rootView = rootView;
    this.buttonC = buttonC;
    this.buttonCannotAnswer = buttonCannotAnswer;
    this.buttonScan = buttonScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestKeyScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestKeyScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters only; if it were attached here, inflate would
    // return the parent and bind would search it instead.
    View root = inflater.inflate(R.layout.quest_key_scanner, parent, false);
    // Requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestKeyScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonC;
      Button buttonC = rootView.findViewById(id);
      if (buttonC == null) {
        break missingId;
      }

      // Skipped entirely if buttonC was missing, because the break has already left the block.
      id = R.id.buttonCannotAnswer;
      ImageView buttonCannotAnswer = rootView.findViewById(id);
      if (buttonCannotAnswer == null) {
        break missingId;
      }

      id = R.id.buttonScan;
      ImageView buttonScan = rootView.findViewById(id);
      if (buttonScan == null) {
        break missingId;
      }

      return new QuestKeyScannerBinding((LinearLayout) rootView, buttonC, buttonCannotAnswer,
          buttonScan);
    }
    // Only reached after a break, when id holds the resource that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
