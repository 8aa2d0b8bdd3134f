/*
 * Holds typed references to the views of the dialog_get_last_remnants layout: a ProgressBar and
 * five TextViews under a LinearLayout root. inflate creates the views and defers to bind, which
 * requires all six and throws at the first absent one. The private constructor is therefore
 * reached only with every reference present.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DialogGetLastRemnantsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a reference is kept; the binding sets neither visibility nor progress, so every view
   * starts as the layout defines it.
   */
  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView textDialogTitle;

  @NonNull
  public final TextView tvButtonOk;

  @NonNull
  public final TextView tvButtonRetry;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvInternetDoNotExists;

  private DialogGetLastRemnantsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbProgress, @NonNull TextView textDialogTitle,
      @NonNull TextView tvButtonOk, @NonNull TextView tvButtonRetry, @NonNull TextView tvError,
      @NonNull TextView tvInternetDoNotExists) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.textDialogTitle = textDialogTitle;
    this.tvButtonOk = tvButtonOk;
    this.tvButtonRetry = tvButtonRetry;
    this.tvError = tvError;
    this.tvInternetDoNotExists = tvInternetDoNotExists;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetLastRemnantsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams are built for the root and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetLastRemnantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below so that bind gets the inflated root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_get_last_remnants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order written, starting with pbProgress.
   */
  @NonNull
  public static DialogGetLastRemnantsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.pbProgress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.textDialogTitle;
      TextView textDialogTitle = rootView.findViewById(id);
      if (textDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvButtonOk;
      TextView tvButtonOk = rootView.findViewById(id);
      if (tvButtonOk == null) {
        break missingId;
      }

      id = R.id.tvButtonRetry;
      TextView tvButtonRetry = rootView.findViewById(id);
      if (tvButtonRetry == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvInternetDoNotExists;
      TextView tvInternetDoNotExists = rootView.findViewById(id);
      if (tvInternetDoNotExists == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogGetLastRemnantsBinding((LinearLayout) rootView, pbProgress,
          textDialogTitle, tvButtonOk, tvButtonRetry, tvError, tvInternetDoNotExists);
    }
    // For example, if pbProgress and the first three TextViews are found but tvError is not, id
    // equals R.id.tvError, and the message names package:id/tvError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
