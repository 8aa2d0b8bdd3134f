/*
 * Binds the views of the activity_task_create layout to typed final fields; these include buttons,
 * a checkbox, text inputs, spinners and a RecyclerView. inflate inflates the layout without
 * attaching it, optionally adds it to parent, and hands the root to bind; bind can also be called
 * on a tree inflated elsewhere. bind finds each required id in a fixed order, stops at the first
 * miss and throws a NullPointerException naming it, so every returned binding has all its views
 * non-null. The root must be a CoordinatorLayout, as it is cast to one.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.controlls.EditTextEx;

public final class ActivityTaskCreateBinding implements ViewBinding {
    /**
     * The top view of the bound tree, the exact object passed to bind, returned by getRoot.
     */
    private final CoordinatorLayout rootView;

    /**
     * Public view fields are assigned once in the constructor and are never null, because bind
     * refuses any id it cannot find.
     */
    public final Button btnAddImageCreate;

    public final Button btnDelete;

    public final Button btnSave;

    public final CheckBox checkNeedPhotoReport;

    public final ImageView imageViewDd;

    public final ImageView imageViewDeleteDescription;

    public final ImageView imageViewDeletePoints;

    public final ImageView imageViewDeleteRole;

    public final ImageView imageViewDeleteTitle;

    public final ImageView imageViewPAcreate;

    /**
     * Typed as EditTextEx, so the view under input_title must be that class or a subclass, or the
     * implicit cast in bind fails; the same holds for taskDescription.
     */
    public final EditTextEx inputTitle;

    public final LinearLayout laFocus;

    public final EditText laText;

    public final RecyclerView photoTocreateListView;

    public final EditText taskAddress;

    public final EditTextEx taskDescription;

    public final Spinner taskWebRole;

    public final TextView textAddImage;

    public final EditText textTaskFromDate;

    public final EditText textTaskToDate;

    public final Spinner typeOfPA;

    public final TextView typePATitle;

    public final TextView typeRole;

    /**
     * Private and called only from bind once all lookups have succeeded, so a partly bound
     * instance cannot be built.
     */
    private ActivityTaskCreateBinding(CoordinatorLayout rootView, Button btnAddImageCreate,
            Button btnDelete, Button btnSave, CheckBox checkNeedPhotoReport, ImageView imageViewDd,
            ImageView imageViewDeleteDescription, ImageView imageViewDeletePoints,
            ImageView imageViewDeleteRole, ImageView imageViewDeleteTitle,
            ImageView imageViewPAcreate, EditTextEx inputTitle, LinearLayout laFocus,
            EditText laText, RecyclerView photoTocreateListView, EditText taskAddress,
            EditTextEx taskDescription, Spinner taskWebRole, TextView textAddImage,
            EditText textTaskFromDate, EditText textTaskToDate, Spinner typeOfPA,
            TextView typePATitle, TextView typeRole) {
        this.rootView = rootView;
        this.btnAddImageCreate = btnAddImageCreate;
        this.btnDelete = btnDelete;
        this.btnSave = btnSave;
        this.checkNeedPhotoReport = checkNeedPhotoReport;
        this.imageViewDd = imageViewDd;
        this.imageViewDeleteDescription = imageViewDeleteDescription;
        this.imageViewDeletePoints = imageViewDeletePoints;
        this.imageViewDeleteRole = imageViewDeleteRole;
        this.imageViewDeleteTitle = imageViewDeleteTitle;
        this.imageViewPAcreate = imageViewPAcreate;
        this.inputTitle = inputTitle;
        this.laFocus = laFocus;
        this.laText = laText;
        this.photoTocreateListView = photoTocreateListView;
        this.taskAddress = taskAddress;
        this.taskDescription = taskDescription;
        this.taskWebRole = taskWebRole;
        this.textAddImage = textAddImage;
        this.textTaskFromDate = textTaskFromDate;
        this.textTaskToDate = textTaskToDate;
        this.typeOfPA = typeOfPA;
        this.typePATitle = typePATitle;
        this.typeRole = typeRole;
    }

    /**
     * Returns the root with its CoordinatorLayout type, so callers need no cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut with no parent and no attaching; without a parent, the root's layout_ attributes
     * are not turned into layout params.
     */
    public static ActivityTaskCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTaskCreateBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the inflated root instead of parent, which
        // bind needs; parent only supplies layout params here.
        View root = inflater.inflate(R.layout.activity_task_create, parent, false);
        // Attaching by hand requires a non-null parent when attachToParent is true; the view is
        // added before bind checks it, so it stays added if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTaskCreateBinding bind(View rootView) {
        // Tracks the id of the current lookup so that, after a break, it identifies the view that
        // was not found.
        int id;
        // Any break leaves this labelled block and skips the return, falling into the error code
        // after it.
        missingId: {
            // Order matters only for the error: with both btn_save and typeRole missing, the
            // message names btn_save, the one checked first.
            id = R.id.btn_add_image_create;
            // findViewById returns a generic type that is cast to Button here; a different widget
            // under this id raises ClassCastException instead of the missing-id error.
            Button btnAddImageCreate = rootView.findViewById(id);
            if (btnAddImageCreate == null) {
                break missingId;
            }
            id = R.id.btn_delete;
            Button btnDelete = rootView.findViewById(id);
            if (btnDelete == null) {
                break missingId;
            }
            id = R.id.btn_save;
            Button btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.checkNeedPhotoReport;
            CheckBox checkNeedPhotoReport = rootView.findViewById(id);
            if (checkNeedPhotoReport == null) {
                break missingId;
            }
            id = R.id.imageViewDd;
            ImageView imageViewDd = rootView.findViewById(id);
            if (imageViewDd == null) {
                break missingId;
            }
            id = R.id.imageViewDeleteDescription;
            ImageView imageViewDeleteDescription = rootView.findViewById(id);
            if (imageViewDeleteDescription == null) {
                break missingId;
            }
            id = R.id.imageViewDeletePoints;
            ImageView imageViewDeletePoints = rootView.findViewById(id);
            if (imageViewDeletePoints == null) {
                break missingId;
            }
            id = R.id.imageViewDeleteRole;
            ImageView imageViewDeleteRole = rootView.findViewById(id);
            if (imageViewDeleteRole == null) {
                break missingId;
            }
            id = R.id.imageViewDeleteTitle;
            ImageView imageViewDeleteTitle = rootView.findViewById(id);
            if (imageViewDeleteTitle == null) {
                break missingId;
            }
            id = R.id.imageViewPAcreate;
            ImageView imageViewPAcreate = rootView.findViewById(id);
            if (imageViewPAcreate == null) {
                break missingId;
            }
            id = R.id.input_title;
            EditTextEx inputTitle = rootView.findViewById(id);
            if (inputTitle == null) {
                break missingId;
            }
            id = R.id.la_focus;
            LinearLayout laFocus = rootView.findViewById(id);
            if (laFocus == null) {
                break missingId;
            }
            id = R.id.la_text;
            EditText laText = rootView.findViewById(id);
            if (laText == null) {
                break missingId;
            }
            id = R.id.photo_tocreate_listView;
            RecyclerView photoTocreateListView = rootView.findViewById(id);
            if (photoTocreateListView == null) {
                break missingId;
            }
            id = R.id.taskAddress;
            EditText taskAddress = rootView.findViewById(id);
            if (taskAddress == null) {
                break missingId;
            }
            id = R.id.taskDescription;
            EditTextEx taskDescription = rootView.findViewById(id);
            if (taskDescription == null) {
                break missingId;
            }
            id = R.id.taskWebRole;
            // Only the Spinner itself is looked up; its adapter and selection are not set here.
            Spinner taskWebRole = rootView.findViewById(id);
            if (taskWebRole == null) {
                break missingId;
            }
            id = R.id.textAddImage;
            TextView textAddImage = rootView.findViewById(id);
            if (textAddImage == null) {
                break missingId;
            }
            id = R.id.textTaskFromDate;
            EditText textTaskFromDate = rootView.findViewById(id);
            if (textTaskFromDate == null) {
                break missingId;
            }
            id = R.id.textTaskToDate;
            EditText textTaskToDate = rootView.findViewById(id);
            if (textTaskToDate == null) {
                break missingId;
            }
            id = R.id.typeOfPA;
            Spinner typeOfPA = rootView.findViewById(id);
            if (typeOfPA == null) {
                break missingId;
            }
            id = R.id.typePATitle;
            TextView typePATitle = rootView.findViewById(id);
            if (typePATitle == null) {
                break missingId;
            }
            id = R.id.typeRole;
            TextView typeRole = rootView.findViewById(id);
            if (typeRole == null) {
                break missingId;
            }
            // The cast of the root to CoordinatorLayout happens last, so a wrong root type
            // surfaces as ClassCastException only after every child was found.
            return new ActivityTaskCreateBinding((CoordinatorLayout) rootView, btnAddImageCreate, btnDelete, btnSave, checkNeedPhotoReport, imageViewDd, imageViewDeleteDescription, imageViewDeletePoints, imageViewDeleteRole, imageViewDeleteTitle, imageViewPAcreate, inputTitle, laFocus, laText, photoTocreateListView, taskAddress, taskDescription, taskWebRole, textAddImage, textTaskFromDate, textTaskToDate, typeOfPA, typePATitle, typeRole);
        }
        // Converts the numeric id back to its full resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Raises NullPointerException with the fixed prefix followed by the resource name of the
        // first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
