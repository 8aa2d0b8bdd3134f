/*
 * Wraps the layout_dialog_catego_logic_grid layout: inflate builds its view tree and hands the
 * root to bind, which looks up eleven views by ID and passes them to the private constructor to be
 * stored in final fields beside the LinearLayout root. Callers read the public fields instead of
 * calling findViewById themselves. bind is the only path to an instance, so an object either holds
 * all eleven views or is never created. When a view is absent, the result is a
 * NullPointerException that names the missing ID.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import renbevio.app.com.renbevio.R;

public final class LayoutDialogCategoLogicGridBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the view it was given to LinearLayout, so this is that same
   * object, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout answerContainer;

  @NonNull
  public final Button buttonC;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonYes;

  /**
   * bind only locates this RecyclerView and sets no adapter on it, so filling the list is up to
   * the caller.
   */
  @NonNull
  public final RecyclerView categoriesListView;

  @NonNull
  public final CheckBox categoryCheckAll;

  @NonNull
  public final AutoCompleteTextView inputComments;

  @NonNull
  public final TextInputLayout inputCommentsTitle;

  @NonNull
  public final TextInputLayout inputTextRecommendTextTitle;

  @NonNull
  public final LinearLayout myL;

  @NonNull
  public final TextView textQuest;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private LayoutDialogCategoLogicGridBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout answerContainer, @NonNull Button buttonC, @NonNull Button buttonNo,
      @NonNull Button buttonYes, @NonNull RecyclerView categoriesListView,
      @NonNull CheckBox categoryCheckAll, @NonNull AutoCompleteTextView inputComments,
      @NonNull TextInputLayout inputCommentsTitle,
      @NonNull TextInputLayout inputTextRecommendTextTitle, @NonNull LinearLayout myL,
      @NonNull TextView textQuest) {
    this.rootView = rootView;
    this.answerContainer = answerContainer;
    this.buttonC = buttonC;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.categoriesListView = categoriesListView;
    this.categoryCheckAll = categoryCheckAll;
    this.inputComments = inputComments;
    this.inputCommentsTitle = inputCommentsTitle;
    this.inputTextRecommendTextTitle = inputTextRecommendTextTitle;
    this.myL = myL;
    this.textQuest = textQuest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root is attached to nothing, and the caller must add getRoot() to
   * whatever displays it.
   */
  @NonNull
  public static LayoutDialogCategoLogicGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCategoLogicGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the parent's type while
    // still returning the inflated root rather than parent, which bind needs; attaching is then
    // done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_catego_logic_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCategoLogicGridBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, which decides the reported ID when several are missing:
      // if both buttonNo and textQuest are absent, the block exits at buttonNo and only that name
      // appears in the message.
      id = R.id.answer_container;
      // findViewById searches rootView and all its descendants, so views nested in inner layouts
      // are found; with duplicate IDs the first match in that search is used.
      LinearLayout answerContainer = rootView.findViewById(id);
      if (answerContainer == null) {
        break missingId;
      }

      id = R.id.buttonC;
      Button buttonC = rootView.findViewById(id);
      if (buttonC == null) {
        break missingId;
      }

      id = R.id.buttonNo;
      Button buttonNo = rootView.findViewById(id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.buttonYes;
      Button buttonYes = rootView.findViewById(id);
      if (buttonYes == null) {
        break missingId;
      }

      id = R.id.categories_listView;
      RecyclerView categoriesListView = rootView.findViewById(id);
      if (categoriesListView == null) {
        break missingId;
      }

      id = R.id.categoryCheckAll;
      CheckBox categoryCheckAll = rootView.findViewById(id);
      if (categoryCheckAll == null) {
        break missingId;
      }

      id = R.id.input_comments;
      AutoCompleteTextView inputComments = rootView.findViewById(id);
      if (inputComments == null) {
        break missingId;
      }

      id = R.id.input_comments_title;
      TextInputLayout inputCommentsTitle = rootView.findViewById(id);
      if (inputCommentsTitle == null) {
        break missingId;
      }

      id = R.id.input_textRecommendText_title;
      TextInputLayout inputTextRecommendTextTitle = rootView.findViewById(id);
      if (inputTextRecommendTextTitle == null) {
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

      // Reached only when all eleven lookups returned non-null; the cast requires the bound view
      // itself to be a LinearLayout, otherwise a ClassCastException is thrown.
      return new LayoutDialogCategoLogicGridBinding((LinearLayout) rootView, answerContainer,
          buttonC, buttonNo, buttonYes, categoriesListView, categoryCheckAll, inputComments,
          inputCommentsTitle, inputTextRecommendTextTitle, myL, textQuest);
    }
    // id still holds the ID that failed, and getResourceName turns it into the full
    // package:id/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
