/*
 * Wraps the content_reporting_urgent layout in a typed holder. inflate builds the view tree from
 * the layout resource. bind then looks up seventeen child views by id beneath that root and passes
 * them, with the root, to the private constructor. Callers reach each child through a public final
 * field and the root through getRoot, with no lookups of their own. An instance exists only when
 * every id resolved; otherwise bind throws before any object is built.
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
import renbevio.app.com.renbevio.main.controlls.InstantAutoComplete;

public final class ContentReportingUrgentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. The cast in bind means any root that is not a
   * LinearLayout fails with ClassCastException, never a half-built binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View aimLast;

  @NonNull
  public final View aimLineSpacerHeader;

  @NonNull
  public final ImageView buttonCopy;

  @NonNull
  public final ImageView buttonLineDown;

  @NonNull
  public final ImageView buttonLineUp;

  @NonNull
  public final LinearLayout infoPanelKeyboard;

  /**
   * Typed as the app's own InstantAutoComplete. The view under input_comments must be that class
   * or a subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final InstantAutoComplete inputComments;

  @NonNull
  public final View lastAnswerL;

  @NonNull
  public final LinearLayout layButtons;

  @NonNull
  public final TextView qAimHeader;

  @NonNull
  public final TextView qAimHeaderLast;

  @NonNull
  public final View qInd;

  @NonNull
  public final TextView qLastAns;

  @NonNull
  public final TextView questIndicator;

  @NonNull
  public final RecyclerView questRecyclerView;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView titleFilter;

  /**
   * Private, so bind is the only way to get an instance, and every field it sets is non-null.
   */
  private ContentReportingUrgentBinding(@NonNull LinearLayout rootView, @NonNull View aimLast,
      @NonNull View aimLineSpacerHeader, @NonNull ImageView buttonCopy,
      @NonNull ImageView buttonLineDown, @NonNull ImageView buttonLineUp,
      @NonNull LinearLayout infoPanelKeyboard, @NonNull InstantAutoComplete inputComments,
      @NonNull View lastAnswerL, @NonNull LinearLayout layButtons, @NonNull TextView qAimHeader,
      @NonNull TextView qAimHeaderLast, @NonNull View qInd, @NonNull TextView qLastAns,
      @NonNull TextView questIndicator, @NonNull RecyclerView questRecyclerView,
      @NonNull TextView summary, @NonNull TextView titleFilter) {
    this.rootView = rootView;
    this.aimLast = aimLast;
    this.aimLineSpacerHeader = aimLineSpacerHeader;
    this.buttonCopy = buttonCopy;
    this.buttonLineDown = buttonLineDown;
    this.buttonLineUp = buttonLineUp;
    this.infoPanelKeyboard = infoPanelKeyboard;
    this.inputComments = inputComments;
    this.lastAnswerL = lastAnswerL;
    this.layButtons = layButtons;
    this.qAimHeader = qAimHeader;
    this.qAimHeaderLast = qAimHeaderLast;
    this.qInd = qInd;
    this.qLastAns = qLastAns;
    this.questIndicator = questIndicator;
    this.questRecyclerView = questRecyclerView;
    this.summary = summary;
    this.titleFilter = titleFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received, narrowed to LinearLayout, to satisfy the ViewBinding
    // root contract.
    return rootView;
  }

  @NonNull
  public static ContentReportingUrgentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the result is detached; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReportingUrgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than the
    // parent. A given parent still serves for resolving the root's layout parameters; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.content_reporting_urgent, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any of the expected ids throws here, after inflation has already
    // happened.
    return bind(root);
  }

  @NonNull
  public static ContentReportingUrgentBinding bind(@NonNull View rootView) {
    // The id of the first view not found is reported in the exception below.
    int id;
    // Each failed lookup breaks out of this block and skips the return inside it. Code after the
    // block therefore runs only when some view is missing.
    missingId: {
      // Lookups run in field order and stop at the first miss. If both q_ind and summary are
      // absent, id still holds q_ind when the break happens, so the message names q_ind and
      // summary is never searched.
      id = R.id.aim_last;
      View aimLast = rootView.findViewById(id);
      if (aimLast == null) {
        break missingId;
      }

      id = R.id.aim_line_spacer_header;
      View aimLineSpacerHeader = rootView.findViewById(id);
      if (aimLineSpacerHeader == null) {
        break missingId;
      }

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

      id = R.id.infoPanelKeyboard;
      LinearLayout infoPanelKeyboard = rootView.findViewById(id);
      if (infoPanelKeyboard == null) {
        break missingId;
      }

      id = R.id.input_comments;
      // The assignment casts the found view; a view of another class under input_comments raises
      // ClassCastException, not the missing-view exception.
      InstantAutoComplete inputComments = rootView.findViewById(id);
      if (inputComments == null) {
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

      id = R.id.q_aim_header;
      TextView qAimHeader = rootView.findViewById(id);
      if (qAimHeader == null) {
        break missingId;
      }

      id = R.id.q_aim_header_last;
      TextView qAimHeaderLast = rootView.findViewById(id);
      if (qAimHeaderLast == null) {
        break missingId;
      }

      id = R.id.q_ind;
      View qInd = rootView.findViewById(id);
      if (qInd == null) {
        break missingId;
      }

      id = R.id.q_last_ans;
      TextView qLastAns = rootView.findViewById(id);
      if (qLastAns == null) {
        break missingId;
      }

      id = R.id.quest_indicator;
      TextView questIndicator = rootView.findViewById(id);
      if (questIndicator == null) {
        break missingId;
      }

      id = R.id.quest_recycler_view;
      RecyclerView questRecyclerView = rootView.findViewById(id);
      if (questRecyclerView == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title_filter;
      TextView titleFilter = rootView.findViewById(id);
      if (titleFilter == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast requires the root itself to be
      // a LinearLayout.
      return new ContentReportingUrgentBinding((LinearLayout) rootView, aimLast,
          aimLineSpacerHeader, buttonCopy, buttonLineDown, buttonLineUp, infoPanelKeyboard,
          inputComments, lastAnswerL, layButtons, qAimHeader, qAimHeaderLast, qInd, qLastAns,
          questIndicator, questRecyclerView, summary, titleFilter);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
