/*
 * Binds share_row, a LinearLayout root that holds a RecyclerView, a checkbox and a button. inflate
 * expands the layout and passes the root to bind. bind resolves the three views by id in that
 * order and throws NullPointerException naming the first one it cannot find.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ShareRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is kept; bind sets neither an adapter nor a layout manager, so the caller
   * must do both.
   */
  @NonNull
  public final RecyclerView photoListView;

  @NonNull
  public final CheckBox qCheck;

  @NonNull
  public final Button qhButton;

  private ShareRowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView photoListView, @NonNull CheckBox qCheck, @NonNull Button qhButton) {
    this.rootView = rootView;
    this.photoListView = photoListView;
    this.qCheck = qCheck;
    this.qhButton = qhButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; the caller adds getRoot to a container later.
   */
  @NonNull
  public static ShareRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached and added with addView only when requested, so it is
   * never added twice; attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static ShareRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is photo_listView, q_check, qh_button; if both q_check and qh_button are absent, only
    // q_check is named in the message.
    missingId: {
      id = R.id.photo_listView;
      RecyclerView photoListView = rootView.findViewById(id);
      if (photoListView == null) {
        break missingId;
      }

      id = R.id.q_check;
      CheckBox qCheck = rootView.findViewById(id);
      if (qCheck == null) {
        break missingId;
      }

      id = R.id.qh_button;
      Button qhButton = rootView.findViewById(id);
      if (qhButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast then throws ClassCastException
      // if the root is not a LinearLayout.
      return new ShareRowBinding((LinearLayout) rootView, photoListView, qCheck, qhButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
