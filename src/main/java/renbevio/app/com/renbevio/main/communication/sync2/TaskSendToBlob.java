/*
 * Uploads locally stored visit data and photos to Azure Blob Storage, then asks a server to queue
 * each uploaded visit, reporting progress through an optional dialog, sticky EventBus events and a
 * listener. A run starts with StartSynchronizeLogicTaskSendToBlob, which checks connectivity,
 * opens a sync log, sends urgent results and new assignments, then fetches two SAS tokens in
 * sequence before executing the AsyncTask; doInBackground relies on both tokens being set by then.
 * The background pass uploads urgent files first. Then, for each visit, it uploads the photos,
 * packs the pending records into one JSON blob, uploads that and posts its path, marking rows sent
 * only after a 200 reply. onPostExecute turns the returned status string into a finish dialog, a
 * follow-up receive sync or an error, and error paths share showErrorAndCancel, which can close
 * the sync log and cancel the task.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.MyPhotosActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.fragments.DashboardFragment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GenerateSasTokens;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Message;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLogger;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivityResults;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.communication.SendGpsBackgroundLog;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.communication.SuperRequest;
import renbevio.app.com.renbevio.main.communication.SynchronizeLogicTask;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.AzureUtils;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.jsoup.HttpStatusException;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

/**
 * An instance can run its background pass once, since AsyncTask.execute throws
 * IllegalStateException on a second call, so each sync needs a new instance. doInBackground
 * ignores its Integer arguments, and the String result is an HTTP status code such as "200", or
 * null.
 */
public class TaskSendToBlob extends AsyncTask<Integer, Integer, String> {

    /**
     * Used for strings, dialogs and UI-thread posting; when showDialogs is true it is cast to
     * Activity, so it must be one.
     */
    private final Context context;
    /**
     * Sync type given to StartSynchronizeLogicTaskSendToBlob and written to the sync log on cancel
     * or blob error; null until that method gets past its online check.
     */
    private Integer syncall;
    /**
     * SAS token for the photos storage account, taken from the first token request;
     * sendPhotosVisitToBlob builds its credentials from it.
     */
    private String photoBlobKey;
    /**
     * SAS token for the sync-data container, taken from the second token request just before
     * execute; sendVisitToBlob builds its credentials from it.
     */
    private String syncBlobQue;

    /**
     * Turns on the modal progress, error and finish dialogs.
     */
    private final boolean showDialogs;
    /**
     * Turns on sticky LoadEventHandler events for subscribers outside this class.
     */
    private final boolean showEvents;
    /**
     * When true, a successful send is followed by a full receive sync instead of the finish
     * dialog.
     */
    private final boolean needGetData;

    /**
     * Written on the UI thread by displayProgressDialog and read from the background thread by
     * publishProgr and showErrorAndCancel, hence volatile.
     */
    private volatile MaterialDialog progressDialog;
    private CallBackListener callBackListener;
    /**
     * Set by sendPhotosVisitToBlob on any upload failure and never reset; the visit loop checks it
     * after each photo batch and stops with a null result.
     */
    private volatile boolean photoUploadFailed;

    /**
     * Stores the flags only; nothing runs until StartSynchronizeLogicTaskSendToBlob.
     */
    public TaskSendToBlob(Context context, boolean showDialogs, boolean showEvents, boolean needGetData) {
        this.showDialogs = showDialogs;
        this.showEvents = showEvents;
        this.context = context;
        this.needGetData = needGetData;
    }

    /**
     * Optional, and every use checks for null. Set it before starting, because start and
     * offline-error callbacks fire from inside StartSynchronizeLogicTaskSendToBlob itself.
     */
    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public Integer getSyncall() {
        return syncall;
    }


    /**
     * Entry point. It does the preparation on the caller's thread and hands off to AzureUtils; the
     * upload itself starts later from getAzureKeysAndStartSync, once both tokens arrive. When
     * offline it reports a NetworkErrorException and returns without opening a sync log.
     */
    public void StartSynchronizeLogicTaskSendToBlob(Integer syncall) {
        try {
            // The dialog is built through runOnUiThread, so this method is expected to run on the
            // UI thread for the dialog to exist before it is configured.
            if (showDialogs)
                displayProgressDialog();



            if (!Api.isOnline(context)) {
                if (showEvents) {
                    LoadEventHandler eventHandler = LoadEventHandler.builder()
                            .typeResult(LoadEventHandler.LOAD_ERROR)
                            .title(context.getString(R.string.sync_error_sent))
                            .message(context.getString(R.string.no_internet_connection))
                            .build();
                    // Sticky, so a subscriber that registers later still receives the last error.
                    EventBus.getDefault().postSticky(eventHandler);
                }
                if (showDialogs)
                    dismissProgressDialog();
                if(callBackListener != null)
                    callBackListener.onUploadError(new NetworkErrorException(context.getString(R.string.no_internet_connection)));
                return;
            }

            // Announces the key-fetch stage at 0 percent before any network work.
            if (showEvents) {
                LoadEventHandler handler = LoadEventHandler.builder()
                        .typeResult(LoadEventHandler.UPLOAD_STARTED)
                        .percentage(0)
                        .title(context.getString(R.string.getting_azure_keys)).build();
                EventBus.getDefault().postSticky(handler);
            }

            // onUploadStart can fire again from onSendStart below, so listeners may see it twice.
            if(callBackListener != null)
                callBackListener.onUploadStart();


            // The logger becomes the active sync held by RenbevioContext; the cancel, error and
            // finish paths look it up there instead of keeping their own reference.
            SyncLogger syncLogger = new SyncLogger();
            RenbevioContext.getInstance().setActiveSync(syncLogger);
            syncLogger.insertSyncLog(context, "start sync", syncall);
            SyncLogger.sendSyncAllRecordAndMarkDb();
            // Fires the urgent-results request and does not wait for it.
            sendUrgentRes();
            // Stored after the log entry, which uses the parameter; later log calls read this
            // field.
            this.syncall = syncall;

            // Uploads new and edited assignments first. Only its finish callback goes on to fetch
            // the storage keys, so an error here ends the run before any blob upload.
            AzureUtils.sendNewAndEditedAssignments(new AzureUtils.CallBackListener() {
                @Override
                public void onSendStart() {
                    if(callBackListener != null)
                        callBackListener.onUploadStart();
                }

                @Override
                public void onSendFinish() {
                    getAzureKeysAndStartSync();
                }

                @Override
                public void onSendError(Exception error) {
                    // With events off, only the listener hears of this error and the sync log
                    // stays open.
                    if(callBackListener != null)
                        callBackListener.onUploadError(error);

                    if(showEvents) {
                        LoadEventHandler eventHandler = LoadEventHandler.builder()
                                .typeResult(LoadEventHandler.LOAD_ERROR)
                                .title(RenbevioContext.getInstance().getContext().getString(R.string.sync_error_sent))
                                .message(RenbevioContext.getInstance().getContext().getString(R.string.sync_error_receive_m))
                                .exception(error)
                                .build();

                        EventBus.getDefault().postSticky(eventHandler);
                        onShowErrorClick();
                    }
                }
            });

        } catch (Exception e) {
            // Any exception in the preparation is only printed; no listener or event is told.
            e.printStackTrace();
        }
    }

    /**
     * Builds the non-cancelable sync dialog once and reuses it; its negative button cancels the
     * run through onCancelPressLoad.
     */
    private void displayProgressDialog() {
        try {
            // runOnUiThread runs the action at once when already on the UI thread, which is what
            // lets progressDialog be non-null on the following statements.
            if (progressDialog == null)
                ((Activity)context).runOnUiThread(() ->
                        progressDialog = new MaterialDialog.Builder(context)
                                .cancelable(false)
                                .customView(R.layout.layout_dialog_sync_blob, false)
                                .negativeText(R.string.cancelist)
                                .onNegative((dialog, which) -> {
                                    try {
                                        onCancelPressLoad();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }).show()
                );
            View customView = progressDialog.getCustomView();
            if (customView != null) {
                TextView textTitle = customView.findViewById(R.id.textTitle);
                textTitle.setText(context.getString(R.string.get_keys));
            }

            // Shows it again when an earlier dialog is reused after being dismissed.
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the task with interruption, records the user cancel in the active sync log, then
     * sends that single record.
     */
    public void onCancelPressLoad() {
        cancel(true);
        if (RenbevioContext.getInstance().getActiveSync() != null) {
            RenbevioContext.getInstance().getActiveSync().finishSyncLog(context, "sync fail - sync cancel by USER", syncall);
            RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
        }
    }

    /**
     * Called from doInBackground. The dialog update is posted to the UI thread, while the event
     * post and the listener call run on the calling thread, so onPublishProgress can arrive on the
     * background thread.
     */
    private void publishProgr(final int progress, final Context context, final String title, final int percentVisibility) {

        if(showDialogs) {
            ((Activity) context).runOnUiThread(() -> {
                if (progressDialog != null) {
                    View customView = progressDialog.getCustomView();
                    if (customView != null) {
                        ProgressBar pb = customView.findViewById(R.id.pb);
                        pb.setVisibility(View.VISIBLE);
                        // isShown is false while the bar or an ancestor is hidden or detached, and
                        // then no text is updated.
                        if (pb.isShown()) {
                            pb.setProgress(progress);
                            TextView textTitle = customView.findViewById(R.id.textTitle);
                            textTitle.setText(title);
                            TextView textPercent = customView.findViewById(R.id.textPB);

                            // For progress 25 the label reads "25%".
                            textPercent.setText(String.format("%s%%", progress));
                            // Same view as textPercent; percentVisibility hides the number for
                            // stage messages and shows it during photo uploads.
                            TextView textView = customView.findViewById(R.id.textPB);
                            textView.setVisibility(percentVisibility);
                        }
                    }
                }
            });
        }

        if(showEvents) {
            // Progress events reuse UPLOAD_STARTED, carrying the stage text as the message.
            LoadEventHandler eventHandler = LoadEventHandler.builder()
                    .typeResult(LoadEventHandler.UPLOAD_STARTED)
                    .message(title)
                    .percentage(progress)
                    .build();
            EventBus.getDefault().postSticky(eventHandler);
        }

        if(callBackListener != null)
            callBackListener.onPublishProgress(progress);
    }

    private void dismissProgressDialog() {
        // No-op when the dialog was never built or is already hidden.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Shared error path, reached from both the UI thread and doInBackground. With dialogs, the log
     * is closed and the task cancelled only when the error dialog's OK is pressed; with events,
     * that happens at once. The listener then gets the exception.
     */
    private void showErrorAndCancel(Exception exception) {

        try {
            if(showDialogs) {
                dismissProgressDialog();


                // Posted through the main Looper because this method can run on the background
                // thread, where dialogs cannot be built.
                new Handler(Looper.getMainLooper()).post(() -> new MaterialDialog.Builder(context)
                        .title(context.getResources().getString(R.string.sync_error_sent))
                        .content(context.getResources().getString(R.string.sync_error_receive_m))
                        .positiveText(context.getResources().getString(R.string.dialog_base_ok))
                        .cancelable(false)
                        .onPositive((dialog, which) -> onShowErrorClick()).show());
            }

            if(showEvents) {
                LoadEventHandler eventHandler = LoadEventHandler.builder()
                        .typeResult(LoadEventHandler.LOAD_ERROR)
                        .title(RenbevioContext.getInstance().getContext().getString(R.string.sync_error_sent))
                        .message(RenbevioContext.getInstance().getContext().getString(R.string.sync_error_receive_m))
                        .exception(exception)
                        .build();

                EventBus.getDefault().postSticky(eventHandler);
                onShowErrorClick();
            }

            if(callBackListener != null)
                callBackListener.onUploadError(exception);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the active sync log as a blob failure, sends that record, then cancels; after
     * cancel(true), AsyncTask runs onCancelled instead of onPostExecute.
     */
    private void onShowErrorClick() {
        try {
            if (RenbevioContext.getInstance().getActiveSync() != null) {
                RenbevioContext.getInstance().getActiveSync().finishSyncLog(context, "sync fail - blob error", syncall);
                RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
            }
            cancel(true);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread just before doInBackground and starts a separate GPS log task that
        // this one does not wait for.
        new SendGpsBackgroundLog(null).execute();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        if (response != null) {
            // Any code other than 200 from the queue request, for example "500", is shown raw in a
            // toast and wrapped in an HttpStatusException with that code and the queue URL.
            if (!response.equals("200")) {
                Toast.makeText(context, "ERROR " + response, Toast.LENGTH_LONG).show();


                // parseInt holds because a non-null result is either "200" or String.valueOf of a
                // response code.
                showErrorAndCancel(new HttpStatusException("sync fail - qitems error",
                        Integer.parseInt(response), ServiceSearcherForURL.getNEW_SYNC_QVISITServer()));


            } else {
                if (RenbevioContext.getInstance().getActiveSync() != null) {
                    // Passes the fixed 544 to the log where the error paths pass syncall.
                    RenbevioContext.getInstance().getActiveSync().finishSyncLog(context, "finish sync send ok", 544);
                    SyncLogger.sendSyncAllRecordAndMarkDb();
                }
                if(showDialogs)
                    dismissProgressDialog();

                // needGetData decides the ending: either a finish dialog, an event and
                // onUploadFinish, or a chained receive sync that takes over reporting.
                if (!needGetData) {
                    if(showDialogs) {
                        try {
                            new MaterialDialog.Builder(context).customView(R.layout.layout_dialog_sync_finish_send, false)
                                    .positiveText(context.getResources().getString(R.string.dialog_base_ok)).onPositive((dialog, which) -> onPressFinishLoad()).show();
                        } catch (Exception ex) {
                        }
                    }
                    if(showEvents) {
                        LoadEventHandler handler = LoadEventHandler.builder()
                                .typeResult(LoadEventHandler.UPLOAD_FINISH)
                                .build();
                        EventBus.getDefault().postSticky(handler);
                    }

                    if(callBackListener != null)
                        callBackListener.onUploadFinish();
                }
                else {
                    // The sync type is a sum of SynchronizeLogicTask constants that asks for a
                    // full sync plus media receive.
                    Integer TYPE_SYNC = SynchronizeLogicTask.SYNC_TYPE_NONE;
                    TYPE_SYNC += SynchronizeLogicTask.SYNC_TYPE_FULL;
                    TYPE_SYNC += SynchronizeLogicTask.SYNC_TYPE_MEDIA_RECEIVE;

                    // Built on the shared context from RenbevioContext, not on this task's
                    // context.
                    SynchronizeLogicTask syncTaskReceive = new SynchronizeLogicTask(RenbevioContext.getInstance().getContext(), showDialogs, showEvents);
                    try {
                        syncTaskReceive.StartAsyncSyncTask(TYPE_SYNC);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * OK handler of the finish dialog. In the photos screen it refreshes the sent files; elsewhere
     * it returns to the dashboard only while the day-finish step is active.
     */
    public void onPressFinishLoad() {
        if(context instanceof MyPhotosActivity) {
            ((MyPhotosActivity) context).refreshSendedfiles();
        }
        else {
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state.
            if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY)
                RenbevioContext.getRenbevioFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_body, new DashboardFragment(), "FRAGMENT_DASHBOARD")
                        .commitAllowingStateLoss();
        }
    }

    @Override
    protected String doInBackground(Integer... params) {
        // All inputs come from fields set before execute.
        return sendVisitToBlob();
    }

    /**
     * Runs on the background thread. It returns null after an error it has already reported, "200"
     * when there are no visits, and otherwise the response code of the last visit whose queue POST
     * returned one.
     */
    private String sendVisitToBlob() {
        int visitCount = 0;
        publishProgr(visitCount, context, context.getString(R.string.syn_data_visits), View.INVISIBLE);

        // syncBlobQue must already hold the token from getAzureKeysAndStartSync.
        StorageCredentialsSharedAccessSignature quecreds = new StorageCredentialsSharedAccessSignature(syncBlobQue);
        CloudBlobContainer container;

        try {
            // true selects HTTPS endpoints; the account name comes from RestAddresses.
            CloudStorageAccount cloudStorageAccount = new CloudStorageAccount(quecreds, true, "core.windows.net", RestAddresses.AZURE_SYNC_NAME);
            CloudBlobClient blobClient = cloudStorageAccount.createCloudBlobClient();

            // Each storage request may take up to 280000 ms, that is 280 seconds.
            blobClient.getDefaultRequestOptions().setTimeoutIntervalInMs(280000);


            container = blobClient.getContainerReference("sync-data");
        } catch (URISyntaxException e) {
            e.printStackTrace();
            showErrorAndCancel(e);
            return null;
        } catch (StorageException e) {
            e.printStackTrace();
            showErrorAndCancel(e);
            return null;
        }
        String url = null;
        VisitBlob.VisitsBlobList visitslib = VisitBlob.getNewVisitsForBlob();

        Calendar calendar = Calendar.getInstance();
        // Blob paths are grouped in a yyyyMM folder; Locale.US keeps the digits ASCII whatever the
        // device locale.
        String timeSTamp = new SimpleDateFormat("yyyyMM", Locale.US).format(calendar.getTime());


        // Urgent-activity files go first and are numbered as batch 1 in the progress text. A
        // failure there sets photoUploadFailed, so the loop below returns null right after the
        // first visit's photo batch.
        ArrayList<Files> filesUrgObjects = Files.getAllNotSendFilesForUrg(context);
        if(filesUrgObjects.size() > 0) {
            publishProgr(100, context, context.getString(R.string.send_files_urg), View.INVISIBLE);
            sendPhotosVisitToBlob(filesUrgObjects, 0, true);
        }


        if (visitslib.size() > 0) {
            Exception notifyError = null;
            for (int i = 0; i < visitslib.size(); i++) {
                VisitBlob visitswithfile = visitslib.get(i);
                // Step logs are attached before the photos are sent; the other lists are gathered
                // after.
                visitswithfile.setStepsLogs(StepsLogsBlob.getAllNotSendStepsLogByVisitId(visitswithfile.getId()));

                ArrayList<Files> filesObjects = Files.getAllNotSendFilesByVisit(context, visitswithfile.getId());
                // Uploads this visit's unsent photos, marking each as it goes; a failure stops the
                // whole pass, leaving earlier visits marked and later ones pending.
                sendPhotosVisitToBlob(filesObjects, i, false);
                if (photoUploadFailed)
                    return null;


                // Answers are built from the same file list, after its upload.
                visitswithfile.setAnswers(QuestPhotosBlob.getSendDataFromFilesList(filesObjects, visitswithfile.getId()));
                visitswithfile.setFakes(FakeEventBlob.getAllNotSendFakeEventsByVisitId(visitswithfile.getId()));


                visitswithfile.setGpsLogs(GPSLogBlob.getNotSendGPSLogs(visitswithfile.getId()));



                // Contacts are keyed by the point id, not the visit id, and are marked sent the
                // same way below.
                visitswithfile.setContactsList(ContactsBlob.getNewContactsForBlobByPointId(visitswithfile.getTtExtId()));

                visitswithfile.setOrdersList(OrderBlob.getAllNewNotSendDocumentsForBlobByVisitID(visitswithfile.getId()));
                visitswithfile.setOrderHeadersList(OrderHeadersBlob.getNewOrderHeadersForBlobByVisitID(visitswithfile.getId()));

                visitswithfile.setReturnDocumentsList(ReturnDocumentsBlob.getNewNotSendReturnDocumentsForBlobByVisitId(visitswithfile.getId()));

                visitswithfile.setPaymentsList(PaymentsBlob.getAllNewNotSendDocumentsForBlobByVisitID(visitswithfile.getId()));

                visitswithfile.setRemnantDocumentsList(RemnantDocumentsBlob.getAllNewNotSendRemnantDocumentsForBlobByVisitID(visitswithfile.getId()));


                // i + 1 gives a 1-based visit number in the message.
                publishProgr(100, context, context.getString(R.string.fin_sync_visit) + " " + (i +1) , View.INVISIBLE);

                GsonBuilder gsonBuilder = new GsonBuilder();
                // Only fields carrying @Expose go into the JSON.
                Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
                String jsonInString = gson.toJson(visitswithfile);


                // The path is schema/yyyyMM/visitId.json, so a visit sent again in the same month
                // replaces its earlier blob.
                String fileName = RenbevioContext.getInstance().getUserRenbevio().getSchemaName() + "/" + timeSTamp + "/" + visitswithfile.getId() + ".json";
                CloudBlockBlob blob1 = null;
                try {
                    // Any storage or I/O failure here aborts the pass with an error, and nothing
                    // for this visit is marked sent.
                    blob1 = container.getBlockBlobReference(fileName);

                    blob1.getProperties().setContentType("application/json");
                    blob1.uploadText(jsonInString);


                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    showErrorAndCancel(e);
                    return null;
                } catch (StorageException e) {
                    e.printStackTrace();
                    showErrorAndCancel(e);
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    showErrorAndCancel(e);
                    return null;
                }

                // Second step for each visit: tell the queue server where the blob is. A failure
                // here does not stop the loop.
                HttpsURLConnection httpsURLConnection = null;
                // Stays 0 when the request throws, which skips the marking below.
                int OK = 0;
                try {
                    URL url1 = new URL(ServiceSearcherForURL.getNEW_SYNC_QVISITServer());
                    httpsURLConnection = (HttpsURLConnection) url1.openConnection();
                    // 25 seconds to connect; no read timeout is set here.
                    httpsURLConnection.setConnectTimeout(25000);
                    httpsURLConnection.setRequestMethod("POST");
                    httpsURLConnection.setUseCaches(false);
                    httpsURLConnection.setDoInput(true);
                    httpsURLConnection.setDoOutput(true);
                    httpsURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    JSONObject jsonObject = new JSONObject();
                    // The body is {"blobPath": path, "userGuid": guid}.
                    jsonObject.put("blobPath", fileName);
                    jsonObject.put("userGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());

                    OutputStream outputStream = httpsURLConnection.getOutputStream();
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));

                    bufferedWriter.write(jsonObject.toString());
                    bufferedWriter.flush();
                    // The body is fully written and closed before getResponseCode sends the
                    // request and reads the status.
                    bufferedWriter.close();
                    outputStream.close();
                    OK = httpsURLConnection.getResponseCode();

                    // Overwritten by every visit that gets a code. With codes 200, 500, 200 for
                    // three visits the pass returns "200" although the second visit stays
                    // unmarked; if the last POST throws, the previous code is kept.
                    url = String.valueOf(OK);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Only the latest exception is kept.
                    notifyError = e;
                } finally {
                    if(httpsURLConnection != null)
                        httpsURLConnection.disconnect();
                }
                // Only a 200 marks this visit's rows; other codes leave them unsent for the next
                // run.
                if (OK == 200) {
                    // Visits also flags the visit's fake events, and LastAnswers sets a separate
                    // flag on QuestAnswers.
                    markEntitiesSent("Visits", visitswithfile.getId());

                    markEntitiesSent("LastAnswers", visitswithfile.getId());
                    markEntitiesSent("Files", visitswithfile.getId());
                    markEntitiesSent("QuestAnswers", visitswithfile.getId());
                    markEntitiesSent("GPSLog", visitswithfile.getId());
                    markEntitiesSent("StepsLogs", visitswithfile.getId());

                    ContactsBlob.markEntitiesSentByPointId(visitswithfile.getTtExtId());

                    markEntitiesSent("OrderHeaders", visitswithfile.getId());
                    markEntitiesSent("OrderItems", visitswithfile.getId());
                    markEntitiesSent("ReturnDocuments", visitswithfile.getId());
                    markEntitiesSent("ReturnDocumentsDetails", visitswithfile.getId());
                    markEntitiesSent("Payments", visitswithfile.getId());
                    markEntitiesSent("RemnantDocuments", visitswithfile.getId());
                    markEntitiesSent("RemnantDocumentsDetails", visitswithfile.getId());

                    // Removes sent GPS logs through GPSLogBlob, on top of the GPSLog delete above.
                    GPSLogBlob.deleteSentLogByVisit(visitswithfile.getId());
                }
            }

            // An error is shown only when no visit got a response code; if any did, that code is
            // returned and the other exceptions are not shown.
            if (url == null && notifyError != null)
                showErrorAndCancel(notifyError);
            return url;
        }

        // No pending visits is treated as success.
        return "200";
    }


    /**
     * Uploads the given files one by one to the photos container and marks each as sent, reporting
     * progress per file; visitCount only feeds the 1-based number in the text. Any exception sets
     * photoUploadFailed and goes to showErrorAndCancel, so the caller must check the flag.
     */
    private void sendPhotosVisitToBlob(ArrayList<Files> filesObjects, int visitCount, boolean forUrg) {
        try {
            if(!filesObjects.isEmpty()) {
                // photoBlobKey comes from the first token request.
                StorageCredentialsSharedAccessSignature creds = new StorageCredentialsSharedAccessSignature(photoBlobKey);
                CloudStorageAccount cloudStorageAccount = new CloudStorageAccount(creds, true, "core.windows.net", RestAddresses.AZURE_BLOB_PHOTOS);
                CloudBlobClient blobClient = cloudStorageAccount.createCloudBlobClient();

                blobClient.getDefaultRequestOptions().setTimeoutIntervalInMs(280000);

                CloudBlobContainer pcontainer = blobClient.getContainerReference("photos");

                int currentPhotoCount = filesObjects.size();
                // A float, so the division below is not integer division.
                float countAnswers = filesObjects.size();
                if (currentPhotoCount > 0) {
                    // Starts at 0 because the remaining count equals the total. With 4 files, each
                    // upload drops the remaining count by one: 3/4 gives 25, then 50, 75 and 100.
                    int perc = 100 - (int) (((float) currentPhotoCount / countAnswers) * (float) 100);

                    if(!forUrg) {
                        publishProgr(perc, context, context.getString(R.string.sync_photo_vis) + " " + (visitCount + 1), View.VISIBLE);
                    }
                    else {
                        publishProgr(perc, context, context.getString(R.string.send_files_urg) + " " + (visitCount + 1), View.VISIBLE);
                    }
                }

                for (int j = 0; j < filesObjects.size(); j++) {
                    // exists() is a storage call made before every file; when it returns false
                    // the upload stops with an error.
                    if (pcontainer.exists()) {
                        Files filsObj = filesObjects.get(j);
                        // Files already sent are skipped but still counted down, so the percentage
                        // jumps at the next upload without a report of its own.
                        if (filsObj.getSentAzure() != 1) {
                            // The blob name is the last path segment; with no slash, lastIndexOf
                            // gives -1 and the whole path is used. For example, dir/abc.enc
                            // becomes abc.jpg.
                            int k = filsObj.getFilePath().lastIndexOf("/");
                            String fileName = filsObj.getFilePath().substring(k + 1);
                            if (fileName.endsWith(".enc")) {
                                fileName = fileName.replace(".enc", ".jpg");
                            }
                            CloudBlockBlob blob1 = pcontainer.getBlockBlobReference(fileName);

                            blob1.getProperties().setContentType("image/jpeg");


                            // Uploads the local file's bytes as they are stored on disk.
                            blob1.uploadFromFile(filsObj.getFilePath());

                            filsObj.markFileSendToAzure();
                            currentPhotoCount = currentPhotoCount - 1;
                            int perc = 100 - (int) (((float) currentPhotoCount / countAnswers) * (float) 100);
                            if(!forUrg)
                                publishProgr(perc, context, context.getString(R.string.sen_photo_vis) + " " + (visitCount + 1), View.VISIBLE);
                            else
                                publishProgr(perc, context, context.getString(R.string.send_files_urg) + " \u2116 " + (visitCount + 1), View.VISIBLE);
                        } else {
                            currentPhotoCount = currentPhotoCount - 1;
                        }
                    } else {
                        throw new IOException("Container photos does not exist");
                    }
                }
            }

            // Urgent files are flagged sent as a group, only after every file in the list went
            // through without an exception.
            if(forUrg)
                Files.markFilesUrgSend();
        } catch (Exception e) {
            photoUploadFailed = true;
            showErrorAndCancel(e);
            e.printStackTrace();
        }
    }

    /**
     * Flags one kind of record for a visit as sent; synchronized on the task instance. Failures go
     * to ErrorHandler and are not rethrown, so the caller carries on with the next entity.
     */
    private synchronized void markEntitiesSent(String entity, String visitId) {
        try {
            String sql = "";
            // quotes are doubled so the id stays a single SQL string literal
            String safeId = visitId == null ? null : visitId.replace("'", "''");
            if (entity.equals("Visits")) {
                FakeEventBlob.markEventSend(visitId);
            }
            // Uses contains instead of equals; of the names sendVisitToBlob passes, only
            // LastAnswers matches.
            if (entity.contains("LastAnswers")) {
                sql = " update QuestAnswers set SentLastAnswer = 1  where VisitID ='" + safeId + "'";

                Db.getInstance().execSQL(sql);
            }
            if (entity.equals("Visits")) {
                sql = "update Visits set Sent = 1 where ID ='" + safeId + "'";
            }
            if (entity.equals("QuestAnswers")) {
                sql = "update QuestAnswers set Sent = 1 where VisitID ='" + safeId + "'";
            }
            if (entity.equals("Files")) {
                sql = "update Files set Sent = 1 where VisitID ='" + safeId + "' ";
            }
            if (entity.equals("GPSLog")) {
                // GPSLog rows are deleted, not flagged.
                sql = "DELETE FROM GPSLog where visit_id ='" + safeId + "'";
            }
            if (entity.equals("StepsLogs")) {
                sql = "update StepsLogs set Sent = 1 where VisitID ='" + safeId + "'";
            }


            if (entity.equals("OrderHeaders")) {
                sql = "update OrderHeaders set Sent = 1 where VisitID ='" + safeId + "'";
            }
            if (entity.equals("OrderItems")) {
                // Detail rows have no VisitID, so they are found through their header, and only
                // rows still unsent are touched; return and remnant details below work the same
                // way.
                sql = "update OrderItems set Sent = 1 where OrderHeaderID in (select ID from OrderHeaders where VisitID='"+safeId +"') and Sent = 0";
            }
            if (entity.equals("ReturnDocuments")) {
                sql = "update ReturnDocuments set Sent = 1 where VisitID ='" + safeId + "'";
            }
            if (entity.equals("ReturnDocumentsDetails")) {
                sql = "update ReturnDocumentsDetails set Sent = 1 where ReturnDocID in (select id from ReturnDocuments where VisitID='"+safeId +"') and Sent = 0";
            }
            if (entity.equals("Payments")) {
                sql = "update Payments set Sent = 1 where VisitID ='" + safeId + "'";
            }
            if (entity.equals("RemnantDocuments")) {
                sql = "update RemnantDocuments set Sent = 1 where VisitID ='" + safeId + "'";
            }
            if (entity.equals("RemnantDocumentsDetails")) {
                sql = "update RemnantDocumentsDetails set Sent = 1 where RemnantDocID in (select id from RemnantDocuments where VisitID='"+safeId +"') and Sent = 0";
            }



            Db.getInstance().execSQL(sql);
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in:markEntitiesSent", e);
        }
    }

    /**
     * Chains two token requests and starts the task from the second one's success. First, a POST
     * naming "azure-blob-photos" returns a list whose first token becomes photoBlobKey and is also
     * stored in RenbevioContext. Then a POST with the userGuid returns the sync-data token, and
     * execute() follows. An empty list or a request failure goes to showErrorAndCancel, except a
     * first-request failure with no active sync.
     */
    private void getAzureKeysAndStartSync() {
        List<String> names = new ArrayList<>();
        names.add("azure-blob-photos");
        SuperRequest<GenerateSasTokens.GenerateSasTokensList> getSynckey =
                new SuperRequest<>(null, HttpMethod.POST, GenerateSasTokens.GenerateSasTokensList.class,
                        ServiceSearcherForURL.getTokensServer(), new MappingJacksonHttpMessageConverter(), names);
        // RenbevioContext's context must be a StartActivity, since its SpiceManager runs both
        // requests.
        StartActivity currentContext = (StartActivity) RenbevioContext.getInstance().getContext();

        currentContext.getSpiceManager().execute(getSynckey, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1, new SpiceResponse<GenerateSasTokens.GenerateSasTokensList>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                try {
                    Log.e("Error Request", spiceException.toString());
                    if (RenbevioContext.getInstance().getActiveSync() != null) {
                        String errorString;
                        errorString = "sync fail - " + spiceException.toString();

                        // Keeps the log message short: a 600-character text is cut to its first
                        // 511 characters.
                        if (errorString.length() > 512) {
                            errorString = errorString.substring(0, 511);
                        }

                        RenbevioContext.getInstance().getActiveSync().finishSyncLog(RenbevioContext.getInstance().getContext(), errorString, 544);
                        RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                        showErrorAndCancel(spiceException);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestSuccess(final GenerateSasTokens.GenerateSasTokensList result) {
                try {
                    if ((result != null) && (!result.isEmpty())) {
                        // Only the first token is used, matching the single name requested.
                        photoBlobKey = result.get(0).getSasToken();
                        RenbevioContext.getInstance().setTokenForAzureForBlob(photoBlobKey);

                        HashMap<String, Object> args = new HashMap<>();
                        args.put("userGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());

                        SuperRequest<SasTokenBlob> getSynckey = new SuperRequest<>(null, HttpMethod.POST, SasTokenBlob.class,
                                ServiceSearcherForURL.getAZURE_SYNC_GET_KEYServer(), null, args);
                        StartActivity currentContext = (StartActivity) RenbevioContext.getInstance().getContext();

                        currentContext.getSpiceManager().execute(getSynckey, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1, new SpiceResponse<SasTokenBlob>() {
                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                Log.e("Error", spiceException.toString());
                                showErrorAndCancel(spiceException);
                            }

                            @Override
                            public void onRequestSuccess(final SasTokenBlob result) {
                                if (result != null) {
                                    super.onRequestSuccess(result);
                                    try {
                                        syncBlobQue = result.getSasToken();
                                        // Both tokens are set at this point, and doInBackground
                                        // needs them.
                                        TaskSendToBlob.this.execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                    } else {
                        showErrorAndCancel(new IllegalStateException("Token list is empty"));
                    }
                } catch (Exception e) {

                    // An exception here closes the log with the shortened message but shows no
                    // error and calls no listener.
                    if (RenbevioContext.getInstance().getActiveSync() != null) {
                        String errorString;
                        errorString = "sync fail - " + e.toString();

                        if (errorString.length() > 512) {
                            errorString = errorString.substring(0, 511);
                        }

                        RenbevioContext.getInstance().getActiveSync().finishSyncLog(RenbevioContext.getInstance().getContext(), errorString, 544);
                        RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                    }
                    e.printStackTrace();

                }

            }
        });
    }

    /**
     * The upload carries on without waiting for this request. On success, the unsent answers stored
     * under VisitID '-1' up to the highest rowid taken before the request was built are flagged,
     * and so are the UrgentActivity rows they answer; rows added later wait for the next send. On
     * failure nothing is flagged.
     */
    private static void sendUrgentRes() {
        try {
            final long maxAnswersRowId = Db.getInstance().getDataLongValue("select max(rowid) from QuestAnswers", 0);
            final UrgentActivityResults.UrgentActivityResultsList newResults = UrgentActivityResults.getAllUrgentResults();
            if (newResults.size() > 0) {
                StartActivity currentContext = (StartActivity) RenbevioContext.getInstance().getContext();
                // When offline, nothing is sent or flagged.
                if (Api.isOnline(currentContext)) {
                    SuperRequest<Message> saveUrgentResults = new SuperRequest<>(null, HttpMethod.POST, Message.class,
                            ServiceSearcherForURL.getPOST_URGENT_RESULT(), new MappingJacksonHttpMessageConverter(), newResults);
                    currentContext.getSpiceManager().execute(saveUrgentResults, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1, new SpiceResponse<Message>() {
                        @Override
                        public void onRequestFailure(SpiceException spiceException) {
                            super.onRequestFailure(spiceException);
                        }

                        @Override
                        public void onRequestSuccess(final Message result) {

                            try {
                                // UrgentActivity is updated first because it selects answers still
                                // at Sent = 0; flipping the answers first would leave no rows to
                                // match.
                                Db.getInstance().execSQL("update UrgentActivity set isResultsSent = 1 where isResultsSent = 0 and id in (select urg_id from QuestAnswers where Sent = 0 and VisitID='-1' and rowid <= ?)", new Object[]{maxAnswersRowId});
                                Db.getInstance().execSQL("update QuestAnswers set Sent = 1 where Sent = 0 and VisitID='-1' and rowid <= ?", new Object[]{maxAnswersRowId});
                            } catch (Exception execSQL) {
                                execSQL.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onUploadError and onPublishProgress can arrive on the background thread, while
     * onUploadFinish comes from onPostExecute on the UI thread.
     */
    public interface CallBackListener {
        void onUploadError(Exception exception);

        void onUploadStart();

        void onUploadFinish();

        void onPublishProgress(int progress);
    }

}
