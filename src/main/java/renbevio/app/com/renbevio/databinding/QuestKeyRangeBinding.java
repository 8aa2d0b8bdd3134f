/*
 * Binds a LinearLayout-rooted layout with a Button, buttonC, and two ImageViews,
 * buttonCannotAnswer and buttonPencil. inflate creates the views from the layout resource and
 * passes the root to bind. bind looks each view up by id in that order and builds the holder only
 * when all three exist; otherwise it throws, naming the first missing id.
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

public final class QuestKeyRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonC;

  @NonNull
  public final ImageView buttonCannotAnswer;

  @NonNull
  public final ImageView buttonPencil;

  /**
   * Private, so every instance comes out of bind with all three views present.
   */
  private QuestKeyRangeBinding(@NonNull LinearLayout rootView, @NonNull Button buttonC,
      @NonNull ImageView buttonCannotAnswer, @NonNull ImageView buttonPencil) {
    this.rootView = rootView;
    this.buttonC = buttonC;
    this.buttonCannotAnswer = buttonCannotAnswer;
    this.buttonPencil = buttonPencil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestKeyRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestKeyRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so inflate returns this layout's own root; the parent only shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.quest_key_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestKeyRangeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to that view's id, so the exception reports
    // the first gap in lookup order.
    missingId: {
      id = R.id.buttonC;
      Button buttonC = rootView.findViewById(id);
      if (buttonC == null) {
        break missingId;
      }

      id = R.id.buttonCannotAnswer;
      ImageView buttonCannotAnswer = rootView.findViewById(id);
      if (buttonCannotAnswer == null) {
        break missingId;
      }

      id = R.id.buttonPencil;
      ImageView buttonPencil = rootView.findViewById(id);
      if (buttonPencil == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new QuestKeyRangeBinding((LinearLayout) rootView, buttonC, buttonCannotAnswer,
          buttonPencil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
