/*
 * Holds direct references to the views of one quest_grid_item_task_onvisit layout: a TableRow with
 * two plain views and three text views found by id, and no editable field. inflate builds the row
 * and hands it to bind. Bind resolves the five ids in order and throws, naming the first missing
 * one.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class QuestGridItemTaskOnvisitBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * aimLine and lastAnswerLine are typed only as View, so a cast is needed for any subtype method.
   */
  @NonNull
  public final View aimLine;

  @NonNull
  public final View lastAnswerLine;

  @NonNull
  public final TextView qAim;

  @NonNull
  public final TextView qLastAnswer;

  @NonNull
  public final TextView qName;

  @NonNull
  public final TableRow tableRowQuest;

  private QuestGridItemTaskOnvisitBinding(@NonNull TableRow rootView, @NonNull View aimLine,
      @NonNull View lastAnswerLine, @NonNull TextView qAim, @NonNull TextView qLastAnswer,
      @NonNull TextView qName, @NonNull TableRow tableRowQuest) {
    this.rootView = rootView;
    this.aimLine = aimLine;
    this.lastAnswerLine = lastAnswerLine;
    this.qAim = qAim;
    this.qLastAnswer = qLastAnswer;
    this.qName = qName;
    this.tableRowQuest = tableRowQuest;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestGridItemTaskOnvisitBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestGridItemTaskOnvisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a parent passed here only shapes layout params. It must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.quest_grid_item_task_onvisit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestGridItemTaskOnvisitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If q_aim is missing, the third lookup breaks with id still equal to it. The message then
    // names q_aim, and q_last_answer and q_name go unchecked.
    missingId: {
      id = R.id.aim_line;
      View aimLine = rootView.findViewById(id);
      if (aimLine == null) {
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

      // The root is cast, not looked up, so the same row object is stored both as rootView and as
      // this field.
      TableRow tableRowQuest = (TableRow) rootView;

      return new QuestGridItemTaskOnvisitBinding((TableRow) rootView, aimLine, lastAnswerLine, qAim,
          qLastAnswer, qName, tableRowQuest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
