/*
 * Binds the fragment_chart_item_list layout, whose whole content is a single RecyclerView used as
 * both the root and the listChart field. bind makes no child lookups: it rejects a null view and
 * casts the view it is given.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class FragmentChartItemListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView listChart;

  private FragmentChartItemListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView listChart) {
    this.rootView = rootView;
    this.listChart = listChart;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; it must be non-null if attachToParent is
   * true, since addView is then called on it.
   */
  @NonNull
  public static FragmentChartItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chart_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChartItemListBinding bind(@NonNull View rootView) {
    // No child lookup exists to fail first, so this check is the one place a null root is
    // reported, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // listChart and the root are one object; a root that is not a RecyclerView fails this cast.
    RecyclerView listChart = (RecyclerView) rootView;

    return new FragmentChartItemListBinding((RecyclerView) rootView, listChart);
  }
}
