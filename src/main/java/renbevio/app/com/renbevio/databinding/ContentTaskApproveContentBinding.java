/*
 * Wraps the content_task_approve_content layout, a ScrollView, in a holder with direct references
 * to its text fields, icons, sections and two photo lists. The inflate methods create the tree and
 * pass its root to bind. bind searches the root for 28 IDs one after another, and the private
 * constructor runs only once all of them are found. Callers fill and show these views through the
 * public fields, and they reach the scrolling root through getRoot.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ContentTaskApproveContentBinding implements ViewBinding {
  /**
   * Scrolling root of the layout, typed as ScrollView so that callers can use scroll methods
   * without casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView asAdress;

  @NonNull
  public final TextView asCheckNeedPhotoReport;

  @NonNull
  public final TextView asComments;

  @NonNull
  public final TextView asCreatedBy;

  @NonNull
  public final TextView asDate;

  @NonNull
  public final TextView asDesc;

  @NonNull
  public final TextView asExecFio;

  @NonNull
  public final TextView asRole;

  @NonNull
  public final LinearLayout asRoleLay;

  @NonNull
  public final TextView asStatus;

  @NonNull
  public final TextView asTitle;

  @NonNull
  public final TextView create;

  @NonNull
  public final LinearLayout creator;

  @NonNull
  public final LinearLayout execComment;

  @NonNull
  public final LinearLayout execFioLay;

  /**
   * Declared as plain View because bind looks it up without a narrower type, so only base View
   * methods are available without a cast.
   */
  @NonNull
  public final View execLine;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageViewExecBy;

  @NonNull
  public final ImageView imageViewExecComment;

  @NonNull
  public final ImageView imageViewStatus;

  @NonNull
  public final ImageView imageViewType;

  @NonNull
  public final ImageView imageViewasRole;

  @NonNull
  public final LinearLayout layouicPhotoCameraPurp24dp;

  /**
   * One of two separate RecyclerViews; each is found by its own ID and needs its own adapter and
   * layout manager set by the caller.
   */
  @NonNull
  public final RecyclerView photoListCreate;

  @NonNull
  public final RecyclerView photoListDone;

  @NonNull
  public final TextView textType;

  /**
   * Called only by bind after every lookup has returned a view. Its parameter order must match the
   * argument order at the return in bind, since adjacent parameters of the same type would
   * otherwise be swapped silently.
   */
  private ContentTaskApproveContentBinding(@NonNull ScrollView rootView, @NonNull TextView asAdress,
      @NonNull TextView asCheckNeedPhotoReport, @NonNull TextView asComments,
      @NonNull TextView asCreatedBy, @NonNull TextView asDate, @NonNull TextView asDesc,
      @NonNull TextView asExecFio, @NonNull TextView asRole, @NonNull LinearLayout asRoleLay,
      @NonNull TextView asStatus, @NonNull TextView asTitle, @NonNull TextView create,
      @NonNull LinearLayout creator, @NonNull LinearLayout execComment,
      @NonNull LinearLayout execFioLay, @NonNull View execLine, @NonNull ImageView imageView2,
      @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull ImageView imageViewExecBy, @NonNull ImageView imageViewExecComment,
      @NonNull ImageView imageViewStatus, @NonNull ImageView imageViewType,
      @NonNull ImageView imageViewasRole, @NonNull LinearLayout layouicPhotoCameraPurp24dp,
      @NonNull RecyclerView photoListCreate, @NonNull RecyclerView photoListDone,
      @NonNull TextView textType) {
    this.rootView = rootView;
    this.asAdress = asAdress;
    this.asCheckNeedPhotoReport = asCheckNeedPhotoReport;
    this.asComments = asComments;
    this.asCreatedBy = asCreatedBy;
    this.asDate = asDate;
    this.asDesc = asDesc;
    this.asExecFio = asExecFio;
    this.asRole = asRole;
    this.asRoleLay = asRoleLay;
    this.asStatus = asStatus;
    this.asTitle = asTitle;
    this.create = create;
    this.creator = creator;
    this.execComment = execComment;
    this.execFioLay = execFioLay;
    this.execLine = execLine;
    this.imageView2 = imageView2;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageViewExecBy = imageViewExecBy;
    this.imageViewExecComment = imageViewExecComment;
    this.imageViewStatus = imageViewStatus;
    this.imageViewType = imageViewType;
    this.imageViewasRole = imageViewasRole;
    this.layouicPhotoCameraPurp24dp = layouicPhotoCameraPurp24dp;
    this.photoListCreate = photoListCreate;
    this.photoListDone = photoListDone;
    this.textType = textType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTaskApproveContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached binding with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTaskApproveContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's own ScrollView root.
    // With attaching, the parent would come back and the cast in bind would fail.
    View root = inflater.inflate(R.layout.content_task_approve_content, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTaskApproveContentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, naming its ID.
    int id;
    // Every lookup is a search under the root by ID. The first null result leaves the block, so
    // the order of the steps decides which ID is reported when several are missing.
    missingId: {
      // Lookups begin at as_adress and continue in the order of the constructor's parameters,
      // through to textType.
      id = R.id.as_adress;
      TextView asAdress = rootView.findViewById(id);
      if (asAdress == null) {
        break missingId;
      }

      id = R.id.as_checkNeedPhotoReport;
      TextView asCheckNeedPhotoReport = rootView.findViewById(id);
      if (asCheckNeedPhotoReport == null) {
        break missingId;
      }

      id = R.id.as_comments;
      TextView asComments = rootView.findViewById(id);
      if (asComments == null) {
        break missingId;
      }

      id = R.id.as_created_by;
      TextView asCreatedBy = rootView.findViewById(id);
      if (asCreatedBy == null) {
        break missingId;
      }

      id = R.id.as_date;
      TextView asDate = rootView.findViewById(id);
      if (asDate == null) {
        break missingId;
      }

      id = R.id.as_desc;
      TextView asDesc = rootView.findViewById(id);
      if (asDesc == null) {
        break missingId;
      }

      id = R.id.as_execFio;
      TextView asExecFio = rootView.findViewById(id);
      if (asExecFio == null) {
        break missingId;
      }

      id = R.id.as_role;
      TextView asRole = rootView.findViewById(id);
      if (asRole == null) {
        break missingId;
      }

      id = R.id.as_role_lay;
      LinearLayout asRoleLay = rootView.findViewById(id);
      if (asRoleLay == null) {
        break missingId;
      }

      id = R.id.as_status;
      TextView asStatus = rootView.findViewById(id);
      if (asStatus == null) {
        break missingId;
      }

      id = R.id.as_title;
      TextView asTitle = rootView.findViewById(id);
      if (asTitle == null) {
        break missingId;
      }

      id = R.id.create;
      TextView create = rootView.findViewById(id);
      if (create == null) {
        break missingId;
      }

      id = R.id.creator;
      LinearLayout creator = rootView.findViewById(id);
      if (creator == null) {
        break missingId;
      }

      id = R.id.exec_comment;
      LinearLayout execComment = rootView.findViewById(id);
      if (execComment == null) {
        break missingId;
      }

      id = R.id.exec_fio_lay;
      LinearLayout execFioLay = rootView.findViewById(id);
      if (execFioLay == null) {
        break missingId;
      }

      id = R.id.exec_line;
      // Typed as View here, so any view type in the layout under this ID is accepted.
      View execLine = rootView.findViewById(id);
      if (execLine == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageViewExecBy;
      ImageView imageViewExecBy = rootView.findViewById(id);
      if (imageViewExecBy == null) {
        break missingId;
      }

      id = R.id.imageViewExecComment;
      ImageView imageViewExecComment = rootView.findViewById(id);
      if (imageViewExecComment == null) {
        break missingId;
      }

      id = R.id.imageViewStatus;
      ImageView imageViewStatus = rootView.findViewById(id);
      if (imageViewStatus == null) {
        break missingId;
      }

      id = R.id.imageViewType;
      ImageView imageViewType = rootView.findViewById(id);
      if (imageViewType == null) {
        break missingId;
      }

      id = R.id.imageViewas_role;
      ImageView imageViewasRole = rootView.findViewById(id);
      if (imageViewasRole == null) {
        break missingId;
      }

      id = R.id.layouic_photo_camera_purp_24dp;
      LinearLayout layouicPhotoCameraPurp24dp = rootView.findViewById(id);
      if (layouicPhotoCameraPurp24dp == null) {
        break missingId;
      }

      // Both photo lists must exist in the layout. A layout with only one of them fails at the
      // missing one, and no binding is returned.
      id = R.id.photo_list_create;
      RecyclerView photoListCreate = rootView.findViewById(id);
      if (photoListCreate == null) {
        break missingId;
      }

      id = R.id.photo_list_done;
      RecyclerView photoListDone = rootView.findViewById(id);
      if (photoListDone == null) {
        break missingId;
      }

      id = R.id.textType;
      TextView textType = rootView.findViewById(id);
      if (textType == null) {
        break missingId;
      }

      // Cast to ScrollView for the root field; a layout whose top-level view is some other type
      // throws ClassCastException here, after all 28 lookups have already succeeded.
      return new ContentTaskApproveContentBinding((ScrollView) rootView, asAdress,
          asCheckNeedPhotoReport, asComments, asCreatedBy, asDate, asDesc, asExecFio, asRole,
          asRoleLay, asStatus, asTitle, create, creator, execComment, execFioLay, execLine,
          imageView2, imageView6, imageView7, imageViewExecBy, imageViewExecComment, imageViewStatus,
          imageViewType, imageViewasRole, layouicPhotoCameraPurp24dp, photoListCreate, photoListDone,
          textType);
    }
    // Uses the last ID assigned before the break. For example, if imageView6 is absent, the name
    // of imageView6 is reported even though imageView7 and later IDs were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
