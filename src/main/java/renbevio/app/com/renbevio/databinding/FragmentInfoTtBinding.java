/*
 * Binds the fragment_info_tt layout, whose root is a NestedScrollView, to eight child views: three
 * LinearLayouts (lloChannel, lloContragentsList, lloCustomFieldsList) and five TextViews. Both
 * inflate methods hand off to bind. bind searches each ID once in a fixed order and either returns
 * a fully filled binding or throws for the first missing ID.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class FragmentInfoTtBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, after the cast to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout lloChannel;

  @NonNull
  public final LinearLayout lloContragentsList;

  @NonNull
  public final LinearLayout lloCustomFieldsList;

  @NonNull
  public final TextView tvChannelLabel;

  @NonNull
  public final TextView tvChannelValue;

  @NonNull
  public final TextView tvContragentsTitle;

  @NonNull
  public final TextView tvTtAddress;

  @NonNull
  public final TextView tvTtName;

  private FragmentInfoTtBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout lloChannel, @NonNull LinearLayout lloContragentsList,
      @NonNull LinearLayout lloCustomFieldsList, @NonNull TextView tvChannelLabel,
      @NonNull TextView tvChannelValue, @NonNull TextView tvContragentsTitle,
      @NonNull TextView tvTtAddress, @NonNull TextView tvTtName) {
    this.rootView = rootView;
    this.lloChannel = lloChannel;
    this.lloContragentsList = lloContragentsList;
    this.lloCustomFieldsList = lloCustomFieldsList;
    this.tvChannelLabel = tvChannelLabel;
    this.tvChannelValue = tvChannelValue;
    this.tvContragentsTitle = tvContragentsTitle;
    this.tvTtAddress = tvTtAddress;
    this.tvTtName = tvTtName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoTtBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated detached and without layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoTtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attach false. Attaching is done here by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_info_tt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoTtBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in field order. For example, if the three llo layouts are found but
    // tvChannelLabel is not, the break leaves id at R.id.tvChannelLabel and the remaining four
    // TextViews are not searched.
    missingId: {
      id = R.id.lloChannel;
      LinearLayout lloChannel = rootView.findViewById(id);
      if (lloChannel == null) {
        break missingId;
      }

      id = R.id.lloContragentsList;
      // If a view is found under a required ID but is of a different class, the assignment throws
      // ClassCastException, not the missing-view error.
      LinearLayout lloContragentsList = rootView.findViewById(id);
      if (lloContragentsList == null) {
        break missingId;
      }

      id = R.id.lloCustomFieldsList;
      LinearLayout lloCustomFieldsList = rootView.findViewById(id);
      if (lloCustomFieldsList == null) {
        break missingId;
      }

      id = R.id.tvChannelLabel;
      TextView tvChannelLabel = rootView.findViewById(id);
      if (tvChannelLabel == null) {
        break missingId;
      }

      id = R.id.tvChannelValue;
      TextView tvChannelValue = rootView.findViewById(id);
      if (tvChannelValue == null) {
        break missingId;
      }

      id = R.id.tvContragentsTitle;
      TextView tvContragentsTitle = rootView.findViewById(id);
      if (tvContragentsTitle == null) {
        break missingId;
      }

      id = R.id.tvTtAddress;
      TextView tvTtAddress = rootView.findViewById(id);
      if (tvTtAddress == null) {
        break missingId;
      }

      id = R.id.tvTtName;
      TextView tvTtName = rootView.findViewById(id);
      if (tvTtName == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type shows up only after all eight children were
      // found.
      return new FragmentInfoTtBinding((NestedScrollView) rootView, lloChannel, lloContragentsList,
          lloCustomFieldsList, tvChannelLabel, tvChannelValue, tvContragentsTitle, tvTtAddress,
          tvTtName);
    }
    // id still holds the value set just before the failed lookup, so the reported name matches the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
