/*
 * Binds a comment layout whose root LinearLayout holds an editable comment field and a ListView.
 * bind looks up the two children by ID and reuses the root itself as docSaleComments. It throws a
 * NullPointerException naming the first absent ID.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class CommentsOosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText comment;

  /**
   * Same object as getRoot(), not a separate child view.
   */
  @NonNull
  public final LinearLayout docSaleComments;

  @NonNull
  public final ListView listCommentsOos;

  private CommentsOosBinding(@NonNull LinearLayout rootView, @NonNull EditText comment,
      @NonNull LinearLayout docSaleComments, @NonNull ListView listCommentsOos) {
    this.rootView = rootView;
    this.comment = comment;
    this.docSaleComments = docSaleComments;
    this.listCommentsOos = listCommentsOos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsOosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsOosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the parent's layout parameters to the root while still
    // returning the root itself for bind.
    View root = inflater.inflate(R.layout.comments_oos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsOosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.comment;
      EditText comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      // Taken from the root rather than by ID, so there is nothing to check; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout docSaleComments = (LinearLayout) rootView;

      // If comment was found but this lookup fails, id still holds this constant and the message
      // names list_comments_oos.
      id = R.id.list_comments_oos;
      ListView listCommentsOos = rootView.findViewById(id);
      if (listCommentsOos == null) {
        break missingId;
      }

      return new CommentsOosBinding((LinearLayout) rootView, comment, docSaleComments,
          listCommentsOos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
