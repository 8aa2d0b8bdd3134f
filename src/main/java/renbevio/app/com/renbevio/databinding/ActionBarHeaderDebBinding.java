/*
 * Binds the action_bar_header_deb layout: a LinearLayout root with two required TextViews,
 * renbevio_text_header and renbevio_text_header2. Both inflate overloads inflate detached,
 * optionally attach to the parent, then call bind. bind looks the two views up in that order and
 * either builds the binding or throws a NullPointerException naming the first one it could not
 * find.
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

public final class ActionBarHeaderDebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView renbevioTextHeader;

  @NonNull
  public final TextView renbevioTextHeader2;

  private ActionBarHeaderDebBinding(@NonNull LinearLayout rootView,
      @NonNull TextView renbevioTextHeader, @NonNull TextView renbevioTextHeader2) {
    this.rootView = rootView;
    this.renbevioTextHeader = renbevioTextHeader;
    this.renbevioTextHeader2 = renbevioTextHeader2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarHeaderDebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarHeaderDebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent supplies only layout params; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.action_bar_header_deb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarHeaderDebBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, the error names renbevio_text_header, since the break happens
    // before the second lookup.
    missingId: {
      id = R.id.renbevio_text_header;
      TextView renbevioTextHeader = (TextView) rootView.findViewById(id);
      if (renbevioTextHeader == null) {
        break missingId;
      }

      id = R.id.renbevio_text_header2;
      TextView renbevioTextHeader2 = (TextView) rootView.findViewById(id);
      if (renbevioTextHeader2 == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ActionBarHeaderDebBinding((LinearLayout) rootView, renbevioTextHeader,
          renbevioTextHeader2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
