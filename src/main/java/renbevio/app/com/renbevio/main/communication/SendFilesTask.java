package renbevio.app.com.renbevio.main.communication;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.AboutActivity;
import renbevio.app.com.renbevio.main.activities.MyPhotosActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.fragments.DashboardFragment;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GPSLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Message;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestPhotos;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLogger;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.communication.updateVersion.GetVersionCode;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

/**
 * Uploads every unsent Files record to the Azure "photos" container, then sends the questionnaire
 * answers built from the same list, and only then marks records as sent. The context is cast to
 * Activity throughout, so it must be one. Progress goes to a dialog (showDialogs), sticky EventBus
 * events (showEvents), or both.
 */
class SendFilesTask extends AsyncTask<Integer, Integer, Integer> {
    private final Context context;
    private final boolean bUpdate;
    private final boolean showDialogs;
    private final boolean showEvents;
    private final CallBackListener callBackListener;
    private final String token;
    private final boolean needGet;
    private CloudBlobContainer container;
    private MaterialDialog progressDialog;
    private ArrayList<Files> filesList;
    private long maxFilesRowId;
    private long maxAnswersRowId;
    private int counts_of_all_services;
    private int counts_of_running_service;
    private volatile boolean isCancel = false;

    SendFilesTask(Context context, boolean bUpdate, String token, boolean showDialogs, boolean needGet, boolean showEvents, CallBackListener callBackListener) {
        this.context = context;
        this.bUpdate = bUpdate;
        this.token = token;
        this.showDialogs = showDialogs;
        this.needGet = needGet;
        this.showEvents = showEvents;
        this.callBackListener = callBackListener;
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !((Activity) context).isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Loaded on the UI thread before doInBackground runs. doInBackground uploads from this
        // list and onPostExecute builds the answers from it, so both work on the same snapshot.
        // Rows saved after this point are not marked sent by finSync and wait for the next send.
        maxFilesRowId = Db.getInstance().getDataLongValue("select max(rowid) from Files", 0);
        maxAnswersRowId = Db.getInstance().getDataLongValue("select max(rowid) from QuestAnswers", 0);
        filesList = Files.getAllNotSendFiles(context);
        try {
            if (showDialogs) {
                ((Activity) context).runOnUiThread(() -> {
                    if (showDialogs) {
                        displayProgressDialog();
                    }
                });
            }
            // The container is only built when there is something to upload. With an empty list it
            // stays null, and the upload loop never runs.
            if (!filesList.isEmpty()) {
                StorageCredentialsSharedAccessSignature storageCredentials = new StorageCredentialsSharedAccessSignature(token);
                CloudStorageAccount account = new CloudStorageAccount(storageCredentials, true, "core.windows.net", RestAddresses.AZURE_BLOB_PHOTOS);
                CloudBlobClient blobClient = account.createCloudBlobClient();
                // 280000 ms is a 280 s timeout for each blob request.
                blobClient.getDefaultRequestOptions().setTimeoutIntervalInMs(280000);
                container = blobClient.getContainerReference("photos");
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                if (showDialogs && !((Activity) context).isFinishing()) {
                    ((Activity) context).runOnUiThread(() -> Toast.makeText(context, R.string.error_send_file_key, Toast.LENGTH_LONG).show());
                }
                // A SAS token that cannot build the account is discarded along with the Azure
                // keys, so the next sync has to fetch new ones.
                RenbevioContext.getInstance().setTokenForAzure("");
                RenbevioContext.getInstance().clearAzureKeys();
                if (showEvents) {
                    EventBus.getDefault().postSticky(LoadEventHandler.builder()
                            .typeResult(LoadEventHandler.LOAD_ERROR)
                            .title(context.getResources().getString(R.string.sync_error_sent))
                            .message(context.getString(R.string.error_send_file_key))
                            .exception(e).build());
                }
            } catch (Exception e1) {
                RenbevioContext.getInstance().clearAzureKeys();
                e1.printStackTrace();
            }
            if (callBackListener != null) {
                callBackListener.onUploadError(e);
            }
            // After cancel(true), onPostExecute does not run, so no answers are sent and nothing
            // is marked as sent.
            cancel(true);
        }
    }

    /**
     * Callable from the worker thread because the dialog work is posted to the UI thread. An empty
     * txt leaves the dialog title as it is.
     */
    private void publishProgress(int currProgress, Context context, String txt) {
        if (showDialogs) {
            ((Activity) context).runOnUiThread(() -> {
                if (progressDialog != null) {
                    View v = progressDialog.getCustomView();
                    if (v != null) {
                        if (!TextUtils.isEmpty(txt)) {
                            TextView title = v.findViewById(R.id.textTitle);
                            if (title != null) {
                                title.setText(txt);
                            }
                        }
                        ProgressBar pb = v.findViewById(R.id.pb);
                        // The bar and its label are only updated while the bar is visible. For
                        // example, 40 shows as "40%".
                        if (pb != null && pb.isShown()) {
                            pb.setProgress(currProgress);
                            TextView text = v.findViewById(R.id.textPB);
                            text.setText(String.format("%s%%", currProgress));
                        }
                    }
                }
            });
        }
        if (showEvents) {
            EventBus.getDefault().postSticky(LoadEventHandler.builder()
                    .typeResult(LoadEventHandler.UPLOAD_STARTED)
                    .percentage(currProgress)
                    .title(txt).build());
        }
    }

    private void displayProgressDialog() {
        try {
            if (progressDialog == null) {
                // The dialog cannot be dismissed by the user. The negative button is the only way
                // to stop: it cancels pending Spice requests and sets isCancel, so the loop skips
                // the remaining files and onPostExecute returns early.
                progressDialog = new MaterialDialog.Builder(context)
                        .cancelable(false)
                        .customView(R.layout.layout_dialog_sync_files_download, false)
                        .negativeText(R.string.cancelist)
                        .onNegative((dialog, which) -> {
                            try {
                                ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().cancelAllRequests();
                                cancel(true);
                                isCancel = true;
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }).show();
                // With no files there is no upload stage, so the dialog starts at 50% on the
                // answers stage.
                if (filesList.isEmpty()) {
                    publishProgress(50, context, "Отправляю ответы по анкетам..");
                }
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the Files and QuestAnswers of the snapshot as sent, so it must only be reached after
     * the uploads and the answers PUT have succeeded.
     */
    private void finSync() {
        if (showDialogs) {
            dismissProgressDialog();
        }
        markFileSend();
        markFileSendUrgent();

        if (showDialogs && !(context instanceof MyPhotosActivity)) {
            String currStepUid = RenbevioContext.getInstance().getCurStep();
            // The current step is only marked done when it is this exact step uid.
            if (currStepUid.equals("CFDDB347-D6C3-456C-81EB-EE186A2743A0")) {
                RenbevioContext.getInstance().setCurrentStepDone();
            }
        }
        if (needGet) {
            // The sync type is built by adding the type constants together.
            Integer get_task = SynchronizeLogicTask.SYNC_TYPE_NONE + SynchronizeLogicTask.SYNC_TYPE_FULL;
            get_task += SynchronizeLogicTask.SYNC_TYPE_MEDIA_RECEIVE;
            SynchronizeLogicTask synchronizeLogicTask = new SynchronizeLogicTask(RenbevioContext.getInstance().getContext(), showDialogs, showEvents);
            try {
                synchronizeLogicTask.StartAsyncSyncTask(get_task);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With needGet, the chained sync takes over. The finish dialog, the sync-log close,
            // the GPS-log cleanup, the event and onUploadFinished are all skipped.
            return;
        }

        // The active sync log is only closed here when events are on.
        if (RenbevioContext.getInstance().getActiveSync() != null && showEvents) {
            RenbevioContext.getInstance().getActiveSync().finishSyncLog(context, "finish sync send ok", 544);
            SyncLogger.sendSyncAllRecordAndMarkDb();
        }
        // удалять отправленные gps-логи
        GPSLog.deleteSentLog();

        if (showDialogs) {
            try {

                new MaterialDialog.Builder(context)
                        .customView(R.layout.layout_dialog_sync_finish_send, false)
                        .positiveText(context.getResources().getString(R.string.dialog_base_ok))
                        .onPositive((dialog, which) -> uploadFinishClick()).show();
            } catch (Exception e) {
                e.printStackTrace();
                uploadFinishClick();
            }
        }

        if (showEvents) {
            EventBus.getDefault().postSticky(LoadEventHandler.builder()
                    .typeResult(LoadEventHandler.UPLOAD_FINISH).build());
        }

        if (callBackListener != null) {
            callBackListener.onUploadFinished();
        }
    }

    /**
     * Runs when the user confirms the finish dialog. The version name must contain "_", or
     * substring gets index -1 and throws. For example, "prod_5" goes to the market and "test_5"
     * passes "test" to downApk.
     */
    public void uploadFinishClick() {

        if (bUpdate) {
            String s = Api.getVersionName();
            s = s.substring(0, s.indexOf("_"));
            if (s.equals("prod")) {
                GetVersionCode.getNewVersionMarket(context);
            } else {
                AboutActivity.downApk(s, context);
            }
        }

        if (context instanceof MyPhotosActivity) {
            ((MyPhotosActivity) context).refreshSendedfiles();
        } else {
            // Only when the step code is 32 is the dashboard reopened. commitAllowingStateLoss
            // lets this commit even after the activity state has been saved.
            if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY) {
                RenbevioContext.getRenbevioFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_body, new DashboardFragment(), "FRAGMENT_DASHBOARD")
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Cancelled by the user: nothing is sent and nothing is marked.
        if (isCancel) {
            return;
        }
        // Zero remaining means every file was uploaded or had already been sent; this includes an
        // empty list.
        if (counts_of_running_service <= 0) {
            // check have some another entities
            publishProgress(90, context, context.getString(R.string.send_answers));
            QuestAnswers.QuestAnswersList answersList = QuestPhotos.getSendDataFromFilesList(filesList);
            if (answersList.size() == 0) {
                finSync();
                return;
            }
            final StartActivity startActivity = (StartActivity) RenbevioContext.getInstance().getContext();

            // The answers are PUT only after all files are in the container.
            SuperRequest<Message> request = new SuperRequest<>(null, HttpMethod.PUT, Message.class, Q.getUrlForQA(), new MappingJacksonHttpMessageConverter(), answersList);

            // The cache key is the current time, so every execution is a separate request.
            startActivity.getSpiceManager().execute(request, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<Message>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    Log.e("Error", spiceException.toString());
                    if (showDialogs) {
                        new MaterialDialog.Builder(context)
                                .title(context.getResources().getString(R.string.sync_error_sent))
                                .content(context.getResources().getString(R.string.sync_error_sent_mass))
                                .positiveText(RenbevioContext.getInstance().getContext().getString(R.string.ok))
                                .show();
                        // On failure finSync is never reached, so files and answers stay unsent
                        // for the next attempt.
                        dismissProgressDialog();
                    }
                    if (showEvents) {
                        EventBus.getDefault().postSticky(LoadEventHandler.builder()
                                .typeResult(LoadEventHandler.LOAD_ERROR)
                                .title(context.getResources().getString(R.string.sync_error_sent))
                                .message(context.getString(R.string.sync_error_sent_mass))
                                .exception(spiceException).build());
                    }
                }

                @Override
                public void onRequestSuccess(Message message) {
                    finSync();
                }
            });

        } else {
            // Some uploads did not complete, so the answers are not sent. Sent/total is done minus
            // remaining, e.g. 10 files with 3 left shows "7/10".
            if (filesList.size() > 0) {
                try {
                    if (showDialogs) {
                        new MaterialDialog.Builder(context)
                                .title(context.getResources().getString(R.string.sync_error_sent))
                                .content(context.getResources().getString(R.string.sync_error_sent_mass) +
                                        context.getString(R.string.count_send_photos) + " " + (counts_of_all_services - counts_of_running_service) + "/" + counts_of_all_services)
                                .positiveText(RenbevioContext.getInstance().getContext().getString(R.string.ok))
                                .onPositive((dialog, which) -> dismissProgressDialog()).show();

                    }
                    if (showEvents) {
                        EventBus.getDefault().postSticky(LoadEventHandler.builder()
                                .typeResult(LoadEventHandler.LOAD_ERROR)
                                .title(context.getResources().getString(R.string.sync_error_sent))
                                .message(context.getString(R.string.sync_error_sent_mass))
                                .exception(new Exception(context.getString(R.string.count_send_photos) + " " + (counts_of_all_services - counts_of_running_service) + "/" + counts_of_all_services))
                                .build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // Both counters start at the list size, and only successful or already-sent files
        // decrement the running one. Progress is 100 minus the remaining share: 4 files with 3
        // left gives 100 - 75 = 25.
        counts_of_running_service = filesList.size();
        counts_of_all_services = filesList.size();

        if (counts_of_running_service > 0) {
            publishProgress(100 - (int) (counts_of_running_service / ((float) counts_of_all_services) * 100), context, "");
        }
        for (int i = 0; i < filesList.size(); i++) {
            try {
                // After a user cancel, the remaining files are skipped without being counted.
                if (isCancel) {
                    continue;
                }
                Log.d("q photo", "start sending");
                // exists() is checked again before every file. When the container is missing, this
                // branch runs once for each remaining file.
                if (container != null && container.exists()) {
                    Files activeFile = filesList.get(i);
                    // Files already uploaded on an earlier run count as done without uploading
                    // again.
                    if (activeFile.getSentAzure() == 1) {
                        counts_of_running_service--;
                        continue;
                    }
                    // The blob name is the last path segment, with ".enc" turned into ".jpg", e.g.
                    // "/x/a.enc" becomes "a.jpg". The file is uploaded from its stored path as it
                    // is.
                    String url = activeFile.getFilePath().substring(
                            activeFile.getFilePath().lastIndexOf("/") + 1);
                    if (url.endsWith(".enc")) {
                        url = url.replace(".enc", ".jpg");
                    }
                    CloudBlockBlob blob = container
                            .getBlockBlobReference(url);
                    blob.getProperties().setContentType("image/jpeg");
                    blob.uploadFromFile(activeFile.getFilePath());
                    // Marked only after the upload returns, so a failed upload is retried on the
                    // next sync.
                    activeFile.markFileSendToAzure();
                    counts_of_running_service--;
                    publishProgress(100 - (int) (counts_of_running_service / ((float) counts_of_all_services) * 100), context, "");
                } else {
                    RenbevioContext.getInstance().clearAzureKeys();

                    if (showDialogs) {
                        ((Activity) context).runOnUiThread(() -> progressDialog.dismiss());
                    }
                    if (showEvents) {
                        EventBus.getDefault().postSticky(LoadEventHandler.builder()
                                .typeResult(LoadEventHandler.LOAD_DISMISS).build());
                    }
                    ((Activity) context).runOnUiThread(() -> {
                        SyncLog syncLog = new SyncLog();
                        syncLog.setResult("fail");
                        syncLog.setSyncUrl("conteiner fail connection");
                        syncLog.setSyncTime(Convert.getSqlDateTimeFromCalendar());
                        syncLog.setSyncType(SynchronizeLogicTask.SYNC_TYPE_FULL);
                        syncLog.insertLogToDB();
                        if (RenbevioContext.getInstance().getActiveSync() != null) {
                            RenbevioContext.getInstance().getActiveSync().finishSyncLog(RenbevioContext.getInstance().getContext(), "sync fail - conteiner fail connection", 544);
                            RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                RenbevioContext.getInstance().clearAzureKeys();
                if (RenbevioContext.getInstance().getActiveSync() != null) {
                    String message = "sync fail - " + e.toString();
                    // A message longer than 512 characters is cut to its first 511.
                    if (message.length() > 512) {
                        message = message.substring(0, 511);
                    }
                    RenbevioContext.getInstance().getActiveSync().finishSyncLog(context, message, 544);
                    RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                }
                if (showDialogs) {
                    ((Activity) context).runOnUiThread(() -> progressDialog.dismiss());
                }
                if (showEvents) {
                    EventBus.getDefault().postSticky(LoadEventHandler.builder()
                            .typeResult(LoadEventHandler.LOAD_DISMISS).build());
                }
                ((Activity) context).runOnUiThread(() -> {
                    SyncLog syncLog = new SyncLog();
                    syncLog.setResult("fail");
                    final StringWriter writer = new StringWriter();
                    final PrintWriter printWriter = new PrintWriter(writer);
                    e.printStackTrace(printWriter);
                    syncLog.setSyncUrl(writer.toString());
                    syncLog.setSyncTime(Convert.getSqlDateTimeFromCalendar());
                    syncLog.setSyncType(SynchronizeLogicTask.SYNC_TYPE_FULL);
                    syncLog.insertLogToDB();
                });
                Log.e("Er Q", "Error in send file-" + filesList.get(i).getFilePath());
            }
        }
        // Always 0; onPostExecute does not use the result.
        return 0;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (showDialogs) {
            publishProgress(values[0], context, "");
        }
        super.onProgressUpdate(values);
    }

    /**
     * Функция пометки обычных сущностей (где VisitID!=-1) из снимка onPreExecute как отправленных
     */
    private synchronized void markFileSend() {
        // Each table is updated in its own try, so a failure on Files still lets QuestAnswers be
        // marked.
        try {
            Db.getInstance().execSQL("update Files SET Sent = 1 where Sent = 0 and VisitID!='-1' and rowid <= ?", new Object[]{maxFilesRowId});
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in SynchronizeLogicTask::markEntitiesSent", e);
        }
        try {
            Db.getInstance().execSQL("update QuestAnswers SET Sent = 1 where Sent = 0 and VisitID!='-1' and rowid <= ?", new Object[]{maxAnswersRowId});
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in SynchronizeLogicTask::markEntitiesSent", e);
        }
    }

    /**
     * Функция пометки сущностей с признаком посылки вне очереди (VisitID=-1) из снимка onPreExecute как отправленныех
     */
    private void markFileSendUrgent() {
        try {
            Db.getInstance().execSQL("update Files SET Sent = 1 where Sent = 0 and VisitID='-1' and rowid <= ?", new Object[]{maxFilesRowId});

        } catch (Exception e) {
            ErrorHandler.catchError("Exception in SynchronizeLogicTask::markEntitiesSent", e);
        }
    }

    /**
     * onUploadError is only called when the container cannot be set up in onPreExecute.
     * onUploadFinished is only called when no follow-up receive sync is chained.
     */
    public interface CallBackListener {
       void onUploadFinished();
        void onUploadError(Exception exception);
    }
}
