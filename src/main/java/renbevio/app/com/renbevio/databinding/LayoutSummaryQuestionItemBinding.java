/*
 * Binds the LinearLayout and two text views of the layout_summary_question_item layout, plus its
 * RelativeLayout root, into final fields. inflate builds the tree and passes its top view to bind,
 * which either throws at the first id it cannot find or constructs the binding.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class LayoutSummaryQuestionItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout layoutQsummary;
    @NonNull
    public final TextView textViewName;
    @NonNull
    public final TextView textViewRecommendValue;

    private LayoutSummaryQuestionItemBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout layoutQsummary, @NonNull TextView textViewName,
            @NonNull TextView textViewRecommendValue) {
        this.rootView = rootView;
        this.layoutQsummary = layoutQsummary;
        this.textViewName = textViewName;
        this.textViewRecommendValue = textViewRecommendValue;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSummaryQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent nothing is attached and the root's own layout params from the layout
        // are not created; the caller adds the returned root where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSummaryQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so root is the item's top view, not parent; attachToParent true
        // requires a non-null parent for the addView call below.
        View root = inflater.inflate(R.layout.layout_summary_question_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSummaryQuestionItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // Checks run layoutQsummary, textViewName, then textViewRecommendValue, and the first
        // break ends the search, so only one absent id is ever reported.
        missingId: {
            id = R.id.layoutQsummary;
            LinearLayout layoutQsummary = rootView.findViewById(id);
            if (layoutQsummary == null) {
                break missingId;
            }

            id = R.id.textViewName;
            TextView textViewName = rootView.findViewById(id);
            if (textViewName == null) {
                break missingId;
            }

            id = R.id.textViewRecommendValue;
            TextView textViewRecommendValue = rootView.findViewById(id);
            if (textViewRecommendValue == null) {
                break missingId;
            }

            // Reached only if all three views were found; rootView must also be a RelativeLayout
            // or the cast throws ClassCastException.
            return new LayoutSummaryQuestionItemBinding((RelativeLayout) rootView, layoutQsummary,
                textViewName, textViewRecommendValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
