/*
 * Holds typed references to the views of the return_item layout, whose root is a table row
 * containing an image and two text views. Both inflate overloads expand the layout and pass the
 * root to bind. bind looks up each child by id and builds the binding only when all are present;
 * otherwise it throws with the resource name of the first absent view.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ReturnItemBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final ImageView ivReason;

  @NonNull
  public final TextView name;

  /**
   * Same object as the private root row; bind takes it by casting the root, not by an id lookup.
   */
  @NonNull
  public final TableRow tableRowQuest;

  @NonNull
  public final TextView value;

  private ReturnItemBinding(@NonNull TableRow rootView, @NonNull ImageView ivReason,
      @NonNull TextView name, @NonNull TableRow tableRowQuest, @NonNull TextView value) {
    this.rootView = rootView;
    this.ivReason = ivReason;
    this.name = name;
    this.tableRowQuest = tableRowQuest;
    this.value = value;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then attaches by
   * addView; attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ReturnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.return_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break reports exactly that view; lookups run
    // ivReason, name, value, so if name and value are both absent only name is reported.
    missingId: {
      id = R.id.ivReason;
      ImageView ivReason = rootView.findViewById(id);
      if (ivReason == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a TableRow.
      TableRow tableRowQuest = (TableRow) rootView;

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new ReturnItemBinding((TableRow) rootView, ivReason, name, tableRowQuest, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
