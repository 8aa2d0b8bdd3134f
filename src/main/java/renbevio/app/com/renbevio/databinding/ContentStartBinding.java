/*
 * Creates a typed holder of direct references to the views of the content_start layout, so that
 * callers can use them without repeated ID lookups. Either inflate method builds the view tree
 * from R.layout.content_start, optionally adds it to a parent, and then hands the root to bind.
 * bind looks up each required view by ID in a fixed order and stops at the first one that is
 * absent. The private constructor then stores every reference once, so a returned binding never
 * holds a null field.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentStartBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot, which callers add to or set as their screen
   * content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerBody;

  /**
   * Not a separate child: bind stores the root view itself here, so this field and getRoot refer
   * to the same object.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView renbevioTextHeaderVisit2;

  @NonNull
  public final ConstraintLayout laytexUrgent;

  @NonNull
  public final TextView laytexUrgentButton;

  @NonNull
  public final TextView laytexUrgentTex;

  @NonNull
  public final TextView laytexUrgentTimeNameTex;

  @NonNull
  public final TextView laytexUrgentTimeTex;

  @NonNull
  public final LinearLayout laytextClock;

  @NonNull
  public final View questIndicatorPhotoLine;

  @NonNull
  public final TextView textClock;

  private ContentStartBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout containerBody,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView renbevioTextHeaderVisit2,
      @NonNull ConstraintLayout laytexUrgent, @NonNull TextView laytexUrgentButton,
      @NonNull TextView laytexUrgentTex, @NonNull TextView laytexUrgentTimeNameTex,
      @NonNull TextView laytexUrgentTimeTex, @NonNull LinearLayout laytextClock,
      @NonNull View questIndicatorPhotoLine, @NonNull TextView textClock) {
    this.rootView = rootView;
    this.containerBody = containerBody;
    this.contentContainer = contentContainer;
    this.renbevioTextHeaderVisit2 = renbevioTextHeaderVisit2;
    this.laytexUrgent = laytexUrgent;
    this.laytexUrgentButton = laytexUrgentButton;
    this.laytexUrgentTex = laytexUrgentTex;
    this.laytexUrgentTimeNameTex = laytexUrgentTimeNameTex;
    this.laytexUrgentTimeTex = laytexUrgentTimeTex;
    this.laytextClock = laytextClock;
    this.questIndicatorPhotoLine = questIndicatorPhotoLine;
    this.textClock = textClock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach set it would return the
    // parent instead of the layout's root. Attaching is then done by hand, so bind always receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.content_start, parent, false);
    // The parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentStartBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, naming its ID.
    int id;
    // Each step records its ID in id before searching. This way, the message after the block names
    // the exact view that failed, and later views are not searched.
    missingId: {
      id = R.id.container_body;
      FrameLayout containerBody = rootView.findViewById(id);
      if (containerBody == null) {
        break missingId;
      }

      // No lookup is made here; the root is cast directly, so passing a root that is not a
      // ConstraintLayout ends in a ClassCastException rather than the missing-view message.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = R.id.renbevio_text_header_visit2;
      TextView renbevioTextHeaderVisit2 = rootView.findViewById(id);
      if (renbevioTextHeaderVisit2 == null) {
        break missingId;
      }

      id = R.id.laytexUrgent;
      ConstraintLayout laytexUrgent = rootView.findViewById(id);
      if (laytexUrgent == null) {
        break missingId;
      }

      id = R.id.laytexUrgentButton;
      TextView laytexUrgentButton = rootView.findViewById(id);
      if (laytexUrgentButton == null) {
        break missingId;
      }

      id = R.id.laytexUrgentTex;
      TextView laytexUrgentTex = rootView.findViewById(id);
      if (laytexUrgentTex == null) {
        break missingId;
      }

      id = R.id.laytexUrgentTimeNameTex;
      TextView laytexUrgentTimeNameTex = rootView.findViewById(id);
      if (laytexUrgentTimeNameTex == null) {
        break missingId;
      }

      id = R.id.laytexUrgentTimeTex;
      TextView laytexUrgentTimeTex = rootView.findViewById(id);
      if (laytexUrgentTimeTex == null) {
        break missingId;
      }

      id = R.id.laytextClock;
      LinearLayout laytextClock = rootView.findViewById(id);
      if (laytextClock == null) {
        break missingId;
      }

      id = R.id.quest_indicatorPhotoLine;
      View questIndicatorPhotoLine = rootView.findViewById(id);
      if (questIndicatorPhotoLine == null) {
        break missingId;
      }

      id = R.id.textClock;
      TextView textClock = rootView.findViewById(id);
      if (textClock == null) {
        break missingId;
      }

      // The root is cast once more for the private rootView field, and all eleven found views are
      // passed in the constructor's parameter order.
      return new ContentStartBinding((ConstraintLayout) rootView, containerBody, contentContainer,
          renbevioTextHeaderVisit2, laytexUrgent, laytexUrgentButton, laytexUrgentTex,
          laytexUrgentTimeNameTex, laytexUrgentTimeTex, laytextClock, questIndicatorPhotoLine,
          textClock);
    }
    // Reached only through a break. For example, if container_body is found but
    // renbevio_text_header_visit2 is not, id still holds the second ID, and its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
