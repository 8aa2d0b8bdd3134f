/*
 * Binds the fragment_dashboard_item layout: a LinearLayout root holding another LinearLayout,
 * background_dashboard_item, and five TextViews. The TextViews are a title plus two lines of two
 * values each. Both inflate methods pass the inflated root to bind. bind finds the six children by
 * id in declaration order and throws a NullPointerException for the first one that is missing.
 * Because every field is final and @NonNull, a returned instance has every one of these views
 * available.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class FragmentDashboardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by its own id rather than taken from the root, unlike the root-typed fields of the
   * single-view bindings.
   */
  @NonNull
  public final LinearLayout backgroundDashboardItem;

  @NonNull
  public final TextView textInfoDashTitle;

  @NonNull
  public final TextView textViewLine1Info1;

  @NonNull
  public final TextView textViewLine1Info2;

  @NonNull
  public final TextView textViewLine2Info1;

  @NonNull
  public final TextView textViewLine2Info2;

  /**
   * Receives the views already checked by bind; being private, it can be reached only through
   * bind.
   */
  private FragmentDashboardItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundDashboardItem, @NonNull TextView textInfoDashTitle,
      @NonNull TextView textViewLine1Info1, @NonNull TextView textViewLine1Info2,
      @NonNull TextView textViewLine2Info1, @NonNull TextView textViewLine2Info2) {
    this.rootView = rootView;
    this.backgroundDashboardItem = backgroundDashboardItem;
    this.textInfoDashTitle = textInfoDashTitle;
    this.textViewLine1Info1 = textViewLine1Info1;
    this.textViewLine1Info2 = textViewLine1Info2;
    this.textViewLine2Info1 = textViewLine2Info1;
    this.textViewLine2Info2 = textViewLine2Info2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent shapes the root's layout params, but attaching happens through addView and only when
   * attachToParent is true; a null parent then throws.
   */
  @NonNull
  public static FragmentDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null result. For example, if textViewLine1Info_2 is missing, the
    // line-2 ids are never searched and the message names textViewLine1Info_2.
    missingId: {
      // Cast to LinearLayout, so a background_dashboard_item of another view type fails with
      // ClassCastException rather than the missing-view exception.
      id = R.id.background_dashboard_item;
      LinearLayout backgroundDashboardItem = (LinearLayout) rootView.findViewById(id);
      if (backgroundDashboardItem == null) {
        break missingId;
      }

      id = R.id.textInfoDash_title;
      TextView textInfoDashTitle = (TextView) rootView.findViewById(id);
      if (textInfoDashTitle == null) {
        break missingId;
      }

      id = R.id.textViewLine1Info_1;
      TextView textViewLine1Info1 = (TextView) rootView.findViewById(id);
      if (textViewLine1Info1 == null) {
        break missingId;
      }

      id = R.id.textViewLine1Info_2;
      TextView textViewLine1Info2 = (TextView) rootView.findViewById(id);
      if (textViewLine1Info2 == null) {
        break missingId;
      }

      id = R.id.textViewLine2Info_1;
      TextView textViewLine2Info1 = (TextView) rootView.findViewById(id);
      if (textViewLine2Info1 == null) {
        break missingId;
      }

      id = R.id.textViewLine2Info_2;
      TextView textViewLine2Info2 = (TextView) rootView.findViewById(id);
      if (textViewLine2Info2 == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views; the root itself must then be a
      // LinearLayout.
      return new FragmentDashboardItemBinding((LinearLayout) rootView, backgroundDashboardItem,
          textInfoDashTitle, textViewLine1Info1, textViewLine1Info2, textViewLine2Info1,
          textViewLine2Info2);
    }
    // Turns the id left over from the break into its resource name so the exception names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
