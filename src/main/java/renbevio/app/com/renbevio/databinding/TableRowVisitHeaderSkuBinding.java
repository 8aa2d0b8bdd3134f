/*
 * Holds the table_row_visit_header_sku layout, a TableRow root with no child fields. inflate
 * parses the layout without attaching, adds it to the parent only when attachToParent is true, and
 * bind wraps the row after a null check.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class TableRowVisitHeaderSkuBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  private TableRowVisitHeaderSkuBinding(@NonNull TableRow rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TableRowVisitHeaderSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableRowVisitHeaderSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters; attachment happens below and fails with
    // NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.table_row_visit_header_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableRowVisitHeaderSkuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any TableRow is accepted as is; another root type throws ClassCastException.
    return new TableRowVisitHeaderSkuBinding((TableRow) rootView);
  }
}
