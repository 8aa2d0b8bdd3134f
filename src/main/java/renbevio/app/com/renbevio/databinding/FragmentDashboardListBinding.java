/*
 * Binds the fragment_dashboard_list layout: a ScrollView root containing an AppCompatButton,
 * btn_sync, an ImageView and three TextViews. The inflate methods inflate the layout and hand the
 * root to bind. bind resolves the five children by id in a fixed order and returns an instance
 * only when each lookup succeeds. Otherwise it throws a NullPointerException that names the first
 * absent id.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class FragmentDashboardListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnSync;

  @NonNull
  public final ImageView imageViewSyncIco;

  @NonNull
  public final TextView textSyncInfo;

  @NonNull
  public final TextView textViewInfoWork;

  @NonNull
  public final TextView textViewUserName;

  private FragmentDashboardListBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnSync, @NonNull ImageView imageViewSyncIco,
      @NonNull TextView textSyncInfo, @NonNull TextView textViewInfoWork,
      @NonNull TextView textViewUserName) {
    this.rootView = rootView;
    this.btnSync = btnSync;
    this.imageViewSyncIco = imageViewSyncIco;
    this.textSyncInfo = textSyncInfo;
    this.textViewInfoWork = textViewInfoWork;
    this.textViewUserName = textViewUserName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached with parent used only for layout params, then calls parent.addView when
   * attachToParent is true, so parent must be non-null in that case.
   */
  @NonNull
  public static FragmentDashboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup; when a lookup returns null, the break leaves it
    // pointing at that missing view.
    missingId: {
      id = R.id.btn_sync;
      // The btn_sync view has to be an AppCompatButton or a subclass, or this cast throws
      // ClassCastException instead of the missing-view error.
      AppCompatButton btnSync = (AppCompatButton) rootView.findViewById(id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.imageViewSyncIco;
      ImageView imageViewSyncIco = (ImageView) rootView.findViewById(id);
      if (imageViewSyncIco == null) {
        break missingId;
      }

      id = R.id.textSyncInfo;
      TextView textSyncInfo = (TextView) rootView.findViewById(id);
      if (textSyncInfo == null) {
        break missingId;
      }

      id = R.id.textViewInfoWork;
      TextView textViewInfoWork = (TextView) rootView.findViewById(id);
      if (textViewInfoWork == null) {
        break missingId;
      }

      // textViewUserName is looked up last, so it is reported only when all the other four views
      // were found.
      id = R.id.textViewUserName;
      TextView textViewUserName = (TextView) rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      // The root must be a ScrollView; this cast runs after all five children are found.
      return new FragmentDashboardListBinding((ScrollView) rootView, btnSync, imageViewSyncIco,
          textSyncInfo, textViewInfoWork, textViewUserName);
    }
    // getResourceName resolves the failing id into its full resource name, which becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
