/*
 * Binds the content_my_files layout, a RelativeLayout holding one ListView, to typed fields. Both
 * inflate methods build the tree and delegate to bind, which finds the list by id and wraps it
 * together with the root. bind also accepts a tree inflated elsewhere.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentMyFilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView RAMSlistList;

  private ContentMyFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView rAMSlistList) {
    this.rootView = rootView;
    // The constructor parameter is rAMSlistList, while the public field keeps the capitalisation
    // RAMSlistList.
    this.RAMSlistList = rAMSlistList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMyFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMyFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_my_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMyFilesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.RAMSlist_list;
      ListView RAMSlistList = rootView.findViewById(id);
      if (RAMSlistList == null) {
        break missingId;
      }

      return new ContentMyFilesBinding((RelativeLayout) rootView, RAMSlistList);
    }
    // Reached only through the break, with id still holding R.id.RAMSlist_list, so the exception
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
