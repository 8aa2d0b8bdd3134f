/*
 * Gives typed access to the content_res_copy layout: a ListView, two EditText fields and two
 * Button views under a RelativeLayout root. inflate creates the tree and passes it to bind, which
 * resolves the five ids in turn. The binding is built only when all five exist; a missing one
 * stops construction with an exception naming it.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentResCopyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView backupList;

  @NonNull
  public final EditText backupListCap;

  @NonNull
  public final Button btnBackUp;

  @NonNull
  public final Button btnReinitDB;

  @NonNull
  public final EditText lastBackUp;

  private ContentResCopyBinding(@NonNull RelativeLayout rootView, @NonNull ListView backupList,
      @NonNull EditText backupListCap, @NonNull Button btnBackUp, @NonNull Button btnReinitDB,
      @NonNull EditText lastBackUp) {
    this.rootView = rootView;
    this.backupList = backupList;
    this.backupListCap = backupListCap;
    this.btnBackUp = btnBackUp;
    this.btnReinitDB = btnReinitDB;
    this.lastBackUp = lastBackUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentResCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentResCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root itself. When attachToParent is
    // true, parent must be non-null, since it is used directly to add the view.
    View root = inflater.inflate(R.layout.content_res_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentResCopyBinding bind(@NonNull View rootView) {
    // The id of the first view not found is reported in the exception below.
    int id;
    // The first absent id ends the block. If btnBackUp is missing, btnReinitDB and lastBackUp are
    // never looked up, and the message names btnBackUp.
    missingId: {
      id = R.id.backup_list;
      ListView backupList = rootView.findViewById(id);
      if (backupList == null) {
        break missingId;
      }

      id = R.id.backup_list_cap;
      EditText backupListCap = rootView.findViewById(id);
      if (backupListCap == null) {
        break missingId;
      }

      id = R.id.btnBackUp;
      Button btnBackUp = rootView.findViewById(id);
      if (btnBackUp == null) {
        break missingId;
      }

      id = R.id.btnReinitDB;
      Button btnReinitDB = rootView.findViewById(id);
      if (btnReinitDB == null) {
        break missingId;
      }

      id = R.id.lastBackUp;
      EditText lastBackUp = rootView.findViewById(id);
      if (lastBackUp == null) {
        break missingId;
      }

      // All five views were found; the root must also be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new ContentResCopyBinding((RelativeLayout) rootView, backupList, backupListCap,
          btnBackUp, btnReinitDB, lastBackUp);
    }
    // Reached only on a miss; id still holds the value that failed, and this resolves it to a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
