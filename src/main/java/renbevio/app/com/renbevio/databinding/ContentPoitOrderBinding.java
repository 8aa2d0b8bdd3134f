/*
 * Binds the six views of the content_poit_order layout: a RecyclerView, a sort ImageView, a
 * LinearLayout and three TextViews, all under a RelativeLayout root. inflate builds the layout
 * without attaching it, optionally adds it to a parent, and then calls bind. bind looks up the ids
 * in a fixed order and throws, naming the first absent one. A binding is returned only once all
 * six are present.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentPoitOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView allTtList;

  @NonNull
  public final ImageView imageViewSort;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textLabelFind;

  @NonNull
  public final TextView textLabelFind2;

  @NonNull
  public final TextView textPointsCount;

  /**
   * The constructor is private, so every binding comes through bind, which has already checked
   * each argument against null.
   */
  private ContentPoitOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView allTtList, @NonNull ImageView imageViewSort,
      @NonNull LinearLayout linearLayout, @NonNull TextView textLabelFind,
      @NonNull TextView textLabelFind2, @NonNull TextView textPointsCount) {
    this.rootView = rootView;
    this.allTtList = allTtList;
    this.imageViewSort = imageViewSort;
    this.linearLayout = linearLayout;
    this.textLabelFind = textLabelFind;
    this.textLabelFind2 = textLabelFind2;
    this.textPointsCount = textPointsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPoitOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false: the view is left detached, and its root layout_*
    // attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPoitOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root. The parent, if any,
    // supplies only layout parameters.
    View root = inflater.inflate(R.layout.content_poit_order, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPoitOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is set before its lookup, so a null result leaves id pointing at that view.
      // Example: if text_points_count alone is absent, the first five lookups pass and the block
      // exits with id equal to R.id.text_points_count.
      id = R.id.all_tt_list;
      RecyclerView allTtList = rootView.findViewById(id);
      if (allTtList == null) {
        break missingId;
      }

      id = R.id.imageViewSort;
      ImageView imageViewSort = rootView.findViewById(id);
      if (imageViewSort == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textLabelFind;
      TextView textLabelFind = rootView.findViewById(id);
      if (textLabelFind == null) {
        break missingId;
      }

      id = R.id.textLabelFind2;
      TextView textLabelFind2 = rootView.findViewById(id);
      if (textLabelFind2 == null) {
        break missingId;
      }

      id = R.id.text_points_count;
      TextView textPointsCount = rootView.findViewById(id);
      if (textPointsCount == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must also be a RelativeLayout for the
      // cast to pass.
      return new ContentPoitOrderBinding((RelativeLayout) rootView, allTtList, imageViewSort,
          linearLayout, textLabelFind, textLabelFind2, textPointsCount);
    }
    // The thrown message carries the full resource name of the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
