/*
 * Holds direct references to the views of one quest_grid_item layout, a TableRow with eleven
 * children of View, TextView, EditText and ImageView types found by id. Callers get an instance
 * from inflate or bind, and both paths end in bind. Bind resolves the children in a fixed order
 * and fails on the first absent one. The instance keeps no other state, so its fields point at the
 * same views for its whole lifetime.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class QuestGridItemBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * aimLast, aimLine, lastAnswerLine and qInd are typed only as View, so callers need a cast for
   * any subtype method.
   */
  @NonNull
  public final View aimLast;

  @NonNull
  public final View aimLine;

  @NonNull
  public final EditText answer;

  @NonNull
  public final View lastAnswerLine;

  @NonNull
  public final TextView qAim;

  @NonNull
  public final TextView qAimHeaderLast;

  @NonNull
  public final View qInd;

  @NonNull
  public final TextView qLastAnswer;

  @NonNull
  public final TextView qName;

  @NonNull
  public final ImageView questIndicator;

  @NonNull
  public final ImageView questIndicatorComment;

  /**
   * tableRowQuest is the root row itself, the same object getRoot returns, not a child found by
   * id.
   */
  @NonNull
  public final TableRow tableRowQuest;

  private QuestGridItemBinding(@NonNull TableRow rootView, @NonNull View aimLast,
      @NonNull View aimLine, @NonNull EditText answer, @NonNull View lastAnswerLine,
      @NonNull TextView qAim, @NonNull TextView qAimHeaderLast, @NonNull View qInd,
      @NonNull TextView qLastAnswer, @NonNull TextView qName, @NonNull ImageView questIndicator,
      @NonNull ImageView questIndicatorComment, @NonNull TableRow tableRowQuest) {
    this.rootView = rootView;
    this.aimLast = aimLast;
    this.aimLine = aimLine;
    this.answer = answer;
    this.lastAnswerLine = lastAnswerLine;
    this.qAim = qAim;
    this.qAimHeaderLast = qAimHeaderLast;
    this.qInd = qInd;
    this.qLastAnswer = qLastAnswer;
    this.qName = qName;
    this.questIndicator = questIndicator;
    this.questIndicatorComment = questIndicatorComment;
    this.tableRowQuest = tableRowQuest;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent serves only to build layout params,
    // and attaching happens below if requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.quest_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestGridItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so on a break it still holds the id that came back null.
    // For example, a row missing q_ind fails on the seventh lookup, and the message gives q_ind's
    // resource name while the last four ids go unchecked.
    missingId: {
      id = R.id.aim_last;
      View aimLast = rootView.findViewById(id);
      if (aimLast == null) {
        break missingId;
      }

      id = R.id.aim_line;
      View aimLine = rootView.findViewById(id);
      if (aimLine == null) {
        break missingId;
      }

      id = R.id.answer;
      EditText answer = rootView.findViewById(id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.last_answer_line;
      View lastAnswerLine = rootView.findViewById(id);
      if (lastAnswerLine == null) {
        break missingId;
      }

      id = R.id.q_aim;
      TextView qAim = rootView.findViewById(id);
      if (qAim == null) {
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

      id = R.id.q_last_answer;
      TextView qLastAnswer = rootView.findViewById(id);
      if (qLastAnswer == null) {
        break missingId;
      }

      id = R.id.q_name;
      TextView qName = rootView.findViewById(id);
      if (qName == null) {
        break missingId;
      }

      id = R.id.quest_indicator;
      ImageView questIndicator = rootView.findViewById(id);
      if (questIndicator == null) {
        break missingId;
      }

      id = R.id.quest_indicator_comment;
      ImageView questIndicatorComment = rootView.findViewById(id);
      if (questIndicatorComment == null) {
        break missingId;
      }

      // The root is cast directly rather than found by id, so a root that is not a TableRow throws
      // ClassCastException here.
      TableRow tableRowQuest = (TableRow) rootView;

      return new QuestGridItemBinding((TableRow) rootView, aimLast, aimLine, answer, lastAnswerLine,
          qAim, qAimHeaderLast, qInd, qLastAnswer, qName, questIndicator, questIndicatorComment,
          tableRowQuest);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
