/*
 * Binds a layout rooted in a RelativeLayout that contains a LinearLayout container, an ImageView
 * and two TextViews. bind resolves the four children by ID in a fixed order and throws a
 * NullPointerException naming the first absent ID. Otherwise it returns a binding whose getRoot()
 * is the RelativeLayout.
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

public final class ContentAboutFromLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contextContainer;

  /**
   * Holds an ImageView, so TextView methods such as setText are not available on it.
   */
  @NonNull
  public final ImageView textAll;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textViewAboutVersion;

  private ContentAboutFromLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contextContainer, @NonNull ImageView textAll,
      @NonNull TextView textContent, @NonNull TextView textViewAboutVersion) {
    this.rootView = rootView;
    this.contextContainer = contextContainer;
    this.textAll = textAll;
    this.textContent = textContent;
    this.textViewAboutVersion = textViewAboutVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAboutFromLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAboutFromLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; false keeps inflate returning
    // this layout's root, which bind requires.
    View root = inflater.inflate(R.layout.content_about_from_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAboutFromLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findViewById on the root checks the root and all its descendants.
      id = R.id.context_container;
      LinearLayout contextContainer = rootView.findViewById(id);
      if (contextContainer == null) {
        break missingId;
      }

      id = R.id.textAll;
      ImageView textAll = rootView.findViewById(id);
      if (textAll == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.textViewAboutVersion;
      TextView textViewAboutVersion = rootView.findViewById(id);
      if (textViewAboutVersion == null) {
        break missingId;
      }

      return new ContentAboutFromLoginBinding((RelativeLayout) rootView, contextContainer, textAll,
          textContent, textViewAboutVersion);
    }
    // Example: if context_container is absent, the block breaks at the first check, id still holds
    // R.id.context_container, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
