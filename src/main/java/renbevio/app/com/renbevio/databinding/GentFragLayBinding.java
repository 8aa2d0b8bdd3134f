/*
 * Holds typed references to the views of the gent_frag_lay layout, whose root is a RelativeLayout.
 * inflate builds the layout and passes its root to bind. bind finds a Button, a LinearLayout, a
 * RelativeLayout and a ViewPager, in that order, and throws naming the first id it cannot find.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import renbevio.app.com.renbevio.R;

public final class GentFragLayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonStartDay;

  @NonNull
  public final LinearLayout viewPagerCountDots;

  @NonNull
  public final RelativeLayout viewPagerIndicator;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private; reached only from bind after all four lookups succeed, which is what lets every field
   * be non-null.
   */
  private GentFragLayBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonStartDay,
      @NonNull LinearLayout viewPagerCountDots, @NonNull RelativeLayout viewPagerIndicator,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.buttonStartDay = buttonStartDay;
    this.viewPagerCountDots = viewPagerCountDots;
    this.viewPagerIndicator = viewPagerIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GentFragLayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GentFragLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false the inflater returns the layout's root, not parent; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.gent_frag_lay, parent, false);
    // Requires a non-null parent when true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GentFragLayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A failed lookup breaks here and falls to the throw with id holding that lookup's id; if only
    // viewpager is absent, the message names viewpager.
    missingId: {
      id = R.id.buttonStartDay;
      Button buttonStartDay = rootView.findViewById(id);
      if (buttonStartDay == null) {
        break missingId;
      }

      id = R.id.viewPagerCountDots;
      LinearLayout viewPagerCountDots = rootView.findViewById(id);
      if (viewPagerCountDots == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      RelativeLayout viewPagerIndicator = rootView.findViewById(id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another type throws
      // ClassCastException after every child lookup has passed.
      return new GentFragLayBinding((RelativeLayout) rootView, buttonStartDay, viewPagerCountDots,
          viewPagerIndicator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
