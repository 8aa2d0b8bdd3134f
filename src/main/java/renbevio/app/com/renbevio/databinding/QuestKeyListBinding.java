/*
 * Binds a LinearLayout-rooted layout that holds one Button, buttonC, and one ImageView,
 * buttonShowList. inflate builds the view tree and hands it to bind. bind resolves both views by
 * id before it constructs the unchanging holder, and it throws on the first view that is absent.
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

public final class QuestKeyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonC;

  @NonNull
  public final ImageView buttonShowList;

  private QuestKeyListBinding(@NonNull LinearLayout rootView, @NonNull Button buttonC,
      @NonNull ImageView buttonShowList) {
    this.rootView = rootView;
    this.buttonC = buttonC;
    this.buttonShowList = buttonShowList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestKeyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestKeyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout parameters; attaching is left to the check below, so
    // bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.quest_key_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestKeyListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // buttonC is checked first, so a layout that lacks both views reports buttonC.
      id = R.id.buttonC;
      Button buttonC = rootView.findViewById(id);
      if (buttonC == null) {
        break missingId;
      }

      id = R.id.buttonShowList;
      ImageView buttonShowList = rootView.findViewById(id);
      if (buttonShowList == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null.
      return new QuestKeyListBinding((LinearLayout) rootView, buttonC, buttonShowList);
    }
    // Resource name of the id assigned last, which is the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
