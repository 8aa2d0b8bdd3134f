/*
 * Holds direct references to the views of one quest_key_calendar layout, whose root is a
 * LinearLayout holding a Button and an ImageView found by id. inflate builds the layout, and bind
 * looks up both ids in turn. Bind throws with the resource name of the first one missing.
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

public final class QuestKeyCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonC;

  @NonNull
  public final ImageView buttonCalendar;

  private QuestKeyCalendarBinding(@NonNull LinearLayout rootView, @NonNull Button buttonC,
      @NonNull ImageView buttonCalendar) {
    this.rootView = rootView;
    this.buttonC = buttonC;
    this.buttonCalendar = buttonCalendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestKeyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestKeyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, the parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.quest_key_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestKeyCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonC;
      Button buttonC = rootView.findViewById(id);
      if (buttonC == null) {
        break missingId;
      }

      id = R.id.buttonCalendar;
      ImageView buttonCalendar = rootView.findViewById(id);
      if (buttonCalendar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when both
      // children were found.
      return new QuestKeyCalendarBinding((LinearLayout) rootView, buttonC, buttonCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
