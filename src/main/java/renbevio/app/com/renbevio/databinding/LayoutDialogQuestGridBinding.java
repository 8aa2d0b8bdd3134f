/*
 * Binds the views of the layout_dialog_quest_grid layout to typed final fields, so callers reach
 * each button, text field, photo list and container without their own findViewById calls. Either
 * inflate overload builds the view tree from that layout, can append it to a parent, and then
 * hands the root to bind. bind can also wrap a tree the caller already has. bind looks up 39 child
 * IDs in a fixed order, stops at the first one that is absent, and throws with that ID's resource
 * name; only when all 39 are found does it call the private constructor. An instance holds nothing
 * but these view references and never reassigns them.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import renbevio.app.com.renbevio.R;

/**
 * The class is final and its constructor private, so bind is the only way to get an instance, and
 * every instance has passed all 39 null checks.
 */
public final class LayoutDialogQuestGridBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot for the ViewBinding interface; it is the same object
   * passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addPhotoContainer;

  @NonNull
  public final LinearLayout answerPhotoContainer;

  @NonNull
  public final LinearLayout answerYesNoBlock;

  @NonNull
  public final RelativeLayout answerYesNoContainer;

  /**
   * The Button and ImageButton fields get no click listeners here; whatever must react to taps has
   * to attach them after binding.
   */
  @NonNull
  public final Button btnAnswerNo;

  @NonNull
  public final Button btnAnswerYes;

  @NonNull
  public final Button btnAnswerYesNoClear;

  @NonNull
  public final Button btnClearAnswer;

  @NonNull
  public final Button btnClearComment;

  @NonNull
  public final Button buttonC2;

  @NonNull
  public final ImageView buttonCannotAnswer2;

  @NonNull
  public final ImageView buttonPhoto2;

  @NonNull
  public final ConstraintLayout eanContainer;

  @NonNull
  public final TextView eanGoodsError;

  @NonNull
  public final ImageView eanGoodsImage;

  @NonNull
  public final TextView eanGoodsTitle;

  @NonNull
  public final ImageButton imageButtonCannot;

  @NonNull
  public final ImageButton imageButtonScanner;

  /**
   * The AutoCompleteTextView fields are bound without text, adapter or listener, so their
   * suggestion lists stay empty until the caller sets an adapter.
   */
  @NonNull
  public final AutoCompleteTextView inputAnswer;

  @NonNull
  public final TextInputLayout inputAnswerTitle;

  @NonNull
  public final AutoCompleteTextView inputComments;

  @NonNull
  public final TextInputLayout inputCommentsTitle;

  @NonNull
  public final AutoCompleteTextView inputPrevComments;

  @NonNull
  public final TextInputLayout inputPrevCommentsTitle;

  @NonNull
  public final TextInputLayout inputTextPrevVisTextCreator;

  @NonNull
  public final TextInputLayout inputTextPrevVisTextDate;

  @NonNull
  public final TextInputLayout inputTextPrevVisTextTitle;

  @NonNull
  public final TextInputLayout inputTextRecommendTextTitle;

  @NonNull
  public final LinearLayout photoContainer;

  @NonNull
  public final LinearLayout photoContainerGoods;

  /**
   * The RecyclerView fields are only located; this class sets no adapter or layout manager, and a
   * RecyclerView without a layout manager lays out no items.
   */
  @NonNull
  public final RecyclerView photoListView;

  @NonNull
  public final RecyclerView photoListViewGoods;

  @NonNull
  public final LinearLayout photoPrevContainer;

  @NonNull
  public final RecyclerView photoPrevListView;

  @NonNull
  public final AutoCompleteTextView textPrevVis;

  @NonNull
  public final AutoCompleteTextView textPrevVisCreator;

  @NonNull
  public final AutoCompleteTextView textPrevVisDate;

  @NonNull
  public final TextView textQuest;

  @NonNull
  public final AutoCompleteTextView textRecommend;

  /**
   * Reachable only from bind; it copies each argument into the field of the same name and does no
   * checks of its own.
   */
  private LayoutDialogQuestGridBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addPhotoContainer, @NonNull LinearLayout answerPhotoContainer,
      @NonNull LinearLayout answerYesNoBlock, @NonNull RelativeLayout answerYesNoContainer,
      @NonNull Button btnAnswerNo, @NonNull Button btnAnswerYes,
      @NonNull Button btnAnswerYesNoClear, @NonNull Button btnClearAnswer,
      @NonNull Button btnClearComment, @NonNull Button buttonC2,
      @NonNull ImageView buttonCannotAnswer2, @NonNull ImageView buttonPhoto2,
      @NonNull ConstraintLayout eanContainer, @NonNull TextView eanGoodsError,
      @NonNull ImageView eanGoodsImage, @NonNull TextView eanGoodsTitle,
      @NonNull ImageButton imageButtonCannot, @NonNull ImageButton imageButtonScanner,
      @NonNull AutoCompleteTextView inputAnswer, @NonNull TextInputLayout inputAnswerTitle,
      @NonNull AutoCompleteTextView inputComments, @NonNull TextInputLayout inputCommentsTitle,
      @NonNull AutoCompleteTextView inputPrevComments,
      @NonNull TextInputLayout inputPrevCommentsTitle,
      @NonNull TextInputLayout inputTextPrevVisTextCreator,
      @NonNull TextInputLayout inputTextPrevVisTextDate,
      @NonNull TextInputLayout inputTextPrevVisTextTitle,
      @NonNull TextInputLayout inputTextRecommendTextTitle, @NonNull LinearLayout photoContainer,
      @NonNull LinearLayout photoContainerGoods, @NonNull RecyclerView photoListView,
      @NonNull RecyclerView photoListViewGoods, @NonNull LinearLayout photoPrevContainer,
      @NonNull RecyclerView photoPrevListView, @NonNull AutoCompleteTextView textPrevVis,
      @NonNull AutoCompleteTextView textPrevVisCreator,
      @NonNull AutoCompleteTextView textPrevVisDate, @NonNull TextView textQuest,
      @NonNull AutoCompleteTextView textRecommend) {
    this.rootView = rootView;
    this.addPhotoContainer = addPhotoContainer;
    this.answerPhotoContainer = answerPhotoContainer;
    this.answerYesNoBlock = answerYesNoBlock;
    this.answerYesNoContainer = answerYesNoContainer;
    this.btnAnswerNo = btnAnswerNo;
    this.btnAnswerYes = btnAnswerYes;
    this.btnAnswerYesNoClear = btnAnswerYesNoClear;
    this.btnClearAnswer = btnClearAnswer;
    this.btnClearComment = btnClearComment;
    this.buttonC2 = buttonC2;
    this.buttonCannotAnswer2 = buttonCannotAnswer2;
    this.buttonPhoto2 = buttonPhoto2;
    this.eanContainer = eanContainer;
    this.eanGoodsError = eanGoodsError;
    this.eanGoodsImage = eanGoodsImage;
    this.eanGoodsTitle = eanGoodsTitle;
    this.imageButtonCannot = imageButtonCannot;
    this.imageButtonScanner = imageButtonScanner;
    this.inputAnswer = inputAnswer;
    this.inputAnswerTitle = inputAnswerTitle;
    this.inputComments = inputComments;
    this.inputCommentsTitle = inputCommentsTitle;
    this.inputPrevComments = inputPrevComments;
    this.inputPrevCommentsTitle = inputPrevCommentsTitle;
    this.inputTextPrevVisTextCreator = inputTextPrevVisTextCreator;
    this.inputTextPrevVisTextDate = inputTextPrevVisTextDate;
    this.inputTextPrevVisTextTitle = inputTextPrevVisTextTitle;
    this.inputTextRecommendTextTitle = inputTextRecommendTextTitle;
    this.photoContainer = photoContainer;
    this.photoContainerGoods = photoContainerGoods;
    this.photoListView = photoListView;
    this.photoListViewGoods = photoListViewGoods;
    this.photoPrevContainer = photoPrevContainer;
    this.photoPrevListView = photoPrevListView;
    this.textPrevVis = textPrevVis;
    this.textPrevVisCreator = textPrevVisCreator;
    this.textPrevVisDate = textPrevVisDate;
    this.textQuest = textQuest;
    this.textRecommend = textRecommend;
  }

  /**
   * After inflate this is the new tree, which sits inside a parent only when attachToParent was
   * true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build LayoutParams for, so the root's layout_width
   * and layout_height attributes are dropped until the caller adds the view to a container with
   * params of its own.
   */
  @NonNull
  public static LayoutDialogQuestGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogQuestGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater create LayoutParams suited to
    // the parent's type from the root's XML attributes, yet leaves insertion to the step below. As
    // a result, inflate returns the inflated root itself rather than the parent, and that root is
    // what bind receives.
    View root = inflater.inflate(R.layout.layout_dialog_quest_grid, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; the root is added after any children parent already has.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional insertion, so if a required ID is missing, the exception is
    // thrown while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutDialogQuestGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // Each step writes the ID into id before the lookup, so a null result breaks out carrying
      // that exact ID; swapping the assignment and the lookup would report the previous view's ID
      // instead.
      id = R.id.add_photo_container;
      // findViewById searches rootView itself and all its descendants and returns the first match,
      // so if two views share one ID, the field binds to whichever the search reaches first.
      LinearLayout addPhotoContainer = rootView.findViewById(id);
      if (addPhotoContainer == null) {
        break missingId;
      }

      id = R.id.answer_photo_container;
      LinearLayout answerPhotoContainer = rootView.findViewById(id);
      if (answerPhotoContainer == null) {
        break missingId;
      }

      id = R.id.answer_yes_no_block;
      LinearLayout answerYesNoBlock = rootView.findViewById(id);
      if (answerYesNoBlock == null) {
        break missingId;
      }

      id = R.id.answer_yes_no_container;
      // The generic findViewById casts at the assignment, so a view that exists under this ID but
      // has another class throws ClassCastException here instead of the missing-view error.
      RelativeLayout answerYesNoContainer = rootView.findViewById(id);
      if (answerYesNoContainer == null) {
        break missingId;
      }

      id = R.id.btn_answer_no;
      Button btnAnswerNo = rootView.findViewById(id);
      if (btnAnswerNo == null) {
        break missingId;
      }

      id = R.id.btn_answer_yes;
      Button btnAnswerYes = rootView.findViewById(id);
      if (btnAnswerYes == null) {
        break missingId;
      }

      id = R.id.btn_answer_yes_no_clear;
      Button btnAnswerYesNoClear = rootView.findViewById(id);
      if (btnAnswerYesNoClear == null) {
        break missingId;
      }

      id = R.id.btn_clear_answer;
      Button btnClearAnswer = rootView.findViewById(id);
      if (btnClearAnswer == null) {
        break missingId;
      }

      id = R.id.btn_clear_comment;
      Button btnClearComment = rootView.findViewById(id);
      if (btnClearComment == null) {
        break missingId;
      }

      // Lookups run in field order. For example, if both buttonC2 and textQuest are absent, only
      // buttonC2 is named, and the textQuest gap surfaces only after buttonC2 is restored.
      id = R.id.buttonC2;
      Button buttonC2 = rootView.findViewById(id);
      if (buttonC2 == null) {
        break missingId;
      }

      id = R.id.buttonCannotAnswer2;
      ImageView buttonCannotAnswer2 = rootView.findViewById(id);
      if (buttonCannotAnswer2 == null) {
        break missingId;
      }

      id = R.id.buttonPhoto2;
      ImageView buttonPhoto2 = rootView.findViewById(id);
      if (buttonPhoto2 == null) {
        break missingId;
      }

      id = R.id.ean_container;
      ConstraintLayout eanContainer = rootView.findViewById(id);
      if (eanContainer == null) {
        break missingId;
      }

      id = R.id.ean_goods_error;
      TextView eanGoodsError = rootView.findViewById(id);
      if (eanGoodsError == null) {
        break missingId;
      }

      id = R.id.ean_goods_image;
      ImageView eanGoodsImage = rootView.findViewById(id);
      if (eanGoodsImage == null) {
        break missingId;
      }

      id = R.id.ean_goods_title;
      TextView eanGoodsTitle = rootView.findViewById(id);
      if (eanGoodsTitle == null) {
        break missingId;
      }

      id = R.id.imageButtonCannot;
      ImageButton imageButtonCannot = rootView.findViewById(id);
      if (imageButtonCannot == null) {
        break missingId;
      }

      id = R.id.imageButtonScanner;
      ImageButton imageButtonScanner = rootView.findViewById(id);
      if (imageButtonScanner == null) {
        break missingId;
      }

      id = R.id.input_answer;
      AutoCompleteTextView inputAnswer = rootView.findViewById(id);
      if (inputAnswer == null) {
        break missingId;
      }

      id = R.id.input_answer_title;
      TextInputLayout inputAnswerTitle = rootView.findViewById(id);
      if (inputAnswerTitle == null) {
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

      id = R.id.input_prev_comments;
      AutoCompleteTextView inputPrevComments = rootView.findViewById(id);
      if (inputPrevComments == null) {
        break missingId;
      }

      id = R.id.input_prev_comments_title;
      TextInputLayout inputPrevCommentsTitle = rootView.findViewById(id);
      if (inputPrevCommentsTitle == null) {
        break missingId;
      }

      id = R.id.input_textPrevVisText_creator;
      TextInputLayout inputTextPrevVisTextCreator = rootView.findViewById(id);
      if (inputTextPrevVisTextCreator == null) {
        break missingId;
      }

      id = R.id.input_textPrevVisText_date;
      TextInputLayout inputTextPrevVisTextDate = rootView.findViewById(id);
      if (inputTextPrevVisTextDate == null) {
        break missingId;
      }

      id = R.id.input_textPrevVisText_title;
      TextInputLayout inputTextPrevVisTextTitle = rootView.findViewById(id);
      if (inputTextPrevVisTextTitle == null) {
        break missingId;
      }

      id = R.id.input_textRecommendText_title;
      TextInputLayout inputTextRecommendTextTitle = rootView.findViewById(id);
      if (inputTextRecommendTextTitle == null) {
        break missingId;
      }

      id = R.id.photo_container;
      LinearLayout photoContainer = rootView.findViewById(id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.photo_container_goods;
      LinearLayout photoContainerGoods = rootView.findViewById(id);
      if (photoContainerGoods == null) {
        break missingId;
      }

      id = R.id.photo_listView;
      RecyclerView photoListView = rootView.findViewById(id);
      if (photoListView == null) {
        break missingId;
      }

      id = R.id.photo_listView_goods;
      RecyclerView photoListViewGoods = rootView.findViewById(id);
      if (photoListViewGoods == null) {
        break missingId;
      }

      id = R.id.photo_prev_container;
      LinearLayout photoPrevContainer = rootView.findViewById(id);
      if (photoPrevContainer == null) {
        break missingId;
      }

      id = R.id.photo_prev_listView;
      RecyclerView photoPrevListView = rootView.findViewById(id);
      if (photoPrevListView == null) {
        break missingId;
      }

      id = R.id.textPrevVis;
      AutoCompleteTextView textPrevVis = rootView.findViewById(id);
      if (textPrevVis == null) {
        break missingId;
      }

      id = R.id.textPrevVis_creator;
      AutoCompleteTextView textPrevVisCreator = rootView.findViewById(id);
      if (textPrevVisCreator == null) {
        break missingId;
      }

      id = R.id.textPrevVis_date;
      AutoCompleteTextView textPrevVisDate = rootView.findViewById(id);
      if (textPrevVisDate == null) {
        break missingId;
      }

      id = R.id.textQuest;
      TextView textQuest = rootView.findViewById(id);
      if (textQuest == null) {
        break missingId;
      }

      id = R.id.textRecommend;
      AutoCompleteTextView textRecommend = rootView.findViewById(id);
      if (textRecommend == null) {
        break missingId;
      }

      // The cast requires the root of the layout, or of any tree passed to bind directly, to be a
      // LinearLayout; a different root type throws ClassCastException even after every child was
      // found.
      return new LayoutDialogQuestGridBinding((LinearLayout) rootView, addPhotoContainer,
          answerPhotoContainer, answerYesNoBlock, answerYesNoContainer, btnAnswerNo, btnAnswerYes,
          btnAnswerYesNoClear, btnClearAnswer, btnClearComment, buttonC2, buttonCannotAnswer2,
          buttonPhoto2, eanContainer, eanGoodsError, eanGoodsImage, eanGoodsTitle,
          imageButtonCannot, imageButtonScanner, inputAnswer, inputAnswerTitle, inputComments,
          inputCommentsTitle, inputPrevComments, inputPrevCommentsTitle,
          inputTextPrevVisTextCreator, inputTextPrevVisTextDate, inputTextPrevVisTextTitle,
          inputTextRecommendTextTitle, photoContainer, photoContainerGoods, photoListView,
          photoListViewGoods, photoPrevContainer, photoPrevListView, textPrevVis,
          textPrevVisCreator, textPrevVisDate, textQuest, textRecommend);
    }
    // Reached only through a break, with id holding the first missing ID; getResourceName turns it
    // into package:type/entry form, so a missing textQuest gives a message ending in
    // ":id/textQuest".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so neither bind nor inflate declares it, and a
    // caller that does not catch it fails at binding time rather than on later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
