/*
 * Binds the activity_docs_prod_details layout: a RecyclerView and a Toolbar, both under a
 * CoordinatorLayout root. The inflate overloads create the layout and delegate to bind. bind
 * requires both views and throws, naming the first missing one, so a returned binding always holds
 * both.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityDocsProdDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final Toolbar toolbarDocDet;

  private ActivityDocsProdDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView orderList, @NonNull Toolbar toolbarDocDet) {
    this.rootView = rootView;
    this.orderList = orderList;
    this.toolbarDocDet = toolbarDocDet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocsProdDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocsProdDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_docs_prod_details, parent, false);
    // When attachToParent is true, parent must be non-null. The root is added after inflating, not
    // by the inflater, so that bind receives the inflated root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocsProdDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // order_list is checked before toolbar_doc_det, so when both are missing the message names
      // order_list.
      id = R.id.order_list;
      RecyclerView orderList = rootView.findViewById(id);
      if (orderList == null) {
        break missingId;
      }

      id = R.id.toolbar_doc_det;
      Toolbar toolbarDocDet = rootView.findViewById(id);
      if (toolbarDocDet == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout causes a ClassCastException here rather than the
      // missing-view exception.
      return new ActivityDocsProdDetailsBinding((CoordinatorLayout) rootView, orderList,
          toolbarDocDet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
