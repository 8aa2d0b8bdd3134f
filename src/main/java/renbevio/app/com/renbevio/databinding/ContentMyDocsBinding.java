/*
 * Binds the content_my_docs layout, a FrameLayout holding a DataGrid and a ProgressBar, to typed
 * fields. The inflate methods create the view tree and pass it to bind, which finds both children
 * by id in that order and builds the instance. bind also works on a tree inflated elsewhere. If
 * either lookup fails, no instance is made and a NullPointerException names the missing view.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.controlls.DataGrid;

public final class ContentMyDocsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DataGrid dataGridDocList;

  @NonNull
  public final ProgressBar pbProgress;

  private ContentMyDocsBinding(@NonNull FrameLayout rootView,
      @NonNull DataGrid dataGridDocList, @NonNull ProgressBar pbProgress) {
    this.rootView = rootView;
    this.dataGridDocList = dataGridDocList;
    this.pbProgress = pbProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMyDocsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMyDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand below, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_my_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMyDocsBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up, so after a break it names the missing view. With both views
    // absent, the error reports dataGridDocList only, since the first failure ends the block
    // before pbProgress is searched.
    int id;
    missingId: {
      id = R.id.dataGridDocList;
      DataGrid dataGridDocList = rootView.findViewById(id);
      if (dataGridDocList == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = rootView.findViewById(id);
      if (pbProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ContentMyDocsBinding((FrameLayout) rootView, dataGridDocList, pbProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
