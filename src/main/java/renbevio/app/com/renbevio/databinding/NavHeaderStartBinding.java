/*
 * Exposes the rating bar and the day timer, email and user name texts of the nav_header_start
 * layout, whose root is a LinearLayout. The inflate overloads create the root and pass it to bind,
 * and bind can also wrap a header view obtained elsewhere. bind looks up the four children in
 * order and constructs the holder only after each is found. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class NavHeaderStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The rating is bound as a RatingBar, so its value is read and set through that widget's own
   * API.
   */
  @NonNull
  public final RatingBar ratingBarUser;

  @NonNull
  public final TextView textViewDayTimer;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewUserName;

  private NavHeaderStartBinding(@NonNull LinearLayout rootView, @NonNull RatingBar ratingBarUser,
      @NonNull TextView textViewDayTimer, @NonNull TextView textViewEmail,
      @NonNull TextView textViewUserName) {
    this.rootView = rootView;
    this.ratingBarUser = ratingBarUser;
    this.textViewDayTimer = textViewDayTimer;
    this.textViewEmail = textViewEmail;
    this.textViewUserName = textViewUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params and the
    // header is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens through addView below
    // when the flag is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search order is ratingBarUser, textViewDayTimer, textViewEmail, textViewUserName. If
    // textViewEmail is absent, the first two succeed, the break leaves id at R.id.textViewEmail,
    // and textViewUserName is skipped.
    missingId: {
      id = R.id.ratingBarUser;
      // The result is cast to RatingBar on assignment, so a view with this id of another type
      // throws ClassCastException.
      RatingBar ratingBarUser = rootView.findViewById(id);
      if (ratingBarUser == null) {
        break missingId;
      }

      id = R.id.textViewDayTimer;
      TextView textViewDayTimer = rootView.findViewById(id);
      if (textViewDayTimer == null) {
        break missingId;
      }

      id = R.id.textViewEmail;
      TextView textViewEmail = rootView.findViewById(id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      // All four children are non-null here; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new NavHeaderStartBinding((LinearLayout) rootView, ratingBarUser, textViewDayTimer,
          textViewEmail, textViewUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
