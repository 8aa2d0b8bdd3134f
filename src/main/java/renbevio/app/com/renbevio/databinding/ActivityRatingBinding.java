/*
 * Binds the activity_rating layout, whose root is a LinearLayout, to four typed fields: a button,
 * a RatingBar and two text views. inflate creates the tree and forwards it to bind. bind finds
 * each view by id and throws if any is absent, so a constructed object never has a null field.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityRatingBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Looked up with R.id.btn_cont, so a failure message names btn_cont rather than this field's
   * name.
   */
  public final AppCompatButton btnCont;

  public final RatingBar ratingBar;

  public final TextView textInfo;

  public final TextView textViewRat;

  private ActivityRatingBinding(LinearLayout rootView, AppCompatButton btnCont,
                                RatingBar ratingBar, TextView textInfo, TextView textViewRat) {
    this.rootView = rootView;
    this.btnCont = btnCont;
    this.ratingBar = ratingBar;
    this.textInfo = textInfo;
    this.textViewRat = textViewRat;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityRatingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws from parent.addView. A non-null parent
   * with false only shapes the root's layout params.
   */
  public static ActivityRatingBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRatingBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.btn_cont;
      AppCompatButton btnCont = rootView.findViewById(id);
      if (btnCont == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = rootView.findViewById(id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textViewRat;
      TextView textViewRat = rootView.findViewById(id);
      if (textViewRat == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind was handed a root that is not a
      // LinearLayout.
      return new ActivityRatingBinding((LinearLayout) rootView, btnCont, ratingBar, textInfo,
          textViewRat);
    }
    // Reached only after a break, so id is the first id in the sequence above whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
