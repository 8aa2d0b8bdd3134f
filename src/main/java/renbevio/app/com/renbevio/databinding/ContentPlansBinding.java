/*
 * Binds the single RecyclerView of the content_plans layout, whose root must be a RelativeLayout.
 * inflate builds the layout detached, optionally adds it to the given parent, and passes it to
 * bind. bind returns a binding only if list_chart is found and otherwise throws, naming that id.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentPlansBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listChart;

  private ContentPlansBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView listChart) {
    this.rootView = rootView;
    this.listChart = listChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. With attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.content_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPlansBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Because only one view is required, the block can exit only with id set to R.id.list_chart.
      id = R.id.list_chart;
      RecyclerView listChart = rootView.findViewById(id);
      if (listChart == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when
      // list_chart exists.
      return new ContentPlansBinding((RelativeLayout) rootView, listChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
