/*
 * Binds the content_my_photos layout, a RelativeLayout holding one GridView, to typed fields. The
 * inflate methods create the tree and delegate to bind, which finds the grid by id and stores it
 * alongside the root. bind also accepts a tree inflated elsewhere.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentMyPhotosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridPhotos;

  private ContentMyPhotosBinding(@NonNull RelativeLayout rootView, @NonNull GridView gridPhotos) {
    this.rootView = rootView;
    this.gridPhotos = gridPhotos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMyPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params, and attaching happens by hand afterwards. So
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_my_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMyPhotosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gridPhotos;
      GridView gridPhotos = rootView.findViewById(id);
      if (gridPhotos == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ContentMyPhotosBinding((RelativeLayout) rootView, gridPhotos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
