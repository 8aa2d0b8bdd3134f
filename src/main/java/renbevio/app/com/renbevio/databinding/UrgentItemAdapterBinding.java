/*
 * Binds a list item layout whose LinearLayout root carries five TextViews. urgLayitem is the root
 * itself rather than a child found by ID, so only the five text views can be missing. bind
 * searches for urgName, urg_period, urg_text_start, urg_timePrep and urg_timeWork in that order,
 * stops at the first absent one and throws with its resource name. Otherwise the root and all six
 * fields are set once in the private constructor and never change.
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

public final class UrgentItemAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout urgLayitem;

  @NonNull
  public final TextView urgName;

  @NonNull
  public final TextView urgPeriod;

  @NonNull
  public final TextView urgTextStart;

  @NonNull
  public final TextView urgTimePrep;

  @NonNull
  public final TextView urgTimeWork;

  private UrgentItemAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout urgLayitem, @NonNull TextView urgName, @NonNull TextView urgPeriod,
      @NonNull TextView urgTextStart, @NonNull TextView urgTimePrep, @NonNull TextView urgTimeWork) {
    this.rootView = rootView;
    this.urgLayitem = urgLayitem;
    this.urgName = urgName;
    this.urgPeriod = urgPeriod;
    this.urgTextStart = urgTextStart;
    this.urgTimePrep = urgTimePrep;
    this.urgTimeWork = urgTimeWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrgentItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrgentItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.urgent_item_adapter, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrgentItemAdapterBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
    // before any missing-ID error can occur.
    LinearLayout urgLayitem = (LinearLayout) rootView;

    TextView urgName;
    TextView urgPeriod;
    TextView urgTextStart;
    TextView urgTimePrep;
    TextView urgTimeWork;
    int id;
    // Each step writes its ID into id before searching, which lets the code after the block report
    // exactly which view was absent.
    missingId: {
      id = R.id.urgName;
      urgName = rootView.findViewById(id);
      if (urgName == null) {
        break missingId;
      }

      id = R.id.urg_period;
      urgPeriod = rootView.findViewById(id);
      if (urgPeriod == null) {
        break missingId;
      }

      id = R.id.urg_text_start;
      urgTextStart = rootView.findViewById(id);
      if (urgTextStart == null) {
        break missingId;
      }

      id = R.id.urg_timePrep;
      urgTimePrep = rootView.findViewById(id);
      if (urgTimePrep == null) {
        break missingId;
      }

      id = R.id.urg_timeWork;
      urgTimeWork = rootView.findViewById(id);
      if (urgTimeWork == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as urgLayitem, both pointing at the
      // same LinearLayout.
      return new UrgentItemAdapterBinding((LinearLayout) rootView, urgLayitem, urgName, urgPeriod,
          urgTextStart, urgTimePrep, urgTimeWork);
    }
    // Example: if urg_period is missing, urgName has already been found, id equals
    // R.id.urg_period, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
