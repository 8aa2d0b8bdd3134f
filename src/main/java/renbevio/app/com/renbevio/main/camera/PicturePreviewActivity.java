/*
 * Shows a freshly captured camera picture for review, optionally checks it for blur and camera
 * angle, lets the user mark four corners on it, and writes the accepted picture to the path passed
 * in the intent before returning a result to the camera screen. The caller hands over the picture
 * and the list of unprocessed photos through static setters before launch, and onCreate finishes
 * at once if no picture was set. onStart turns the picture into a bitmap and gives it to the
 * InitPicture AsyncTask, which runs the checks off the main thread and posts UI changes back
 * through CallBackListener. savePhoto writes the file, appends a CameraResult to the shared list,
 * rewrites the JPEG upright and returns the list as JSON. onDestroy clears the static state unless
 * the activity is only being recreated for a configuration change.
 */
package renbevio.app.com.renbevio.main.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.gson.Gson;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityPicturePreviewBinding;
import renbevio.app.com.renbevio.main.activities.RenbevioActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindings;
import renbevio.app.com.renbevio.main.model.CameraResult;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.FileUtils;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PicturePreviewActivity extends RenbevioActivity implements InitBindings {

    /**
     * Intent extra keys shared with the camera screen: the file path, corner flag, question,
     * indent, series mode, direction and camera2 flag are read as input, while the not-processed
     * list and delete-series flag are only written to the result, and the series and serial number
     * keys are used both ways.
     */
    public static final String PICTURE_PREVIEW_FILE = "file_p";
    public static final String PICTURE_PREVIEW_FILE_FOR_CONTINUE_PHOTO = "picture_preview_file_for_continue_photo";
    public static final String PICTURE_PREVIEW_PHOTO_SERIES = "picture_preview_photo_series";
    public static final String PICTURE_PREVIEW_PHOTO_SERIAL_NUMBER = "picture_preview_photo_serial_number";
    public static final String PICTURE_PREVIEW_INPUT_CORNERS = "picture_preview_input_corners";
    public static final String PICTURE_PREVIEW_QUESTION = "picture_preview_question";
    public static final String PICTURE_PREVIEW_QUESTION_ANSWER_ID = "picture_preview_question_answer_id";
    public static final String PICTURE_PREVIEW_SERIES_INDENT = "picture_preview_series_indent";
    public static final String PICTURE_PREVIEW_SERIES_PHOTO_MODE = "picture_preview_series_photo_mode";
    public static final String PICTURE_PREVIEW_SERIES_PHOTO_MODE_DIRECTION = "picture_preview_series_photo_mode_direction";
    public static final String PICTURE_PREVIEW_NOT_PROCESSED_PHOTO_LIST = "picture_preview_not_pocess_photo_list";
    public static final String PICTURE_PREVIEW_DELETE_SERIES = "picture_preview_delete_series";
    public static final String PICTURE_PREVIEW_IS_CAMERA2 = "picture_preview_is_camera2";

    /**
     * Destination path from PICTURE_PREVIEW_FILE; savePhoto writes the picture there, stores it as
     * the photo name, and returns it as the file to continue from when a series goes on.
     */
    private String file_p;
    /**
     * Static so the picture can be passed in before the activity starts; onCreate finishes when it
     * is null, and onDestroy sets it back to null.
     */
    static PictureResult pictureResult;
    /**
     * Photos saved so far in the current series; savePhoto appends to it and the delete-series
     * button deletes every file it lists, so it must be non-null before either runs.
     */
    private static List<CameraResult> notProcessedPhoto;
    /**
     * Points reported by the image view's add-point listener, keyed as the view reports them;
     * putting the same key again replaces that point, and saving needs four entries.
     */
    private HashMap<Integer, Integer> cornersList = new HashMap<>();
    /**
     * Read from PICTURE_PREVIEW_INPUT_CORNERS; when true, Save opens the corner panel instead of
     * saving, and the angle check in InitPicture is allowed to run.
     */
    private Boolean cheackPoints = false;
    /**
     * Id parsed from the question JSON extra; it stays null when parsing fails and is only used to
     * look up a new series number.
     */
    private String questionId;
    private double seriesIndent;
    /**
     * Serial number of the previous photo in the series; the saved photo gets this plus one.
     */
    private int serialNumberPhoto;

    /**
     * Series number passed in; a value below 1 makes savePhoto look up a new one.
     */
    private int seriesPhoto;
    /**
     * Turns on the delete and finish buttons, the series layout in showLoadContainer and the
     * series numbering in savePhoto.
     */
    private boolean seriesPhotoModeStarted;
    private int seriesPhotoModeDirection;

    private MaterialDialog dialogContinue;
    /**
     * Kept so onBackPressed can dismiss the example dialog; each showMessageExample call replaces
     * it.
     */
    private MaterialDialog dialogCornerExample;
    ConstraintLayout panelContainer;
    Toolbar toolbar;
    TextView errorMessage;
    EditablePhotoView imageView;
    MessageView captureResolution;
    TextView countPictureCorners;
    LinearLayout loadContainer;
    Button buttonSave;
    Button buttonCan;
    Button buttonSaveCorners;
    Button buttonClearCorners;
    Button buttonDeleteSeries;
    Button buttonFinishSeries;

    private ActivityPicturePreviewBinding binding;

    /**
     * Chooses the blur coefficient passed to the blur check.
     */
    private boolean isCamera2 = false;

    /**
     * Static handle to the running instance, set at the end of onCreate and cleared in onDestroy.
     */
    private static PicturePreviewActivity thisContext;

    /**
     * Must be called before the activity starts, otherwise onCreate finishes at once.
     */
    public static void setPictureResult(PictureResult pictureResult) {
        PicturePreviewActivity.pictureResult = pictureResult;
    }

    public static void setNotProcessedPhoto(List<CameraResult> notProcessedPhoto) {
        PicturePreviewActivity.notProcessedPhoto = notProcessedPhoto;
    }

    /**
     * Returns null before onCreate completes, after onDestroy, or when onCreate threw before the
     * assignment.
     */
    public static PicturePreviewActivity getThisContext() {
        return thisContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The binding must be inflated and set before initBindings copies its views into the
            // fields used below.
            binding = ActivityPicturePreviewBinding.inflate(getLayoutInflater());
            View view = binding.getRoot();
            setContentView(view);

            initBindings();

            // Without a picture there is nothing to show; returning here keeps the code below from
            // dereferencing null.
            if (pictureResult == null) {
                finish();
                return;
            }

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                file_p = extras.getString(PICTURE_PREVIEW_FILE);
                cheackPoints = extras.getBoolean(PICTURE_PREVIEW_INPUT_CORNERS);
                try {
                    // A missing or malformed question extra throws here and is caught locally, so
                    // questionId stays null and the rest of the setup still runs.
                    questionId = new Gson().fromJson(extras.getString(PICTURE_PREVIEW_QUESTION), QuestItems.class).getiD();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                seriesIndent = extras.getDouble(PICTURE_PREVIEW_SERIES_INDENT, 0);
                seriesPhoto = extras.getInt(PICTURE_PREVIEW_PHOTO_SERIES, 0);
                serialNumberPhoto = extras.getInt(PICTURE_PREVIEW_PHOTO_SERIAL_NUMBER, 0);
                seriesPhotoModeStarted = extras.getBoolean(PICTURE_PREVIEW_SERIES_PHOTO_MODE, false);
                isCamera2 = extras.getBoolean(PICTURE_PREVIEW_IS_CAMERA2, false);
                seriesPhotoModeDirection = extras.getInt(PICTURE_PREVIEW_SERIES_PHOTO_MODE_DIRECTION, 0);
            }

            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.specify_corners_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

            // The caller may not have passed a list, so an empty one is created to keep savePhoto
            // and the delete loop from failing.
            if (PicturePreviewActivity.notProcessedPhoto == null) {
                PicturePreviewActivity.notProcessedPhoto = new ArrayList<>();
            }

            //* Считываем инфу по разрешению камеры
            AspectRatio ratio = AspectRatio.of(pictureResult.getSize());
            // The message shows the picture size followed by its reduced aspect ratio in
            // parentheses.
            captureResolution.setTitleAndMessage(getString(R.string.resol), pictureResult.getSize() + " (" + ratio + ")");

            //кнопка сохранения
            buttonSave.setOnClickListener(v -> {
                try {
                    // With corners required, the first tap only opens the corner panel; the actual
                    // save then comes from buttonSaveCorners.
                    if (cheackPoints) {
                        showInputCornerDialog();
                    } else {
                        savePhoto(seriesPhotoModeStarted);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            //Нажатие на кнопку отмены
            buttonCan.setOnClickListener(v -> onBackPressed());

            if (pictureResult.isSnapshot()) {
                // Log the real size for debugging reason.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(pictureResult.getData(), 0, pictureResult.getData().length, options);
                // For a rotation of 90 or 270 degrees the logged width and height are swapped, so
                // a 4000x3000 size rotated by 90 logs as 3000x4000.
                if (pictureResult.getRotation() % 180 != 0) {
                    Log.e("PicturePreview", "The picture full size is " + pictureResult.getSize().getHeight() + "x" + pictureResult.getSize().getWidth());
                } else {
                    Log.e("PicturePreview", "The picture full size is " + pictureResult.getSize().getWidth() + "x" + pictureResult.getSize().getHeight());
                }
            }

            // The series buttons get listeners only in series mode.
            if (seriesPhotoModeStarted) {
                buttonDeleteSeries.setOnClickListener(v -> {
                    // The loop variable shadows the static pictureResult inside this lambda; a
                    // database row is removed only when its file was deleted, and each failure is
                    // caught so the remaining files are still tried.
                    for (CameraResult pictureResult : PicturePreviewActivity.notProcessedPhoto) {
                        try {
                            File fDelete = new File(pictureResult.getPhotoName());
                            if (fDelete.delete()) {
                                Files.deleteFileFromDbByUrl(pictureResult.getPhotoName());
                            }
                        } catch (Exception e) {
                            ErrorHandler.catchError(e);
                        }
                    }

                    // Tells the caller the series was deleted and there is no file to continue
                    // from; the list itself is not emptied here.
                    setResult(CameraActivity.REQUEST_IMAGE_SAVE, new Intent().putExtra(PICTURE_PREVIEW_FILE_FOR_CONTINUE_PHOTO, "").putExtra(PICTURE_PREVIEW_DELETE_SERIES, true));
                    onBackPressed();
                });

                buttonFinishSeries.setOnClickListener(v -> {
                    // Saving with false leaves the continue-file extra empty, which ends the
                    // series while keeping the series numbering.
                    savePhoto(false);
                });
            }

            // Assigned last, so it stays unset if any step above threw.
            thisContext = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * UI hooks that InitPicture calls through runOnUiThread, so each implementation runs on the
     * main thread.
     */
    interface CallBackListener {
        void onShowMessageErrorImage(String errorMessage);

        void onShowLoadContainer(boolean visible);

        void onShowImage(Bitmap resultBitmap, Size size, HashMap<Integer, Integer> cornersList);
    }

    /**
     * Inner class, so it reads the activity's isCamera2, cheackPoints, pictureResult and
     * cornersList. It runs the blur check, then the angle check only if the blur check passed and
     * corners are required, hides the loader only when no error was found, and shows the image in
     * every case where the bitmap is non-null and the activity is not finishing.
     */
    class InitPicture extends AsyncTask<Void, Void, Void> {
        private Activity activity;
        private CallBackListener callBackListener;
        private Bitmap bitmap;

        public InitPicture(Activity activity, Bitmap bitmap, CallBackListener callBackListener) {
            this.activity = activity;
            this.bitmap = bitmap;
            this.callBackListener = callBackListener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // With no bitmap nothing is posted, so the screen stays as it was.
            if (bitmap == null) {
                return null;
            }

            boolean error = false;
            if (LocalSettings.isCheckPhotoLight()) {
                try {
                    PicturePreviewUtils.CheckPhotoResult checkPhotoResult = PicturePreviewUtils.checkBlurPhoto(activity, bitmap, isCamera2 ? PicturePreviewUtils.KOEF_BLUR_CAMERA_2 : PicturePreviewUtils.KOEF_BLUR_CAMERA_1);

                    // Only a non-empty error string counts as a failure; an exception inside a
                    // check is logged and treated as a pass.
                    if (checkPhotoResult != null && !TextUtils.isEmpty(checkPhotoResult.getError())) {
                        error = true;

                        if (callBackListener != null) {
                            activity.runOnUiThread(() -> callBackListener.onShowMessageErrorImage(checkPhotoResult.getError()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Skipped after a blur error so that only one error message is posted.
            if (!error && cheackPoints && LocalSettings.isCheckPhotoRacurs()) {
                try {
                    PicturePreviewUtils.CheckPhotoResult resultCheckRacurs = PicturePreviewUtils.checkRacursPhoto(activity, bitmap);

                    if (resultCheckRacurs != null && !TextUtils.isEmpty(resultCheckRacurs.getError()) && resultCheckRacurs.getBitmapError() != null) {
                        error = true;
                        // The image shown afterwards is the bitmap returned by the check rather
                        // than the captured one.
                        bitmap = resultCheckRacurs.getBitmapError();

                        if (callBackListener != null) {
                            activity.runOnUiThread(() -> callBackListener.onShowMessageErrorImage(resultCheckRacurs.getError()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On an error the loader is not hidden here, because showMessageErrorImage already
            // swaps it for the image.
            if (!error && callBackListener != null && activity != null && !activity.isFinishing()) {
                try {
                    activity.runOnUiThread(() -> callBackListener.onShowLoadContainer(false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (callBackListener != null && activity != null && !activity.isFinishing()) {
                try {
                    activity.runOnUiThread(() -> {
                        // Checked again on the main thread because onDestroy may have cleared the
                        // static picture while the task was running.
                        if (pictureResult != null)
                            callBackListener.onShowImage(bitmap, pictureResult.getSize(), cornersList);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs each time the activity starts, so decoding and checks repeat when the screen comes
        // back from the background; 2000 is passed as both the width and height limit.
        pictureResult.toBitmap(2000, 2000, new BitmapCallback() {
            @Override
            public void onBitmapReady(@Nullable Bitmap bitmap) {
                // A failed decode ends here and no checks are run.
                if (bitmap == null) return;

                InitPicture initPicture = new InitPicture(PicturePreviewActivity.this, bitmap, new CallBackListener() {
                    @Override
                    public void onShowMessageErrorImage(String errorMessage) {
                        showMessageErrorImage(errorMessage);
                    }

                    @Override
                    public void onShowLoadContainer(boolean visible) {
                        showLoadContainer(visible);
                    }

                    @Override
                    public void onShowImage(Bitmap resultBitmap, Size size, HashMap<Integer, Integer> cornersList) {
                        try {
                            if (imageView != null) {
                                imageView.setImageBitmap(resultBitmap);
                                // The view gets the full picture size from pictureResult, not the
                                // size of the possibly scaled bitmap.
                                imageView.setSizeBitmap(pictureResult.getSize());
                                imageView.setCornersList(cornersList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Runs the checks off the main thread; every UI change comes back through the
                // listener above.
                initPicture.execute();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up button, shown as a close icon, acts like back.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.start, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
                onBackPressed();
                return true;

            // Reopens the corner example dialog even after the user chose not to see it again.
            case R.id.action_visit_info_tt:
                showMessageExample();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; savePhoto and the delete-series button also leave
        // through here after setting their result.
        super.onBackPressed();

        try {
            if (dialogCornerExample != null && dialogCornerExample.isShowing()) {
                dialogCornerExample.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A configuration change keeps the static picture and list for the recreated instance; any
        // other destroy clears them, so the next launch must set them again.
        if (!isChangingConfigurations()) {
            setPictureResult(null);
            setNotProcessedPhoto(null);
        }

        thisContext = null;
    }

    //Отображение информации для ввода углов
    private void showCountCornerInfo() {
        // With one corner placed the text ends in ": 3"; the save button's background looks
        // enabled only at exactly four, but its click handler checks the count itself.
        countPictureCorners.setText(getString(R.string.points_left_to_continue) + ": " + String.valueOf(4 - cornersList.size()));
        buttonSaveCorners.setBackground(getResources().getDrawable(cornersList.size() == 4 ? R.drawable.bg_button_enable : R.drawable.bg_button_disable));
    }

    //Отображение ввода углов фото
    private void showInputCornerDialog() {
        // Moves the resolution label, cancel, save and, in series mode, the series buttons below
        // the parent's bottom edge, out of view, and stacks the corner count, save-corners and
        // clear-corners buttons from the bottom up.
        try {
            toolbar.setVisibility(View.VISIBLE);
            ConstraintSet set = new ConstraintSet();
            set.clone(panelContainer);
            set.clear(R.id.nativeCaptureResolution, ConstraintSet.BOTTOM);
            set.connect(R.id.nativeCaptureResolution, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.clear(R.id.buttonCancel, ConstraintSet.BOTTOM);
            set.connect(R.id.buttonCancel, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.clear(R.id.buttonSave, ConstraintSet.BOTTOM);
            set.connect(R.id.buttonSave, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

            if (seriesPhotoModeStarted) {
                set.clear(R.id.buttonDeleteSeries, ConstraintSet.BOTTOM);
                set.connect(R.id.buttonDeleteSeries, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                set.clear(R.id.buttonFinishSeries, ConstraintSet.BOTTOM);
                set.connect(R.id.buttonFinishSeries, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            }

            set.clear(R.id.countPictureCorners, ConstraintSet.TOP);
            set.connect(R.id.countPictureCorners, ConstraintSet.BOTTOM, R.id.buttonSaveCorners, ConstraintSet.TOP);
            set.clear(R.id.buttonSaveCorners, ConstraintSet.TOP);
            set.connect(R.id.buttonSaveCorners, ConstraintSet.BOTTOM, R.id.buttonClearCorners, ConstraintSet.TOP);
            set.clear(R.id.buttonClearCorners, ConstraintSet.TOP);
            set.connect(R.id.buttonClearCorners, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            // Must be called before applyTo so the constraint change is animated.
            TransitionManager.beginDelayedTransition(panelContainer);
            set.applyTo(panelContainer);

            // Each point the view adds is stored and the remaining count is refreshed.
            imageView.setOnAddNewPointListener((key, value) -> {
                cornersList.put(key, value);
                showCountCornerInfo();
            });

            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    imageView.addCorner(x, y);
                }

                public void onOutsidePhotoTap() {
                }
            });

            // Clears both the activity's map and the view's points so the two stay in step.
            buttonClearCorners.setOnClickListener(v -> {
                cornersList.clear();
                imageView.clearCornersList();
                showCountCornerInfo();
            });

            buttonSaveCorners.setOnClickListener(v -> {
                // With fewer than four points the user only gets a warning and nothing is saved;
                // the dialog does not auto-dismiss, so its button closes it.
                if (cornersList.size() < 4) {
                    new MaterialDialog.Builder(this)
                            .title(getString(R.string.dialog_base_warning))
                            .content(getString(R.string.show_picture_corners))
                            .positiveText(getString(R.string.continue_er))
                            .cancelable(false)
                            .autoDismiss(false)
                            .theme(Theme.LIGHT)
                            .onPositive((materialDialog1, dialogAction) -> materialDialog1.dismiss())
                            .show();
                } else {
                    savePhoto(seriesPhotoModeStarted);
                }
            });

            showCountCornerInfo();

            // Shown automatically unless the user ticked the checkbox in an earlier example
            // dialog; both places read the same stored key.
            if (!SharedStorage.getBoolean(this, "block_show_message_input_corners", false)) {
                showMessageExample();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * continueSeries only decides whether the result carries the path to continue from; series
     * numbering follows seriesPhotoModeStarted. A null file from toFile shows a toast and leaves
     * the activity open.
     */
    private void savePhoto(boolean continueSeries) {
        pictureResult.toFile(new File(file_p), file -> {
            if (file != null) {
                try {
                    CameraResult cameraResult = CameraResult.builder()
                            .photoName(file_p)
                            .corners(structuredCoordinates())
                            .seriesIndent(seriesIndent)
                            .direction(seriesPhotoModeDirection)
                            .build();

                    if (seriesPhotoModeStarted) {
                        int seriesCount = seriesPhoto;

                        // A series number below 1 starts a new series numbered one above the value
                        // stored for this question and the current visit, for example 2 gives 3.
                        if (seriesCount < 1) {
                            seriesCount = renbevio.app.com.renbevio.main.businessLayer.json_objects.Files.getNumSerialPhotoByByVisitQuestionID(questionId, RenbevioContext.getInstance().getCurrentVisit().getId()) + 1;
                        }

                        cameraResult.setSeries(seriesCount);
                        // A serial number of 0 passed in gives the first photo serial number 1.
                        cameraResult.setSerialNumber(serialNumberPhoto + 1);
                    }

                    // Appended to the static list before the result is built, so the list grows
                    // across previews within one series.
                    PicturePreviewActivity.notProcessedPhoto.add(cameraResult);
                    // The file is rewritten upright before the caller receives its path.
                    compressAndRotatePhoto(file_p);
                    // The result carries the whole list as JSON, the path or an empty string for
                    // continuing, and the series and serial numbers of this photo.
                    setResult(CameraActivity.REQUEST_IMAGE_SAVE, new Intent().putExtra(PICTURE_PREVIEW_NOT_PROCESSED_PHOTO_LIST, CameraResult.listToJson(PicturePreviewActivity.notProcessedPhoto)).putExtra(PICTURE_PREVIEW_FILE_FOR_CONTINUE_PHOTO, continueSeries ? file_p : "").putExtra(PICTURE_PREVIEW_PHOTO_SERIES, cameraResult.getSeries()).putExtra(PICTURE_PREVIEW_PHOTO_SERIAL_NUMBER, cameraResult.getSerialNumber()));
                    onBackPressed();
                } catch (Exception e) {
                    ErrorHandler.catchError(e);
                    // Any failure after the file was written shows the same toast and leaves the
                    // activity open without a result.
                    Toast.makeText(this, "Error while writing file.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Error while writing file.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showMessageExample() {
        // A new dialog is built on every call, so onBackPressed can only dismiss the latest one.
        dialogCornerExample = new MaterialDialog.Builder(this).customView(R.layout.layout_dialog_input_corners, false).show();

        View customView = dialogCornerExample.getCustomView();

        if (customView != null) {
            View close = customView.findViewById(R.id.close);
            close.setOnClickListener(v -> dialogCornerExample.dismiss());

            CheckBox dontShow = customView.findViewById(R.id.dontShow);
            dontShow.setChecked(SharedStorage.getBoolean(this, "block_show_message_input_corners", false));
            // The choice is stored at once under the key that showInputCornerDialog checks.
            dontShow.setOnCheckedChangeListener((compoundButton, b) -> SharedStorage.setBoolean(PicturePreviewActivity.this, "block_show_message_input_corners", b));
        }
    }

    /**
     * Joins each point as key;value with commas, so a map {1=20, 2=35} gives "1;20,2;35"; an empty
     * map gives an empty string, and the order follows HashMap iteration.
     */
    private String structuredCoordinates() {
        String coordinates = "";
        for (Map.Entry<Integer, Integer> corner : cornersList.entrySet()) {
            coordinates = coordinates + (TextUtils.isEmpty(coordinates) ? "" : ",") + corner.getKey() + ";" + corner.getValue();
        }
        return coordinates;
    }

    final void showMessageErrorImage(String errorMessage) {
        this.errorMessage.setVisibility(View.VISIBLE);
        // The check's message is followed by a request to take the picture again, and cancel is
        // relabelled OK so that leaving is the next step.
        this.errorMessage.setText(errorMessage + ". " + getString(R.string.please_repeat_again));

        // Only swaps views when the loader is showing, so calling this again does not change the
        // image view.
        if (loadContainer.getVisibility() == View.VISIBLE) {
            loadContainer.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }

        buttonCan.setText(getString(R.string.ok));
    }

    /**
     * Visible hides the image and pushes save off the right edge, leaving cancel anchored on the
     * right; not visible puts cancel and save side by side, and in series mode hides the
     * resolution label, places delete and finish at the bottom with cancel and save above them,
     * and renames the buttons. Cancel's left margin is used as the spacing, and the argument is
     * returned unchanged.
     */
    final boolean showLoadContainer(boolean visible) {
        ConstraintSet set = new ConstraintSet();
        set.clone(panelContainer);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) buttonCan.getLayoutParams();

        if (visible) {
            loadContainer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            set.clear(R.id.buttonSave, ConstraintSet.START);
            set.connect(R.id.buttonSave, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.connect(R.id.buttonCancel, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, params.leftMargin);
        } else {
            imageView.setVisibility(View.VISIBLE);
            loadContainer.setVisibility(View.GONE);
            set.connect(R.id.buttonSave, ConstraintSet.START, R.id.buttonCancel, ConstraintSet.END, params.leftMargin);
            set.connect(R.id.buttonSave, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, params.leftMargin);
            set.connect(R.id.buttonCancel, ConstraintSet.END, R.id.buttonSave, ConstraintSet.START, params.leftMargin);

            if (seriesPhotoModeStarted) {
                set.clear(R.id.nativeCaptureResolution, ConstraintSet.BOTTOM);
                set.connect(R.id.nativeCaptureResolution, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

                set.clear(R.id.buttonDeleteSeries, ConstraintSet.TOP);
                set.connect(R.id.buttonDeleteSeries, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                set.connect(R.id.buttonDeleteSeries, ConstraintSet.END, R.id.buttonFinishSeries, ConstraintSet.START, params.leftMargin);
                set.connect(R.id.buttonDeleteSeries, ConstraintSet.TOP, R.id.buttonFinishSeries, ConstraintSet.TOP);

                set.clear(R.id.buttonFinishSeries, ConstraintSet.TOP);
                set.connect(R.id.buttonFinishSeries, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                set.connect(R.id.buttonFinishSeries, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, params.leftMargin);
                set.connect(R.id.buttonFinishSeries, ConstraintSet.START, R.id.buttonDeleteSeries, ConstraintSet.END, params.leftMargin);

                set.clear(R.id.buttonCancel, ConstraintSet.BOTTOM);
                set.connect(R.id.buttonCancel, ConstraintSet.BOTTOM, R.id.buttonDeleteSeries, ConstraintSet.TOP, params.leftMargin);
                set.clear(R.id.buttonSave, ConstraintSet.BOTTOM);
                set.connect(R.id.buttonSave, ConstraintSet.BOTTOM, R.id.buttonFinishSeries, ConstraintSet.TOP, params.leftMargin);

                buttonCan.setText(getString(R.string.re_take_photo));
                buttonSave.setText(getString(R.string.contin));
            } else {
                buttonCan.setText(getString(R.string.cancel));
            }
        }
        TransitionManager.beginDelayedTransition(panelContainer);
        set.applyTo(panelContainer);
        return visible;
    }

    /**
     * Reads the EXIF orientation, defaulting to normal, decodes the whole file, rotates the bitmap
     * when the value is above 1, and writes it back as JPEG at quality 100 over the same file.
     * When no rotation was needed, an orientation tag of 1 is then written with the app's own EXIF
     * class.
     */
    private void compressAndRotatePhoto(String pathFile) {
        // Read the file
        final int[] orientation = new int[1];

        File file = new File(pathFile);
        Bitmap bitmap;

        if (file.exists()) {
            try {
                androidx.exifinterface.media.ExifInterface ei = new androidx.exifinterface.media.ExifInterface(file.getAbsolutePath());
                orientation[0] = ei.getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL);
                Log.d("EXIF value", ei.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION));
            } catch (IOException e) {
                e.printStackTrace();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // A file that cannot be decoded is left unchanged.
            if (bitmap == null) return;

            try {
                if (orientation[0] > 1) {
                    bitmap = FileUtils.rotateBitmap(bitmap, orientation[0]);
                }

                //write the bytes in file
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }

                try {
                    // Runs only when no rotation was applied; an error here is logged and the
                    // rewritten JPEG is kept.
                    if (orientation[0] <= 1) {
                        renbevio.app.com.renbevio.main.exif2.ExifInterface exif = new renbevio.app.com.renbevio.main.exif2.ExifInterface();
                        exif.readExif(file.getAbsolutePath(), 63);
                        exif.setTag(exif.buildTag(renbevio.app.com.renbevio.main.exif2.ExifInterface.TAG_ORIENTATION, 1));
                        exif.writeExif(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initBindings() {
        panelContainer = binding.panelContainer;
        toolbar = binding.toolbar;
        errorMessage = binding.errorMessage;
        imageView = binding.image;
        captureResolution = binding.nativeCaptureResolution;
        countPictureCorners = binding.countPictureCorners;
        loadContainer = binding.loadContainer;
        buttonSave = binding.buttonSave;
        buttonCan = binding.buttonCancel;
        buttonSaveCorners = binding.buttonSaveCorners;
        buttonClearCorners = binding.buttonClearCorners;
        buttonDeleteSeries = binding.buttonDeleteSeries;
        buttonFinishSeries = binding.buttonFinishSeries;
    }
}
