/*
 * Binds a fragment layout whose ConstraintLayout root holds a RecyclerView. bind does a single ID
 * lookup, for the RecyclerView. The urgent field is not found by ID: it is the root itself cast to
 * ConstraintLayout, so getRoot() and urgent return the same object.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class UrgentFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewUrgent;

  @NonNull
  public final ConstraintLayout urgent;

  private UrgentFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewUrgent, @NonNull ConstraintLayout urgent) {
    this.rootView = rootView;
    this.recyclerviewUrgent = recyclerviewUrgent;
    this.urgent = urgent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrgentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrgentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.urgent_fragment, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrgentFragmentBinding bind(@NonNull View rootView) {
    RecyclerView recyclerviewUrgent;
    int id;
    missingId: {
      id = R.id.recyclerviewUrgent;
      recyclerviewUrgent = rootView.findViewById(id);
      if (recyclerviewUrgent == null) {
        break missingId;
      }

      // There is no findViewById here because the root is reused as the urgent view, so this step
      // cannot fail on a missing ID, only on a root of the wrong type.
      ConstraintLayout urgent = (ConstraintLayout) rootView;

      return new UrgentFragmentBinding((ConstraintLayout) rootView, recyclerviewUrgent, urgent);
    }
    // Reached only when recyclerviewUrgent is absent, so this message can only name that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
