/*
 * Either inflate overload builds the layout hierarchy and routes the root through bind, which is
 * also the entry point for an already inflated view. bind performs a single lookup. It then either
 * wraps the root and TextView in a new binding or throws. Callers read the TextView field and use
 * getRoot for the view tree.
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

/**
 * Typed handle to action_bar_header_visit. It requires one TextView with id
 * renbevio_text_header_visit under a LinearLayout root.
 */
public final class ActionBarHeaderVisitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView renbevioTextHeaderVisit;

  private ActionBarHeaderVisitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView renbevioTextHeaderVisit) {
    this.rootView = rootView;
    this.renbevioTextHeaderVisit = renbevioTextHeaderVisit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarHeaderVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarHeaderVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the optional addView below does it, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.action_bar_header_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarHeaderVisitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.renbevio_text_header_visit;
      TextView renbevioTextHeaderVisit = (TextView) rootView.findViewById(id);
      if (renbevioTextHeaderVisit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of any other type throws
      // ClassCastException even when the TextView is found.
      return new ActionBarHeaderVisitBinding((LinearLayout) rootView, renbevioTextHeaderVisit);
    }
    // Only one lookup precedes this, so the message always names renbevio_text_header_visit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
