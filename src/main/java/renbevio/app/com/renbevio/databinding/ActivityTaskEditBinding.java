/*
 * Binds the activity_task_edit layout, whose root must be a CoordinatorLayout, and exposes only
 * its required toolbar. inflate inflates without attaching, adds the root to parent when asked,
 * then calls bind. bind throws a NullPointerException naming the toolbar id if the toolbar is
 * absent.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivityTaskEditBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final Toolbar toolbar;

    private ActivityTaskEditBinding(CoordinatorLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    /**
     * Narrows the return type so callers receive the CoordinatorLayout directly.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActivityTaskEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTaskEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_task_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTaskEditBinding bind(View rootView) {
        // With a single required view no labelled block is needed; the id is kept in a variable
        // only to name it in the error.
        int id = R.id.toolbar;
        Toolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityTaskEditBinding((CoordinatorLayout) rootView, toolbar);
    }
}
