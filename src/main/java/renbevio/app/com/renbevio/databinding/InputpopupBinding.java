/*
 * Holds typed references to every view of the inputpopup layout: a LinearLayout root that also
 * serves as InputPopUp, eighteen buttons, one EditText and one CheckBox. A caller gets an instance
 * in one of two ways. inflate builds the layout and hands its root to bind, or bind is called
 * directly on an existing view tree. bind looks each view up by id and either returns an instance
 * with every field filled or throws, so no public field of a returned instance is null. All fields
 * are final and are set once in the private constructor.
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

public final class InputpopupBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it, and it is the same object as InputPopUp.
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

  /**
   * Not looked up by id: bind casts the root view itself into this field, so this field and
   * getRoot refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout InputPopUp;

  @NonNull
  public final EditText InputValue;

  @NonNull
  public final CheckBox checkApplyToAll;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the argument order must match the call at the end of bind.
   */
  private InputpopupBinding(@NonNull LinearLayout rootView, @NonNull Button Button0,
      @NonNull Button Button1, @NonNull Button Button2, @NonNull Button Button3,
      @NonNull Button Button4, @NonNull Button Button5, @NonNull Button Button6,
      @NonNull Button Button7, @NonNull Button Button8, @NonNull Button Button9,
      @NonNull Button ButtonBackspace, @NonNull Button ButtonC, @NonNull Button ButtonDivide,
      @NonNull Button ButtonEquals, @NonNull Button ButtonMinus, @NonNull Button ButtonMultiply,
      @NonNull Button ButtonPeriod, @NonNull Button ButtonPlus,
      @NonNull LinearLayout InputPopUp, @NonNull EditText InputValue,
      @NonNull CheckBox checkApplyToAll) {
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
    this.InputPopUp = InputPopUp;
    this.InputValue = InputValue;
    this.checkApplyToAll = checkApplyToAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static InputpopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputpopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards lets the parent supply layout parameters for
    // the root while attachToParent alone decides the attach; parent must be non-null whenever
    // attachToParent is true, or addView fails with NullPointerException.
    View root = inflater.inflate(R.layout.inputpopup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static InputpopupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves the block on the first null lookup, and id still holds the id that failed.
    // For example, if ButtonC is the first absent view, the ten digits and ButtonBackspace are
    // found, id stays at R.id.ButtonC, and no later view is searched for.
    missingId: {
      id = R.id.Button0;
      // findViewById searches rootView and its descendants; the result is assigned as Button, so a
      // view of another class under this id fails with ClassCastException rather than giving null.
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

      // The cast throws ClassCastException if the bound view is not a LinearLayout, and it does so
      // before InputValue and checkApplyToAll are checked.
      LinearLayout InputPopUp = (LinearLayout) rootView;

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

      // Reached only when all twenty lookups succeed; the root is passed twice, once as rootView
      // and once as InputPopUp.
      return new InputpopupBinding((LinearLayout) rootView, Button0, Button1, Button2, Button3,
          Button4, Button5, Button6, Button7, Button8, Button9, ButtonBackspace, ButtonC,
          ButtonDivide, ButtonEquals, ButtonMinus, ButtonMultiply, ButtonPeriod, ButtonPlus,
          InputPopUp, InputValue, checkApplyToAll);
    }
    // Reached only through a break; getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that binds a partial tree gets
    // this exception rather than a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
