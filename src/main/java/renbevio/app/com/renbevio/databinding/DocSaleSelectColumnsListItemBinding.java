/*
 * Binds the doc_sale_select_columns_list_item layout to final fields: a LinearLayout root with two
 * ImageButtons, a CheckBox, an EditText and three TextViews. inflate builds one such tree and
 * calls bind. bind resolves the seven children by ID in field order and throws
 * NullPointerException naming the first one missing. The parent parameter of inflate lets a caller
 * give the new item layout params from a container without attaching it.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DocSaleSelectColumnsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonColumnDown;

  @NonNull
  public final ImageButton buttonColumnUp;

  @NonNull
  public final CheckBox chkBoxColumnVisible;

  @NonNull
  public final EditText editColumnWidth;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textColumnDescription;

  @NonNull
  public final TextView textColumnName;

  private DocSaleSelectColumnsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonColumnDown, @NonNull ImageButton buttonColumnUp,
      @NonNull CheckBox chkBoxColumnVisible, @NonNull EditText editColumnWidth,
      @NonNull TextView text, @NonNull TextView textColumnDescription,
      @NonNull TextView textColumnName) {
    this.rootView = rootView;
    this.buttonColumnDown = buttonColumnDown;
    this.buttonColumnUp = buttonColumnUp;
    this.chkBoxColumnVisible = chkBoxColumnVisible;
    this.editColumnWidth = editColumnWidth;
    this.text = text;
    this.textColumnDescription = textColumnDescription;
    this.textColumnName = textColumnName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocSaleSelectColumnsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocSaleSelectColumnsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, which the one-argument inflate passes, root stays detached. With
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.doc_sale_select_columns_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocSaleSelectColumnsListItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup searches the whole subtree under rootView, so a matching ID anywhere below the
    // root satisfies it.
    missingId: {
      id = R.id.buttonColumnDown;
      ImageButton buttonColumnDown = rootView.findViewById(id);
      if (buttonColumnDown == null) {
        break missingId;
      }

      id = R.id.buttonColumnUp;
      ImageButton buttonColumnUp = rootView.findViewById(id);
      if (buttonColumnUp == null) {
        break missingId;
      }

      id = R.id.chkBoxColumnVisible;
      CheckBox chkBoxColumnVisible = rootView.findViewById(id);
      if (chkBoxColumnVisible == null) {
        break missingId;
      }

      id = R.id.editColumnWidth;
      EditText editColumnWidth = rootView.findViewById(id);
      if (editColumnWidth == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textColumnDescription;
      TextView textColumnDescription = rootView.findViewById(id);
      if (textColumnDescription == null) {
        break missingId;
      }

      id = R.id.textColumnName;
      TextView textColumnName = rootView.findViewById(id);
      if (textColumnName == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all seven lookups. A root of another
      // type therefore throws ClassCastException rather than the missing-view error.
      return new DocSaleSelectColumnsListItemBinding((LinearLayout) rootView, buttonColumnDown,
          buttonColumnUp, chkBoxColumnVisible, editColumnWidth, text, textColumnDescription,
          textColumnName);
    }
    // Reached only through break. For example, if editColumnWidth is missing, the buttons and
    // checkbox have already been found, the three TextViews are never searched, and the message
    // names R.id.editColumnWidth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
