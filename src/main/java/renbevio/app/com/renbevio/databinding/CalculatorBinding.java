/*
 * Holds typed references to the views of the calculator layout, so callers reach the digit,
 * operator and editing buttons, the input field and the check box without repeated lookups. Either
 * inflate overload builds the view tree and hands it to bind. bind finds every required child by
 * ID and fails fast with the missing resource name. Only then does it build the immutable instance
 * through the private constructor. The root view, which is also exposed as functionPad, must be a
 * LinearLayout.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class CalculatorBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and it is the same object as functionPad because bind passes
   * rootView for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button Button0;

  @NonNull
  public final Button Button1;

  @NonNull
  public final Button Button2;

  @NonNull
  public final Button Button3;

  @NonNull
  public final Button Button4;

  @NonNull
  public final Button Button5;

  @NonNull
  public final Button Button6;

  @NonNull
  public final Button Button7;

  @NonNull
  public final Button Button8;

  @NonNull
  public final Button Button9;

  @NonNull
  public final Button ButtonBackspace;

  @NonNull
  public final Button ButtonC;

  @NonNull
  public final Button ButtonDivide;

  @NonNull
  public final Button ButtonEquals;

  @NonNull
  public final Button ButtonMinus;

  @NonNull
  public final Button ButtonMultiply;

  @NonNull
  public final Button ButtonPeriod;

  @NonNull
  public final Button ButtonPlus;

  @NonNull
  public final EditText InputValue;

  @NonNull
  public final CheckBox checkApplyToAll;

  @NonNull
  public final LinearLayout functionPad;

  /**
   * Private, so bind is the only way to create an instance; it performs no checks of its own and
   * relies on bind having confirmed that every view is present.
   */
  private CalculatorBinding(@NonNull LinearLayout rootView, @NonNull Button Button0,
      @NonNull Button Button1, @NonNull Button Button2, @NonNull Button Button3,
      @NonNull Button Button4, @NonNull Button Button5, @NonNull Button Button6,
      @NonNull Button Button7, @NonNull Button Button8, @NonNull Button Button9,
      @NonNull Button ButtonBackspace, @NonNull Button ButtonC, @NonNull Button ButtonDivide,
      @NonNull Button ButtonEquals, @NonNull Button ButtonMinus, @NonNull Button ButtonMultiply,
      @NonNull Button ButtonPeriod, @NonNull Button ButtonPlus, @NonNull EditText InputValue,
      @NonNull CheckBox checkApplyToAll, @NonNull LinearLayout functionPad) {
    this.rootView = rootView;
    this.Button0 = Button0;
    this.Button1 = Button1;
    this.Button2 = Button2;
    this.Button3 = Button3;
    this.Button4 = Button4;
    this.Button5 = Button5;
    this.Button6 = Button6;
    this.Button7 = Button7;
    this.Button8 = Button8;
    this.Button9 = Button9;
    this.ButtonBackspace = ButtonBackspace;
    this.ButtonC = ButtonC;
    this.ButtonDivide = ButtonDivide;
    this.ButtonEquals = ButtonEquals;
    this.ButtonMinus = ButtonMinus;
    this.ButtonMultiply = ButtonMultiply;
    this.ButtonPeriod = ButtonPeriod;
    this.ButtonPlus = ButtonPlus;
    this.InputValue = InputValue;
    this.checkApplyToAll = checkApplyToAll;
    this.functionPad = functionPad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, because with true inflate would return the
    // parent rather than the new root, and bind needs the root; the parent, if given, still
    // supplies its layout parameters to the root.
    View root = inflater.inflate(R.layout.calculator, parent, false);
    if (attachToParent) {
      // Attaches by hand afterwards; if attachToParent is true and parent is null, this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalculatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so at the first missing view the break
    // leaves id naming exactly that view; the order of lookups decides which ID is reported when
    // several are absent.
    missingId: {
      id = R.id.Button0;
      // findViewById searches rootView and its descendants, and a null result means the tree lacks
      // this ID.
      Button Button0 = rootView.findViewById(id);
      if (Button0 == null) {
        break missingId;
      }

      id = R.id.Button1;
      Button Button1 = rootView.findViewById(id);
      if (Button1 == null) {
        break missingId;
      }

      id = R.id.Button2;
      Button Button2 = rootView.findViewById(id);
      if (Button2 == null) {
        break missingId;
      }

      id = R.id.Button3;
      Button Button3 = rootView.findViewById(id);
      if (Button3 == null) {
        break missingId;
      }

      id = R.id.Button4;
      Button Button4 = rootView.findViewById(id);
      if (Button4 == null) {
        break missingId;
      }

      id = R.id.Button5;
      Button Button5 = rootView.findViewById(id);
      if (Button5 == null) {
        break missingId;
      }

      id = R.id.Button6;
      Button Button6 = rootView.findViewById(id);
      if (Button6 == null) {
        break missingId;
      }

      id = R.id.Button7;
      Button Button7 = rootView.findViewById(id);
      if (Button7 == null) {
        break missingId;
      }

      id = R.id.Button8;
      Button Button8 = rootView.findViewById(id);
      if (Button8 == null) {
        break missingId;
      }

      id = R.id.Button9;
      Button Button9 = rootView.findViewById(id);
      if (Button9 == null) {
        break missingId;
      }

      id = R.id.ButtonBackspace;
      Button ButtonBackspace = rootView.findViewById(id);
      if (ButtonBackspace == null) {
        break missingId;
      }

      id = R.id.ButtonC;
      Button ButtonC = rootView.findViewById(id);
      if (ButtonC == null) {
        break missingId;
      }

      id = R.id.ButtonDivide;
      Button ButtonDivide = rootView.findViewById(id);
      if (ButtonDivide == null) {
        break missingId;
      }

      id = R.id.ButtonEquals;
      Button ButtonEquals = rootView.findViewById(id);
      if (ButtonEquals == null) {
        break missingId;
      }

      id = R.id.ButtonMinus;
      Button ButtonMinus = rootView.findViewById(id);
      if (ButtonMinus == null) {
        break missingId;
      }

      id = R.id.ButtonMultiply;
      Button ButtonMultiply = rootView.findViewById(id);
      if (ButtonMultiply == null) {
        break missingId;
      }

      id = R.id.ButtonPeriod;
      Button ButtonPeriod = rootView.findViewById(id);
      if (ButtonPeriod == null) {
        break missingId;
      }

      id = R.id.ButtonPlus;
      Button ButtonPlus = rootView.findViewById(id);
      if (ButtonPlus == null) {
        break missingId;
      }

      id = R.id.InputValue;
      EditText InputValue = rootView.findViewById(id);
      if (InputValue == null) {
        break missingId;
      }

      id = R.id.checkApplyToAll;
      CheckBox checkApplyToAll = rootView.findViewById(id);
      if (checkApplyToAll == null) {
        break missingId;
      }

      // Unlike every other field, functionPad is not found by ID: it is the root itself cast to
      // LinearLayout, which throws ClassCastException if the root is another type.
      LinearLayout functionPad = (LinearLayout) rootView;

      return new CalculatorBinding((LinearLayout) rootView, Button0, Button1, Button2, Button3,
          Button4, Button5, Button6, Button7, Button8, Button9, ButtonBackspace, ButtonC,
          ButtonDivide, ButtonEquals, ButtonMinus, ButtonMultiply, ButtonPeriod, ButtonPlus,
          InputValue, checkApplyToAll, functionPad);
    }
    // Turns the numeric ID into its resource name, so if Button5 were absent the message would
    // read "Missing required view with ID: " followed by the package, ":id/" and "Button5".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
