/*
 * Wraps one inflated fragment_list_task view tree and exposes its root LinearLayout plus 19 child
 * views as final fields, so callers need no findViewById calls of their own. Control runs from
 * inflate(inflater) into inflate(inflater, parent, attachToParent), which inflates the layout and
 * passes the root to bind. bind looks up each child by id in a fixed order and calls the private
 * constructor only after every lookup succeeds. A binding is therefore either fully populated or
 * never created, because any absent id ends in a NullPointerException that names it.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

/**
 * Instances come only from bind, since the constructor is private, and every field points into the
 * same view tree that getRoot returns.
 */
public final class FragmentListTaskBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which is how the ViewBinding contract hands back the
   * layout's top-level LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView asRole;

  @NonNull
  public final RelativeLayout asRoleLay;

  @NonNull
  public final ImageView asgnDelete;

  @NonNull
  public final TextView assignmentDesc;

  @NonNull
  public final TextView assignmentTitle;

  @NonNull
  public final TextView idTaskDate;

  @NonNull
  public final TextView idTaskPoint;

  @NonNull
  public final ImageView imageViewCal;

  @NonNull
  public final ImageView imageViewExecComment;

  @NonNull
  public final ImageView imageViewPoint;

  @NonNull
  public final ImageView imageViewType;

  @NonNull
  public final ImageView imageViewasRole;

  @NonNull
  public final RelativeLayout pointLay;

  @NonNull
  public final RelativeLayout stusLay;

  @NonNull
  public final TextView textCounter;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textType;

  @NonNull
  public final RelativeLayout typeLay;

  /**
   * Typed as plain View, so callers get only View methods here unless they cast.
   */
  @NonNull
  public final View viewIndictor;

  /**
   * Only stores references and does no lookups or checks itself, so it depends on bind having
   * already confirmed that all 20 arguments are non-null.
   */
  private FragmentListTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView asRole,
      @NonNull RelativeLayout asRoleLay, @NonNull ImageView asgnDelete,
      @NonNull TextView assignmentDesc, @NonNull TextView assignmentTitle,
      @NonNull TextView idTaskDate, @NonNull TextView idTaskPoint, @NonNull ImageView imageViewCal,
      @NonNull ImageView imageViewExecComment, @NonNull ImageView imageViewPoint,
      @NonNull ImageView imageViewType, @NonNull ImageView imageViewasRole,
      @NonNull RelativeLayout pointLay, @NonNull RelativeLayout stusLay,
      @NonNull TextView textCounter, @NonNull TextView textStatus, @NonNull TextView textType,
      @NonNull RelativeLayout typeLay, @NonNull View viewIndictor) {
    this.rootView = rootView;
    this.asRole = asRole;
    this.asRoleLay = asRoleLay;
    this.asgnDelete = asgnDelete;
    this.assignmentDesc = assignmentDesc;
    this.assignmentTitle = assignmentTitle;
    this.idTaskDate = idTaskDate;
    this.idTaskPoint = idTaskPoint;
    this.imageViewCal = imageViewCal;
    this.imageViewExecComment = imageViewExecComment;
    this.imageViewPoint = imageViewPoint;
    this.imageViewType = imageViewType;
    this.imageViewasRole = imageViewasRole;
    this.pointLay = pointLay;
    this.stusLay = stusLay;
    this.textCounter = textCounter;
    this.textStatus = textStatus;
    this.textType = textType;
    this.typeLay = typeLay;
    this.viewIndictor = viewIndictor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes have no container to resolve
   * against, and the root is returned detached.
   */
  @NonNull
  public static FragmentListTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build the root's layout params from
   * parent while leaving the attaching to the explicit addView below. When attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentListTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only after the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree, not only one from inflate; findViewById checks rootView
   * itself and then its descendants for each id.
   */
  @NonNull
  public static FragmentListTaskBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id set.
    int id;
    // Example: if as_role and as_role_lay resolve but asgn_delete does not, the break leaves id
    // equal to R.id.asgn_delete, and the other 16 lookups never run.
    missingId: {
      id = R.id.as_role;
      TextView asRole = rootView.findViewById(id);
      if (asRole == null) {
        break missingId;
      }

      id = R.id.as_role_lay;
      RelativeLayout asRoleLay = rootView.findViewById(id);
      if (asRoleLay == null) {
        break missingId;
      }

      id = R.id.asgn_delete;
      ImageView asgnDelete = rootView.findViewById(id);
      if (asgnDelete == null) {
        break missingId;
      }

      id = R.id.assignmentDesc;
      TextView assignmentDesc = rootView.findViewById(id);
      if (assignmentDesc == null) {
        break missingId;
      }

      id = R.id.assignmentTitle;
      TextView assignmentTitle = rootView.findViewById(id);
      if (assignmentTitle == null) {
        break missingId;
      }

      id = R.id.id_task_date;
      TextView idTaskDate = rootView.findViewById(id);
      if (idTaskDate == null) {
        break missingId;
      }

      id = R.id.id_task_point;
      TextView idTaskPoint = rootView.findViewById(id);
      if (idTaskPoint == null) {
        break missingId;
      }

      id = R.id.imageViewCal;
      ImageView imageViewCal = rootView.findViewById(id);
      if (imageViewCal == null) {
        break missingId;
      }

      id = R.id.imageViewExecComment;
      ImageView imageViewExecComment = rootView.findViewById(id);
      if (imageViewExecComment == null) {
        break missingId;
      }

      id = R.id.imageViewPoint;
      ImageView imageViewPoint = rootView.findViewById(id);
      if (imageViewPoint == null) {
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

      id = R.id.point_lay;
      RelativeLayout pointLay = rootView.findViewById(id);
      if (pointLay == null) {
        break missingId;
      }

      id = R.id.stus_lay;
      RelativeLayout stusLay = rootView.findViewById(id);
      if (stusLay == null) {
        break missingId;
      }

      id = R.id.text_counter;
      TextView textCounter = rootView.findViewById(id);
      if (textCounter == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = rootView.findViewById(id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.textType;
      TextView textType = rootView.findViewById(id);
      if (textType == null) {
        break missingId;
      }

      id = R.id.type_lay;
      RelativeLayout typeLay = rootView.findViewById(id);
      if (typeLay == null) {
        break missingId;
      }

      id = R.id.view_indictor;
      View viewIndictor = rootView.findViewById(id);
      if (viewIndictor == null) {
        break missingId;
      }

      // Reached only when all 19 lookups have succeeded. The cast requires the layout's root to be
      // a LinearLayout and throws ClassCastException otherwise.
      return new FragmentListTaskBinding((LinearLayout) rootView, asRole, asRoleLay, asgnDelete,
          assignmentDesc, assignmentTitle, idTaskDate, idTaskPoint, imageViewCal,
          imageViewExecComment, imageViewPoint, imageViewType, imageViewasRole, pointLay, stusLay,
          textCounter, textStatus, textType, typeLay, viewIndictor);
    }
    // At this point id always holds the first absent view's id, and getResourceName turns it into
    // a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
