/*
 * Binds the fragment_result_of_work layout, whose FrameLayout root is exposed both by getRoot and
 * as flContentWrapper. A progress bar, an inner RelativeLayout and a RecyclerView are found by id.
 * inflate defers to bind, which creates the object only when all three are present.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class FragmentResultOfWorkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout flContentWrapper;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlContentWrapper;

  @NonNull
  public final RecyclerView rvContent;

  private FragmentResultOfWorkBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContentWrapper, @NonNull ProgressBar pbProgress,
      @NonNull RelativeLayout rlContentWrapper, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.flContentWrapper = flContentWrapper;
    this.pbProgress = pbProgress;
    this.rlContentWrapper = rlContentWrapper;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultOfWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for the root's layout params and, only if attachToParent is true, as the
   * container it is added to; parent must then be non-null.
   */
  @NonNull
  public static FragmentResultOfWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_result_of_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultOfWorkBinding bind(@NonNull View rootView) {
    // The root view itself is the content wrapper.
    FrameLayout flContentWrapper = (FrameLayout) rootView;

    // Because flContentWrapper comes from the root without a lookup, it can never be the missing
    // view; only the three ids below can reach the exception.
    int id;
    missingId: {
      id = R.id.pbProgress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rlContentWrapper;
      RelativeLayout rlContentWrapper = rootView.findViewById(id);
      if (rlContentWrapper == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as flContentWrapper, and both casts
      // require the root to be a FrameLayout.
      return new FragmentResultOfWorkBinding((FrameLayout) rootView, flContentWrapper, pbProgress,
          rlContentWrapper, rvContent);
    }
    // The id left by the break is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
