/*
 * Provides one screen for creating a personal assignment, editing it, or closing it with a report.
 * onCreate reads the intent extras, loads the assignment and its parent, and then calls initViews,
 * which shows or locks widgets by the editable flag and the mode flags; setFields then copies
 * stored values into the inputs. Trade points are passed through RenbevioContext to and from
 * AddPointActivity. Saving runs the Saripaar validator, whose success callback either inserts or
 * updates the assignment. Closing goes through a dialog, and donePA then sends the record back
 * through that same save path. Photos go to temporary files, which onBackPressed deletes unless
 * the save succeeded.
 */
package renbevio.app.com.renbevio.main.activities;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.fragments.TaskRecyclerViewAdapter;
import renbevio.app.com.renbevio.main.adapters.ImageListAdapterForPA;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.ImageListAdapterForLoader;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.AssignmentTypes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FakeEvent;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.WebRoles;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.camera.CameraActivity;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.FileUtils;
import renbevio.app.com.renbevio.main.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class TaskEditActivity extends RenbevioActivity implements Validator.ValidationListener {
    /**
     * Created in onCreate only after initViews has run, so it stays null during view setup;
     * onOptionsItemSelected checks for null before calling validate().
     */
    private Validator validator;
    private PersonalAssignment personalAssignment;
    /**
     * Loaded from the "parent_personalAssignment" extra, or from the child's parent ID when that
     * lookup has no ID. It supplies the trade point, title, description and photos for subtask
     * copies, and becomes the parentId of a newly created task.
     */
    private PersonalAssignment parent_personalAssignment;
    @NotEmpty
    private EditText input_title;
    @NotEmpty
    private EditText textTaskFromDate;
    @NotEmpty
    private EditText textTaskToDate;
    private EditText taskDescription;
    private EditText taskComments;
    // Spinner element
    private Spinner taskType;
    private Spinner taskWebRole;

    @NotEmpty
    private EditText taskAddress;
    /**
     * Comes from the "CreateNew" extra and stays false when the intent carries no extras.
     */
    private boolean createNewTask = false;
    private boolean createSubtask;
    private boolean createFromVisit;
    private ImageView imageViewDeleteComments;


    /**
     * Built in initViews. Each message it handles reloads the child assignments from storage, and
     * getHandlerSubtasks exposes it so other components can ask for that reload.
     */
    private Handler handlerSubtasks;

    /**
     * Calendar fields hold zero-based months, as Calendar and DatePicker use them; the month is
     * shown with +1 added. initViews sets the starting values and the date pickers overwrite them.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * Maps each type's display name to its type ID. The spinner shows the keys, and on save the
     * selected key is mapped back to the ID.
     */
    private Map<String, String> paTypes;
    private CheckBox checkNeedPhotoReport;
    /**
     * Maps each role's display name to its role ID, plus an added " " to "" entry so that a blank
     * choice exists.
     */
    private Map<String, String> webRoles;


    /**
     * These request codes tell the results apart in onActivityResult. Both photo flows send their
     * permission requests with the same code.
     */
    private final static int REQUEST_CODE_PERMISSION_RECEIVE_CAMERA = 102;
    private final static int REQUEST_CODE_TAKE_PHOTO = 103;
    private final static int REQUEST_CODE_SELECT_POINTS = 111;
    private final static int REQUEST_CODE_TAKE_PHOTO_FOR_DONE = 322;

    /**
     * Holds the path of the pending creation photo, set before the picker is launched. On save, a
     * non-empty path whose file exists is registered with FilesPersAssignment.addNewFile.
     */
    private String mImageUriCreatePath = "";
    private String mImageUriDonePath = "";
    private File mTempPhotoCreate;
    private File mTempPhotoDone;
    /**
     * Holds the ID given to a subtask copy before it is saved, so that the photos copied from the
     * parent can be attached to it first. onValidationSucceeded sets it on the new record again
     * before the copy insert.
     */
    private String genId;
    private TaskRecyclerViewAdapter taskRecyclerViewAdapter;
    private RecyclerView recyclerTasksChild;
    private ImageListAdapterForPA adapterToCreate = null;
    private ImageListAdapterForPA adapterToDone = null;
    /**
     * Set to true only after a successful insert or update, so the onBackPressed that follows
     * keeps the photo files instead of deleting them.
     */
    private boolean isFilesSave;
    /**
     * donePA clears this flag so that the done-report photos taken in the close dialog survive
     * onBackPressed.
     */
    private boolean needDeletePhotos = true;
    /**
     * Set when the screen creates or edits a child. It selects insertNewPersonalAssignCopy on
     * save, and together with createSubtask it triggers deletion of the copied photos on back.
     */
    private boolean isSubtaskCopy = false;

    public final static int REQUEST_CODE_UPDATE_OK = 3232;

    public final static int REQUEST_CODE_CREATE_NEW_ASGN = 1932;

    private RecyclerView rcFilesCreate;
    /**
     * Holds the chosen trade points. refreshSelectedPoints fills it from RenbevioContext and
     * setFields rebuilds it from the stored ID string; on save its external IDs are joined with
     * ";;".
     */
    private List<PointsOfSale> selectedAdr;

    /**
     * Needs personalAssignment to be loaded. The blocks run in order: the editable flag first,
     * then the createNewTask block, which overrides it, then spinners, dates and the subtask
     * setup. The whole body sits in one try block, so an exception stops the rest of the setup and
     * only prints a stack trace.
     */
    private void initViews() {
        try {

            TextView taskStatusTitle = (TextView) findViewById(R.id.taskStatusTitle);
            input_title = (EditText) findViewById(R.id.input_title);
            checkNeedPhotoReport = (CheckBox) findViewById(R.id.checkNeedPhotoReport);
            taskAddress = (EditText) findViewById(R.id.taskAddress);
            TextView typePATitle = (TextView) findViewById(R.id.typePATitle);
            LinearLayout doneLayout = (LinearLayout) findViewById(R.id.done_lay);
            taskDescription = (EditText) findViewById(R.id.taskDescription);
            taskWebRole = (Spinner) findViewById(R.id.taskWebRole);
            taskType = (Spinner) findViewById(R.id.typeOfPA);
            taskComments = (EditText) findViewById(R.id.taskComments);
            textTaskFromDate = (EditText) findViewById(R.id.textTaskFromDate);
            textTaskToDate = (EditText) findViewById(R.id.textTaskToDate);
            TextInputLayout taskCommentsLayout = (com.google.android.material.textfield.TextInputLayout) findViewById(R.id.taskCommentsLay);
            TextView textAddImage = (TextView) findViewById(R.id.textAddImage);
            Button addImageCreateButton = (Button) findViewById(R.id.btn_add_image_create);
            rcFilesCreate = (RecyclerView) findViewById(R.id.photo_tocreate_listView);
            ImageView imageViewDeletePoints = (ImageView) findViewById(R.id.imageViewDeletePoints);
            ImageView imageViewDeleteTitle = (ImageView) findViewById(R.id.imageViewDeleteTitle);
            ImageView imageViewDeleteDescription = (ImageView) findViewById(R.id.imageViewDeleteDescription);
            ImageView imageViewDeleteRole = (ImageView) findViewById(R.id.imageViewDeleteRole);
            imageViewDeleteComments = (ImageView) findViewById(R.id.imageViewDeleteComments);

            // Writes the checkbox state straight into the loaded assignment as 1 or 0, so the
            // close dialog and setFieldForDone read the current choice. setChecked in setFields
            // fires this listener too.
            checkNeedPhotoReport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        personalAssignment.setNeedPhotoReport(1);
                    else
                        personalAssignment.setNeedPhotoReport(0);
                }
            });

            // Allows only one creation photo: an adapter that already holds an item gets a toast
            // instead. When the adapter is still null, addImageCreate creates it before launching
            // the picker.
            addImageCreateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterToCreate != null) {
                        if (adapterToCreate.getItemCount() > 0) {
                            Toast.makeText(TaskEditActivity.this, R.string.one_image_warnning, Toast.LENGTH_SHORT).show();
                        } else {
                            addImageCreate();
                        }
                    } else {
                        addImageCreate();
                    }
                }
            });
            // An editable value of 0 gives a read-only view: the clear icons are hidden, title,
            // dates, address and description are disabled, the photo-adding controls are removed,
            // and the existing creation photos are shown through the loader adapter.
            if (personalAssignment.getEditable() == 0) {
                imageViewDeletePoints.setVisibility(View.INVISIBLE);
                imageViewDeleteTitle.setVisibility(View.INVISIBLE);
                imageViewDeleteDescription.setVisibility(View.INVISIBLE);
                textTaskFromDate.setEnabled(false);
                textTaskToDate.setEnabled(false);
                taskAddress.setEnabled(false);
                input_title.setEnabled(false);
                checkNeedPhotoReport.setVisibility(View.GONE);
                textAddImage.setVisibility(View.GONE);
                rcFilesCreate.setVisibility(View.GONE);
                addImageCreateButton.setVisibility(View.GONE);
                taskComments.setEnabled(false);
                taskDescription.setEnabled(false);
                taskComments.setEnabled(true);
                // The second argument 0 selects the creation photos; showClosePADialog passes 1 to
                // get the done-report photos.
                ArrayList<FilesPersAssignment> list_img_create_url = FilesPersAssignment.getFilesUrlByIdPA(personalAssignment.getId(), 0);
                if (list_img_create_url.size() > 0) {
                    RecyclerView photo_list_create = (RecyclerView) findViewById(R.id.photo_list_create);
                    photo_list_create.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    photo_list_create.setAdapter(new ImageListAdapterForLoader(this, list_img_create_url));
                }
                setTitle(getString(R.string.processing_task));
            } else {
                // For an editable task the comments field and its clear icon are hidden, because
                // comments are only entered when the task is closed.
                ArrayList<FilesPersAssignment> list_img_create_url = FilesPersAssignment.getFilesUrlByIdPA(personalAssignment.getId(), 0);
                if (list_img_create_url.size() > 0) {
                    RecyclerView photo_list_create = (RecyclerView) findViewById(R.id.photo_list_create);
                    photo_list_create.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    photo_list_create.setAdapter(new ImageListAdapterForLoader(this, list_img_create_url));
                }
                taskCommentsLayout.setVisibility(View.GONE);
                imageViewDeleteComments.setVisibility(View.GONE);
                taskStatusTitle.setVisibility(View.GONE);
                setTitle(getString(R.string.title_activity_task_edit));
            }
            // This block runs after the editable branch and switches every creation control back
            // on, so a new task can always be edited whatever its editable flag. A non-empty
            // default type from AssignmentTypes is applied up front.
            if (createNewTask) {
                imageViewDeletePoints.setVisibility(View.VISIBLE);
                imageViewDeleteTitle.setVisibility(View.VISIBLE);
                imageViewDeleteDescription.setVisibility(View.VISIBLE);
                textTaskFromDate.setEnabled(true);
                textTaskToDate.setEnabled(true);
                taskAddress.setEnabled(true);
                input_title.setEnabled(true);
                taskStatusTitle.setVisibility(View.GONE);
                taskDescription.setEnabled(true);
                taskCommentsLayout.setVisibility(View.GONE);
                imageViewDeleteComments.setVisibility(View.GONE);
                textAddImage.setVisibility(View.VISIBLE);
                rcFilesCreate.setVisibility(View.VISIBLE);
                String def_type = AssignmentTypes.getDefType();
                if (!def_type.isEmpty())
                    personalAssignment.setType(def_type);
                checkNeedPhotoReport.setVisibility(View.VISIBLE);
                addImageCreateButton.setVisibility(View.VISIBLE);
            } else {
                // For an existing read-only task the creation layout is swapped for the done
                // layout, and setFieldForDone fills its summary texts.
                if (personalAssignment.getEditable() == 0) {
                    doneLayout.setVisibility(View.VISIBLE);
                    LinearLayout lay_cleate = (LinearLayout) findViewById(R.id.lay_cleate);
                    lay_cleate.setVisibility(View.GONE);
                    setFieldForDone();
                }
            }
            if (personalAssignment.getEditable() == 0 && (personalAssignment.getSent() == 1)) {
                taskComments.setEnabled(true);
            }

            // Each clear icon empties its field. The validator then rejects an emptied title,
            // while description and comment may stay empty.
            addCleaner(input_title, imageViewDeleteTitle);
            addCleaner(taskDescription, imageViewDeleteDescription);
            addCleaner(taskComments, imageViewDeleteComments);

            // The blank " " key sorts before any key that starts with a letter or digit, so after
            // Arrays.sort position 0 is normally the blank entry; the role clear icon relies on
            // this when it selects position 0.
            webRoles = WebRoles.getWebRolesList();
            webRoles.put(" ", "");
            String[] taskWebRoleArray = webRoles.keySet().toArray(new String[0]);
            Arrays.sort(taskWebRoleArray);

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this, R.layout.spinner_task_item, taskWebRoleArray);
            taskWebRole.setAdapter(dataAdapter2);

            imageViewDeleteRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taskWebRole.setSelection(0);
                }
            });

            // Finds the spinner position by comparing display names, because the spinner holds
            // names and not IDs. The loop bound equals the adapter size since the array was built
            // from the map's keys. With no match the selection stays at 0.
            String selectedWebRole = WebRoles.getWebRoleByID(personalAssignment.getWebRoleId());
            if (personalAssignment.getWebRoleId() != null
                    && (personalAssignment.getWebRoleId() != null ||
                    !personalAssignment.getWebRoleId().isEmpty())) {
                for (int position = 0; position < webRoles.size(); position++) {
                    //compare item selected to item on list position
                    if (taskWebRole.getAdapter().getItem(position).equals(selectedWebRole)) {
                        taskWebRole.setSelection(position); // selects item on specific position
                        break;
                    }
                }
            }

            // There are three cases. More than one type gives a sorted, enabled spinner with the
            // stored type preselected by name. Exactly one type gives a disabled spinner fixed at
            // position 0. No types leaves the spinner empty, and it is hidden below.
            paTypes = AssignmentTypes.getPATypesMapList();
            if (paTypes.size() > 1) {
                String[] paTypesArray = paTypes.keySet().toArray(new String[0]);
                Arrays.sort(paTypesArray);

                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_task_item, paTypesArray);
                taskType.setAdapter(dataAdapter);

                selectedWebRole = AssignmentTypes.getAsTypeByID(personalAssignment.getType());
                if (personalAssignment.getType() != null
                        && (personalAssignment.getType() != null ||
                        !personalAssignment.getType().isEmpty())) {
                    for (int position = 0; position < paTypes.size(); position++) {
                        //compare item selected to item on list position
                        if (taskType.getAdapter().getItem(position).equals(selectedWebRole)) {
                            taskType.setSelection(position); // selects item on specific position
                            break;
                        }

                    }
                }
            }
            if (paTypes.size() == 1) {
                String[] paTypesArray = paTypes.keySet().toArray(new String[0]);
                taskType.setEnabled(false);

                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_task_item, paTypesArray);
                taskType.setAdapter(dataAdapter);
                taskType.setSelection(0);
            }

            // Subtasks never show the type selector; on save their type is forced to TASK_ENUM.
            if (createSubtask || paTypes.size() == 0) {
                typePATitle.setVisibility(View.GONE);
                taskType.setVisibility(View.GONE);
            }

            // Removing the key listeners stops typing, so dates come only from the pickers and the
            // address only from AddPointActivity. The watchers remove the error that
            // onValidationFailed set once a value arrives.
            textTaskFromDate.setKeyListener(null);
            textTaskToDate.setKeyListener(null);
            taskAddress.setKeyListener(null);
            addTextWatcher(taskAddress);
            addTextWatcher(textTaskToDate);
            addTextWatcher(textTaskFromDate);
            textTaskFromDate.clearFocus();
            // The point picker stores its choice in RenbevioContext; refreshSelectedPoints reads it
            // when the result is OK.
            taskAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "isAssignment" extra is passed to AddPointActivity, which opens with
                    // REQUEST_CODE_SELECT_POINTS so that onActivityResult can call
                    // refreshSelectedPoints.
                    Intent startSetupActivityIntent = new Intent(TaskEditActivity.this, AddPointActivity.class);
                    startSetupActivityIntent.putExtra("isAssignment", true);
                    startActivityForResult(startSetupActivityIntent, REQUEST_CODE_SELECT_POINTS);
                }
            });

            // Storing an empty list and refreshing leaves the address text "" and selectedAdr
            // empty, so the next save attempt fails the @NotEmpty check on the address.
            imageViewDeletePoints.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RenbevioContext.getInstance().setSelectedAdr(new LinkedList<PointsOfSale>());
                    refreshSelectedPoints();
                }
            });

            // New tasks default to a start date of tomorrow and an end date eight days from now.
            // Calendar.add rolls across month ends: from the 30th of a 31-day month, the start is
            // the 31st and the end the 7th of the next month.
            if (createNewTask) {
                Date currentDate_s = Convert.getJavaDateWithSettingsTrueTimeFromCalendar();
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(currentDate_s);
                calendar2.add(Calendar.DAY_OF_MONTH, 1);

                startYear = calendar2.get(Calendar.YEAR);
                startMonth = (calendar2.get(Calendar.MONTH));
                startDay = (calendar2.get(Calendar.DAY_OF_MONTH));

                Date currentDate_e = Convert.getJavaDateWithSettingsTrueTimeFromCalendar();
                Calendar calendar3 = Calendar.getInstance();
                calendar3.setTime(currentDate_e);
                calendar3.add(Calendar.DAY_OF_MONTH, 8);

                endYear = calendar3.get(Calendar.YEAR);
                endMonth = (calendar3.get(Calendar.MONTH));
                endDay = (calendar3.get(Calendar.DAY_OF_MONTH));

            } else {
                // Stored dates are parsed only when non-empty; otherwise the year, month and day
                // fields keep their default 0.
                if (!personalAssignment.getStartDate().isEmpty()) {
                    Calendar calendar_s = Convert.getDateFromString(personalAssignment.getStartDate());
                    startYear = calendar_s.get(Calendar.YEAR);
                    startMonth = (calendar_s.get(Calendar.MONTH));
                    startDay = (calendar_s.get(Calendar.DAY_OF_MONTH));

                }
                if (!personalAssignment.getEndDate().isEmpty()) {
                    Calendar calendar_e = Convert.getDateFromString(personalAssignment.getEndDate());
                    endYear = calendar_e.get(Calendar.YEAR);
                    endMonth = (calendar_e.get(Calendar.MONTH));
                    endDay = (calendar_e.get(Calendar.DAY_OF_MONTH));

                }
            }
            // When the task is opened from a visit, the visit's current point of sale is
            // preselected through the same RenbevioContext hand-off that AddPointActivity uses.
            if (createFromVisit) {
                List<PointsOfSale> sele = new LinkedList<>();
                sele.add(new PointsOfSale(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID()));
                RenbevioContext.getInstance().setSelectedAdr(sele);
                refreshSelectedPoints();
            }

            recyclerTasksChild = (RecyclerView) findViewById(R.id.tasks_list);
            // The Handler is built without a Looper, so it uses the Looper of the current thread,
            // here the UI thread of onCreate. Each message reloads the children by this
            // assignment's ID. If any exist, the child list is shown, the parent's status is
            // recalculated, and the translated status is displayed; otherwise the list is hidden.
            handlerSubtasks = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(final Message msg) {
                    List<PersonalAssignment> assignList = PersonalAssignment.getAssignByParent(personalAssignment.getId());
                    if (assignList.size() > 0) {
                        TextView i_as_child = (TextView) findViewById(R.id.as_child);
                        i_as_child.setVisibility(View.VISIBLE);
                        taskRecyclerViewAdapter = new TaskRecyclerViewAdapter(assignList, TaskEditActivity.this, false, false, true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TaskEditActivity.this);
                        // Reverse layout plus stack-from-end puts the last child of the loaded
                        // list at the top and anchors the list to its end.
                        linearLayoutManager.setReverseLayout(true);
                        linearLayoutManager.setStackFromEnd(true);
                        recyclerTasksChild.setLayoutManager(linearLayoutManager);
                        recyclerTasksChild.setAdapter(taskRecyclerViewAdapter);
                        if (recyclerTasksChild.getVisibility() == View.GONE)
                            recyclerTasksChild.setVisibility(View.VISIBLE);
                        // Nested scrolling is off, the layout is frozen, and the height comes from
                        // LinearLayoutManager's default params, which are WRAP_CONTENT, so the
                        // list takes its full height inside the outer screen instead of scrolling
                        // on its own.
                        recyclerTasksChild.setNestedScrollingEnabled(false);
                        recyclerTasksChild.setHasFixedSize(true);
                        recyclerTasksChild.setLayoutFrozen(true);

                        ViewGroup.LayoutParams params = recyclerTasksChild.getLayoutParams();
                        params.height = linearLayoutManager.generateDefaultLayoutParams().height;

                        recyclerTasksChild.setLayoutParams(params);

                        personalAssignment.refreshStatus();
                        TextView i_as_status = (TextView) findViewById(R.id.as_status);
                        i_as_status.setText(personalAssignment.getTranslateStatus());
                    } else {
                        if (recyclerTasksChild.getVisibility() == View.VISIBLE)
                            recyclerTasksChild.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
            // The empty message is only queued, so the first child load runs after onCreate has
            // returned and not during initViews.
            handlerSubtasks.sendEmptyMessage(0);

            // By Java precedence the test reads createSubtask || (parentId non-null && non-empty).
            // The trade point is forced to the parent's and the address is locked, so
            // parent_personalAssignment must be loaded in both cases.
            if (createSubtask || personalAssignment.getParentId() != null && !personalAssignment.getParentId().isEmpty()) {  // create Subtask or create child from edit
                isSubtaskCopy = true;
                List<PointsOfSale> sele = new LinkedList<>();
                sele.add(new PointsOfSale(parent_personalAssignment.getTradePointId(), false));
                RenbevioContext.getInstance().setSelectedAdr(sele);
                refreshSelectedPoints();
                taskAddress.setEnabled(false);
                taskAddress.setTextColor(getResources().getColor(R.color.text_opacity90_black));
                imageViewDeletePoints.setVisibility(View.INVISIBLE);
                List<FilesPersAssignment> list_img_create_url;
                // new copy: take title, description and photos from the parent
                if (personalAssignment.getId() == null) {
                    taskDescription.setText(parent_personalAssignment.description);
                    input_title.setText(parent_personalAssignment.getTitle());
                    list_img_create_url = FilesPersAssignment.getFilesUrlByIdPA(parent_personalAssignment.getId(), 0);
                    // The random UUID is set on the unsaved record now, so that the copied files
                    // can be registered under it before the insert happens.
                    genId = UUID.randomUUID().toString();
                    personalAssignment.setId(genId);
                    // Only parent photos still on disk are copied. Each copy gets its loop index
                    // as a suffix so that names stay distinct within one millisecond: two photos
                    // give names ending "_0" and "_1".
                    for (int i = 0; i < list_img_create_url.size(); i++) {
                        File file_sourse = new File(list_img_create_url.get(i).getFilePath());
                        if (file_sourse.exists()) {
                            File file = createTempImageFile(String.valueOf(i));
                            org.apache.commons.io.FileUtils.copyFile(file_sourse, file);
                            FilesPersAssignment.addNewFile(personalAssignment.getId(), file.getAbsolutePath());
                        }
                    }
                } else {  // edit child
                    // A child being edited keeps its stored ID, which genId takes over for the
                    // later save.
                    list_img_create_url = FilesPersAssignment.getFilesUrlByIdPA(personalAssignment.getId(), 0);
                    genId = personalAssignment.getId();
                    personalAssignment.setId(genId);
                }
                // The adapter list is queried again by the current ID. When it is empty, the
                // parent's creation photos are shown instead.
                if (list_img_create_url.size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    rcFilesCreate.setLayoutManager(linearLayoutManager);
                    adapterToCreate = new ImageListAdapterForPA(this, FilesPersAssignment.getFilesUrlByIdPA(personalAssignment.getId(), 0), true);
                    rcFilesCreate.setAdapter(adapterToCreate);
                } else {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    rcFilesCreate.setLayoutManager(linearLayoutManager);
                    adapterToCreate = new ImageListAdapterForPA(this, FilesPersAssignment.getFilesUrlByIdPA(personalAssignment.getParentId(), 0), true);
                    rcFilesCreate.setAdapter(adapterToCreate);
                }
            } else {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                rcFilesCreate.setLayoutManager(linearLayoutManager);
                adapterToCreate = new ImageListAdapterForPA(this, FilesPersAssignment.getFilesUrlByIdPA(personalAssignment.getId(), 0), true);
                rcFilesCreate.setAdapter(adapterToCreate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes an error only when the text becomes non-empty; clearing the field again does not
     * bring the error back until the next validation.
     */
    private void addTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    editText.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void addCleaner(final EditText editText, ImageView imageViewDeleteTitle) {
        imageViewDeleteTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * Fills the read-only summary shown for a non-editable task: dates, title, points, creation
     * time, description, status, author, type, role and whether a photo report is needed. An
     * exception skips the rest and only prints a stack trace.
     */
    private void setFieldForDone() {
        try {


            TextView i_as_date = (TextView) TaskEditActivity.this.findViewById(R.id.as_date);
            TextView i_as_title = (TextView) TaskEditActivity.this.findViewById(R.id.as_title);
            i_as_title.setVisibility(View.VISIBLE);
            TextView i_as_adress = (TextView) TaskEditActivity.this.findViewById(R.id.as_adress);
            TextView i_as_create = (TextView) TaskEditActivity.this.findViewById(R.id.create);
            TextView i_as_desc = (TextView) TaskEditActivity.this.findViewById(R.id.as_desc);
            i_as_desc.setVisibility(View.VISIBLE);
            TextView i_as_status = (TextView) TaskEditActivity.this.findViewById(R.id.as_status);
            TextView i_as_created_by = (TextView) TaskEditActivity.this.findViewById(R.id.as_created_by);
            TextView i_as_need_photo = (TextView) TaskEditActivity.this.findViewById(R.id.as_checkNeedPhotoRep);
            LinearLayout layPhotoCamera = (LinearLayout) TaskEditActivity.this.findViewById(R.id.layouic_photo_camera_purp_24dp);
            TextView i_as_type = (TextView) TaskEditActivity.this.findViewById(R.id.textType);
            if (personalAssignment.getType() != null && !personalAssignment.getType().isEmpty())
                i_as_type.setText(AssignmentTypes.getAsTypeByID(personalAssignment.getType()));
            else
                i_as_type.setText(getString(R.string.task_text));

            LinearLayout as_role_lay = (LinearLayout) TaskEditActivity.this.findViewById(R.id.as_role_lay);
            TextView as_role = (TextView) TaskEditActivity.this.findViewById(R.id.as_role);
            if (personalAssignment.getWebRoleId() != null && !personalAssignment.getWebRoleId().isEmpty()) {
                as_role_lay.setVisibility(View.VISIBLE);
                as_role.setText(WebRoles.getWebRoleByID(personalAssignment.getWebRoleId()));
            } else {
                as_role_lay.setVisibility(View.GONE);
            }

            if (personalAssignment != null) {

                i_as_date.setText(String.format(TaskEditActivity.this.getString(R.string.s_poks), personalAssignment.getStartDate(), personalAssignment.getEndDate()));
                i_as_title.setText(personalAssignment.getTitle());
                // String.split drops trailing empty strings, so the stored form "A;;B;;" yields
                // ["A", "B"]. Two line separators go between entries and none after the last one.
                String[] seleSplit = personalAssignment.getTradePointId().split(";;");
                String points = "";
                for (int i = 0; i < seleSplit.length; i++) {
                    PointsOfSale pos = new PointsOfSale(seleSplit[i], true);
                    points = String.format("%s%s(%s)%s", points, pos.getName(), pos.getStreetAddress(), i != seleSplit.length - 1 ? System.getProperty("line.separator") + System.getProperty("line.separator") : "");
                }
                i_as_adress.setText(points);
                if (personalAssignment.getCreatedAt() != null)
                    i_as_create.setText(Convert.getDateFromStringForPA(personalAssignment.getCreatedAt()));
                i_as_desc.setText(personalAssignment.getDescription());
                i_as_status.setText(personalAssignment.getTranslateStatus());
                i_as_created_by.setText(personalAssignment.getCreatedByFio());
                i_as_need_photo.setText(personalAssignment.getNeedPhotoReport() == 1 ? getResources().getString(R.string.ass_need_photo) : getResources().getString(R.string.ass_no_need_photo));
                // The camera row is hidden when no photo report is required, so it appears only
                // for tasks that need a photo report.
                if (personalAssignment.getNeedPhotoReport() == 0) {
                    layPhotoCamera.setVisibility(View.GONE);
                }

                i_as_status.setText(personalAssignment.getTranslateStatus());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the list that AddPointActivity or initViews left in RenbevioContext and then clears it
     * to null, so a later refresh can't apply the same choice twice; a null list changes nothing.
     * Tasks with a parent ID are skipped, which keeps a child on its parent's point. Two points
     * display as " ─ A(x)", a blank line, then " ─ B(y)".
     */
    private void refreshSelectedPoints() {
        if (personalAssignment.getParentId() == null || personalAssignment.getParentId().isEmpty()) {
            selectedAdr = RenbevioContext.getInstance().getSelectedAdr();

            if (selectedAdr != null) {
                RenbevioContext.getInstance().setSelectedAdr(null);
                String points = "";
                for (int i = 0; i < selectedAdr.size(); i++) {
                    points = String.format("%s ─ %s(%s)%s", points, selectedAdr.get(i).getName(), selectedAdr.get(i).getStreetAddress(), i != selectedAdr.size() - 1 ? System.getProperty("line.separator") + System.getProperty("line.separator") : "");
                }
                taskAddress.setText(points);
                taskAddress.clearFocus();
            }
        }
    }

    /**
     * Only RESULT_OK is handled; a cancelled capture leaves the temporary file, which
     * onBackPressed deletes unless a save succeeded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_POINTS:
                    refreshSelectedPoints();
                    break;

                case REQUEST_CODE_TAKE_PHOTO:
                    // A result carrying a data Uri is a gallery pick: its real path is copied into
                    // the temporary file. Without one, the camera app or CameraActivity has
                    // already written into the temporary file. If the copy fails, the path is
                    // reset to "" and the break leaves the switch.
                    if (data != null && data.getData() != null) {

                        String mImageUriPath = ImageUtils.getRealPathFromURI(data.getData(), TaskEditActivity.this);

                        try {
                            // The path is replaced by the temporary file's absolute path, even on
                            // API 24 and above where a FileProvider path was stored.
                            // onValidationSucceeded later tests exactly this path with
                            // File.exists.
                            mImageUriCreatePath = mTempPhotoCreate.getAbsolutePath();
                            FileUtils.copyFile(new File(mImageUriPath), new File(mTempPhotoCreate.getAbsolutePath()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            mImageUriCreatePath = "";
                            break;
                        }
                        ImageUtils.compressAndRotatePhoto(mTempPhotoCreate.getAbsolutePath());
                        // The photo is only added to the adapter here; it is written to storage
                        // under the assignment's ID when the task is saved.
                        adapterToCreate.getImageUrls().add(new FilesPersAssignment(mTempPhotoCreate.getAbsolutePath()));
                        adapterToCreate.notifyDataSetChanged();
                    } else if (mImageUriCreatePath != null) {
                        mImageUriCreatePath = mTempPhotoCreate.getAbsolutePath();
                        ImageUtils.compressAndRotatePhoto(mTempPhotoCreate.getAbsolutePath());
                        adapterToCreate.getImageUrls().add(new FilesPersAssignment(mTempPhotoCreate.getAbsolutePath()));
                        adapterToCreate.notifyDataSetChanged();
                    }

                    break;
                case REQUEST_CODE_TAKE_PHOTO_FOR_DONE:
                    try {

                        // Done photos follow the same gallery-or-camera logic, but addNewFileExec
                        // registers each one right away. notifyDataAndCounter also updates the
                        // adapter's size callback, which recolours the dialog's camera icon.
                        if (data != null && data.getData() != null) {

                            String mImageUriPath = ImageUtils.getRealPathFromURI(data.getData(), TaskEditActivity.this);

                            try {
                                mImageUriDonePath = mTempPhotoDone.getAbsolutePath();
                                FileUtils.copyFile(new File(mImageUriPath), new File(mTempPhotoDone.getAbsolutePath()));
                            } catch (IOException e) {
                                e.printStackTrace();
                                mImageUriDonePath = "";
                                break;
                            }
                            ImageUtils.compressAndRotatePhoto(mTempPhotoDone.getAbsolutePath());
                            adapterToDone.getImageUrls().add(new FilesPersAssignment(mTempPhotoDone.getAbsolutePath()));
                            adapterToDone.notifyDataAndCounter();
                            if (mImageUriDonePath != null && !mImageUriDonePath.isEmpty())
                                FilesPersAssignment.addNewFileExec(personalAssignment.getId(), mImageUriDonePath);
                        } else if (mImageUriDonePath != null) {
                            mImageUriDonePath = mTempPhotoDone.getAbsolutePath();
                            ImageUtils.compressAndRotatePhoto(mTempPhotoDone.getAbsolutePath());
                            if (adapterToDone != null) {
                                adapterToDone.getImageUrls().add(new FilesPersAssignment(mTempPhotoDone.getAbsolutePath()));
                                adapterToDone.notifyDataAndCounter();
                            }
                            if (mImageUriDonePath != null && !mImageUriDonePath.isEmpty())
                                FilesPersAssignment.addNewFileExec(personalAssignment.getId(), mImageUriDonePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * The order matters: the extras must be read before initViews, because initViews uses
     * personalAssignment and the mode flags. setFields runs only for existing tasks. The date
     * pickers are wired last, after initViews has set the start and end fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_task_edit);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A missing boolean extra reads as false. The two IDs are looked up in storage.
                // When the parent lookup returns no ID but the child has a parent ID, the parent
                // is loaded from that ID instead.
                createSubtask = bundle.getBoolean("CreateSubtask");
                createFromVisit = bundle.getBoolean("CreateFromVisit");
                createNewTask = bundle.getBoolean("CreateNew");
                parent_personalAssignment = PersonalAssignment.getPersonalAssignmentByID(bundle.getString("parent_personalAssignment"));
                personalAssignment = PersonalAssignment.getPersonalAssignmentByID(bundle.getString("assignmentID"));
                if (parent_personalAssignment.getId() == null && personalAssignment.getParentId() != null && !personalAssignment.getParentId().isEmpty())
                    parent_personalAssignment = PersonalAssignment.getPersonalAssignmentByID(personalAssignment.getParentId());
            }
            initViews();
            if (createNewTask)
                setTitle(getString(R.string.create_new_asgn));
            else
                setFields();
            // A subtask title is set last, so it replaces whatever title initViews or the create
            // branch set.
            if (createSubtask)
                setTitle(R.string.create_subtask);
            validator = new Validator(this);
            validator.setValidationListener(this);

            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // DatePicker months are zero-based, so the text shows month+1: month 0 and day 5
            // appear as "01" and "05", in year-month-day order. The picker opens at the date
            // currently held in the fields.
            textTaskFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(TaskEditActivity.this, new DatePickerDialog.OnDateSetListener() {

                        // when dialog box is closed, below method will be called.
                        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                            startYear = selectedYear;
                            startMonth = selectedMonth;
                            startDay = selectedDay;
                            textTaskFromDate.setText(String.format("%02d-%02d-%02d", startYear, startMonth + 1, startDay));
                        }
                    }, startYear, startMonth, startDay).show();
                }
            });
            // A new task shows its computed default dates right away, so the @NotEmpty date fields
            // pass validation unless the user clears them.
            if (createNewTask)
                textTaskFromDate.setText(String.format("%02d-%02d-%02d", startYear, startMonth + 1, startDay));
            textTaskToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(TaskEditActivity.this, new DatePickerDialog.OnDateSetListener() {

                        // when dialog box is closed, below method will be called.
                        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                            endYear = selectedYear;
                            endMonth = selectedMonth;
                            endDay = selectedDay;
                            textTaskToDate.setText(String.format("%02d-%02d-%02d", endYear, endMonth + 1, endDay));
                        }
                    }, endYear, endMonth, endDay).show();
                }
            });
            if (createNewTask)
                textTaskToDate.setText(String.format("%02d-%02d-%02d", endYear, endMonth + 1, endDay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the stored title, photo flag, description, comment, dates and points into the
     * editable widgets. The points are rebuilt from the ";;"-separated ID string and appended to
     * selectedAdr, so a later save writes back the same IDs.
     */
    private void setFields() {
        if (personalAssignment != null) {
            if (selectedAdr == null)
                selectedAdr = new LinkedList<>();
            input_title.setText(personalAssignment.getTitle());
            checkNeedPhotoReport.setChecked(personalAssignment.getNeedPhotoReport() == 1);
            taskDescription.setText(personalAssignment.getDescription());
            taskComments.setText(personalAssignment.getComment());
            String points = "";
            String[] seleSplit = personalAssignment.getTradePointId().split(";;");
            for (int i = 0; i < seleSplit.length; i++) {
                final PointsOfSale pos = new PointsOfSale(seleSplit[i], true);
                points = String.format("%s ─ %s(%s)%s", points, pos.getName(), pos.getStreetAddress(), i != seleSplit.length - 1 ? System.getProperty("line.separator") + System.getProperty("line.separator") : "");
                selectedAdr.add(pos);
            }
            taskAddress.setText(points);
            textTaskFromDate.setText(personalAssignment.getStartDate());
            textTaskToDate.setText(personalAssignment.getEndDate());

            // A new task that has not been sent yet keeps its comments locked, because comments
            // only become editable once the task has gone out.
            if (personalAssignment.getStatus().equals(PersonalAssignment.STATUS_NEW) && personalAssignment.getSent() == 0) {
                taskComments.setEnabled(false);
                imageViewDeleteComments.setVisibility(View.GONE);
            }

        }
    }

    /**
     * By precedence, the save item shows for createNewTask || (editable==1 && sent==0). Read-only
     * NEW tasks show only the close item, and PROCESSED tasks show neither; any other case keeps
     * the visibility inflated from the menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        try {
            getMenuInflater().inflate(R.menu.menu_task_edit, menu);
            if (createNewTask || personalAssignment.getEditable() == 1 && personalAssignment.getSent() == 0) {
                menu.findItem(R.id.action_task_save).setVisible(true);
            } else {
                if (personalAssignment.getStatus() != null && (personalAssignment.getEditable() == 0) && personalAssignment.getStatus().equals(PersonalAssignment.STATUS_NEW)) {
                    menu.findItem(R.id.action_task_close).setVisible(true);
                    menu.findItem(R.id.action_task_save).setVisible(false);
                }
                if (personalAssignment.getStatus() != null && (personalAssignment.getEditable() == 0) && personalAssignment.getStatus().equals(PersonalAssignment.STATUS_PROCESSED)) {
                    menu.findItem(R.id.action_task_close).setVisible(false);
                    menu.findItem(R.id.action_task_save).setVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // validate() reports back through onValidationSucceeded or onValidationFailed instead of
        // returning a result.
        if (id == R.id.action_task_save) {
            if (validator != null) {
                validator.validate();
            }
            return true;
        }
        if (id == R.id.action_task_close) {
            showClosePADialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Also reached after every successful save, with isFilesSave set, so cleanup depends on these
     * flags. An unsaved creation photo is deleted; done photos are deleted unless donePA ran;
     * copied subtask photos are deleted only for a new subtask that was never saved. Exceptions
     * are swallowed so the screen still closes.
     */
    @Override
    public void onBackPressed() {
        try {
            //delete files
            if (mTempPhotoCreate != null && !isFilesSave) {
                if (mTempPhotoCreate.exists())
                    FileUtils.deleteFile(mTempPhotoCreate);
            }

            if (adapterToDone != null && needDeletePhotos && adapterToDone.getItemCount() > 0) {
                for (int i = 0; i < adapterToDone.getImageUrls().size(); i++) {
                    adapterToDone.getImageUrls().get(i).deletePersonalAssignmentCreateFile();
                }
            }

            if (isSubtaskCopy && !isFilesSave && createSubtask) {
                for (int i = 0; i < adapterToCreate.getImageUrls().size(); i++) {
                    adapterToCreate.getImageUrls().get(i).deletePersonalAssignmentCreateFile();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
    }

    @Override
    public void onValidationSucceeded() {
        try {
            // Checks that the photo files registered for this ID exist, and records a missing
            // pending creation photo through FakeEvent with its path, the assignment ID and a
            // timestamp, before any save happens.
            FilesPersAssignment.checkPhotoExistByPaID(personalAssignment.getId(), "Save PersonalAssignment");

            if (!TextUtils.isEmpty(mImageUriCreatePath)) {
                if (!new File(mImageUriCreatePath).exists()) {
                    FakeEvent.insertVisitFakePhotosFromRes(App.getCurrentActivity(), null, "error not found " + mImageUriCreatePath + " in PersonalAssignmentID: " + personalAssignment.getId() + " " + Constants.DATE_TIME_FORMAT.format(new Date()), "Save PersonalAssignment");
                }
            }


            // The local variable shadows the field, so the screen's loaded assignment stays
            // unchanged. IDs are joined with a trailing separator: points A and B give "A;;B;;",
            // which setFields splits back into two IDs.
            if (createNewTask) {
                String r = "";
                for (int i = 0; i < selectedAdr.size(); i++) {
                    r = String.format("%s%s;;", r, selectedAdr.get(i).getExtID());
                }

                PersonalAssignment personalAssignment = new PersonalAssignment();
                personalAssignment.setClientId("");
                personalAssignment.setAssignedTo("");
                personalAssignment.setExecutedTime("");
                personalAssignment.setTradePointId(r);
                personalAssignment.setComment(taskComments.getText().toString());
                personalAssignment.setDescription(taskDescription.getText().toString());
                personalAssignment.setStatus(PersonalAssignment.STATUS_NEW);
                personalAssignment.setTitle(input_title.getText().toString());
                personalAssignment.setCreatedBy(RenbevioContext.getInstance().getUserRenbevio().getEmployeeID());
                personalAssignment.setStartDate(textTaskFromDate.getText().toString());
                personalAssignment.setWebRoleId(webRoles.get(taskWebRole.getSelectedItem().toString()));
                if (paTypes.size() > 0 && !createSubtask) {
                    personalAssignment.setType(paTypes.get(taskType.getSelectedItem().toString()));
                } else
                    personalAssignment.setType(PersonalAssignment.TASK_ENUM);
                personalAssignment.setEndDate(textTaskToDate.getText().toString());
                personalAssignment.setCreatedByFio(RenbevioContext.getInstance().getUserRenbevio().getUserName());
                personalAssignment.setNeedPhotoReport(checkNeedPhotoReport.isChecked() ? 1 : 0);
                // A new task with a loaded parent becomes its child, and the parent's stored
                // status is set to IN_PROGRESS right away.
                if (parent_personalAssignment != null) {
                    personalAssignment.setParentId(parent_personalAssignment.getId());

                    PersonalAssignment.setPAStatus(PersonalAssignment.STATUS_IN_PROGRESS, parent_personalAssignment.getId());
                }
                // An ordinary task is inserted as new. A subtask copy reuses genId, because its
                // copied photos are already registered under that ID.
                final boolean isSave;
                if (!isSubtaskCopy) {
                    isSave = personalAssignment.insertNewPersonalAssignment(this.createFromVisit);
                } else {
                    personalAssignment.setId(genId);
                    isSave = personalAssignment.insertNewPersonalAssignCopy(this.createFromVisit);
                }

                // The creation photo is registered after the insert so that it attaches to the new
                // record's ID.
                if (mImageUriCreatePath != null && !mImageUriCreatePath.isEmpty() && new File(mImageUriCreatePath).exists()) {
                    FilesPersAssignment.addNewFile(personalAssignment.getId(), mImageUriCreatePath);
                }


                // Only a successful insert ends the screen with RESULT_OK. A failed insert leaves
                // the user on the form with no message.
                if (isSave) {
                    setResult(Activity.RESULT_OK, new Intent());
                    isFilesSave = true;
                    onBackPressed();
                }
            } else {


                // This branch updates the loaded assignment from the widgets. The comment is not
                // read from taskComments; the close dialog writes it straight into
                // personalAssignment.
                personalAssignment.setClientId("");
                personalAssignment.setAssignedTo("");

                if (mImageUriCreatePath != null && !mImageUriCreatePath.isEmpty() && new File(mImageUriCreatePath).exists()) {
                    FilesPersAssignment.addNewFile(personalAssignment.getId(), mImageUriCreatePath);
                }

                String r = "";
                // A null selectedAdr stores an empty trade point string instead of throwing.
                if (selectedAdr != null) {
                    for (int i = 0; i < selectedAdr.size(); i++) {
                        r = String.format("%s%s;;", r, selectedAdr.get(i).getExtID());
                    }
                }

                personalAssignment.setTradePointId(r);
                personalAssignment.setNeedPhotoReport(checkNeedPhotoReport.isChecked() ? 1 : 0);
                personalAssignment.setDescription(taskDescription.getText().toString());
                personalAssignment.setWebRoleId(webRoles.get(taskWebRole.getSelectedItem().toString()));
                if (paTypes.size() > 0 && !createSubtask) {
                    personalAssignment.setType(paTypes.get(taskType.getSelectedItem().toString()));
                } else
                    personalAssignment.setType(PersonalAssignment.TASK_ENUM);
                personalAssignment.setTitle(input_title.getText().toString());
                personalAssignment.setStartDate(textTaskFromDate.getText().toString());
                personalAssignment.setEndDate(textTaskToDate.getText().toString());
                // The editable flag is passed to the update as true or false. Success shows a
                // toast, returns RESULT_OK and marks the files as saved before closing.
                if (personalAssignment.updatePersonalAssignment(personalAssignment.getEditable() == 1)) {
                    Toast.makeText(this, R.string.update_assign, Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK, new Intent());
                    isFilesSave = true;
                    onBackPressed();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every failed field gets the same required-field message; EditTexts show it inline, and the
     * text watchers remove it once a value is entered.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = getString(R.string.feedback_req_field);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * SELECT PHOTO
     */

    private void addImageCreate() {
        final int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        boolean isCameraAllowed = (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED);
        final int wrtiteStoragePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isWriteStorageAllowed = (wrtiteStoragePermissionCheck == PackageManager.PERMISSION_GRANTED);
        if (adapterToCreate == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rcFilesCreate.setLayoutManager(linearLayoutManager);
            adapterToCreate = new ImageListAdapterForPA(this, new ArrayList<FilesPersAssignment>(), false);
            rcFilesCreate.setAdapter(adapterToCreate);
        }
        if (isCameraAllowed && isWriteStorageAllowed) {
            List<Intent> takePhotoIntents = new ArrayList<>();
            Intent chooser = null;
            try {
                mTempPhotoCreate = createTempImageFile();
                Intent customCameraIntent = new Intent(this, CameraActivity.class);
                customCameraIntent.putExtra("file_p", mTempPhotoCreate.getAbsolutePath());
                // The chooser list always starts with CameraActivity, followed by gallery apps and
                // then camera apps. The last entry becomes the chooser's main intent and the rest
                // become its initial intents, so the list is never empty.
                takePhotoIntents.add(customCameraIntent);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                    mImageUriCreatePath = mTempPhotoCreate.getAbsolutePath();
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePicture.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempPhotoCreate));
                    takePhotoIntents = addIntentsToList(TaskEditActivity.this, takePhotoIntents, pickPhoto);
                    takePhotoIntents = addIntentsToList(TaskEditActivity.this, takePhotoIntents, takePicture);
                    if (!takePhotoIntents.isEmpty()) {
                        chooser = Intent.createChooser(takePhotoIntents.remove(takePhotoIntents.size() - 1), getString(R.string.select_image_sour));
                        Parcelable[] ents = takePhotoIntents.toArray(new Parcelable[takePhotoIntents.size()]);
                        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, ents);
                    }
                    startActivityForResult(chooser, REQUEST_CODE_TAKE_PHOTO);
                } else {

                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProv", mTempPhotoCreate);
                    mImageUriCreatePath = uri.getPath();
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePicture.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    takePhotoIntents = addIntentsToList(TaskEditActivity.this, takePhotoIntents, pickPhoto);
                    takePhotoIntents = addIntentsToList(TaskEditActivity.this, takePhotoIntents, takePicture);
                    if (!takePhotoIntents.isEmpty()) {
                        chooser = Intent.createChooser(takePhotoIntents.remove(takePhotoIntents.size() - 1), getString(R.string.select_image_sour));
                        Parcelable[] ents = takePhotoIntents.toArray(new Parcelable[takePhotoIntents.size()]);
                        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, ents);
                    }
                    startActivityForResult(chooser, REQUEST_CODE_TAKE_PHOTO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            String[] permissions;

            if (!isCameraAllowed && !isWriteStorageAllowed)
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            else if (!isCameraAllowed)
                permissions = new String[]{Manifest.permission.CAMERA};
            else
                permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

            ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    REQUEST_CODE_PERMISSION_RECEIVE_CAMERA
            );

        }
    }

    /**
     * Adds one explicit copy of the intent for each app that can handle it: two gallery apps give
     * two entries. The list passed in is changed and then returned.
     */
    private static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent targetedIntent = new Intent(intent);
            targetedIntent.setPackage(packageName);
            list.add(targetedIntent);
        }
        return list;
    }

    /**
     * The name is "photo_" plus a timestamp down to the millisecond. The default locale and time
     * zone are used unless the time setting is on; then the stored zone "0" means UTC and any
     * other value is taken as a zone ID, formatted with Locale.US.
     */
    private static File createTempImageFile() {
        String timezone = LocalSettings.getTimeZone();
        SimpleDateFormat outFmt = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault());
        String strTime = outFmt.format(Convert.getJavaDateWithSettingsTrueTimeFromCalendar());
        if (timezone.equals("0") && LocalSettings.isNeedTime()) {
            outFmt = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US);
            outFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            strTime = outFmt.format(Convert.getJavaDateWithSettingsTrueTimeFromCalendar());
        }
        if (!timezone.equals("0") && LocalSettings.isNeedTime()) {
            outFmt = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US);
            outFmt.setTimeZone(TimeZone.getTimeZone(timezone));
            strTime = outFmt.format(Convert.getJavaDateWithSettingsTrueTimeFromCalendar());
        }
        return FileUtils.createImageForPersAssign("photo_" + strTime);
    }

    /**
     * Same naming as the overload without a postfix, with "_" and the postfix added so that
     * several copies made within one millisecond don't share a file name.
     */
    private static File createTempImageFile(String postfix) {
        String timezone = LocalSettings.getTimeZone();
        SimpleDateFormat outFmt = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault());
        String strTime = outFmt.format(Convert.getJavaDateWithSettingsTrueTimeFromCalendar());
        if (timezone.equals("0") && LocalSettings.isNeedTime()) {
            outFmt = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US);
            outFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            strTime = outFmt.format(Convert.getJavaDateWithSettingsTrueTimeFromCalendar());
        }
        if (!timezone.equals("0") && LocalSettings.isNeedTime()) {
            outFmt = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US);
            outFmt.setTimeZone(TimeZone.getTimeZone(timezone));
            strTime = outFmt.format(Convert.getJavaDateWithSettingsTrueTimeFromCalendar());
        }
        return FileUtils.createImageForPersAssign("photo_" + strTime + "_" + postfix);
    }


    /**
     * Marks the task PROCESSED, keeps the done photos, and appends a stamped report line after a
     * blank line to the description. The text is also written into taskDescription, because the
     * update path reads the description from that widget. With comment "ok" and two photos the
     * line reads "[time][user] ok (2)".
     */
    private void donePA() {
        try {
            String photo_count = "0";
            personalAssignment.setStatus(PersonalAssignment.STATUS_PROCESSED);
            needDeletePhotos = false;
            SimpleDateFormat outFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            String timezone = LocalSettings.getTimeZone();
            if (timezone.equals("0") && LocalSettings.isNeedTime()) {
                outFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            if (LocalSettings.isNeedTime() && !timezone.equals("0")) {
                outFmt.setTimeZone(TimeZone.getTimeZone(timezone));
            }
            String strTime = outFmt.format(Convert.getJavaDateWithSettingsTrueTimeFromCalendar());

            if (adapterToDone != null) {
                photo_count = String.valueOf(adapterToDone.getItemCount());
            }

            String r = personalAssignment.description + System.getProperty("line.separator") + System.getProperty("line.separator") + "[" + strTime + "][" + RenbevioContext.getInstance().getUserRenbevio().getUserName() + "] " + personalAssignment.getComment() + " (" + photo_count + ")";
            personalAssignment.description = r;
            taskDescription.setText(r);
            // The validation below sends the closed task through the update branch of
            // onValidationSucceeded, so it is saved and the screen closes the same way as a normal
            // edit.
            validator.validate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog can't be cancelled or closed by tapping outside. Text typed into its comment
     * field is copied into personalAssignment on every change, so donePA and the update use the
     * latest comment.
     */
    private void showClosePADialog(Context context) {
        final MaterialDialog donedialog = new MaterialDialog.Builder(context)
                .title(R.string.ass_done)
                .customView(R.layout.layout_dialog_close_pa, true)
                .positiveText(R.string.ass_ok)
                .negativeText(R.string.assgn_cancel)
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                }).show();
        View view = donedialog.getCustomView();
        if (view != null) {
            AutoCompleteTextView input_comments = (AutoCompleteTextView) view.findViewById(R.id.input_comments);
            input_comments.setText(personalAssignment.getComment());
            input_comments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    personalAssignment.setComment(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            final ImageView photo_img = (ImageView) view.findViewById(R.id.photo_img);
            final LinearLayout lay_pink_need_photo = (LinearLayout) view.findViewById(R.id.lay_pink_need_photo);
            final RecyclerView photo_list_done = (RecyclerView) view.findViewById(R.id.photo_list_done);

            photo_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addImageDone();
                }
            });

            photo_list_done.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Loads the done photos already stored for this ID (kind 1) and keeps the adapter in a
            // field, so onActivityResult can add new captures and onBackPressed can delete them.
            adapterToDone = new ImageListAdapterForPA(context, FilesPersAssignment.getFilesUrlByIdPA(personalAssignment.getId(), 1), false);
            // Setting a listener on the positive button replaces the dialog's automatic dismiss.
            // When a photo report is required (value 1), at least one done photo is needed before
            // the task closes; with no photo, or any value other than 0 or 1, the pink warning is
            // shown instead.
            donedialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (personalAssignment.getNeedPhotoReport() == 0) {
                            donePA();
                            donedialog.dismiss();
                        } else if (personalAssignment.getNeedPhotoReport() == 1) {
                            if (adapterToDone.getItemCount() > 0) {
                                donePA();
                                donedialog.dismiss();
                            } else {
                                lay_pink_need_photo.setVisibility(View.VISIBLE);
                            }
                        } else {
                            lay_pink_need_photo.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The camera icon turns red only when a photo is required and none has been taken yet;
            // the size callback below keeps it in step as photos are added or removed.
            if (adapterToDone.getItemCount() > 0) {
                if (personalAssignment.getNeedPhotoReport() == 1) {
                    photo_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_photo_camera_purp_24dp));
                    lay_pink_need_photo.setVisibility(View.GONE);
                }

            } else {
                if (personalAssignment.getNeedPhotoReport() == 1) {
                    photo_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_photo_red));
                }
            }
            adapterToDone.setInputInputListener(new ImageListAdapterForPA.OnSizeChanced() {
                @Override
                public void onInputChanged(int size) {
                    if (size > 0) {
                        if (personalAssignment.getNeedPhotoReport() == 1) {
                            photo_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_photo_camera_purp_24dp));
                            lay_pink_need_photo.setVisibility(View.GONE);
                        }
                    } else {
                        if (personalAssignment.getNeedPhotoReport() == 1)
                            photo_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_photo_red));
                    }

                }

            });
            photo_list_done.setAdapter(adapterToDone);
            if (personalAssignment.getNeedPhotoReport() == 0) {
                lay_pink_need_photo.setVisibility(View.GONE);
                photo_img.setImageDrawable(getResources().getDrawable(R.drawable.ic_photo_camera_purp_24dp));
            }
        }
    }

    /**
     * Uses the same permission check as addImageCreate. The camera option comes from a string
     * preference that defaults to "1"; an unparseable value keeps 1, and LocalSettings.cefen()
     * forces 2. Option 1 uses the system capture intent, and any other value uses CameraActivity
     * with the "file_p" path.
     */
    private void addImageDone() {
        final int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        boolean isCameraAllowed = (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED);
        final int wrtiteStoragePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isWriteStorageAllowed = (wrtiteStoragePermissionCheck == PackageManager.PERMISSION_GRANTED);
        if (isCameraAllowed && isWriteStorageAllowed) {
            try {
                mTempPhotoDone = createTempImageFile();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext());
                int cameraOption = 1;
                try {
                    cameraOption = Integer.parseInt(preferences.getString(RenbevioContext.getInstance().getContext().getString(R.string.preference_key_camera), "1"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (LocalSettings.cefen())
                    cameraOption = 2;

                if (cameraOption == 1) {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        mImageUriDonePath = mTempPhotoDone.getAbsolutePath();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempPhotoDone));
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO_FOR_DONE);
                    } else {
                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProv", mTempPhotoDone);
                        mImageUriDonePath = uri.getPath();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO_FOR_DONE);
                    }
                } else {
                    mImageUriDonePath = mTempPhotoDone.getAbsolutePath();
                    Intent customCameraIntent = new Intent(this, CameraActivity.class);
                    customCameraIntent.putExtra("file_p", mImageUriDonePath);
                    startActivityForResult(customCameraIntent, REQUEST_CODE_TAKE_PHOTO_FOR_DONE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            String[] permissions;

            if (!isCameraAllowed && !isWriteStorageAllowed)
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            else if (!isCameraAllowed)
                permissions = new String[]{Manifest.permission.CAMERA};
            else
                permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

            ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    REQUEST_CODE_PERMISSION_RECEIVE_CAMERA
            );

        }
    }

    /**
     * Returns null until initViews has built the handler; sending it any message reloads the child
     * list.
     */
    public Handler getHandlerSubtasks() {
        return handlerSubtasks;
    }

}
