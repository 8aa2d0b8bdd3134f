/*
 * Holds direct references to the views of one quest_grid_item_supervizer layout, a TableRow with
 * seven children found by id, among them an EditText and two ImageViews. inflate builds the row,
 * and bind resolves the children in a fixed order. Bind throws on the first absent child;
 * otherwise it returns a holder whose fields never change.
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

public final class QuestGridItemSupervizerBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView aimPercent;

  @NonNull
  public final EditText answer;

  @NonNull
  public final TextView qAim;

  @NonNull
  public final TextView qName;

  @NonNull
  public final ImageView questIndicatorAddPa;

  @NonNull
  public final ImageView questIndicatorPhoto;

  /**
   * Typed only as View, unlike the two ImageView fields above it.
   */
  @NonNull
  public final View questIndicatorPhotoLine;

  /**
   * Points at the root row, the same object getRoot returns.
   */
  @NonNull
  public final TableRow tableRowQuest;

  private QuestGridItemSupervizerBinding(@NonNull TableRow rootView,
      @NonNull TextView aimPercent, @NonNull EditText answer, @NonNull TextView qAim,
      @NonNull TextView qName, @NonNull ImageView questIndicatorAddPa,
      @NonNull ImageView questIndicatorPhoto, @NonNull View questIndicatorPhotoLine,
      @NonNull TableRow tableRowQuest) {
    this.rootView = rootView;
    this.aimPercent = aimPercent;
    this.answer = answer;
    this.qAim = qAim;
    this.qName = qName;
    this.questIndicatorAddPa = questIndicatorAddPa;
    this.questIndicatorPhoto = questIndicatorPhoto;
    this.questIndicatorPhotoLine = questIndicatorPhotoLine;
    this.tableRowQuest = tableRowQuest;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestGridItemSupervizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestGridItemSupervizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the parent only shapes layout params. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.quest_grid_item_supervizer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestGridItemSupervizerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup. If quest_indicatorPhoto is missing, the block exits at the
    // sixth lookup with id holding that view's id, and quest_indicatorPhotoLine is never checked.
    missingId: {
      id = R.id.aim_percent;
      TextView aimPercent = rootView.findViewById(id);
      if (aimPercent == null) {
        break missingId;
      }

      id = R.id.answer;
      EditText answer = rootView.findViewById(id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.q_aim;
      TextView qAim = rootView.findViewById(id);
      if (qAim == null) {
        break missingId;
      }

      id = R.id.q_name;
      TextView qName = rootView.findViewById(id);
      if (qName == null) {
        break missingId;
      }

      id = R.id.quest_indicator_add_pa;
      ImageView questIndicatorAddPa = rootView.findViewById(id);
      if (questIndicatorAddPa == null) {
        break missingId;
      }

      id = R.id.quest_indicatorPhoto;
      ImageView questIndicatorPhoto = rootView.findViewById(id);
      if (questIndicatorPhoto == null) {
        break missingId;
      }

      id = R.id.quest_indicatorPhotoLine;
      View questIndicatorPhotoLine = rootView.findViewById(id);
      if (questIndicatorPhotoLine == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a TableRow throws
      // ClassCastException even though every child was found.
      TableRow tableRowQuest = (TableRow) rootView;

      return new QuestGridItemSupervizerBinding((TableRow) rootView, aimPercent, answer, qAim,
          qName, questIndicatorAddPa, questIndicatorPhoto, questIndicatorPhotoLine, tableRowQuest);
    }
    // Turns the failed numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
