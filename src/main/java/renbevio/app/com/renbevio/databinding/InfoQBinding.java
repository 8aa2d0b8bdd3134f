/*
 * Wraps the info_q layout, a LinearLayout root holding one TextView, in a binding whose qname
 * field points at that TextView. inflate builds the tree and passes its root to bind, which throws
 * naming qname if that view is absent.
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

public final class InfoQBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView qname;

  private InfoQBinding(@NonNull LinearLayout rootView, @NonNull TextView qname) {
    this.rootView = rootView;
    this.qname = qname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoQBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoQBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind needs; attaching, when
    // asked, happens on the next lines and requires a non-null parent.
    View root = inflater.inflate(R.layout.info_q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoQBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, the only way out of this block without returning is a missing qname,
    // so the throw always names that id.
    missingId: {
      id = R.id.qname;
      TextView qname = rootView.findViewById(id);
      if (qname == null) {
        break missingId;
      }

      // The root is cast only after qname is found; a root of another type throws
      // ClassCastException here.
      return new InfoQBinding((LinearLayout) rootView, qname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
