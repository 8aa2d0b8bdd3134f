/*
 * Binds the eleven named child views of the layout_qestion_oos_edit layout and its RelativeLayout
 * root into final fields, along the same path as the other bindings. inflate builds the tree from
 * the resource, and bind finds each id in a fixed order, then either throws at the first one not
 * found or passes every view to the private constructor. A binding object stays tied to the one
 * tree it was built from.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class LayoutQestionOosEditBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * ImageEnterDate and ImageViewReason keep the capitalised names of their ids as field names,
     * so they read like types in calling code but are instance fields.
     */
    @NonNull
    public final ImageView ImageEnterDate;
    @NonNull
    public final ImageView ImageViewReason;
    @NonNull
    public final CheckBox checkBoxNo;
    @NonNull
    public final CheckBox checkBoxYes;
    @NonNull
    public final LinearLayout commentsOosLay;
    @NonNull
    public final TextView itemHeaderName;
    @NonNull
    public final LinearLayout layOos;
    @NonNull
    public final LinearLayout panelOosButtons;
    @NonNull
    public final AutoCompleteTextView textViewCommentsValue;
    @NonNull
    public final TextView textViewDate;
    @NonNull
    public final TextView textViewTextDate;

    /**
     * Private, so only bind creates instances. It stores each reference unchanged, and the
     * argument order must match the call in bind, where several parameters share a type.
     */
    private LayoutQestionOosEditBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ImageEnterDate, @NonNull ImageView ImageViewReason,
            @NonNull CheckBox checkBoxNo, @NonNull CheckBox checkBoxYes,
            @NonNull LinearLayout commentsOosLay, @NonNull TextView itemHeaderName,
            @NonNull LinearLayout layOos, @NonNull LinearLayout panelOosButtons,
            @NonNull AutoCompleteTextView textViewCommentsValue, @NonNull TextView textViewDate,
            @NonNull TextView textViewTextDate) {
        this.rootView = rootView;
        this.ImageEnterDate = ImageEnterDate;
        this.ImageViewReason = ImageViewReason;
        this.checkBoxNo = checkBoxNo;
        this.checkBoxYes = checkBoxYes;
        this.commentsOosLay = commentsOosLay;
        this.itemHeaderName = itemHeaderName;
        this.layOos = layOos;
        this.panelOosButtons = panelOosButtons;
        this.textViewCommentsValue = textViewCommentsValue;
        this.textViewDate = textViewDate;
        this.textViewTextDate = textViewTextDate;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQestionOosEditBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the top-level layout params from the layout are not built and the
        // caller must attach the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQestionOosEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so root is this layout's top view, not parent. When
        // attachToParent is true, parent must be non-null for the addView call below, and the view
        // stays attached even if bind then throws.
        View root = inflater.inflate(R.layout.layout_qestion_oos_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQestionOosEditBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        // Leaving the block by break skips the return, so the throw below always names the id of
        // the first lookup that failed; later views are not searched.
        missingId: {
            id = R.id.ImageEnterDate;
            ImageView ImageEnterDate = rootView.findViewById(id);
            if (ImageEnterDate == null) {
                break missingId;
            }

            id = R.id.ImageViewReason;
            ImageView ImageViewReason = rootView.findViewById(id);
            if (ImageViewReason == null) {
                break missingId;
            }

            id = R.id.checkBoxNo;
            // findViewById casts to the declared local type, so a widget of another class under
            // checkBoxNo fails with ClassCastException rather than the exception below.
            CheckBox checkBoxNo = rootView.findViewById(id);
            if (checkBoxNo == null) {
                break missingId;
            }

            id = R.id.checkBoxYes;
            CheckBox checkBoxYes = rootView.findViewById(id);
            if (checkBoxYes == null) {
                break missingId;
            }

            id = R.id.comments_oos_lay;
            LinearLayout commentsOosLay = rootView.findViewById(id);
            if (commentsOosLay == null) {
                break missingId;
            }

            id = R.id.item_header_name;
            TextView itemHeaderName = rootView.findViewById(id);
            if (itemHeaderName == null) {
                break missingId;
            }

            id = R.id.lay_oos;
            LinearLayout layOos = rootView.findViewById(id);
            if (layOos == null) {
                break missingId;
            }

            id = R.id.panel_oos_buttons;
            LinearLayout panelOosButtons = rootView.findViewById(id);
            if (panelOosButtons == null) {
                break missingId;
            }

            id = R.id.textViewCommentsValue;
            AutoCompleteTextView textViewCommentsValue = rootView.findViewById(id);
            if (textViewCommentsValue == null) {
                break missingId;
            }

            id = R.id.textViewDate;
            TextView textViewDate = rootView.findViewById(id);
            if (textViewDate == null) {
                break missingId;
            }

            id = R.id.textViewTextDate;
            TextView textViewTextDate = rootView.findViewById(id);
            if (textViewTextDate == null) {
                break missingId;
            }

            // The cast of rootView runs after all eleven checks pass, so a top view that is not a
            // RelativeLayout fails here with ClassCastException.
            return new LayoutQestionOosEditBinding((RelativeLayout) rootView, ImageEnterDate,
                ImageViewReason, checkBoxNo, checkBoxYes, commentsOosLay, itemHeaderName, layOos,
                panelOosButtons, textViewCommentsValue, textViewDate, textViewTextDate);
        }
        // getResourceName gives the id's package:type/entry name so the message is readable; a
        // partly bound object is never returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
