/*
 * Binds a contact row whose five TextViews show comments, mail, person, phone and position inside
 * a LinearLayout root. bind resolves each view by ID in turn and throws a NullPointerException
 * naming the first missing one. Otherwise it passes all five to the private constructor.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContactListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain TextViews here, while ContactBinding declares most of the same names as EditText; this
   * one is textMail where the form uses textEmail.
   */
  @NonNull
  public final TextView textComments;

  @NonNull
  public final TextView textMail;

  @NonNull
  public final TextView textPerson;

  @NonNull
  public final TextView textPhone1;

  @NonNull
  public final TextView textPosition;

  private ContactListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textComments,
      @NonNull TextView textMail, @NonNull TextView textPerson, @NonNull TextView textPhone1,
      @NonNull TextView textPosition) {
    this.rootView = rootView;
    this.textComments = textComments;
    this.textMail = textMail;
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
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false and attached by hand so the value passed to bind is the row itself; a
    // given parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a break occurs it still holds the ID that was
    // not found, and that ID is used for the message.
    missingId: {
      id = R.id.textComments;
      TextView textComments = rootView.findViewById(id);
      if (textComments == null) {
        break missingId;
      }

      id = R.id.textMail;
      TextView textMail = rootView.findViewById(id);
      if (textMail == null) {
        break missingId;
      }

      id = R.id.textPerson;
      TextView textPerson = rootView.findViewById(id);
      if (textPerson == null) {
        break missingId;
      }

      id = R.id.textPhone1;
      TextView textPhone1 = rootView.findViewById(id);
      if (textPhone1 == null) {
        break missingId;
      }

      id = R.id.textPosition;
      TextView textPosition = rootView.findViewById(id);
      if (textPosition == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException even when every
      // child was found.
      return new ContactListItemBinding((LinearLayout) rootView, textComments, textMail, textPerson,
          textPhone1, textPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
