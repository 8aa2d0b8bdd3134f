/*
 * Sends locally saved, unsent data to the server in the background, then uploads photo files to
 * Azure Blob storage and reports the outcome through a CallBackListener. startSend picks or
 * creates the shared spiceManager and starts a SynchronizeSendLogicTask. When blob sync is
 * enabled, that task hands the whole job to TaskSendToBlob. Otherwise it posts one list per sync
 * service, marks each table's rows as sent up to a rowid taken before the list was read, and
 * counts services down to zero. At zero, SendFilesAndGetStorKey gets a blob SAS token (cached or
 * freshly requested) and runs SendFilesTask, which uploads the files, PUTs the related answers,
 * marks Files and QuestAnswers as sent and reports finish. Every inner class sends through the
 * spiceManager field, so startSend must run first.
 */
package renbevio.app.com.renbevio.main.forcedendwork;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.octo.android.robospice.JacksonSpringAndroidSpiceService;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.azure.QueueAzureAssignmentsTask;
import renbevio.app.com.renbevio.main.businessLayer.Document;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.helpers.OrdersH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.PaymentDocumentsH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ReturnDocumentsH;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FakeEvent;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GPSBackgroundLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GPSLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GenerateSasTokens;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.LastAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Message;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrderHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrderItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestPhotos;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.RemnantDocuments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StepsLogs;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLogger;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncServices;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivityResults;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherHelper;
import renbevio.app.com.renbevio.main.communication.SuperRequest;
import renbevio.app.com.renbevio.main.communication.SynchronizeLogicTask;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.communication.sync2.TaskSendToBlob;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

/**
 * startSend and the inner tasks fill the fields below. cancelSync and onPressFinishLoad cancel the
 * tasks and drop them.
 */
public class SendDataBackground {

    private final Context mContext;

    /**
     * Every request in this file goes through this manager. It is either the StartActivity's own
     * manager or a one-thread RenbevioSpiceManager created in startSend.
     */
    private SpiceManager spiceManager;
    /**
     * Set by startSend and cleared by cancelSync.
     */
    private SynchronizeSendLogicTask synchronizeSendLogicTask;
    /**
     * Set only on the blob path of SynchronizeSendLogicTask.doInBackground, and cancelled by
     * onPressFinishLoad.
     */
    private TaskSendToBlob taskSendToBlob;

    public SendDataBackground(Context context) {
        mContext = context;
    }

    /**
     * Начинаем только отправку сохраняемых данных.
     *
     * @param callBackListener- обратная связь в активность.
     */
    public void startSend(final CallBackListener callBackListener) {

        //Используем основной спайсменеджер приложения, если он доступен.
        try {
            // The cast throws when the app-wide context is not a StartActivity. The empty catch
            // then leaves the field unchanged, so the fallback below runs whenever it is still
            // null.
            spiceManager = ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager();
        } catch (Exception e) {
        }

        if (spiceManager == null) {
            // This fallback limits request processing to a single thread through the override in
            // RenbevioSpiceManager.
            spiceManager = new RenbevioSpiceManager(JacksonSpringAndroidSpiceService.class);
            //принудительно инициализируем настройку сервера.
            ServiceSearcherHelper.getInstance();
        }

        try {
            // A manager borrowed from the activity may already be running, so it is started only
            // when it is not. A start failure is only logged, and the send goes ahead anyway.
            if (!spiceManager.isStarted()) {
                spiceManager.start(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("RENBEVIO_endWorkHandler", "SendDataBackground start spiceManager" + e.getMessage());
        }

        // The two values are combined with OR below. The result becomes the task's syncall, which
        // is written into the sync log at start and on failure.
        Integer syncall = SynchronizeLogicTask.SYNC_TYPE_NONE;
        Integer mediatype = SynchronizeLogicTask.SYNC_TYPE_MEDIA_SEND + SynchronizeLogicTask.SYNC_TYPE_FULL_SEND;

        // The app-wide context given here travels on through startFilesUpload and sendPhotos into
        // SendFilesTask. There it is cast to Activity on upload failures, so it has to be an
        // Activity when files fail.
        synchronizeSendLogicTask = new SynchronizeSendLogicTask(RenbevioContext.getInstance().getContext());
        synchronizeSendLogicTask.setCallBackListener(callBackListener);

        // StartAsyncSyncTask stores the flags, writes the start log entry and then calls execute.
        synchronizeSendLogicTask.StartAsyncSyncTask(syncall | mediatype);
    }

    /**
     * Cancels every request on the shared manager and the AsyncTask itself, then drops the
     * reference. Nothing happens when no task was started.
     */
    public void cancelSync() {
        if (synchronizeSendLogicTask != null) {
            try {
                synchronizeSendLogicTask.pressCancelLoad();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (synchronizeSendLogicTask != null) {
            synchronizeSendLogicTask = null;
        }

    }

    /**
     * The counterpart of cancelSync for the blob path. It asks TaskSendToBlob to stop and drops
     * it. Nothing happens when the blob path never ran.
     */
    public void onPressFinishLoad() {
        if (taskSendToBlob != null) {
            try {
                taskSendToBlob.onCancelPressLoad();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (taskSendToBlob != null) {
            taskSendToBlob = null;
        }
    }

    /**
     * SpiceManager subclass whose getThreadCount returns 1, the thread count RoboSpice uses for
     * this manager.
     */
    public static class RenbevioSpiceManager extends SpiceManager {
        RenbevioSpiceManager(Class<? extends SpiceService> serviceClass) {
            super(serviceClass);
        }

        @Override
        public int getThreadCount() {
            return 1;
        }
    }

    /**
     * Runs one send pass. doInBackground queues a request per service, the response handlers count
     * services down, and the last one to finish starts the file upload.
     */
    class SynchronizeSendLogicTask extends AsyncTask<Integer, Integer, Integer> {

        /**
         * Number of services still to finish. sendObjectsAndMarkDb and its success handler
         * decrement it while holding this task's lock.
         */
        private int counts_of_running_service = 0; //количество запущенных сервисов.
        /**
         * The flags written with the sync log entries at start and when a post fails.
         */
        private Integer syncall; //тип синхронизации

        private CallBackListener callBackListener;

        private Context context;

        public SynchronizeSendLogicTask(Context context) {
            this.context = context;
        }

        /**
         * Must be called after setCallBackListener, because doInBackground reads the listener as
         * soon as the task runs.
         */
        public void StartAsyncSyncTask(Integer syncall) {

            try {
                this.syncall = syncall;
                SyncLogger syncLogger = new SyncLogger();
                // Failure handlers later fetch this logger through getActiveSync to close the log
                // entry with the error text.
                RenbevioContext.getInstance().setActiveSync(syncLogger);
                syncLogger.insertSyncLog(context, "start sync", syncall);
                // Logging errors are swallowed, so a failing sync log never stops the send from
                // starting.
                SyncLogger.sendSyncAllRecordAndMarkDb();
            } catch (Exception e) {

            }

            // The sync flags travel in the field, not as task parameters.
            this.execute();
        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(Integer... params) {

            // Called on the background thread, not the UI thread.
            if (callBackListener != null) callBackListener.onUploadStart();

            // With blob sync enabled the whole upload goes to TaskSendToBlob. Otherwise the GPS
            // task, the assignment queue and the per-service posts run here.
            if (!LocalSettings.isEnableSyncToBlob()) {
                //Сначало блок обмен посредством Асинхрона, потом блоки с Spice service.
                if (LocalSettings.isEnableGPSLog()) {
                    // Runs on its own AsyncTask, separate from the service counter, so its result
                    // never holds back the file upload.
                    new TableAzureGPSTask().execute();
                }
                // Only queues a token request and returns at once. The assignments are sent later
                // from that request's success handler.
                new AzureUtils().sendNewAndEditedAssignments();

                // Each entry gives a service name and the URL the list is posted to.
                List<SyncServices> sendServices = Q.getSyncServiceListByTypeIDForSendBack(SynchronizeLogicTask.SYNC_TYPE_FULL_SEND);

                if (sendServices.size() > 0) {
                    // The counter drops on each empty list and each successful post, and the file
                    // upload starts only when it reaches zero. A failed post leaves it above zero,
                    // so files are not sent in that run. With no services at all the upload starts
                    // at once.
                    counts_of_running_service = sendServices.size();
                } else {
                    // With no services, no response would ever reach zero, so the file upload is
                    // started directly.
                    startFilesUpload(context);
                }

                try {
                    // The loop index is passed on as the request priority.
                    for (int i = 0; i < sendServices.size(); i++) {
                        // Strips the creation prefix. For example, "CreateDocPayments" becomes
                        // "Payments", and "CreateVisit" becomes "Visit", which the next step turns
                        // into "Visits", the key looked up in getRequestServices.
                        String serviceName = sendServices.get(i).getName().replace("CreateDoc", "").replace("Create", "");
                        // PostLastAnswers skips the plural step and is looked up by its name as it
                        // stands.
                        // Arguments are evaluated from left to right, so the rowid bound is taken
                        // before the list is read.
                        if (sendServices.get(i).getName().contains("PostLastAnswers")) {
                            // When the lookup gives null, getMaxRowId returns 0 and getListFromDb
                            // returns an empty list, so the service only counts down.
                            sendObjectsAndMarkDb(Message.class, ServiceSearcherHelper.getRequestServices().get(serviceName), getMaxRowId(ServiceSearcherHelper.getRequestServices().get(serviceName)), sendServices.get(i).getUrl(), getListFromDb(ServiceSearcherHelper.getRequestServices().get(serviceName)), i);
                        } else {
                            // Adds the plural "s" only when it is missing, so names that already
                            // end in "s" keep their form.
                            if (!serviceName.endsWith("s")) serviceName += "s";
                            // This service posts a GPSBackgroundLogsList rather than a List.
                            // sendObjectsAndMarkDb posts that type even when it holds no logs.
                            if (serviceName.equals("GPSBackgroundLogs")) {
                                sendObjectsAndMarkDb(Message.class, ServiceSearcherHelper.getRequestServices().get(serviceName), getMaxRowId(ServiceSearcherHelper.getRequestServices().get(serviceName)), sendServices.get(i).getUrl(), GPSBackgroundLog.getNotSendGPSLogs(), i);
                            } else {
                                sendObjectsAndMarkDb(Message.class, ServiceSearcherHelper.getRequestServices().get(serviceName), getMaxRowId(ServiceSearcherHelper.getRequestServices().get(serviceName)), sendServices.get(i).getUrl(), getListFromDb(ServiceSearcherHelper.getRequestServices().get(serviceName)), i);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception ends the loop. The services after it are never posted, the
                    // counter stays above zero and files are not uploaded in this run.
                    if (callBackListener != null) callBackListener.onUploadError("SynLT 1293 " + e.getMessage());
                }

            } else {

                // The same flags startSend builds, passed to the blob task's own start method.
                int mediatype = SynchronizeLogicTask.SYNC_TYPE_MEDIA_SEND + SynchronizeLogicTask.SYNC_TYPE_FULL_SEND;

                // On this path TaskSendToBlob does the whole upload. Its listener only forwards
                // finish and error to this class's listener.
                taskSendToBlob = new TaskSendToBlob(context, false, true, false);
                taskSendToBlob.setCallBackListener(new TaskSendToBlob.CallBackListener() {
                    @Override
                    public void onUploadStart() {

                    }

                    @Override
                    public void onUploadFinish() {

                        if (callBackListener != null)
                            callBackListener.onUploadFinish();
                    }

                    @Override
                    public void onUploadError(Exception e) {
                        // Only a fixed text is passed on. The exception itself is dropped here.
                        if (callBackListener != null)
                            callBackListener.onUploadError("Sync Blob");
                    }

                    @Override
                    public void onPublishProgress(int progress) {

                    }
                });
                taskSendToBlob.StartSynchronizeLogicTaskSendToBlob(mediatype | SynchronizeLogicTask.SYNC_TYPE_NONE);
            }

            // The return value is not used. Completion and errors reach the caller only through
            // callBackListener.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer syncAll) {
            super.onPostExecute(syncAll);
        }

        /**
         * Posts one service's list and marks its table on success. It is synchronized on the task,
         * so counter changes here and in the success handler cannot interleave. clazz is the
         * response type, cls is the list class whose name gives the table, maxRowId is the marking
         * bound and j is the priority.
         */
        synchronized private <T> void sendObjectsAndMarkDb(Class<T> clazz, Class cls, final long maxRowId, final String url, Object objects, final int j) {

            try {

                // An object that is neither a GPSBackgroundLogsList nor a List throws
                // ClassCastException here. The outer catch reports it as an upload error.
                if (!(objects instanceof GPSBackgroundLog.GPSBackgroundLogsList) && ((List) objects).size() <= 0) {
                    counts_of_running_service -= 1;
                    // When the last remaining service has an empty list, that service starts the
                    // file upload itself.
                    if (counts_of_running_service <= 0) {
                        startFilesUpload(context);
                    }
                } else {

                    // POSTs the list as the JSON body through the Jackson converter.
                    SuperRequest<T> request = new SuperRequest<T>(null, HttpMethod.POST, clazz, url, new MappingJacksonHttpMessageConverter(), objects);
                    // The loop always passes an index of zero or more, so every request gets its
                    // loop position as priority.
                    if (j >= 0) request.setPriority(j);

                    // The current time is used as the cache key, so each request gets its own key.
                    spiceManager.execute(request, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<T>() {
                        @Override
                        public void onRequestSuccess(T runtime) {
                            final int remaining;
                            // RoboSpice calls listeners on the UI thread while
                            // sendObjectsAndMarkDb runs on the background thread, so the counter
                            // is changed under the task's lock. The snapshot in remaining is what
                            // the check at the end uses.
                            synchronized (SynchronizeSendLogicTask.this) {
                                counts_of_running_service -= 1;
                                remaining = counts_of_running_service;
                            }
                            // Gets the table name from the list class. For
                            // "pkg.OrderHeaders$OrderHeadersList", the text after the last '$' is
                            // "OrderHeadersList", and cutting at the first "List" in the full name
                            // gives "OrderHeaders".
                            String className = cls.getName().substring(cls.getName().lastIndexOf('$') + 1, cls.getName().indexOf("List"));

                            // This marks the rows still at Sent = 0 up to maxRowId, taken before
                            // the list was read; rows written later wait for the next send.
                            markEntitiesSent(className, maxRowId);

                            // A successful Visits post is followed by a post of unsent fake
                            // events, but only while the device is online.
                            if (className.equals("Visits")) {
                                try {

                                    if (Api.isOnline(mContext)) {
                                        // The bound is taken before the events are read, so events
                                        // saved in between keep their unsent state until the next
                                        // pass.
                                        final long maxFakeRowId = FakeEvent.getMaxFakeEventRowId();
                                        FakeEvent.FakeVisits allFakeintervales = FakeEvent.getAllNotSendFakeEvents();
                                        if (allFakeintervales.fakeVisits.size() > 0) {
                                            SuperRequest request = new SuperRequest(null, HttpMethod.POST, Message.class, ServiceSearcherForURL.getSEND_FAKE_EVENTSServer(), new MappingJacksonHttpMessageConverter(), allFakeintervales);
                                            spiceManager.execute(request, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<Message>() {

                                                @Override
                                                public void onRequestSuccess(Message message) {
                                                    // Runs only on success. A failed fake-event post
                                                    // leaves the events unsent and does not affect the
                                                    // service counter.
                                                    FakeEvent.markEventSendUpTo(maxFakeRowId);
                                                }

                                                @Override
                                                public void onRequestFailure(SpiceException spiceException) {
                                                    super.onRequestFailure(spiceException);
                                                    Log.e("Error", spiceException.toString());
                                                }
                                            });
                                        }
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Placed after the marking and the fake-event request, so the file
                            // upload starts only once this service's rows are marked.
                            if (remaining <= 0) {
                                startFilesUpload(context);
                            }
                        }

                        @Override
                        public void onRequestFailure(SpiceException spiceException) {
                            super.onRequestFailure(spiceException);
                            Log.e("Error", spiceException.toString());
                            // A failed steps-log post also resets the visits' sent state through
                            // Visits.setNotSend.
                            if (url.toLowerCase().contains("stepslog")) {
                                Visits.setNotSend();
                            }

                            // Failures whose text contains this phrase count as a cancellation,
                            // such as those caused by cancelAllRequests in pressCancelLoad, and
                            // are not reported.
                            if (!spiceException.toString().contains("Request has been cancelled explicitely")) {
                                if (callBackListener != null) {

                                    if (RenbevioContext.getInstance().getActiveSync() != null) {
                                        String type = "sync fail - " + url + " " + spiceException.toString();
                                        // Keeps the log text short. A 600-character message is cut
                                        // to its first 511 characters.
                                        if (type.length() > 512) type = type.substring(0, 511);
                                        // Closes the active sync log with the failure text and
                                        // this task's flags, then sends that single record.
                                        RenbevioContext.getInstance().getActiveSync().finishSyncLog(context, type, syncall);
                                        RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb(mContext, spiceManager);
                                    }

                                    callBackListener.onUploadError("SDB 200 " + spiceException.toString());
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Catches errors from building or queuing the request. Like a failed post, this
                // leaves the counter above zero.
                if (callBackListener != null) callBackListener.onUploadError("SDB 231 " + e.toString());
            }
        }

        /**
         * Marks a table's rows as sent, limited to rows that were unsent and within the rowid
         * bound taken before the list was read. An empty class name skips the main update.
         */
        private synchronized void markEntitiesSent(String className, long maxRowId) {

            if (!className.equals("")) {
                try {
                    String query;
                    if (className.contains("LastAnswers")) {
                        // LastAnswers have no table of their own. They use the SentLastAnswer flag
                        // on QuestAnswers, which is independent of the Sent flag marked after the
                        // file upload.
                        query = String.format("update %1s set SentLastAnswer = 1 where SentLastAnswer = 0 and rowid <= ?", "QuestAnswers");
                        Db.getInstance().execSQL(query, new Object[]{maxRowId});
                    } else {
                        if (className.equalsIgnoreCase("OrderHeaders")){
                            // Order headers also get ExtStatus set to the readable text that
                            // Document gives for state 'S', looked up from the context's
                            // resources.
                            query = String.format("update OrderHeaders set Sent = 1, ExtStatus = '%s' where Sent = 0 and rowid <= ?",
                                    context.getResources().getString(Document.getDocReadableStateResId('S')));
                        } else {
                            // The class name goes straight into the SQL as the table name, so the
                            // list class's outer name has to match a table.
                            query = String.format("update %1s set Sent = 1 where Sent = 0 and rowid <= ?", className);
                        }
                        Db.getInstance().execSQL(query, new Object[]{maxRowId});
                    }

                } catch (Exception ex) {
                    ErrorHandler.catchError("Exception in SynchronizeLogicTask::markEntitiesSent", ex);
                }
            }

            //Отмечаем строки отправленных документов остатков как отправленные.
            if (className.equals("RemnantDocuments")) {
                try {
                    // Detail rows follow their header. They are marked when their parent
                    // document's rowid is within the same bound used for RemnantDocuments.
                    String query = String.format("update RemnantDocumentsDetails set Sent = 1 where Sent = 0 and RemnantDocID in (select id from RemnantDocuments where rowid <= ?)", className);
                    Db.getInstance().execSQL(query, new Object[]{maxRowId});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The highest rowid of the table that markEntitiesSent updates for a list class (QuestAnswers
         * for LastAnswers), or 0 for a null class or when there is none.
         */
        private long getMaxRowId(Class cls) {
            if (cls == null) return 0;
            String className = cls.getName().substring(cls.getName().lastIndexOf('$') + 1, cls.getName().indexOf("List"));
            // Must derive the same name, and swap in the same table, as markEntitiesSent, so that
            // the bound and the update refer to one table.
            return Db.getInstance().getDataLongValue("select max(rowid) from " + (className.contains("LastAnswers") ? "QuestAnswers" : className), 0);
        }

        /**
         * Picks the loader for a list class by the class name. A null class, an unknown name or
         * any exception gives an empty list, which counts the service down without a request.
         */
        synchronized <T> List<?> getListFromDb(Class<T> classs) {

            try {
                if (classs == null) {
                    return new ArrayList<>();
                }

                String className = classs.getName().substring(classs.getName().lastIndexOf('$') + 1, classs.getName().indexOf("List"));

                List<?> returnList = new ArrayList<>();

                String switchClassName = className;
                // For example, a class named "LastAnswersList" yields "LastAnswers", which is
                // routed to the "PostLastAnswers" case.
                if (className.contains("LastAnswers")) switchClassName = "PostLastAnswers";

                switch (switchClassName) {
                    case "Contacts":
                        returnList = Contacts.getNewContacts();
                        break;
                    case "Visits":
                        returnList = Visits.getNewVisits(false);
                        break;
                    case "UrgentPostResults":
                        returnList = UrgentActivityResults.getAllUrgentResults();
                        break;
                    case "OrderHeaders":
                        returnList = OrderHeaders.getNewOrderHeaders();
                        break;
                    case "OrderItems":
                        returnList = OrderItems.getNewOrderItems();
                        break;
                    case "QuestAnswers":
                        // Answers that are empty and have no photo are deleted from the database
                        // before the answers are read. This happens on every pass that reaches
                        // this case.
                        QuestAnswers.deleteEmptyAnswersNoPhoto();
                        returnList = QuestAnswers.getOldAnswers();
                        break;
                    case "StepsLogs":
                        returnList = StepsLogs.getAllNotSendStepsLog();
                        break;
                    case "PostLastAnswers":
                        // When the answer log is off, the list stays empty, so the service only
                        // counts down and nothing is marked.
                        if (LocalSettings.isEnableAnswerLog()) {
                            returnList = LastAnswers.getAllLastAnswersToSend();
                        }
                        break;

                    case "RemnantDocuments":
                        returnList = RemnantDocuments.getAllNewNotSendRemnantDocumentsForSend();
                        break;

                    case "ReturnDocuments":
                        returnList = ReturnDocumentsH.getAllNewNotSendReturnDocumentsForSend();
                        break;

                    case "Payments":
                        returnList = PaymentDocumentsH.getAllNewNotSendDocuments();
                        break;
                    case "Orders":
                        returnList = OrdersH.getAllNewNotSendDocuments();
                        break;
                }

                return returnList;
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }

        /**
         * Must be set before execute, because doInBackground and the response handlers read it.
         */
        public void setCallBackListener(CallBackListener listener) {
            this.callBackListener = listener;
        }

        /**
         * Called from the background thread (no services, or an empty last list) or from the UI
         * thread (the last successful response).
         */
        private void startFilesUpload(Context context) {
            //Отсылаем фотографии, если требуется полная выгрузка.
            SendFilesAndGetStorKey sendFilesAndGetStorKey = new SendFilesAndGetStorKey();
            sendFilesAndGetStorKey.sendPhotos(context, callBackListener);
            Log.d("RENBEVIO_endWorkHandler", "call send photos");
        }

        /**
         * cancelAllRequests affects the shared manager, so it also cancels the token and GPS
         * requests queued from this class. cancel(true) then stops the AsyncTask.
         */
        public void pressCancelLoad() {
            try {
                if (spiceManager != null) spiceManager.cancelAllRequests();
                this.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Progress reports to the caller. onUploadStart comes from a background thread. onUploadError
     * can arrive more than once in one pass, because each failing service reports on its own.
     */
    public interface CallBackListener {

        void onUploadStart();

        void onUploadFinish();

        void onUploadError(String info);

    }

    /**
     * Requests a queue SAS token and then sends new and edited assignments.
     */
    class AzureUtils {

        /**
         * Отправка новых и редактированных заданий.
         */
        public void sendNewAndEditedAssignments() {
            // The body is a one-item list naming the queue the token is requested for.
            try {
                List<String> paramsQueue = new ArrayList<>();
                paramsQueue.add("azure-q-pers-assign");

                SuperRequest<GenerateSasTokens.GenerateSasTokensList> request = new SuperRequest<>(null, HttpMethod.POST, GenerateSasTokens.GenerateSasTokensList.class, ServiceSearcherForURL.getTokensServer(), new MappingJacksonHttpMessageConverter(), paramsQueue);

                spiceManager.execute(request, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<GenerateSasTokens.GenerateSasTokensList>() {

                    @Override
                    public void onRequestSuccess(GenerateSasTokens.GenerateSasTokensList list) {
                        try {
                            // The token is kept in the shared context and passed to
                            // QueueAzureAssignmentsTask. An empty response list throws on get(0),
                            // and the error is only logged.
                            RenbevioContext.getInstance().setTokenForAzure(list.get(0).getSasToken());
                            new QueueAzureAssignmentsTask(RenbevioContext.getInstance().getTokenForAzure(), spiceManager).execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        // A failed token request is only logged. It sends no assignments and
                        // reports nothing to the listener.
                        Log.e("Error Request", spiceException.toString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts the unsent GPS logs when the device is online. The success handler leaves the GPS rows
     * as they are.
     */
    class TableAzureGPSTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            Log.d("GPSLog", "start Q");

            try {
                if (Api.isOnline(mContext)) {
                    GPSLog.GPSLoggersJson gpsLoggersJson = GPSLog.getNotSendGPSLogs();
                    // An empty log list sends nothing.
                    if (gpsLoggersJson.gpsLoggerLists.size() > 0) {
                        SuperRequest request = new SuperRequest(null, HttpMethod.POST, Message.class, ServiceSearcherForURL.getGPS_LOGServer(), new MappingJacksonHttpMessageConverter(), gpsLoggersJson);
                        spiceManager.execute(request, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<Message>() {

                            @Override
                            public void onRequestSuccess(Message message) {

                            }

                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                Log.e("Error", spiceException.toString());
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("GPSLog", "Q complete");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Makes sure a blob SAS token exists before SendFilesTask runs. It reuses the cached token or
     * requests a new one.
     */
    class SendFilesAndGetStorKey {

        /**
         * Получаем ключ для доступа к блоб хранилищу.
         */
        void sendPhotos(final Context context, final CallBackListener callBackListener) {

            // TextUtils.isEmpty is true for both null and "", so either state triggers a token
            // request.
            if (TextUtils.isEmpty(RenbevioContext.getInstance().getTokenForAzureForBlob())) {
                List<String> paramsQueue = new ArrayList<>();
                paramsQueue.add("azure-blob-photos");

                SuperRequest<GenerateSasTokens.GenerateSasTokensList> request = new SuperRequest<>(null, HttpMethod.POST, GenerateSasTokens.GenerateSasTokensList.class, ServiceSearcherForURL.getTokensServer(), new MappingJacksonHttpMessageConverter(), paramsQueue);

                spiceManager.execute(request, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<GenerateSasTokens.GenerateSasTokensList>() {

                    @Override
                    public void onRequestSuccess(GenerateSasTokens.GenerateSasTokensList list) {
                        try {
                            if (list != null) {
                                // An empty token list reports an error. A null list
                                // reports finish without uploading.
                                if (!list.isEmpty()) {

                                    // The token is cached in the shared context, so later passes
                                    // skip the request.
                                    RenbevioContext.getInstance().setTokenForAzureForBlob(list.get(0).getSasToken());
                                    new SendFilesTask(context, RenbevioContext.getInstance().getTokenForAzureForBlob(), callBackListener).execute();
                                } else {
                                    if (callBackListener != null)
                                        callBackListener.onUploadError("sendPhotos : empty token list");
                                }
                            } else {
                                callBackListener.onUploadFinish();
                            }
                        } catch (Exception e) {
                            if (RenbevioContext.getInstance().getActiveSync() != null) {
                                String type = "sync fail - " + e.toString();
                                if (type.length() > 512)
                                    type = type.substring(0, 511);
                                // The failure is logged with the app-wide context and the fixed
                                // type value 544, not this task's flags.
                                RenbevioContext.getInstance().getActiveSync().finishSyncLog(RenbevioContext.getInstance().getContext(), type, 544);
                                RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb(mContext, spiceManager);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        try {
                            Log.e("Error Request", spiceException.toString());
                            if (RenbevioContext.getInstance().getActiveSync() != null) {
                                String type = "sync fail - " + spiceException.toString();
                                if (type.length() > 512) type = type.substring(0, 511);
                                RenbevioContext.getInstance().getActiveSync().finishSyncLog(RenbevioContext.getInstance().getContext(), type, 544);
                                RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb(mContext, spiceManager);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Reported after the sync log is closed, so the log entry exists before
                        // the caller hears of the error.
                        if (callBackListener != null)
                            callBackListener.onUploadError("sendPhotos :" + spiceException.toString());
                    }
                });
            } else {
                // A cached token goes straight to the upload task without a new request.
                new SendFilesTask(context, RenbevioContext.getInstance().getTokenForAzureForBlob(), callBackListener).execute();
            }
        }
    }

    /**
     * Асинхронная задача отправки данных в блоб.
     */
    class SendFilesTask extends AsyncTask<Integer, Integer, Integer> {

        private final Context context;
        private final String token;
        private final boolean isCancel = false;
        private final CallBackListener callBackListener;
        /**
         * Set to the file count in doInBackground and decremented for each file that is uploaded
         * or was already uploaded. A file that fails keeps it above zero, so onPostExecute neither
         * sends answers nor reports finish.
         */
        private int counts_of_running_service;
        /**
         * Stays null when there are no files or when setup failed. doInBackground treats null as a
         * failed connection.
         */
        private CloudBlobContainer container;
        private ArrayList<Files> filesList;
        /**
         * Upper rowid bounds used by markFileSend and markFileSendUrgent.
         */
        private long maxFilesRowId;
        private long maxAnswersRowId;

        public SendFilesTask(Context context, String token, CallBackListener callBackListener) {
            this.context = context;
            this.token = token;
            this.callBackListener = callBackListener;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread, so the file list is read there before the
            // background work. Rows saved after this point are not marked sent by finSync.
            maxFilesRowId = Db.getInstance().getDataLongValue("select max(rowid) from Files", 0);
            maxAnswersRowId = Db.getInstance().getDataLongValue("select max(rowid) from QuestAnswers", 0);
            filesList = Files.getAllNotSendFiles(context);

            try {
                if (!filesList.isEmpty()) {

                    // The SAS token alone authorises access. No account key is used.
                    StorageCredentialsSharedAccessSignature credentials = new StorageCredentialsSharedAccessSignature(token);

                    // Arguments are the credentials, HTTPS on, the endpoint suffix and the account
                    // name from RestAddresses.AZURE_BLOB_PHOTOS.
                    final CloudStorageAccount cloudStorageAccount = new CloudStorageAccount(credentials, true, "core.windows.net", RestAddresses.AZURE_BLOB_PHOTOS);
                    CloudBlobClient serviceClient = cloudStorageAccount.createCloudBlobClient();
                    // Sets a 280000 ms (280 second) timeout for each blob request.
                    serviceClient.getDefaultRequestOptions().setTimeoutIntervalInMs(280000);

                    container = serviceClient
                            .getContainerReference("photos"); //имя контейнера блоб хранилища
                }
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    // Clears the cached tokens, so the next pass requests a new one.
                    RenbevioContext.getInstance().setTokenForAzure("");
                    RenbevioContext.getInstance().clearAzureKeys();
                } catch (Exception e1) {
                    RenbevioContext.getInstance().clearAzureKeys();
                    e1.printStackTrace();
                }

                if (callBackListener != null) callBackListener.onUploadError("send files" + e.getMessage());

                // A cancel during onPreExecute keeps doInBackground from running. AsyncTask then
                // calls onCancelled instead of onPostExecute, so no finish is reported.
                this.cancel(true);
            }
        }

        @Override
        protected Integer doInBackground(Integer... params) {

            // With no files the loop does nothing, the counter is 0, and onPostExecute goes on to
            // the answers step.
            counts_of_running_service = filesList.size();

            for (int i = 0; i < filesList.size(); i++) {
                try {
                    Log.d("q photo", "start sending");

                    // exists() checks the container over the network before every file. A null or
                    // missing container logs a failure and leaves the counter unchanged.
                    if (container != null && container.exists()) {
                        Files file = filesList.get(i);
                        String filesToSend = file.getFilePath();

                        // Files already flagged with SentAzure are not uploaded again but still
                        // count as handled.
                        if (file.getSentAzure() != 1) {
                            // The blob name is the last path segment. For example, "dir/123.enc"
                            // becomes "123.jpg".
                            String blobname = filesToSend.substring(filesToSend.lastIndexOf("/") + 1);
                            //здесь нужно будет расшифровать файл.
                            if (blobname.endsWith(".enc")) {
                                blobname = blobname.replace(".enc", ".jpg");
                            }

                            CloudBlockBlob cblob = container.getBlockBlobReference(blobname);
                            cblob.getProperties().setContentType("image/jpeg");
                            // The content is read from the stored path, whatever its extension,
                            // while the blob is named .jpg.
                            cblob.uploadFromFile(file.getFilePath());

                            // Marks each file right after its upload, so a later pass skips it
                            // through the SentAzure check even if other files fail.
                            file.markFileSendToAzure();

                            counts_of_running_service -= 1;
                        } else {
                            counts_of_running_service -= 1;
                        }
                    } else {
                        // Clears the keys and logs the failure on the UI thread. The counter is
                        // not decremented, so this pass never reports finish.
                        RenbevioContext.getInstance().clearAzureKeys();

                        ((Activity) context).runOnUiThread((Runnable) () -> {
                            SyncLog syncLog1 = new SyncLog();
                            syncLog1.setResult("fail");
                            syncLog1.setSyncUrl("conteiner fail connection");
                            syncLog1.setSyncTime(Convert.getSqlDateTimeFromCalendar());
                            syncLog1.setSyncType(SynchronizeLogicTask.SYNC_TYPE_FULL);
                            syncLog1.insertLogToDB();

                            if (RenbevioContext.getInstance().getActiveSync() != null) {
                                RenbevioContext.getInstance().getActiveSync().finishSyncLog(RenbevioContext.getInstance().getContext(), "sync fail - conteiner fail connection", 544);
                                RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb(mContext, spiceManager);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Per-file errors are logged and the loop continues with the next file.
                    RenbevioContext.getInstance().clearAzureKeys();

                    if (RenbevioContext.getInstance().getActiveSync() != null) {
                        String type = "sync fail - " + e.toString();
                        if (type.length() > 512) type = type.substring(0, 511);
                        RenbevioContext.getInstance().getActiveSync().finishSyncLog(context, type, 544);
                        RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb(mContext, spiceManager);
                    }

                    ((Activity) context).runOnUiThread((Runnable) () -> {
                        SyncLog syncLog = new SyncLog();
                        syncLog.setResult("fail");
                        StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        syncLog.setSyncUrl(sw.toString());
                        syncLog.setSyncTime(Convert.getSqlDateTimeFromCalendar());
                        syncLog.setSyncType(SynchronizeLogicTask.SYNC_TYPE_FULL);
                        syncLog.insertLogToDB();
                    });
                    Log.e("Er Q", "Error in send file-" + filesList.get(i).getFilePath());
                }
            }
            return 0;
        }


        @Override
        protected void onPostExecute(Integer syncAll) {
            super.onPostExecute(syncAll);

            // Reached only when every file was uploaded or had been uploaded before. The answer
            // rows are built from filesList.
            if (counts_of_running_service <= 0) {

                QuestAnswers.QuestAnswersList files = QuestPhotos.getSendDataFromFilesList(filesList);
                if (files.size() == 0) {
                    // With no answers to send, the files are marked and finish is reported at
                    // once.
                    finSync();
                    return;
                }

                // The answers are sent with PUT rather than POST, to the URL from Q.getUrlForQA.
                SuperRequest<Message> request = new SuperRequest<>(null, HttpMethod.PUT, Message.class, Q.getUrlForQA(), new MappingJacksonHttpMessageConverter(), files);

                spiceManager.execute(request, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<Message>() {

                    @Override
                    public void onRequestSuccess(Message message) {
                        finSync();
                    }

                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        Log.e("Error", spiceException.toString());
                        // On failure the Files and QuestAnswers rows keep their unsent state, and
                        // only an error is reported.
                        callBackListener.onUploadError("Send file answers" + spiceException.toString());
                    }
                });
            }

        }

        /**
         * Marks ordinary and urgent files and answers, deletes the sent GPS log, then reports
         * finish. It runs only after the answers step succeeded or had nothing to send.
         */
        private void finSync() {
            markFileSend();
            markFileSendUrgent();

            //Удаляем из таблицы маршрут, то что мы уже отправили.
            GPSLog.deleteSentLog();

            if (callBackListener != null)
                callBackListener.onUploadFinish();
        }

        /**
         * Files are split by VisitID here and in markFileSendUrgent. This method also marks
         * answers, both bounded by the rowids taken in onPreExecute.
         */
        synchronized private void markFileSend() {
            try {
                // Files split by VisitID: rows with '-1' are marked in markFileSendUrgent.
                // Together the two calls mark every file that was unsent when onPreExecute ran.
                Db.getInstance().execSQL("update Files SET Sent = 1 where Sent = 0 and VisitID!='-1' and rowid <= ?", new Object[]{maxFilesRowId});
            } catch (Exception ex) {
                ErrorHandler.catchError("Exception in SynchronizeLogicTask::markEntitiesSent", ex);
            }
            try {
                // Only answers with a visit other than '-1' are marked. No statement in this class
                // marks answers with VisitID '-1'.
                Db.getInstance().execSQL("update QuestAnswers SET Sent = 1 where Sent = 0 and VisitID!='-1' and rowid <= ?", new Object[]{maxAnswersRowId});
            } catch (Exception ex) {
                ErrorHandler.catchError("Exception in SynchronizeLogicTask::markEntitiesSent", ex);
            }
        }

        /**
         * Marks the files with VisitID '-1', up to the same rowid bound as markFileSend.
         */
        private void markFileSendUrgent() {
            try {
                Db.getInstance().execSQL("update Files SET Sent = 1 where Sent = 0 and VisitID='-1' and rowid <= ?", new Object[]{maxFilesRowId});
            } catch (Exception ex) {
                ErrorHandler.catchError("Exception in SynchronizeLogicTask::markEntitiesSent", ex);
            }
        }
    }

}
