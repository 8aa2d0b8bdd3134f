/*
 * Binds the views of the item_rating_list layout, whose root is a TableRow, to typed public final
 * fields. Either inflate overload creates the row and hands it to bind, which can also be called
 * directly on a row inflated elsewhere. bind resolves the nine children in a fixed order and
 * returns an instance only when every lookup succeeds. The first failed lookup ends the search
 * with an exception naming that id.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ItemRatingListBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView doneCount;

  @NonNull
  public final TextView fio;

  @NonNull
  public final TextView plant;

  @NonNull
  public final TextView ramanCount;

  @NonNull
  public final TextView rating;

  @NonNull
  public final LinearLayout ratingBarLay;

  @NonNull
  public final RatingBar ratingBarUser;

  @NonNull
  public final TextView route;

  @NonNull
  public final TextView tCount;

  /**
   * Reached only from bind, so each argument is already known to be non-null.
   */
  private ItemRatingListBinding(@NonNull TableRow rootView, @NonNull TextView doneCount,
      @NonNull TextView fio, @NonNull TextView plant, @NonNull TextView ramanCount,
      @NonNull TextView rating, @NonNull LinearLayout ratingBarLay,
      @NonNull RatingBar ratingBarUser, @NonNull TextView route, @NonNull TextView tCount) {
    this.rootView = rootView;
    this.doneCount = doneCount;
    this.fio = fio;
    this.plant = plant;
    this.ramanCount = ramanCount;
    this.rating = rating;
    this.ratingBarLay = ratingBarLay;
    this.ratingBarUser = ratingBarUser;
    this.route = route;
    this.tCount = tCount;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the inflater always returns the new
    // root rather than the parent. When attachToParent is true, addView attaches the root, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_rating_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Resource ids here use underscores while the fields are camel case: done_count becomes
      // doneCount, raman_count becomes ramanCount and t_count becomes tCount.
      id = R.id.done_count;
      TextView doneCount = rootView.findViewById(id);
      if (doneCount == null) {
        break missingId;
      }

      id = R.id.fio;
      TextView fio = rootView.findViewById(id);
      if (fio == null) {
        break missingId;
      }

      id = R.id.plant;
      TextView plant = rootView.findViewById(id);
      if (plant == null) {
        break missingId;
      }

      id = R.id.raman_count;
      TextView ramanCount = rootView.findViewById(id);
      if (ramanCount == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratingBarLay;
      LinearLayout ratingBarLay = rootView.findViewById(id);
      if (ratingBarLay == null) {
        break missingId;
      }

      // findViewById is generic, so its result is cast to the declared type on assignment. A view
      // with this id that is not a RatingBar throws ClassCastException rather than breaking out of
      // the block.
      id = R.id.ratingBarUser;
      RatingBar ratingBarUser = rootView.findViewById(id);
      if (ratingBarUser == null) {
        break missingId;
      }

      id = R.id.route;
      TextView route = rootView.findViewById(id);
      if (route == null) {
        break missingId;
      }

      id = R.id.t_count;
      TextView tCount = rootView.findViewById(id);
      if (tCount == null) {
        break missingId;
      }

      return new ItemRatingListBinding((TableRow) rootView, doneCount, fio, plant, ramanCount,
          rating, ratingBarLay, ratingBarUser, route, tCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
