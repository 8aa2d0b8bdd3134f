package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityOrderDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentOrderDocBinding orderDocInclude;

  @NonNull
  public final Toolbar toolbar;

  private ActivityOrderDocBinding(@NonNull LinearLayout rootView, @NonNull ContentOrderDocBinding orderDocInclude, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.orderDocInclude = orderDocInclude;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDocBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.order_doc_include;
      View orderDocInclude = rootView.findViewById(id);
      if (orderDocInclude == null) {
        break missingId;
      }
      ContentOrderDocBinding binding_orderDocInclude = ContentOrderDocBinding.bind(orderDocInclude);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityOrderDocBinding((LinearLayout) rootView, binding_orderDocInclude, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
