/*
 * Shows the sync screen and starts data exchange from its button. onCreateView picks the icon and
 * text by the current step code: a download prompt before the route, an upload text at day end.
 * Before the route, a click runs a full sync through startSync, unless the last logged sync was
 * under five minutes ago; then syncTimeDialog offers to skip or sync anyway. At any other code the
 * click only sends data, either to blob storage or through SynchronizeLogicTask, depending on a
 * setting. Every handler reads the step code and context from the RenbevioContext singleton when
 * it runs.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.FeedbackActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivityResults;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.communication.SynchronizeLogicTask;
import renbevio.app.com.renbevio.main.communication.sync2.TaskSendToBlob;
import renbevio.app.com.renbevio.main.communication.updateVersion.GetVersionCode;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.concurrent.TimeUnit;

public class SynFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard_list,container,false);
        TextView tv_userName = view.findViewById(R.id.textViewUserName);
        TextView tv_SyncInfo = view.findViewById(R.id.textSyncInfo);
        AppCompatButton btnSync = view.findViewById(R.id.btn_sync);
        ImageView syncImageView = view.findViewById(R.id.imageViewSyncIco);

        // Before the route: download icon, a greeting formatted with the user name, and a prompt
        // to get data. For codes other than PREPARE_TO_ROUTE and FINISH_DAY, the layout's own icon
        // and text stay.
        if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.PREPARE_TO_ROUTE) {
            syncImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_cloud_download_purpel));
            tv_userName.setText(String.format(getString(R.string.hello_frag), RenbevioContext.getInstance().getUserRenbevio().getUserName()));
            tv_SyncInfo.setText(getString(R.string.need_get_data));
        }

        if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY) { //this is finish step
            tv_userName.setText("");
            syncImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_cloud_uplo_24dp));
            tv_SyncInfo.setText(getString(R.string.finish_frag_text));
        }


        TextView tv_infoUnder = view.findViewById(R.id.textViewInfoWork);
        // ORs the underline flag into the current flags, so the other paint flags are kept.
        tv_infoUnder.setPaintFlags(tv_infoUnder.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        tv_infoUnder.setOnClickListener(v -> startActivity(new Intent(getContext(), FeedbackActivity.class)));


        //set Sync logic

        btnSync.setOnClickListener(v -> {
            // Only PREPARE_TO_ROUTE counts as a full sync; the code is read at click time, not
            // when the view was built.
            boolean fullSync = RenbevioContext.getInstance().getCodeOfSteps() == Constants.PREPARE_TO_ROUTE;

            if (fullSync) {

                SyncLog syncLog = SyncLog.getLastDateSync();

                // Starts at exactly 300000 ms, so with no sync log the under-five-minutes test
                // fails and sync starts at once.
                long lastTimeSync = 300000;
                if (syncLog != null) {
                    // Elapsed milliseconds between the current time from Convert and the logged
                    // sync time.
                    long mls = Convert.getLongTimeWithSettingsTrueTime() - Convert.getDateFromString(syncLog.getSyncTime()).getTimeInMillis();
                    lastTimeSync = mls;
                }

                // The whole minutes and the leftover seconds of the elapsed time are the format
                // arguments for sync_alredy. Example: 125000 ms gives 2 minutes and 125 - 120 = 5
                // seconds.
                String syncAltred = String.format(RenbevioContext.getInstance().getContext().getString(R.string.sync_alredy) +" ", TimeUnit.MILLISECONDS.toMinutes(lastTimeSync),
                        TimeUnit.MILLISECONDS.toSeconds(lastTimeSync) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(lastTimeSync)));

                // A sync within the last five minutes asks first instead of syncing; a negative
                // elapsed time also takes this branch.
                if (lastTimeSync < 300000) { //5 min
                    //create a dialog window
                    syncTimeDialog(RenbevioContext.getInstance().getContext(), syncAltred);
                } else {
                    startSync();
                    // Once a full sync has started, an app version check follows only when online;
                    // startSync shows its own offline dialog.
                    if (Api.isOnline(RenbevioContext.getInstance().getContext())) {
                        new GetVersionCode(getActivity(), true, false, false).execute();
                    }

                }
            } else {
                // Send-only path: the flag word is SYNC_TYPE_NONE ORed with the sum of MEDIA_SEND
                // and FULL_SEND. It goes through TaskSendToBlob when blob sync is enabled,
                // otherwise through SynchronizeLogicTask.
                if (LocalSettings.isEnableSyncToBlob()) {
                    TaskSendToBlob taskSend = new TaskSendToBlob(RenbevioContext.getInstance().getContext(), true, true, false);
                    taskSend.StartSynchronizeLogicTaskSendToBlob(SynchronizeLogicTask.SYNC_TYPE_NONE | (SynchronizeLogicTask.SYNC_TYPE_MEDIA_SEND + SynchronizeLogicTask.SYNC_TYPE_FULL_SEND));
                } else {
                    SynchronizeLogicTask task = new SynchronizeLogicTask(RenbevioContext.getInstance().getContext(), true, false);
                    task.StartAsyncSyncTask(SynchronizeLogicTask.SYNC_TYPE_NONE | (SynchronizeLogicTask.SYNC_TYPE_MEDIA_SEND + SynchronizeLogicTask.SYNC_TYPE_FULL_SEND));
                }
            }
        });

        return view;
    }

    /**
     * Asks whether to skip the sync or run it anyway; the message is the elapsed-time text
     * followed by sync_more.
     */
    private void syncTimeDialog(Context context, String syncAltred) {
        CustomDialog.CustomDialogButton[] buttons = new CustomDialog.CustomDialogButton[2];

        // Skip moves the stage state toward ROUTE, then restarts StartActivity at the top of a new
        // task with the current user attached.
        buttons[0] = new CustomDialog.CustomDialogButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.skip), (dialog, which) -> {
            Intent intent = new Intent(RenbevioContext.getInstance().getContext(), StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio());

            // The step code is read again at press time. At FINISH_DAY, all stages and steps are
            // reset before ROUTE is marked in progress; otherwise the current stage is marked done
            // and ROUTE is put in progress.
            if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY) {
                Stages.resetStages();
                Steps.resetAllSteps();
                Stages.markStageProgress(Constants.ROUTE);
                RenbevioContext.getInstance().setPanelByStage();
            } else {
                Stages.markStageDone(RenbevioContext.getInstance().getCodeOfSteps());
                RenbevioContext.getInstance().setPanelByStage();
                Stages.markStageProgress(Constants.ROUTE);
            }

            // After launching the new StartActivity, the current one's spice manager is told to
            // stop and the app exit routine runs on it.
            RenbevioContext.getInstance().getContext().startActivity(intent);
            ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().shouldStop();
            DialogsFactory.onAppExit((StartActivity) RenbevioContext.getInstance().getContext());
        });

        // Sync anyway does the same as a click past the five-minute limit: startSync, then a
        // version check when online.
        buttons[1] = new CustomDialog.CustomDialogButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.sss), (dialog, which) -> {
            startSync();
            if (Api.isOnline(RenbevioContext.getInstance().getContext())) {
                new GetVersionCode(getActivity(), true, false, false).execute();

            }

        });

        CustomDialog.show(context, context.getResources().getString(R.string.sync), syncAltred + context.getString(R.string.sync_more), buttons);
    }

    /**
     * Runs a full sync when online. Anything unsent makes it download and upload; unsent means
     * photos, assignment files, visits, personal assignments or urgent results counted above zero.
     * Otherwise it only downloads. Offline, it shows a no-internet dialog while attached to an
     * activity and otherwise does nothing.
     */
    private void startSync() {
        Integer syncStep = SynchronizeLogicTask.SYNC_TYPE_NONE,
                charge = SynchronizeLogicTask.SYNC_TYPE_NONE;

        try
        {
            if (Api.isOnline(RenbevioContext.getInstance().getContext()))
            {
                // something is waiting to be sent
                if (   Files.getCountOfNotSendPhotos() > 0
                        || FilesPersAssignment.getCountOfNotSendFiles() > 0
                        || Visits.getCountOfNotSendVisits() > 0
                        || PersonalAssignment.getCountOfNotSendPA() > 0
                        || UrgentActivityResults.getCountOfNotUrgSent() > 0
                ) {

                    // charge becomes NONE + FULL + MEDIA_RECEIVE. The send flags are then ORed on,
                    // so one task both uploads the pending items and receives.
                    charge += (SynchronizeLogicTask.SYNC_TYPE_FULL
                            + SynchronizeLogicTask.SYNC_TYPE_MEDIA_RECEIVE);
                    SynchronizeLogicTask task = new SynchronizeLogicTask(RenbevioContext.getInstance().getContext(), true, false);
                    try {
                        task.StartAsyncSyncTask(charge |
                                (SynchronizeLogicTask.SYNC_TYPE_MEDIA_SEND + SynchronizeLogicTask.SYNC_TYPE_FULL_SEND));
                    }
                    catch (Exception e)
                    {
                        // A failure while starting the task is only printed here; the outer
                        // handler never sees it.
                        e.printStackTrace();
                    }

                }
                else // Just download some data
                {
                    // Same receive flags as above but without the send flags, since nothing is
                    // waiting to go out.
                    charge += (SynchronizeLogicTask.SYNC_TYPE_FULL
                            + SynchronizeLogicTask.SYNC_TYPE_MEDIA_RECEIVE);
                    SynchronizeLogicTask task = new SynchronizeLogicTask(RenbevioContext.getInstance().getContext(), true, false);
                    try {
                        task.StartAsyncSyncTask(syncStep | charge);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else if (getActivity() != null)
            {
                // The dialog is built only while the fragment has an activity; OK just dismisses
                // it.
                MaterialDialog mDialog = new MaterialDialog(getActivity());

                mDialog.setTitle(getActivity().getResources().getString(R.string.sync_error_sent));
                mDialog.setMessage(getActivity().getResources().getString(R.string.no_internet_connection));
                mDialog.setPositiveButton(getActivity().getResources().getString(R.string.dialog_base_ok), v -> {
                    mDialog.dismiss();
                });
                mDialog.show();
            }
        }
        catch (Exception e)
        {
            // Failures outside the task start, such as in the unsent-count queries, are logged
            // through ErrorHandler and shown in a dialog with the exception message.
            ErrorHandler.catchError("Except sync", e);
            CustomDialog.show(getActivity(), "Error", e.getLocalizedMessage());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onDetach() {
        super.onDetach();

    }
}
