/*
 * Gives typed access to a contact form with a title label, editable fields for person, position,
 * phone, email and comments, and a ScrollView, all under a LinearLayout root. The inflate
 * overloads build the view tree and pass it to bind. bind checks seven IDs in a fixed order and
 * stops at the first missing one with a NullPointerException naming it. Only a binding with all
 * seven views is ever constructed.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ScrollView found by ID inside the root, unlike getRoot(), which returns the LinearLayout.
   */
  @NonNull
  public final ScrollView addrContact;

  @NonNull
  public final EditText textComments;

  @NonNull
  public final TextView textDialogTitle;

  @NonNull
  public final EditText textEmail;

  @NonNull
  public final EditText textPerson;

  @NonNull
  public final EditText textPhone1;

  @NonNull
  public final EditText textPosition;

  /**
   * Private and unchecked; every argument comes from bind after its null checks.
   */
  private ContactBinding(@NonNull LinearLayout rootView, @NonNull ScrollView addrContact,
      @NonNull EditText textComments, @NonNull TextView textDialogTitle,
      @NonNull EditText textEmail, @NonNull EditText textPerson, @NonNull EditText textPhone1,
      @NonNull EditText textPosition) {
    this.rootView = rootView;
    this.addrContact = addrContact;
    this.textComments = textComments;
    this.textDialogTitle = textDialogTitle;
    this.textEmail = textEmail;
    this.textPerson = textPerson;
    this.textPhone1 = textPhone1;
    this.textPosition = textPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, the root is returned detached
    // and without parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run alphabetically by ID, from addrContact to textPosition; for example, if both
    // textEmail and textPhone1 are absent, the break happens at textEmail and only that name is
    // reported.
    missingId: {
      id = R.id.addrContact;
      ScrollView addrContact = rootView.findViewById(id);
      if (addrContact == null) {
        break missingId;
      }

      id = R.id.textComments;
      EditText textComments = rootView.findViewById(id);
      if (textComments == null) {
        break missingId;
      }

      id = R.id.textDialogTitle;
      TextView textDialogTitle = rootView.findViewById(id);
      if (textDialogTitle == null) {
        break missingId;
      }

      id = R.id.textEmail;
      EditText textEmail = rootView.findViewById(id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.textPerson;
      EditText textPerson = rootView.findViewById(id);
      if (textPerson == null) {
        break missingId;
      }

      id = R.id.textPhone1;
      EditText textPhone1 = rootView.findViewById(id);
      if (textPhone1 == null) {
        break missingId;
      }

      id = R.id.textPosition;
      EditText textPosition = rootView.findViewById(id);
      if (textPosition == null) {
        break missingId;
      }

      return new ContactBinding((LinearLayout) rootView, addrContact, textComments, textDialogTitle,
          textEmail, textPerson, textPhone1, textPosition);
    }
    // Reports the resource name of the ID that id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
