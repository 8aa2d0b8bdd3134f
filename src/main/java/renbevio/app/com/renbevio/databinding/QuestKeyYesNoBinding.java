/*
 * Binds a LinearLayout-rooted layout with three Buttons (buttonC, buttonNo, buttonYes) and one
 * ImageView, buttonPhoto. Both inflate overloads create the view tree and pass its root to bind.
 * bind looks up the four ids in the order buttonC, buttonNo, buttonPhoto, buttonYes. It constructs
 * the holder only if every lookup succeeds and otherwise throws, naming the first missing id.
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

public final class QuestKeyYesNoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonC;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final ImageView buttonPhoto;

  @NonNull
  public final Button buttonYes;

  /**
   * Private, so instances exist only after bind has found all four views.
   */
  private QuestKeyYesNoBinding(@NonNull LinearLayout rootView, @NonNull Button buttonC,
      @NonNull Button buttonNo, @NonNull ImageView buttonPhoto, @NonNull Button buttonYes) {
    this.rootView = rootView;
    this.buttonC = buttonC;
    this.buttonNo = buttonNo;
    this.buttonPhoto = buttonPhoto;
    this.buttonYes = buttonYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestKeyYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestKeyYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching after inflation keeps the returned
    // root as the view bind must search.
    View root = inflater.inflate(R.layout.quest_key_yes_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestKeyYesNoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonC;
      Button buttonC = rootView.findViewById(id);
      if (buttonC == null) {
        break missingId;
      }

      // Checked before buttonYes, so a layout lacking both the yes and no buttons is reported as
      // missing buttonNo.
      id = R.id.buttonNo;
      Button buttonNo = rootView.findViewById(id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.buttonPhoto;
      ImageView buttonPhoto = rootView.findViewById(id);
      if (buttonPhoto == null) {
        break missingId;
      }

      id = R.id.buttonYes;
      Button buttonYes = rootView.findViewById(id);
      if (buttonYes == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new QuestKeyYesNoBinding((LinearLayout) rootView, buttonC, buttonNo, buttonPhoto,
          buttonYes);
    }
    // Converts the id left over from the failed lookup into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
