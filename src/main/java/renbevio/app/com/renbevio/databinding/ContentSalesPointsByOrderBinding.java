/*
 * Binds the content_sales_points_by_order layout. It uses the same all_tt_list, linearLayout and
 * text_points_count ids as ContentSalesPointsBinding, but has no calendar. inflate builds the
 * RelativeLayout tree and bind fetches the three children in order. Construction proceeds only
 * when none is missing.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentSalesPointsByOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView allTtList;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textPointsCount;

  private ContentSalesPointsByOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView allTtList, @NonNull LinearLayout linearLayout,
      @NonNull TextView textPointsCount) {
    this.rootView = rootView;
    this.allTtList = allTtList;
    this.linearLayout = linearLayout;
    this.textPointsCount = textPointsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSalesPointsByOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSalesPointsByOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root. A caller passing true must also
    // pass a non-null parent.
    View root = inflater.inflate(R.layout.content_sales_points_by_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSalesPointsByOrderBinding bind(@NonNull View rootView) {
    // The id of the first view not found is reported in the exception below.
    int id;
    // The first null lookup leaves the block with id set to that view's id. Later ids are skipped,
    // so at most one missing id is ever reported.
    missingId: {
      id = R.id.all_tt_list;
      RecyclerView allTtList = rootView.findViewById(id);
      if (allTtList == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.text_points_count;
      TextView textPointsCount = rootView.findViewById(id);
      if (textPointsCount == null) {
        break missingId;
      }

      // All three lookups succeeded. The cast requires a RelativeLayout root and throws
      // ClassCastException otherwise.
      return new ContentSalesPointsByOrderBinding((RelativeLayout) rootView, allTtList, linearLayout,
          textPointsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
