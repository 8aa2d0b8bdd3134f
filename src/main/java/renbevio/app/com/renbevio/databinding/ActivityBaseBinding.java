/*
 * Binds the activity_base layout: a ConstraintLayout root holding containerUrgent, the
 * laytexUrgent ConstraintLayout with its four TextViews, and the questIndicatorPhotoLine view.
 * inflate builds the tree and passes it to bind. bind resolves all seven children by id in a fixed
 * order and stores them, with the root, in final fields. A binding is only returned when every
 * lookup succeeds, so callers can use any field without a null check.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerUrgent;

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

  /**
   * Typed as plain View, so bind accepts any widget class under quest_indicatorPhotoLine as long
   * as the id exists.
   */
  @NonNull
  public final View questIndicatorPhotoLine;

  /**
   * Private, so bind is the only way to build a binding and the lookups always run first.
   */
  private ActivityBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerUrgent, @NonNull ConstraintLayout laytexUrgent,
      @NonNull TextView laytexUrgentButton, @NonNull TextView laytexUrgentTex,
      @NonNull TextView laytexUrgentTimeNameTex, @NonNull TextView laytexUrgentTimeTex,
      @NonNull View questIndicatorPhotoLine) {
    this.rootView = rootView;
    this.containerUrgent = containerUrgent;
    this.laytexUrgent = laytexUrgent;
    this.laytexUrgentButton = laytexUrgentButton;
    this.laytexUrgentTex = laytexUrgentTex;
    this.laytexUrgentTimeNameTex = laytexUrgentTimeNameTex;
    this.laytexUrgentTimeTex = laytexUrgentTimeTex;
    this.questIndicatorPhotoLine = questIndicatorPhotoLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout instance that bind received, the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout params come from that
    // parent. The addView below then attaches it only on request, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so when the labeled block is left by break it still holds
    // the id that failed.
    int id;
    missingId: {
      // Lookups run in field order, so the first absent id wins. For example, if both
      // laytexUrgentTex and laytexUrgentTimeTex are absent, the message names laytexUrgentTex
      // because it is checked first.
      id = R.id.container_urgent;
      FrameLayout containerUrgent = rootView.findViewById(id);
      if (containerUrgent == null) {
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

      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth, for example inside laytexUrgent.
      id = R.id.quest_indicatorPhotoLine;
      View questIndicatorPhotoLine = rootView.findViewById(id);
      if (questIndicatorPhotoLine == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's ConstraintLayout root; a different root type
      // throws ClassCastException.
      return new ActivityBaseBinding((ConstraintLayout) rootView, containerUrgent, laytexUrgent,
          laytexUrgentButton, laytexUrgentTex, laytexUrgentTimeNameTex, laytexUrgentTimeTex,
          questIndicatorPhotoLine);
    }
    // Reached only through a break. The id is turned into its resource name and thrown as a
    // NullPointerException, so a null field is never handed out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
