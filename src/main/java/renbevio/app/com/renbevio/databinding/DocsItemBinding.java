/*
 * Wraps the docs_item layout, whose root is a LinearLayout, and exposes two ImageViews, two
 * TextViews and one plain View from it as final fields. Both inflate methods hand the inflated
 * root to bind. bind finds each child by id in declaration order and throws a NullPointerException
 * that names the first id it cannot find.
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

public final class DocsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageViewIsDownload;

  @NonNull
  public final View line1Steps;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textViewCreatedTime;

  private DocsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ImageView imageViewIsDownload, @NonNull View line1Steps, @NonNull TextView text,
      @NonNull TextView textViewCreatedTime) {
    this.rootView = rootView;
    this.image = image;
    this.imageViewIsDownload = imageViewIsDownload;
    this.line1Steps = line1Steps;
    this.text = text;
    this.textViewCreatedTime = textViewCreatedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflate call never attaches; addView does it when attachToParent is true, and in that case
   * parent must not be null.
   */
  @NonNull
  public static DocsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.docs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null leaves this block early, with id still set to the missing
    // view's id for the message below.
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageViewIsDownload;
      ImageView imageViewIsDownload = (ImageView) rootView.findViewById(id);
      if (imageViewIsDownload == null) {
        break missingId;
      }

      // Found as a plain View with no cast, so any view type carrying line_1_steps satisfies the
      // lookup.
      id = R.id.line_1_steps;
      View line1Steps = rootView.findViewById(id);
      if (line1Steps == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textViewCreatedTime;
      TextView textViewCreatedTime = (TextView) rootView.findViewById(id);
      if (textViewCreatedTime == null) {
        break missingId;
      }

      // The root has to be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new DocsItemBinding((LinearLayout) rootView, image, imageViewIsDownload, line1Steps,
          text, textViewCreatedTime);
    }
    // Converts the failing id into its resource name so the exception says which child the layout
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
