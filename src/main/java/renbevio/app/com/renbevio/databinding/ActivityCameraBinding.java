/*
 * Binds the camera screen layout: a CoordinatorLayout root with a CameraView preview, an
 * OpenCVFrameView, a BorderImageView and assorted panels, buttons and info texts. inflate builds
 * the tree from R.layout.activity_camera and passes it to bind. bind looks up nineteen child views
 * by id in field order and fills the final fields with them and the root. The root itself is not
 * found by id but cast from the view passed in. It appears twice, as the private rootView returned
 * by getRoot and as the public root field. A missing id makes bind throw, naming the first view
 * that was absent.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview.CameraView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.ui.widgets.BorderImageView;
import renbevio.app.com.renbevio.main.ui.widgets.OpenCVFrameView;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomPanelContainer;

  /**
   * The live preview widget from the com.otaliastudios.cameraview library, bound like any other
   * view.
   */
  @NonNull
  public final CameraView camera;

  @NonNull
  public final ConstraintLayout cameraContainer;

  @NonNull
  public final TextView captureInfo;

  @NonNull
  public final ImageView capturePicture;

  @NonNull
  public final FrameLayout capturePictureDown;

  @NonNull
  public final FrameLayout capturePictureRight;

  @NonNull
  public final LinearLayout changeFilter;

  @NonNull
  public final NestedScrollView controls;

  @NonNull
  public final LinearLayout edit;

  /**
   * A project widget from main.ui.widgets; bind only needs it to be found at frame_open_cv and
   * castable to this type.
   */
  @NonNull
  public final OpenCVFrameView frameOpenCv;

  @NonNull
  public final ImageView icBuild24dp;

  /**
   * Also a main.ui.widgets type. A plain ImageView at image_example would fail the assignment cast
   * in bind.
   */
  @NonNull
  public final BorderImageView imageExample;

  /**
   * The same object as rootView, exposed publicly under the layout root's name rather than through
   * getRoot.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TextView seriesPhotoInfo;

  @NonNull
  public final ImageView seriesPhotoMode;

  @NonNull
  public final LinearLayout size;

  @NonNull
  public final LinearLayout toggleCamera;

  @NonNull
  public final ConstraintLayout topPanelContainer;

  /**
   * Private: every argument comes from bind's lookups, and the first and fifteenth arguments are
   * the same CoordinatorLayout.
   */
  private ActivityCameraBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomPanelContainer, @NonNull CameraView camera,
      @NonNull ConstraintLayout cameraContainer, @NonNull TextView captureInfo,
      @NonNull ImageView capturePicture, @NonNull FrameLayout capturePictureDown,
      @NonNull FrameLayout capturePictureRight, @NonNull LinearLayout changeFilter,
      @NonNull NestedScrollView controls, @NonNull LinearLayout edit,
      @NonNull OpenCVFrameView frameOpenCv, @NonNull ImageView icBuild24dp,
      @NonNull BorderImageView imageExample, @NonNull CoordinatorLayout root,
      @NonNull TextView seriesPhotoInfo, @NonNull ImageView seriesPhotoMode,
      @NonNull LinearLayout size, @NonNull LinearLayout toggleCamera,
      @NonNull ConstraintLayout topPanelContainer) {
    this.rootView = rootView;
    this.bottomPanelContainer = bottomPanelContainer;
    this.camera = camera;
    this.cameraContainer = cameraContainer;
    this.captureInfo = captureInfo;
    this.capturePicture = capturePicture;
    this.capturePictureDown = capturePictureDown;
    this.capturePictureRight = capturePictureRight;
    this.changeFilter = changeFilter;
    this.controls = controls;
    this.edit = edit;
    this.frameOpenCv = frameOpenCv;
    this.icBuild24dp = icBuild24dp;
    this.imageExample = imageExample;
    this.root = root;
    this.seriesPhotoInfo = seriesPhotoInfo;
    this.seriesPhotoMode = seriesPhotoMode;
    this.size = size;
    this.toggleCamera = toggleCamera;
    this.topPanelContainer = topPanelContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout bind was given, the object also held in root.
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root keeps no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and only when asked,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // id tracks the last looked-up id so the exception after a break can name it.
    int id;
    missingId: {
      // Order matters for error reporting: if both camera and size were absent, the message would
      // name camera, because it is checked before size.
      id = R.id.bottomPanelContainer;
      ConstraintLayout bottomPanelContainer = rootView.findViewById(id);
      if (bottomPanelContainer == null) {
        break missingId;
      }

      id = R.id.camera;
      // findViewById returns the view cast to CameraView by the assignment. A view of another
      // class under this id throws ClassCastException instead of breaking out.
      CameraView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_container;
      ConstraintLayout cameraContainer = rootView.findViewById(id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.captureInfo;
      TextView captureInfo = rootView.findViewById(id);
      if (captureInfo == null) {
        break missingId;
      }

      id = R.id.capturePicture;
      ImageView capturePicture = rootView.findViewById(id);
      if (capturePicture == null) {
        break missingId;
      }

      id = R.id.capturePictureDown;
      FrameLayout capturePictureDown = rootView.findViewById(id);
      if (capturePictureDown == null) {
        break missingId;
      }

      id = R.id.capturePictureRight;
      FrameLayout capturePictureRight = rootView.findViewById(id);
      if (capturePictureRight == null) {
        break missingId;
      }

      id = R.id.changeFilter;
      LinearLayout changeFilter = rootView.findViewById(id);
      if (changeFilter == null) {
        break missingId;
      }

      id = R.id.controls;
      NestedScrollView controls = rootView.findViewById(id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.edit;
      LinearLayout edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.frame_open_cv;
      OpenCVFrameView frameOpenCv = rootView.findViewById(id);
      if (frameOpenCv == null) {
        break missingId;
      }

      id = R.id.ic_build_24dp;
      ImageView icBuild24dp = rootView.findViewById(id);
      if (icBuild24dp == null) {
        break missingId;
      }

      id = R.id.image_example;
      BorderImageView imageExample = rootView.findViewById(id);
      if (imageExample == null) {
        break missingId;
      }

      // The root is taken from rootView itself, not by id, so id is left unchanged and no
      // missing-view check is needed. The cast fails if the root is not a CoordinatorLayout.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      // Lookups resume after the root with the remaining five ids.
      id = R.id.seriesPhotoInfo;
      TextView seriesPhotoInfo = rootView.findViewById(id);
      if (seriesPhotoInfo == null) {
        break missingId;
      }

      id = R.id.seriesPhotoMode;
      ImageView seriesPhotoMode = rootView.findViewById(id);
      if (seriesPhotoMode == null) {
        break missingId;
      }

      id = R.id.size;
      LinearLayout size = rootView.findViewById(id);
      if (size == null) {
        break missingId;
      }

      id = R.id.toggleCamera;
      LinearLayout toggleCamera = rootView.findViewById(id);
      if (toggleCamera == null) {
        break missingId;
      }

      id = R.id.topPanelContainer;
      ConstraintLayout topPanelContainer = rootView.findViewById(id);
      if (topPanelContainer == null) {
        break missingId;
      }

      // All nineteen children were found, so every @NonNull field gets a real view. rootView is
      // passed twice, as the cast root and as root.
      return new ActivityCameraBinding((CoordinatorLayout) rootView, bottomPanelContainer, camera,
          cameraContainer, captureInfo, capturePicture, capturePictureDown, capturePictureRight,
          changeFilter, controls, edit, frameOpenCv, icBuild24dp, imageExample, root,
          seriesPhotoInfo, seriesPhotoMode, size, toggleCamera, topPanelContainer);
    }
    // Reached only by break: the numeric id is resolved to its resource name and thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
