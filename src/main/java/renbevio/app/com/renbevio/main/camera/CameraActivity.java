/*
 * Runs a camera screen on the CameraView library that takes single photos or photos in a series,
 * hands each one to PicturePreviewActivity and merges the unprocessed-photo list that screen
 * returns into its own result. Options picked in a bottom-sheet list are applied to the camera,
 * saved by saveSettingByInstance and read back by setCameraSettings on the next creation. When a
 * series continues, showPreviousPhoto cuts an edge strip from the last photo, shows it as a
 * translucent guide, turns it into an OpenCV template and registers frameProcessor. For each
 * preview frame the processor matches that strip, colours the guide border green or red and shows
 * or hides the capture button. onPictureTaken starts the preview for a result, and
 * onActivityResult either reopens the camera for the next series photo or closes the screen.
 */
package renbevio.app.com.renbevio.main.camera;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.LEFT;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.RIGHT;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.media.Image;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.util.Pair;
import androidx.transition.TransitionManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.filter.Filters;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityCameraBinding;
import renbevio.app.com.renbevio.main.activities.RenbevioActivity;
import renbevio.app.com.renbevio.main.activities.distributing.QuestHelper;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindings;
import renbevio.app.com.renbevio.main.model.CameraResult;
import renbevio.app.com.renbevio.main.ui.widgets.BorderImageView;
import renbevio.app.com.renbevio.main.ui.widgets.OpenCVFrameView;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.FileUtils;
import renbevio.app.com.renbevio.main.utils.MD5Checksum;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.imgproc.Imgproc;

/**
 * Acts as the click handler for every control wired in onCreate and as the callback of each
 * OptionView row, so every option change arrives in onValueChanged.
 */
public class CameraActivity extends RenbevioActivity implements View.OnClickListener, OptionView.Callback, InitBindings {

    /**
     * Shared by message() and onPictureTaken; important messages go out at warning level, the rest
     * at info level.
     */
    private static final CameraLogger LOG = CameraLogger.create("Renbevio");

    private static final boolean USE_FRAME_PROCESSOR = false;
    /**
     * Stays false, so showPreviousPhoto shows the cropped edge strip as the guide rather than the
     * whole previous photo.
     */
    private static final boolean DECODE_BITMAP = false;

    /**
     * Preference keys written by saveSettingByInstance and read by setCameraSettings. All of them
     * except EnginePref live in this activity's private preferences (getPreferences). EnginePref
     * lives in the default shared preferences, where onCameraError and onPictureTaken also read or
     * write it.
     */
    private static String HorizontalScroll = "HorizontalScroll";
    private static String Pinch = "Pinch";
    private static String TAPS = "TAP";
    private static String LongTaps = "LongTap";
    private static String GridColor = "GridColor";
    private static String GridSt = "GridRams";
    private static String UseDeviceOrientation = "UseDeviceOrientation";
    private static String WhiteBalancePref = "WhiteBalance";
    private static String HdrPref = "Hdr";
    private static String FlashPref = "Flash";
    public static String EnginePref = "Engine";
    private static String VerticalScroll = "VerticalScroll";
    /**
     * Hold the two sides of the last aspect ratio chosen in setPictureSize; when nothing is saved,
     * the defaults are 16:9 in landscape and 9:16 in portrait.
     */
    private static String WidthPref = "WID";
    private static String HeightPref = "HEI";

    /**
     * Index into mAllFilters; changeCurrentFilter advances it and wraps it back to 0 after the
     * last constant.
     */
    private int mCurrentFilter = 0;
    private final Filters[] mAllFilters = Filters.values();

    /**
     * Used as the request code when the preview is started, and compared against the result code
     * in onActivityResult, so the preview screen must finish with this same value for its result
     * to be handled.
     */
    public static final int REQUEST_IMAGE_SAVE = 2012;

    private ActivityCameraBinding binding;

    /**
     * These view fields are assigned only in initBindings, which onCreate calls before anything
     * touches them.
     */
    CameraView camera;
    OpenCVFrameView openCVFrameView;

    LinearLayout edit, toggleCamera, changeFilter;
    ViewGroup controlPanel;

    BorderImageView imageExample;
    TextView info;

    TextView seriesPhotoInfo;

    ImageView seriesPhotoMode;

    /**
     * Read from the launching intent and only passed through to the preview as
     * picture_preview_input_corners.
     */
    private boolean cheackPoints;
    /**
     * Parsed from a JSON extra and stays null if parsing fails; the background task in
     * onActivityResult passes it to compressAndRotatePhoto and calls getiD() on it.
     */
    private QuestItems question;
    private String questionAnswerId;

    /**
     * Strip size as a percentage: with 10, a 3000x4000 previous photo gives a 3000x400 guide
     * strip, and a 1080x1920 frame gives a 108-column template in left-right mode.
     */
    private static double PERCENT_FROM_FULL_PHOTO = 10;
    /**
     * Has no initializer, so it is false unless set; when true, showPreviousPhoto also makes
     * openCVFrameView visible.
     */
    private static boolean SHOW_TEMPLATE_FRAME;

    /**
     * Set when the capture button fires; 0 means the shot came from elsewhere, such as a gesture.
     * onPictureTaken uses it for the delay extra and resets it to 0 after each launch.
     */
    private long mCaptureTime;
    /**
     * Percentage of the frame the template covers, computed per frame by the processor and sent to
     * the preview. showPreviousPhoto resets it to 0, and a value above 0 makes onValueChanged
     * remove the processor around an option change.
     */
    private double seriesIndent = 0;
    /**
     * Keeps the capture button visible for 3 seconds after a green match, so red frames arriving
     * in that window do not hide it again.
     */
    private boolean allowContinue = false;
    private boolean seriesPhotoModeStarted = false;
    /**
     * 0 means no direction has been chosen; the Right and Down buttons set it to the CameraResult
     * constants. The processor treats every value other than LEFT_RIGHT as vertical matching.
     */
    private int seriesPhotoModeDirection = 0;

    /**
     * Display size in pixels, captured in showPreviousPhoto; the processor only uses the ratio of
     * the longer to the shorter side.
     */
    private int heightDisplay;
    private int widthDisplay;

    /**
     * Stays null until showPreviousPhoto builds it; while it is null the processor clears its view
     * and skips the frame.
     */
    private Mat templateFull;
    /**
     * When non-null, frames are scaled to this size before matching; otherwise the full frame size
     * is kept.
     */
    private Size minSizeFrame;

    SharedPreferences prefs;

    /**
     * Registered by showPreviousPhoto, and re-registered by saveSettingByInstance, for each
     * preview frame. It runs off the UI thread, which is why every view change it makes is posted
     * to a view. Each stage catches its own failures, so a bad frame only drops that frame.
     */
    FrameProcessor frameProcessor = new FrameProcessor() {

        @Override
        public void process(@NonNull Frame frame) {
            try {
                // The frame timestamp prefixes every log line, so the lines belonging to one frame
                // can be grouped.
                long t = frame.getTime();
                Log.d("RENBEVIO_openCV", t + " start");
                if (templateFull == null) {
                    openCVFrameView.clear();
                    return;
                }
                // The matrix holds one byte per pixel, the layout of the luminance plane that
                // opens NV21 data and forms plane 0 of a YUV Image.
                Mat frameMat = new Mat(frame.getSize().getHeight(), frame.getSize().getWidth(), CvType.CV_8UC1);

                // Starts empty, so a frame whose data is neither a byte array nor an Image returns
                // early at the length check below.
                byte[] nv21 = new byte[0];
                if (frame.getDataClass() == byte[].class) {
                    nv21 = frame.getData();
                } else if (frame.getDataClass() == Image.class) {
                    ByteBuffer buffer = ((Image) frame.getData()).getPlanes()[0].getBuffer();
                    nv21 = new byte[buffer.capacity()];
                    buffer.get(nv21);
                }

                if (nv21.length == 0) {
                    return;
                }

                frameMat.put(0, 0, nv21);

                int rotation = frame.getRotation();

                // Turns the frame clockwise in 90-degree steps (once, twice or three times) to
                // match the reported rotation; 0 and any other value leave it as it is.
                switch (rotation) {
                    case 90:
                        Core.rotate(frameMat, frameMat, Core.ROTATE_90_CLOCKWISE);
                        break;
                    case 180:
                        Core.rotate(frameMat, frameMat, Core.ROTATE_90_CLOCKWISE);
                        Core.rotate(frameMat, frameMat, Core.ROTATE_90_CLOCKWISE);
                        break;
                    case 270:
                        Core.rotate(frameMat, frameMat, Core.ROTATE_90_CLOCKWISE);
                        Core.rotate(frameMat, frameMat, Core.ROTATE_90_CLOCKWISE);
                        Core.rotate(frameMat, frameMat, Core.ROTATE_90_CLOCKWISE);
                        break;
                }

                // Picks the target size; with no minSizeFrame the resize below only copies the
                // frame at its own size.
                Mat mRgba;
                if (minSizeFrame != null) {
                    mRgba = new Mat(minSizeFrame.getHeight(), minSizeFrame.getWidth(), frameMat.type());
                } else {
                    mRgba = new Mat(frameMat.height(), frameMat.width(), frameMat.type());
                }

                Imgproc.resize(frameMat, mRgba, mRgba.size());
                Imgproc.cvtColor(mRgba, mRgba, Imgproc.COLOR_BGR2RGBA);

                int rows = 0;
                int cols = 0;

                // Template size: in left-right mode it takes the full height minus 5 rows and 10%
                // of the width; otherwise 10% of the height and the full width minus 5 columns.
                // For example, a 1080x1920 frame in left-right mode gives a 108x1915 template.
                if (seriesPhotoModeDirection == CameraResult.SERIES_MODE_DIRECTION_LEFT_RIGHT) {
                    rows = mRgba.height() - 5;
                    cols = (int) (mRgba.width() * (PERCENT_FROM_FULL_PHOTO * 0.01));
                } else {
                    rows = (int) (mRgba.height() * (PERCENT_FROM_FULL_PHOTO * 0.01));
                    cols = mRgba.width() - 5;
                }

                // The template gets templateFull's type so that matchTemplate compares matrices of
                // the same kind.
                Mat template = new Mat(rows, cols, templateFull.type());

                // Cubic interpolation stretches the whole strip to the template size, whatever the
                // strip's own aspect ratio.
                Imgproc.resize(templateFull, template, template.size(), 0, 0, Imgproc.INTER_CUBIC);

                // One score per possible placement: for the 1080x1920 frame and 108x1915 template
                // this is 973 columns by 6 rows, so the 5-pixel margin leaves room to slide along
                // the short axis.
                int result_cols = mRgba.cols() - template.cols() + 1;
                int result_rows = mRgba.rows() - template.rows() + 1;

                Mat result = new Mat(result_rows, result_cols, CvType.CV_32FC1);

                // If matching throws, for example because the types or sizes do not fit, the
                // overlay is cleared and the frame skipped.
                try {
                    Imgproc.matchTemplate(mRgba, template, result, Imgproc.TM_SQDIFF_NORMED);
                } catch (Exception e) {
                    openCVFrameView.clear();
                    return;
                }

                // With TM_SQDIFF_NORMED a lower score means a closer match, so the minimum value
                // and its location give the best placement.
                Core.MinMaxLocResult mmres = Core.minMaxLoc(result);

                double accuracy = mmres.minVal; // 0 - 1 точнисть где 1 не точность
                Point matchLoc = mmres.minLoc;

                Log.d("RENBEVIO_openCV", t + " accuracy " + accuracy + " minVal " + mmres.minVal + " maxVal " + mmres.maxVal);

                // Longer display side divided by the shorter one, whatever the orientation; for
                // example, 2340x1080 gives about 2.17.
                double divHeightScreen = 0;
                if (heightDisplay > widthDisplay) {
                    divHeightScreen = (double) heightDisplay / widthDisplay;
                } else {
                    divHeightScreen = (double) widthDisplay / heightDisplay;
                }

                int divFrame = 0;

                boolean isGreen = true;

                double startRect = 0;
                try {
                    if (seriesPhotoModeDirection == CameraResult.SERIES_MODE_DIRECTION_LEFT_RIGHT) {
                        if (mRgba.cols() < mRgba.rows()) {
                            // For a portrait frame, divFrame is half of the columns the frame has
                            // beyond the screen's aspect. For example, with 1080x1920 and 2.17:
                            // 1920/2.17 is 886, and (1080-886)/2 is 97. Then seriesIndent is
                            // (108+97)*100/1080, which is 18 in integer division, and startRect is
                            // matchLoc.x minus 97, which can be negative.
                            divFrame = ((mRgba.cols() - (int) (mRgba.rows() / (divHeightScreen)))) / 2;
                            seriesIndent = (template.cols() + divFrame) * 100 / mRgba.cols();

                            startRect = matchLoc.x - Math.abs(divFrame);
                        } else {
                            // For a landscape frame, divFrame is only logged. seriesIndent is the
                            // template's share of the width; for example, 192 of 1920 columns
                            // gives 10. The match x is used as it is.
                            divFrame = ((mRgba.rows() - (int) (mRgba.cols() / (divHeightScreen)))) / 2;
                            seriesIndent = template.cols() * 100 / mRgba.cols();
                            startRect = matchLoc.x;
                        }
                        // Green needs a score below 0.5 and a start within half a template width
                        // of 0 on either side; a 108-column template accepts startRect from -54 to
                        // 54.
                        if (accuracy < 0.5) {
                            if (startRect > 0) {
                                if (startRect > (template.cols() / 2.0)) {
                                    isGreen = false;
                                }
                            } else {
                                if (startRect < -(template.cols() / 2.0)) {
                                    isGreen = false;
                                }
                            }
                        } else {
                            isGreen = false;
                        }
                    } else {
                        // Vertical mode uses the same formula in both orientations: the template's
                        // share of the rows, and the match y as the start. Since matchLoc.y is
                        // never negative, only offsets up to half the template height stay green.
                        if (mRgba.cols() < mRgba.rows()) {
                            seriesIndent = template.rows() * 100 / mRgba.rows();
                            startRect = matchLoc.y;
                        } else {
                            seriesIndent = template.rows() * 100 / mRgba.rows();
                            startRect = matchLoc.y;
                        }
                        if (accuracy < 0.5) {
                            if (startRect > 0) {
                                if (startRect > (template.rows() / 2.0)) {
                                    isGreen = false;
                                }
                            } else {
                                if (startRect < -(template.rows() / 2.0)) {
                                    isGreen = false;
                                }
                            }
                        } else {
                            isGreen = false;
                        }
                    }
                    Log.d("RENBEVIO_openCV", t + " indentPhotoPercent " + seriesIndent);
                    Log.d("RENBEVIO_openCV", t + " mRgba.cols() " + mRgba.cols() + " mRgba.rows() " + mRgba.rows() + " heightDisplay " + heightDisplay + " widthDisplay " + widthDisplay);
                    Log.d("RENBEVIO_openCV", t + " matchLoc.x " + matchLoc.x + " divFrame " + divFrame + " template.cols() " + template.cols() + " startRect " + startRect + " isGreen " + isGreen);

                    // Copied into a final local so the posted lambdas can capture it.
                    final boolean green = isGreen;
                    imageExample.post(() -> imageExample.drawBorder(5, green ? Color.GREEN : Color.RED));
                    // A green match shows the button and opens the 3-second window. The Handler is
                    // created inside the posted runnable, so it binds to the UI thread's looper,
                    // and each green frame schedules its own reset.
                    if (isGreen) {
                        capturePicture.post(() -> {
                            capturePicture.setVisibility(View.VISIBLE);
                            allowContinue = true;
                            new Handler().postDelayed(() -> {
                                allowContinue = false;
                            }, 3000);
                        });
                    } else {
                        // A red match hides the button only when no green window is open.
                        capturePicture.post(() -> {
                            if (!allowContinue) {
                                capturePicture.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("RENBEVIO_openCV", e.toString());
                }
            } catch (Exception e){
                Log.e("RENBEVIO_openCV", e.toString());
            }
        }

    };

    /**
     * On success this only logs; other statuses go to the base class's default handling.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {

        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS: {
                    Log.i("RENBEVIO_openCV", "OpenCV loaded successfully");
                }
                break;
                default: {
                    super.onManagerConnected(status);
                }
                break;
            }
        }
    };

    /**
     * The order matters: the binding must be inflated and initBindings run before prefs and camera
     * are used, and setCameraSettings applies saved settings before the camera is bound to the
     * lifecycle.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initBindings();

        try {
            // These are the activity-private preferences, so the settings kept here are not shared
            // with other activities, unlike EnginePref.
            prefs = getPreferences(MODE_PRIVATE);
            setCameraSettings(camera);

            // Binding to the lifecycle lets CameraView open and close the camera with this
            // activity, so the code below does not call open() itself.
            camera.setLifecycleOwner(this);
            camera.addCameraListener(new Listener());
            camera.setPlaySounds(false);
            camera.setAudio(Audio.OFF);

        } catch (Exception e) {
            e.printStackTrace();
        }


        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // Without extras, file_p, question, questionAnswerId and notProcessedPhoto all stay null.
        Bundle data = getIntent().getExtras();

        if (data != null) {
            file_p = data.getString("file_p");
            cheackPoints = data.getBoolean("picture_preview_input_corners");
            try {
                question = new Gson().fromJson(data.getString("picture_preview_question"), QuestItems.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            questionAnswerId = data.getString("picture_preview_question_answer_id");
            notProcessedPhoto = CameraResult.fromJsonToList(data.getString("picture_preview_not_pocess_photo_list"));
        }

        // Each of these controls is handled by onClick below.
        edit.setOnClickListener(this);
        capturePicture.setOnClickListener(this);
        toggleCamera.setOnClickListener(this);
        changeFilter.setOnClickListener(this);
        seriesPhotoMode.setOnClickListener(this);
        capturePictureRight.setOnClickListener(this);
        capturePictureDown.setOnClickListener(this);

        // Options
        ViewGroup group = (ViewGroup) controlPanel.getChildAt(0);

        // Option rows in display order. The dividers list below is read by the same index, so both
        // lists must keep the same length (12 now); adding an option without a divider entry makes
        // dividers.get throw.
        List<Option<?>> options = Arrays.asList(
                // Preview:
                new Option.Engine(),
                new Option.Flash(),
                new Option.WhiteBalance(),
                new Option.Hdr(),
                // Gestures:
                new Option.Pinch(),
                new Option.HorizontalScroll(),
                new Option.VerticalScroll(),
                new Option.Tap(),
                new Option.LongTap(),
                // Grid:
                new Option.Grid(),
                new Option.GridColor(),
                // Device:
                new Option.UseDeviceOrientation()
        );


        List<Boolean> dividers = Arrays.asList(
                // Preview
                true, false, false, true,
                // Gestures
                false, false, false, false, true,
                // Grid
                true, false,
                // Device
                true
        );

        for (int i = 0; i < options.size(); i++) {
            // Each row gets this activity as its callback, so its changes reach onValueChanged.
            OptionView view = new OptionView<>(this);
            view.setOption(options.get(i), this);
            view.setHasDivider(dividers.get(i));
            group.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // This listener removes itself, so the sheet is forced hidden only after the first layout
        // pass.
        controlPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                controlPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BottomSheetBehavior.from(controlPanel).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        ValueAnimator va = ValueAnimator.ofFloat(1f, 0.8f);
        int mDuration = 300; //in millis
        va.setDuration(mDuration);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.setRepeatMode(ValueAnimator.REVERSE);
        va.addUpdateListener(animation -> {
        });
        va.start();
        // Applies the saved or orientation-based aspect ratio; setPictureSize also closes and
        // reopens the camera and shows the ratio in info.
        setPictureSize(prefs.getInt(WidthPref, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 16 : 9),
                prefs.getInt(HeightPref, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 9 : 16));
    }

    /**
     * Important messages are logged as warnings with a long toast; other messages are logged as
     * info with a short toast.
     */
    private void message(String content, boolean important) {
        if (important) {
            LOG.w(content);
            Toast.makeText(this, content, Toast.LENGTH_LONG).show();
        } else {
            LOG.i(content);
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies view references out of the binding into fields; every other method relies on these
     * fields, so this must run right after inflation.
     */
    @Override
    public void initBindings() {

        camera = binding.camera;
        openCVFrameView = binding.frameOpenCv;
        edit = binding.edit;
        capturePicture = binding.capturePicture;
        toggleCamera = binding.toggleCamera;
        changeFilter = binding.changeFilter;
        controlPanel = binding.controls;
        imageExample = binding.imageExample;
        info = binding.captureInfo;
        ratio = binding.icBuild24dp;
        seriesPhotoMode = binding.seriesPhotoMode;
        seriesPhotoInfo = binding.seriesPhotoInfo;
        bottomPanelContainer = binding.bottomPanelContainer;
        cameraContainer = binding.cameraContainer;
        topPanelContainer = binding.topPanelContainer;
        capturePictureRight = binding.capturePictureRight;
        capturePictureDown = binding.capturePictureDown;

    }

    /**
     * Picks a picture size with exactly the w:h ratio (tolerance 0), the biggest among them. If no
     * size has that ratio, the or() falls back to the biggest size of all. For example, 16:9 with
     * sizes 4000x3000 and 1920x1080 picks 1920x1080, while a ratio with no match picks 4000x3000.
     * Any failure is only printed.
     */
    private void setPictureSize(int w, int h) {
        try {
            SizeSelector width = SizeSelectors.aspectRatio(AspectRatio.of(w, h), 0F);
            SizeSelector height = SizeSelectors.biggest();
            SizeSelector dimensions = SizeSelectors.and(width, height);
            SizeSelector result = SizeSelectors.or(
                    dimensions,
                    SizeSelectors.biggest()
            );
            camera.close();
            camera.open();
            camera.setPictureSize(result);
            camera.invalidate();
            // The ratio is saved only after the camera accepted the selector, so a failing call
            // leaves the old values in place.
            prefs.edit().putInt(WidthPref, w).apply();
            prefs.edit().putInt(HeightPref, h).apply();
            info.setText("" + w + ":" + h);
            info.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initDebug tries the bundled native OpenCV library; only when that fails does initAsync ask
     * the OpenCV Manager for version 4.0.1. Both paths reach the callback, which only logs on
     * success.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync("4.0.1", this, mLoaderCallback);
        } else {
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }


    /**
     * The Right and Down buttons set seriesPhotoModeDirection before capturing, so onPictureTaken
     * sends that direction to the preview.
     */
    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.edit:
                edit();
                break;
            case R.id.capturePicture:
                capturePicture();
                break;
            case R.id.capturePictureRight:
                seriesPhotoModeDirection = CameraResult.SERIES_MODE_DIRECTION_LEFT_RIGHT;
                capturePicture();
                break;
            case R.id.capturePictureDown:
                seriesPhotoModeDirection = CameraResult.SERIES_MODE_DIRECTION_TOP_DOWN;
                capturePicture();
                break;
            // Toggles series mode. Turning it on lets the camera fill its parent, hides the single
            // capture button and shows the two direction buttons; turning it off restores
            // wrap-content sizing and the single button.
            case R.id.seriesPhotoMode:
                if (seriesPhotoModeStarted) {
                    seriesPhotoMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_image_white));
                    seriesPhotoModeStarted = false;
                    seriesPhotoInfo.setVisibility(View.GONE);

                    ViewGroup.LayoutParams params = camera.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    camera.setLayoutParams(params);

                    capturePicture.setVisibility(View.VISIBLE);
                    capturePictureRight.setVisibility(View.GONE);
                    capturePictureDown.setVisibility(View.GONE);
                } else {
                    seriesPhotoMode.setImageDrawable(getResources().getDrawable(R.drawable.ic_burst_mode_white));
                    seriesPhotoModeStarted = true;
                    seriesPhotoInfo.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams params = camera.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    camera.setLayoutParams(params);

                    capturePicture.setVisibility(View.INVISIBLE);
                    capturePictureRight.setVisibility(View.VISIBLE);
                    capturePictureDown.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.toggleCamera:
                toggleCamera();
                break;
            case R.id.changeFilter:
                changeCurrentFilter();
                break;
        }
    }

    /**
     * The first back press only hides an open bottom sheet. Otherwise the camera is closed, its
     * frame processors removed, the window hidden and the activity finished. super.onBackPressed
     * still runs after that branch and after any caught failure.
     */
    @Override
    public void onBackPressed() {
        try {
            BottomSheetBehavior<?> b = BottomSheetBehavior.from(controlPanel);
            if (b.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                b.setState(BottomSheetBehavior.STATE_HIDDEN);
                return;
            } else {
                camera.close();
                camera.setVisibility(View.GONE);
                camera.clearFrameProcessors();
                getWindow().getDecorView().setVisibility(View.INVISIBLE);
                getWindow().getDecorView().setFocusable(false);
                getWindow().getDecorView().setClickable(false);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
    }

    /**
     * Opens the option sheet in its collapsed state; onValueChanged and onBackPressed hide it
     * again.
     */
    private void edit() {
        BottomSheetBehavior<?> b = BottomSheetBehavior.from(controlPanel);
        b.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Refuses to capture in VIDEO mode and ignores taps while a capture is running. It records the
     * press time for the delay measurement; the picture itself arrives in Listener.onPictureTaken.
     */
    private void capturePicture() {
        try {
            if (camera.getMode() == Mode.VIDEO) {
                message("Can't take HQ pictures while in VIDEO mode.", false);
                return;
            }

            if (camera.isTakingPicture()) return;
            mCaptureTime = Convert.getLongTimeWithSettingsTrueTime();
            message(getString(R.string.cap_photo), false);
            camera.setPlaySounds(false);
            camera.takePicture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Photos still to be registered; it is passed to the preview through a static setter, merged
     * in onActivityResult and worked through by the background task there.
     */
    private List<CameraResult> notProcessedPhoto;

    /**
     * Target path passed to the preview; each continued series photo replaces it with a newly
     * created file.
     */
    private String file_p;

    /**
     * Both values come back from the preview's result and are sent again with the next capture.
     */
    private int seriesPhoto;
    private int serialNumberPhoto;

    ConstraintLayout bottomPanelContainer, cameraContainer, topPanelContainer;
    ImageView ratio;
    FrameLayout capturePictureRight, capturePictureDown;
    ImageView capturePicture;

    /**
     * Only the result code is checked, not the request code. data is used without a null check, so
     * the preview must return an Intent along with REQUEST_IMAGE_SAVE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == REQUEST_IMAGE_SAVE) {
            List<CameraResult> list = CameraResult.fromJsonToList(data.getStringExtra("picture_preview_not_pocess_photo_list"));
            // When the current list is null or empty, it is replaced by the returned one.
            // Otherwise, returned entries whose photo name is not already present are added; for
            // example, [a,b] merged with [b,c] gives [a,b,c]. If anything throws, such as a null
            // photo name, the returned list replaces the current one.
            if (this.notProcessedPhoto == null || this.notProcessedPhoto.size() == 0) {
                this.notProcessedPhoto = list;
            } else {

                try {
                    for (CameraResult result : list) {
                        boolean notFound = true;
                        for (CameraResult not : notProcessedPhoto) {
                            if (result.getPhotoName().equals(not.getPhotoName())) {
                                notFound = false;
                            }
                        }
                        if (notFound) {
                            notProcessedPhoto.add(result);
                        }
                    }
                } catch (Exception e) {
                    Log.e("RENBEVIO_openCV", e.getMessage());
                    e.printStackTrace();
                    notProcessedPhoto = list;
                }
            }

            // Sets the result on every return, so whoever started this screen receives the merged
            // list whenever it finishes.
            setResult(RESULT_OK, new Intent().putExtra("picture_preview_not_pocess_photo_list", CameraResult.listToJson(this.notProcessedPhoto)));

            // A non-empty continue path means the series goes on; an empty one leads to the
            // closing branch below.
            String filepath = data.getStringExtra("picture_preview_file_for_continue_photo");
            if (!TextUtils.isEmpty(filepath)) {
                // The camera stays closed while the layout and template are rebuilt, and is
                // reopened after showPreviousPhoto.
                camera.close();
                seriesPhoto = data.getIntExtra("picture_preview_photo_series", 0);
                serialNumberPhoto = data.getIntExtra("picture_preview_photo_serial_number", 0);
                // Each continued photo gets a fresh target file.
                file_p = FileUtils.createImageForQuestion(FileUtils.getFileName()).getAbsolutePath();
                seriesPhotoModeStarted = true;

                // With no list, or fewer than two entries, the series toggle and both direction
                // buttons are hidden and the continue hint is shown.
                if (notProcessedPhoto == null || notProcessedPhoto.size() < 2) {

                    seriesPhotoMode.setVisibility(View.GONE);
                    seriesPhotoInfo.setVisibility(View.VISIBLE);
                    seriesPhotoInfo.setText(R.string.continue_series_photo_info);
                    capturePictureRight.setVisibility(View.GONE);
                    capturePictureDown.setVisibility(View.GONE);

                    // standard (not yet chosen) direction
                    if (seriesPhotoModeDirection == 0) {

                        // Frees the guide image's bottom edge and pins its right edge to the
                        // parent, pins the top panel's bottom to the parent's bottom instead of
                        // its right, and animates the change.
                        ConstraintSet set = new ConstraintSet();
                        set.clone(cameraContainer);
                        set.clear(R.id.image_example, BOTTOM);
                        set.connect(R.id.image_example, RIGHT, PARENT_ID, RIGHT);
                        set.clear(R.id.topPanelContainer, RIGHT);
                        set.connect(R.id.topPanelContainer, BOTTOM, PARENT_ID, BOTTOM);
                        TransitionManager.beginDelayedTransition(cameraContainer);
                        set.applyTo(cameraContainer);

                        // A width of 0 inside a ConstraintLayout lets the constraints decide the
                        // width.
                        ViewGroup.LayoutParams paramsImage = imageExample.getLayoutParams();
                        paramsImage.width = 0;
                        paramsImage.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                        // Chains changeFilter, edit, toggleCamera and size into one vertical
                        // column, each centred across the panel.
                        ConstraintSet setTop = new ConstraintSet();
                        setTop.clone(topPanelContainer);
                        setTop.connect(R.id.changeFilter, RIGHT, PARENT_ID, RIGHT);
                        setTop.connect(R.id.changeFilter, BOTTOM, R.id.edit, TOP);
                        setTop.connect(R.id.edit, TOP, R.id.changeFilter, BOTTOM);
                        setTop.connect(R.id.edit, LEFT, PARENT_ID, LEFT);
                        setTop.connect(R.id.edit, RIGHT, PARENT_ID, RIGHT);
                        setTop.connect(R.id.edit, BOTTOM, R.id.toggleCamera, TOP);
                        setTop.connect(R.id.toggleCamera, TOP, R.id.edit, BOTTOM);
                        setTop.connect(R.id.toggleCamera, LEFT, PARENT_ID, LEFT);
                        setTop.connect(R.id.toggleCamera, RIGHT, PARENT_ID, RIGHT);
                        setTop.connect(R.id.toggleCamera, BOTTOM, R.id.size, TOP);
                        setTop.connect(R.id.size, TOP, R.id.toggleCamera, BOTTOM);
                        setTop.connect(R.id.size, LEFT, PARENT_ID, LEFT);
                        setTop.connect(R.id.size, RIGHT, PARENT_ID, RIGHT);

                        setTop.applyTo(topPanelContainer);
                    }

                }

                // The capture button stays hidden until the frame processor reports a green match.
                capturePicture.setVisibility(View.INVISIBLE);

                // The template is built before the camera reopens, so the first frames are already
                // matched against it.
                showPreviousPhoto(filepath);

                camera.open();

                // For each photo that is not yet processed and has a name, the photo is compressed
                // and rotated in the background; registration is then posted to the UI thread with
                // a 300 ms delay. The copy is shallow, so renaming and marking processed change
                // the same CameraResult objects held in notProcessedPhoto. done is set only by
                // that delayed task, so it stops the loop only for photos reached after a
                // registration has run.
                new AsyncTask<Void, Void, Void>() {
                    // The list is copied here on the UI thread, so later changes to it do not
                    // disturb the loop below.
                    private final List<CameraResult> photos = notProcessedPhoto == null ? null : new ArrayList<>(notProcessedPhoto);

                    @Override
                    protected Void doInBackground(Void... voids) {

                        if (photos != null && photos.size() > 0) {
                            final boolean[] done = {false};
                            for (CameraResult result : photos) {
                                if (!result.isProcessed() && !done[0] && !TextUtils.isEmpty(result.getPhotoName())) {
                                    final String photoName = QuestHelper.compressAndRotatePhoto(result.getPhotoName(), question);
                                    result.setPhotoName(photoName);
                                    File photoFile = new File(photoName);
                                    if (photoFile.exists()) {
                                        Files files = new Files("quest photo", photoName);
                                        runOnUiThread(() -> new Handler().postDelayed(() -> {
                                            try {
                                                files.addNewFile(question.getiD(), questionAnswerId, MD5Checksum.getMD5Checksum(photoFile), result);
                                                result.setProcessed(true);
                                                done[0] = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }, 300));
                                    }
                                }
                            }
                        }

                        return null;
                    }
                }.execute();


            } else {

                // On the closing path a requested delete empties the list, and the emptied list is
                // set as the result before the screen goes away.
                boolean deleteSeries = data.getBooleanExtra("picture_preview_delete_series", false);
                if (deleteSeries) {
                    notProcessedPhoto.clear();

                    setResult(RESULT_OK, new Intent().putExtra("picture_preview_not_pocess_photo_list", CameraResult.listToJson(this.notProcessedPhoto)));
                }

                // finish runs even when onBackPressed only hid an open bottom sheet.
                getWindow().getDecorView().setVisibility(View.GONE);
                onBackPressed();
                finish();
            }
        }
    }


    /**
     * Ignored while a picture or video is being captured; toggleFacing returns the new facing,
     * which picks the message.
     */
    private void toggleCamera() {
        if (camera.isTakingPicture() || camera.isTakingVideo()) return;
        switch (camera.toggleFacing()) {

            case BACK:
                message(getString(R.string.sw1camera), false);
                break;

            case FRONT:
                message(getString(R.string.sw_camera2), false);
                break;
        }
    }


    /**
     * Filters need the GL_SURFACE preview; on any other preview an important message is shown and
     * nothing changes. Otherwise the index steps through every Filters constant and wraps from the
     * last one back to 0.
     */
    private void changeCurrentFilter() {
        try {
            if (camera.getPreview() != Preview.GL_SURFACE) {
                message(getString(R.string.surfa), true);
                return;
            }
            if (mCurrentFilter < mAllFilters.length - 1) {
                mCurrentFilter++;
            } else {
                mCurrentFilter = 0;
            }
            Filters filter = mAllFilters[mCurrentFilter];
            camera.setFilter(filter.newInstance());
            message(filter.toString(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While a series template is active, the frame processor is removed here and added back at the
     * end of saveSettingByInstance after the new value is stored.
     */
    @Override
    public <T> boolean onValueChanged(@NonNull Option<T> option, @NonNull T value, @NonNull String name) {
        if (seriesIndent > 0) {
            camera.clearFrameProcessors();
        }

        // A width or height other than WRAP_CONTENT is refused on the SURFACE preview, and false
        // is returned without applying it.
        if (option instanceof Option.Width || option instanceof Option.Height) {
            Preview preview = camera.getPreview();
            boolean wrapContent = ((Integer) value) == ViewGroup.LayoutParams.WRAP_CONTENT;
            if (preview == Preview.SURFACE && !wrapContent) {
                message(getString(R.string.surf_err), true);
                return false;
            }
        }

        // Applies the value, hides the sheet, then saves the value so that setCameraSettings
        // restores it on the next creation.
        option.set(camera, value);
        BottomSheetBehavior<?> b = BottomSheetBehavior.from(controlPanel);
        b.setState(BottomSheetBehavior.STATE_HIDDEN);
        saveSettingByInstance(option, value);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array (an interrupted request) opens nothing.
        boolean valid = grantResults.length > 0;
        // Every entry must be granted; a single denial keeps valid false and the camera closed.
        for (int grantResult : grantResults) {
            valid = valid && grantResult == PackageManager.PERMISSION_GRANTED;
        }

        if (valid && !camera.isOpened()) {
            camera.open();
        }
    }


    /**
     * Enum values are stored with toString and read back with valueOf in setCameraSettings, so
     * they round-trip only while toString yields the constant's name. The engine goes to the
     * default shared preferences; all other keys go to prefs.
     */
    private <T> void saveSettingByInstance(Option<T> option, T value) {
        try {
            if (option instanceof Option.UseDeviceOrientation) {
                prefs.edit().putBoolean(UseDeviceOrientation, (Boolean) value
                ).apply();
                ;
            }
            if (option instanceof Option.GridColor) {
                // The grid colour arrives as a Pair whose first element is the colour int; a null
                // first element stores nothing.
                Pair o = (Pair) value;
                if (o.first != null) {
                    prefs.edit().putInt(GridColor, (int) o.first
                    ).apply();
                    ;
                }
            }
            if (option instanceof Option.Grid) {
                prefs.edit().putString(GridSt, value.toString()
                ).apply();
                ;
            }
            if (option instanceof Option.LongTap) {
                prefs.edit().putString(LongTaps, value.toString()
                ).apply();
                ;
            }
            if (option instanceof Option.Pinch) {
                prefs.edit().putString(Pinch, value.toString()
                ).apply();
                ;
            }
            if (option instanceof Option.Tap) {
                prefs.edit().putString(TAPS, value.toString()
                ).apply();
                ;
            }
            if (option instanceof Option.VerticalScroll) {
                prefs.edit().putString(VerticalScroll, value.toString()
                ).apply();
                ;
            }
            if (option instanceof Option.HorizontalScroll) {
                prefs.edit().putString(HorizontalScroll, value.toString()
                ).apply();
                ;
            }


            if (option instanceof Option.Engine) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString(EnginePref, value.toString()
                ).apply();
                ;
            }
            if (option instanceof Option.Flash) {
                prefs.edit().putString(FlashPref, value.toString()
                ).apply();
                ;
            }

            if (option instanceof Option.WhiteBalance) {
                prefs.edit().putString(WhiteBalancePref, value.toString()
                ).apply();
                ;
            }

            if (option instanceof Option.Hdr) {
                prefs.edit().putString(HdrPref, value.toString()
                ).apply();
                ;
            }
            // Re-adds the processor that onValueChanged removed, but only while a series template
            // is active.
            if (seriesIndent > 0) {
                camera.addFrameProcessor(frameProcessor);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Reads every saved setting, with defaults for missing keys. All calls share one try, so a
     * stored string that valueOf does not recognise throws IllegalArgumentException there, and
     * every later setting in the block keeps the camera's own default.
     */
    private void setCameraSettings(@NonNull CameraView camera) {
        try {


            camera.setUseDeviceOrientation(prefs.
                    getBoolean(UseDeviceOrientation, true));
            camera.setGridColor(prefs.
                    getInt(GridColor, Color.WHITE));
            camera.setGrid(Grid.valueOf(prefs.
                    getString(GridSt, "DRAW_4X4")));

            camera.mapGesture(Gesture.PINCH, GestureAction.valueOf(prefs.
                    getString(Pinch, "ZOOM")));
            camera.mapGesture(Gesture.TAP, GestureAction.valueOf(prefs.
                    getString(TAPS, "AUTO_FOCUS")));
            camera.mapGesture(Gesture.LONG_TAP, GestureAction.valueOf(prefs.
                    getString(LongTaps, "TAKE_PICTURE")));
            camera.mapGesture(Gesture.SCROLL_VERTICAL, GestureAction.valueOf(prefs.
                    getString(VerticalScroll, "TAKE_PICTURE")));
            camera.mapGesture(Gesture.SCROLL_HORIZONTAL, GestureAction.valueOf(prefs.
                    getString(HorizontalScroll, "EXPOSURE_CORRECTION")));

            // The engine defaults to CAMERA2; onCameraError stores CAMERA1 here, so the next
            // creation uses the older API.
            camera.setEngine(Engine.valueOf(PreferenceManager.getDefaultSharedPreferences(this).
                    getString(EnginePref, "CAMERA2")));
            camera.setFlash(Flash.valueOf(prefs.
                    getString(FlashPref, "AUTO")));
            camera.setWhiteBalance(WhiteBalance.valueOf(prefs.
                    getString(WhiteBalancePref, "AUTO")));
            camera.setHdr(Hdr.valueOf(prefs.
                    getString(HdrPref, "OFF")));


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Does nothing when the file cannot be decoded, which leaves any earlier template in place.
     * With direction 0 it keeps a bottom strip of full width and 10% height; otherwise it keeps a
     * right-edge strip of 10% width and full height.
     */
    private void showPreviousPhoto(String filename) {

        Bitmap prevImage = BitmapFactory.decodeFile(filename);

        if (prevImage != null) {

            double temp = PERCENT_FROM_FULL_PHOTO * 0.01;
            Bitmap overlay = null;

            if (seriesPhotoModeDirection == 0) {
                overlay = Bitmap.createBitmap(prevImage.getWidth(), (int) (prevImage.getHeight() * temp), Bitmap.Config.ARGB_8888);
            } else {
                overlay = Bitmap.createBitmap((int) (prevImage.getWidth() * temp), prevImage.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            Canvas canvas = new Canvas(overlay);

            if (seriesPhotoModeDirection == 0) {
                // Draws the whole photo shifted up so that only its last rows land on the overlay;
                // for a 4000-pixel-tall photo the offset is -(4000-400), which is -3600.
                canvas.drawBitmap(prevImage, 0, -(prevImage.getHeight() - (int) (prevImage.getHeight() * temp)), null);
            } else {
                // Likewise shifts the photo left so that only its rightmost 10% of columns fill
                // the overlay.
                canvas.drawBitmap(prevImage, -(prevImage.getWidth() - (int) (prevImage.getWidth() * temp)), 0, null);
            }

            Mat m = new Mat();
            Utils.bitmapToMat(overlay, m);

            // Display metrics are taken here so the processor can compare the frame's aspect with
            // the screen's.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            heightDisplay = dm.heightPixels;
            widthDisplay = dm.widthPixels;

            // cvtColor reallocates its destination to fit its output, so the type given to this
            // Mat is replaced.
            templateFull = new Mat(m.size(), CvType.CV_32FC1);
            Imgproc.cvtColor(m, templateFull, Imgproc.COLOR_BGR2RGBA);

            BitmapDrawable ob = new BitmapDrawable(DECODE_BITMAP ? prevImage : overlay);
            // An alpha of 180 out of 255 keeps the guide translucent over the live preview.
            ob.setAlpha(180);
            imageExample.setVisibility(View.VISIBLE);
            imageExample.setImageDrawable(ob);

            // Clearing first ensures that repeated continuations register only one processor.
            camera.clearFrameProcessors();
            camera.addFrameProcessor(frameProcessor);

            // Reset until the first processed frame computes a new value.
            this.seriesIndent = 0;
            if (SHOW_TEMPLATE_FRAME) {
                openCVFrameView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a cash folder at the root of external storage;
     * mkdir creates only that one folder level.
     */
    private void saveBitmap(Bitmap bitmap, String name) {
        if (bitmap != null) {
            File path = new File(Environment.getExternalStorageDirectory() + File.separator + "cash");
            if (!path.exists()) {
                path.mkdir();
            }
            File imageFile = new File(path + File.separator + name);
            OutputStream os;
            try {
                os = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private class Listener extends CameraListener {

        /**
         * Runs on each camera open. It rewires the ratio button with that open's supported ratios
         * and passes the camera and options to each option row.
         */
        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {
            ratio.setOnClickListener(click -> {
                int widthPref = 0;
                int heightPref = 0;

                // index preselects the saved ratio in the dialog, matched in either orientation,
                // so a saved 9:16 selects a supported 16:9. It stays -1 when nothing matches or
                // parsing fails. The parsing relies on each ratio's toString being in x:y form.
                int index = -1;
                try {
                    widthPref = prefs.getInt(WidthPref, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 16 : 9);
                    heightPref = prefs.getInt(HeightPref, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 9 : 16);

                    int i = 0;
                    for (AspectRatio ratio : options.getSupportedPictureAspectRatios()) {
                        String[] data = ratio.toString().split(":");
                        int w = Integer.parseInt(data[0]);
                        int h = Integer.parseInt(data[1]);
                        if ((widthPref == w && heightPref == h) || (heightPref == w && widthPref == h)) {
                            index = i;
                        }
                        i++;
                    }
                } catch (Exception e) {
                }

                new MaterialDialog.Builder(CameraActivity.this).title("Select ratio").items(options.getSupportedPictureAspectRatios()).itemsCallbackSingleChoice(index, (dialog, view, w, t) -> {
                    String[] data = t.toString().split(":");
                    // Ratios with 1 on either side, such as 1:1, are ignored; others, such as 4:3,
                    // are applied through setPictureSize.
                    if (Integer.parseInt(data[0]) != 1 && Integer.parseInt((data[1])) != 1) {
                        setPictureSize(Integer.parseInt(data[0]), Integer.parseInt(data[1]));
                    }

                    return true;
                }).show();
            });
            // Each child of the sheet's first group is cast to OptionView, so that group must hold
            // only option rows.
            try {
                ViewGroup group = (ViewGroup) controlPanel.getChildAt(0);
                for (int i = 0; i < group.getChildCount(); i++) {
                    OptionView view = (OptionView) group.getChildAt(i);
                    view.onCameraOpened(camera, options);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * Saves CAMERA1 as the engine before anything else, so the next start uses the older API
         * even though this screen then closes the camera, shows the reason and leaves through
         * onBackPressed.
         */
        @Override
        public void onCameraError(@NonNull CameraException ex) {
            try {
                PreferenceManager.getDefaultSharedPreferences(CameraActivity.this).edit().putString(EnginePref, "CAMERA1"
                ).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onCameraError(ex);
            camera.close();
            message("Got CameraException #" + ex.getReason(), true);
            onBackPressed();
        }

        /**
         * Pictures taken during video recording are only reported. Otherwise any earlier preview
         * instance is finished, the PictureResult and the list are handed over through static
         * setters, the rest goes into extras, and the preview is started for a result.
         */
        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);
            if (camera.isTakingVideo()) {
                message("Captured while taking video. Size=" + result.getSize(), false);
                return;
            }

            long callbackTime = Convert.getLongTimeWithSettingsTrueTime();
            // This can happen if picture was taken with a gesture.
            if (mCaptureTime == 0) mCaptureTime = callbackTime - 300;
            // For example, a press at 1000 ms with the callback at 1450 ms gives a delay of 450; a
            // gesture shot always gives 300.
            LOG.w("onPictureTaken called! Launching activity. Delay:", callbackTime - mCaptureTime);


            System.gc();
            Runtime.getRuntime().gc();
            try {
                // Closes a preview that is still open, so only one instance exists when the new
                // one starts.
                if (PicturePreviewActivity.getThisContext() != null) {
                    PicturePreviewActivity.getThisContext().finish();

                }
            } catch (Exception e) {

            }
            PicturePreviewActivity.setPictureResult(result);

            PicturePreviewActivity.setNotProcessedPhoto(notProcessedPhoto);
            PicturePreviewActivity.setNotProcessedPhoto(notProcessedPhoto);
            Intent preview = new Intent(CameraActivity.this, PicturePreviewActivity.class);

            preview.putExtra("file_p", file_p);
            preview.putExtra("delay", callbackTime - mCaptureTime);
            preview.putExtra("picture_preview_input_corners", cheackPoints);
            preview.putExtra("picture_preview_question", new Gson().toJson(question));
            preview.putExtra("picture_preview_series_indent", seriesIndent);
            preview.putExtra("picture_preview_photo_series", seriesPhoto);
            preview.putExtra("picture_preview_photo_serial_number", serialNumberPhoto);
            preview.putExtra("picture_preview_series_photo_mode", seriesPhotoModeStarted);

            // Reads the same key and default as setCameraSettings, so the flag matches the engine
            // actually requested.
            boolean isCamera2 = PreferenceManager.getDefaultSharedPreferences(CameraActivity.this).getString(EnginePref, "CAMERA2").equals("CAMERA2");
            preview.putExtra("picture_preview_is_camera2", isCamera2);
            preview.putExtra("picture_preview_series_photo_mode_direction", seriesPhotoModeDirection);

            startActivityForResult(preview, REQUEST_IMAGE_SAVE);

            // Reset so that a later gesture shot is recognised by the zero check above.
            mCaptureTime = 0;
            LOG.w("onPictureTaken called! Launched activity.");

        }

    }

    /**
     * JPEG images return plane 0's bytes as they are; YUV_420_888 images are repacked and
     * compressed to a quality-100 JPEG; any other format returns null.
     */
    public static byte[] imageToByteArray(Image image) {
        byte[] data = null;
        if (image.getFormat() == ImageFormat.JPEG) {
            Image.Plane[] planes = image.getPlanes();

            ByteBuffer buffer = planes[0].getBuffer();

            data = new byte[buffer.capacity()];
            buffer.get(data);
            return data;
        } else if (image.getFormat() == ImageFormat.YUV_420_888) {
            data = NV21toJPEG(
                    YUV_420_888toNV21(image),
                    image.getWidth(), image.getHeight());
        }
        return data;
    }

    /**
     * Concatenates the remaining bytes of the Y plane, then the V plane, then the U plane into one
     * array, copying each buffer whole with its own row and pixel strides.
     */
    private static byte[] YUV_420_888toNV21(Image image) {
        byte[] nv21;

        ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
        ByteBuffer uBuffer = image.getPlanes()[1].getBuffer();
        ByteBuffer vBuffer = image.getPlanes()[2].getBuffer();

        int ySize = yBuffer.remaining();
        int uSize = uBuffer.remaining();
        int vSize = vBuffer.remaining();

        nv21 = new byte[ySize + uSize + vSize];

        yBuffer.get(nv21, 0, ySize);
        vBuffer.get(nv21, ySize, vSize);
        uBuffer.get(nv21, ySize + vSize, uSize);

        return nv21;
    }

    /**
     * Compresses the whole NV21 frame, from (0,0) to width by height, into a quality-100 JPEG held
     * in memory.
     */
    private static byte[] NV21toJPEG(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        yuv.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        return out.toByteArray();
    }

}
