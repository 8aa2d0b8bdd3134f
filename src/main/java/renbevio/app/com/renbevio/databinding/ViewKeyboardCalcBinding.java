/*
 * Binds a keypad layout: a LinearLayout root holding sixteen keys, thirteen typed as Button and
 * three as ImageButton. inflate creates the hierarchy and passes it to bind. bind looks up every
 * key by ID in a fixed order and builds the binding only when all sixteen exist. The first absent
 * key ends the search, its ID is resolved to a resource name, and a NullPointerException carrying
 * that name is thrown, so a binding never holds a null key.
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

public final class ViewKeyboardCalcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClear;

  @NonNull
  public final Button buttonDot;

  /**
   * buttonEdit, buttonLineDown and buttonLineUp are typed ImageButton, unlike the other keys;
   * findViewById takes its type from the assigned variable, so if the layout uses another widget
   * class for one of them, bind fails with ClassCastException.
   */
  @NonNull
  public final ImageButton buttonEdit;

  @NonNull
  public final Button buttonEight;

  @NonNull
  public final Button buttonFive;

  @NonNull
  public final Button buttonFour;

  @NonNull
  public final ImageButton buttonLineDown;

  @NonNull
  public final ImageButton buttonLineUp;

  @NonNull
  public final Button buttonNine;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonSeven;

  @NonNull
  public final Button buttonSix;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final Button buttonZero;

  @NonNull
  public final Button buttonemp;

  /**
   * The constructor is private, so instances come only from bind, after every key has been found.
   */
  private ViewKeyboardCalcBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClear,
      @NonNull Button buttonDot, @NonNull ImageButton buttonEdit, @NonNull Button buttonEight,
      @NonNull Button buttonFive, @NonNull Button buttonFour,
      @NonNull ImageButton buttonLineDown, @NonNull ImageButton buttonLineUp,
      @NonNull Button buttonNine, @NonNull Button buttonOne, @NonNull Button buttonSeven,
      @NonNull Button buttonSix, @NonNull Button buttonThree, @NonNull Button buttonTwo,
      @NonNull Button buttonZero, @NonNull Button buttonemp) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.buttonDot = buttonDot;
    this.buttonEdit = buttonEdit;
    this.buttonEight = buttonEight;
    this.buttonFive = buttonFive;
    this.buttonFour = buttonFour;
    this.buttonLineDown = buttonLineDown;
    this.buttonLineUp = buttonLineUp;
    this.buttonNine = buttonNine;
    this.buttonOne = buttonOne;
    this.buttonSeven = buttonSeven;
    this.buttonSix = buttonSix;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.buttonZero = buttonZero;
    this.buttonemp = buttonemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyboardCalcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_keyboard_calc, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every key is required; there is no optional lookup, so dropping any of the sixteen IDs from
   * the layout makes every call to bind throw.
   */
  @NonNull
  public static ViewKeyboardCalcBinding bind(@NonNull View rootView) {
    Button buttonClear;
    Button buttonDot;
    ImageButton buttonEdit;
    Button buttonEight;
    Button buttonFive;
    Button buttonFour;
    ImageButton buttonLineDown;
    ImageButton buttonLineUp;
    Button buttonNine;
    Button buttonOne;
    Button buttonSeven;
    Button buttonSix;
    Button buttonThree;
    Button buttonTwo;
    Button buttonZero;
    Button buttonemp;
    int id;
    // Keys are checked in the order their fields are declared; that order decides which ID is
    // reported when several are absent.
    missingId: {
      id = R.id.buttonClear;
      buttonClear = rootView.findViewById(id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.buttonDot;
      buttonDot = rootView.findViewById(id);
      if (buttonDot == null) {
        break missingId;
      }

      id = R.id.buttonEdit;
      buttonEdit = rootView.findViewById(id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.buttonEight;
      buttonEight = rootView.findViewById(id);
      if (buttonEight == null) {
        break missingId;
      }

      id = R.id.buttonFive;
      buttonFive = rootView.findViewById(id);
      if (buttonFive == null) {
        break missingId;
      }

      id = R.id.buttonFour;
      buttonFour = rootView.findViewById(id);
      if (buttonFour == null) {
        break missingId;
      }

      id = R.id.buttonLineDown;
      buttonLineDown = rootView.findViewById(id);
      if (buttonLineDown == null) {
        break missingId;
      }

      id = R.id.buttonLineUp;
      buttonLineUp = rootView.findViewById(id);
      if (buttonLineUp == null) {
        break missingId;
      }

      id = R.id.buttonNine;
      buttonNine = rootView.findViewById(id);
      if (buttonNine == null) {
        break missingId;
      }

      id = R.id.buttonOne;
      buttonOne = rootView.findViewById(id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.buttonSeven;
      buttonSeven = rootView.findViewById(id);
      if (buttonSeven == null) {
        break missingId;
      }

      id = R.id.buttonSix;
      buttonSix = rootView.findViewById(id);
      if (buttonSix == null) {
        break missingId;
      }

      id = R.id.buttonThree;
      buttonThree = rootView.findViewById(id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.buttonTwo;
      buttonTwo = rootView.findViewById(id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.buttonZero;
      buttonZero = rootView.findViewById(id);
      if (buttonZero == null) {
        break missingId;
      }

      id = R.id.buttonemp;
      buttonemp = rootView.findViewById(id);
      if (buttonemp == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout is the last check, so a wrong root type shows up only
      // after all sixteen keys were found.
      return new ViewKeyboardCalcBinding((LinearLayout) rootView, buttonClear, buttonDot,
          buttonEdit, buttonEight, buttonFive, buttonFour, buttonLineDown, buttonLineUp, buttonNine,
          buttonOne, buttonSeven, buttonSix, buttonThree, buttonTwo, buttonZero, buttonemp);
    }
    // Example: if buttonFive and buttonNine are both missing, the search stops at buttonFive, so
    // only that name appears and buttonNine is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
