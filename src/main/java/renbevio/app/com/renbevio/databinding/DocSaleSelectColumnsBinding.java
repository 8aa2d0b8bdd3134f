/*
 * Binds the doc_sale_select_columns layout, a LinearLayout root with a CheckBox, a ListView and an
 * EditText, to final fields. bind checks chkBoxColumnResizeEnable and columnList by ID, exposes
 * the root as docSaleSelectColumns, then checks setColumnsSize. inflate only builds the tree and
 * calls bind.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DocSaleSelectColumnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkBoxColumnResizeEnable;

  @NonNull
  public final ListView columnList;

  @NonNull
  public final LinearLayout docSaleSelectColumns;

  @NonNull
  public final EditText setColumnsSize;

  private DocSaleSelectColumnsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkBoxColumnResizeEnable, @NonNull ListView columnList,
      @NonNull LinearLayout docSaleSelectColumns, @NonNull EditText setColumnsSize) {
    this.rootView = rootView;
    this.chkBoxColumnResizeEnable = chkBoxColumnResizeEnable;
    this.columnList = columnList;
    this.docSaleSelectColumns = docSaleSelectColumns;
    this.setColumnsSize = setColumnsSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocSaleSelectColumnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocSaleSelectColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. The view is added by hand so bind gets the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.doc_sale_select_columns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocSaleSelectColumnsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chkBoxColumnResizeEnable;
      CheckBox chkBoxColumnResizeEnable = rootView.findViewById(id);
      if (chkBoxColumnResizeEnable == null) {
        break missingId;
      }

      id = R.id.columnList;
      ListView columnList = rootView.findViewById(id);
      if (columnList == null) {
        break missingId;
      }

      // Taken from the root between two lookups. If the root is not a LinearLayout, this throws
      // ClassCastException after the first two children were already found.
      LinearLayout docSaleSelectColumns = (LinearLayout) rootView;

      id = R.id.setColumnsSize;
      EditText setColumnsSize = rootView.findViewById(id);
      if (setColumnsSize == null) {
        break missingId;
      }

      return new DocSaleSelectColumnsBinding((LinearLayout) rootView, chkBoxColumnResizeEnable,
          columnList, docSaleSelectColumns, setColumnsSize);
    }
    // If setColumnsSize alone is absent, the two earlier lookups succeed and the message names
    // R.id.setColumnsSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
