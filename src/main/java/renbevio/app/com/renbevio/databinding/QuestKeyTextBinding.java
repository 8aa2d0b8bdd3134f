/*
 * Binds a LinearLayout-rooted layout with one Button, buttonC, and one ImageView, buttonPencil.
 * inflate builds the view tree and defers to bind. bind finds both views by id, checking buttonC
 * first, and returns a holder only when both are present; otherwise it throws an exception naming
 * the missing id.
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

public final class QuestKeyTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonC;

  @NonNull
  public final ImageView buttonPencil;

  private QuestKeyTextBinding(@NonNull LinearLayout rootView, @NonNull Button buttonC,
      @NonNull ImageView buttonPencil) {
    this.rootView = rootView;
    this.buttonC = buttonC;
    this.buttonPencil = buttonPencil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestKeyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestKeyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.quest_key_text, parent, false);
    // A null parent combined with true throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestKeyTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonC;
      Button buttonC = rootView.findViewById(id);
      if (buttonC == null) {
        break missingId;
      }

      // Reached only after buttonC was found, so a miss here reports buttonPencil.
      id = R.id.buttonPencil;
      ImageView buttonPencil = rootView.findViewById(id);
      if (buttonPencil == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new QuestKeyTextBinding((LinearLayout) rootView, buttonC, buttonPencil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
