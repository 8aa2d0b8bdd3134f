/*
 * Binds the LinearLayout and two text views of the layout_qestion_preview layout, plus its
 * RelativeLayout root, into final fields. inflate builds the tree and passes its top view to bind,
 * which either throws on the first id it cannot find or constructs the binding.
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

public final class LayoutQestionPreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout questionInfoItem;
    @NonNull
    public final TextView textViewName;
    @NonNull
    public final TextView textViewRecommendValue;

    private LayoutQestionPreviewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout questionInfoItem, @NonNull TextView textViewName,
            @NonNull TextView textViewRecommendValue) {
        this.rootView = rootView;
        this.questionInfoItem = questionInfoItem;
        this.textViewName = textViewName;
        this.textViewRecommendValue = textViewRecommendValue;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQestionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQestionPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so root is the inflated top view that bind expects; attaching
        // with attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_qestion_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQestionPreviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // Checks run question_info_item, textViewName, then textViewRecommendValue. If the last
        // two were both absent, only textViewName would be reported, since the first break ends
        // the search.
        missingId: {
            id = R.id.question_info_item;
            LinearLayout questionInfoItem = rootView.findViewById(id);
            if (questionInfoItem == null) {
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

            // The cast comes last, after all three lookups; a top view of another type fails with
            // ClassCastException here.
            return new LayoutQestionPreviewBinding((RelativeLayout) rootView, questionInfoItem,
                textViewName, textViewRecommendValue);
        }
        // id holds whichever lookup broke out of the block, turned into its readable resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
