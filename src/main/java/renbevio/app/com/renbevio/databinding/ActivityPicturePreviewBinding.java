/*
 * Wraps the activity_picture_preview layout in one object whose public final fields point at its
 * views, so callers reach each view without repeated lookups. Both inflate overloads build the
 * view tree from the layout and hand its root to bind. bind finds each required child by id in a
 * fixed order and stops with an exception at the first one that is absent. Only when every lookup
 * succeeds does bind pass all views to the private constructor. The root must be a
 * ConstraintLayout, and getRoot returns it, for example as an activity's content view.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.camera.EditablePhotoView;
import renbevio.app.com.renbevio.main.camera.MessageView;

/**
 * Instances come only from bind, because the constructor is private, so every field is set once
 * and is non-null once bind returns.
 */
public final class ActivityPicturePreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as the public container
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonClearCorners;

  @NonNull
  public final Button buttonDeleteSeries;

  @NonNull
  public final Button buttonFinishSeries;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonSaveCorners;

  /**
   * Not found by id: bind sets it to the root view itself, so container and getRoot() return one
   * object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView countPictureCorners;

  @NonNull
  public final TextView errorMessage;

  /**
   * findViewById's result is cast to the app's EditablePhotoView type on assignment, so a view of
   * another class under the image id makes bind throw a ClassCastException.
   */
  @NonNull
  public final EditablePhotoView image;

  @NonNull
  public final LinearLayout loadContainer;

  @NonNull
  public final MessageView nativeCaptureResolution;

  @NonNull
  public final ConstraintLayout panelContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field can be left
   * null.
   */
  private ActivityPicturePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button buttonCancel,
      @NonNull Button buttonClearCorners, @NonNull Button buttonDeleteSeries,
      @NonNull Button buttonFinishSeries, @NonNull Button buttonSave,
      @NonNull Button buttonSaveCorners, @NonNull ConstraintLayout container,
      @NonNull TextView countPictureCorners, @NonNull TextView errorMessage,
      @NonNull EditablePhotoView image, @NonNull LinearLayout loadContainer,
      @NonNull MessageView nativeCaptureResolution, @NonNull ConstraintLayout panelContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonCancel = buttonCancel;
    this.buttonClearCorners = buttonClearCorners;
    this.buttonDeleteSeries = buttonDeleteSeries;
    this.buttonFinishSeries = buttonFinishSeries;
    this.buttonSave = buttonSave;
    this.buttonSaveCorners = buttonSaveCorners;
    this.container = container;
    this.countPictureCorners = countPictureCorners;
    this.errorMessage = errorMessage;
    this.image = image;
    this.loadContainer = loadContainer;
    this.nativeCaptureResolution = nativeCaptureResolution;
    this.panelContainer = panelContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to turn the root's layout attributes into
    // layout parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, even when attachToParent is true, because inflating with
    // attach true would return the parent instead of the layout's root. The parent still supplies
    // layout parameters, and attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_picture_preview, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicturePreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored in id before its lookup, so when a lookup returns null the variable
      // already holds the id to report. Because the order is fixed, if both buttonCancel and
      // toolbar are missing, only buttonCancel is named.
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonClearCorners;
      Button buttonClearCorners = rootView.findViewById(id);
      if (buttonClearCorners == null) {
        break missingId;
      }

      id = R.id.buttonDeleteSeries;
      Button buttonDeleteSeries = rootView.findViewById(id);
      if (buttonDeleteSeries == null) {
        break missingId;
      }

      id = R.id.buttonFinishSeries;
      Button buttonFinishSeries = rootView.findViewById(id);
      if (buttonFinishSeries == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = rootView.findViewById(id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonSaveCorners;
      Button buttonSaveCorners = rootView.findViewById(id);
      if (buttonSaveCorners == null) {
        break missingId;
      }

      // The root is cast rather than searched for. If it is not a ConstraintLayout this throws a
      // ClassCastException, but only after the seven lookups above have passed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.countPictureCorners;
      TextView countPictureCorners = rootView.findViewById(id);
      if (countPictureCorners == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.image;
      EditablePhotoView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.load_container;
      LinearLayout loadContainer = rootView.findViewById(id);
      if (loadContainer == null) {
        break missingId;
      }

      id = R.id.nativeCaptureResolution;
      MessageView nativeCaptureResolution = rootView.findViewById(id);
      if (nativeCaptureResolution == null) {
        break missingId;
      }

      id = R.id.panelContainer;
      ConstraintLayout panelContainer = rootView.findViewById(id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view; the root is passed twice, once as
      // rootView and once as container.
      return new ActivityPicturePreviewBinding((ConstraintLayout) rootView, appBar, buttonCancel,
          buttonClearCorners, buttonDeleteSeries, buttonFinishSeries, buttonSave,
          buttonSaveCorners, container, countPictureCorners, errorMessage, image, loadContainer,
          nativeCaptureResolution, panelContainer, toolbar);
    }
    // Turns the numeric id into its resource name so the message names the view, e.g.
    // "renbevio.app.com.renbevio:id/buttonSave".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding: any missing view ends in this exception, which
    // bind does not catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
