/*
 * Binds the fragment_oosinfo layout, whose FrameLayout root holds a single RecyclerView that is
 * checked by bind and kept as a final field. Both inflate overloads end in bind, so every instance
 * holds a non-null list view.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class FragmentOosinfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView oosRecyclerView;

  private FragmentOosinfoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView oosRecyclerView) {
    this.rootView = rootView;
    this.oosRecyclerView = oosRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOosinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it before
   * bind runs.
   */
  @NonNull
  public static FragmentOosinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_oosinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOosinfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    // With only one lookup, a break here always means oos_recycler_view was not found.
    missingId: {
      id = R.id.oos_recycler_view;
      RecyclerView oosRecyclerView = rootView.findViewById(id);
      if (oosRecyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new FragmentOosinfoBinding((FrameLayout) rootView, oosRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
