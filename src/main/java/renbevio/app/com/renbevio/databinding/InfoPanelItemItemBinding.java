/*
 * Binds the info_panel_item_item layout, a LinearLayout root with four TextViews, to typed fields.
 * inflate inflates the layout and forwards its root to bind. bind looks up tvDate, tvForm, tvOrder
 * and tvRemnant in that order and returns an instance only when all four exist; otherwise it
 * throws naming the first one missing.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class InfoPanelItemItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvForm;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvRemnant;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private InfoPanelItemItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvForm, @NonNull TextView tvOrder, @NonNull TextView tvRemnant) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvForm = tvForm;
    this.tvOrder = tvOrder;
    this.tvRemnant = tvRemnant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPanelItemItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPanelItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root comes back rather than parent; attaching, when asked,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.info_panel_item_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPanelItemItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Any null lookup jumps past the return to the throw; id then names the lookup that failed,
    // for example R.id.tvOrder when the first two views are present and the third is not.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvForm;
      TextView tvForm = rootView.findViewById(id);
      if (tvForm == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tvRemnant;
      TextView tvRemnant = rootView.findViewById(id);
      if (tvRemnant == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four child
      // lookups have passed.
      return new InfoPanelItemItemBinding((LinearLayout) rootView, tvDate, tvForm, tvOrder,
          tvRemnant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
