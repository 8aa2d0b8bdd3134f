/*
 * Carries out the forced end of the work day when the end-work alarm fires, and retries the upload
 * later when that fails. onReceive first fills any empty shared RenbevioContext state (context,
 * user, active visit, its point of sale). Unless the intent asks only for upload, it then applies
 * the configured end-work mode to the current visit. Next it switches the stages to finish-day and
 * either opens LoadActivity for the upload or starts the upload service. A failed service start
 * reschedules an upload-only run through restartReceiver, and onUploadFinished resets the stages
 * and opens FakeActivity.
 */
package renbevio.app.com.renbevio.main.forcedendwork;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UserRenbevio;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.dataLayer.createScripts.ClearInfoInDB;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.io.File;
import java.util.Date;

public class BroadcastEndWork extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive; startUpload, restartReceiver and onUploadFinished all
     * read it, so they work only after that assignment.
     */
    private Context mContext;

    /**
     * Extra key written by EndWorkHandler.getStartPendingIntent; true skips the end-work mode and
     * the last_time_end_work record and runs only the stage switch and upload.
     */
    public static final String ONLY_UPLOAD_DATA = "only_upload_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(EndWorkHandler.TAG_LOG, "BroadcastEndWork onReceive " + Constants.DATE_TIME_FORMAT.format(new Date(System.currentTimeMillis())));
        mContext = context;
        try {
            // A null intent counts as a full end-work run.
            boolean onlyUploadData = intent == null ? false : intent.getExtras().getBoolean(ONLY_UPLOAD_DATA);

            // Each piece of shared state is filled only when empty. The point of sale is looked up
            // from the visit restored just above, so the visit must be loaded first.
            if (RenbevioContext.getInstance().getContext() == null) {
                RenbevioContext.getInstance().setContext(context.getApplicationContext());
                RestAddresses.initServerAddress(context.getApplicationContext());
                Log.d(EndWorkHandler.TAG_LOG, "BroadcastEndWork onReceive init context");
            }

            if (RenbevioContext.getInstance().getUserRenbevio() == null) {
                RenbevioContext.getInstance().setUserRenbevio(UserRenbevio.getUserFromDb(context));
                Log.d(EndWorkHandler.TAG_LOG, "BroadcastEndWork onReceive init user");
            }

            if (RenbevioContext.getInstance().getCurrentVisit() == null) {
                RenbevioContext.getInstance().setCurrent_visit(Visits.getActiveVisit());
                Log.d(EndWorkHandler.TAG_LOG, "BroadcastEndWork onReceive init visit");
            }

            if (RenbevioContext.getInstance().getCurrentPointOfSale() == null && RenbevioContext.getInstance().getCurrentVisit() != null) {
                RenbevioContext.getInstance().setCurrentPointOfSale(PointsOfSale.getPointById(RenbevioContext.getInstance().getCurrentVisit().getTtExtId()));
                Log.d(EndWorkHandler.TAG_LOG, "BroadcastEndWork onReceive init PointOfSale");
            }

            // On a full run with the load activity open, no mode is applied; the stages are reset
            // through onUploadFinished and the method ends.
            if (RenbevioContext.getInstance().isLoadActivityOpen() && onlyUploadData == false) {
                Log.d(EndWorkHandler.TAG_LOG, "BroadcastEndWork onReceive activity load running or finish day");
                onUploadFinished();
                return;
            }

            //При одной только выгрузке данных режим завершения работы не применяется.
            if (!onlyUploadData) {
                // Resets the retry counter that startUpload uses, giving each full run a fresh set
                // of retries.
                SharedStorage.setInteger(mContext, "trying_sync", 0);

                // Only modes 1 and 0 are handled; any other value skips both and goes straight to
                // the finish-day switch below.
                int mode = LocalSettings.getModeForcedEndWork();
                switch (mode) {
                    case 1://удалить обязательные ответы, если заполнены не все
                    {
                        try {
                            // Walks each question header of the current point; headers whose type
                            // id is 16 fetch their items with the equipment query, all others with
                            // the point-or-channel query.
                            for (StepDrawerItem item : Steps.getHeadersInTT()) {
                                String headerID = item.getQuestHeaderID();
                                QuestItems.QuestItemsList itemsList;

                                if (QuestHeaders.getHederTypeID(headerID) == 16) {
                                    itemsList = QuestItems.getQuestItemsByCurrentTTorChannelEqip(headerID, null, 0, false);
                                } else {
                                    itemsList = QuestItems.questItemsByCurrentTTorChannel(headerID, null);
                                }

                                // Keeps only the items whose obligatoryFlag is 1.
                                QuestItems.QuestItemsList obligatoryQuest = new QuestItems.QuestItemsList();
                                for (QuestItems item_ans : itemsList) {
                                    if (item_ans.obligatoryFlag == 1) {
                                        obligatoryQuest.add(item_ans);
                                    }
                                }

                                // A question counts as filled when its answer has non-empty text
                                // or at least one photo. With 3 obligatory questions and 2 filled,
                                // 3 > 2 and the answers to all three are deleted, the two filled
                                // ones included. A header with no obligatory questions gives 0 > 0
                                // and is left alone.
                                int needSize = obligatoryQuest.size();
                                int filledCount = 0;
                                for (QuestItems qItem : obligatoryQuest) {
                                    QuestAnswers answer = QuestAnswers.findAnswerByVisitAndQuest(qItem.iD);
                                    if (answer != null) {
                                        if (!answer.getAnswer().isEmpty() || (Files.getCountOfPhotosByAnswerVisit(answer.getID()) > 0)) {
                                            filledCount += 1;
                                        }
                                    }
                                }

                                if (needSize > filledCount) {
                                    for (QuestItems qItem : obligatoryQuest) {
                                        QuestAnswers answer = QuestAnswers.findAnswerByVisitAndQuest(qItem.iD);
                                        if (answer != null) {
                                            answer.deleteAnswerInDb();

                                            // For each stored file URL of the question in the
                                            // current visit, the text before the first separator
                                            // is taken as the path. The database record is removed
                                            // only when the file itself was deleted.
                                            for (String s : Files.getFilesUrlByVisitQuestionID(qItem.iD, RenbevioContext.getInstance().getCurrentVisit().getId(), false)) {
                                                String fileName = null;
                                                try {
                                                    if (!TextUtils.isEmpty(s))
                                                        fileName = s.split("/%%%%%%/")[0];
                                                } catch (Exception ignore) {
                                                }
                                                if (!TextUtils.isEmpty(fileName)) {
                                                    File file = new File(fileName);
                                                    if (file.delete()) {
                                                        Files.deleteFileFromDbByUrl(fileName);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                            // After the cleanup the visit is finished with the configured end
                            // reason, and the point is marked visited in the route by the visit's
                            // route id.
                            if (RenbevioContext.getInstance().getCurrentVisit() != null) {
                                RenbevioContext.getInstance().getCurrentVisit().finishVisitWthReason(RenbevioContext.getInstance().getCurrentVisit(), LocalSettings.getVisitEndReason());
                            }
                            if (RenbevioContext.getInstance().getCurrentVisit() != null) {
                                SalerRoutes.setTTVisited(RenbevioContext.getInstance().getCurrentVisit().getTtExtId(), RenbevioContext.getInstance().getCurrentVisit().getIdInRoute());
                            }

                            // The visit timer is cancelled only when timers are enabled and a
                            // timer exists.
                            if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance().getVisitTimer() != null) {
                                RenbevioContext.getInstance().getVisitTimer().cancel();
                            }

                            // The visit stage is marked not done and its steps reset, control
                            // returns to the route stage, and finish-day is marked in progress.
                            Stages.markStageNotDone(Constants.VISIT);
                            Steps.resetStepsByStage(Constants.VISIT);
                            RenbevioContext.getInstance().moveToRouteStage();
                            Stages.markStageProgress(Constants.FINISH_DAY);

                            if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance().getVisitTimer() != null) {
                                RenbevioContext.getInstance().getVisitTimer().cancel();
                            }
                        } catch (Exception e) {
                            // A failure anywhere in mode 1 is only logged; the run still reaches
                            // the finish-day switch below.
                            Log.e(EndWorkHandler.TAG_LOG, "BroadcastEndWork onReceive end_work_mode_1" + e.getMessage());
                        }
                    }
                    break;
                    // Mode 0 clears all stored info about the visit instead of finishing it, so
                    // the visit is neither closed with a reason nor marked visited in the route.
                    case 0://удалить все данные визита
                    {
                        try {
                            if (RenbevioContext.getInstance().getCurrentVisit() != null) {
                                ClearInfoInDB.clearAllInfoAboutVisit(RenbevioContext.getInstance().getCurrentVisit().getId());
                            }
                            QuestAnswers.updateQiIDbyEquipment();

                            Stages.markStageNotDone(Constants.VISIT);
                            Steps.resetStepsByStage(Constants.VISIT);

                            // The current step view goes back to 0.
                            RenbevioContext.getInstance().saveCurrentStepView(0);

                            // Type version 2 returns to route preparation and any other version to
                            // the route stage. Whichever stage getCodeOfSteps then reports is
                            // marked in progress.
                            if (LocalSettings.getTypeVersion() == 2) {
                                RenbevioContext.getInstance().moveToPrepareRoute();
                            } else {
                                RenbevioContext.getInstance().moveToRouteStage();
                            }

                            Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps());

                            if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance().getVisitTimer() != null) {
                                RenbevioContext.getInstance().getVisitTimer().cancel();
                            }
                        } catch (Exception e) {
                            Log.e(EndWorkHandler.TAG_LOG, "BroadcastEndWork onReceive end_work_mode_0" + e.getMessage());
                        }
                    }
                    break;
                }
            }

            // Every run that gets here, in either mode or upload-only, marks the current stage
            // done, switches the code to FINISH_DAY, marks it in progress and refreshes the panel.
            Stages.markStageDone(RenbevioContext.getInstance().getCodeOfSteps());
            RenbevioContext.getInstance().setCodeOfSteps(Constants.FINISH_DAY);
            Stages.markStageProgress(Constants.FINISH_DAY);
            RenbevioContext.getInstance().setPanelByStage();

            // Foreground path: LoadActivity is opened with the upload extras. The stored context
            // is used when it is a StartActivity, otherwise the receiver's context.
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
            if (Utils.isScreenOn(mContext.getApplicationContext()) && Utils.isThisAppRunning(mContext)) {
                Context v = RenbevioContext.getInstance().getContext() instanceof StartActivity ? RenbevioContext.getInstance().getContext() : mContext;
                Intent intent2 = new Intent(v, LoadActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("load_activity_upload", 1);
                intent2.putExtra("load_activity_upload_end_work", true);
                v.startActivity(intent2);

                // The retry counter is reset once the upload is handed to LoadActivity.
                SharedStorage.setInteger(mContext, "trying_sync", 0);
            } else {
                try {
                    // Only full runs record last_time_end_work, so upload-only retries leave it
                    // unchanged.
                    if (!onlyUploadData) {
                        SharedStorage.setLong(mContext, "last_time_end_work", System.currentTimeMillis());
                    }
                    startUpload();
                } catch (Exception e) {
                    Log.e(EndWorkHandler.TAG_LOG, "BroadcastEndWork onReceive offline ulpoad " + e.getMessage());
                }
            }
        } catch (Exception e) {
            Log.e(EndWorkHandler.TAG_LOG, "BroadcastEndWork onReceive " + e.getMessage());
            // Even after a failure the stage moves to finish-day, and onUploadFinished then resets
            // everything to prepare-to-route.
            Stages.markStageDone(RenbevioContext.getInstance().getCodeOfSteps());
            RenbevioContext.getInstance().setCodeOfSteps(Constants.FINISH_DAY);
            Stages.markStageProgress(Constants.FINISH_DAY);
            RenbevioContext.getInstance().setPanelByStage();
            onUploadFinished();
        }
    }

    /**
     * Starts SendForegroundService for the upload. If starting it throws, the error is reported
     * and the retry counter decides whether to reschedule.
     */
    private void startUpload() {
        Log.d(EndWorkHandler.TAG_LOG, "BroadcastEndWork onReceive startUpload");
        try {
            Intent renbevioForegroundService = new Intent(mContext.getApplicationContext(), SendForegroundService.class);

            // From Android O on, a service started from a receiver must go through
            // startForegroundService; earlier versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(mContext.getApplicationContext(), renbevioForegroundService);
            } else {
                mContext.getApplicationContext().startService(renbevioForegroundService);
            }
        } catch (Exception e) {
            ErrorHandler.catchError("Except sync", e);
            Log.e(EndWorkHandler.TAG_LOG, e.getMessage());

            // Retries while the counter is at most 4. Starting from 0, failures raise it to 1
            // through 5, so at most five upload-only runs are rescheduled; at 5 the retries stop.
            // Retry runs skip the reset at the top of onReceive, so the count persists.
            int tryingSyncCount = SharedStorage.getInteger(mContext, "trying_sync", 0);
            if (tryingSyncCount <= 4) {
                SharedStorage.setInteger(mContext, "trying_sync", tryingSyncCount + 1);
                Log.d(EndWorkHandler.TAG_LOG, "BroadcastEndWork error call restart");
                restartReceiver(true);
            }
        }
    }

    /**
     * Replaces any pending end-work alarm with a single alarm that fires this receiver again, with
     * the given upload-only flag.
     */
    private void restartReceiver(boolean onlyUploadData) {
        try {
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = EndWorkHandler.getStartPendingIntent(mContext, onlyUploadData);

            alarmManager.cancel(pendingIntent);
            // 21600000 ms is 6 hours; set() is not exact, so the system may deliver it later.
            long timeRestart = System.currentTimeMillis() + 21600000L;

            alarmManager.set(AlarmManager.RTC_WAKEUP, timeRestart, pendingIntent);

            Log.d(EndWorkHandler.TAG_LOG, "BroadcastEndWork must restart handler " + Constants.DATE_TIME_FORMAT.format(new Date(timeRestart)));
        } catch (Exception e) {
            Log.e(EndWorkHandler.TAG_LOG, "BroadcastEndWork restartReceiver " + e.getMessage());
        }
    }

    /**
     * Resets all stages and steps to prepare-to-route, clears sync_confirmed and the retry
     * counter, then opens FakeActivity.
     */
    private void onUploadFinished() {
        Log.d(EndWorkHandler.TAG_LOG, "BroadcastEndWork onReceive onUploadFinished");
        Stages.resetStages();
        Steps.resetAllSteps();
        Stages.markStageProgress(Constants.PREPARE_TO_ROUTE);
        SharedStorage.setBoolean(mContext, "sync_confirmed", false);
        RenbevioContext.getInstance().setPanelByStage();

        SharedStorage.setInteger(mContext, "trying_sync", 0);

        Context v = RenbevioContext.getInstance().getContext() instanceof StartActivity ? RenbevioContext.getInstance().getContext() : mContext;
        // FakeActivity is started without extras, so it takes its default branch: it stops the
        // foreground service, ends the database transaction and finishes the task affinity.
        Intent fakeActivity = new Intent(v, FakeActivity.class);
        fakeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.startActivity(fakeActivity);
    }
}
