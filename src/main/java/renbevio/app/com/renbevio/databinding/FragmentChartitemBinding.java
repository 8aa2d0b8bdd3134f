/*
 * Binds the fragment_chartitem layout: a CardView root containing two TextViews with ids
 * plans_text and plans_text2. Inflation ends in bind, which finds the two views by id in that
 * order and builds the instance only if both exist. Otherwise it throws a NullPointerException
 * naming the missing id.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class FragmentChartitemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView plansText;

  @NonNull
  public final TextView plansText2;

  private FragmentChartitemBinding(@NonNull CardView rootView, @NonNull TextView plansText,
      @NonNull TextView plansText2) {
    this.rootView = rootView;
    this.plansText = plansText;
    this.plansText2 = plansText2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, then adds the root to parent only when attachToParent is true. parent
   * must be non-null in that case.
   */
  @NonNull
  public static FragmentChartitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chartitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChartitemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it identifies the TextView that was not found.
    missingId: {
      id = R.id.plans_text;
      TextView plansText = (TextView) rootView.findViewById(id);
      if (plansText == null) {
        break missingId;
      }

      id = R.id.plans_text2;
      TextView plansText2 = (TextView) rootView.findViewById(id);
      if (plansText2 == null) {
        break missingId;
      }

      // The CardView cast on the root happens only after both lookups succeed.
      return new FragmentChartitemBinding((CardView) rootView, plansText, plansText2);
    }
    // getResourceName gives the full name of the failing id, for example one ending in
    // id/plans_text2 when only the second view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
