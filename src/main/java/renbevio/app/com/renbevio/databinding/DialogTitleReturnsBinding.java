/*
 * Binds the views of the dialog_title_returns layout to typed, final fields. inflate builds the
 * view tree from that layout and passes its root to bind. bind looks up six child views by ID and
 * hands them, with the root cast to LinearLayout, to the private constructor. A missing child
 * stops binding with a NullPointerException that names the absent ID, so a binding object exists
 * only when every view was found.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class DialogTitleReturnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEditContect;

  @NonNull
  public final Spinner spnClients;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final EditText textEditComment;

  @NonNull
  public final TextView tvEditContectLabel;

  @NonNull
  public final TextView tvError;

  private DialogTitleReturnsBinding(@NonNull LinearLayout rootView, @NonNull EditText etEditContect,
      @NonNull Spinner spnClients, @NonNull TextView textAddress,
      @NonNull EditText textEditComment, @NonNull TextView tvEditContectLabel,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.etEditContect = etEditContect;
    this.spnClients = spnClients;
    this.textAddress = textAddress;
    this.textEditComment = textEditComment;
    this.tvEditContectLabel = tvEditContectLabel;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTitleReturnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTitleReturnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding by hand keeps root as the layout's own
    // top view, not the parent. Passing parent still lets the inflater give root that parent's
    // layout params. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_title_returns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTitleReturnsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the first
    // view not found. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.etEditContect;
      EditText etEditContect = rootView.findViewById(id);
      if (etEditContect == null) {
        break missingId;
      }

      id = R.id.spnClients;
      Spinner spnClients = rootView.findViewById(id);
      if (spnClients == null) {
        break missingId;
      }

      id = R.id.textAddress;
      TextView textAddress = rootView.findViewById(id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.textEditComment;
      EditText textEditComment = rootView.findViewById(id);
      if (textEditComment == null) {
        break missingId;
      }

      id = R.id.tvEditContectLabel;
      TextView tvEditContectLabel = rootView.findViewById(id);
      if (tvEditContectLabel == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child was found.
      return new DialogTitleReturnsBinding((LinearLayout) rootView, etEditContect, spnClients,
          textAddress, textEditComment, tvEditContectLabel, tvError);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
