/*
 * Gives typed access to the views of the activity_st_on_visr layout, whose root is a LinearLayout.
 * inflate turns the layout into a view tree and hands the root to bind. bind searches the tree for
 * twenty-three children, one ID at a time, and builds the binding only if all are found. The
 * object keeps no other state, so its fields stay fixed to the views of that one tree; inflating
 * again gives a new tree and a new binding.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityStOnVisrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, like horLine through horLine4 and lastAnswerL, so only View methods are
   * reachable on it without a cast.
   */
  @NonNull
  public final View aimLineSpacerHeader;

  @NonNull
  public final TextView brendsSyp;

  @NonNull
  public final ImageView buttonCopy;

  @NonNull
  public final ImageView buttonLineDown;

  @NonNull
  public final ImageView buttonLineUp;

  @NonNull
  public final TextView catsSyp;

  @NonNull
  public final View horLine;

  @NonNull
  public final View horLine1;

  @NonNull
  public final View horLine2;

  @NonNull
  public final View horLine3;

  @NonNull
  public final View horLine4;

  @NonNull
  public final LinearLayout infoPanelKeyboard;

  @NonNull
  public final View lastAnswerL;

  @NonNull
  public final LinearLayout layButtons;

  @NonNull
  public final TextView petsSyp;

  @NonNull
  public final TextView qAimHeader;

  @NonNull
  public final TextView qLastAns;

  @NonNull
  public final TextView qname;

  /**
   * bind only finds this view; this class sets no adapter on it.
   */
  @NonNull
  public final RecyclerView questSupervizerView;

  @NonNull
  public final TextView textBrand;

  @NonNull
  public final TextView textCategory;

  @NonNull
  public final TextView textPerid;

  @NonNull
  public final TextView titleFilter;

  /**
   * Only bind calls this. Many neighbouring parameters share the TextView or View type, so a
   * swapped argument would still compile and silently point a field at the wrong view; the order
   * must match bind's call.
   */
  private ActivityStOnVisrBinding(@NonNull LinearLayout rootView,
      @NonNull View aimLineSpacerHeader, @NonNull TextView brendsSyp, @NonNull ImageView buttonCopy,
      @NonNull ImageView buttonLineDown, @NonNull ImageView buttonLineUp,
      @NonNull TextView catsSyp, @NonNull View horLine, @NonNull View horLine1,
      @NonNull View horLine2, @NonNull View horLine3, @NonNull View horLine4,
      @NonNull LinearLayout infoPanelKeyboard, @NonNull View lastAnswerL,
      @NonNull LinearLayout layButtons, @NonNull TextView petsSyp, @NonNull TextView qAimHeader,
      @NonNull TextView qLastAns, @NonNull TextView qname,
      @NonNull RecyclerView questSupervizerView, @NonNull TextView textBrand,
      @NonNull TextView textCategory, @NonNull TextView textPerid, @NonNull TextView titleFilter) {
    this.rootView = rootView;
    this.aimLineSpacerHeader = aimLineSpacerHeader;
    this.brendsSyp = brendsSyp;
    this.buttonCopy = buttonCopy;
    this.buttonLineDown = buttonLineDown;
    this.buttonLineUp = buttonLineUp;
    this.catsSyp = catsSyp;
    this.horLine = horLine;
    this.horLine1 = horLine1;
    this.horLine2 = horLine2;
    this.horLine3 = horLine3;
    this.horLine4 = horLine4;
    this.infoPanelKeyboard = infoPanelKeyboard;
    this.lastAnswerL = lastAnswerL;
    this.layButtons = layButtons;
    this.petsSyp = petsSyp;
    this.qAimHeader = qAimHeader;
    this.qLastAns = qLastAns;
    this.qname = qname;
    this.questSupervizerView = questSupervizerView;
    this.textBrand = textBrand;
    this.textCategory = textCategory;
    this.textPerid = textPerid;
    this.titleFilter = titleFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStOnVisrBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStOnVisrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView does it after inflation, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_st_on_visr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStOnVisrBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is an early exit: each failed lookup breaks to the throw below with id
    // holding the ID just tried.
    missingId: {
      id = R.id.aim_line_spacer_header;
      View aimLineSpacerHeader = rootView.findViewById(id);
      if (aimLineSpacerHeader == null) {
        break missingId;
      }

      id = R.id.brends_syp;
      TextView brendsSyp = rootView.findViewById(id);
      if (brendsSyp == null) {
        break missingId;
      }

      // Lookups run in declaration order, so when several views are missing only the first is
      // reported. For example, if both buttonCopy and textBrand are absent, the message names
      // buttonCopy.
      id = R.id.buttonCopy;
      ImageView buttonCopy = rootView.findViewById(id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.buttonLineDown;
      ImageView buttonLineDown = rootView.findViewById(id);
      if (buttonLineDown == null) {
        break missingId;
      }

      id = R.id.buttonLineUp;
      ImageView buttonLineUp = rootView.findViewById(id);
      if (buttonLineUp == null) {
        break missingId;
      }

      id = R.id.cats_syp;
      TextView catsSyp = rootView.findViewById(id);
      if (catsSyp == null) {
        break missingId;
      }

      id = R.id.hor_line;
      View horLine = rootView.findViewById(id);
      if (horLine == null) {
        break missingId;
      }

      id = R.id.hor_line1;
      View horLine1 = rootView.findViewById(id);
      if (horLine1 == null) {
        break missingId;
      }

      id = R.id.hor_line2;
      View horLine2 = rootView.findViewById(id);
      if (horLine2 == null) {
        break missingId;
      }

      id = R.id.hor_line3;
      View horLine3 = rootView.findViewById(id);
      if (horLine3 == null) {
        break missingId;
      }

      id = R.id.hor_line4;
      View horLine4 = rootView.findViewById(id);
      if (horLine4 == null) {
        break missingId;
      }

      id = R.id.infoPanelKeyboard;
      LinearLayout infoPanelKeyboard = rootView.findViewById(id);
      if (infoPanelKeyboard == null) {
        break missingId;
      }

      id = R.id.last_answer_l;
      View lastAnswerL = rootView.findViewById(id);
      if (lastAnswerL == null) {
        break missingId;
      }

      id = R.id.lay_buttons;
      LinearLayout layButtons = rootView.findViewById(id);
      if (layButtons == null) {
        break missingId;
      }

      id = R.id.pets_syp;
      TextView petsSyp = rootView.findViewById(id);
      if (petsSyp == null) {
        break missingId;
      }

      id = R.id.q_aim_header;
      TextView qAimHeader = rootView.findViewById(id);
      if (qAimHeader == null) {
        break missingId;
      }

      id = R.id.q_last_ans;
      TextView qLastAns = rootView.findViewById(id);
      if (qLastAns == null) {
        break missingId;
      }

      id = R.id.qname;
      TextView qname = rootView.findViewById(id);
      if (qname == null) {
        break missingId;
      }

      id = R.id.quest_supervizer_view;
      // findViewById is generic, so the result is cast to RecyclerView on assignment. A view with
      // this ID of another class fails with a ClassCastException rather than returning null.
      RecyclerView questSupervizerView = rootView.findViewById(id);
      if (questSupervizerView == null) {
        break missingId;
      }

      id = R.id.textBrand;
      TextView textBrand = rootView.findViewById(id);
      if (textBrand == null) {
        break missingId;
      }

      id = R.id.textCategory;
      TextView textCategory = rootView.findViewById(id);
      if (textCategory == null) {
        break missingId;
      }

      id = R.id.textPerid;
      TextView textPerid = rootView.findViewById(id);
      if (textPerid == null) {
        break missingId;
      }

      id = R.id.title_filter;
      TextView titleFilter = rootView.findViewById(id);
      if (titleFilter == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups returned non-null, which is what lets every
      // field be declared @NonNull.
      return new ActivityStOnVisrBinding((LinearLayout) rootView, aimLineSpacerHeader, brendsSyp,
          buttonCopy, buttonLineDown, buttonLineUp, catsSyp, horLine, horLine1, horLine2, horLine3,
          horLine4, infoPanelKeyboard, lastAnswerL, layButtons, petsSyp, qAimHeader, qLastAns,
          qname, questSupervizerView, textBrand, textCategory, textPerid, titleFilter);
    }
    // Resolves the ID left in id to its resource name, so the thrown message names the view. For
    // example, it ends in id/title_filter when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
