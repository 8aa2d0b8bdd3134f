/*
 * Holds typed references to the views of the dialog_contacts layout, whose root is a
 * RelativeLayout. inflate creates the tree and passes it to bind, which looks up six views by id
 * and stops with an exception at the first one it cannot find. Only when all six are present does
 * the private constructor store them.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.ui.widgets.recyclers.ContactsRecyclerView;

public final class DialogContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RelativeLayout constraintLayout2;

  @NonNull
  public final LinearLayout linearLayout5;

  /**
   * Declared as the app's own ContactsRecyclerView type; the lookup in bind casts to it, so a view
   * of another class under R.id.rvContacts fails there with ClassCastException.
   */
  @NonNull
  public final ContactsRecyclerView rvContacts;

  @NonNull
  public final TextView textView3;

  private DialogContactsBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAdd,
      @NonNull TextView btnCancel, @NonNull RelativeLayout constraintLayout2,
      @NonNull LinearLayout linearLayout5, @NonNull ContactsRecyclerView rvContacts,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.constraintLayout2 = constraintLayout2;
    this.linearLayout5 = linearLayout5;
    this.rvContacts = rvContacts;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so that bind gets the inflated root, not the parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnAdd;
      TextView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      RelativeLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = rootView.findViewById(id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      ContactsRecyclerView rvContacts = rootView.findViewById(id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if bind is handed a view of
      // another type.
      return new DialogContactsBinding((RelativeLayout) rootView, btnAdd, btnCancel,
          constraintLayout2, linearLayout5, rvContacts, textView3);
    }
    // For example, if btnAdd and btnCancel are found but constraintLayout2 is not, id still holds
    // R.id.constraintLayout2, and its package:id/constraintLayout2 name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
