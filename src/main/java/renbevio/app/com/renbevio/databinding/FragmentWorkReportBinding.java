/*
 * Binds the views of the fragment_work_report layout to typed fields so callers reach them without
 * repeated lookups. Callers get an instance from inflate, which builds the layout and hands its
 * root to bind, or from bind directly on a view tree that already exists. bind looks up each
 * required id under the root in a fixed order. It either returns an instance with every field set
 * or throws naming the first id it could not find. The root must be a ConstraintLayout, and
 * container holds that same root object.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import renbevio.app.com.renbevio.R;

/**
 * Only bind calls the private constructor, and only after every lookup has succeeded, so each
 * public field is non-null once an instance exists; the fields are final and keep pointing at the
 * same views.
 */
public final class FragmentWorkReportBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStartWorkDay;

  /**
   * Not found by id: bind assigns the root view itself here, so container and getRoot() are one
   * object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView dataSendText;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineHorizontalCenter;

  @NonNull
  public final Guideline guidelineVerticalCap;

  @NonNull
  public final LottieAnimationView imageLoadResult;

  @NonNull
  public final FrameLayout imageLoadResultContainer;

  @NonNull
  public final ImageView info;

  @NonNull
  public final TextView lastDateSend;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView reportList;

  @NonNull
  public final ConstraintLayout reportListCap;

  @NonNull
  public final TextView showHistory;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topDiviner;

  @NonNull
  public final TextView weekPlaneText;

  private FragmentWorkReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnStartWorkDay, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView dataSendText,
      @NonNull Guideline guidelineHorizontal, @NonNull Guideline guidelineHorizontalCenter,
      @NonNull Guideline guidelineVerticalCap, @NonNull LottieAnimationView imageLoadResult,
      @NonNull FrameLayout imageLoadResultContainer, @NonNull ImageView info,
      @NonNull TextView lastDateSend, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView reportList, @NonNull ConstraintLayout reportListCap,
      @NonNull TextView showHistory, @NonNull View topDiviner, @NonNull TextView weekPlaneText) {
    this.rootView = rootView;
    this.btnStartWorkDay = btnStartWorkDay;
    this.container = container;
    this.contentContainer = contentContainer;
    this.dataSendText = dataSendText;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineHorizontalCenter = guidelineHorizontalCenter;
    this.guidelineVerticalCap = guidelineVerticalCap;
    this.imageLoadResult = imageLoadResult;
    this.imageLoadResultContainer = imageLoadResultContainer;
    this.info = info;
    this.lastDateSend = lastDateSend;
    this.progressBar = progressBar;
    this.reportList = reportList;
    this.reportListCap = reportListCap;
    this.showHistory = showHistory;
    this.topDiviner = topDiviner;
    this.weekPlaneText = weekPlaneText;
  }

  /**
   * Returns the narrower ConstraintLayout type, which an override of ViewBinding.getRoot may do,
   * so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentWorkReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentWorkReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than parent, which
    // is what bind needs; parent is still passed so the root's layout params suit it, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_work_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout holding the required ids; a root of another
   * type fails the cast with ClassCastException once the first lookup has passed.
   */
  @NonNull
  public static FragmentWorkReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this block, skipping the return, so control reaches the
    // throw below with id still set to the id just tried. For example, if btn_start_work_day is
    // found but content_container is not, the message names content_container and the later ids
    // are never checked.
    missingId: {
      id = R.id.btn_start_work_day;
      Button btnStartWorkDay = rootView.findViewById(id);
      if (btnStartWorkDay == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break out; it fails only if the cast does.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.content_container;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.data_send_text;
      TextView dataSendText = rootView.findViewById(id);
      if (dataSendText == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = rootView.findViewById(id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal_center;
      Guideline guidelineHorizontalCenter = rootView.findViewById(id);
      if (guidelineHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_cap;
      Guideline guidelineVerticalCap = rootView.findViewById(id);
      if (guidelineVerticalCap == null) {
        break missingId;
      }

      id = R.id.image_load_result;
      LottieAnimationView imageLoadResult = rootView.findViewById(id);
      if (imageLoadResult == null) {
        break missingId;
      }

      id = R.id.image_load_result_container;
      FrameLayout imageLoadResultContainer = rootView.findViewById(id);
      if (imageLoadResultContainer == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.last_date_send;
      TextView lastDateSend = rootView.findViewById(id);
      if (lastDateSend == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.report_list;
      RecyclerView reportList = rootView.findViewById(id);
      if (reportList == null) {
        break missingId;
      }

      id = R.id.report_list_cap;
      ConstraintLayout reportListCap = rootView.findViewById(id);
      if (reportListCap == null) {
        break missingId;
      }

      id = R.id.show_history;
      TextView showHistory = rootView.findViewById(id);
      if (showHistory == null) {
        break missingId;
      }

      id = R.id.top_diviner;
      View topDiviner = rootView.findViewById(id);
      if (topDiviner == null) {
        break missingId;
      }

      id = R.id.week_plane_text;
      TextView weekPlaneText = rootView.findViewById(id);
      if (weekPlaneText == null) {
        break missingId;
      }

      return new FragmentWorkReportBinding((ConstraintLayout) rootView, btnStartWorkDay, container,
          contentContainer, dataSendText, guidelineHorizontal, guidelineHorizontalCenter,
          guidelineVerticalCap, imageLoadResult, imageLoadResultContainer, info, lastDateSend,
          progressBar, reportList, reportListCap, showHistory, topDiviner, weekPlaneText);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
