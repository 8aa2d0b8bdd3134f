/*
 * Drives the screen that shows the progress and outcome of a data download (sync) or upload run by
 * LoadViewModel. onCreate reads the intent extras, posts a sticky offline error through EventBus
 * when there is no connection, and then either starts the sync or waits for a COMMAND_LOAD result.
 * The observer set up in initViews switches on each LoadEventHandler result type and reconfigures
 * the progress bar, texts, Lottie animation and button handlers. Success paths either finish the
 * activity once the animation ends or slide in a work report fragment. The result handling, back
 * presses and fragment hosting share the fields result, showDialogLoadFile, getPA, isStartWork,
 * isEndWork, selectedFragment and workReport.
 */
package renbevio.app.com.renbevio.main.activities.load;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityLoadBinding;
import renbevio.app.com.renbevio.main.activities.RenbevioActivity;
import renbevio.app.com.renbevio.main.activities.FeedbackActivity;
import renbevio.app.com.renbevio.main.activities.LoginActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.fragments.HistoryReportFragment;
import renbevio.app.com.renbevio.main.activities.fragments.WorkReportFragment;
import renbevio.app.com.renbevio.main.activities.fragments.interfaces.WorkReportListener;
import renbevio.app.com.renbevio.main.businessLayer.helpers.GridColumnsH;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.WorkReportResponse;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindings;
import renbevio.app.com.renbevio.main.communication.httpErrors.ExceptionForSyncMessage;
import renbevio.app.com.renbevio.main.communication.updateVersion.GetVersionCode;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ForegroundService;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.BackupRuntime;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.FileUtils;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class LoadActivity extends RenbevioActivity implements InitBindings {

    /**
     * Intent extra key whose int value becomes typeUpload. getInt returns 0 when the key is
     * absent, and 0 selects the download paths; any value above 0 takes the upload branch of
     * LOAD_DISMISS.
     */
    public static final String LOAD_ACTIVITY_UPLOAD = "load_activity_upload";
    /**
     * Intent extra key. When it is true, onCreate does not call sync itself; the sync starts only
     * when a COMMAND_LOAD result arrives.
     */
    public static final String LOAD_ACTIVITY_START_LOAD_BY_COMMAND = "load_activity_start_load_by_command";
    /**
     * Intent extra key for an end-of-day upload. On success the screen opens StartActivity with
     * FINISH_DAY; when the user cancels, it opens LoginActivity instead.
     */
    public static final String LOAD_ACTIVITY_UPLOAD_END_WORK = "load_activity_upload_end_work";
    /**
     * Intent extra key stored in hardLoad. hardLoad is passed unchanged to every
     * loadViewModel.sync call, including retries.
     */
    public static final String LOAD_ACTIVITY_START_HARD_LOAD = "load_activity_start_hard_load";
    /**
     * Values of typeUpload. Both are above zero, so either one takes the upload branch of
     * LOAD_DISMISS; only TYPE_UPLOAD_ONLY also skips the view model call in onPressFinishUpLoad.
     */
    public static final int TYPE_UPLOAD_WITH_DASBOARD = 1;
    public static final int TYPE_UPLOAD_ONLY = 2;
    /**
     * Obtained in onCreate and scoped to this activity. It supplies the sync result LiveData and
     * the work report LiveData, and it receives every user action.
     */
    LoadViewModel loadViewModel;
    /**
     * getPA latches once a LOAD_STARTED result carries a title, so later untitled LOAD_STARTED
     * results keep that title instead of showing receiving_data. showDialogLoadFile makes the next
     * LOAD_STARTED wire cancel to cancelLoadFile.
     */
    private boolean startLoadByCommand, getPA, showDialogLoadFile, hardLoad = false;
    private int typeUpload;
    /**
     * Latest result from the observer. Click handlers created earlier and onPressFinishLoad read
     * isNeedRestart and isShowFinishingDialog from it at click time, not at creation time.
     */
    private LoadEventHandler result;
    private ActivityLoadBinding binding;
    AppBarLayout appBar;
    Toolbar toolbar;
    ConstraintLayout mainContainer, container;
    ProgressBar progressBar;
    LottieAnimationView imageLoadResult;
    TextView textPercentage, textLoadInfo, textViewUserName, textLoadAddInfo
            , textSyncInfo, textCountFiles, textViewInfoWork;
    LinearLayout containerCountFiles;

    Button btnStartWithoutSync, btnCancelLoad, btnLoadDoc, btnStartDay;
    /**
     * Assigned in onCreate before initViews runs. All of the fragment methods below use it.
     */
    private FragmentManager mFragmentManager;
    /**
     * Fragment currently shown in content_main_frame. onBackPressed uses its type to choose the
     * back behaviour, and work reports are forwarded to it when it implements WorkReportListener.
     */
    private Fragment selectedFragment;
    /**
     * Last work report delivered by the view model. syncWorkReport reuses it so the report is not
     * requested again.
     */
    private WorkReportResponse workReport;
    /**
     * isStartWork is true when the report is shown after a download finish and false after an
     * upload finish. It selects the finish path used on back and is passed to
     * WorkReportFragment.getInstance and syncWorkReport.
     */
    boolean isStartWork, isEndWork = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding must be inflated and initBindings run first. Otherwise toolbar would still
        // be null for setSupportActionBar, and initViews would touch unassigned view fields.
        super.onCreate(savedInstanceState);
        binding = ActivityLoadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initBindings();
        setSupportActionBar(toolbar);
        try {
            // Requested from a ViewModelProvider bound to this activity. The same instance is
            // therefore returned after a configuration change, and the running sync state survives
            // it.
            loadViewModel = new ViewModelProvider(this).get(LoadViewModel.class);
            // With no extras every flag keeps its default: typeUpload 0 (download),
            // startLoadByCommand false (sync starts at once), hardLoad false and isEndWork false.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                this.typeUpload = extras.getInt(LOAD_ACTIVITY_UPLOAD);
                this.startLoadByCommand = extras.getBoolean(LOAD_ACTIVITY_START_LOAD_BY_COMMAND);
                this.hardLoad = extras.getBoolean(LOAD_ACTIVITY_START_HARD_LOAD);
                this.isEndWork = extras.getBoolean(LOAD_ACTIVITY_UPLOAD_END_WORK);
            }
            this.mFragmentManager = getSupportFragmentManager();
            // Hides the toolbar for the progress view. getSupportActionBar is usable here because
            // setSupportActionBar ran just above.
            showToolBar(false, "");
            // Observers must be registered before sync is called below, so that the first results
            // reach the switch in initViews.
            initViews();
            // When offline, a sticky LOAD_ERROR is posted with 0 percent, the sync_error_sent
            // title and the no_internet_connection message. The code below still runs regardless
            // of this check.
            if (!Api.isOnline(this)) {
                EventBus.getDefault()
                        .postSticky(LoadEventHandler.builder()
                                .typeResult(LoadEventHandler.LOAD_ERROR)
                                .percentage(0)
                                .title(getString(R.string.sync_error_sent))
                                .message(getString(R.string.no_internet_connection))
                                .build());
            }

            // In command mode the screen shows dialog_load with the percentage hidden. The actual
            // sync call happens later, in the COMMAND_LOAD case.
            if (startLoadByCommand) {
                textLoadInfo.setText(getString(R.string.dialog_load));
                textPercentage.setVisibility(View.INVISIBLE);
                textSyncInfo.setVisibility(View.VISIBLE);
            } else {
                loadViewModel.sync(hardLoad);
            }
            // Reads a stored end-of-work timestamp, where 0 means none. A positive value is shown
            // once as a formatted toast and then reset to 0, so it does not appear again on the
            // next launch.
            long lastTimeEndWork = SharedStorage.getLong(this, "last_time_end_work", 0L);
            if (lastTimeEndWork > 0) {
                Toast.makeText(this, Constants.DATE_TIME_FORMAT.format(new Date(lastTimeEndWork)) + " " + getString(R.string.last_time_end_work_info), Toast.LENGTH_LONG).show();
                SharedStorage.setLong(this, "last_time_end_work", 0L);
            }
            // Clears the need_upload_data flag each time this screen is created successfully.
            SharedStorage.setBoolean(this, "need_upload_data", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // Each observed result overwrites this.result before the switch runs. Each case then sets
        // its own visibilities, texts and click handlers, replacing those left by earlier results.
        loadViewModel.getResultSync().observe(this, result -> {
            try {
                this.result = result;
                // Shown for every result because the retry handler in LOAD_ERROR hides it until
                // the next result arrives.
                textLoadInfo.setVisibility(View.VISIBLE);
                switch (result.getTypeResult()) {
                    case LoadEventHandler.LOAD_STARTED:
                        Files.addObligatoryPhotoLog("Synchronization");
                        FileUtils.deletePhotoGood();
                        progressBar.setVisibility(View.VISIBLE);
                        imageLoadResult.setVisibility(View.GONE);
                        textPercentage.setVisibility(View.VISIBLE);
                        // A non-empty title is shown and sets getPA. Example: a titled result is
                        // followed by an untitled one; the first title stays, because
                        // receiving_data is written only while getPA is false.
                        if (!TextUtils.isEmpty(this.result.getTitle())) {
                            textLoadInfo.setText(this.result.getTitle());
                            getPA = true;
                        }
                        if (!getPA)
                            textLoadInfo.setText(getString(R.string.receiving_data));
                        if (!TextUtils.isEmpty(this.result.getMessage())) {
                            textLoadAddInfo.setText(this.result.getMessage());
                            textLoadAddInfo.setVisibility(View.VISIBLE);
                        }
                        // The %% escape produces a literal percent sign, so a percentage of 45 is
                        // displayed as 45%.
                        textPercentage.setText(String.format("%s%%", this.result.getPercentage()));
                        textSyncInfo.setText(getString(R.string.wait_for_sync));
                        // True after SHOW_SYNC_TIME_DIALOG or SHOW_DIALOG_LOAD_FILE. This progress
                        // then belongs to a file load, so the file buttons are hidden and cancel
                        // calls cancelLoadFile. The flag is cleared so that only the first
                        // LOAD_STARTED afterwards is treated this way.
                        if (showDialogLoadFile) {
                            btnCancelLoad.setVisibility(View.VISIBLE);
                            btnStartDay.setVisibility(View.GONE);
                            btnLoadDoc.setVisibility(View.GONE);
                            containerCountFiles.setVisibility(View.GONE);
                            showDialogLoadFile = false;
                            // Notifies the shared context that the user cancelled, stops the file
                            // load, and returns RESULT_CANCELED to the caller.
                            btnCancelLoad.setOnClickListener(view -> {
                                RenbevioContext.getInstance().sentCancelLoadByUser();
                                loadViewModel.cancelLoadFile();
                                setResult(RESULT_CANCELED, new Intent());
                                finish();
                            });
                        } else {
                            btnCancelLoad.setText(getString(R.string.canc));
                            // The ordinary cancel during a download. It notifies the context,
                            // calls cancelLoad, returns RESULT_CANCELED and closes the screen.
                            btnCancelLoad.setOnClickListener(view -> {
                                RenbevioContext.getInstance().sentCancelLoadByUser();
                                loadViewModel.cancelLoad();
                                setResult(RESULT_CANCELED, new Intent());
                                finish();
                            });
                        }
                        break;
                    // Shows the message followed by sync_more, with two actions: skip, or sync
                    // now. btnCancelLoad is relabelled retry_sync but stays hidden in this state.
                    case LoadEventHandler.SHOW_SYNC_TIME_DIALOG:
                        progressBar.setVisibility(View.GONE);
                        imageLoadResult.setVisibility(View.GONE);
                        textPercentage.setVisibility(View.GONE);
                        textSyncInfo.setVisibility(View.VISIBLE);
                        textSyncInfo.setText(this.result.getMessage() + getString(R.string.sync_more));
                        btnCancelLoad.setText(getString(R.string.retry_sync));
                        btnCancelLoad.setVisibility(View.GONE);
                        btnStartDay.setText(getString(R.string.skip));
                        btnStartDay.setVisibility(View.VISIBLE);
                        btnStartDay.setOnClickListener(view -> loadViewModel.skipLoad());
                        btnLoadDoc.setText(getString(R.string.sync_act));
                        btnLoadDoc.setVisibility(View.VISIBLE);
                        // Starts the sync and, only if the shared context reports a connection,
                        // also launches a version code check.
                        btnLoadDoc.setOnClickListener(view -> {
                            loadViewModel.startSync();
                            if (Api.isOnline(RenbevioContext.getInstance().getContext())) {
                                new GetVersionCode(this, true, false, false).execute();
                            }
                        });
                        // Makes the next LOAD_STARTED use the file-load cancel wiring and button
                        // layout.
                        showDialogLoadFile = true;
                        break;
                    case LoadEventHandler.LOAD_DISMISS:
                        // A typeUpload above 0 means this screen was opened for an upload. It
                        // shows data_sended and hands the finish to onLocalPressFinishUpLoad; 0
                        // shows data_get_compl and uses onPressFinishLoad.
                        if (typeUpload > 0) {
                            binding.progressBar.setVisibility(View.INVISIBLE);
                            imageLoadResult.setVisibility(View.VISIBLE);
                            imageLoadResult.setAnimation(R.raw.animation_sucsess);
                            textPercentage.setVisibility(View.GONE);
                            textSyncInfo.setVisibility(View.GONE);
                            textLoadAddInfo.setVisibility(View.GONE);
                            textLoadInfo.setText(getString(R.string.data_sended));
                            btnCancelLoad.setVisibility(View.GONE);
                            textViewInfoWork.setVisibility(View.GONE);
                            // The listener does its work once when the animation ends and then
                            // removes all listeners. This stops listeners added by later results
                            // from piling up on the same view.
                            imageLoadResult.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    setResult(RESULT_OK, new Intent());
                                    loadViewModel.onLocalPressFinishUpLoad();
                                    // After an upload dismiss, finish is delayed by 1000 ms; the
                                    // result is set to RESULT_OK before the view model call.
                                    new Handler().postDelayed(() -> finish(), 1000);
                                    imageLoadResult.removeAllAnimatorListeners();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                            imageLoadResult.playAnimation();
                        } else {
                            binding.progressBar.setVisibility(View.INVISIBLE);
                            imageLoadResult.setVisibility(View.VISIBLE);
                            textPercentage.setVisibility(View.GONE);
                            textLoadInfo.setText(getString(R.string.data_get_compl));
                            textLoadAddInfo.setVisibility(View.GONE);
                            textPercentage.setVisibility(View.GONE);
                            textSyncInfo.setVisibility(View.GONE);
                            btnCancelLoad.setVisibility(View.GONE);
                            btnStartDay.setVisibility(View.GONE);
                            btnLoadDoc.setVisibility(View.GONE);
                            textViewInfoWork.setVisibility(View.GONE);
                            imageLoadResult.setAnimation(R.raw.animation_sucsess);
                            imageLoadResult.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // After a download dismiss, the view model call, RESULT_OK and
                                    // finish all run together 300 ms after the animation ends.
                                    new Handler().postDelayed(() -> {
                                        loadViewModel.onPressFinishLoad();
                                        setResult(RESULT_OK, new Intent());
                                        finish();
                                    }, 300);
                                    imageLoadResult.removeAllAnimatorListeners();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                            imageLoadResult.playAnimation();
                        }
                        break;
                    // Successful download. It first deletes old photos, applies the one-shot grid
                    // default reset, leaves work-without-sync mode and deletes old backups, and
                    // then plays the success animation.
                    case LoadEventHandler.LOAD_FINISH:
                        FileUtils.deleteOldPhotos();
                        // need_set_default_value is a one-shot flag. It is cleared before
                        // GridColumnsH.setDefaultValue runs, so the reset happens once per flag
                        // set.
                        if (SharedStorage.getBoolean(App.getCurrentActivity(), "need_set_default_value", false)) {
                            SharedStorage.setBoolean(App.getCurrentActivity(), "need_set_default_value", false);
                            GridColumnsH.setDefaultValue(App.getCurrentActivity());
                        }
                        // After a successful sync the flag set by the start-without-sync dialog is
                        // cleared.
                        SharedStorage.setBoolean(RenbevioContext.getInstance().getContext(), "enabled_work_without_sync", false);
                        BackupRuntime.deleteOldBackups();

                        binding.progressBar.setVisibility(View.INVISIBLE);
                        textViewUserName.setVisibility(View.INVISIBLE);
                        imageLoadResult.setVisibility(View.VISIBLE);
                        imageLoadResult.setAnimation(R.raw.animation_sucsess);
                        textPercentage.setVisibility(View.GONE);
                        textSyncInfo.setVisibility(View.GONE);
                        textLoadAddInfo.setVisibility(View.GONE);
                        textLoadInfo.setText(getString(R.string.data_get_compl));
                        btnCancelLoad.setVisibility(View.GONE);
                        textViewInfoWork.setVisibility(View.GONE);
                        imageLoadResult.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // With type version 2 and report history enabled, the work report
                                // slides in instead of the screen closing. isStartWork is set
                                // first so that the fragment and back press use the download
                                // finish path.
                                if (LocalSettings.getTypeVersion() == 2 && LocalSettings.isDisplayReportHistory()) {
                                    isStartWork = true;
                                    showReportFragment();
                                } else {
                                    new Handler().postDelayed(() -> {
                                        // Otherwise the screen completes through onPressFinishLoad
                                        // 300 ms after the animation ends.
                                        onPressFinishLoad();
                                    }, 300);
                                }
                                imageLoadResult.removeAllAnimatorListeners();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        imageLoadResult.playAnimation();
                        break;
                    case LoadEventHandler.SHOW_CUSTOM_DIALOG_ERROR:
                        // Shows a dialog with the message and then continues into the LOAD_ERROR
                        // case, so the error layout is drawn as well.
                        CustomDialog.show(this, "Error", this.result.getMessage());
                        // falls through to show the error state
                    case LoadEventHandler.LOAD_ERROR:
                        binding.progressBar.setVisibility(View.GONE);
                        imageLoadResult.setVisibility(View.GONE);
                        textPercentage.setVisibility(View.GONE);
                        textLoadAddInfo.setVisibility(View.INVISIBLE);
                        textLoadInfo.setVisibility(View.VISIBLE);
                        textLoadInfo.setText(this.result.getTitle());
                        textSyncInfo.setVisibility(View.VISIBLE);
                        // When the result carries an exception, the text is sync_error followed by
                        // a user message mapped from that exception; otherwise the raw result
                        // message is shown.
                        if (result.getException() != null) {
                            textSyncInfo.setText(String.format("%s %s", getString(R.string.sync_error), ExceptionForSyncMessage.getMessageForUserByException(result.getException(), this)));
                        } else {
                            textSyncInfo.setText(this.result.getMessage());
                        }
                        // Only type version 1 offers working without sync, and only after three
                        // failed attempts. For example, 2 attempts keep the button hidden, while 3
                        // or more show it.
                        if (LocalSettings.getTypeVersion() == 1 && loadViewModel.getNumberOfSyncAttempts() >= 3) {
                            btnStartWithoutSync.setVisibility(View.VISIBLE);
                            btnStartWithoutSync.setOnClickListener(view -> {
                                MaterialDialog materialDialog = new MaterialDialog(this);
                                materialDialog.setTitle(getResources().getString(R.string.attention));
                                materialDialog.setMessage(getResources().getString(R.string.start_work_without_sync_message));
                                materialDialog.setPositiveButton(getResources().getString(R.string.start_work_without_sync_message_ok), view1 -> {
                                    // Sets enabled_work_without_sync, which LOAD_FINISH and
                                    // SHOW_DIALOG_LOAD_FILE clear again after a later successful
                                    // sync.
                                    SharedStorage.setBoolean(App.getCurrentActivity(), "enabled_work_without_sync", true);
                                    BackupRuntime.deleteOldBackups();
                                    setResult(RESULT_OK, new Intent());
                                    // For downloads (typeUpload 0), a result that needs a restart
                                    // goes through onPressFinishLoad and any other goes through
                                    // finishLoadPress. Uploads only get RESULT_OK here.
                                    if (typeUpload == 0) {
                                        if (this.result.isNeedRestart()) {
                                            loadViewModel.onPressFinishLoad();
                                        } else {
                                            loadViewModel.finishLoadPress();
                                        }
                                    }
                                    materialDialog.getmAlertDialog().dismiss();
                                });
                                materialDialog.setNegativeButton(getResources().getString(R.string.cancel), view1 -> materialDialog.getmAlertDialog().dismiss());
                                materialDialog.show();
                            });
                        }
                        // The default label is retry_sync. When the result asks for a finishing
                        // dialog, the label becomes contin and the button completes the load
                        // instead of retrying.
                        btnCancelLoad.setText(getString(R.string.retry_sync));
                        if (this.result.isShowFinishingDialog()) {
                            btnCancelLoad.setText(getString(R.string.contin));
                            btnCancelLoad.setOnClickListener(view -> {
                                loadViewModel.finishLoadPress();
                            });
                        } else {
                            // Retry shows the spinner, restarts sync with the same hardLoad value,
                            // and hides textLoadInfo until the next result makes it visible again.
                            btnCancelLoad.setOnClickListener(view -> {
                                binding.progressBar.setVisibility(View.VISIBLE);
                                loadViewModel.sync(hardLoad);
                                textLoadInfo.setVisibility(View.GONE);
                            });
                        }
                        break;
                    case LoadEventHandler.GET_VERSION_CODE:
                        // Starts a version code check with the same arguments as the one in
                        // SHOW_SYNC_TIME_DIALOG.
                        GetVersionCode codeAsyncTask = new GetVersionCode(this, true, false, false);
                        codeAsyncTask.execute();
                        break;
                    // New files were found. This case does the same one-shot cleanup as
                    // LOAD_FINISH and resets getPA so the next title logic starts fresh.
                    case LoadEventHandler.SHOW_DIALOG_LOAD_FILE:
                        if (SharedStorage.getBoolean(App.getCurrentActivity(), "need_set_default_value", false)) {
                            SharedStorage.setBoolean(App.getCurrentActivity(), "need_set_default_value", false);
                            GridColumnsH.setDefaultValue(App.getCurrentActivity());
                        }
                        SharedStorage.setBoolean(RenbevioContext.getInstance().getContext(), "enabled_work_without_sync", false);
                        BackupRuntime.deleteOldBackups();
                        showDialogLoadFile = true;
                        getPA = false;
                        // Type version 2 starts the file load at once. Other versions show a
                        // prompt with the file count and let the user either get the files or
                        // start the day without them.
                        if (LocalSettings.getTypeVersion() == 2) {
                            loadViewModel.startLoadFile();
                        } else {
                            binding.progressBar.setVisibility(View.INVISIBLE);
                            imageLoadResult.setVisibility(View.VISIBLE);
                            imageLoadResult.setAnimation(R.raw.animation_load_doc);
                            imageLoadResult.playAnimation();
                            textPercentage.setVisibility(View.INVISIBLE);
                            textLoadAddInfo.setVisibility(View.GONE);
                            textLoadInfo.setText(getString(R.string.data_get_compl));
                            textSyncInfo.setText(getString(R.string.detect_new_files));
                            // In this case the percentage field carries the number of new files;
                            // for example, 7 is displayed as 7 in textCountFiles.
                            textCountFiles.setText(String.valueOf(this.result.getPercentage()));
                            btnCancelLoad.setVisibility(View.GONE);
                            btnStartDay.setText(getString(R.string.start_day));
                            btnStartDay.setVisibility(View.VISIBLE);
                            btnLoadDoc.setText(getString(R.string.gett));
                            btnLoadDoc.setVisibility(View.VISIBLE);
                            containerCountFiles.setVisibility(View.VISIBLE);
                            btnLoadDoc.setOnClickListener(view -> loadViewModel.startLoadFile());
                            btnStartDay.setOnClickListener(view -> {
                                loadViewModel.finishLoadPress();
                                finish();
                            });
                        }
                        break;
                    case LoadEventHandler.COMMAND_LOAD:
                        // COMMAND_LOAD only matters when the screen was started by command.
                        // Otherwise onCreate has already called sync, and the result is ignored.
                        if (this.startLoadByCommand) {
                            loadViewModel.sync(hardLoad);
                        }
                        break;
                    case LoadEventHandler.UPLOAD_STARTED:
                        progressBar.setVisibility(View.VISIBLE);
                        imageLoadResult.setVisibility(View.GONE);
                        // A titled upload result replaces the percentage with its title. An
                        // untitled one shows, for example, 30% together with sending_data.
                        if (!TextUtils.isEmpty(this.result.getTitle())) {
                            textPercentage.setVisibility(View.INVISIBLE);
                            textLoadInfo.setText(this.result.getTitle());
                            textLoadAddInfo.setVisibility(View.INVISIBLE);
                        } else {
                            textPercentage.setVisibility(View.VISIBLE);
                            textPercentage.setText(String.valueOf(this.result.getPercentage()) + "%");
                            textLoadInfo.setText(getString(R.string.sending_data));
                        }
                        if (!TextUtils.isEmpty(this.result.getMessage())) {
                            textLoadAddInfo.setVisibility(View.VISIBLE);
                            textLoadAddInfo.setText(this.result.getMessage());
                        } else {
                            textLoadAddInfo.setVisibility(View.INVISIBLE);
                        }
                        textSyncInfo.setText(getString(R.string.wait_for_sync));
                        btnCancelLoad.setText(getString(R.string.canc));
                        btnCancelLoad.setOnClickListener(view -> {
                            RenbevioContext.getInstance().sentCancelLoadByUser();
                            loadViewModel.cancelUpLoad();
                            setResult(RESULT_CANCELED, new Intent());
                            // Cancelling an end-of-work upload opens LoginActivity with CLEAR_TOP
                            // and NEW_TASK. In either case RESULT_CANCELED is set and this screen
                            // closes.
                            if (isEndWork) {
                                Intent intent = new Intent(this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                setResult(RESULT_CANCELED, new Intent());
                            }
                            finish();
                        });
                        break;
                    // Successful upload. It deletes old photos, plays the success animation, and
                    // decides on its end between the end-of-day flow, the work report, or
                    // finishing.
                    case LoadEventHandler.UPLOAD_FINISH:
                        FileUtils.deleteOldPhotos();
                        binding.progressBar.setVisibility(View.INVISIBLE);
                        imageLoadResult.setVisibility(View.VISIBLE);
                        imageLoadResult.setAnimation(R.raw.animation_sucsess);
                        textPercentage.setVisibility(View.GONE);
                        textSyncInfo.setVisibility(View.GONE);
                        textLoadAddInfo.setVisibility(View.GONE);
                        textLoadInfo.setText(getString(R.string.data_sended));
                        btnCancelLoad.setVisibility(View.GONE);
                        textViewInfoWork.setVisibility(View.GONE);
                        imageLoadResult.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                try {
                                    // End of day: the step code is set to FINISH_DAY and
                                    // StartActivity is opened with the user and only_dash_board.
                                    // This screen finishes 2000 ms later.
                                    if (isEndWork) {
                                        RenbevioContext.getInstance().setCodeOfSteps(Constants.FINISH_DAY);
                                        Intent intent = new Intent(LoadActivity.this, StartActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio());
                                        intent.putExtra("only_dash_board", true);
                                        startActivity(intent);
                                        new Handler().postDelayed(() -> finish(), 2000);
                                    } else {
                                        // isStartWork is set to false so the report fragment and
                                        // back press use the upload finish path,
                                        // onPressFinishUpLoad.
                                        isStartWork = false;
                                        if (LocalSettings.getTypeVersion() == 2 && LocalSettings.isDisplayReportHistory()) {
                                            showReportFragment();
                                        } else {
                                            onPressFinishUpLoad(false);
                                        }
                                    }
                                    imageLoadResult.removeAllAnimatorListeners();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        imageLoadResult.playAnimation();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Caches each work report and forwards it to the current fragment when that fragment
        // listens. syncWorkReport can then replay it without a new request.
        loadViewModel.getWorkReportResult().observe(this, workReport -> {
            this.workReport = workReport;
            if (selectedFragment instanceof WorkReportListener) {
                ((WorkReportListener) selectedFragment).onResult(workReport);
            }
        });

        // The greeting depends on the shared step code. PREPARE_TO_ROUTE greets the user by name,
        // while FINISH_DAY clears the name and shows finish_frag_text.
        if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.PREPARE_TO_ROUTE) {
            textViewUserName.setText(String.format(getString(R.string.hello_frag), RenbevioContext.getInstance().getUserRenbevio().getUserName()));
        }
        if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY) {
            textViewUserName.setText("");
            textSyncInfo.setText(getString(R.string.finish_frag_text));
        }
        // These are the initial button handlers, used until a result case installs its own.
        btnCancelLoad.setOnClickListener(v -> {
            loadViewModel.cancelLoad();
            setResult(RESULT_CANCELED, new Intent());
            finish();
        });
        btnLoadDoc.setOnClickListener(v -> {
            loadViewModel.startLoadFile();
        });
        btnStartDay.setOnClickListener(v -> {
            loadViewModel.finishLoadPress();
            finish();
        });
        // A bitwise OR keeps the existing paint flags and adds the underline.
        textViewInfoWork.setPaintFlags(textViewInfoWork.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        // Opens FeedbackActivity with show_add_backup set to true.
        textViewInfoWork.setOnClickListener(v -> startActivity(new Intent(LoadActivity.this, FeedbackActivity.class).putExtra("show_add_backup", true)));
    }

    /**
     * Back on the work report completes the flow, back on the history report pops one entry, and
     * back anywhere else cancels everything and closes.
     */
    @Override
    public void onBackPressed() {
        if (selectedFragment instanceof WorkReportFragment) {
            if (isStartWork) {
                // A report opened after a download completes through onPressFinishLoad. A report
                // opened after an upload calls onPressFinishUpLoad with true, which stops the
                // service and exits.
                onPressFinishLoad();
            } else {
                onPressFinishUpLoad(true);
            }
        } else if (selectedFragment instanceof HistoryReportFragment) {
            mFragmentManager.popBackStack();
        } else {
            // Both the data load and the file load are cancelled, because either one may be
            // running. RESULT_CANCELED is set before super closes the activity.
            RenbevioContext.getInstance().sentCancelLoadByUser();
            setResult(RESULT_CANCELED, new Intent());
            loadViewModel.cancelLoad();
            loadViewModel.cancelLoadFile();
            // An end-of-work flow returns to LoginActivity with a cleared task top, just like the
            // upload cancel button.
            if (isEndWork) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with onStop, this keeps the shared flag true only between resume and stop of
        // this screen.
        RenbevioContext.getInstance().setLoadActivityOpen(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RenbevioContext.getInstance().setLoadActivityOpen(false);
    }

    /**
     * With needClose false, it sets RESULT_OK and finishes after 1000 ms. With needClose true, it
     * sets no result, stops ForegroundService and runs the app exit dialog flow after the same
     * delay.
     */
    public void onPressFinishUpLoad(boolean needClose) {
        if (!needClose)
            setResult(RESULT_OK, new Intent());
        // TYPE_UPLOAD_ONLY skips the view model's upload finish; other values, including 0 and
        // TYPE_UPLOAD_WITH_DASBOARD, call it.
        if(typeUpload != LoadActivity.TYPE_UPLOAD_ONLY)
            loadViewModel.onPressFinishUpLoad();
        new Handler().postDelayed(() -> {
            if (needClose) {
                try {
                    stopService(new Intent(this, ForegroundService.class));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                DialogsFactory.onAppExit(this);
            } else {
                finish();
            }
        }, 1000);
    }

    /**
     * Sets RESULT_OK. For downloads only, it either hands off to the restart path or deletes old
     * photos and calls finishLoadPress. The activity itself is not finished here.
     */
    public void onPressFinishLoad() {
        setResult(RESULT_OK, new Intent());
        try {
            if (typeUpload == 0) {
                if (this.result.isNeedRestart()) {
                    loadViewModel.onPressFinishLoad();
                } else {
                    FileUtils.deleteOldPhotos();
                    loadViewModel.finishLoadPress();
                }
            }
        } catch (Exception exception) {
            // Any failure while reading the result or calling the view model is printed, and
            // RESULT_OK stays set.
            exception.printStackTrace();
        }
    }

    public void showReportFragment() {
        // Moves the progress container off screen by detaching it and anchoring its bottom to the
        // parent top. report_container is stretched from below the app bar to the parent bottom.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.mainContainer);
        constraintSet.clear(R.id.container, ConstraintSet.TOP);
        constraintSet.clear(R.id.container, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.clear(R.id.report_container, ConstraintSet.TOP);
        constraintSet.connect(R.id.report_container, ConstraintSet.TOP, R.id.app_bar_layout_settings, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.report_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        // beginDelayedTransition must be called before applyTo, so the constraint change animates
        // instead of jumping.
        TransitionManager.beginDelayedTransition(binding.mainContainer);
        constraintSet.applyTo(binding.mainContainer);
        // Places the report without a back stack entry, so back reaches onBackPressed's
        // WorkReportFragment case rather than popping.
        initSelectedFragment(WorkReportFragment.getInstance(isStartWork));
    }

    /**
     * show true sets the title, shows the toolbar with a white title and a back arrow. false
     * removes the up button and hides the toolbar; both need the action bar set in onCreate.
     */
    public void showToolBar(boolean show, String title) {
        if (show) {
            getSupportActionBar().setTitle(title);
            binding.toolbar.setVisibility(View.VISIBLE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            binding.toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            binding.toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Reuses the cached report when the current fragment can take it. Otherwise it asks the view
     * model for a report matching the start or upload context.
     */
    public void syncWorkReport() {
        if (workReport != null && selectedFragment instanceof WorkReportListener) {
            ((WorkReportListener) selectedFragment).onResult(workReport);
        } else {
            loadViewModel.syncWorkReport(isStartWork);
        }
    }

    /**
     * Lets fragments declare themselves current, so back handling and report forwarding see them.
     */
    public void setSelectedFragment(Fragment fragment) {
        this.selectedFragment = fragment;
    }


    /**
     * Replaces the content without adding to the back stack. commitAllowingStateLoss does not
     * throw if the activity state has already been saved.
     */
    private void initSelectedFragment(Fragment fragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        this.selectedFragment = fragment;
        ft.replace(R.id.content_main_frame, this.selectedFragment).commitAllowingStateLoss();
    }

    /**
     * Replaces the content with a horizontal slide and adds a back stack entry, so popping
     * reverses the slide.
     */
    public void showNextFragment(Fragment fragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        this.selectedFragment = fragment;
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        ft.replace(R.id.content_main_frame, this.selectedFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Same as showNextFragment but slides vertically, entering from the bottom.
     */
    public void showDownFragment(Fragment fragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        this.selectedFragment = fragment;
        ft.setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_to_top, R.anim.enter_from_top, R.anim.exit_to_bottom);
        ft.replace(R.id.content_main_frame, this.selectedFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void initBindings() {
        appBar = binding.appBarLayoutSettings;
        toolbar = binding.toolbar;
        mainContainer = binding.mainContainer;
        container = binding.container;
        progressBar = binding.progressBar;
        imageLoadResult = binding.imageLoadResult;
        textPercentage = binding.textPercentage;
        textLoadInfo = binding.textLoadInfo;
        textViewUserName = binding.textViewUserName;
        textLoadAddInfo = binding.textLoadAddInfo;
        textSyncInfo = binding.textSyncInfo;
        textCountFiles = binding.textCountFiles;
        containerCountFiles = binding.containerCountFiles;
        btnStartWithoutSync = binding.btnWorkWithoutSync;
        btnCancelLoad = binding.btnCancelLoad;
        btnLoadDoc = binding.btnLoadDos;
        btnStartDay = binding.btnStartDay;
        textViewInfoWork = binding.textViewInfoWork;
    }
}
