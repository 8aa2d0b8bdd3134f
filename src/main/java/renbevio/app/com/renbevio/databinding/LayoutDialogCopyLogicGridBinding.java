/*
 * Wraps layout_dialog_copy_logic_grid: a RecyclerView, three CheckBoxes, a LinearLayout named myL,
 * and the TextViews textQuest and textQut, all under a LinearLayout root. inflate turns the layout
 * into views and hands the root to bind, which resolves seven IDs in turn and builds the holder
 * through the private constructor. The first ID that resolves to null aborts binding with a
 * NullPointerException naming it.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class LayoutDialogCopyLogicGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only finds this RecyclerView, so its adapter and contents are the caller's to set.
   */
  @NonNull
  public final RecyclerView categoriesListView;

  /**
   * A separate view; nothing here ties its checked state to the items in categoriesListView.
   */
  @NonNull
  public final CheckBox categoryCheckAll;

  @NonNull
  public final CheckBox copyAnswersLastVisit;

  @NonNull
  public final CheckBox copyLastAnswers;

  @NonNull
  public final LinearLayout myL;

  @NonNull
  public final TextView textQuest;

  @NonNull
  public final TextView textQut;

  /**
   * Private, so the only way in is bind, which guarantees all seven views were found.
   */
  private LayoutDialogCopyLogicGridBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView categoriesListView, @NonNull CheckBox categoryCheckAll,
      @NonNull CheckBox copyAnswersLastVisit, @NonNull CheckBox copyLastAnswers,
      @NonNull LinearLayout myL, @NonNull TextView textQuest, @NonNull TextView textQut) {
    this.rootView = rootView;
    this.categoriesListView = categoriesListView;
    this.categoryCheckAll = categoryCheckAll;
    this.copyAnswersLastVisit = copyAnswersLastVisit;
    this.copyLastAnswers = copyLastAnswers;
    this.myL = myL;
    this.textQuest = textQuest;
    this.textQut = textQut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCopyLogicGridBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root is unattached and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCopyLogicGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root, which bind expects; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_dialog_copy_logic_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCopyLogicGridBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The order decides the reported name: if categories_listView and textQut are both missing,
      // only categories_listView is reported.
      id = R.id.categories_listView;
      // findViewById checks rootView itself and then its descendants.
      RecyclerView categoriesListView = rootView.findViewById(id);
      if (categoriesListView == null) {
        break missingId;
      }

      id = R.id.categoryCheckAll;
      CheckBox categoryCheckAll = rootView.findViewById(id);
      if (categoryCheckAll == null) {
        break missingId;
      }

      id = R.id.copyAnswersLastVisit;
      CheckBox copyAnswersLastVisit = rootView.findViewById(id);
      if (copyAnswersLastVisit == null) {
        break missingId;
      }

      id = R.id.copyLastAnswers;
      CheckBox copyLastAnswers = rootView.findViewById(id);
      if (copyLastAnswers == null) {
        break missingId;
      }

      id = R.id.my_l;
      LinearLayout myL = rootView.findViewById(id);
      if (myL == null) {
        break missingId;
      }

      id = R.id.textQuest;
      TextView textQuest = rootView.findViewById(id);
      if (textQuest == null) {
        break missingId;
      }

      id = R.id.textQut;
      TextView textQut = rootView.findViewById(id);
      if (textQut == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root cast throws ClassCastException if the
      // top view is not a LinearLayout.
      return new LayoutDialogCopyLogicGridBinding((LinearLayout) rootView, categoriesListView,
          categoryCheckAll, copyAnswersLastVisit, copyLastAnswers, myL, textQuest, textQut);
    }
    // id still holds the failed ID, and it is expanded to its package:id/name resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
