/*
 * Binds the fragment_task_list layout: a RelativeLayout root holding a LinearLayout, a
 * ProgressBar, a RecyclerView and a TextView, each checked by bind and kept as a final field.
 * inflate inflates the layout, optionally attaches it, and then calls bind, so every instance
 * holds four non-null views.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class FragmentTaskListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar progressWheelList;

  @NonNull
  public final RecyclerView tasksList;

  @NonNull
  public final TextView textPointsCount;

  private FragmentTaskListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressWheelList,
      @NonNull RecyclerView tasksList, @NonNull TextView textPointsCount) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.progressWheelList = progressWheelList;
    this.tasksList = tasksList;
    this.textPointsCount = textPointsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for the root's layout params; with attachToParent true it must be non-null,
   * because addView is called on it before bind.
   */
  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    // Lookups follow field order, so if both progress_wheelList and tasks_list are absent, only
    // progress_wheelList is reported.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.progress_wheelList;
      ProgressBar progressWheelList = rootView.findViewById(id);
      if (progressWheelList == null) {
        break missingId;
      }

      id = R.id.tasks_list;
      RecyclerView tasksList = rootView.findViewById(id);
      if (tasksList == null) {
        break missingId;
      }

      id = R.id.text_points_count;
      TextView textPointsCount = rootView.findViewById(id);
      if (textPointsCount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new FragmentTaskListBinding((RelativeLayout) rootView, linearLayout, progressWheelList,
          tasksList, textPointsCount);
    }
    // id holds the first missing view's id, which getResourceName turns into the readable name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
