/*
 * Binds the content_sales_points layout under a RelativeLayout root. Its four children are a
 * RecyclerView, a MaterialCalendarView from the prolificinteractive calendar library, a
 * LinearLayout and a TextView. inflate creates the tree and bind resolves each id. A binding is
 * returned only when all four are found; otherwise an exception reports the first missing id.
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

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import renbevio.app.com.renbevio.R;

public final class ContentSalesPointsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView allTtList;

  /**
   * Declared with the calendar library's own type, so the view under calendarView must be a
   * MaterialCalendarView or subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textPointsCount;

  private ContentSalesPointsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView allTtList, @NonNull MaterialCalendarView calendarView,
      @NonNull LinearLayout linearLayout, @NonNull TextView textPointsCount) {
    this.rootView = rootView;
    this.allTtList = allTtList;
    this.calendarView = calendarView;
    this.linearLayout = linearLayout;
    this.textPointsCount = textPointsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSalesPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSalesPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached; a true attachToParent then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.content_sales_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSalesPointsBinding bind(@NonNull View rootView) {
    // The id of the first view not found is reported in the exception below.
    int id;
    // Lookup order decides which id is reported. With both calendarView and text_points_count
    // missing, the message names calendarView, because the search stops there.
    missingId: {
      id = R.id.all_tt_list;
      RecyclerView allTtList = rootView.findViewById(id);
      if (allTtList == null) {
        break missingId;
      }

      id = R.id.calendarView;
      MaterialCalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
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

      // Reached only with all four views in hand; a root that is not a RelativeLayout fails this
      // cast.
      return new ContentSalesPointsBinding((RelativeLayout) rootView, allTtList, calendarView,
          linearLayout, textPointsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
