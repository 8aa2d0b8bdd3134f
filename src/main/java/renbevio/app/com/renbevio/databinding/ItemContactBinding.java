/*
 * Gives typed access to the item_contact layout: two TextViews found by id, and the LinearLayout
 * root, which is also exposed as tableRowQuest. inflate creates the tree from a LayoutInflater and
 * forwards its root to bind, the only path that constructs an instance. bind throws instead of
 * returning when either text view is absent.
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

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameContact;

  @NonNull
  public final TextView phoneNumb;

  /**
   * The same object as the root that getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout tableRowQuest;

  private ItemContactBinding(@NonNull LinearLayout rootView, @NonNull TextView nameContact,
      @NonNull TextView phoneNumb, @NonNull LinearLayout tableRowQuest) {
    this.rootView = rootView;
    this.nameContact = nameContact;
    this.phoneNumb = phoneNumb;
    this.tableRowQuest = tableRowQuest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand afterwards, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // If name_contact is absent, phone_numb is never searched for; if only phone_numb is absent,
    // the break leaves id at R.id.phone_numb and the message names it.
    missingId: {
      id = R.id.name_contact;
      TextView nameContact = rootView.findViewById(id);
      if (nameContact == null) {
        break missingId;
      }

      id = R.id.phone_numb;
      TextView phoneNumb = rootView.findViewById(id);
      if (phoneNumb == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of another class fails with
      // ClassCastException instead of a missing-view message.
      LinearLayout tableRowQuest = (LinearLayout) rootView;

      return new ItemContactBinding((LinearLayout) rootView, nameContact, phoneNumb, tableRowQuest);
    }
    // Only a break reaches this line, with id set to the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
