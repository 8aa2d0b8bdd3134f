/*
 * Gives typed access to the info_panel_item_sold layout, whose LinearLayout root also serves as
 * itemInfoPanel, plus an ImageView, a RecyclerView and a TextView found by id. inflate creates the
 * tree and then calls bind. bind either returns an instance with every field set or throws naming
 * the first id missing.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class InfoPanelItemSoldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icArrowDown;

  /**
   * Same object as the root returned by getRoot; bind assigns it without an id lookup.
   */
  @NonNull
  public final LinearLayout itemInfoPanel;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView textItemName;

  private InfoPanelItemSoldBinding(@NonNull LinearLayout rootView, @NonNull ImageView icArrowDown,
      @NonNull LinearLayout itemInfoPanel, @NonNull RecyclerView rvContent,
      @NonNull TextView textItemName) {
    this.rootView = rootView;
    this.icArrowDown = icArrowDown;
    this.itemInfoPanel = itemInfoPanel;
    this.rvContent = rvContent;
    this.textItemName = textItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPanelItemSoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPanelItemSoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the LinearLayout root that bind casts; parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.info_panel_item_sold, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPanelItemSoldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A miss breaks out to the throw with id holding the failed lookup's id, so a layout lacking
    // only rvContent is reported as rvContent and textItemName is never looked up.
    missingId: {
      id = R.id.icArrowDown;
      ImageView icArrowDown = rootView.findViewById(id);
      if (icArrowDown == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break out; a root that is not a LinearLayout throws
      // ClassCastException at this cast instead.
      LinearLayout itemInfoPanel = (LinearLayout) rootView;

      id = R.id.rvContent;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.textItemName;
      TextView textItemName = rootView.findViewById(id);
      if (textItemName == null) {
        break missingId;
      }

      return new InfoPanelItemSoldBinding((LinearLayout) rootView, icArrowDown, itemInfoPanel,
          rvContent, textItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
