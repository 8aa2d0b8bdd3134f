/*
 * Binds the item_contacts layout: a ConstraintLayout root that is also exposed as contactsItem,
 * and one TextView found by the id name. inflate builds the tree and forwards the root to bind.
 * bind returns an instance only when that TextView exists and otherwise throws with its resource
 * name.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ItemContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contactsItem;

  @NonNull
  public final TextView name;

  private ItemContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactsItem, @NonNull TextView name) {
    this.rootView = rootView;
    this.contactsItem = contactsItem;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the addView below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast comes before any lookup, so a root that is not a ConstraintLayout fails with
   * ClassCastException even when the name view exists.
   */
  @NonNull
  public static ItemContactsBinding bind(@NonNull View rootView) {
    // The root view doubles as contactsItem; a missing name view is reported below.
    ConstraintLayout contactsItem = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as contactsItem.
      return new ItemContactsBinding((ConstraintLayout) rootView, contactsItem, name);
    }
    // Reached only through the break, so id is R.id.name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
