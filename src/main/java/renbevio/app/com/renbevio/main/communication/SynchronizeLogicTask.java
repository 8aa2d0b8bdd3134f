/*
 * Runs one sync pass on an AsyncTask, steered by a bit mask given to StartAsyncSyncTask: either it
 * uploads locally created records or it downloads reference data into SQLite. The upload path
 * reads unsent rows for each send service, posts them through the activity's SpiceManager, marks
 * rows sent and sets SyncStatus, and starts the photo upload once the last service is counted as
 * done. The download path streams QuestItems first, then posts every other service with a body
 * built from tables that earlier responses filled, polling SyncStatus until those tables are
 * ready. Responses are written by reflection into tables named after the response class, and a
 * second wave of PA and file-list requests follows before the finish or files dialog. The counters
 * counts_of_running_service and counts_of_all_services are shared by all callbacks and drive both
 * progress and completion, while cancelPressed, cancelWait and isCancelled stop loops and
 * callbacks.
 */
package renbevio.app.com.renbevio.main.communication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.octo.android.robospice.persistence.exception.SpiceException;

import dmax.dialog.SpotsDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.MyPhotosActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.azure.TableAzureGPSTask;
import renbevio.app.com.renbevio.main.businessLayer.Document;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ContractH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.FinanceInfoH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ManufacturersH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.OrdersH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.PaymentDocumentsH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ProductForTtByChannelH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ProductGroupsH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.RemnantsH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ReturnDocumentsH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.TradePromoActionsH;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FakeEvent;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FinanceInfo;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GPSBackgroundLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GetLastAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GetLastAnswersSendIds;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.LastAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Message;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrderHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrderItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.RemnantDocuments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StepsLogs;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFilesFromApi2;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLogger;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncServices;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivityResults;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.communication.sync2.TaskSendToBlob;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.gps.GPSHelper;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.DocHelper;
import renbevio.app.com.renbevio.main.utils.LangSetter;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.jsoup.HttpStatusException;
import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

/**
 * doInBackground ignores its Integer params and reads only the fields that StartAsyncSyncTask sets
 * from the mask, so a task must be started through StartAsyncSyncTask and not through execute
 * directly. Results reach callers through CallBackListener, sticky EventBus events and dialogs,
 * and the Integer result is always 0.
 */
public class SynchronizeLogicTask extends AsyncTask<Integer, Integer, Integer> {

    /**
     * Flags are single bits and are combined with +, which gives the same value as | because no
     * two of them share a bit. FULL triggers the receive path only together with MEDIA_RECEIVE: 1
     * + 128 = 129 sets both receiveFullText and receiveFiles.
     */
    public static final Integer SYNC_TYPE_NONE = 0b00000000; // NO OPERATION
    public static final Integer SYNC_TYPE_FULL = 0b00000001; // 1
    public static final Integer SYNC_TYPE_FULL_SEND = 0b00100000;
    public static final Integer SYNC_TYPE_MEDIA_RECEIVE = 0b10000000; // Use with FULL
    public static final Integer SYNC_TYPE_UPDATE = 0b100000000; // 256
    public static final Integer SYNC_TYPE_MEDIA_SEND = 0b1000000000; // 512
    /**
     * 32 + 256 = 288, so a task started with this value has sendAll and bUpdate set, and
     * receiveFullText and receiveFiles clear.
     */
    public static final Integer SYNC_SEND_TEX_RECEIVE_BY_POINT = SYNC_TYPE_FULL_SEND + SYNC_TYPE_UPDATE;

    private Context context;
    /**
     * Volatile because displayProgressDialog assigns it inside a runOnUiThread lambda while
     * doInBackground and the request callbacks read it.
     */
    private volatile MaterialDialog progressDialog;

    /**
     * Number of services in the current wave still awaiting a result. It is set to the list size
     * at the start of each wave and decremented per finished service, and progress is 100 -
     * running / all * 100. Completion logic runs only when it reaches zero or below.
     */
    private int counts_of_running_service = 0;
    /**
     * Size of the current wave and the divisor for progress. It is reset with
     * counts_of_running_service in doInBackground and in runQueueGettingPa_and_files.
     */
    private int counts_of_all_services = 0;

    /**
     * Set from the SYNC_TYPE_UPDATE bit and passed on to SendFilesAndGetStorKey.sendPhotos when
     * the upload finishes.
     */
    private boolean bUpdate = false;
    private boolean sendAll;
    private boolean receiveFullText;
    private boolean receiveFiles;
    /**
     * The raw mask, kept so that every finishSyncLog call can record which kind of sync ended.
     */
    private Integer syncall;
    /**
     * True when the second wave is not needed (its list is empty) or has drained. When the first
     * wave's counter hits zero, this decides between starting runQueueGettingPa_and_files and
     * showing the finish or files dialog.
     */
    private boolean allFinish = false;
    /**
     * Once one failure dialog has been shown, later request failures in the same task skip their
     * dialog, so a batch of failing services yields a single dialog.
     */
    private boolean showErrDialog = false;
    /**
     * Set only by pressCancelLoad. It is read by the loops in doInBackground, getQuestItems and
     * getAllOtherRequests and by every response callback, so it must stay volatile across threads.
     */
    private volatile boolean cancelPressed = false;

    private final boolean showDialogs;
    private final boolean showEvents;
    /**
     * Guards runQueueGettingPa_and_files so that the second wave is dispatched at most once per
     * task, even if the counter reaches zero again.
     */
    private boolean alredrunningPaFiles = false;

    private CallBackListener callBackListener;

    /**
     * Static because waitForSync is static and shared by all instances; pressCancelLoad sets it to
     * break any running wait. onPreExecute, onPostExecute and onCancelled reset it, so a stale
     * true value cannot cut short the waits of a later task.
     */
    private static volatile boolean cancelWait = false;

    /**
     * The context is later cast to Activity in displayProgressDialog, publishProgress and
     * startFilesUpload, so it needs to be an Activity whenever dialogs or uploads are used.
     * showDialogs and showEvents select independently between MaterialDialog UI and sticky
     * LoadEventHandler events.
     */
    public SynchronizeLogicTask(Context context, boolean showDialogs, boolean showEvents) {
        this.showDialogs = showDialogs;
        this.context = context;
        this.showEvents = showEvents;
    }

    /**
     * Registers a fresh SyncLogger as the active sync, records the start and sends pending log
     * records; any exception there is swallowed so the sync still starts. It then decodes the mask
     * into the four booleans and calls execute, which AsyncTask allows only once per instance.
     */
    public void StartAsyncSyncTask(Integer syncall) {
        try {
            SyncLogger syncLogger = new SyncLogger();
            RenbevioContext.getInstance().setActiveSync(syncLogger);
            syncLogger.insertSyncLog(context, "start sync", syncall);
            SyncLogger.sendSyncAllRecordAndMarkDb();
            this.syncall = syncall;
        } catch (Exception ignored) {
        }
        // Example: 129 = 1 + 128 gives receiveFiles and receiveFullText true and sendAll and
        // bUpdate false, which selects the full receive branch in doInBackground. 32 gives only
        // sendAll.
        receiveFiles = (syncall & SYNC_TYPE_MEDIA_RECEIVE) != 0;
        receiveFullText = (syncall & SYNC_TYPE_FULL) != 0;
        sendAll = (syncall & SYNC_TYPE_FULL_SEND) != 0;
        // Compared with == against the flag value; for a single-bit mask this is equivalent to the
        // != 0 tests above.
        bUpdate = (syncall & SYNC_TYPE_UPDATE) == SYNC_TYPE_UPDATE;
        execute();
    }

    @Override
    protected void onPreExecute() {
        // Clears a cancelWait left true by an earlier cancelled task, because the field is static
        // and would otherwise end this task's waits at once.
        cancelWait = false;
        // Runs on the UI thread, so displayProgressDialog builds the dialog synchronously here and
        // progressDialog is set before doInBackground starts.
        if (showDialogs)
            displayProgressDialog();

        if (showEvents) {
            // postSticky keeps the latest event for subscribers that register later, so a screen
            // opened mid-sync still sees the started state.
            EventBus.getDefault().postSticky(
                    LoadEventHandler.builder()
                            .typeResult(LoadEventHandler.LOAD_STARTED)
                            .percentage(0)
                            .build()
            );
        }
    }

    @Override
    protected void onPostExecute(Integer aVoid) {
        super.onPostExecute(aVoid);
        // Resets the shared wait flag once this task's background work returns. Responses that are
        // still pending keep running afterwards, because they arrive through SpiceManager
        // callbacks and not through doInBackground.
        cancelWait = false;
    }

    @Override
    protected void onCancelled() {
        // Posts PRESS_CANCEL with zero progress for event listeners and clears the static wait
        // flag so other instances are not affected afterwards.
        super.onCancelled();
        this.cancel(true);
        if (showEvents) {
            EventBus.getDefault().postSticky(
                    LoadEventHandler.builder()
                            .typeResult(LoadEventHandler.PRESS_CANCEL)
                            .percentage(0)
                            .build()
            );
        }
        cancelWait = false;
    }

    @Override
    protected Integer doInBackground(Integer... params) {

        if (sendAll) {
            if (callBackListener != null) callBackListener.onUploadStart();
            // When blob sync is enabled and the task was not started from MyPhotosActivity, the
            // whole upload is handed to TaskSendToBlob, and only its finish and error callbacks
            // are bridged to this task's listener. The per-service loop below then does not run.
            if (LocalSettings.isEnableSyncToBlob() && !(context instanceof MyPhotosActivity)) {
                // Local mask 0 + 512 + 32 = 544, media send plus full send, which shadows the
                // field for the blob task only.
                Integer syncall = SYNC_TYPE_NONE + SYNC_TYPE_MEDIA_SEND + SYNC_TYPE_FULL_SEND;
                final TaskSendToBlob task = new TaskSendToBlob(RenbevioContext.getInstance().getContext(), false, true, receiveFullText);
                task.setCallBackListener(new TaskSendToBlob.CallBackListener() {

                    @Override
                    public void onUploadFinish() {
                        if (callBackListener != null)
                            SynchronizeLogicTask.this.callBackListener.onUploadFinish();
                    }

                    @Override
                    public void onUploadError(Exception e) {
                        if (callBackListener != null)
                            SynchronizeLogicTask.this.callBackListener.onUploadError(e);
                    }

                    @Override
                    public void onUploadStart() {
                    }

                    @Override
                    public void onPublishProgress(int progress) {
                    }
                });
                task.StartSynchronizeLogicTaskSendToBlob(syncall);
            } else {

                // Without blob sync, GPS logs and assignments are sent first, and then the
                // per-service send loop runs.
                if (LocalSettings.isEnableGPSLog()) {
                    new TableAzureGPSTask().execute();
                }
                renbevio.app.com.renbevio.main.utils.AzureUtils.sendNewAndEditedAssignments(null);

                // Each SyncServices entry returned here is posted in list order, and its index is
                // used as the request priority.
                List<SyncServices> synList = Q.getSyncServiceListByTypeIDForSendBack(SYNC_TYPE_FULL_SEND);

                // With no send services nothing is posted: the dialog is dismissed and
                // LOAD_DISMISS posted. The counters stay at their previous values and the loop
                // below does not run, so no file upload starts.
                if (synList.size() == 0) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    if (showEvents) {
                        EventBus.getDefault().postSticky(
                                LoadEventHandler.builder()
                                        .typeResult(LoadEventHandler.LOAD_DISMISS)
                                        .build()
                        );
                    }
                } else {
                    // Each send service decrements the counter once, either on success or at once
                    // when it has nothing to send. The file upload starts only when it reaches
                    // zero.
                    counts_of_running_service = synList.size();
                    counts_of_all_services = synList.size();
                }
                try {
                    for (int i = 0; i < synList.size(); i++) {
                        // Derives the key into ServiceSearcherHelper's map. Example:
                        // "CreateOrderHeader" loses "Create" to become "OrderHeader", and the
                        // plural step below makes it "OrderHeaders"; "CreateVisit" becomes
                        // "Visits". A name such as "PostLastAnswers" contains no "Create" and is
                        // used unchanged.
                        String nameService = synList.get(i).getName().replace("CreateDoc", "").replace("Create", "");
                        SyncServices sync = synList.get(i);
                        // Services that depend on visits poll the CreateVisit row until its
                        // SyncStatus is above zero, up to 600 times 100 ms, about 60 seconds,
                        // before posting. The same wait is repeated below for CreateOrderHeader,
                        // ReturnDocuments, Payment, CreateQuestAnswers, CreateContact,
                        // PostLastAnswers, RemnantDocuments and StepsLogs. sendObjectsAndMarkDb
                        // sets the status to 1 on success or when there is nothing to send; after
                        // the timeout the service is posted anyway.
                        if (sync.getName().equals("CreateOrders")) {
                            for (int j = 0; j < 600; j++) {
                                if (checkSincedSendServices("CreateVisit"))
                                    break; // Wait for the send services to finish uploading the data, after that trigger the next one
                                else
                                    _wait(100);
                            }
                        }
                        if (sync.getName().equals("CreateOrderHeader")) {
                            for (int j = 0; j < 600; j++) {
                                if (checkSincedSendServices("CreateVisit"))
                                    break;
                                else
                                    _wait(100);
                            }
                        }
                        if (sync.getName().equals("ReturnDocuments")) {
                            for (int j = 0; j < 600; j++) {
                                if (checkSincedSendServices("CreateVisit")) {
                                    break;
                                } else {
                                    _wait(100);
                                }
                            }
                        }
                        if (sync.getName().equals("Payment")) {
                            for (int j = 0; j < 600; j++) {
                                if (checkSincedSendServices("CreateVisit")) {
                                    break;
                                } else {
                                    _wait(100);
                                }
                            }
                        }
                        if (sync.getName().equals("CreateQuestAnswers")) {
                            for (int j = 0; j < 600; j++) {
                                if (checkSincedSendServices("CreateVisit")) {
                                    break;
                                } else {
                                    _wait(100);
                                }
                            }
                        }
                        if (sync.getName().equals("CreateContact")) {
                            for (int j = 0; j < 600; j++) {
                                if (checkSincedSendServices("CreateVisit"))
                                    break;
                                else
                                    _wait(100);
                            }
                        }
                        if (sync.getName().equals("PostLastAnswers")) {
                            for (int j = 0; j < 600; j++) {
                                if (checkSincedSendServices("CreateVisit")) {
                                    break;
                                } else {
                                    _wait(100);
                                }
                            }
                        }
                        if (sync.getName().equals("RemnantDocuments")) {
                            for (int j = 0; j < 600; j++) {
                                if (checkSincedSendServices("CreateVisit")) {
                                    break;
                                } else {
                                    _wait(100);
                                }
                            }
                        }
                        if (sync.getName().equals("StepsLogs")) {
                            for (int j = 0; j < 600; j++) {
                                if (checkSincedSendServices("CreateVisit")) {
                                    break;
                                } else {
                                    _wait(100);
                                }
                            }
                        }
                        // PostLastAnswers is looked up under its full name and skips pluralising;
                        // getListFromDb maps any class name containing LastAnswers to its
                        // PostLastAnswers case.
                        if (synList.get(i).getName().contains("PostLastAnswers")) {
                            sendObjectsAndMarkDb(synList.get(i).getName(),
                                    Message.class,
                                    ServiceSearcherHelper.getRequestServices().get(nameService),
                                    synList.get(i).getUrl(),
                                    getListFromDb(ServiceSearcherHelper.getRequestServices().get(nameService)), i);
                        } else {
                            // Pluralises keys such as "Visit" to "Visits"; names already ending in
                            // s are kept as they are.
                            if (!nameService.endsWith("s")) {
                                nameService = nameService + "s";
                            }
                            // GPS logs come from GPSBackgroundLog.getNotSendGPSLogs rather than
                            // getListFromDb. sendObjectsAndMarkDb recognises this list type and
                            // posts it without its size check.
                            if (nameService.equals("GPSBackgroundLogs")) {
                                sendObjectsAndMarkDb(synList.get(i).getName(),
                                        Message.class,
                                        ServiceSearcherHelper.getRequestServices().get(nameService),
                                        synList.get(i).getUrl(),
                                        GPSBackgroundLog.getNotSendGPSLogs(), i);
                            } else {
                                sendObjectsAndMarkDb(synList.get(i).getName(),
                                        Message.class,
                                        ServiceSearcherHelper.getRequestServices().get(nameService),
                                        synList.get(i).getUrl(),
                                        getListFromDb(ServiceSearcherHelper.getRequestServices().get(nameService)), i);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBackListener != null)
                        SynchronizeLogicTask.this.callBackListener.onUploadError(e);
                }
            }
        } else if (!cancelPressed) {
            // The full receive runs only when both the FULL and MEDIA_RECEIVE bits are set.
            if (receiveFullText && receiveFiles) { //FULL операции

                List<SyncServices> synList = Q.getSyncServiceListByTypeID(SYNC_TYPE_FULL);

                // Drops services without a registered response class; i-- keeps the index on the
                // element that slid into the freed slot. Example: [A, B, C] with B unknown at i =
                // 1 removes B, i becomes 0 and then 1, so C is checked next.
                for (int i = 0; i < synList.size(); i++) {
                    if (cancelPressed || isCancelled()) {
                        return 0;
                    }
                    if (ServiceSearcherHelper.getRequestServices().get(synList.get(i).getName()) == null) {
                        synList.remove(synList.get(i));
                        i--;
                    }

                }
                // An empty second-wave list sets allFinish, so finishing the first wave goes
                // straight to the finish or files dialog instead of runQueueGettingPa_and_files.
                List<SyncServices> synListPA = Q.getSyncServiceListByTypeIDandPAAndFiles(SYNC_TYPE_FULL);
                if (synListPA.size() == 0)
                    allFinish = true;
                // An empty first wave reports info_metods as an error.
                // runSyncServiceByServicesList is still called below but finds nothing to run, and
                // the counters are left as they were.
                if (synList.size() == 0) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    if (showEvents) {
                        EventBus.getDefault().postSticky(
                                LoadEventHandler.builder()
                                        .typeResult(LoadEventHandler.LOAD_ERROR)
                                        .title(RenbevioContext.getInstance().getContext().getString(R.string.attention))
                                        .message(RenbevioContext.getInstance().getContext().getString(R.string.info_metods))
                                        .build()
                        );
                    }
                    // The dialog is built on the UI thread of the StartActivity held by
                    // RenbevioContext, because doInBackground runs off that thread.
                    if (showDialogs)
                        ((StartActivity) RenbevioContext.getInstance().getContext()).runOnUiThread(() -> new MaterialDialog.Builder(context)
                                .title(RenbevioContext.getInstance().getContext().getString(R.string.attention))
                                .content(RenbevioContext.getInstance().getContext().getString(R.string.info_metods))
                                .positiveText(RenbevioContext.getInstance().getContext().getString(R.string.ok))
                                .show()
                        );
                } else {

                    VacuumTablesScript.VacuumForUpdates(SYNC_TYPE_FULL);
                    counts_of_running_service = synList.size(); // Not to count those services that are not implemented!
                    counts_of_all_services = synList.size();
                }
                try {
                    // RenbevioContext's current context must be a StartActivity; a
                    // ClassCastException here is not caught by the InvocationTargetException
                    // handler.
                    runSyncServiceByServicesList(synList, (StartActivity) RenbevioContext.getInstance().getContext());
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        }
        return 0;
    }

    /**
     * QuestItems is fetched first and synchronously on the background thread, then removed through
     * the iterator so that getAllOtherRequests does not post it again. The break ends the search
     * after the first match, and the early return stops everything when cancel is pressed.
     */
    private void runSyncServiceByServicesList(List<SyncServices> synList, StartActivity context) throws InvocationTargetException {

        try {

            for (Iterator<SyncServices> iterator_tmp = synList.iterator(); iterator_tmp.hasNext(); ) {
                if (cancelPressed || isCancelled()) {
                    return;
                }
                SyncServices service;
                service = iterator_tmp.next();
                if (service.getName().equals("QuestItems")) {// getQuestItems
                    getQuestItems(context, service);
                    iterator_tmp.remove();
                    break;
                }
            }

            // Failures while building or posting the other requests go through showSyncError with
            // an empty URL. The outer catch turns any other error into a LOAD_ERROR event carrying
            // the exception text.
            try {
                getAllOtherRequests(synList, context);
            } catch (Exception e) {
                showSyncError(context, e, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (showEvents) {
                EventBus.getDefault().postSticky(
                        LoadEventHandler.builder()
                                .typeResult(LoadEventHandler.LOAD_ERROR)
                                .title(RenbevioContext.getInstance().getContext().getString(R.string.attention))
                                .message(e.toString())
                                .exception(e)
                                .build()
                );
            }
        }
    }

    /**
     * POSTs {"userGuid": ...} and reads the JSON array with a Gson JsonReader one element at a
     * time, so the full response is never held as one list. Elements that are null or have no iD
     * are skipped, and kept ones are written in batches of 10000. A 200 response counts as one
     * finished service; any other code reports an error with the code and URL.
     */
    private void getQuestItems(StartActivity context, SyncServices sync) {
        /*Get QuestItems */
        int responseCode;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(sync.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            // Connect timeout of 500000 ms, about 8 minutes, for opening the connection only.
            conn.setConnectTimeout(500000);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // Replaces the Content-Type set above with one that names UTF-8, matching the writer's
            // encoding.
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            JSONObject jsObject = new JSONObject();
            jsObject.put("userGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
            OutputStream out = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(out, "UTF-8"));
            writer.write(jsObject.toString());
            writer.flush();

            // getResponseCode sends the request body and blocks until the status line arrives.
            responseCode = conn.getResponseCode();
            if (responseCode == 200) {

                // The table is cleared once, before the first batch; insertJSONtoDb does not clear
                // QuestItems, so every batch adds to it. On any other status the previous rows
                // stay untouched.
                VacuumTablesScript.vacuumTable("QuestItems");

                Gson gson = new GsonBuilder().create();
                JsonReader reader = new JsonReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                QuestItems.QuestItemsList questItemsList = new QuestItems.QuestItemsList();

                try {
                    int i = 0;
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // A cancel mid-stream returns at once and leaves the batches already
                        // inserted; the finally block still disconnects.
                        if (cancelPressed || isCancelled()) {
                            return;
                        }
                        QuestItems questItems = gson.fromJson(reader, QuestItems.class);
                        // Skipped elements do not advance i, so each batch holds exactly 10000
                        // kept items.
                        if (questItems == null || questItems.iD == null)
                            continue;
                        questItemsList.add(questItems);
                        i++;
                        // insert in batches to limit memory use
                        if (i == 10000) {
                            // Example: 25000 kept items are inserted as 10000 and 10000 inside the
                            // loop, and the last 5000 after it.
                            insertJSONtoDb("QuestItems", questItemsList, "SerializedName");
                            questItemsList.clear();
                            i = 0;
                        }
                    }
                } catch (IOException e) {
                    // Disconnects and rethrows to the outer catch, which reports the error through
                    // showSyncError; the finally disconnects again on every path.
                    conn.disconnect();
                    throw e;
                } finally {
                    conn.disconnect();
                }

                // insertJSONtoDb returns false for an empty list, so the size check separates
                // "nothing left" from a failed insert. With exactly 20000 items the list is empty
                // here, the call returns false and progress is still published; a real failure
                // returns without counting this service.
                boolean insertResult = insertJSONtoDb("QuestItems", questItemsList, "SerializedName");

                if (!insertResult && questItemsList.size() != 0)
                    return;

                // Prefix decrement before dividing. Example: with all = 10 and running = 10,
                // running becomes 9, 9 / 10 * 100 = 90, and 100 - 90 = 10 percent.
                publishProgress(100 - (int) ((--counts_of_running_service / (float) counts_of_all_services) * 100), context, false);
            } else {
                try {
                    conn.disconnect();

                    // The dialog shows only when GPSHelper reports running and dialogs are
                    // enabled. Its OK button dismisses the progress dialog and calls setSyncLog,
                    // which cancels all requests and this task.
                    if (GPSHelper.isRunning(context)
                            && showDialogs) {
                        context.runOnUiThread(() -> {
                            try {
                                if (RenbevioContext.getInstance().getActiveSync() != null) {
                                    String res = "sync fail - qitems error service - " + responseCode;
                                    RenbevioContext.getInstance().getActiveSync().finishSyncLog(SynchronizeLogicTask.this.context, res, syncall);
                                    RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                                }
                                new MaterialDialog.Builder(context)
                                        .title(context.getResources().getString(R.string.sync_error_sent))
                                        .content(context.getResources().getString(R.string.sync_error_receive_m))
                                        .positiveText(context.getResources().getString(R.string.dialog_base_ok))
                                        .cancelable(false)
                                        .onPositive((dialog, which) -> {
                                            try {
                                                dismissProgressDialog();
                                                setSyncLog(sync.getUrl());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        })
                                        .show();
                            } catch (Exception ignored) {

                            }

                        });
                    }
                    // The event carries an HttpStatusException with the response code and URL, so
                    // listeners can show what failed. The sync log is then closed as a failure and
                    // setSyncLog stops the task.
                    if (showEvents) {
                        EventBus.getDefault().postSticky(
                                LoadEventHandler.builder()
                                        .typeResult(LoadEventHandler.LOAD_ERROR)
                                        .title(context.getResources().getString(R.string.sync_error_sent))
                                        .message(context.getResources().getString(R.string.sync_error_receive_m))
                                        .exception(new HttpStatusException("sync fail - qitems error", responseCode, sync.getUrl()))
                                        .build()
                        );
                        if (RenbevioContext.getInstance().getActiveSync() != null) {
                            String res = "sync fail - qitems error service - " + responseCode; //TODO define concrete what a problem
                            RenbevioContext.getInstance().getActiveSync().finishSyncLog(SynchronizeLogicTask.this.context, res, syncall);
                            RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                        }
                        setSyncLog(sync.getUrl());
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (conn != null)
                conn.disconnect();
            showSyncError(context, e, sync.getUrl());
        }
    }

    /**
     * Every body carries UserGuid. Several services add ID arrays read from tables that earlier
     * responses in this same sync fill, so waitForSync blocks this background thread until those
     * services report. insertSync gives the services waited on lower QueryOrder values than the
     * ones that wait for them, for example Twins 1 and TradeTwinPromoActions 4.
     */
    private void getAllOtherRequests(List<SyncServices> synList, StartActivity context) { // method of execution for all other requests with the exception of QuestItems
        for (int i = 0; i < synList.size(); i++) {
            if (cancelPressed || isCancelled()) {
                return;
            }
            SyncServices sync = synList.get(i);
            Class<?> service = ServiceSearcherHelper.getRequestServices().get(sync.getName());
            // Unknown services were already removed in doInBackground; this skip does not touch
            // the counters.
            if (service == null) continue;
            HashMap<String, Object> map = new HashMap<>();
            map.put("UserGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());

            // Visits are requested for today only, from the start to the end of the current day.
            if (sync.getName().equals("Visits")) {
                map.put("EmployeeExtID", RenbevioContext.getInstance().getUserRenbevio().getEmployeeID());
                map.put("BegDate", Convert.getSqlDateFromCalendarStToday());
                map.put("EndDate", Convert.getSqlDateFromCaleEndToday());
            }
            if (sync.getName().equals("FEMerchRating")) {
                map.put("employeeID", RenbevioContext.getInstance().getUserRenbevio().getEmployeeID());
                map.put("amountOfLastMonthes", "1");
            }

            // Each pair is (SyncServices name, table name): the first is checked for its
            // SyncStatus and the second for its row count. This service needs both TT and Twins
            // before it reads the twin IDs that belong to known points of sale.
            if (sync.getName().equals("TradeTwinPromoActions")) {
                waitForSync(new Pair<>("TT", "PointsOfSale"),new Pair<>("Twins", "Twins"));
                List<String> ids = Db.getInstance().selectColumnValues("select t.ID\n" +
                        "from PointsOfSale pos\n" +
                        "join Twins t ON t.TTExtID = pos.ExtID", String.class);
                // The IDs go into a Jackson ArrayNode so that the body map serialises them as a
                // JSON array under twinIds.
                ArrayNode array = new ObjectMapper().createArrayNode();
                for (String str: ids) {
                    array.add(str);
                }
                map.put("twinIds", array);
            }
            if (sync.getName().equals("TradePromoActions")) {
                // Reads the PromoActionId column that TradeTwinPromoActions just filled, so it
                // must wait for that service and not only for the points.
                waitForSync(new Pair<>("TradeTwinPromoActions", "TradeTwinPromoActions"));
                List<String> ids = Db.getInstance().selectColumnValues("select PromoActionId from TradeTwinPromoActions", String.class);
                ArrayNode array = new ObjectMapper().createArrayNode();
                for (String str: ids) {
                    array.add(str);
                }
                map.put("tradePromoActionIds", array);
            }
            // The three document services share one body: the ExtIDs of points of sale that appear
            // on the seller's routes, under ttExtIds.
            if (sync.getName().equals("RemnantDocuments") || sync.getName().equals("ReturnDocuments") || sync.getName().equals("PaymentDocuments")) {
                waitForSync(new Pair<>("TT", "PointsOfSale"), new Pair<>("SalerRoutes", "SalerRoutes"));
                List<String> ids = Db.getInstance().selectColumnValues(
                        "select pos.ExtID\n" +
                        "from PointsOfSale pos\n" +
                        "join SalerRoutes sr ON pos.ExtID = sr.TTExtID", String.class);
                ArrayNode array = new ObjectMapper().createArrayNode();
                for (String str: ids) {
                    array.add(str);
                }
                map.put("ttExtIds", array);
            }
            if (sync.getName().equals("LastOrderAndVisits")) {
                waitForSync(new Pair<>("TT", "PointsOfSale"));
                // Sends the point IDs as a plain Java List instead of an ArrayNode.
                List<String> ids = SalerRoutes.getAllPointsIds();
                map.put("salePointsIds", ids);
            }
            if (sync.getName().equals("AttributesForMK")) {
                waitForSync(new Pair<>("TT", "PointsOfSale"));
                List<String> ids = SalerRoutes.getAllPointsIds();
                map.put("salePointsIds", ids);
                // Adds the app locale from LangSetter under translation, besides the same point
                // IDs.
                map.put("translation", LangSetter.getLocaleApp(SynchronizeLogicTask.this.context));
            }
            // Waits only for SalerRoutes, because the IDs come from the route-based lookup on
            // SalerRoutes.
            if (sync.getName().equals("QuantityBySalePoints")) {
                waitForSync(new Pair<>("SalerRoutes", "SalerRoutes"));
                ArrayList<String> ids = SalerRoutes.getAllPointsRouteIds();
                map.put("salePointsIds", ids);
            }
            // The twin IDs are limited to points of sale that appear on routes and have a twin, so
            // all three sources must be ready.
            if (sync.getName().equals("OrderHeaders")) {
                waitForSync(new Pair<>("TT", "PointsOfSale"), new Pair<>("SalerRoutes", "SalerRoutes"), new Pair<>("Twins", "Twins"));
                List<String> ids = Db.getInstance().selectColumnValues(
                        "select t.ID\n" +
                        "from PointsOfSale pos\n" +
                        "join SalerRoutes sr ON pos.ExtID=  sr.TTExtID\n" +
                        "join Twins t ON t.TTExtID = pos.ExtID", String.class);
                ArrayNode array = new ObjectMapper().createArrayNode();
                for (String str: ids) {
                    array.add(str);
                }
                map.put("twinIds", array);
            }
            // The join keeps only routes whose RouteDate falls on today or earlier, compared by
            // DATE().
            if (sync.getName().equals("ProductForTtByChannel")) {
                waitForSync(new Pair<>("TT", "PointsOfSale"));
                List<String> ids = Db.getInstance().selectColumnValues(
                        "select pos.ExtID \n" +
                        "from PointsOfSale pos \n" +
                        "join SalerRoutes sr ON pos.ExtID = sr.TTExtID and DATE(sr.RouteDate) <= DATE('now');", String.class);
                ArrayNode array = new ObjectMapper().createArrayNode();
                for (String str: ids) {
                    array.add(str);
                }
                map.put("ttExtIds", array);
            }
            if (sync.getName().equals("ProductGroups")) {
                waitForSync(new Pair<>("TT", "PointsOfSale"), new Pair<>("SalerRoutes", "SalerRoutes"));
                List<String> ids = Db.getInstance().selectColumnValues(
                        "select pos.ExtID\n" +
                        "from PointsOfSale pos\n" +
                        "join SalerRoutes sr ON pos.ExtID = sr.TTExtID", String.class);
                ArrayNode array = new ObjectMapper().createArrayNode();
                for (String str: ids) {
                    array.add(str);
                }
                map.put("ttExtIds", array);
            }
            // Invoices, Balances and Licenses all send every client ExtID; Licenses uses the key
            // clientExtIds instead of clients.
            if (sync.getName().equals("Invoices")) {
                waitForSync(new Pair<>("Clients", "Clients"));
                List<String> ids = Db.getInstance().selectColumnValues("select c.ExtID from Clients c", String.class);
                ArrayNode array = new ObjectMapper().createArrayNode();
                for (String str: ids) {
                    array.add(str);
                }
                map.put("clients", array);
            }
            if (sync.getName().equals("Balances")) {
                waitForSync(new Pair<>("Clients", "Clients"));
                List<String> ids = Db.getInstance().selectColumnValues("select c.ExtID from Clients c", String.class);
                ArrayNode array = new ObjectMapper().createArrayNode();
                for (String str: ids) {
                    array.add(str);
                }
                map.put("clients", array);
            }
            if (sync.getName().equals("Contracts")) {
                waitForSync(new Pair<>("TT", "PointsOfSale"), new Pair<>("SalerRoutes", "SalerRoutes"), new Pair<>("Twins", "Twins"));
                List<String> ids = Db.getInstance().selectColumnValues(
                        "select t.ID\n" +
                        "from PointsOfSale pos\n" +
                        "join SalerRoutes sr ON pos.ExtID=  sr.TTExtID\n" +
                        "join Twins t ON t.TTExtID = pos.ExtID", String.class);
                ArrayNode array = new ObjectMapper().createArrayNode();
                for (String str: ids) {
                    array.add(str);
                }
                map.put("twinIds", array);
            }
            if (sync.getName().equals("Licenses")) {
                waitForSync(new Pair<>("Clients", "Clients"));
                List<String> ids = Db.getInstance().selectColumnValues("select c.ExtID from Clients c", String.class);
                ArrayNode array = new ObjectMapper().createArrayNode();
                for (String str: ids) {
                    array.add(str);
                }
                map.put("clientExtIds", array);
            }

            // The list index is the request priority, so earlier services get lower values.
            getObjectsAndInsertInDb(null, HttpMethod.POST, service, map, context, sync, i);
        }
    }

    /**
     * Polls at most 600 times with a 100 ms sleep, about 60 seconds, returning when all pairs pass
     * or cancelWait is set. On timeout it returns silently, and the caller builds its request from
     * whatever rows exist.
     */
    public static void waitForSync(Pair<String, String>... pairs) {
        for (int j = 0; j < 600; j++) {
            if (checkSincedServices(pairs) || cancelWait)
                break; // wait until the required services are synced before triggering the next one
            else
                _wait(100);
        }
    }

    /**
     * A pair fails when no SyncServices row has that name (default -1) or when its status is above
     * zero but its table has no rows; a status of 0 passes whatever the table holds. Examples:
     * status 5 with 0 rows fails, status 5 with 12 rows passes, status 0 passes. All pairs must
     * pass, and the first failure returns false.
     */
    public static boolean checkSincedServices(Pair<String, String>... pairs) {
        boolean res = false;
        for (Pair<String, String> pair: pairs) {
            int syncStatus = Db.getInstance().getDataIntValue("select SyncStatus from SyncServices where Name = '" + pair.first + "'", -1);
            if (syncStatus == -1
                    || syncStatus > 0 && Db.getInstance().getDataIntValue("select count(*) from '" + pair.second + "'", 0) <= 0) {
                return res;
            }
        }
        res = true;
        return res;
    }

    /**
     * Stricter than checkSincedServices: each named service needs a status above zero, so a
     * missing row (-1) or 0 keeps the caller waiting.
     */
    private boolean checkSincedSendServices(String... strings) {
        boolean res = false;
        for (String str: strings) {
            int syncStatus = Db.getInstance().getDataIntValue("select SyncStatus from SyncServices where Name = '" + str + "'", -1);
            if (syncStatus <= 0) {
                return res;
            }
        }
        res = true;
        return res;
    }

    /**
     * Status values written by this class: 1 for a sent service or a FinanceInfo response, the row
     * count for a list response, and 0 for a null response. Errors are only printed.
     */
    private static void setSyncStatus(String serviceName, int status) {
        try {
            Db.getInstance().getWritableDatabase().execSQL(
                    "UPDATE SyncServices SET SyncStatus = ? WHERE Name = ?",
                    new Object[]{status, serviceName});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * InterruptedException is swallowed, so a cancel(true) interrupt shortens just the current
     * sleep; polling loops end through cancelWait or their own checks.
     */
    public static void _wait(long millisecond) {
        try {
            //wait for sync
            Thread.sleep(millisecond);
        } catch (Exception e) {
        }
    }

    /**
     * Called from the background thread. The dialog part is posted to the UI thread and runs only
     * when GPSHelper reports running and dialogs are on; it cancels all pending Spice requests
     * before it shows. On the event path the log is closed at once and setSyncLog cancels the
     * task, while the dialog path does that only when OK is pressed.
     */
    private void showSyncError(final Activity context, final Exception e, final String url) {
        try {
            e.printStackTrace();
            if (GPSHelper.isRunning(context)
                    && showDialogs
            ) {
                context.runOnUiThread(() -> {
                    try {
                        if (RenbevioContext.getInstance().getActiveSync() != null) {
                            String res = "sync fail - " + url + " " + e.toString(); //TODO define concrete what a problem
                            // Messages longer than 512 characters are cut to their first 511.
                            // Example: a 600-character text keeps characters 0 to 510.
                            if (res.length() > 512)
                                res = res.substring(0, 511);
                            RenbevioContext.getInstance().getActiveSync().finishSyncLog(SynchronizeLogicTask.this.context, res, syncall);
                            RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                        }
                        ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().cancelAllRequests();
                        new MaterialDialog.Builder(context)
                                .title(context.getResources().getString(R.string.sync_error_sent))
                                .content(context.getResources().getString(R.string.sync_error_receive_m))
                                .positiveText(context.getResources().getString(R.string.dialog_base_ok))
                                .cancelable(false)
                                .onPositive((dialog, which) -> {
                                    try {
                                        dismissProgressDialog();
                                        setSyncLog(url);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                })
                                .show();
                    } catch (Exception ignored) {
                    }

                });
            }
            if (showEvents) {
                EventBus.getDefault().postSticky(
                        LoadEventHandler.builder()
                                .typeResult(LoadEventHandler.LOAD_ERROR)
                                .title(context.getResources().getString(R.string.sync_error_sent))
                                .message(context.getResources().getString(R.string.sync_error_receive_m))
                                .exception(e)
                                .build()
                );
                if (RenbevioContext.getInstance().getActiveSync() != null) {
                    String res = "sync fail - " + url + " " + e.toString(); //TODO define concrete what a problem
                    if (res.length() > 512)
                        res = res.substring(0, 511);
                    RenbevioContext.getInstance().getActiveSync().finishSyncLog(SynchronizeLogicTask.this.context, res, syncall);
                    RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                }

                setSyncLog(url);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts the photo upload once all send services are counted as done, passing on the update
     * and receive flags, and routes its finish and error results to this task's listener.
     */
    private void startFilesUpload(Activity a) {
        SendFilesAndGetStorKey.sendPhotos(a, bUpdate, showDialogs, receiveFullText, showEvents,new SendFilesAndGetStorKey.CallBackListener() {
            @Override
            public void onUploadFinished() {
                if (callBackListener != null)
                    callBackListener.onUploadFinish();
            }

            @Override
            public void onUploadError(Exception e) {
                if (callBackListener != null)
                    callBackListener.onUploadError(e);
            }
        });
    }

    /**
     * Synchronized on the task, the same monitor that guards the counter decrement in
     * onRequestSuccess. object must be a List or a GPSBackgroundLogsList; any other type throws a
     * ClassCastException that the outer catch only prints, and the service is then never counted
     * as done.
     */
    private synchronized <T> void sendObjectsAndMarkDb(String name, final Class<T> responseClass, final Class<?> listClass, final String url, Object object, final int order) {
        try {
            final StartActivity activity = (StartActivity) RenbevioContext.getInstance().getContext();
            boolean doAction;
            if (object instanceof GPSBackgroundLog.GPSBackgroundLogsList) {
                doAction = true;
            } else {
                doAction = ((List<?>) (object)).size() > 0;
            }
            // Nothing to send counts as finished at once. Example: with 3 services, the first
            // empty one gives running = 2, and 2 / 3 * 100 = 66.67, cast to 66, shows 34 percent.
            // Status 1 is written so that services polling this one can go ahead.
            if (!doAction) {
                publishProgress(100 - (int) ((--counts_of_running_service / (float) counts_of_all_services) * 100), activity, true);
                if (counts_of_running_service <= 0) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // The file upload can start from here when the last service had no rows, so it
                    // does not depend on any response arriving.
                    startFilesUpload((Activity) context);

                }
                setSyncStatus(name, 1);
                return;
            } else {
                SuperRequest<T> loadSpiceRequest = new SuperRequest<T>(null, HttpMethod.POST, responseClass, url,
                        new MappingJacksonHttpMessageConverter(), object);
                // order comes from the send loop's index, so it is never below zero there.
                if (order >= 0) {
                    loadSpiceRequest.setPriority(order);
                }
                // The cache key is the service name and the current time, so each request gets its own key.
                activity.getSpiceManager().execute(loadSpiceRequest, name + Convert.getLongTimeWithSettingsTrueTime(), -1l,
                        new SpiceResponse<T>() {
                            @Override
                            public void onRequestFailure(SpiceException ex) {
                                // A failure neither decrements the counter nor sets SyncStatus. So
                                // the file upload after the wave does not start, and services
                                // polling this one keep waiting until their timeout.
                                super.onRequestFailure(ex);
                                Log.e("Error", ex.toString());
                                // A failed StepsLogs upload flags visits as not sent, for a later
                                // pass to retry.
                                if (url.toLowerCase().contains("stepslog"))
                                    Visits.setNotSend();
                                // Failures caused by cancelAllRequests are recognised by this text
                                // and skipped for the dialog, but still posted as events and
                                // passed to the listener below.
                                boolean cancelledExplicitly = ex.toString().contains("Request has been cancelled explicitely");
                                if (!cancelledExplicitly && showDialogs && !showErrDialog) {
                                    String postfix = "";
                                    // Answer uploads get an extra error_send_answers suffix in the
                                    // title, for both the dialog and the event.
                                    if (url.contains("QuestAnswers")) {
                                        postfix = " " + activity.getResources().getString(R.string.error_send_answers);
                                    }
                                    new MaterialDialog.Builder(SynchronizeLogicTask.this.context)
                                            .title(activity.getResources().getString(R.string.sync_error_sent) + postfix)
                                            .content(activity.getResources().getString(R.string.sync_error_receive_m))
                                            .positiveText(activity.getResources().getString(R.string.dialog_base_ok))
                                            .cancelable(false)
                                            .onPositive((dialog, which) -> {
                                                try {
                                                    dismissProgressDialog();

                                                    if (RenbevioContext.getInstance().getActiveSync() != null) {
                                                        String res = "sync fail - " + url + " " + ex.toString(); //TODO define concrete what a problem
                                                        if (res.length() > 512)
                                                            res = res.substring(0, 511);
                                                        RenbevioContext.getInstance().getActiveSync().finishSyncLog(context, res, syncall);
                                                        RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            })
                                            .show();
                                    // Set after the first dialog, so any failure after it in this
                                    // task posts events but shows no dialog.
                                    showErrDialog = true;
                                }
                                if (showEvents) {
                                    try {
                                        String postfix = "";
                                        if (url.contains("QuestAnswers")) {
                                            postfix = " " + activity.getResources().getString(R.string.error_send_answers);
                                        }
                                        EventBus.getDefault().postSticky(
                                                LoadEventHandler.builder()
                                                        .typeResult(LoadEventHandler.LOAD_ERROR)
                                                        .title(activity.getResources().getString(R.string.sync_error_sent) + postfix)
                                                        .message(RenbevioContext.getInstance().getContext().getString(R.string.sync_error_receive_m))
                                                        .exception(ex)
                                                        .build()
                                        );

                                        if (RenbevioContext.getInstance().getActiveSync() != null) {
                                            String res = "sync fail - " + url + " " + ex.toString(); //TODO define concrete what a problem
                                            if (res.length() > 512)
                                                res = res.substring(0, 511);
                                            RenbevioContext.getInstance().getActiveSync().finishSyncLog(context, res, syncall);
                                            RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (callBackListener != null)
                                    SynchronizeLogicTask.this.callBackListener.onUploadError(ex);
                            }

                            @Override
                            public void onRequestSuccess(T result) {
                                final int remaining;
                                // The decrement and the copy happen under the task's lock, so two
                                // responses cannot read the same value, and the progress uses that
                                // copy rather than the shared field.
                                synchronized (SynchronizeLogicTask.this) {
                                    remaining = --counts_of_running_service;
                                }
                                int i = 100 - (int) ((remaining / (float) counts_of_all_services) * 100);

                                publishProgress(i, activity, true);
                                // Derives the entity name from the list class name between the
                                // last '$' and "List". Example: "…OrderHeaders$OrderHeadersList"
                                // gives "OrderHeaders", which markEntitiesSent maps to its UPDATE
                                // statements.
                                String className = listClass.getName().substring(listClass.getName().lastIndexOf('$') + 1, listClass.getName().indexOf("List"));

                                markEntitiesSent(className);
                                // After visits are uploaded, stored fake events are also sent and
                                // marked.
                                if (className.equals("Visits")) {
                                    FakeEvent.sendAllFakeRecordAndMarkDb();
                                }

                                // Only the response that brings the counter to zero starts the
                                // file upload, which in turn reports onUploadFinish to the
                                // listener.
                                if (remaining <= 0) {
                                    if (showDialogs && progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    startFilesUpload((Activity) context);

                                }
                                // Status 1 releases services still polling this one through
                                // checkSincedSendServices in doInBackground.
                                setSyncStatus(name, 1);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the catalogue of sync services for the user. On success it clears SyncServices,
     * inserts the list with QueryOrder values, rebuilds the service URL lookup and, when
     * showErrorDialog is true, posts COMMAND_LOAD. A null result returns silently and leaves the
     * SpotsDialog showing; a failure dismisses it and, when requested, posts LOAD_ERROR.
     */
    public static <T> void getListOfServicesAndTypesInitSyncTable(final Class<T> responseClass, HashMap<String, String> params,
                                                                  final StartActivity context, String url, final SpotsDialog progressDialogs, final boolean showErrorDialog) {
        SuperRequest<T> loadSpiceRequest = new SuperRequest<>(null, HttpMethod.POST, responseClass, url,
                null, params);
        // The cache key is only the current time, so two calls in the same millisecond would share
        // a key.
        context.getSpiceManager().execute(loadSpiceRequest, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1l,
                new SpiceResponse<T>() {
                    @Override
                    public void onRequestFailure(final SpiceException ex) {
                        super.onRequestFailure(ex);
                        Log.e("Error", ex.toString());
                        if (progressDialogs != null
                                && progressDialogs.isShowing()) {
                            progressDialogs.dismiss();

                        }
                        if (showErrorDialog) {
                            EventBus.getDefault().postSticky(
                                    LoadEventHandler.builder()
                                            .typeResult(LoadEventHandler.LOAD_ERROR)
                                            .title(RenbevioContext.getInstance().getContext().getString(R.string.attention))
                                            .message(RenbevioContext.getInstance().getContext().getString(R.string.info_metods))
                                            .exception(ex)
                                            .build()
                            );
                        }
                    }

                    @Override
                    public void onRequestSuccess(T result) {
                        if (result == null) {
                            return;
                        } else {
                            super.onRequestSuccess(result);
                            try {
                                // The table is cleared before insertSync runs, and insertSync
                                // skips empty lists, so an empty catalogue leaves SyncServices
                                // empty.
                                VacuumTablesScript.vacuumTable("SyncServices");

                                // The table name comes from the response class name in the same
                                // way as in onRequestSuccess, for example
                                // "…SyncServices$SyncServicesList" gives "SyncServices", which is
                                // what enables the QueryOrder switch in insertSync.
                                insertSync(responseClass.getName().substring(responseClass.getName().lastIndexOf('$') + 1,
                                        responseClass.getName().indexOf("List")), (List<?>) result);


                                if (progressDialogs != null
                                        && progressDialogs.isShowing())
                                    progressDialogs.dismiss();
                                // The reinit flag is set before getInstance so that the service
                                // URL lookup reflects the rows just written.
                                // runQueueGettingPa_and_files uses the same pair of calls for
                                // LocalSettings.
                                ServiceSearcherForURL.setNeedReinit(true);
                                ServiceSearcherForURL.getInstance();

                                if (showErrorDialog) {
                                    EventBus.getDefault().postSticky(
                                            LoadEventHandler.builder()
                                                    .typeResult(LoadEventHandler.COMMAND_LOAD)
                                                    .build()
                                    );
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Convenience overload that takes the URL and name from a SyncServices row. The second wave
     * also calls the main overload directly with a rewritten URL.
     */
    private synchronized <T> void getObjectsAndInsertInDb(final HttpAuthentication authentication,
                                             final HttpMethod method,
                                             final Class<T> responseClass,
                                             final Object requestBody,
                                             final StartActivity context,
                                             final SyncServices service,
                                             int i) {
        getObjectsAndInsertInDb(authentication, method, responseClass, requestBody, context, service.getUrl(), service.getName(), i);
    }


    /**
     * Posts one download request and handles its result. Success decrements the counter, inserts
     * the rows on the UI thread, sets SyncStatus and, at zero, either starts the second wave or
     * finishes. Failure of an assignment URL counts as done and lets the user continue; any other
     * failure stops the sync through setSyncLog.
     */
    private synchronized <T> void getObjectsAndInsertInDb(final HttpAuthentication authentication,
                                             final HttpMethod method,
                                             final Class<T> responseClass,
                                             final Object requestBody,
                                             final StartActivity activity,
                                             final String uri,
                                             final String serviceName,
                                             int i) {
        try {
            if (cancelPressed || this.isCancelled())
                return;
            final SuperRequest<T> loadSpiceRequest = new SuperRequest<T>(authentication, method, responseClass, uri,
                    null, requestBody);

            // Second-wave calls pass -1, which is mapped to priority 0.
            if (i > -1)
                loadSpiceRequest.setPriority(i);
            else
                loadSpiceRequest.setPriority(0);
            activity.getSpiceManager().execute(loadSpiceRequest, serviceName + Convert.getLongTimeWithSettingsTrueTime(), -1l,
                    new SpiceResponse<T>() {

                        @Override
                        public void onRequestFailure(final SpiceException ex) {
                            super.onRequestFailure(ex);


                            // After a cancel, a failure only cancels every pending request and
                            // this task, with no dialog or log.
                            if (cancelPressed || isCancelled()) {
                                activity.getSpiceManager().cancelAllRequests();
                                SynchronizeLogicTask.this.cancel(true);
                                return;
                            }
                            Log.e("Error", ex.toString());
                            // Assignment failures are not fatal: the service is counted as done so
                            // the wave can still finish, the user is told, and if it was the last
                            // one the OK button dismisses the progress dialog and shows the finish
                            // dialog. The event sets showFinishimgDialog so listeners can do the
                            // same.
                            if (uri.contains("assignment")) {
                                counts_of_running_service--;

                                int i = 100 - (int) ((counts_of_running_service / (float) counts_of_all_services) * 100);
                                publishProgress(i, activity, false);
                                if (showDialogs) {
                                    new MaterialDialog.Builder(context)
                                            .title(R.string.inform)
                                            .content(R.string.error_assign)
                                            .positiveText(R.string.continue_er)
                                            .cancelable(false)
                                            .onPositive((dialog, which) -> {
                                                try {
                                                    if (counts_of_running_service <= 0) {
                                                        if (progressDialog != null
                                                                && progressDialog.isShowing())
                                                            progressDialog.dismiss();
                                                        showFinishDialog();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            })
                                            .show();
                                }
                                if (showEvents) {
                                    EventBus.getDefault().postSticky(
                                            LoadEventHandler.builder()
                                                    .typeResult(LoadEventHandler.LOAD_ERROR)
                                                    .title(activity.getResources().getString(R.string.inform))
                                                    .message(activity.getResources().getString(R.string.error_assign))
                                                    .exception(ex)
                                                    .showFinishimgDialog(true)
                                                    .build()
                                    );
                                }
                            } else {
                                // Other failures do not decrement the counter, so the wave never
                                // reaches zero on its own. The error dialog (once per task) or the
                                // event closes the sync log, and setSyncLog cancels all requests
                                // and the task.
                                if (!ex.toString().contains("Request has been cancelled explicitely")) {
                                    if (showDialogs) {
                                        if (!showErrDialog) {
                                            new MaterialDialog.Builder(SynchronizeLogicTask.this.context)
                                                    .title(activity.getResources().getString(R.string.sync_error_sent))
                                                    .content(activity.getResources().getString(R.string.sync_error_receive_m))
                                                    .positiveText(activity.getResources().getString(R.string.dialog_base_ok))
                                                    .cancelable(false)
                                                    .onPositive((dialog, which) -> {
                                                        try {
                                                            dismissProgressDialog();
                                                            setSyncLog(uri);
                                                            if (RenbevioContext.getInstance().getActiveSync() != null) {
                                                                String res = "sync fail - " + uri + " " + ex.toString(); //TODO define concrete what a problem
                                                                if (res.length() > 512)
                                                                    res = res.substring(0, 511);
                                                                RenbevioContext.getInstance().getActiveSync().finishSyncLog(context, res, syncall);
                                                                RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    })
                                                    .show();
                                        }
                                        showErrDialog = true;
                                    }
                                    if (showEvents) {
                                        EventBus.getDefault().postSticky(
                                                LoadEventHandler.builder()
                                                        .typeResult(LoadEventHandler.LOAD_ERROR)
                                                        .title(activity.getResources().getString(R.string.sync_error_sent))
                                                        .message(activity.getResources().getString(R.string.sync_error_receive_m))
                                                        .exception(ex)
                                                        .build()
                                        );
                                        try {
                                            setSyncLog(uri);
                                            if (RenbevioContext.getInstance().getActiveSync() != null) {
                                                String res = "sync fail - " + uri + " " + ex.toString(); //TODO define concrete what a problem
                                                if (res.length() > 512)
                                                    res = res.substring(0, 511);
                                                RenbevioContext.getInstance().getActiveSync().finishSyncLog(context, res, syncall);
                                                RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onRequestSuccess(final T resultList) {

                            String responseName = null;

                            // List responses take the part between the last '$' and "List";
                            // single-object responses use the simple class name. Example:
                            // FinanceInfo gives "FinanceInfo", and "…Visits$VisitsList" gives
                            // "Visits".
                            if (responseClass.getName().contains("List")) {
                                responseName = responseClass.getName().substring(responseClass.getName().lastIndexOf('$') + 1, responseClass.getName().indexOf("List"));
                            } else
                                responseName = responseClass.getSimpleName();

                            // These three second-wave responses are not counted here. They are
                            // counted below, only after their rows are inserted or when the list
                            // is empty, so a null result never counts them.
                            if (!responseName.equals("PersonalAssignments") && !responseName.equals("GetLastAnswers") && !responseName.equals("StorageFilesFromApi2"))
                                counts_of_running_service--;
                            if (cancelPressed || isCancelled()) {
                                return;
                            }

                            if (resultList != null) {
                                super.onRequestSuccess(resultList);
                                final String finalResponseName = responseName;
                                // The insert, the completion check and the status update run as
                                // one UI-thread task, and the cancel state is checked again
                                // because it may have changed while the task was queued.
                                activity.runOnUiThread(() -> {
                                    if (cancelPressed || isCancelled()) {
                                        return;
                                    }
                                    if (finalResponseName.equals("FinanceInfo")) {
                                        // FinanceInfo is a single object rather than a list, so it
                                        // goes to its own helper.
                                        FinanceInfoH.insert(((FinanceInfo) (resultList)));
                                    } else {
                                        List<?> list = (List<?>) (resultList);
                                        // Rows are written from fields annotated with
                                        // JsonProperty, the Jackson mapping used by the response
                                        // classes.
                                        boolean resultOfInsert = insertJSONtoDb(finalResponseName, list, "JsonProperty");
                                        // An insert that fails for a non-empty list reports the
                                        // table name. The counter was already decremented for most
                                        // names, but the completion logic below is skipped, so if
                                        // this was the last service neither the second wave nor
                                        // the finish dialog starts.
                                        if (!resultOfInsert && list.size() != 0) {
                                            Log.d("Error insert data in--", finalResponseName);
                                            if (showDialogs) {
                                                new MaterialDialog.Builder(SynchronizeLogicTask.this.context)
                                                        .title(activity.getResources().getString(R.string.sync_error_sent))
                                                        .content(activity.getResources().getString(R.string.sync_error_add_data) + finalResponseName)
                                                        .positiveText(activity.getResources().getString(R.string.dialog_base_ok))
                                                        .cancelable(false)
                                                        .onPositive((dialog, which) -> {
                                                            try {
                                                                dismissProgressDialog();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        })
                                                        .show();
                                            }
                                            if (showEvents) {
                                                EventBus.getDefault().postSticky(
                                                        LoadEventHandler.builder()
                                                                .typeResult(LoadEventHandler.LOAD_ERROR)
                                                                .title(activity.getResources().getString(R.string.sync_error_sent))
                                                                .message(activity.getResources().getString(R.string.sync_error_add_data) + " " + finalResponseName)
                                                                .exception(new SQLException(activity.getResources().getString(R.string.sync_error_add_data) + " " + finalResponseName))
                                                                .showFinishimgDialog(true)
                                                                .build()
                                                );
                                            }
                                        } else {
                                            if (finalResponseName.equals("PersonalAssignments")
                                                    || finalResponseName.equals("StorageFilesFromApi2")
                                                    || finalResponseName.equals("GetLastAnswers")) {
                                                // After an assignment response the SpiceManager
                                                // cache is cleared, and the counter is decremented
                                                // here; allFinish is set when one of these three
                                                // responses brings it to zero.
                                                if (uri.contains("assignment"))
                                                    activity.getSpiceManager().removeAllDataFromCache();
                                                counts_of_running_service--;
                                                if (counts_of_running_service <= 0) {
                                                    allFinish = true;
                                                }
                                            }

                                            // Example: with all = 4 and running = 1, 1 / 4 * 100 =
                                            // 25, so 75 percent is shown.
                                            int i = 100 - (int) ((counts_of_running_service / (float) counts_of_all_services) * 100);
                                            publishProgress(i, activity, false);

                                            // End of a wave. If the second wave is neither done
                                            // nor unneeded it is started once, with progress reset
                                            // to 0; otherwise the new-file count chooses between
                                            // the finish dialog and the files dialog.
                                            if (counts_of_running_service <= 0) {

                                                if (!allFinish) {

                                                    if (!alredrunningPaFiles) {
                                                        publishProgress(0, activity, true);
                                                        runQueueGettingPa_and_files(activity);
                                                    }
                                                } else {

                                                    if (receiveFiles && receiveFullText) {
                                                        int countNewFiles = DocHelper.getNewFiles();
                                                        // With route mode 3, the trade points are flagged as
                                                        // not synced before the sync ends.
                                                        if (LocalSettings.getModeOfRoute() == 3)
                                                            SalerRoutes.setTTsNotSync();
                                                        if (countNewFiles == 0) {
                                                            showFinishDialog();
                                                        } else
                                                            showFilesDialog(countNewFiles);
                                                    }
                                                    try {
                                                        dismissProgressDialog();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // SyncStatus records how much arrived: 1 for FinanceInfo, else
                                    // the list size, so 12 rows give 12 and an empty list gives 0.
                                    // checkSincedServices lets both 0 and positive values with
                                    // table rows through.
                                    if (resultList instanceof FinanceInfo) {
                                        setSyncStatus(serviceName, 1);
                                    } else {
                                        setSyncStatus(serviceName, ((List) resultList).size());
                                    }
                                });
                            } else {
                                // A null body sets status 0, which lets waiting services go ahead;
                                // this service is not counted as done.
                                setSyncStatus(serviceName, 0);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the sync log as successful, then shows the finish dialog, whose OK runs
     * onFinishDialogClick, and posts LOAD_FINISH. Outside MyPhotosActivity the current step is
     * marked done when its id equals the fixed id compared here.
     */
    private void showFinishDialog() {
        if (RenbevioContext.getInstance().getActiveSync() != null) {
            RenbevioContext.getInstance().getActiveSync().finishSyncLog(context, "finish sync recive ok ", syncall);
            RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
        }
        if (showDialogs) {
            new MaterialDialog.Builder(context)
                    .customView(R.layout.layout_dialog_sync_finish_recive, false)
                    .positiveText(context.getResources().getString(R.string.dialog_base_ok))
                    .cancelable(false)
                    .onPositive((dialog, which) -> {
                        onFinishDialogClick();
                    })
                    .show();
        }
        if (showEvents) {
            EventBus.getDefault().postSticky(
                    LoadEventHandler.builder()
                            .typeResult(LoadEventHandler.LOAD_FINISH)
                            .build()
            );
        }

        if (!(context instanceof MyPhotosActivity)) {
            if (RenbevioContext.getInstance().getCurStep().equals("CFDDB347-D6C3-456C-81EB-EE186A2743A0"))
                RenbevioContext.getInstance().setCurrentStepDone();
        }
    }

    /**
     * Static so that event listeners can run it without this task. It writes an "ok" log with the
     * app version in the URL field, runs clean-ups on visits, questions and steps, updates the
     * stage state, and restarts StartActivity with CLEAR_TOP and NEW_TASK and a fromSync extra.
     * The spice manager is then stopped and DialogsFactory.onAppExit runs.
     */
    public static void onFinishDialogClick() {
        SyncLog sync = new SyncLog();
        sync.setResult("ok");
        sync.setSyncTime(Convert.getSqlDateTimeFromCalendar());
        sync.setSyncUrl(Api.getVersionName());
        sync.setSyncType(SynchronizeLogicTask.SYNC_TYPE_FULL);
        sync.insertLogToDB();
        Visits.insertDoneVisits();
        QuestItems.deletePGQuestionsWithoutTTExtID();
        Steps.deleteStepsWithoutQ();

        Intent k = new Intent(RenbevioContext.getInstance().getContext(), StartActivity.class);
        k.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        k.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        k.putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio());
        k.putExtra("fromSync", true);
        // After FINISH_DAY all stages and steps are reset and ROUTE is put in progress; otherwise
        // the current stage is marked done.
        if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY) {
            Stages.resetStages();
            Steps.resetAllSteps();
            Stages.markStageProgress(Constants.ROUTE);
            RenbevioContext.getInstance().setPanelByStage();
        } else {
            Stages.markStageDone(RenbevioContext.getInstance().getCodeOfSteps());
            RenbevioContext.getInstance().setPanelByStage();
            // Progress value 2 only when the current stage is PREPARE_TO_ROUTE and LocalSettings'
            // type version is 2; every other case gets 1.
            Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps() == Constants.PREPARE_TO_ROUTE
                    && LocalSettings.getTypeVersion() == 2
                    ? 2 : 1);
        }

        // The flag and the stage state are written before startActivity, so the new StartActivity
        // reads the updated values.
        SharedStorage.setBoolean(RenbevioContext.getInstance().getContext(), "sync_confirmed", true);
        RenbevioContext.getInstance().getContext().startActivity(k);
        ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().shouldStop();
        DialogsFactory.onAppExit(((StartActivity) RenbevioContext.getInstance().getContext()));
    }

    /**
     * Builds the dialog only once, with a cancel button wired to pressCancelLoad. Both callers run
     * on the UI thread, where runOnUiThread runs the lambda at once, so progressDialog is already
     * set when the title and show lines run.
     */
    private void displayProgressDialog() {
        try {
            if (progressDialog == null)
                ((Activity) context).runOnUiThread(() ->
                        progressDialog = new MaterialDialog.Builder(context)
                                .cancelable(false)
                                .customView(R.layout.layout_dialog_sync, false)
                                .negativeText(R.string.cancelist)
                                .onNegative((dialog, which) -> pressCancelLoad())
                                .show());
            // During an upload the title reads sending_data instead of the layout's default.
            if (sendAll) {
                View customView = progressDialog.getCustomView();
                if (customView != null) {
                    ((TextView) customView.findViewById(R.id.textTitle)).setText(R.string.sending_data);
                }
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels every pending Spice request and sets both flags. cancelWait ends the polling in
     * waitForSync, and cancel(true) makes the isCancelled checks true and interrupts the
     * background thread. Failures caused by the request cancellation are recognised by their
     * message in the failure callbacks.
     */
    public void pressCancelLoad() {
        try {
            ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().cancelAllRequests();
            cancelPressed = true;
            cancelWait = true;
            this.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the stored file list with local files and downloads the new ones, passing the
     * receive and event flags on.
     */
    public FilesDownloader startLoadDocuments() {
        return DocHelper.compareAndDownloadFiles(context, null, receiveFullText, showEvents);
    }

    /**
     * Closes the sync log as successful, then offers to download countNewFiles files: Get starts
     * startLoadDocuments, and Skip shows the finish dialog. The event carries the file count in
     * its percentage field.
     */
    private void showFilesDialog(int countNewFiles) {
        if (RenbevioContext.getInstance().getActiveSync() != null) {
            RenbevioContext.getInstance().getActiveSync().finishSyncLog(context, "finish sync recive ok ", syncall);
            RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
        }
        if (showDialogs) {
            MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                    .cancelable(false)
                    .customView(R.layout.layout_dialog_sync_files_message, false)
                    .positiveText(R.string.gett)
                    .negativeText(R.string.skipp)
                    .onPositive((dialog, which) -> {
                        try {
                            startLoadDocuments();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .onNegative((dialog, which) -> {
                        showFinishDialog();
                    })
                    .show();
            View customView = materialDialog.getCustomView();
            if (customView != null) {
                ((TextView) customView.findViewById(R.id.textCountFiles)).setText(String.valueOf(countNewFiles));
            }
        }
        if (showEvents) {
            EventBus.getDefault().postSticky(
                LoadEventHandler.builder()
                    .typeResult(LoadEventHandler.SHOW_DIALOG_LOAD_FILE)
                    .percentage(countNewFiles)
                    .build());
        }
    }

    /**
     * A private overload, separate from AsyncTask.publishProgress, that can be called from any
     * thread. The bar is updated on the UI thread only while it is visible, and the event's
     * typeResult is 11 or 1 depending on withoutFiles.
     */
    private void publishProgress(int progress, Context context, boolean withoutFiles) {
        if (showDialogs) {
            ((Activity) context).runOnUiThread(() -> {
                if (progressDialog != null) {
                    View cView = progressDialog.getCustomView();
                    if (cView != null) {
                        ProgressBar pb = ((ProgressBar) cView.findViewById(R.id.pb));
                        if (pb != null && pb.isShown()) {
                            pb.setProgress(progress);
                            ((TextView) cView.findViewById(R.id.textPB)).setText(String.format("%s%%", String.valueOf(progress)));
                        }
                    }
                }
            });
        }
        if (showEvents) {
            EventBus.getDefault().postSticky(
                    LoadEventHandler.builder()
                            .typeResult(withoutFiles ? 11 : 1)
                            .percentage(progress)
                            .build()
            );
        }
    }

    /**
     * Called from OK buttons and from the end of the second wave; it does nothing when no dialog
     * exists or it is already hidden.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs the second wave from the UI-thread completion callback. It reloads LocalSettings, shows
     * the getPA title, marks the wave as started, resets CountDoneP to 0, filters the list as in
     * the first wave and resets the counters. Each service is then dispatched by URL pattern, and
     * unmatched ones are counted as done without a request.
     */
    private void runQueueGettingPa_and_files(StartActivity activity) {

        LocalSettings.set_isNeedReinit(true);
        LocalSettings.getInstance();

        if (showDialogs) {
            displayProgressDialog();
            try {
                View customView = progressDialog.getCustomView();
                if (customView != null) {
                    ((TextView) customView.findViewById(R.id.textTitle)).setText(activity.getString(R.string.getPA));
                }
            } catch (Exception ignored) {
            }
        }
        if (showEvents) {
            EventBus.getDefault().postSticky(
                    LoadEventHandler.builder()
                            .typeResult(LoadEventHandler.LOAD_STARTED)
                            .title(RenbevioContext.getInstance().getContext().getString(R.string.getPA))
                            .build()
            );
        }

        alredrunningPaFiles = true;
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putInt("CountDoneP", 0)
                .apply();
        List<SyncServices> synListPA = Q.getSyncServiceListByTypeIDandPAAndFiles(SYNC_TYPE_FULL);
        for (int i = 0; i < synListPA.size(); i++) {
            if (ServiceSearcherHelper.getRequestServices().get(synListPA.get(i).getName()) == null) {
                synListPA.remove(synListPA.get(i));
                i--;
            }
        }
        counts_of_running_service = synListPA.size();
        counts_of_all_services = synListPA.size();
        for (int i = 0; i < synListPA.size(); i++) {

            SyncServices sync = synListPA.get(i);
            String suffixUrl = sync.getUrl();
            Class<?> service = ServiceSearcherHelper.getRequestServices().get(sync.getName());
            if (service == null) continue;

            // Folder requests send the seller's route point IDs; when there are none, a single "0"
            // is sent so the list is never empty. OnlyBySalePoint is false.
            if (suffixUrl.contains("/Folder/all")) {

                ArrayList<String> arrayListPointIds;
                arrayListPointIds = SalerRoutes.getAllPointsRouteIds();

                if (arrayListPointIds.size() == 0) {
                    arrayListPointIds.add("0");
                }
                final HashMap<String, Object> map = new HashMap<>();
                map.put("UserGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
                map.put("tradePoints", arrayListPointIds);
                map.put("OnlyBySalePoint", false);
                getObjectsAndInsertInDb(null, HttpMethod.POST, service, map, activity, sync, -1);
            } else if (suffixUrl.contains("assignment/find/creator")) { //создание запроса PersonalAssignments

                // Assignment calls use basic authentication with fixed credentials.
                HttpAuthentication authentication = new HttpBasicAuthentication(
                        "admin", "PASSWORD_PLACEHOLDER");
                // Rewrites the stored URL in place and adds the employee ID at the end. Example:
                // "…/assignment/find/creator" becomes "…/assignment/S/J/find/creator/E" for schema
                // S, subject J and employee E.
                sync.setUrl(
                        new StringBuffer(sync.getUrl())
                                .insert(
                                        sync.getUrl().indexOf("assignment/") + "assignment/".length(),
                                        RenbevioContext.getInstance().getUserRenbevio().getSchemaName() + "/"
                                                + RenbevioContext.getInstance().getUserRenbevio().getSubjectId() + "/"
                                ).toString() + "/" + RenbevioContext.getInstance().getUserRenbevio().getEmployeeID()
                );
                getObjectsAndInsertInDb(authentication, HttpMethod.GET, service, null, activity, sync, -1);

            } else if (suffixUrl.contains("assignment/find/tradepoints")) {
                // This method runs on the UI thread, so the wait of up to 60 seconds for TT moves
                // to the AsyncTask thread pool before the request is sent from there.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {

                for (int j = 0; j < 600; j++) {
                    if (checkSincedServices(new Pair<>("TT", "PointsOfSale")))
                        break;
                    else
                        _wait(100);
                }
                HttpAuthentication authentication = new HttpBasicAuthentication(
                        "admin", "PASSWORD_PLACEHOLDER");

                final HashMap<String, Object> map = new HashMap<>();
                List<String> ids;
                // A LocalSettings switch chooses between all point IDs and only the route point
                // IDs.
                if (LocalSettings.isEnablePaFromAllPoints()) {
                    ids = SalerRoutes.getAllPointsIds();
                } else {
                    ids = SalerRoutes.getAllPointsRouteIds();
                }

                map.put("tradePointIds", ids);
                String[] tmp = new String[]{};
                try {
                    // Role IDs are split on ';'. Example: "r1;r2" gives ["r1", "r2"]; on an
                    // exception, for example no role ID, an empty list is sent.
                    tmp = RenbevioContext.getInstance().getUserRenbevio().getRoleID().split(";");
                } catch (Exception e) {
                    Log.e("RENBEVIO_log", e.toString());
                }

                map.put("roleIds", new ArrayList<>(Arrays.asList(tmp)));
                // Unlike the creator branch, the schema and subject are inserted only into the
                // request URL, and the stored SyncServices URL is left unchanged.
                getObjectsAndInsertInDb(authentication, HttpMethod.POST, service, map, activity,
                        new StringBuffer(sync.getUrl())
                                .insert(
                                        sync.getUrl().indexOf("assignment/") + "assignment/".length(),
                                        RenbevioContext.getInstance().getUserRenbevio().getSchemaName() + "/"
                                                + RenbevioContext.getInstance().getUserRenbevio().getSubjectId() + "/"
                                ).toString(), sync.getName(), -1);
                });
            } else if (suffixUrl.contains("LastAnswers")) {
                // LastAnswers posts the IDs of all stored answers, read from
                // GetLastAnswersSendIds.
                GetLastAnswersSendIds.GetLastAnswersSendIdsList answers = GetLastAnswersSendIds.getAllLastAnswerToServ();
                getObjectsAndInsertInDb(null, HttpMethod.POST, service, answers, activity, sync, -1);
            } else {
                counts_of_running_service--;
            }
        }
    }

    /**
     * Writes the service catalogue. For SyncServices it first gives each row a QueryOrder; then it
     * clears the table and inserts every element in one transaction, using fields annotated with
     * JsonProperty except userGuid and userName. Values are bound as strings, and an empty list
     * returns without touching the table.
     */
    private static void insertSync(String name, List<?> ter) {
        try {
            if (ter.size() != 0) {
                Log.d("START INSERT JSONS IN ", name);
                VacuumTablesScript.vacuumTable(name);
                // Lower numbers go to services whose tables others read: Twins 1; Clients and
                // SalerRoutes 2; TT and PointsOfSale 3; then 4 to 18 in the order that
                // getAllOtherRequests relies on. Every other service gets 0.
                if (name.contains("SyncServices")) {
                    for (Iterator<?> iterator = ter.iterator(); iterator.hasNext(); ) {
                        SyncServices sync = (SyncServices) iterator.next();
                        switch (sync.getName()) {
                            case "Twins":
                                sync.setQueryOrder(1);
                                break;
                            case "Clients":
                                sync.setQueryOrder(2);
                                break;
                            case "SalerRoutes":
                                sync.setQueryOrder(2);
                                break;
                            case "TT":
                                sync.setQueryOrder(3);
                                break;
                            case "PointsOfSale":
                                sync.setQueryOrder(3);
                                break;
                            case "TradeTwinPromoActions":
                                sync.setQueryOrder(4);
                                break;
                            case "TradePromoActions":
                                sync.setQueryOrder(5);
                                break;
                            case "RemnantDocuments":
                                sync.setQueryOrder(6);
                                break;
                            case "OrderHeaders":
                                sync.setQueryOrder(7);
                                break;
                            case "ProductForTtByChannel":
                                sync.setQueryOrder(8);
                                break;
                            case "QuantityBySalePoints":
                                sync.setQueryOrder(9);
                                break;
                            case "ProductGroups":
                                sync.setQueryOrder(10);
                                break;
                            case "Invoices":
                                sync.setQueryOrder(11);
                                break;
                            case "Balances":
                                sync.setQueryOrder(12);
                                break;
                            case "Contracts":
                                sync.setQueryOrder(13);
                                break;
                            case "LastOrderAndVisits":
                                sync.setQueryOrder(14);
                                break;
                            case "AttributesForMK":
                                sync.setQueryOrder(15);
                                break;
                            case "Licenses":
                                sync.setQueryOrder(16);
                                break;
                            case "ReturnDocuments":
                                sync.setQueryOrder(17);
                                break;
                            case "PaymentDocuments":
                                sync.setQueryOrder(18);
                                break;
                            default:
                                sync.setQueryOrder(0);
                                break;
                        }
                    }
                }
                SQLiteDatabase database = Db.getInstance().getWritableDatabase();
                // Columns come from the first element's declared fields only, so every element
                // must be of that class; inherited fields are not written.
                Field[] fields = ter.get(0).getClass().getDeclaredFields();
                database.beginTransaction();
                try {
                List<Field> classFields = new ArrayList<>();

                StringBuilder patternInsertField = new StringBuilder();
                StringBuilder patternField = new StringBuilder();
                for (Field f : fields) {
                    // The annotation is matched by searching the annotations' toString for
                    // "JsonProperty". The same classFields list gives both the column list and the
                    // binding order, so the two always line up.
                    if (!f.getName().equals("userGuid") && !f.getName().equals("userName")
                            && Arrays.toString(f.getDeclaredAnnotations()).contains("JsonProperty")) {
                        f.setAccessible(true);
                        patternField.append(f.getName()).append(",");
                        patternInsertField.append("?,");
                        classFields.add(f);
                    }
                }

                // Drops the trailing comma. Example: fields a and b give "INSERT INTO
                // SyncServices(a,b) VALUES(?,?);". With no matching field, substring(0, -1)
                // throws, the outer catch prints it, and endTransaction rolls back.
                patternInsertField = new StringBuilder(patternInsertField.substring(0, patternInsertField.length() - 1));
                SQLiteStatement stmt = database.compileStatement(
                        "INSERT INTO " + name + "(" + new StringBuilder(patternField.substring(0, patternField.length() - 1)) + ") " + "VALUES(" + patternInsertField + ");");


                try {
                for (Object object : ter) {
                    int i = 0;
                    String[] arrayString = new String[classFields.size()];
                    for (Field field : classFields) {
                        Object o = null;
                        try {
                            o = field.get(object);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // A null field is stored as an empty string, not SQL NULL.
                        arrayString[i] = o == null ? "" : o.toString();
                        i++;
                    }
                    stmt.bindAllArgsAsStrings(arrayString);
                    stmt.executeInsert();
                    stmt.clearBindings();
                }
                } finally {
                    stmt.close();
                }
                // Commits only after every row; any exception skips this, so endTransaction rolls
                // back the whole list.
                database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                Log.d("FINISH INSERT JSONS IN ", name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static synchronized, so inserts from the QuestItems background thread and from UI-thread
     * callbacks never overlap. Returns true only when a non-empty list was processed without
     * exception, and false when the list is empty or an error is printed; callers treat false with
     * a non-empty list as a failed insert.
     */
    private static synchronized boolean insertJSONtoDb(String name, List<?> ter, String annotation) {
        try {
            if (ter.size() != 0) {
                Log.d("START INSERT JSONS IN ", name);
                // The GetLastAnswers response is written to the LastAnswers table, and the
                // LastAnswers case below sends it to GetLastAnswers.insert.
                if (name.contains("GetLastAnswers")) {
                    name = "LastAnswers";
                }
                // Tables named here are not cleared before insert. QuestItems needs this because
                // getQuestItems clears it once and then inserts in batches of 10000 that must add
                // up. Settings and PersonalAssignments reach the generic INSERT OR REPLACE with
                // their old rows still present. Products is filled from the Manufacturers tree
                // (ManufacturersH), which its own list must not clear.
                switch (name) {
                    case "QuestItems":
                    case "Products":
                    case "Settings":
                    case "StorageFilesFromApi2":
                    case "PersonalAssignments":
                    case "OrderHeaders":
                    case "RemnantDocuments":
                    case "ReturnDocuments":
                    case "Payments":
                        break;
                    default:
                        VacuumTablesScript.vacuumTable(name);
                }
                // Products is skipped because ManufacturersH fills it. The default branch does the
                // generic reflective insert, and the named cases hand the list to their own
                // helpers.
                switch (name) {
                    case "Products":
                        break;
                    default:
                        SQLiteDatabase database = Db.getInstance().getWritableDatabase();
                        Field[] fields = ter.get(0).getClass().getDeclaredFields();
                        database.beginTransaction();
                        try {
                        // These tables are cleared a second time after the transaction begins.
                        switch (name) {
                            case "PointsOfSale":
                            case "Clients":
                            case "Twins":
                            case "Contacts":
                            case "Warehouses":
                            case "PriceForTwins":
                            case "PriceHeaders":
                            case "PriceItems":
                            case "Brands":
                            case "SubBrands":
                            case "Remains":
                            case "TradeTwinPromoActions":
                            case "TradePromoBenefits":
                            case "TradePromoNeedSets":
                                VacuumTablesScript.vacuumTable(name);
                                break;
                        }
                        List<Field> classFields = new ArrayList<>();

                        StringBuilder patternInsertField = new StringBuilder();
                        StringBuilder patternField = new StringBuilder();
                        for (Field f : fields) {
                            if (!f.getName().equals("userGuid") && !f.getName().equals("userName")
                                    && Arrays.toString(f.getDeclaredAnnotations()).contains(annotation)) {
                                f.setAccessible(true);
                                patternField.append(f.getName()).append(",");
                                patternInsertField.append("?,");
                                classFields.add(f);
                            }
                        }
                        // Downloaded visits get a sent column holding the literal 1, so they are
                        // never uploaded again. The literal is not a '?', so the binding count
                        // still equals classFields. Example: fields a and b give "(a,b,sent)
                        // VALUES(?,?,1)".
                        if (name.equals("Visits")) {
                            patternField.append("sent").append(",");
                            patternInsertField.append("1" + ",");
                        }
                        patternInsertField = new StringBuilder(patternInsertField.substring(0, patternInsertField.length() - 1));
                        // INSERT OR REPLACE overwrites rows with the same key, which is how the
                        // tables that the first switch leaves uncleared are updated without
                        // duplicates.
                        SQLiteStatement stmt = database.compileStatement(
                                "INSERT OR REPLACE INTO " + name + "(" + new StringBuilder(patternField.substring(0, patternField.length() - 1)) + ") " + "VALUES(" + patternInsertField.toString() + ");");

                        try {
                        for (Object object : ter) {
                            int i = 0;
                            String[] arrayString = new String[classFields.size()];
                            for (Field field : classFields) {
                                Object o = null;
                                try {
                                    o = field.get(object);
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                                arrayString[i] = o == null ? "" : o.toString();
                                i++;
                            }
                            stmt.bindAllArgsAsStrings(arrayString);
                            stmt.executeInsert();
                            stmt.clearBindings();
                        }
                        } finally {
                            stmt.close();
                        }
                        database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                        Log.d("FINISH INSERT JSONS IN ", name);
                        // Runs after the commit, so setNonActive sees the visits just written.
                        if (name.equals("Visits")) {
                            Visits.setNonActive();
                        }
                        break;
                    case "Manufacturers":
                        ManufacturersH.insert(ter);
                        break;
                    case "StorageFilesFromApi2":
                        // StorageFiles is cleared and refilled from the file list, so files no
                        // longer listed disappear from it.
                        VacuumTablesScript.vacuumTable("StorageFiles");

                        StorageFilesFromApi2.insertStorageFiles((StorageFilesFromApi2.StorageFilesFromApi2List) ter);
                        break;
                    case "TradePromoActions":
                        TradePromoActionsH.insert(ter);
                        break;
                    case "ProductForTtByChannel":
                        ProductForTtByChannelH.insert(ter);
                        break;
                    case "RemnantDocuments":
                        RemnantsH.insert(ter);
                        break;
                    case "OrderHeaders":
                        OrdersH.insert(ter);
                        break;
                    case "ProductGroups":
                        ProductGroupsH.insert(ter);
                        break;
                    case "LastAnswers":
                        GetLastAnswers.insert(ter, true);
                        break;
                    case "ContractHeaders":
                        ContractH.insert(ter);
                        break;
                    case "ReturnDocuments":
                        ReturnDocumentsH.insert(ter);
                        break;
                    case "Payments":
                        PaymentDocumentsH.insert(ter);
                        break;
                }
                // Also reached after helper inserts, so the caller's success check applies to
                // every branch.
                return true;
            } else {
                // An empty response clears only these four tables and StorageFiles, so other
                // tables keep their previous rows. An empty ProductGroups response also flags
                // GridColumns with ID of 1000 or more as deleted.
                switch (name) {
                    case "PointsOfSale":
                    case "Clients":
                    case "Twins":
                    case "Contacts":
                        VacuumTablesScript.vacuumTable(name);
                        break;
                }
                if (name.equals("StorageFilesFromApi2")) {
                    VacuumTablesScript.vacuumTable("StorageFiles");
                }

                if (name.equalsIgnoreCase("ProductGroups")) {
                    Db.getInstance().execSQL("UPDATE GridColumns SET isDeleted = 1 WHERE ID >= 1000");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps the uploaded entity name to UPDATE statements that flag every row still marked unsent
     * as sent. The checks run in order, so the first match wins: answers use SentLastAnswer, order
     * headers also get the readable state for 'S' as ExtStatus, and visit answers and urgent
     * answers are told apart by VisitID '-1'. Other names are updated only if a table of that name
     * exists in sqlite_master.
     */
    private synchronized void markEntitiesSent(String typeOfEntity) {
        if (!typeOfEntity.equals("")) {
            try {
                if (typeOfEntity.contains("LastAnswers")) {
                    String query = String.format("update %1s set SentLastAnswer = 1 where SentLastAnswer = 0", "QuestAnswers");
                    Db.getInstance().execSQL(query);
                } else
                if (typeOfEntity.equalsIgnoreCase(OrderHeaders.class.getSimpleName())) {
                    String query = String.format("update OrderHeaders set Sent = 1, ExtStatus = '%s' where Sent = 0",
                            context.getResources().getString(Document.getDocReadableStateResId('S')));
                    Db.getInstance().execSQL(query);
                } else
                if (typeOfEntity.equals("Orders")) {
                    // For "Orders", only headers that have at least one item are marked, and then
                    // every unsent item.
                    Db.getInstance().execSQL(
                            "update OrderHeaders set Sent = 1 where id in (select id from OrderHeaders oh where Sent = 0 and (select count(*) from OrderItems where OrderHeaderID = oh.ID) > 0)");
                    String query = String.format("update OrderItems set Sent = 1 where Sent = 0", typeOfEntity);
                    Db.getInstance().execSQL(query);
                } else
                if (typeOfEntity.equals(OrderHeaders.class.getSimpleName())) {
                    Db.getInstance().execSQL(
                            "update OrderHeaders set Sent = 1 where id in (select id from OrderHeaders oh where Sent = 0 and (select count(*) from OrderItems where OrderHeaderID = oh.ID) = 0)");
                } else
                if (typeOfEntity.contains("QuestAnswers")) {
                    Db.getInstance().execSQL("update QuestAnswers set Sent = 1 where Sent = 0 and VisitID!='-1'");
                } else
                if (typeOfEntity.contains("UrgentActivityResults")) {
                    Db.getInstance().execSQL("update UrgentActivity set isResultsSent = 1 where isResultsSent = 0");
                    Db.getInstance().execSQL("update QuestAnswers set Sent = 1 where Sent = 0 and VisitID='-1'");
                } else {
                    // The sqlite_master lookup guards the generic update, so names without a table
                    // do nothing instead of throwing.
                    if (!Db.getInstance().getDataStringValue("SELECT name FROM sqlite_master WHERE name='" + typeOfEntity + "'", "").isEmpty()) {
                        String query = String.format("update %1s set Sent = 1 where Sent = 0", typeOfEntity);
                        Db.getInstance().execSQL(query);
                    }
                }
            } catch (Exception e) {
                ErrorHandler.catchError("Exception in SynchronizeLogicTask::markEntitiesSent", e);
            }
        }

        // Remnant document uploads also flag their detail rows, in a separate statement with its
        // own error handling.
        if (typeOfEntity.equals("RemnantDocuments")) {
            try {
                String query = String.format("update RemnantDocumentsDetails set Sent = 1 where Sent = 0", typeOfEntity);
                Db.getInstance().execSQL(query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the unsent rows for one request class, using the name between '$' and "List". A null
     * class, an unknown name or an error gives an empty list, which sendObjectsAndMarkDb counts as
     * nothing to send. Answers are read only after empty answers without a photo are deleted, and
     * last answers are sent only when LocalSettings enables the answer log.
     */
    static synchronized <T> List<?> getListFromDb(Class<T> requestBody) {
        try {
            if (requestBody == null)
                return new ArrayList<>();

            String nameService = requestBody.getName().
                    substring(requestBody.getName().lastIndexOf('$') + 1, requestBody.getName().indexOf("List"));

            List<?> objectList = new ArrayList<>();
            // Every name containing LastAnswers maps to the PostLastAnswers case.
            switch (nameService.contains("LastAnswers") ? "PostLastAnswers" : nameService) {
                case "Contacts":
                    objectList = Contacts.getNewContacts();
                    break;
                case "OrderHeaders":
                    objectList = OrderHeaders.getNewOrderHeaders();
                    break;
                case "OrderItems":
                    objectList = OrderItems.getNewOrderItems();
                    break;
                case "QuestAnswers":
                    QuestAnswers.deleteEmptyAnswersNoPhoto();
                    objectList = QuestAnswers.getOldAnswers();
                    break;
                case "UrgentPostResults":
                case "UrgentActivityResults":
                    objectList = UrgentActivityResults.getAllUrgentResults();
                    break;
                case "StepsLogs":
                    objectList = StepsLogs.getAllNotSendStepsLog();
                    break;
                case "PostLastAnswers":
                    if (LocalSettings.isEnableAnswerLog())
                        objectList = LastAnswers.getAllLastAnswersToSend();
                    break;
                case "RemnantDocuments":
                    objectList = RemnantDocuments.getAllNewNotSendRemnantDocumentsForSend();
                    break;
                case "ReturnDocuments":
                    objectList = ReturnDocumentsH.getAllNewNotSendReturnDocumentsForSend();
                    break;
                case "Payments":
                    objectList = PaymentDocumentsH.getAllNewNotSendDocuments();
                    break;
                case "Orders":
                    objectList = OrdersH.getAllNewNotSendDocuments();
                    break;
                case "Visits":
                    objectList = Visits.getNewVisits(false);
                    break;
            }
            return objectList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Writes a "fail" log for the URL, then cancels every pending Spice request and this task,
     * which stops the rest of the sync. The failure paths call it after showing or posting their
     * error.
     */
    private void setSyncLog(String uri) {

        SyncLog log = new SyncLog();
        log.setResult("fail");
        log.setSyncUrl(uri);
        log.setSyncTime(Convert.getSqlDateTimeFromCalendar());
        log.setSyncType(SYNC_TYPE_FULL);
        log.insertLogToDB();
        ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().cancelAllRequests();
        this.cancel(true);

    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * onUploadStart fires when a send begins; onUploadFinish comes from the file upload or the
     * blob task; onUploadError reports send failures from requests, the send loop, the blob task
     * or the file upload.
     */
    public interface CallBackListener {
        void onUploadFinish();

        void onUploadError(Exception e);

        void onUploadStart();
    }
}
