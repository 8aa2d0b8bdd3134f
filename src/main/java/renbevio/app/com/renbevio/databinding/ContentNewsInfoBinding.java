/*
 * Binds the content_news_info layout to typed fields: a RelativeLayout holding a caption, a date
 * and a details TextView, plus a LinearLayout. The inflate methods create the tree and hand it to
 * bind, which finds the four children by id in field order and passes them to the private
 * constructor. bind also serves trees inflated elsewhere. The first lookup that fails ends the
 * search and becomes the error.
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

public final class ContentNewsInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView captionNewsDetail;

  @NonNull
  public final LinearLayout layoutNews;

  @NonNull
  public final TextView textNewsDate;

  @NonNull
  public final TextView textNewsDetails;

  /**
   * Three of the arguments are TextViews, so swapping captionNewsDetail, textNewsDate or
   * textNewsDetails still compiles but binds the wrong view.
   */
  private ContentNewsInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView captionNewsDetail, @NonNull LinearLayout layoutNews,
      @NonNull TextView textNewsDate, @NonNull TextView textNewsDetails) {
    this.rootView = rootView;
    this.captionNewsDetail = captionNewsDetail;
    this.layoutNews = layoutNews;
    this.textNewsDate = textNewsDate;
    this.textNewsDetails = textNewsDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNewsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNewsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_news_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNewsInfoBinding bind(@NonNull View rootView) {
    // For example, if text_news_date is missing, the caption and layout lookups succeed, id is
    // left at R.id.text_news_date, and the details lookup never runs.
    int id;
    missingId: {
      id = R.id.caption_news_detail;
      TextView captionNewsDetail = rootView.findViewById(id);
      if (captionNewsDetail == null) {
        break missingId;
      }

      id = R.id.layout_news;
      LinearLayout layoutNews = rootView.findViewById(id);
      if (layoutNews == null) {
        break missingId;
      }

      id = R.id.text_news_date;
      TextView textNewsDate = rootView.findViewById(id);
      if (textNewsDate == null) {
        break missingId;
      }

      id = R.id.text_news_details;
      TextView textNewsDetails = rootView.findViewById(id);
      if (textNewsDetails == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ContentNewsInfoBinding((RelativeLayout) rootView, captionNewsDetail, layoutNews,
          textNewsDate, textNewsDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
