/*
 * Wraps layout_dialog_close_pa: a LinearLayout root holding a comment field, a LinearLayout named
 * layPinkNeedPhoto, an ImageView, a RecyclerView and two TextViews. inflate builds the tree and
 * passes it to bind, which finds the six views by ID in a fixed order and stores them through the
 * private constructor. If any lookup returns null, no object is built, and a NullPointerException
 * names the first missing ID.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class LayoutDialogClosePaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView inputComments;

  @NonNull
  public final LinearLayout layPinkNeedPhoto;

  @NonNull
  public final ImageView photoImg;

  /**
   * bind only finds this RecyclerView and attaches no adapter to it.
   */
  @NonNull
  public final RecyclerView photoListDone;

  @NonNull
  public final TextView textCountRecTask;

  @NonNull
  public final TextView textNeedPhoto;

  /**
   * Private, with bind as the only caller, so every field is non-null once an instance exists.
   */
  private LayoutDialogClosePaBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView inputComments, @NonNull LinearLayout layPinkNeedPhoto,
      @NonNull ImageView photoImg, @NonNull RecyclerView photoListDone,
      @NonNull TextView textCountRecTask, @NonNull TextView textNeedPhoto) {
    this.rootView = rootView;
    this.inputComments = inputComments;
    this.layPinkNeedPhoto = layPinkNeedPhoto;
    this.photoImg = photoImg;
    this.photoListDone = photoListDone;
    this.textCountRecTask = textCountRecTask;
    this.textNeedPhoto = textNeedPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogClosePaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is attached to nothing; the caller must add getRoot() where it is
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogClosePaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params match its type; false keeps the inflated root as the
    // return value, and the optional addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_close_pa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogClosePaBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups follow this order, and the block exits at the first null: a tree lacking both
      // photo_img and textNeedPhoto reports photo_img.
      id = R.id.input_comments;
      AutoCompleteTextView inputComments = rootView.findViewById(id);
      if (inputComments == null) {
        break missingId;
      }

      id = R.id.lay_pink_need_photo;
      LinearLayout layPinkNeedPhoto = rootView.findViewById(id);
      if (layPinkNeedPhoto == null) {
        break missingId;
      }

      id = R.id.photo_img;
      ImageView photoImg = rootView.findViewById(id);
      if (photoImg == null) {
        break missingId;
      }

      id = R.id.photo_list_done;
      RecyclerView photoListDone = rootView.findViewById(id);
      if (photoListDone == null) {
        break missingId;
      }

      id = R.id.textCountRecTask;
      TextView textCountRecTask = rootView.findViewById(id);
      if (textCountRecTask == null) {
        break missingId;
      }

      id = R.id.textNeedPhoto;
      TextView textNeedPhoto = rootView.findViewById(id);
      if (textNeedPhoto == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout, and throws
      // ClassCastException if not.
      return new LayoutDialogClosePaBinding((LinearLayout) rootView, inputComments, layPinkNeedPhoto,
          photoImg, photoListDone, textCountRecTask, textNeedPhoto);
    }
    // id is left at the ID of the failed lookup when the break happens, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
