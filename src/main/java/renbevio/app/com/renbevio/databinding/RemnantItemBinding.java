/*
 * Binds a row layout whose root is a TableRow containing two TextViews, name and value. Besides
 * getRoot, the root is also exposed as tableRowQuest, so both refer to the same object. inflate
 * creates the row and passes it to bind. bind finds both TextViews by id and throws, naming the
 * first one absent, if either is missing.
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

public final class RemnantItemBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TableRow tableRowQuest;

  @NonNull
  public final TextView value;

  private RemnantItemBinding(@NonNull TableRow rootView, @NonNull TextView name,
      @NonNull TableRow tableRowQuest, @NonNull TextView value) {
    this.rootView = rootView;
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
  public static RemnantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemnantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the row's layout parameters; attaching is done separately so bind
    // receives the row itself.
    View root = inflater.inflate(R.layout.remnant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemnantItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as tableRowQuest, so this step cannot take the
      // missing-id path. A root that is not a TableRow throws ClassCastException here, before
      // value is looked up.
      TableRow tableRowQuest = (TableRow) rootView;

      // Looked up after name, so if both TextViews were absent the exception would name only name.
      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // rootView and tableRowQuest are passed the same object.
      return new RemnantItemBinding((TableRow) rootView, name, tableRowQuest, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
