/*
 * Binds the fragment_news layout by checking that its four child views exist under a
 * RelativeLayout root and holding them as final fields. inflate inflates the layout, optionally
 * adds it to a parent, and then defers to bind. If any lookup fails, bind throws instead of
 * returning a partly filled object.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView captionNews;

  @NonNull
  public final LinearLayout layoutNews;

  @NonNull
  public final TextView textNews;

  @NonNull
  public final TextView textViewData;

  /**
   * Private, so bind's checks are the only way to get an instance; it just stores the five
   * non-null references.
   */
  private FragmentNewsBinding(@NonNull RelativeLayout rootView, @NonNull TextView captionNews,
      @NonNull LinearLayout layoutNews, @NonNull TextView textNews,
      @NonNull TextView textViewData) {
    this.rootView = rootView;
    this.captionNews = captionNews;
    this.layoutNews = layoutNews;
    this.textNews = textNews;
    this.textViewData = textViewData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation even when attachToParent is false; when
   * attachToParent is true, parent must not be null.
   */
  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    // Lookups run in field order, so if both layout_news and text_news are absent, only
    // layout_news is reported.
    missingId: {
      id = R.id.caption_news;
      TextView captionNews = rootView.findViewById(id);
      if (captionNews == null) {
        break missingId;
      }

      id = R.id.layout_news;
      LinearLayout layoutNews = rootView.findViewById(id);
      if (layoutNews == null) {
        break missingId;
      }

      id = R.id.text_news;
      TextView textNews = rootView.findViewById(id);
      if (textNews == null) {
        break missingId;
      }

      id = R.id.textViewData;
      TextView textViewData = rootView.findViewById(id);
      if (textViewData == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new FragmentNewsBinding((RelativeLayout) rootView, captionNews, layoutNews, textNews,
          textViewData);
    }
    // getResourceName turns the numeric id left by the break into its readable resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
