/*
 * Binds the dlglay layout, a LinearLayout root holding a CheckedTextView and a ListView, to final
 * typed fields. inflate creates the tree and always routes it through bind. bind finds the two
 * children by ID and fails fast with a NullPointerException naming the first one it cannot find.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DlglayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView chekerss;

  @NonNull
  public final ListView lvMain;

  private DlglayBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView chekerss,
      @NonNull ListView lvMain) {
    this.rootView = rootView;
    this.chekerss = chekerss;
    this.lvMain = lvMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlglayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlglayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlglay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlglayBinding bind(@NonNull View rootView) {
    int id;
    // If chekerss is missing, the lvMain lookup never runs, so the error reports only the first
    // absent ID.
    missingId: {
      id = R.id.chekerss;
      CheckedTextView chekerss = rootView.findViewById(id);
      if (chekerss == null) {
        break missingId;
      }

      id = R.id.lvMain;
      ListView lvMain = rootView.findViewById(id);
      if (lvMain == null) {
        break missingId;
      }

      // Throws ClassCastException when bind is handed a root that is not a LinearLayout.
      return new DlglayBinding((LinearLayout) rootView, chekerss, lvMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
