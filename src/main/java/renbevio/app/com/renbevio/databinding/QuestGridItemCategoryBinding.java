/*
 * Holds direct references to the views of one quest_grid_item_category layout: a TableRow root
 * plus a text view and an image view found by id. inflate builds the row and passes it to bind.
 * Bind checks both ids in turn and throws, naming the first one that is missing.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class QuestGridItemCategoryBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView qName;

  @NonNull
  public final ImageView questIndicator;

  /**
   * Refers to the root row itself; bind sets it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final TableRow tableRowQuest;

  private QuestGridItemCategoryBinding(@NonNull TableRow rootView, @NonNull TextView qName,
      @NonNull ImageView questIndicator, @NonNull TableRow tableRowQuest) {
    this.rootView = rootView;
    this.qName = qName;
    this.questIndicator = questIndicator;
    this.tableRowQuest = tableRowQuest;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestGridItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestGridItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params. With attachToParent
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.quest_grid_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestGridItemCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      // A root of any other type throws ClassCastException here, after both id lookups have
      // already passed.
      TableRow tableRowQuest = (TableRow) rootView;

      return new QuestGridItemCategoryBinding((TableRow) rootView, qName, questIndicator,
          tableRowQuest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
