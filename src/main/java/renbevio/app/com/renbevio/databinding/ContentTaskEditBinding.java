/*
 * Binds the content_task_edit layout to one typed field per view with an id, so callers reach each
 * view without searching the tree themselves. Control runs from either inflate overload through
 * LayoutInflater to bind, and bind looks up every id under the root before calling the private
 * constructor. A view that is absent makes bind throw a NullPointerException naming that id's
 * resource, so a successful result never holds a null view. Every field is final and set once in
 * the constructor, so after construction there is no mutable state to share or call order to keep.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import renbevio.app.com.renbevio.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * An instance keeps strong references to the root and all the views it found, so holding it keeps
 * the whole view tree reachable.
 */
public final class ContentTaskEditBinding implements ViewBinding {
  /**
   * The view that bind searched, cast to NestedScrollView; getRoot hands back this same object on
   * every call.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each of the 46 public fields holds the view that bind found under the matching id. None is
   * null after construction, since bind throws before building an instance if any lookup fails.
   */
  @NonNull
  public final TextView asAdress;

  @NonNull
  public final TextView asCheckNeedPhotoRep;

  @NonNull
  public final TextView asChild;

  @NonNull
  public final TextView asCreatedBy;

  @NonNull
  public final TextView asDate;

  @NonNull
  public final TextView asDesc;

  @NonNull
  public final TextView asRole;

  /**
   * A layout container, not a text view; bind looks it up as LinearLayout, so the layout must
   * declare this id on a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout asRoleLay;

  @NonNull
  public final TextView asStatus;

  @NonNull
  public final TextView asTitle;

  @NonNull
  public final Button btnAddImageCreate;

  @NonNull
  public final CheckBox checkNeedPhotoReport;

  @NonNull
  public final TextView create;

  @NonNull
  public final LinearLayout creator;

  @NonNull
  public final LinearLayout doneLay;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageViewDeleteComments;

  @NonNull
  public final ImageView imageViewDeleteDescription;

  @NonNull
  public final ImageView imageViewDeletePoints;

  @NonNull
  public final ImageView imageViewDeleteRole;

  @NonNull
  public final ImageView imageViewDeleteTitle;

  @NonNull
  public final ImageView imageViewStatus;

  @NonNull
  public final ImageView imageViewType;

  @NonNull
  public final ImageView imageViewasRole;

  /**
   * The editable inputs are EditText fields like this one; their contents are whatever the user or
   * calling code put there, and this class never reads or writes them.
   */
  @NonNull
  public final EditText inputTitle;

  @NonNull
  public final LinearLayout layCleate;

  @NonNull
  public final LinearLayout layouicPhotoCameraPurp24dp;

  /**
   * The three RecyclerView fields are only found here; adapters and layout managers are not set by
   * this class and must be supplied by the caller before any items show.
   */
  @NonNull
  public final RecyclerView photoListCreate;

  @NonNull
  public final RecyclerView photoTocreateListView;

  @NonNull
  public final EditText taskAddress;

  @NonNull
  public final EditText taskComments;

  @NonNull
  public final TextInputLayout taskCommentsLay;

  @NonNull
  public final EditText taskDescription;

  /**
   * The three Spinner fields likewise arrive without adapters, so selection calls on them have
   * nothing to select until the caller attaches one.
   */
  @NonNull
  public final Spinner taskStatus;

  @NonNull
  public final TextView taskStatusTitle;

  @NonNull
  public final Spinner taskWebRole;

  @NonNull
  public final TextView taskWebRoleTitle;

  @NonNull
  public final RecyclerView tasksList;

  @NonNull
  public final TextView textAddImage;

  @NonNull
  public final EditText textTaskFromDate;

  @NonNull
  public final EditText textTaskToDate;

  @NonNull
  public final TextView textType;

  @NonNull
  public final Spinner typeOfPA;

  @NonNull
  public final TextView typePATitle;

  /**
   * Arguments are positional and many share a type, so the call in bind must list them in exactly
   * this order. Swapping two TextView arguments would still compile but leave fields pointing at
   * the wrong views.
   */
  private ContentTaskEditBinding(@NonNull NestedScrollView rootView, @NonNull TextView asAdress,
      @NonNull TextView asCheckNeedPhotoRep, @NonNull TextView asChild,
      @NonNull TextView asCreatedBy, @NonNull TextView asDate, @NonNull TextView asDesc,
      @NonNull TextView asRole, @NonNull LinearLayout asRoleLay, @NonNull TextView asStatus,
      @NonNull TextView asTitle, @NonNull Button btnAddImageCreate,
      @NonNull CheckBox checkNeedPhotoReport, @NonNull TextView create,
      @NonNull LinearLayout creator, @NonNull LinearLayout doneLay, @NonNull ImageView imageView2,
      @NonNull ImageView imageView6, @NonNull ImageView imageView7,
      @NonNull ImageView imageViewDeleteComments, @NonNull ImageView imageViewDeleteDescription,
      @NonNull ImageView imageViewDeletePoints, @NonNull ImageView imageViewDeleteRole,
      @NonNull ImageView imageViewDeleteTitle, @NonNull ImageView imageViewStatus,
      @NonNull ImageView imageViewType, @NonNull ImageView imageViewasRole,
      @NonNull EditText inputTitle, @NonNull LinearLayout layCleate,
      @NonNull LinearLayout layouicPhotoCameraPurp24dp, @NonNull RecyclerView photoListCreate,
      @NonNull RecyclerView photoTocreateListView, @NonNull EditText taskAddress,
      @NonNull EditText taskComments, @NonNull TextInputLayout taskCommentsLay,
      @NonNull EditText taskDescription, @NonNull Spinner taskStatus,
      @NonNull TextView taskStatusTitle, @NonNull Spinner taskWebRole,
      @NonNull TextView taskWebRoleTitle, @NonNull RecyclerView tasksList,
      @NonNull TextView textAddImage, @NonNull EditText textTaskFromDate,
      @NonNull EditText textTaskToDate, @NonNull TextView textType, @NonNull Spinner typeOfPA,
      @NonNull TextView typePATitle) {
    // Plain assignments with no null checks; non-null values are guaranteed by bind, which is the
    // only caller.
    this.rootView = rootView;
    this.asAdress = asAdress;
    this.asCheckNeedPhotoRep = asCheckNeedPhotoRep;
    this.asChild = asChild;
    this.asCreatedBy = asCreatedBy;
    this.asDate = asDate;
    this.asDesc = asDesc;
    this.asRole = asRole;
    this.asRoleLay = asRoleLay;
    this.asStatus = asStatus;
    this.asTitle = asTitle;
    this.btnAddImageCreate = btnAddImageCreate;
    this.checkNeedPhotoReport = checkNeedPhotoReport;
    this.create = create;
    this.creator = creator;
    this.doneLay = doneLay;
    this.imageView2 = imageView2;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageViewDeleteComments = imageViewDeleteComments;
    this.imageViewDeleteDescription = imageViewDeleteDescription;
    this.imageViewDeletePoints = imageViewDeletePoints;
    this.imageViewDeleteRole = imageViewDeleteRole;
    this.imageViewDeleteTitle = imageViewDeleteTitle;
    this.imageViewStatus = imageViewStatus;
    this.imageViewType = imageViewType;
    this.imageViewasRole = imageViewasRole;
    this.inputTitle = inputTitle;
    this.layCleate = layCleate;
    this.layouicPhotoCameraPurp24dp = layouicPhotoCameraPurp24dp;
    this.photoListCreate = photoListCreate;
    this.photoTocreateListView = photoTocreateListView;
    this.taskAddress = taskAddress;
    this.taskComments = taskComments;
    this.taskCommentsLay = taskCommentsLay;
    this.taskDescription = taskDescription;
    this.taskStatus = taskStatus;
    this.taskStatusTitle = taskStatusTitle;
    this.taskWebRole = taskWebRole;
    this.taskWebRoleTitle = taskWebRoleTitle;
    this.tasksList = tasksList;
    this.textAddImage = textAddImage;
    this.textTaskFromDate = textTaskFromDate;
    this.textTaskToDate = textTaskToDate;
    this.textType = textType;
    this.typeOfPA = typeOfPA;
    this.typePATitle = typePATitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false. The root then gets no
   * layout parameters from a parent, and the caller must add it to a container itself.
   */
  @NonNull
  public static ContentTaskEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ContentTaskEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent, which
    // bind needs; a non-null parent still lets LayoutInflater build layout parameters suited to
    // that parent for the root.
    View root = inflater.inflate(R.layout.content_task_edit, parent, false);
    // The root is attached before bind runs, so if bind then throws, the parent keeps the newly
    // added view even though no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether it was attached or not, and its lookups only
    // search that root and its descendants.
    return bind(root);
  }

  /**
   * Works on any existing view tree, not only one from inflate. The tree must contain every id
   * below and have a NestedScrollView at its root for a result to be returned.
   */
  @NonNull
  public static ContentTaskEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // The labeled block lets every failed lookup share one exit. Because id is set before each
    // lookup, after any break it still holds the id that was not found.
    missingId: {
      // findViewById checks rootView itself and then its descendants, and returns the first match.
      // If two views share an id, the one found first is bound and the other is ignored.
      id = R.id.as_adress;
      TextView asAdress = rootView.findViewById(id);
      if (asAdress == null) {
        break missingId;
      }

      id = R.id.as_checkNeedPhotoRep;
      TextView asCheckNeedPhotoRep = rootView.findViewById(id);
      if (asCheckNeedPhotoRep == null) {
        break missingId;
      }

      id = R.id.as_child;
      TextView asChild = rootView.findViewById(id);
      if (asChild == null) {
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

      id = R.id.as_role;
      TextView asRole = rootView.findViewById(id);
      if (asRole == null) {
        break missingId;
      }

      id = R.id.as_role_lay;
      // A view found under this id but of another class is not caught by the null check; the
      // assignment to the declared type fails with a ClassCastException instead.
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

      id = R.id.btn_add_image_create;
      Button btnAddImageCreate = rootView.findViewById(id);
      if (btnAddImageCreate == null) {
        break missingId;
      }

      id = R.id.checkNeedPhotoReport;
      CheckBox checkNeedPhotoReport = rootView.findViewById(id);
      if (checkNeedPhotoReport == null) {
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

      id = R.id.done_lay;
      LinearLayout doneLay = rootView.findViewById(id);
      if (doneLay == null) {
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

      id = R.id.imageViewDeleteComments;
      ImageView imageViewDeleteComments = rootView.findViewById(id);
      if (imageViewDeleteComments == null) {
        break missingId;
      }

      id = R.id.imageViewDeleteDescription;
      ImageView imageViewDeleteDescription = rootView.findViewById(id);
      if (imageViewDeleteDescription == null) {
        break missingId;
      }

      id = R.id.imageViewDeletePoints;
      ImageView imageViewDeletePoints = rootView.findViewById(id);
      if (imageViewDeletePoints == null) {
        break missingId;
      }

      id = R.id.imageViewDeleteRole;
      ImageView imageViewDeleteRole = rootView.findViewById(id);
      if (imageViewDeleteRole == null) {
        break missingId;
      }

      id = R.id.imageViewDeleteTitle;
      ImageView imageViewDeleteTitle = rootView.findViewById(id);
      if (imageViewDeleteTitle == null) {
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

      // The id resource uses an underscore (imageViewas_role) while the field does not; renaming
      // the id in the layout means changing this lookup to match.
      id = R.id.imageViewas_role;
      ImageView imageViewasRole = rootView.findViewById(id);
      if (imageViewasRole == null) {
        break missingId;
      }

      id = R.id.input_title;
      EditText inputTitle = rootView.findViewById(id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.lay_cleate;
      LinearLayout layCleate = rootView.findViewById(id);
      if (layCleate == null) {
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

      // Two RecyclerView ids are looked up in a row here; each must be distinct in the layout, or
      // findViewById would return the same view for both fields.
      id = R.id.photo_tocreate_listView;
      RecyclerView photoTocreateListView = rootView.findViewById(id);
      if (photoTocreateListView == null) {
        break missingId;
      }

      id = R.id.taskAddress;
      EditText taskAddress = rootView.findViewById(id);
      if (taskAddress == null) {
        break missingId;
      }

      id = R.id.taskComments;
      EditText taskComments = rootView.findViewById(id);
      if (taskComments == null) {
        break missingId;
      }

      id = R.id.taskCommentsLay;
      TextInputLayout taskCommentsLay = rootView.findViewById(id);
      if (taskCommentsLay == null) {
        break missingId;
      }

      id = R.id.taskDescription;
      EditText taskDescription = rootView.findViewById(id);
      if (taskDescription == null) {
        break missingId;
      }

      id = R.id.taskStatus;
      Spinner taskStatus = rootView.findViewById(id);
      if (taskStatus == null) {
        break missingId;
      }

      id = R.id.taskStatusTitle;
      TextView taskStatusTitle = rootView.findViewById(id);
      if (taskStatusTitle == null) {
        break missingId;
      }

      id = R.id.taskWebRole;
      Spinner taskWebRole = rootView.findViewById(id);
      if (taskWebRole == null) {
        break missingId;
      }

      id = R.id.taskWebRoleTitle;
      TextView taskWebRoleTitle = rootView.findViewById(id);
      if (taskWebRoleTitle == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. If both as_date and tasks_list
      // were absent, the exception would name only as_date, and later ids would not be checked.
      id = R.id.tasks_list;
      RecyclerView tasksList = rootView.findViewById(id);
      if (tasksList == null) {
        break missingId;
      }

      id = R.id.textAddImage;
      TextView textAddImage = rootView.findViewById(id);
      if (textAddImage == null) {
        break missingId;
      }

      id = R.id.textTaskFromDate;
      EditText textTaskFromDate = rootView.findViewById(id);
      if (textTaskFromDate == null) {
        break missingId;
      }

      id = R.id.textTaskToDate;
      EditText textTaskToDate = rootView.findViewById(id);
      if (textTaskToDate == null) {
        break missingId;
      }

      id = R.id.textType;
      TextView textType = rootView.findViewById(id);
      if (textType == null) {
        break missingId;
      }

      id = R.id.typeOfPA;
      Spinner typeOfPA = rootView.findViewById(id);
      if (typeOfPA == null) {
        break missingId;
      }

      id = R.id.typePATitle;
      TextView typePATitle = rootView.findViewById(id);
      if (typePATitle == null) {
        break missingId;
      }

      // Reached only when all 46 lookups succeeded. The cast is unchecked, so a root of any other
      // type fails here with a ClassCastException rather than the missing-view message.
      return new ContentTaskEditBinding((NestedScrollView) rootView, asAdress,
          asCheckNeedPhotoRep, asChild, asCreatedBy, asDate, asDesc, asRole, asRoleLay, asStatus,
          asTitle, btnAddImageCreate, checkNeedPhotoReport, create, creator, doneLay, imageView2,
          imageView6, imageView7, imageViewDeleteComments, imageViewDeleteDescription,
          imageViewDeletePoints, imageViewDeleteRole, imageViewDeleteTitle, imageViewStatus,
          imageViewType, imageViewasRole, inputTitle, layCleate, layouicPhotoCameraPurp24dp,
          photoListCreate, photoTocreateListView, taskAddress, taskComments, taskCommentsLay,
          taskDescription, taskStatus, taskStatusTitle, taskWebRole, taskWebRoleTitle, tasksList,
          textAddImage, textTaskFromDate, textTaskToDate, textType, typeOfPA, typePATitle);
    }
    // The name has the form package:type/entry, for example renbevio.app.com.renbevio:id/as_adress when
    // that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view instead of showing a bare number. The exception type is NullPointerException
    // even though nothing was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
