/*
 * Binds the activity_load layout to typed fields: a ConstraintLayout root holding an app bar, four
 * buttons, progress and text views, an animation view and several containers. inflate creates the
 * layout and calls bind. bind looks up twenty of the twenty-one views by id in field order, and
 * takes the remaining one, mainContainer, to be the root itself. The binding is built only after
 * every lookup has succeeded, so all public fields are non-null. mainContainer and getRoot return
 * the same object.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import renbevio.app.com.renbevio.R;

public final class ActivityLoadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutSettings;

  @NonNull
  public final Button btnCancelLoad;

  @NonNull
  public final Button btnLoadDos;

  @NonNull
  public final Button btnStartDay;

  @NonNull
  public final Button btnWorkWithoutSync;

  /**
   * Found by id beneath the root, so it is a separate view from mainContainer even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout containerCountFiles;

  @NonNull
  public final FrameLayout contentMainFrame;

  /**
   * A Guideline only positions other views inside a ConstraintLayout, but it is still required for
   * bind to succeed.
   */
  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final LottieAnimationView imageLoadResult;

  /**
   * Holds the root itself, not a child, so it is always the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout reportContainer;

  @NonNull
  public final TextView textCountFiles;

  @NonNull
  public final TextView textLoadAddInfo;

  @NonNull
  public final TextView textLoadInfo;

  @NonNull
  public final TextView textPercentage;

  @NonNull
  public final TextView textSyncInfo;

  @NonNull
  public final TextView textViewInfoWork;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that only bind, after all its null checks, creates instances.
   */
  private ActivityLoadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayoutSettings, @NonNull Button btnCancelLoad,
      @NonNull Button btnLoadDos, @NonNull Button btnStartDay, @NonNull Button btnWorkWithoutSync,
      @NonNull ConstraintLayout container, @NonNull LinearLayout containerCountFiles,
      @NonNull FrameLayout contentMainFrame, @NonNull Guideline guidelineHorizontal,
      @NonNull LottieAnimationView imageLoadResult, @NonNull ConstraintLayout mainContainer,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout reportContainer,
      @NonNull TextView textCountFiles, @NonNull TextView textLoadAddInfo,
      @NonNull TextView textLoadInfo, @NonNull TextView textPercentage,
      @NonNull TextView textSyncInfo, @NonNull TextView textViewInfoWork,
      @NonNull TextView textViewUserName, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayoutSettings = appBarLayoutSettings;
    this.btnCancelLoad = btnCancelLoad;
    this.btnLoadDos = btnLoadDos;
    this.btnStartDay = btnStartDay;
    this.btnWorkWithoutSync = btnWorkWithoutSync;
    this.container = container;
    this.containerCountFiles = containerCountFiles;
    this.contentMainFrame = contentMainFrame;
    this.guidelineHorizontal = guidelineHorizontal;
    this.imageLoadResult = imageLoadResult;
    this.mainContainer = mainContainer;
    this.progressBar = progressBar;
    this.reportContainer = reportContainer;
    this.textCountFiles = textCountFiles;
    this.textLoadAddInfo = textLoadAddInfo;
    this.textLoadInfo = textLoadInfo;
    this.textPercentage = textPercentage;
    this.textSyncInfo = textSyncInfo;
    this.textViewInfoWork = textViewInfoWork;
    this.textViewUserName = textViewUserName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and handled below so that bind always receives the inflated root.
    // A non-null parent still lets the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.activity_load, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order, and the block is left at the first failure. If progressBar and
      // toolbar are both missing, only progressBar is reported.
      id = R.id.app_bar_layout_settings;
      AppBarLayout appBarLayoutSettings = rootView.findViewById(id);
      if (appBarLayoutSettings == null) {
        break missingId;
      }

      id = R.id.btn_cancel_load;
      Button btnCancelLoad = rootView.findViewById(id);
      if (btnCancelLoad == null) {
        break missingId;
      }

      id = R.id.btn_load_dos;
      Button btnLoadDos = rootView.findViewById(id);
      if (btnLoadDos == null) {
        break missingId;
      }

      id = R.id.btn_start_day;
      Button btnStartDay = rootView.findViewById(id);
      if (btnStartDay == null) {
        break missingId;
      }

      id = R.id.btn_work_without_sync;
      Button btnWorkWithoutSync = rootView.findViewById(id);
      if (btnWorkWithoutSync == null) {
        break missingId;
      }

      id = R.id.container;
      // findViewById's generic result is cast to ConstraintLayout on assignment, so a view of
      // another type under this id throws ClassCastException rather than taking the break.
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerCountFiles;
      LinearLayout containerCountFiles = rootView.findViewById(id);
      if (containerCountFiles == null) {
        break missingId;
      }

      id = R.id.content_main_frame;
      FrameLayout contentMainFrame = rootView.findViewById(id);
      if (contentMainFrame == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = rootView.findViewById(id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.image_load_result;
      LottieAnimationView imageLoadResult = rootView.findViewById(id);
      if (imageLoadResult == null) {
        break missingId;
      }

      // There is no lookup or null check here: mainContainer is the root view cast directly, so it
      // cannot be missing. Because this cast runs after ten lookups, a root of the wrong type
      // throws here only if those ten views were found; otherwise the missing-view exception comes
      // first.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.report_container;
      ConstraintLayout reportContainer = rootView.findViewById(id);
      if (reportContainer == null) {
        break missingId;
      }

      id = R.id.textCountFiles;
      TextView textCountFiles = rootView.findViewById(id);
      if (textCountFiles == null) {
        break missingId;
      }

      id = R.id.textLoadAddInfo;
      TextView textLoadAddInfo = rootView.findViewById(id);
      if (textLoadAddInfo == null) {
        break missingId;
      }

      id = R.id.textLoadInfo;
      TextView textLoadInfo = rootView.findViewById(id);
      if (textLoadInfo == null) {
        break missingId;
      }

      id = R.id.textPercentage;
      TextView textPercentage = rootView.findViewById(id);
      if (textPercentage == null) {
        break missingId;
      }

      id = R.id.textSyncInfo;
      TextView textSyncInfo = rootView.findViewById(id);
      if (textSyncInfo == null) {
        break missingId;
      }

      id = R.id.textViewInfoWork;
      TextView textViewInfoWork = rootView.findViewById(id);
      if (textViewInfoWork == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object as mainContainer.
      return new ActivityLoadBinding((ConstraintLayout) rootView, appBarLayoutSettings,
          btnCancelLoad, btnLoadDos, btnStartDay, btnWorkWithoutSync, container,
          containerCountFiles, contentMainFrame, guidelineHorizontal, imageLoadResult,
          mainContainer, progressBar, reportContainer, textCountFiles, textLoadAddInfo,
          textLoadInfo, textPercentage, textSyncInfo, textViewInfoWork, textViewUserName, toolbar);
    }
    // Reached only through a break. id still holds the id of the failed lookup, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
