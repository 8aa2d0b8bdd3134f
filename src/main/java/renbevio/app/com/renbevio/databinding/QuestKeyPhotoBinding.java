/*
 * Binds a LinearLayout-rooted layout with a Button, buttonC, and two ImageViews,
 * buttonCannotAnswer and buttonPhoto. Both inflate overloads end in bind. bind fetches each view
 * by id in turn and either builds the holder with all three or throws an exception naming the
 * first absent id. No field changes after construction.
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

public final class QuestKeyPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonC;

  @NonNull
  public final ImageView buttonCannotAnswer;

  @NonNull
  public final ImageView buttonPhoto;

  /**
   * Called only from bind, after each argument has been checked for null.
   */
  private QuestKeyPhotoBinding(@NonNull LinearLayout rootView, @NonNull Button buttonC,
      @NonNull ImageView buttonCannotAnswer, @NonNull ImageView buttonPhoto) {
    this.rootView = rootView;
    this.buttonC = buttonC;
    this.buttonCannotAnswer = buttonCannotAnswer;
    this.buttonPhoto = buttonPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestKeyPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestKeyPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quest_key_photo, parent, false);
    // Passing true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestKeyPhotoBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup lands on the throw after this block, carrying the id that failed.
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

      id = R.id.buttonPhoto;
      ImageView buttonPhoto = rootView.findViewById(id);
      if (buttonPhoto == null) {
        break missingId;
      }

      // If the root is another layout type, this cast throws ClassCastException rather than the
      // missing-view error.
      return new QuestKeyPhotoBinding((LinearLayout) rootView, buttonC, buttonCannotAnswer,
          buttonPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
