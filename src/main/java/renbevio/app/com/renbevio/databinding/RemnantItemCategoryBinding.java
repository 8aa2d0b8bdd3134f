/*
 * Binds a row layout whose root is a TableRow with a single TextView, name. The root is exposed
 * twice, through getRoot and as tableRowQuest, and both refer to the same view. Either inflate
 * overload creates the row and passes it to bind. bind returns a holder only when name is found
 * and otherwise throws, giving that id's resource name.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class RemnantItemCategoryBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TableRow tableRowQuest;

  private RemnantItemCategoryBinding(@NonNull TableRow rootView, @NonNull TextView name,
      @NonNull TableRow tableRowQuest) {
    this.rootView = rootView;
    this.name = name;
    this.tableRowQuest = tableRowQuest;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RemnantItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemnantItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the row itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.remnant_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemnantItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Taken from the root without any id lookup; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      TableRow tableRowQuest = (TableRow) rootView;

      return new RemnantItemCategoryBinding((TableRow) rootView, name, tableRowQuest);
    }
    // Only reachable when name was not found, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
