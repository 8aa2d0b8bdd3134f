/*
 * Screen for creating a personal assignment, or for viewing and editing an existing one. onCreate
 * reads the intent extras and loads the assignment, then initViews wires the widgets, locks them
 * when the assignment is not editable, and fills the role and type spinners; for an existing
 * assignment, setFields then copies its stored values into the fields. The chosen points of sale
 * pass through the selected-address slot of RenbevioContext, and an attached photo travels from
 * addImageCreate through the chooser to onActivityResult, which records it in mImageUriCreatePath.
 * Saving runs the Saripaar validator, and onValidationSucceeded inserts or updates the assignment
 * and then leaves through onBackPressed. The isbackpresed flag decides whether onBackPressed
 * really closes the screen or only clears the flag.
 */
package renbevio.app.com.renbevio.main.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.MultiFileDownloadListener;
import com.krishna.fileloader.request.MultiFileLoadRequest;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.ImageListAdapterForPA;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.AssignmentTypes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QItemPA;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.WebRoles;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.camera.CameraActivity;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.controlls.EditTextEx;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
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

public class TaskCreateActivity extends RenbevioActivity implements Validator.ValidationListener {
    /**
     * Passed to setResult as the result code after a delete, so the caller can tell a deletion
     * apart from the RESULT_OK sent after a save or update.
     */
    public static final int REQUEST_CODE_DELETE_PA = 1488;

    /**
     * Request code for AddPointActivity; its result makes onActivityResult call
     * refreshSelectedPoints.
     */
    private final static int REQUEST_CODE_SELECT_POINTS = 111;
    /**
     * Sent with the camera and storage permission request in addImageCreate.
     */
    private final static int REQUEST_CODE_PERMISSION_RECEIVE_CAMERA = 102;
    /**
     * Request code for the image source chooser; handled in the first case of onActivityResult.
     */
    private final static int REQUEST_CODE_TAKE_PHOTO = 103;

    /**
     * Created in onCreate after initViews; the save button's click handler calls validate() on it,
     * so the button only works once onCreate has finished.
     */
    private Validator validator;
    private Button btn_save_or_update;
    /**
     * Maps each type label shown in the spinner to the type id that is stored; its size decides
     * whether the type spinner is selectable, fixed or hidden.
     */
    private Map<String, String> paTypes;

    /**
     * Read from the "CreateNew" extra; true selects the insert path, false selects the edit path
     * and setFields.
     */
    private boolean createNewTask = false;
    /**
     * Read from the "CreateFromVisit" extra; when true, initViews preselects the current point of
     * sale and the flag is handed to insertNewPersonalAssignment.
     */
    private boolean createFromVisit;
    /**
     * While true, onBackPressed only resets it instead of closing the screen; the keyboard
     * back-key listeners set it, and every save or delete path clears it just before calling
     * onBackPressed.
     */
    private boolean isbackpresed;
    /**
     * Set to true only after a successful save, so onBackPressed keeps the temp photo file instead
     * of deleting it.
     */
    private boolean isFilesSave;

    /**
     * Preview of the first stored photo, used only in read-only mode; tapping it downloads the
     * photo or opens it full screen.
     */
    private ImageView imageViewPAcreate;

    /**
     * File made by createTempImageFile each time addImageCreate launches a picker; the photo ends
     * up in this file, and onBackPressed deletes it unless the assignment was saved.
     */
    private File mTempPhotoCreate;

    private Spinner taskType;
    /**
     * Maps each role label to its role id, plus an added " " label mapped to "" that stands for no
     * role.
     */
    private Map<String, String> webRoles;
    private Spinner taskWebRole;
    /**
     * From the "ItemNameHeader" extra (default ""); used as the prefilled title of a new task.
     */
    private String itemHeaderSupervizer;
    /**
     * From the "qitemID" extra (default ""); stored in the QItemPA row that links a newly created
     * assignment to the current visit.
     */
    private String qitemID;

    /**
     * Loaded from the "assignmentID" extra. initViews reads it before anything else is set up,
     * even for a new task, so a null here sends initViews straight to its catch and the rest of
     * the setup is skipped.
     */
    private PersonalAssignment personalAssignment;

    /**
     * Path of the photo to attach on save; "" means no photo. On Android N and later
     * addImageCreate first stores the FileProvider URI path here, and onActivityResult replaces it
     * with the real file path once a photo arrives.
     */
    private String mImageUriCreatePath = "";

    /**
     * Backs the horizontal photo list; it is created from the stored files in edit mode or on the
     * first add, and the add button allows at most one item in it.
     */
    private ImageListAdapterForPA adapterToCreate;
    private ImageListAdapterForPA adapterToDone;

    /**
     * Start date text, filled by the date picker or from the stored assignment; validation fails
     * while it is empty.
     */
    @NotEmpty
    private EditText textTaskFromDate;
    /**
     * End date text; it follows the same rules as the start date field.
     */
    @NotEmpty
    private EditText textTaskToDate;

    /**
     * The start and end parts use the Calendar month numbering that starts at 0, as
     * DatePickerDialog expects; 1 is added only when the text is formatted.
     */
    private int startDay;
    private int startMonth;
    private int startYear;
    private int endDay;
    private int endMonth;
    private int endYear;

    /**
     * Shows the chosen points of sale. It cannot be typed into, and tapping it opens
     * AddPointActivity.
     */
    @NotEmpty
    private EditText taskAddress;
    /**
     * Task title; EditTextEx is an EditText subtype, because it is passed to addCleaner and to the
     * EditText branch of onValidationFailed.
     */
    @NotEmpty
    private EditTextEx input_title;
    private EditTextEx taskDescription;
    private RecyclerView rcFilesCreate;
    private CheckBox checkNeedPhotoReport;

    /**
     * Points of sale behind taskAddress; their ExtIDs are joined with ";;" when the assignment is
     * saved.
     */
    private List<PointsOfSale> selectedAdr;

    /**
     * After the keyboard is hidden, focus is moved to la_focus so that no input field keeps it,
     * and la_text is set to "" and then to " ".
     */
    private LinearLayout la_focus;
    private TextView la_text;

    /**
     * Both adapters start as null; addImageCreate and initViews create adapterToCreate on demand.
     */
    public TaskCreateActivity() {
        adapterToCreate = null;
        adapterToDone = null;
    }

    /**
     * Wires every widget and sets the editable or read-only state, the default or stored dates,
     * and the role and type spinners. It depends on personalAssignment and the flags read by
     * onCreate, and everything runs inside one try block, so an exception stops all the setup that
     * comes after it.
     */
    private void initViews() {
        try
        {
            input_title = findViewById(R.id.input_title);
            checkNeedPhotoReport = findViewById(R.id.checkNeedPhotoReport);
            taskAddress = findViewById(R.id.taskAddress);
            taskWebRole = findViewById(R.id.taskWebRole);
            taskDescription = findViewById(R.id.taskDescription);
            textTaskFromDate = findViewById(R.id.textTaskFromDate);
            textTaskToDate = findViewById(R.id.textTaskToDate);
            final TextView addImageText = findViewById(R.id.textAddImage);
            final Button addImageButton = findViewById(R.id.btn_add_image_create);
            rcFilesCreate = findViewById(R.id.photo_tocreate_listView);

            final ImageView deletePointsImage = findViewById(R.id.imageViewDeletePoints);
            final ImageView deleteTitleImage = findViewById(R.id.imageViewDeleteTitle);
            final ImageView deleteDescriptionImage = findViewById(R.id.imageViewDeleteDescription);

            imageViewPAcreate = findViewById(R.id.imageViewPAcreate);
            la_focus = findViewById(R.id.la_focus);
            la_text = findViewById(R.id.la_text);
            taskType = findViewById(R.id.typeOfPA);

            final ImageView deleteRoleImage = findViewById(R.id.imageViewDeleteRole);
            final TextView typePATitleView = findViewById(R.id.typePATitle);

            // Shows a Done action on the keyboard, which the editor action listener below handles.
            input_title.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // The key event's action is not checked, so this runs for both the press and the
            // release of the back key. It hides the keyboard, moves focus away and sets
            // isbackpresed, so the next onBackPressed only clears the flag. Returning true
            // consumes the key.
            input_title.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (input_title != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(input_title.getWindowToken(), 0);
                            }
                        }
                        isbackpresed = true;
                        if (input_title != null) {
                            input_title.clearFocus();
                        }
                        la_focus.requestFocus();
                        la_text.setText("");
                        la_text.setText(" ");
                        return true;
                    }

                    return false;
                }
            });

            // Same back-key handling as for the title; the keyboard is hidden through the title's
            // window token, which belongs to the same window.
            taskDescription.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (input_title != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(input_title.getWindowToken(), 0);
                            }
                        }
                        isbackpresed = true;
                        taskDescription.clearFocus();
                        la_focus.requestFocus();
                        la_text.setText("");
                        la_text.setText(" ");
                        return true;
                    }

                    return false;
                }
            });

            input_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // This is a bit test, not an equality test. IME_ACTION_DONE is 6, so for
                    // example NEXT (5) gives 5 & 6 = 4 and is handled too, while NONE (1) gives 0
                    // and falls through to the default handling.
                    if ((actionId & EditorInfo.IME_ACTION_DONE) != 0) {
                        if (input_title != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(input_title.getWindowToken(), 0);
                            }
                        }
                        if (input_title != null) {
                            input_title.clearFocus();
                        }
                        la_focus.requestFocus();
                        la_text.setText("");
                        la_text.setText(" ");
                        return true;
                    }
                    return false;
                }


            });
            btn_save_or_update = findViewById(R.id.btn_save);

            // Saving happens only through the validation callbacks; nothing is saved in this
            // handler itself.
            btn_save_or_update.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    validator.validate();
                }
            });

            final Button btn_delete = findViewById(R.id.btn_delete);

            // Asks for confirmation before deleting; the dialog cannot be cancelled, so the user
            // must press one of its two buttons.
            btn_delete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    (new MaterialDialog.Builder(TaskCreateActivity.this))
                            .title(R.string.pa_name)
                            .content(R.string.pa_delete)
                            .positiveText(R.string.client_list_exitAppOk)
                            .negativeText(R.string.client_list_exitAppCancel)
                            .cancelable(false)
                            .autoDismiss(true)
                            .onPositive(new MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                                {
                                    try
                                    {
                                        // Because of the short-circuit, the QItemPA link is
                                        // deleted only if deleting the assignment returned true.
                                        // The screen closes only when both deletes succeed, and an
                                        // exception is only printed, leaving the screen open.
                                        if (personalAssignment.deletePersonalAssignment() && QItemPA.deleteQitemPA(personalAssignment.getId()))
                                        {
                                            setResult(REQUEST_CODE_DELETE_PA, new Intent());
                                            // Cleared first so that onBackPressed really finishes
                                            // the screen instead of only resetting the flag.
                                            isbackpresed = false;
                                            onBackPressed();
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                                {
                                }
                            })
                            .show();
                }
            });

        // Done on the description keyboard hides it and moves focus away, like the title handler.
        // The same bitmask test on actionId applies.
        taskDescription.setImeOptions(EditorInfo.IME_ACTION_DONE);
        taskDescription.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
            {
                if ((actionId & EditorInfo.IME_ACTION_DONE) != 0)
                {
                    if (taskDescription != null)
                    {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                        {
                            imm.hideSoftInputFromWindow(taskDescription.getWindowToken(), 0);
                        }
                    }
                    taskDescription.clearFocus();
                    la_focus.requestFocus();
                    la_text.setText("");
                    la_text.setText(" ");
                    return true;
                }
                return false;
            }


        });

        // Writes the flag into the loaded assignment object. Both save paths read the checkbox
        // again, so the saved value always comes from the widget.
        checkNeedPhotoReport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    personalAssignment.setNeedPhotoReport(1);
                } else {
                    personalAssignment.setNeedPhotoReport(0);
                }
            }
        });
        // Allows a single photo: if the list already holds an item, a warning is shown; otherwise
        // the picker starts. A null adapter counts as an empty list.
        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (adapterToCreate != null) {
                        if (adapterToCreate.getItemCount() > 0) {
                            Toast.makeText(TaskCreateActivity.this, R.string.one_image_warnning, Toast.LENGTH_SHORT).show();
                        } else addImageCreate();
                    } else addImageCreate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Read-only mode for assignments marked not editable: inputs are disabled, the photo
        // controls and clear buttons are hidden, and the first stored photo is shown as a preview
        // instead.
        if (personalAssignment.getEditable() == 0) {
            deletePointsImage.setVisibility(View.INVISIBLE);
            deleteTitleImage.setVisibility(View.INVISIBLE);
            deleteDescriptionImage.setVisibility(View.INVISIBLE);
            textTaskFromDate.setEnabled(false);
            textTaskToDate.setEnabled(false);
            taskAddress.setEnabled(false);
            input_title.setEnabled(false);
            checkNeedPhotoReport.setVisibility(View.GONE);
            addImageText.setVisibility(View.GONE);
            rcFilesCreate.setVisibility(View.GONE);
            addImageButton.setVisibility(View.GONE);
            taskDescription.setEnabled(false);


            final ArrayList<FilesPersAssignment> getFilesUrlByIdPA = FilesPersAssignment.getFilesUrlByIdPA(personalAssignment.getId(), 0);
            if (getFilesUrlByIdPA.size() > 0) {
                imageViewPAcreate.setVisibility(View.VISIBLE);
                // NO_CACHE and NO_STORE make Picasso skip its memory cache for both reading and
                // writing, so a file replaced at the same path is shown again from disk.
                final File file = new File(getFilesUrlByIdPA.get(0).getFilePath());
                if (file.exists()) {
                    Picasso.get()
                            .load(file)
                            .fit()
                            .centerCrop()
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(imageViewPAcreate);
                }

                final ProgressWheel progress = findViewById(R.id.progress_wheel);

                // Checks again on each tap whether the first file exists locally. If it does, the
                // tap opens PictureActivity with that path; if not, every stored file is
                // downloaded.
                imageViewPAcreate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!new File(getFilesUrlByIdPA.get(0).getFilePath()).exists()) {
                            // The preview is made unclickable while the download runs, so taps
                            // cannot start a second download; both callbacks make it clickable
                            // again.
                            imageViewPAcreate.setClickable(false);
                            progress.setVisibility(View.VISIBLE);
                            progress.animate();
                            imageViewPAcreate.setVisibility(View.GONE);

                            List<MultiFileLoadRequest> downloads = new ArrayList<>();
                            // Remote URL base: the photo endpoint plus the user's schema name and
                            // "/", to which each file's stored path is appended.
                            String addr_url = RestAddresses.URLPAPhotos + RenbevioContext.getInstance().getUserRenbevio().getSchemaName() + "/";
                            for (int j = 0; j < getFilesUrlByIdPA.size(); j++) {
                                MultiFileLoadRequest download = new MultiFileLoadRequest(addr_url + getFilesUrlByIdPA.get(j).getFilePath(), FileUtils.getPathForPA(), 4, false);
                                downloads.add(download);
                            }

                            FileLoader.multiFileDownload(TaskCreateActivity.this)
                                    .fromDirectory(Environment.DIRECTORY_DOWNLOADS, 4)
                                    .progressListener(new MultiFileDownloadListener() {
                                        @Override
                                        public void onProgress(File downloadedFile, int fileIndex, int totalFiles) {
                                            progress.setVisibility(View.GONE);
                                            imageViewPAcreate.setVisibility(View.VISIBLE);
                                            Picasso.get()
                                                    .load(downloadedFile)
                                                    .fit()
                                                    .centerCrop()
                                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                                    .into(imageViewPAcreate);
                                            getFilesUrlByIdPA.get(fileIndex - 1).updatePathInDBCreate(downloadedFile.getAbsolutePath());
                                            imageViewPAcreate.setClickable(true);
                                        }

                                        @Override
                                        public void onError(Exception e, int fileIndex) {
                                            // The UI changes are posted with runOnUiThread.
                                            // Showing the download icon and restoring clickability
                                            // lets the user tap again, and the next tap retries
                                            // because the file still does not exist.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        progress.setVisibility(View.GONE);
                                                        imageViewPAcreate.setVisibility(View.VISIBLE);
                                                        imageViewPAcreate.setImageDrawable(getResources().getDrawable(R.drawable.download_iccc));
                                                        imageViewPAcreate.setClickable(true);
                                                    } catch (Exception ee) {
                                                        ee.printStackTrace();
                                                    }
                                                }
                                            });
                                            super.onError(e, fileIndex);
                                        }
                                    })
                                    .loadMultiple(downloads);
                        } else {
                            Intent intent = new Intent(TaskCreateActivity.this, PictureActivity.class);
                            intent.putExtra("photo_url", getFilesUrlByIdPA.get(0).getFilePath());
                            startActivityForResult(intent, 666);
                        }
                    }
                });
            } else imageViewPAcreate.setVisibility(View.GONE);
            setTitle(getString(R.string.processing_task));
        } else {
            // Edit mode: the stored photos fill the horizontal list, and the adapter is built only
            // if none exists yet.
            ArrayList<FilesPersAssignment> getFilesUrlByIdPA = FilesPersAssignment.getFilesUrlByIdPA(personalAssignment.getId(), 0);
            if (getFilesUrlByIdPA.size() > 0) {
                if (adapterToCreate == null) {
                    LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    rcFilesCreate.setLayoutManager(llm);
                    adapterToCreate = new ImageListAdapterForPA(this, getFilesUrlByIdPA, false);
                    rcFilesCreate.setAdapter(adapterToCreate);
                }
            }

            // Uses the platform action bar, and sets a custom small title only when getActionBar()
            // returns one.
            ActionBar mSearchActionBar = getActionBar();
            TextView titleTextView = new TextView(this);
            titleTextView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            titleTextView.setText(getString(R.string.title_activity_task_edit));
            titleTextView.setTextSize(12);
            if (mSearchActionBar != null) {
                mSearchActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                mSearchActionBar.setCustomView(titleTextView);
            }
        }
        // A new task turns on all inputs and photo controls even if the read-only branch above
        // turned them off, prefills the title, and applies the default assignment type when one is
        // defined.
        if (createNewTask) {
            deletePointsImage.setVisibility(View.VISIBLE);
            deleteTitleImage.setVisibility(View.VISIBLE);
            deleteDescriptionImage.setVisibility(View.VISIBLE);
            textTaskFromDate.setEnabled(true);
            textTaskToDate.setEnabled(true);
            taskAddress.setEnabled(true);
            input_title.setEnabled(true);
            taskDescription.setEnabled(true);

            addImageText.setVisibility(View.VISIBLE);
            rcFilesCreate.setVisibility(View.VISIBLE);
            checkNeedPhotoReport.setVisibility(View.VISIBLE);
            addImageButton.setVisibility(View.VISIBLE);
            input_title.setText(itemHeaderSupervizer);
            String defType = AssignmentTypes.getDefType();
            if (!defType.isEmpty())
                personalAssignment.setType(defType);
        }
        addCleaner(input_title, deleteTitleImage);
        addCleaner(taskDescription, deleteDescriptionImage);

        // Default range for a new task: start one day and end eight days after the time from
        // Convert. Calendar.add rolls over month and year, so on the 30th of a 30-day month the
        // start is day 1 and the end is day 8 of the next month.
        if (createNewTask) {
            Date currentdate = Convert.getJavaDateWithSettingsTrueTimeFromCalendar();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentdate);
            calendar.add(Calendar.DATE, 1);

            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH);
            startDay = calendar.get(Calendar.DAY_OF_MONTH);

            currentdate = Convert.getJavaDateWithSettingsTrueTimeFromCalendar();

            calendar = Calendar.getInstance();
            calendar.setTime(currentdate);
            calendar.add(Calendar.DATE, 8);

            endYear = calendar.get(Calendar.YEAR);
            endMonth = calendar.get(Calendar.MONTH);
            endDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            btn_delete.setVisibility(View.VISIBLE);
            setTitle(R.string.title_activity_task_edit);
            // An existing task seeds the date pickers from its stored start and end strings,
            // parsed by Convert.getDateFromString.
            Calendar startC = Convert.getDateFromString(personalAssignment.getStartDate());
            Calendar endC = Convert.getDateFromString(personalAssignment.getEndDate());

            startYear = startC.get(Calendar.YEAR);
            startMonth = startC.get(Calendar.MONTH);
            startDay = startC.get(Calendar.DAY_OF_MONTH);

            endYear = endC.get(Calendar.YEAR);
            endMonth = endC.get(Calendar.MONTH);
            endDay = endC.get(Calendar.DAY_OF_MONTH);
        }

        webRoles = WebRoles.getWebRolesList();
        // Adds a blank choice. Arrays.sort uses natural String order, so " " comes before any
        // label that starts with a later character, which puts the blank at index 0, the entry the
        // clear-role button selects.
        webRoles.put(" ", "");

        String[] spinWebRolesEntries = webRoles.keySet().toArray(new String[0]);

        Arrays.sort(spinWebRolesEntries);

        ArrayAdapter<String> dataAdapterWebRole = new ArrayAdapter<>(this,
                R.layout.spinner_task_item, spinWebRolesEntries);

        taskWebRole.setAdapter(dataAdapterWebRole);

        deleteRoleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskWebRole.setSelection(0);
            }
        });

        // Looks up the label of the stored role id and selects the matching spinner entry. The
        // search runs only when the stored id is non-null, and without a match the spinner stays
        // on entry 0.
        String webRoleText = WebRoles.getWebRoleByID(personalAssignment.getWebRoleId());
        if (personalAssignment.getWebRoleId() != null && (personalAssignment.getWebRoleId() != null || personalAssignment.getWebRoleId().isEmpty())) {
            for (int i = 0; i < webRoles.size(); i++) {
                if (taskWebRole.getAdapter().getItem(i).equals(webRoleText)) {
                    taskWebRole.setSelection(i);
                    break;
                }
            }
        }

        // More than one type gives a sorted, selectable spinner; exactly one gives a disabled
        // spinner fixed on that entry; none hides the spinner and label, and saving then uses
        // TASK_ENUM.
        paTypes = AssignmentTypes.getPATypesMapList();

        if (paTypes.size() > 1) {
            String[] typesEntries = paTypes.keySet().toArray(new String[0]);
            Arrays.sort(typesEntries);

            ArrayAdapter<String> dataAdapterPA_Types = new ArrayAdapter<>(this,
                    R.layout.spinner_task_item, typesEntries);

            taskType.setAdapter(dataAdapterPA_Types);
            String paTypeText = AssignmentTypes.getAsTypeByID(personalAssignment.getType());
            // Selects the entry whose label matches the stored type id. The search runs only when
            // the type is non-null; otherwise the first sorted entry stays selected.
            if (personalAssignment.getType() != null && (personalAssignment.getType() != null || personalAssignment.getType().isEmpty())) {
                for (int i = 0; i < paTypes.size(); i++) {
                    if (taskType.getAdapter().getItem(i).equals(paTypeText)) {
                        taskType.setSelection(i);
                        break;
                    }
                }
            }
        }

        if (paTypes.size() == 1) {
            String[] typesEntries = paTypes.keySet().toArray(new String[0]);
            taskType.setEnabled(false);

            ArrayAdapter<String> dataAdapterPA_Types = new ArrayAdapter<>(this,
                    R.layout.spinner_task_item, typesEntries);

            taskType.setAdapter(dataAdapterPA_Types);
            taskType.setSelection(0);
        }

        if (paTypes.size() == 0) {
            typePATitleView.setVisibility(View.GONE);
            taskType.setVisibility(View.GONE);
        }

        // A null key listener blocks typing, while clicks and text set from code still work; these
        // three fields are filled only by the pickers and the point selection.
        textTaskFromDate.setKeyListener(null);
        textTaskToDate.setKeyListener(null);
        taskAddress.setKeyListener(null);

        // Each watcher clears the validation error of its own field as soon as the field holds any
        // text.
        addTextWatcher(taskAddress);
        addTextWatcher(textTaskToDate);
        addTextWatcher(textTaskFromDate);

        textTaskFromDate.clearFocus();

        // The picked points come back through RenbevioContext and are read when the result code
        // REQUEST_CODE_SELECT_POINTS arrives.
        taskAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskCreateActivity.this, AddPointActivity.class);
                intent.putExtra("isAssignment", true);
                startActivityForResult(intent, REQUEST_CODE_SELECT_POINTS);
            }
        });


        deletePointsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handing over an empty list makes refreshSelectedPoints clear the address text
                // and selectedAdr.
                RenbevioContext.getInstance().setSelectedAdr(new LinkedList<PointsOfSale>());
                refreshSelectedPoints();
            }
        });


        // A task created from a visit starts with the visit's current point of sale already
        // selected, looked up by its ExtID.
        if (createFromVisit) {
            List<PointsOfSale> list = new LinkedList<>();
            list.add(new PointsOfSale(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID()));

            RenbevioContext.getInstance().setSelectedAdr(list);
            refreshSelectedPoints();
        }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the field's error on each change that leaves the field non-empty; emptying the field
     * does not bring the error back until the next validation.
     */
    private void addTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!s.toString().isEmpty()) {
                    editText.setError(null);
                }
            }
        });
    }

    /**
     * Tapping the image clears the field; only clear buttons wired by the caller get this
     * behavior.
     */
    private void addCleaner(final EditText editText, ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * Takes the selection handed over through RenbevioContext, then sets that slot to null so the
     * same selection is not read again.
     */
    private void refreshSelectedPoints() {
        // Builds the address text by appending " ─ name(street)" for each point, followed by two
        // line separators except after the last one. Two points A and B give " ─ A(a)", a blank
        // line, then " ─ B(b)". The slot must hold a list, because a null list fails at size().
        selectedAdr = RenbevioContext.getInstance().getSelectedAdr();
        RenbevioContext.getInstance().setSelectedAdr(null);
        String address = "";

        for (int i = 0; i < selectedAdr.size(); i++) {
            address = String.format("%s ─ %s(%s)%s", address, selectedAdr.get(i).getName(), selectedAdr.get(i).getStreetAddress(), i != selectedAdr.size() - 1 ? System.getProperty("line.separator") + System.getProperty("line.separator") : "");
        }

        taskAddress.setText(address);
        taskAddress.clearFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the temp file stays unattached and is
        // deleted later by onBackPressed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PHOTO:

                    // A gallery pick returns a content URI: its real path is resolved and the
                    // image is copied into the temp file, so the attachment is always a file this
                    // screen owns.
                    if (data != null && data.getData() != null) {
                        String realPath = ImageUtils.getRealPathFromURI(data.getData(), this);


                        try {
                            // The path is set before the copy and cleared again if the copy
                            // throws, so nothing is attached then.
                            mImageUriCreatePath = mTempPhotoCreate.getAbsolutePath();
                            FileUtils.copyFile(new File(realPath), new File(mTempPhotoCreate.getAbsolutePath()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            mImageUriCreatePath = "";
                            return;
                        }


                        // The photo is compressed and rotated in place before it is listed;
                        // adapterToCreate exists here because addImageCreate creates it before
                        // starting the picker.
                        ImageUtils.compressAndRotatePhoto(mTempPhotoCreate.getAbsolutePath());

                        adapterToCreate.getImageUrls().add(new FilesPersAssignment(mTempPhotoCreate.getAbsolutePath()));
                        adapterToCreate.notifyDataSetChanged();

                    } else {
                        // A camera app given EXTRA_OUTPUT returns no data URI and has already
                        // written the photo into the temp file, so only its path is recorded and
                        // the file is processed.
                        if (mImageUriCreatePath != null && mTempPhotoCreate != null) {
                            mImageUriCreatePath = mTempPhotoCreate.getAbsolutePath();

                            ImageUtils.compressAndRotatePhoto(mTempPhotoCreate.getAbsolutePath());

                            adapterToCreate.getImageUrls().add(new FilesPersAssignment(mTempPhotoCreate.getAbsolutePath()));
                            adapterToCreate.notifyDataSetChanged();
                        }
                    }

                    break;
                case REQUEST_CODE_SELECT_POINTS:
                    // The user may have changed the selection, so the address text is rebuilt from
                    // the hand-over slot.
                    refreshSelectedPoints();
                    break;
            }
        }
    }

    /**
     * The order matters: the extras must be read before initViews, which uses the flags and the
     * assignment; setFields needs the views that initViews looked up; and the date pickers need
     * the start and end values that initViews computed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_task_create);
            Bundle b = getIntent().getExtras();
            if (b != null)
            {
                // A missing boolean extra reads as false, so without "CreateNew" the screen opens
                // in edit mode.
                createFromVisit = b.getBoolean("CreateFromVisit");
                createNewTask = b.getBoolean("CreateNew");
                itemHeaderSupervizer = b.getString("ItemNameHeader", "");
                qitemID = b.getString("qitemID", "");

                personalAssignment = PersonalAssignment.getPersonalAssignmentByID(b.getString("assignmentID"));
            }

            initViews();

            if (createNewTask)
            {
                setTitle(getString(R.string.create_new_asgn));

                // Sets a custom small title on the AppCompat action bar, only when one exists.
                androidx.appcompat.app.ActionBar mSearchActionBar = getSupportActionBar();
                TextView titleTextView = new TextView(this);
                titleTextView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                titleTextView.setText(getString(R.string.title_activity_task_edit));
                titleTextView.setTextSize(12);

                if (mSearchActionBar != null)
                {
                    mSearchActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                    mSearchActionBar.setCustomView(titleTextView);
                }
            }
            else
            {
                // Edit mode relabels the save button and fills the fields from the stored
                // assignment.
                btn_save_or_update.setText(R.string.update_pa);
                setFields();
            }
            validator = new Validator(this);
            validator.setValidationListener(this);
            // The screen opens with the soft keyboard hidden.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            textTaskFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens on the current start value and writes back the picked year,
                    // month and day. For example, month index 2 and day 5 are formatted as
                    // "-03-05" after the year.
                    new DatePickerDialog(TaskCreateActivity.this, R.style.DatePickerDialog, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            startYear = year;
                            startMonth = monthOfYear;
                            startDay = dayOfMonth;
                            textTaskFromDate.setText(String.format("%02d-%02d-%02d",  startYear, startMonth + 1, startDay));
                        }
                    }, startYear, startMonth, startDay).show();
                }
            });

            // Only a new task gets the computed default dates as text; an existing task keeps the
            // stored strings set by setFields.
            if (createNewTask)
                textTaskFromDate.setText(String.format("%02d-%02d-%02d",  startYear, startMonth + 1, startDay));
            textTaskToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The end date picker works the same way, using the end year, month and day
                    // fields.
                    new DatePickerDialog(TaskCreateActivity.this, R.style.DatePickerDialog, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            endYear = year;
                            endMonth = monthOfYear;
                            endDay = dayOfMonth;
                            textTaskToDate.setText(String.format("%02d-%02d-%02d", endYear, endMonth + 1, endDay));
                        }
                    }, endYear, endMonth, endDay).show();
                }
            });

            if (createNewTask)
                textTaskToDate.setText(String.format("%02d-%02d-%02d", endYear, endMonth + 1, endDay));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stored assignment into the form and rebuilds selectedAdr, so an update without a
     * new point selection writes the same points back.
     */
    private void setFields() {
        if (personalAssignment != null) {
            if (selectedAdr == null) selectedAdr = new LinkedList<>();
            input_title.setText(personalAssignment.getTitle());
            checkNeedPhotoReport.setChecked(personalAssignment.getNeedPhotoReport() == 1);
            taskDescription.setText(personalAssignment.getDescription());

            // The points are stored as ExtIDs each followed by ";;". String.split drops trailing
            // empty strings, so "7;;9;;" gives two ids, 7 and 9.
            String[] pdvIds = personalAssignment.getTradePointId().split(";;");
            String address = "";

            for (int i = 0; i < pdvIds.length; i++) {
                PointsOfSale pos = new PointsOfSale(pdvIds[i], true);
                // Builds the same " ─ name(street)" text with blank lines between points as
                // refreshSelectedPoints.
                address = String.format("%s ─ %s(%s)%s", address, pos.getName(), pos.getStreetAddress(),
                        i != pdvIds.length - 1 ? System.getProperty("line.separator") + System.getProperty("line.separator") : "");
                selectedAdr.add(pos);
            }

            taskAddress.setText(address);
            textTaskFromDate.setText(personalAssignment.getStartDate());
            textTaskToDate.setText(personalAssignment.getEndDate());
        }
    }

    /**
     * With the flag clear, the unsaved temp photo and any files listed in adapterToDone are
     * deleted before the screen closes. With the flag set, the call only clears it, so the
     * following back press closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (!isbackpresed) {
            try {
                if (mTempPhotoCreate != null && !isFilesSave && mTempPhotoCreate.exists())
                    FileUtils.deleteFile(mTempPhotoCreate);

                if (adapterToDone != null && adapterToDone.getItemCount() > 0) {
                    for (int i = 0; i < adapterToDone.getImageUrls().size(); i++) {
                        adapterToDone.getImageUrls().get(i).deletePersonalAssignmentCreateFile();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onBackPressed();
        } else {
            isbackpresed = false;
        }
    }

    @Override
    public void onValidationSucceeded()
    {
        try
        {
            // A new task is built from the widgets only; the local personalAssignment below hides
            // the loaded field, so a type or photo flag set on the field earlier is not carried
            // over.
            if (createNewTask)
            {
                String pdvIdString = "";

                for (int i = 0; i < selectedAdr.size(); i++) {
                    // Each ExtID is followed by ";;"; ExtIDs 7 and 9 give "7;;9;;", the form that
                    // setFields splits.
                    pdvIdString = String.format("%s%s;;", pdvIdString, selectedAdr.get(i).getExtID());
                }

                PersonalAssignment personalAssignment = new PersonalAssignment();
                personalAssignment.setClientId("");
                personalAssignment.setAssignedTo("");
                personalAssignment.setExecutedTime("");

                personalAssignment.setTradePointId(pdvIdString);
                personalAssignment.setStatus("NEW");
                personalAssignment.setDescription(taskDescription.getText().toString());
                personalAssignment.setTitle(input_title.getText().toString());
                personalAssignment.setCreatedBy(RenbevioContext.getInstance().getUserRenbevio().getEmployeeID());

                personalAssignment.setStartDate(textTaskFromDate.getText().toString());
                personalAssignment.setEndDate(textTaskToDate.getText().toString());
                personalAssignment.setCreatedByFio(RenbevioContext.getInstance().getUserRenbevio().getUserName());

                personalAssignment.setNeedPhotoReport(checkNeedPhotoReport.isChecked() ? 1 : 0);
                // The selected label is mapped back to its id; the blank " " entry stores "".
                personalAssignment.setWebRoleId(webRoles.get(taskWebRole.getSelectedItem().toString()));

                if (paTypes.size() > 0) {
                    personalAssignment.setType(paTypes.get(taskType.getSelectedItem().toString()));
                } else {
                    personalAssignment.setType(PersonalAssignment.TASK_ENUM);
                }

                // The insert result decides whether the screen closes; the photo record below is
                // added when its file exists on disk.
                boolean savePAToDB = personalAssignment.insertNewPersonalAssignment(createFromVisit);

                if (mImageUriCreatePath != null && !mImageUriCreatePath.isEmpty()) {
                    File createdImagePA = new File(mImageUriCreatePath);
                    if (createdImagePA.exists()) {
                        FilesPersAssignment.addNewFile(personalAssignment.getId(), mImageUriCreatePath);
                    }
                }

                // After a successful insert, the result is set, the temp photo is kept, and a
                // QItemPA row links the new assignment to the current visit and qitemID before the
                // screen closes.
                if (savePAToDB) {
                    setResult(Activity.RESULT_OK, new Intent());
                    isFilesSave = true;
                    QItemPA quesItemPA = new QItemPA();
                    quesItemPA.setPaID(personalAssignment.getId());
                    quesItemPA.setVisitID(RenbevioContext.getInstance().getCurrentVisit().getId());
                    quesItemPA.setQuestItemID(qitemID);
                    quesItemPA.insertQIPAinDB();
                    isbackpresed = false;
                    onBackPressed();
                }
            }
            else
            {
                // Updates the loaded object in place; the fields not set here keep their stored
                // values.
                personalAssignment.setClientId("");
                personalAssignment.setAssignedTo("");

                String pdvIdString = "";
                // selectedAdr is null only if neither setFields nor a point selection has run; an
                // empty id string is then stored.
                if (selectedAdr != null) {
                    for (int i = 0; i < selectedAdr.size(); i++) {
                        pdvIdString = String.format("%s%s;;", pdvIdString, selectedAdr.get(i).getExtID());
                    }
                }

                personalAssignment.setTradePointId(pdvIdString);
                personalAssignment.setNeedPhotoReport(checkNeedPhotoReport.isChecked() ? 1 : 0);
                personalAssignment.setDescription(taskDescription.getText().toString());
                personalAssignment.setTitle(input_title.getText().toString());
                personalAssignment.setStartDate(textTaskFromDate.getText().toString());


                String roleId = webRoles.get(taskWebRole.getSelectedItem().toString());
                personalAssignment.setWebRoleId(roleId);

                if (paTypes.size() > 0) {
                    String typeID = paTypes.get(taskType.getSelectedItem().toString());
                    personalAssignment.setType(typeID);
                } else {
                    personalAssignment.setType(PersonalAssignment.TASK_ENUM);
                }

                personalAssignment.setEndDate(textTaskToDate.getText().toString());

                // The update receives whether the assignment is editable. Only on success is the
                // photo attached, the confirmation shown and the screen closed; on failure the
                // screen stays open with no message.
                if (personalAssignment.updatePersonalAssignment(personalAssignment.getEditable() == 1)) {
                    if (mImageUriCreatePath != null && !mImageUriCreatePath.isEmpty()) {
                        File createdImagePA = new File(mImageUriCreatePath);
                        if (createdImagePA.exists()) {
                            FilesPersAssignment.addNewFile(personalAssignment.getId(), mImageUriCreatePath);
                        }
                    }
                    Toast.makeText(this, R.string.update_assign, Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK, new Intent());
                    isFilesSave = true;
                    isbackpresed = false;
                    onBackPressed();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every failed rule gets the same required-field message: EditTexts show it as an inline
     * error, and any other view shows a toast. All four annotated fields are EditTexts.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        try {
            for (ValidationError error : errors) {
                View view = error.getView();
                String message = getString(R.string.feedback_req_field);

                if (view instanceof EditText) {
                    ((EditText) view).setError(message);
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the photo flow. The list adapter is created first so that onActivityResult can add to
     * it. When a permission is missing, the method only requests it and does not launch a picker.
     */
    private void addImageCreate() {
        boolean permissionCAMERA = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean permissionWRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (adapterToCreate == null) {
            LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rcFilesCreate.setLayoutManager(llm);
            adapterToCreate = new ImageListAdapterForPA(this, new ArrayList<FilesPersAssignment>(), false);
            rcFilesCreate.setAdapter(adapterToCreate);
        }

        if (!permissionCAMERA || !permissionWRITE_EXTERNAL_STORAGE) {
            ActivityCompat.requestPermissions(this,
                    !permissionCAMERA && !permissionWRITE_EXTERNAL_STORAGE ?
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE} :
                            !permissionCAMERA ?
                                    new String[]{Manifest.permission.CAMERA} :
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_PERMISSION_RECEIVE_CAMERA);
        } else {
            List<Intent> cameraIntents = new ArrayList<>();

            try {
                // Each attempt makes a new temp file, and its path is what the pickers write to or
                // what onActivityResult copies into.
                mTempPhotoCreate = createTempImageFile();
                Uri outputFileUri = null;

                // The app's own CameraActivity is the first option, and it receives the target
                // file path in the "file_p" extra.
                Intent intentInternalCamera = new Intent(this, CameraActivity.class);
                intentInternalCamera.putExtra("file_p", mTempPhotoCreate.getAbsolutePath());
                cameraIntents.add(intentInternalCamera);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputFileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileProv", mTempPhotoCreate);
                    mImageUriCreatePath = outputFileUri.getPath();

                    final Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

                    cameraIntents = addIntentsToList(this, cameraIntents, galleryIntent);
                    cameraIntents = addIntentsToList(this, cameraIntents, captureIntent);

                    if (!cameraIntents.isEmpty()) {
                        // The last intent in the list becomes the chooser's main target and the
                        // rest become extra options. For example, the internal camera, one gallery
                        // app and two camera apps give four entries: the second camera app is the
                        // target and the other three are listed beside it.
                        Intent chooserIntent = Intent.createChooser(cameraIntents.remove(cameraIntents.size() - 1), getString(R.string.select_image_sour));
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
                        startActivityForResult(chooserIntent, REQUEST_CODE_TAKE_PHOTO);
                    } else {
                        startActivityForResult(null, REQUEST_CODE_TAKE_PHOTO);
                    }
                } else {
                    // Before Android N a plain file URI is passed, so the absolute file path can
                    // be recorded directly.
                    mImageUriCreatePath = mTempPhotoCreate.getAbsolutePath();

                    final Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempPhotoCreate));


                    cameraIntents = addIntentsToList(this, cameraIntents, galleryIntent);
                    cameraIntents = addIntentsToList(this, cameraIntents, captureIntent);

                    if (!cameraIntents.isEmpty()) {
                        Intent chooserIntent = Intent.createChooser(cameraIntents.remove(cameraIntents.size() - 1), getString(R.string.select_image_sour));
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
                        startActivityForResult(chooserIntent, REQUEST_CODE_TAKE_PHOTO);
                    } else {
                        startActivityForResult(null, REQUEST_CODE_TAKE_PHOTO);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends one copy of the intent per package that can handle it, each pinned to that package
     * with setPackage, so the chooser lists every app separately. The given list is changed in
     * place and returned.
     */
    private static List<Intent> addIntentsToList(Context context, List<Intent> list,
                                                 Intent intent) {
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
     * Names the temp photo "photo_" plus a timestamp down to milliseconds, so photos taken in
     * different milliseconds get different names. The default locale and zone are used unless time
     * settings are needed, in which case the time is formatted with Locale.US in UTC for the
     * setting "0", or else in the configured zone id.
     */
    private static File createTempImageFile() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault());
        String dateTime = format.format(Convert.getJavaDateWithSettingsTrueTimeFromCalendar());

        final String timeZone = LocalSettings.getTimeZone();

        if (timeZone.equals("0") && LocalSettings.isNeedTime()) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US);
            sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateTime = sdf2.format(Convert.getJavaDateWithSettingsTrueTimeFromCalendar());
        }
        if (!timeZone.equals("0") && LocalSettings.isNeedTime()) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US);
            // TimeZone.getTimeZone returns GMT for an id it does not recognize, so a bad setting
            // still gives a name instead of an error.
            sdf2.setTimeZone(TimeZone.getTimeZone(timeZone));
            dateTime = sdf2.format(Convert.getJavaDateWithSettingsTrueTimeFromCalendar());
        }

        return FileUtils.createImageForPersAssign("photo_" + dateTime);
    }


}
