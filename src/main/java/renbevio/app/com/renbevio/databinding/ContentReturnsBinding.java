/*
 * Binds the content_returns layout: a RecyclerView, a TableRow and a TextView under a LinearLayout
 * root. inflate builds the view tree and hands it to bind, which checks the three ids in order.
 * The constructor runs only if all are present, so callers can use every field without null
 * checks.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentReturnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TableRow tableRowQuest;

  @NonNull
  public final TextView tvPositionsLabel;

  private ContentReturnsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TableRow tableRowQuest,
      @NonNull TextView tvPositionsLabel) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tableRowQuest = tableRowQuest;
    this.tvPositionsLabel = tvPositionsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReturnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReturnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching, when asked for,
    // happens through addView on a parent that must not be null.
    View root = inflater.inflate(R.layout.content_returns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReturnsBinding bind(@NonNull View rootView) {
    // The id of the first view not found is reported in the exception below.
    int id;
    // A miss breaks to the throw below with id left at the failing value. If recyclerView is
    // absent, the other two ids are never searched.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tableRowQuest;
      TableRow tableRowQuest = rootView.findViewById(id);
      if (tableRowQuest == null) {
        break missingId;
      }

      id = R.id.tvPositionsLabel;
      TextView tvPositionsLabel = rootView.findViewById(id);
      if (tvPositionsLabel == null) {
        break missingId;
      }

      // Every lookup succeeded at this point. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ContentReturnsBinding((LinearLayout) rootView, recyclerView, tableRowQuest,
          tvPositionsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
