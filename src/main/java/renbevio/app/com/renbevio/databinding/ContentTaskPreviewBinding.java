/*
 * Holds typed references to the thirty child views of the content_task_preview layout, whose root
 * is a ScrollView, so callers reach them through fields instead of repeated lookups. Both inflate
 * overloads build the view tree from the layout resource and hand its root to bind. bind finds
 * each required child by ID and fails on the first one that is absent. A binding object exists
 * only after every lookup has succeeded, so each public field is non-null for its whole life, and
 * all fields are final and set once in the private constructor.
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

/**
 * Instances come only from bind, either directly or through inflate, because the constructor is
 * private.
 */
public final class ContentTaskPreviewBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind; every public field below was found inside this view's tree.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView asAdress;

  @NonNull
  public final TextView asCheckNeedPhotoReport;

  @NonNull
  public final TextView asChild;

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
   * Typed as plain View, so callers get only View methods unless they cast.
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
   * This class sets no adapter or layout manager on any of the three RecyclerViews; whoever uses
   * the binding must attach them before items can appear.
   */
  @NonNull
  public final RecyclerView photoListCreate;

  @NonNull
  public final RecyclerView photoListDone;

  @NonNull
  public final RecyclerView tasksList;

  @NonNull
  public final TextView textType;

  /**
   * Only bind calls this, and only after every lookup returned non-null. Many parameters share the
   * type TextView or ImageView, so this order must match the call in bind exactly: swapping two of
   * them would still compile but would wire the wrong view to a field.
   */
  private ContentTaskPreviewBinding(@NonNull ScrollView rootView, @NonNull TextView asAdress,
      @NonNull TextView asCheckNeedPhotoReport, @NonNull TextView asChild,
      @NonNull TextView asComments, @NonNull TextView asCreatedBy, @NonNull TextView asDate,
      @NonNull TextView asDesc, @NonNull TextView asExecFio, @NonNull TextView asRole,
      @NonNull LinearLayout asRoleLay, @NonNull TextView asStatus, @NonNull TextView asTitle,
      @NonNull TextView create, @NonNull LinearLayout creator, @NonNull LinearLayout execComment,
      @NonNull LinearLayout execFioLay, @NonNull View execLine, @NonNull ImageView imageView2,
      @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull ImageView imageViewExecBy, @NonNull ImageView imageViewExecComment,
      @NonNull ImageView imageViewStatus, @NonNull ImageView imageViewType,
      @NonNull ImageView imageViewasRole, @NonNull LinearLayout layouicPhotoCameraPurp24dp,
      @NonNull RecyclerView photoListCreate, @NonNull RecyclerView photoListDone,
      @NonNull RecyclerView tasksList, @NonNull TextView textType) {
    this.rootView = rootView;
    this.asAdress = asAdress;
    this.asCheckNeedPhotoReport = asCheckNeedPhotoReport;
    this.asChild = asChild;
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
    this.tasksList = tasksList;
    this.textType = textType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the root will sit in a known ViewGroup.
   */
  @NonNull
  public static ContentTaskPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTaskPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build layout params for the
    // root from that parent without adding it. The return value is then the layout's own root
    // rather than the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.content_task_preview, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all thirty IDs, whether that view came from inflate or from
   * an existing hierarchy. The root itself must be a ScrollView. Lookups run in field order and
   * stop at the first null, so only the first missing ID is reported even when several are absent.
   */
  @NonNull
  public static ContentTaskPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A labeled block: break missingId skips the return and jumps to the throw after the block,
    // with id still holding the ID whose lookup failed.
    missingId: {
      id = R.id.as_adress;
      // findViewById searches rootView and its descendants and returns null when no view carries
      // this ID.
      TextView asAdress = rootView.findViewById(id);
      if (asAdress == null) {
        break missingId;
      }

      id = R.id.as_checkNeedPhotoReport;
      TextView asCheckNeedPhotoReport = rootView.findViewById(id);
      if (asCheckNeedPhotoReport == null) {
        break missingId;
      }

      id = R.id.as_child;
      TextView asChild = rootView.findViewById(id);
      if (asChild == null) {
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
      // If a view with this ID exists but is not a LinearLayout, the assignment throws
      // ClassCastException instead of taking the missing-view path; the same holds for every typed
      // lookup here.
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
      // Any view class passes this lookup, because the target type is View.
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

      id = R.id.tasks_list;
      RecyclerView tasksList = rootView.findViewById(id);
      if (tasksList == null) {
        break missingId;
      }

      id = R.id.textType;
      TextView textType = rootView.findViewById(id);
      if (textType == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. A root that is not a ScrollView
      // fails at this cast with ClassCastException, after every child was already found.
      return new ContentTaskPreviewBinding((ScrollView) rootView, asAdress, asCheckNeedPhotoReport,
          asChild, asComments, asCreatedBy, asDate, asDesc, asExecFio, asRole, asRoleLay, asStatus,
          asTitle, create, creator, execComment, execFioLay, execLine, imageView2, imageView6,
          imageView7, imageViewExecBy, imageViewExecComment, imageViewStatus, imageViewType,
          imageViewasRole, layouicPhotoCameraPurp24dp, photoListCreate, photoListDone, tasksList,
          textType);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. For example, if
    // the as_title lookup failed, the message ends in id/as_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the only thing that separates this error from an ordinary null dereference,
    // since both have the type NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
