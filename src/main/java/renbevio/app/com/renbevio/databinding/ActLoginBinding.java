/*
 * Gives typed access to the views of the act_login layout, whose root is a ConstraintLayout. Both
 * inflate overloads build the hierarchy and hand its root to bind. bind looks up nine child views
 * by id in a fixed order and builds the binding only when all are found; the first missing one
 * aborts with an exception naming its resource. Callers keep the instance and reach widgets
 * through its public final fields, while getRoot returns the root view to install.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import renbevio.app.com.renbevio.R;

public final class ActLoginBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; it is the same object as container, because bind passes the
   * root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLoginLa;

  @NonNull
  public final CheckBox checkBoxSavePass;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageViewFinger;

  @NonNull
  public final EditText inputLoginLa;

  @NonNull
  public final TextInputLayout inputLoginLaCont;

  @NonNull
  public final EditText inputPasswordLa;

  @NonNull
  public final TextInputLayout inputPasswordLaCont;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView textViewInfoWork;

  private ActLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLoginLa,
      @NonNull CheckBox checkBoxSavePass, @NonNull ConstraintLayout container,
      @NonNull ImageView imageViewFinger, @NonNull EditText inputLoginLa,
      @NonNull TextInputLayout inputLoginLaCont, @NonNull EditText inputPasswordLa,
      @NonNull TextInputLayout inputPasswordLaCont, @NonNull TextView textViewInfo,
      @NonNull TextView textViewInfoWork) {
    this.rootView = rootView;
    this.btnLoginLa = btnLoginLa;
    this.checkBoxSavePass = checkBoxSavePass;
    this.container = container;
    this.imageViewFinger = imageViewFinger;
    this.inputLoginLa = inputLoginLa;
    this.inputLoginLaCont = inputLoginLaCont;
    this.inputPasswordLa = inputPasswordLa;
    this.inputPasswordLaCont = inputPasswordLaCont;
    this.textViewInfo = textViewInfo;
    this.textViewInfoWork = textViewInfoWork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so a given parent only supplies layout
    // params; attachment happens below, and both paths end in bind.
    View root = inflater.inflate(R.layout.act_login, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was not found.
    int id;
    // Each null check breaks out of this labeled block to the error path; reaching the return
    // means all nine views exist.
    missingId: {
      id = R.id.btn_login_la;
      Button btnLoginLa = (Button) rootView.findViewById(id);
      if (btnLoginLa == null) {
        break missingId;
      }

      id = R.id.checkBoxSavePass;
      CheckBox checkBoxSavePass = (CheckBox) rootView.findViewById(id);
      if (checkBoxSavePass == null) {
        break missingId;
      }

      // The root is cast rather than found; a root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining lookups.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imageViewFinger;
      ImageView imageViewFinger = (ImageView) rootView.findViewById(id);
      if (imageViewFinger == null) {
        break missingId;
      }

      id = R.id.input_login_la;
      EditText inputLoginLa = (EditText) rootView.findViewById(id);
      if (inputLoginLa == null) {
        break missingId;
      }

      id = R.id.input_login_la_cont;
      TextInputLayout inputLoginLaCont = (TextInputLayout) rootView.findViewById(id);
      if (inputLoginLaCont == null) {
        break missingId;
      }

      id = R.id.input_password_la;
      EditText inputPasswordLa = (EditText) rootView.findViewById(id);
      if (inputPasswordLa == null) {
        break missingId;
      }

      id = R.id.input_password_la_cont;
      TextInputLayout inputPasswordLaCont = (TextInputLayout) rootView.findViewById(id);
      if (inputPasswordLaCont == null) {
        break missingId;
      }

      id = R.id.textViewInfo;
      TextView textViewInfo = (TextView) rootView.findViewById(id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.textViewInfoWork;
      TextView textViewInfoWork = (TextView) rootView.findViewById(id);
      if (textViewInfoWork == null) {
        break missingId;
      }

      return new ActLoginBinding((ConstraintLayout) rootView, btnLoginLa, checkBoxSavePass,
          container, imageViewFinger, inputLoginLa, inputLoginLaCont, inputPasswordLa,
          inputPasswordLaCont, textViewInfo, textViewInfoWork);
    }
    // Example: if input_password_la is absent, the five earlier lookups succeed, id still holds
    // R.id.input_password_la, and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
