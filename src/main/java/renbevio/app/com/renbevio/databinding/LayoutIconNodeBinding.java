/*
 * Wraps the icon-node layout under a RelativeLayout root, exposing its TextViews, ImageViews and
 * inner LinearLayout. inflate creates the views from the layout resource and passes the root to
 * bind. bind looks up each child by ID in the same order as the constructor parameters and stops
 * at the first one missing. It then throws NullPointerException naming that ID; the binding is
 * built only when all nine children are present.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class LayoutIconNodeBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type, and bind's cast requires the inflated
   * root to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView catIndexCp;

  @NonNull
  public final TextView catIndexText;

  @NonNull
  public final TextView catIndexWeightText;

  @NonNull
  public final TextView counterTree;

  @NonNull
  public final ImageView imageViewCounter;

  @NonNull
  public final ImageView nodeImage;

  @NonNull
  public final LinearLayout nodeLayout;

  @NonNull
  public final TextView nodeStar;

  @NonNull
  public final TextView nodeValue;

  /**
   * Parameter order matches the lookup order in bind, so a view added to the layout must be added
   * in both places.
   */
  private LayoutIconNodeBinding(@NonNull RelativeLayout rootView, @NonNull TextView catIndexCp,
      @NonNull TextView catIndexText, @NonNull TextView catIndexWeightText,
      @NonNull TextView counterTree, @NonNull ImageView imageViewCounter,
      @NonNull ImageView nodeImage, @NonNull LinearLayout nodeLayout, @NonNull TextView nodeStar,
      @NonNull TextView nodeValue) {
    this.rootView = rootView;
    this.catIndexCp = catIndexCp;
    this.catIndexText = catIndexText;
    this.catIndexWeightText = catIndexWeightText;
    this.counterTree = counterTree;
    this.imageViewCounter = imageViewCounter;
    this.nodeImage = nodeImage;
    this.nodeLayout = nodeLayout;
    this.nodeStar = nodeStar;
    this.nodeValue = nodeValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIconNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIconNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned root is this layout's root, not the parent; attaching, if
    // requested, follows through addView.
    View root = inflater.inflate(R.layout.layout_icon_node, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIconNodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is not found.
    int id;
    missingId: {
      // First of nine checks; each failed check leaves its own ID in id before the block is
      // exited.
      id = R.id.cat_index_cp;
      TextView catIndexCp = rootView.findViewById(id);
      if (catIndexCp == null) {
        break missingId;
      }

      id = R.id.cat_index_text;
      TextView catIndexText = rootView.findViewById(id);
      if (catIndexText == null) {
        break missingId;
      }

      id = R.id.cat_index_weight_text;
      TextView catIndexWeightText = rootView.findViewById(id);
      if (catIndexWeightText == null) {
        break missingId;
      }

      id = R.id.counter_tree;
      TextView counterTree = rootView.findViewById(id);
      if (counterTree == null) {
        break missingId;
      }

      // The resource entry imageView_counter differs in style from the others, but the field name
      // imageViewCounter comes from it in the same way.
      id = R.id.imageView_counter;
      ImageView imageViewCounter = rootView.findViewById(id);
      if (imageViewCounter == null) {
        break missingId;
      }

      id = R.id.node_image;
      ImageView nodeImage = rootView.findViewById(id);
      if (nodeImage == null) {
        break missingId;
      }

      // nodeLayout is found by ID anywhere in the tree, the root included, and is kept separately
      // from rootView.
      id = R.id.node_layout;
      LinearLayout nodeLayout = rootView.findViewById(id);
      if (nodeLayout == null) {
        break missingId;
      }

      id = R.id.node_star;
      TextView nodeStar = rootView.findViewById(id);
      if (nodeStar == null) {
        break missingId;
      }

      // Last check: reaching it means the eight earlier views were found. If only node_value is
      // missing, the message names node_value.
      id = R.id.node_value;
      TextView nodeValue = rootView.findViewById(id);
      if (nodeValue == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout, even if all nine children
      // exist.
      return new LayoutIconNodeBinding((RelativeLayout) rootView, catIndexCp, catIndexText,
          catIndexWeightText, counterTree, imageViewCounter, nodeImage, nodeLayout, nodeStar,
          nodeValue);
    }
    // Resolves the id left by the failing step into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
