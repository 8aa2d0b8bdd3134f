/*
 * Gives typed access to the content_reporting_grid layout: the RecyclerView, line up, line down
 * and copy buttons, a comment input, header and last-answer text, a summary, a filter title and
 * several marker views. inflate builds the view tree and passes it to bind. bind looks up all 17
 * children in a fixed order and stops at the first absent id, throwing NullPointerException with
 * its resource name. On success, the private constructor stores each reference once in a public
 * final field. The tree is never searched again, so views added or replaced later are not
 * reflected here.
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

public final class ContentReportingGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so the layout may use any view class for this id without breaking the
   * lookup. aimLineSpacerHeader, lastAnswerL and qInd are typed the same way.
   */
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
   * Unlike the plain View fields, this lookup returns the project's InstantAutoComplete type, so
   * the layout element with this id must be of that class.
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
   * All arguments are positional. Many share a type (eight TextView-typed values, four plain View
   * values, three ImageView values), so swapping two of the same type still compiles and silently
   * binds the wrong view.
   */
  private ContentReportingGridBinding(@NonNull LinearLayout rootView, @NonNull View aimLast,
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
    return rootView;
  }

  @NonNull
  public static ContentReportingGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without parent-derived layout params; attach it to a container later if
    // sizing matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReportingGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating instead of by the inflater. Passing parent still
    // sizes the root's layout params for it. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_reporting_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReportingGridBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order of these lookups decides which id is reported. For example, if buttonLineDown and
    // buttonLineUp are both missing, id still holds R.id.buttonLineDown when the break happens, so
    // only that name appears in the message. A generic View lookup passes whenever any view with
    // the id exists. A typed one also needs a matching class, or the assignment's implicit cast
    // fails.
    missingId: {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException. The argument
      // order must match the constructor's.
      return new ContentReportingGridBinding((LinearLayout) rootView, aimLast, aimLineSpacerHeader,
          buttonCopy, buttonLineDown, buttonLineUp, infoPanelKeyboard, inputComments, lastAnswerL,
          layButtons, qAimHeader, qAimHeaderLast, qInd, qLastAns, questIndicator, questRecyclerView,
          summary, titleFilter);
    }
    // id is the value set just before the break. getResourceName turns it into the full name, in
    // the form package:id/entry, for example ending in id/summary when the summary view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
