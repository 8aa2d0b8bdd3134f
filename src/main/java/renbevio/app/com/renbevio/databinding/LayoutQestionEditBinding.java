/*
 * Holds direct references to the thirty-four named child views of the layout_qestion_edit layout,
 * together with its RelativeLayout root, so callers reach each view through a field instead of
 * repeated lookups. Both inflate overloads build the view tree from that layout resource and hand
 * its top view to bind. bind looks up each id in a fixed order, stops at the first one it cannot
 * find and throws, and otherwise passes every view to the private constructor. All fields are
 * final and set only there, so one binding object stays tied to one view tree for its whole life;
 * bind can also be called directly on a tree built elsewhere.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.controlls.InstantAutoComplete;

/**
 * ViewBinding declares only getRoot. Each public field here is final and annotated non-null, which
 * holds because bind never builds an instance unless every lookup returned a view.
 */
public final class LayoutQestionEditBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it as RelativeLayout rather
     * than the plain View the interface declares, so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout additionalInfoLayout;
    @NonNull
    public final Button buttonC;
    @NonNull
    public final Button buttonCle;
    @NonNull
    public final TextInputLayout commentsTextLay;
    @NonNull
    public final ImageButton imageButtonCannot;
    @NonNull
    public final ImageButton imageButtonScanner;
    @NonNull
    public final ImageButton imagePhotoButton;
    @NonNull
    public final ImageView imageViewHideShowAddInfo;
    @NonNull
    public final AutoCompleteTextView inputAnswer;
    @NonNull
    public final AutoCompleteTextView inputAnswerNotHide;
    @NonNull
    public final TextInputLayout inputAnswerTitle;
    /**
     * Typed as the app's InstantAutoComplete, so the view under input_comments must be that class
     * or a subclass for bind to succeed.
     */
    @NonNull
    public final InstantAutoComplete inputComments;
    @NonNull
    public final LinearLayout inputTextPrevVisTextDate;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final LinearLayout myL;
    @NonNull
    public final TextView photoCounter;
    /**
     * Only the RecyclerView itself is bound; no adapter or layout manager is set anywhere in this
     * class, so the caller must supply both before it shows items.
     */
    @NonNull
    public final RecyclerView photoListView;
    @NonNull
    public final AppCompatRadioButton radioButtonRecomend;
    @NonNull
    public final RadioGroup radioGroupTesNo;
    @NonNull
    public final AppCompatRadioButton radioNo;
    @NonNull
    public final AppCompatRadioButton radioYes;
    @NonNull
    public final TextView textAim;
    @NonNull
    public final TextView textPrevRes;
    @NonNull
    public final TextView textPrevRes2;
    @NonNull
    public final TextView textPrevVisDate;
    @NonNull
    public final TextView textViewBrand;
    @NonNull
    public final TextView textViewCategory;
    @NonNull
    public final TextView textViewIndexCp;
    @NonNull
    public final TextView textViewIndexValueCp;
    @NonNull
    public final TextView textViewPeriodDate;
    @NonNull
    public final TextView textViewPrevVisit;
    @NonNull
    public final LinearLayout textViewPrevVisitLay;
    @NonNull
    public final TextView textViewQName;
    @NonNull
    public final TextView textViewRecommendValue;

    /**
     * Private, so instances come only from bind, which has already checked every argument. The
     * parameter order must stay in step with the argument list in bind, since many parameters
     * share a type and a swap would still compile.
     */
    private LayoutQestionEditBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout additionalInfoLayout, @NonNull Button buttonC,
            @NonNull Button buttonCle, @NonNull TextInputLayout commentsTextLay,
            @NonNull ImageButton imageButtonCannot, @NonNull ImageButton imageButtonScanner,
            @NonNull ImageButton imagePhotoButton, @NonNull ImageView imageViewHideShowAddInfo,
            @NonNull AutoCompleteTextView inputAnswer,
            @NonNull AutoCompleteTextView inputAnswerNotHide,
            @NonNull TextInputLayout inputAnswerTitle, @NonNull InstantAutoComplete inputComments,
            @NonNull LinearLayout inputTextPrevVisTextDate, @NonNull LinearLayout linearLayout3,
            @NonNull LinearLayout myL, @NonNull TextView photoCounter,
            @NonNull RecyclerView photoListView,
            @NonNull AppCompatRadioButton radioButtonRecomend, @NonNull RadioGroup radioGroupTesNo,
            @NonNull AppCompatRadioButton radioNo, @NonNull AppCompatRadioButton radioYes,
            @NonNull TextView textAim, @NonNull TextView textPrevRes, @NonNull TextView textPrevRes2,
            @NonNull TextView textPrevVisDate, @NonNull TextView textViewBrand,
            @NonNull TextView textViewCategory, @NonNull TextView textViewIndexCp,
            @NonNull TextView textViewIndexValueCp, @NonNull TextView textViewPeriodDate,
            @NonNull TextView textViewPrevVisit, @NonNull LinearLayout textViewPrevVisitLay,
            @NonNull TextView textViewQName, @NonNull TextView textViewRecommendValue) {
        // Stores the references as given, with no copying, so the fields and the view tree share
        // the same view objects and changes made through a field show on screen at once.
        this.rootView = rootView;
        this.additionalInfoLayout = additionalInfoLayout;
        this.buttonC = buttonC;
        this.buttonCle = buttonCle;
        this.commentsTextLay = commentsTextLay;
        this.imageButtonCannot = imageButtonCannot;
        this.imageButtonScanner = imageButtonScanner;
        this.imagePhotoButton = imagePhotoButton;
        this.imageViewHideShowAddInfo = imageViewHideShowAddInfo;
        this.inputAnswer = inputAnswer;
        this.inputAnswerNotHide = inputAnswerNotHide;
        this.inputAnswerTitle = inputAnswerTitle;
        this.inputComments = inputComments;
        this.inputTextPrevVisTextDate = inputTextPrevVisTextDate;
        this.linearLayout3 = linearLayout3;
        this.myL = myL;
        this.photoCounter = photoCounter;
        this.photoListView = photoListView;
        this.radioButtonRecomend = radioButtonRecomend;
        this.radioGroupTesNo = radioGroupTesNo;
        this.radioNo = radioNo;
        this.radioYes = radioYes;
        this.textAim = textAim;
        this.textPrevRes = textPrevRes;
        this.textPrevRes2 = textPrevRes2;
        this.textPrevVisDate = textPrevVisDate;
        this.textViewBrand = textViewBrand;
        this.textViewCategory = textViewCategory;
        this.textViewIndexCp = textViewIndexCp;
        this.textViewIndexValueCp = textViewIndexValueCp;
        this.textViewPeriodDate = textViewPeriodDate;
        this.textViewPrevVisit = textViewPrevVisit;
        this.textViewPrevVisitLay = textViewPrevVisitLay;
        this.textViewQName = textViewQName;
        this.textViewRecommendValue = textViewRecommendValue;
    }

    /**
     * Returns the same object bind received, cast once in bind; repeated calls return that one
     * instance.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent. The layout's top-level layout_ attributes then have no parent to
     * build layout params from, and nothing is attached, so the caller must add the root itself.
     */
    @NonNull
    public static LayoutQestionEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because addView is
     * called on it directly without a check.
     */
    @NonNull
    public static LayoutQestionEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, because LayoutInflater returns the
        // parent instead of the new top view when it attaches by itself. Passing parent still lets
        // the root's layout params be generated from it.
        View root = inflater.inflate(R.layout.layout_qestion_edit, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps root pointing at this layout's own top view, which bind must
            // receive, and adds it after any existing children of parent.
            parent.addView(root);
        }
        // bind runs after the attach, so if a lookup fails the exception is thrown with the view
        // tree already added to parent.
        return bind(root);
    }

    /**
     * findViewById searches rootView and all its descendants, so ids inside nested layouts are
     * found too. rootView itself must be the RelativeLayout at the top of this layout.
     */
    @NonNull
    public static LayoutQestionEditBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // Every successful path leaves the block through the return, so the lines after it run
        // only after a break, with id still holding the lookup that failed.
        missingId: {
            id = R.id.additional_info_layout;
            // The generic findViewById result is cast to the local's type on assignment, so a view
            // of another class under this id throws ClassCastException rather than yielding null.
            // If an id occurs twice, the first match found is kept.
            LinearLayout additionalInfoLayout = rootView.findViewById(id);
            if (additionalInfoLayout == null) {
                break missingId;
            }

            // Lookups run in a fixed order and only the first absent id is reported. For example,
            // if both buttonC and radio_no were absent, the message would name buttonC and
            // radio_no would never be checked.
            id = R.id.buttonC;
            Button buttonC = rootView.findViewById(id);
            if (buttonC == null) {
                break missingId;
            }

            id = R.id.buttonCle;
            Button buttonCle = rootView.findViewById(id);
            if (buttonCle == null) {
                break missingId;
            }

            id = R.id.comments_text_lay;
            TextInputLayout commentsTextLay = rootView.findViewById(id);
            if (commentsTextLay == null) {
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

            id = R.id.imagePhotoButton;
            ImageButton imagePhotoButton = rootView.findViewById(id);
            if (imagePhotoButton == null) {
                break missingId;
            }

            id = R.id.imageView_hide_show_addInfo;
            ImageView imageViewHideShowAddInfo = rootView.findViewById(id);
            if (imageViewHideShowAddInfo == null) {
                break missingId;
            }

            id = R.id.input_answer;
            AutoCompleteTextView inputAnswer = rootView.findViewById(id);
            if (inputAnswer == null) {
                break missingId;
            }

            id = R.id.input_answer_not_hide;
            AutoCompleteTextView inputAnswerNotHide = rootView.findViewById(id);
            if (inputAnswerNotHide == null) {
                break missingId;
            }

            id = R.id.input_answer_title;
            TextInputLayout inputAnswerTitle = rootView.findViewById(id);
            if (inputAnswerTitle == null) {
                break missingId;
            }

            id = R.id.input_comments;
            InstantAutoComplete inputComments = rootView.findViewById(id);
            if (inputComments == null) {
                break missingId;
            }

            id = R.id.input_textPrevVisText_date;
            LinearLayout inputTextPrevVisTextDate = rootView.findViewById(id);
            if (inputTextPrevVisTextDate == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = rootView.findViewById(id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.my_l;
            LinearLayout myL = rootView.findViewById(id);
            if (myL == null) {
                break missingId;
            }

            id = R.id.photo_counter;
            TextView photoCounter = rootView.findViewById(id);
            if (photoCounter == null) {
                break missingId;
            }

            id = R.id.photo_listView;
            RecyclerView photoListView = rootView.findViewById(id);
            if (photoListView == null) {
                break missingId;
            }

            id = R.id.radio_button_recomend;
            AppCompatRadioButton radioButtonRecomend = rootView.findViewById(id);
            if (radioButtonRecomend == null) {
                break missingId;
            }

            // The group and the two radio buttons after it are bound as separate fields; the
            // binding itself does not check that radio_no and radio_yes sit inside this group.
            id = R.id.radioGroupTesNo;
            RadioGroup radioGroupTesNo = rootView.findViewById(id);
            if (radioGroupTesNo == null) {
                break missingId;
            }

            id = R.id.radio_no;
            AppCompatRadioButton radioNo = rootView.findViewById(id);
            if (radioNo == null) {
                break missingId;
            }

            id = R.id.radio_yes;
            AppCompatRadioButton radioYes = rootView.findViewById(id);
            if (radioYes == null) {
                break missingId;
            }

            id = R.id.textAim;
            TextView textAim = rootView.findViewById(id);
            if (textAim == null) {
                break missingId;
            }

            id = R.id.textPrevRes;
            TextView textPrevRes = rootView.findViewById(id);
            if (textPrevRes == null) {
                break missingId;
            }

            id = R.id.textPrevRes2;
            TextView textPrevRes2 = rootView.findViewById(id);
            if (textPrevRes2 == null) {
                break missingId;
            }

            id = R.id.textPrevVis_date;
            TextView textPrevVisDate = rootView.findViewById(id);
            if (textPrevVisDate == null) {
                break missingId;
            }

            id = R.id.textView_brand;
            TextView textViewBrand = rootView.findViewById(id);
            if (textViewBrand == null) {
                break missingId;
            }

            id = R.id.textView_category;
            TextView textViewCategory = rootView.findViewById(id);
            if (textViewCategory == null) {
                break missingId;
            }

            id = R.id.textView_index_cp;
            TextView textViewIndexCp = rootView.findViewById(id);
            if (textViewIndexCp == null) {
                break missingId;
            }

            id = R.id.textView_index_value_cp;
            TextView textViewIndexValueCp = rootView.findViewById(id);
            if (textViewIndexValueCp == null) {
                break missingId;
            }

            id = R.id.textViewPeriodDate;
            TextView textViewPeriodDate = rootView.findViewById(id);
            if (textViewPeriodDate == null) {
                break missingId;
            }

            id = R.id.textViewPrevVisit;
            TextView textViewPrevVisit = rootView.findViewById(id);
            if (textViewPrevVisit == null) {
                break missingId;
            }

            id = R.id.textViewPrevVisitLay;
            LinearLayout textViewPrevVisitLay = rootView.findViewById(id);
            if (textViewPrevVisitLay == null) {
                break missingId;
            }

            id = R.id.textViewQName;
            TextView textViewQName = rootView.findViewById(id);
            if (textViewQName == null) {
                break missingId;
            }

            id = R.id.textViewRecommendValue;
            TextView textViewRecommendValue = rootView.findViewById(id);
            if (textViewRecommendValue == null) {
                break missingId;
            }

            // Reached only when all thirty-four lookups succeeded. The cast of rootView to
            // RelativeLayout comes last, so a tree with another top-level type passes every child
            // check and then fails here with ClassCastException.
            return new LayoutQestionEditBinding((RelativeLayout) rootView, additionalInfoLayout,
                buttonC, buttonCle, commentsTextLay, imageButtonCannot, imageButtonScanner,
                imagePhotoButton, imageViewHideShowAddInfo, inputAnswer, inputAnswerNotHide,
                inputAnswerTitle, inputComments, inputTextPrevVisTextDate, linearLayout3, myL,
                photoCounter, photoListView, radioButtonRecomend, radioGroupTesNo, radioNo,
                radioYes, textAim, textPrevRes, textPrevRes2, textPrevVisDate, textViewBrand,
                textViewCategory, textViewIndexCp, textViewIndexValueCp, textViewPeriodDate,
                textViewPrevVisit, textViewPrevVisitLay, textViewQName, textViewRecommendValue);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the view readably instead of printing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning means a caller never receives a partly filled binding;
        // the exception is unchecked, so callers are not forced to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
