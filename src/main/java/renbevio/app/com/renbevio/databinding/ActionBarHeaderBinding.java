/*
 * Binds the action_bar_header layout, a LinearLayout root holding one required TextView,
 * firs_part_logo. The inflate overloads build the hierarchy and delegate to bind. bind throws a
 * NullPointerException naming the id if that view is absent; otherwise the binding exposes the
 * TextView and the root.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActionBarHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firsPartLogo;

  private ActionBarHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView firsPartLogo) {
    this.rootView = rootView;
    this.firsPartLogo = firsPartLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only lends layout params; addView then attaches on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.action_bar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firs_part_logo;
      TextView firsPartLogo = (TextView) rootView.findViewById(id);
      if (firsPartLogo == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new ActionBarHeaderBinding((LinearLayout) rootView, firsPartLogo);
    }
    // id can only hold firs_part_logo here, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
