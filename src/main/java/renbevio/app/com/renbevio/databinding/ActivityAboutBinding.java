/*
 * Binds the activity_about layout: a LinearLayout root with a Button,
 * sync_btn_update_version_about, and a TextView, textViewAboutVersion. inflate builds the tree and
 * calls bind, which checks the button first and then the text view. The binding is created only
 * when both are present; otherwise bind throws a NullPointerException naming the first id that
 * failed.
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
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button syncBtnUpdateVersionAbout;

  @NonNull
  public final TextView textViewAboutVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull Button syncBtnUpdateVersionAbout, @NonNull TextView textViewAboutVersion) {
    this.rootView = rootView;
    this.syncBtnUpdateVersionAbout = syncBtnUpdateVersionAbout;
    this.textViewAboutVersion = textViewAboutVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so a given parent only provides layout params; attachToParent true
    // requires that parent to be non-null.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sync_btn_update_version_about;
      Button syncBtnUpdateVersionAbout = (Button) rootView.findViewById(id);
      if (syncBtnUpdateVersionAbout == null) {
        break missingId;
      }

      id = R.id.textViewAboutVersion;
      TextView textViewAboutVersion = (TextView) rootView.findViewById(id);
      if (textViewAboutVersion == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, syncBtnUpdateVersionAbout,
          textViewAboutVersion);
    }
    // If both views are missing, id still holds sync_btn_update_version_about, because the break
    // skips the second lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
