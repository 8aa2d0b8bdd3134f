/*
 * Holds direct references to a keypad laid out in a LinearLayout with fifteen controls: twelve
 * Buttons and three ImageButtons (buttonCalc, buttonNegative, buttonSpace). Both inflate overloads
 * end in bind, and an existing view can also be passed to bind directly. bind looks up every
 * control by id and calls the private constructor only once all of them are found, so a binding
 * never holds a null field. If any control is absent, bind throws instead of returning a partial
 * binding.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class QuestKeyDigBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; every button field is a view found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonCalc;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final Button buttonDot;

  @NonNull
  public final Button buttonEight;

  @NonNull
  public final Button buttonFive;

  @NonNull
  public final Button buttonFour;

  @NonNull
  public final ImageButton buttonNegative;

  @NonNull
  public final Button buttonNine;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonSeven;

  @NonNull
  public final Button buttonSix;

  @NonNull
  public final ImageButton buttonSpace;

  @NonNull
  public final Button buttonTre;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final Button buttonZero;

  /**
   * Private so that bind is the only caller, which means every field comes from a lookup that
   * succeeded.
   */
  private QuestKeyDigBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonCalc,
      @NonNull Button buttonClear, @NonNull Button buttonDot, @NonNull Button buttonEight,
      @NonNull Button buttonFive, @NonNull Button buttonFour, @NonNull ImageButton buttonNegative,
      @NonNull Button buttonNine, @NonNull Button buttonOne, @NonNull Button buttonSeven,
      @NonNull Button buttonSix, @NonNull ImageButton buttonSpace, @NonNull Button buttonTre,
      @NonNull Button buttonTwo, @NonNull Button buttonZero) {
    this.rootView = rootView;
    this.buttonCalc = buttonCalc;
    this.buttonClear = buttonClear;
    this.buttonDot = buttonDot;
    this.buttonEight = buttonEight;
    this.buttonFive = buttonFive;
    this.buttonFour = buttonFour;
    this.buttonNegative = buttonNegative;
    this.buttonNine = buttonNine;
    this.buttonOne = buttonOne;
    this.buttonSeven = buttonSeven;
    this.buttonSix = buttonSix;
    this.buttonSpace = buttonSpace;
    this.buttonTre = buttonTre;
    this.buttonTwo = buttonTwo;
    this.buttonZero = buttonZero;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestKeyDigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestKeyDigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout parameters, but attaching is
    // held back. Had true been passed, inflate would return the parent itself, and bind would cast
    // and search that instead of the keypad root.
    View root = inflater.inflate(R.layout.quest_key_dig, parent, false);
    // A true flag needs a non-null parent, because parent is dereferenced here; the root is added
    // as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestKeyDigBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found.
    int id;
    // Breaking out of this block skips the return and falls through to the throw below.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If both buttonDot and
      // buttonNine were absent, the message would name only buttonDot.
      id = R.id.buttonCalc;
      ImageButton buttonCalc = rootView.findViewById(id);
      if (buttonCalc == null) {
        break missingId;
      }

      id = R.id.buttonClear;
      Button buttonClear = rootView.findViewById(id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.buttonDot;
      Button buttonDot = rootView.findViewById(id);
      if (buttonDot == null) {
        break missingId;
      }

      id = R.id.buttonEight;
      Button buttonEight = rootView.findViewById(id);
      if (buttonEight == null) {
        break missingId;
      }

      id = R.id.buttonFive;
      Button buttonFive = rootView.findViewById(id);
      if (buttonFive == null) {
        break missingId;
      }

      id = R.id.buttonFour;
      Button buttonFour = rootView.findViewById(id);
      if (buttonFour == null) {
        break missingId;
      }

      id = R.id.buttonNegative;
      ImageButton buttonNegative = rootView.findViewById(id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.buttonNine;
      Button buttonNine = rootView.findViewById(id);
      if (buttonNine == null) {
        break missingId;
      }

      id = R.id.buttonOne;
      Button buttonOne = rootView.findViewById(id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.buttonSeven;
      Button buttonSeven = rootView.findViewById(id);
      if (buttonSeven == null) {
        break missingId;
      }

      id = R.id.buttonSix;
      Button buttonSix = rootView.findViewById(id);
      if (buttonSix == null) {
        break missingId;
      }

      id = R.id.buttonSpace;
      ImageButton buttonSpace = rootView.findViewById(id);
      if (buttonSpace == null) {
        break missingId;
      }

      id = R.id.buttonTre;
      Button buttonTre = rootView.findViewById(id);
      if (buttonTre == null) {
        break missingId;
      }

      id = R.id.buttonTwo;
      Button buttonTwo = rootView.findViewById(id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.buttonZero;
      Button buttonZero = rootView.findViewById(id);
      if (buttonZero == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayout, even after
      // every lookup has succeeded.
      return new QuestKeyDigBinding((LinearLayout) rootView, buttonCalc, buttonClear, buttonDot,
          buttonEight, buttonFive, buttonFour, buttonNegative, buttonNine, buttonOne, buttonSeven,
          buttonSix, buttonSpace, buttonTre, buttonTwo, buttonZero);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message shows
    // which id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
