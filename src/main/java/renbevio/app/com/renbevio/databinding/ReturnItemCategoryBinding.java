/*
 * Binds the return_item_category layout, a table row that holds one text view. inflate expands the
 * layout, adds it to a parent only when asked, and passes the root to bind. bind finds the text
 * view by id and otherwise throws NullPointerException naming that id.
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

public final class ReturnItemCategoryBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView name;

  /**
   * Refers to the same TableRow as the private root; it is never looked up by id.
   */
  @NonNull
  public final TableRow tableRowQuest;

  private ReturnItemCategoryBinding(@NonNull TableRow rootView, @NonNull TextView name,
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
  public static ReturnItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that container
    // without adding the view, so addView below adds it at most once.
    View root = inflater.inflate(R.layout.return_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnItemCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only one lookup can fail here, so a thrown error always names the name view's id.
    missingId: {
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a TableRow, after the child lookup has
      // succeeded.
      TableRow tableRowQuest = (TableRow) rootView;

      return new ReturnItemCategoryBinding((TableRow) rootView, name, tableRowQuest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
