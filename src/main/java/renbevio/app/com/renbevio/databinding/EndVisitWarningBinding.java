/*
 * Binds the end_visit_warning layout, whose entire content is one ListView that serves as both the
 * root and the listViewFinishDialogWarn field. No child lookups take place: bind only checks the
 * given view for null and casts it.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class EndVisitWarningBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView listViewFinishDialogWarn;

  private EndVisitWarningBinding(@NonNull ListView rootView,
      @NonNull ListView listViewFinishDialogWarn) {
    this.rootView = rootView;
    this.listViewFinishDialogWarn = listViewFinishDialogWarn;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static EndVisitWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after an
   * unattached inflate.
   */
  @NonNull
  public static EndVisitWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.end_visit_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndVisitWarningBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this explicit check is what rejects a null root, with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root. A view that is not a ListView makes this cast throw
    // ClassCastException.
    ListView listViewFinishDialogWarn = (ListView) rootView;

    return new EndVisitWarningBinding((ListView) rootView, listViewFinishDialogWarn);
  }
}
