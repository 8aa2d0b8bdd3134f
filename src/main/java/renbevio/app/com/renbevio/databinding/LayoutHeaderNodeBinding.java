/*
 * Wraps the header-node layout and gives typed access to counterTree, nodeImage, nodeLayout and
 * nodeValue under a LinearLayout root. inflate builds the views and passes the root to bind. bind
 * finds the four children in a fixed order, stops at the first absent one, and throws
 * NullPointerException naming it. It returns a binding only when all four are present.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class LayoutHeaderNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView counterTree;

  @NonNull
  public final ImageView nodeImage;

  /**
   * Found by R.id.node_layout rather than taken from rootView. It is the first view in the tree
   * carrying that ID, and findViewById also checks the root itself.
   */
  @NonNull
  public final LinearLayout nodeLayout;

  @NonNull
  public final TextView nodeValue;

  private LayoutHeaderNodeBinding(@NonNull LinearLayout rootView, @NonNull TextView counterTree,
      @NonNull ImageView nodeImage, @NonNull LinearLayout nodeLayout,
      @NonNull TextView nodeValue) {
    this.rootView = rootView;
    this.counterTree = counterTree;
    this.nodeImage = nodeImage;
    this.nodeLayout = nodeLayout;
    this.nodeValue = nodeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets this layout's root rather than the parent; the optional attach
    // happens next.
    View root = inflater.inflate(R.layout.layout_header_node, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderNodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is not found.
    int id;
    missingId: {
      // Lookup order decides the report: if counter_tree and node_value are both missing, only
      // counter_tree is named, because the block is left at the first failure.
      id = R.id.counter_tree;
      TextView counterTree = rootView.findViewById(id);
      if (counterTree == null) {
        break missingId;
      }

      id = R.id.node_image;
      ImageView nodeImage = rootView.findViewById(id);
      if (nodeImage == null) {
        break missingId;
      }

      id = R.id.node_layout;
      LinearLayout nodeLayout = rootView.findViewById(id);
      if (nodeLayout == null) {
        break missingId;
      }

      id = R.id.node_value;
      TextView nodeValue = rootView.findViewById(id);
      if (nodeValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after all
      // four children were found.
      return new LayoutHeaderNodeBinding((LinearLayout) rootView, counterTree, nodeImage,
          nodeLayout, nodeValue);
    }
    // Turns the id from the failing step into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
