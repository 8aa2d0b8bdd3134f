/*
 * Binds the action_bar_header_qh layout, which uses the same two TextView ids as the deb header
 * binding under a LinearLayout root. inflate creates the views and passes the root to bind. bind
 * finds renbevio_text_header and then renbevio_text_header2, returning a binding only if both
 * exist and otherwise throwing a NullPointerException with the missing view's resource name.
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

public final class ActionBarHeaderQhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView renbevioTextHeader;

  @NonNull
  public final TextView renbevioTextHeader2;

  private ActionBarHeaderQhBinding(@NonNull LinearLayout rootView,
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
  public static ActionBarHeaderQhBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarHeaderQhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the optional addView below does it and fails on a
    // null parent.
    View root = inflater.inflate(R.layout.action_bar_header_qh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarHeaderQhBinding bind(@NonNull View rootView) {
    // After a break, id is whichever of the two lookups returned null first.
    int id;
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

      return new ActionBarHeaderQhBinding((LinearLayout) rootView, renbevioTextHeader,
          renbevioTextHeader2);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
