/*
 * Binds the activity_task_preview layout, whose root must be a CoordinatorLayout, and exposes its
 * floating action button and toolbar. inflate inflates the layout without attaching, optionally
 * adds it to parent, and calls bind. bind looks up fab_add_child_task and then toolbar, and throws
 * a NullPointerException naming the first one missing.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;

import renbevio.app.com.renbevio.R;

public final class ActivityTaskPreviewBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * Typed as com.github.clans.fab.FloatingActionButton, so the view under fab_add_child_task
     * must be of that class for the cast in bind to succeed.
     */
    public final FloatingActionButton fabAddChildTask;

    public final Toolbar toolbar;

    private ActivityTaskPreviewBinding(CoordinatorLayout rootView,
            FloatingActionButton fabAddChildTask, Toolbar toolbar) {
        this.rootView = rootView;
        this.fabAddChildTask = fabAddChildTask;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActivityTaskPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTaskPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_task_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTaskPreviewBinding bind(View rootView) {
        int id;
        // A break from this labelled block skips the return and reaches the error code; id then
        // still holds the id that failed.
        missingId: {
            id = R.id.fab_add_child_task;
            FloatingActionButton fabAddChildTask = rootView.findViewById(id);
            if (fabAddChildTask == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // Reached only when both views were found; the root cast throws ClassCastException if
            // the layout's top element is not a CoordinatorLayout.
            return new ActivityTaskPreviewBinding((CoordinatorLayout) rootView, fabAddChildTask, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
