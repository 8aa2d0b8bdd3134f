/*
 * Binds the gent_pager_item layout, a ScrollView root holding an ImageView and a TextView, to
 * typed fields. inflate creates the tree and hands its root to bind, which returns a populated
 * instance or throws naming the first id it could not find.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class GentPagerItemBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewGent;

  private GentPagerItemBinding(@NonNull ScrollView rootView, @NonNull ImageView imageView,
      @NonNull TextView textViewGent) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewGent = textViewGent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GentPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GentPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the ScrollView root itself comes back, which is what bind expects; parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.gent_pager_item, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GentPagerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run imageView then textViewGent; a miss breaks out with id set to that view's id,
    // and the throw below names it.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewGent;
      TextView textViewGent = rootView.findViewById(id);
      if (textViewGent == null) {
        break missingId;
      }

      // The root is cast last, so a non-ScrollView root raises ClassCastException only after both
      // children are found.
      return new GentPagerItemBinding((ScrollView) rootView, imageView, textViewGent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
