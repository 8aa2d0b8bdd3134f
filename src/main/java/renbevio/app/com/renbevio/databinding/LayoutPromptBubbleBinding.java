/*
 * Wraps the prompt-bubble layout, whose root is a BubbleLayout, and gives typed access to
 * btnConfirm, text and container. inflate creates the views and hands the root to bind. bind finds
 * the two TextViews by ID and takes container directly from the root. It throws
 * NullPointerException naming the first missing ID, and builds the binding only when both
 * TextViews exist.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.ui.widgets.bubblelayout.BubbleLayout;

public final class LayoutPromptBubbleBinding implements ViewBinding {
  @NonNull
  private final BubbleLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Holds the same object as rootView, since bind casts the root instead of looking up a child.
   */
  @NonNull
  public final BubbleLayout container;

  @NonNull
  public final TextView text;

  private LayoutPromptBubbleBinding(@NonNull BubbleLayout rootView, @NonNull TextView btnConfirm,
      @NonNull BubbleLayout container, @NonNull TextView text) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPromptBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the bubble root is left detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPromptBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the bubble root itself rather than the parent.
    View root = inflater.inflate(R.layout.layout_prompt_bubble, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPromptBubbleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // No lookup is needed here. The cast runs before text is checked, so a non-BubbleLayout root
      // that also lacks text throws ClassCastException, not the missing-view error.
      BubbleLayout container = (BubbleLayout) rootView;

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // This cast repeats the one above and cannot fail once that one passed.
      return new LayoutPromptBubbleBinding((BubbleLayout) rootView, btnConfirm, container, text);
    }
    // Only btn_confirm or text can be reported here, since container never exits the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
