/*
 * Binds the activity_gps layout, whose root is a RelativeLayout, to two Buttons and an
 * ActionProcessButton. Inflating hands the root to bind, which finds the three views in field
 * order. The binding is built only if none of them is missing, so every public field is non-null.
 * getRoot returns that RelativeLayout for setContentView or for adding to a container.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dd.processbutton.iml.ActionProcessButton;

import renbevio.app.com.renbevio.R;

public final class ActivityGpsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonAthorMet;

  @NonNull
  public final Button buttonFinishVisit;

  @NonNull
  public final ActionProcessButton ok;

  private ActivityGpsBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonAthorMet,
      @NonNull Button buttonFinishVisit, @NonNull ActionProcessButton ok) {
    this.rootView = rootView;
    this.buttonAthorMet = buttonAthorMet;
    this.buttonFinishVisit = buttonFinishVisit;
    this.ok = ok;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gps, parent, false);
    // The root is inflated unattached and added here only if requested; parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGpsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so a break carries it out. If buttonFinishVisit and
      // ok are both absent, the message names buttonFinishVisit.
      id = R.id.buttonAthorMet;
      Button buttonAthorMet = rootView.findViewById(id);
      if (buttonAthorMet == null) {
        break missingId;
      }

      id = R.id.buttonFinishVisit;
      Button buttonFinishVisit = rootView.findViewById(id);
      if (buttonFinishVisit == null) {
        break missingId;
      }

      id = R.id.ok;
      ActionProcessButton ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityGpsBinding((RelativeLayout) rootView, buttonAthorMet, buttonFinishVisit,
          ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
