/*
 * Binds the fragment_invoices layout, a LinearLayout root that contains one DataGrid view from the
 * app's controls package, exposed as dataGridDocList. Both inflate methods hand off to bind, which
 * finds the grid once and throws when it is absent.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.controlls.DataGrid;

public final class FragmentInvoicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DataGrid dataGridDocList;

  private FragmentInvoicesBinding(@NonNull LinearLayout rootView,
      @NonNull DataGrid dataGridDocList) {
    this.rootView = rootView;
    this.dataGridDocList = dataGridDocList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching, when requested, happens through
    // addView below.
    View root = inflater.inflate(R.layout.fragment_invoices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoicesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.dataGridDocList;
      // The result is assigned as a DataGrid, so a view of another type under dataGridDocList
      // throws ClassCastException.
      DataGrid dataGridDocList = rootView.findViewById(id);
      if (dataGridDocList == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast.
      return new FragmentInvoicesBinding((LinearLayout) rootView, dataGridDocList);
    }
    // The only break is for dataGridDocList, so that name is always the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
