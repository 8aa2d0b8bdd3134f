/*
 * Holds direct references to the views of one quest_grid_item_down_panel layout: a TableRow root
 * and two image buttons found by id. Both inflate overloads route through bind. Bind looks up the
 * buttons in turn and throws, naming the first one not found.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class QuestGridItemDownPanelBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final ImageButton buttonCopyGroup;

  @NonNull
  public final ImageButton buttonRemoveGroup;

  /**
   * Same object as the root; no lookup is made for it.
   */
  @NonNull
  public final TableRow tableRowQuest;

  private QuestGridItemDownPanelBinding(@NonNull TableRow rootView,
      @NonNull ImageButton buttonCopyGroup, @NonNull ImageButton buttonRemoveGroup,
      @NonNull TableRow tableRowQuest) {
    this.rootView = rootView;
    this.buttonCopyGroup = buttonCopyGroup;
    this.buttonRemoveGroup = buttonRemoveGroup;
    this.tableRowQuest = tableRowQuest;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestGridItemDownPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row carries no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestGridItemDownPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quest_grid_item_down_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestGridItemDownPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If buttonCopyGroup is absent, the block exits here with id still set to it.
      // buttonRemoveGroup is then not checked, and only the first gap is reported.
      id = R.id.buttonCopyGroup;
      ImageButton buttonCopyGroup = rootView.findViewById(id);
      if (buttonCopyGroup == null) {
        break missingId;
      }

      id = R.id.buttonRemoveGroup;
      ImageButton buttonRemoveGroup = rootView.findViewById(id);
      if (buttonRemoveGroup == null) {
        break missingId;
      }

      TableRow tableRowQuest = (TableRow) rootView;

      return new QuestGridItemDownPanelBinding((TableRow) rootView, buttonCopyGroup,
          buttonRemoveGroup, tableRowQuest);
    }
    // Only a break reaches here. The resource name of the failed id makes up the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
