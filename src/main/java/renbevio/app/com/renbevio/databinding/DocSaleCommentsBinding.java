/*
 * Binds the doc_sale_comments layout, a LinearLayout root with an EditText and two TextViews.
 * inflate builds that tree and passes its root to bind. bind takes the root as OOSComments, then
 * looks up comment, tvCurLength and tvError in that order. It throws NullPointerException with the
 * name of the first missing ID.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DocSaleCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under a layout-specific name.
   */
  @NonNull
  public final LinearLayout OOSComments;

  @NonNull
  public final EditText comment;

  @NonNull
  public final TextView tvCurLength;

  @NonNull
  public final TextView tvError;

  private DocSaleCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout OOSComments, @NonNull EditText comment,
      @NonNull TextView tvCurLength, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.OOSComments = OOSComments;
    this.comment = comment;
    this.tvCurLength = tvCurLength;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocSaleCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocSaleCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doc_sale_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocSaleCommentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any child is checked.
      LinearLayout OOSComments = (LinearLayout) rootView;

      id = R.id.comment;
      EditText comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.tvCurLength;
      TextView tvCurLength = rootView.findViewById(id);
      if (tvCurLength == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      return new DocSaleCommentsBinding((LinearLayout) rootView, OOSComments, comment,
          tvCurLength, tvError);
    }
    // Every path to this line sets id just before the failed lookup, so the name always comes from
    // an R.id entry of this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
