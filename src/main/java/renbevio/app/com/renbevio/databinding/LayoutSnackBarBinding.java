/*
 * Binds the close and message text views of the layout_snack_bar layout, with its ConstraintLayout
 * root. inflate builds the tree and hands the top view to bind, which looks up the two ids and
 * throws on the first one absent. Otherwise bind builds the binding, with the root also filling
 * the container field.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class LayoutSnackBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView close;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView message;

    private LayoutSnackBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
            @NonNull ConstraintLayout container, @NonNull TextView message) {
        this.rootView = rootView;
        this.close = close;
        this.container = container;
        this.message = message;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSnackBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSnackBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so root is the layout's top view; with attachToParent true, parent
        // must be non-null and gets the view before bind runs.
        View root = inflater.inflate(R.layout.layout_snack_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSnackBarBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the missing view.
        int id;
        missingId: {
            id = R.id.close;
            TextView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            // The root view itself is the container.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // container needs no lookup and cannot fail, so only close and message can lead to the
            // exception below.
            id = R.id.message;
            TextView message = rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }

            // rootView and container are passed the same object, so getRoot() and the container
            // field refer to one ConstraintLayout.
            return new LayoutSnackBarBinding((ConstraintLayout) rootView, close, container,
                message);
        }
        // Names whichever of close or message was not found first, turned into its readable
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
