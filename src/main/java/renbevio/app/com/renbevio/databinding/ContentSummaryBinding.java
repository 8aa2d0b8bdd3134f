/*
 * Binds the content_summary layout, whose root is a RelativeLayout, to a holder with two required
 * child views. Inflating and then binding follows the same path as the other bindings: inflate
 * without attaching, optionally add to a parent, then look up each child by ID. A failed lookup
 * ends with an exception naming the view instead of returning a partial binding.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerSummary;

  @NonNull
  public final LinearLayout questionInfoItem;

  private ContentSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerSummary, @NonNull LinearLayout questionInfoItem) {
    this.rootView = rootView;
    this.containerSummary = containerSummary;
    this.questionInfoItem = questionInfoItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind is given the layout's root rather than the parent.
    // When attachToParent is true, parent must therefore be non-null for the addView call.
    View root = inflater.inflate(R.layout.content_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSummaryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, naming its ID.
    int id;
    // containerSummary is searched first and question_info_item second, so if both are absent, the
    // message names containerSummary.
    missingId: {
      id = R.id.containerSummary;
      RelativeLayout containerSummary = rootView.findViewById(id);
      if (containerSummary == null) {
        break missingId;
      }

      id = R.id.question_info_item;
      LinearLayout questionInfoItem = rootView.findViewById(id);
      if (questionInfoItem == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ContentSummaryBinding((RelativeLayout) rootView, containerSummary, questionInfoItem);
    }
    // id holds whichever ID was set just before the break, which turns the numeric ID into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
