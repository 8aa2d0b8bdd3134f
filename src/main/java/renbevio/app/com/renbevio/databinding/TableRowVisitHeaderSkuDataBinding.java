/*
 * Binds table_row_visit_header_sku_data, a TableRow root with one required TextView under the id
 * textView7. inflate parses the layout and passes it to bind, which searches the row's subtree for
 * that id and throws a NullPointerException naming it when absent; otherwise the row and the
 * TextView are held together.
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

public final class TableRowVisitHeaderSkuDataBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView textView7;

  private TableRowVisitHeaderSkuDataBinding(@NonNull TableRow rootView,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TableRowVisitHeaderSkuDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableRowVisitHeaderSkuDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the row, not the parent; a true attachToParent then needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.table_row_visit_header_sku_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableRowVisitHeaderSkuDataBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.textView7;
      // The cast throws ClassCastException if the view under textView7 is not a TextView, before
      // the null check runs.
      TextView textView7 = (TextView) rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      // The root is cast only after the child was found, so a missing textView7 is reported ahead
      // of a wrong root type.
      return new TableRowVisitHeaderSkuDataBinding((TableRow) rootView, textView7);
    }
    // id still holds textView7 here, the only lookup, and getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
