/*
 * Gives typed access to a layout with a RelativeLayout root holding a RecyclerView, a check box, a
 * LinearLayout, two TextViews and a plain View. bind looks up all six by ID and throws a
 * NullPointerException with the resource name of the first one missing. The private constructor is
 * reached only after every lookup succeeds.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentAddPointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RecyclerView found by ID; this class sets neither its adapter nor its layout manager.
   */
  @NonNull
  public final RecyclerView allTtList;

  @NonNull
  public final CheckBox checkBoxAddAll;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textLabelFind;

  @NonNull
  public final TextView textPointsCount;

  /**
   * Typed as a plain View, so any widget class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View underline;

  /**
   * Private; the fields are final and assigned once here, so each binding keeps the views it was
   * built with.
   */
  private ContentAddPointBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView allTtList, @NonNull CheckBox checkBoxAddAll,
      @NonNull LinearLayout linearLayout, @NonNull TextView textLabelFind,
      @NonNull TextView textPointsCount, @NonNull View underline) {
    this.rootView = rootView;
    this.allTtList = allTtList;
    this.checkBoxAddAll = checkBoxAddAll;
    this.linearLayout = linearLayout;
    this.textLabelFind = textLabelFind;
    this.textPointsCount = textPointsCount;
    this.underline = underline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAddPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAddPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root as the return value; attaching happens below only when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.content_add_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAddPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is all_tt_list, checkBoxAddAll, linearLayout, textLabelFind, text_points_count,
    // underline; the first null result ends the block with id set to that constant.
    missingId: {
      id = R.id.all_tt_list;
      RecyclerView allTtList = rootView.findViewById(id);
      if (allTtList == null) {
        break missingId;
      }

      id = R.id.checkBoxAddAll;
      CheckBox checkBoxAddAll = rootView.findViewById(id);
      if (checkBoxAddAll == null) {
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

      id = R.id.text_points_count;
      TextView textPointsCount = rootView.findViewById(id);
      if (textPointsCount == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = rootView.findViewById(id);
      if (underline == null) {
        break missingId;
      }

      return new ContentAddPointBinding((RelativeLayout) rootView, allTtList, checkBoxAddAll,
          linearLayout, textLabelFind, textPointsCount, underline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
