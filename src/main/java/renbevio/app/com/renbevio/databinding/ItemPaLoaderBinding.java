/*
 * Binds the item_pa_loader layout, a RelativeLayout with an image and a progress bar, to typed
 * fields. bind treats the root as the container field, then finds photo_item_edit and progress,
 * throwing a NullPointerException with the resource name of the first one absent; inflate builds
 * the view tree and passes it to bind.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ItemPaLoaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView photoItemEdit;

  @NonNull
  public final ProgressBar progress;

  private ItemPaLoaderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull ImageView photoItemEdit, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.container = container;
    this.photoItemEdit = photoItemEdit;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_pa_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaLoaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // This cast runs before id is first written; a root that is not a RelativeLayout fails here
      // with ClassCastException, and no break can happen before a lookup has set id.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.photo_item_edit;
      ImageView photoItemEdit = rootView.findViewById(id);
      if (photoItemEdit == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast again here, so the constructor receives it both as rootView and as
      // container.
      return new ItemPaLoaderBinding((RelativeLayout) rootView, container, photoItemEdit, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
