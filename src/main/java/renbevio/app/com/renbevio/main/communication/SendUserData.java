/*
 * Pushes locally stored field data to the server in one background pass, and does nothing while
 * the app is in the visit step. sendData either hands new visits to the blob sync task, or loads
 * the list of sync services and walks it from the head. In that walk, sendDataRequest maps the
 * head to an entity class, and sendObjectsAndMarkDb POSTs that class's unsent rows. On success it
 * marks them sent, drops the head and calls sendDataRequest again. Once the list is empty,
 * sendPhotos fetches a SAS token, and sendFiles uploads unsent photo files to the blob container
 * and PUTs the matching answers; servicesList and hasError are the state these callbacks share.
 */
package renbevio.app.com.renbevio.main.communication;

import android.os.Handler;
import android.util.Log;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.azure.TableAzureGPSTask;
import renbevio.app.com.renbevio.main.businessLayer.Document;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FakeEvent;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GPSBackgroundLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GenerateSasTokens;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Message;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestPhotos;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncServices;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.communication.sync2.TaskSendToBlob;
import renbevio.app.com.renbevio.main.communication.sync2.VisitBlob;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.events.responses.BackgroundSyncFinishedEvent;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.AzureUtils;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

public class SendUserData {


    /**
     * Queue of sync services still to send, where the head is the one being sent; it is filled by
     * sendData and shrunk from the request callbacks.
     */
    private volatile List<SyncServices> servicesList;
    /**
     * Set by a failed POST; once true, sendDataRequest sends nothing more for this instance, since
     * nothing in this class sets it back.
     */
    private boolean hasError = false;

    public void sendData() {
        try {
            // Nothing is sent while the user is in a visit step; the same check is repeated before
            // each request and inside each callback, so entering a visit mid-sync stops the chain.
            if (RenbevioContext.getInstance().getCodeOfSteps() != Constants.VISIT) {
                if (LocalSettings.isEnableSyncToBlob()) {
                    List<VisitBlob> visitBlobList = VisitBlob.getNewVisitsForBlob();
                    if (visitBlobList.size() > 0) {
                        // Adding the two flags acts as a bitwise OR only if they share no bits;
                        // SYNC_TYPE_NONE is then OR-ed in when the task starts.
                        Integer syncSession = SynchronizeLogicTask.SYNC_TYPE_MEDIA_SEND + SynchronizeLogicTask.SYNC_TYPE_FULL_SEND;
                        TaskSendToBlob task = new TaskSendToBlob(RenbevioContext.getInstance().getContext(), false, false, false);
                        task.StartSynchronizeLogicTaskSendToBlob(syncSession | SynchronizeLogicTask.SYNC_TYPE_NONE);
                    }
                } else {
                    ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().cancelAllRequests();
                    // Pending requests are cancelled just above because their success callbacks
                    // would remove the head of the freshly loaded servicesList. The manager runs the
                    // cancel later on its own thread, one command at a time: waiting for a command
                    // queued after it keeps the cancel from taking the requests started below too.
                    ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().getAllCacheKeys(Message.class).get();
                    if (LocalSettings.isEnableGPSLog()) {
                        new TableAzureGPSTask().execute();
                    }
                    AzureUtils.sendNewAndEditedAssignments(null);
                    // Loads the services for a full send; sendDataRequest consumes this list from
                    // the head.
                    servicesList = Q.getSyncServiceListByTypeIDForSendBack(SynchronizeLogicTask.SYNC_TYPE_FULL_SEND);
                    sendDataRequest();
                }
            }
        } catch (Exception e) {
            // Any exception, for example a context that is not a StartActivity or a failed wait on
            // the cache-key future, ends the pass with only a stack trace and no
            // BackgroundSyncFinishedEvent.
            e.printStackTrace();
        }
    }

    /**
     * Starts sending the head of servicesList without removing it; removal happens in
     * sendObjectsAndMarkDb once that service is sent or found empty. Does nothing when hasError is
     * set or the list is empty.
     */
    private void sendDataRequest() {
        if (!hasError && servicesList.size() > 0) {
            // "CreateDoc" is stripped before "Create", so "CreateDocOrders" becomes "Orders" and
            // "CreateVisit" becomes "Visit"; stripping "Create" first would leave "DocOrders".
            String nameService = servicesList.get(0).getName().replace("CreateDoc", "").replace("Create", "");
            // PostLastAnswers services are looked up by the stripped name as it is; every other
            // name is made plural first.
            if (servicesList.get(0).getName().contains("PostLastAnswers")) {
                // The same class decides which rows are read from the database and, in the success
                // callback, which table gets marked sent.
                sendObjectsAndMarkDb(ServiceSearcherHelper.getRequestServices().get(nameService), servicesList.get(0).getUrl(), SynchronizeLogicTask.getListFromDb(ServiceSearcherHelper.getRequestServices().get(nameService)));
                Log.d("sending", nameService);
            } else {
                // Example: "Visit" becomes "Visits", while "Orders" stays unchanged.
                if (!nameService.endsWith("s"))
                    nameService = nameService + "s";
                sendObjectsAndMarkDb(ServiceSearcherHelper.getRequestServices().get(nameService), servicesList.get(0).getUrl(), SynchronizeLogicTask.getListFromDb(ServiceSearcherHelper.getRequestServices().get(nameService)));
                Log.d("sending", nameService);
            }
        }
    }

    /**
     * POSTs objects to url; on success it marks the entity's rows sent and moves the chain on, and
     * an empty payload skips straight to the next service. objects must be a List unless the URL
     * is the GPS log one, or the cast below throws.
     */
    private synchronized <T> void sendObjectsAndMarkDb(final Class entityClass, String url, Object objects) {
        StartActivity activity = ((StartActivity) RenbevioContext.getInstance().getContext());
        // For the GPS log service the rows passed in are replaced by the GPS logs not yet sent.
        if (url.contains("GPSBackgroundLog")) {
            GPSBackgroundLog.GPSBackgroundLogsList logs = GPSBackgroundLog.getNotSendGPSLogs();
            objects = logs;
        }
        // The GPS log list is always posted, even when empty; any other payload is posted only
        // when it has at least one element.
        if ((objects instanceof GPSBackgroundLog.GPSBackgroundLogsList) || ((List) objects).size() > 0) {
            if (RenbevioContext.getInstance().getCodeOfSteps() != Constants.VISIT) {
                SuperRequest<Message> mSyncRequest = new SuperRequest<Message>(null,
                        HttpMethod.POST,
                        Message.class,
                        url,
                        new MappingJacksonHttpMessageConverter(),
                        objects
                );
                // The cache key is the current time as a string, so each request gets its own key.
                activity.getSpiceManager().execute(mSyncRequest, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<Message>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        Log.e("Error", spiceException.toString());
                        // Sets hasError so sendDataRequest starts nothing more, cancels the other
                        // pending requests and reports the failure with its message.
                        hasError = true;
                        try {
                            ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().cancelAllRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(new BackgroundSyncFinishedEvent(false, spiceException.toString()));
                    }

                    @Override
                    public void onRequestSuccess(Message message) {
                        if (RenbevioContext.getInstance().getCodeOfSteps() != Constants.VISIT) {
                            // Recovers the table name from the nested list class: the text after
                            // the last '$' up to the first "List" in the full name. Example:
                            // "a.b.Visits$VisitsList" gives "Visits". A name without "List" makes
                            // substring throw.
                            String className = entityClass.getName().substring(entityClass.getName().lastIndexOf('$') + 1, entityClass.getName().indexOf("List"));
                            markEntitiesSent(className);
                            // Rows are marked before the head is dropped, and only then does the
                            // next service start.
                            if (servicesList.size() > 0) {
                                servicesList.remove(0);
                            }
                            // sendDataRequest skips empty services synchronously, so if every
                            // remaining service had nothing to send, the list is already empty
                            // here and photos go next. Otherwise a new request is pending, and
                            // photos wait for its success.
                            sendDataRequest();
                            if (servicesList.size() == 0) {
                                sendPhotos();
                            }
                        } else {
                            ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().cancelAllRequests();
                        }
                        // Posted after every successful POST, including when the visit-step branch
                        // cancelled the remaining requests.
                        EventBus.getDefault().post(new BackgroundSyncFinishedEvent());
                    }
                });
            } else {
                ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().cancelAllRequests();
            }
        } else {
            // This service has nothing to send: it is dropped and the next one starts directly,
            // with no request and no marking.
            if (servicesList.size() > 0) {
                servicesList.remove(0);
            }
            sendDataRequest();
        }
    }

    /**
     * Asks the token server for a SAS token for "azure-blob-photos", stores the first token in the
     * shared context and passes it to sendFiles. A null or empty token list ends the pass without
     * uploading.
     */
    private void sendPhotos() {
        if (RenbevioContext.getInstance().getCodeOfSteps() != Constants.VISIT) {
            // This local list hides the servicesList field; it is the request body, not the sync
            // queue.
            List<String> servicesList = new ArrayList<String>();
            servicesList.add("azure-blob-photos");
            //Get Sas Token
            SuperRequest<GenerateSasTokens.GenerateSasTokensList> mSyncRequest2 = new SuperRequest<GenerateSasTokens.GenerateSasTokensList>(null,
                    HttpMethod.POST,
                    GenerateSasTokens.GenerateSasTokensList.class,
                    ServiceSearcherForURL.getTokensServer(),
                    new MappingJacksonHttpMessageConverter(),
                    servicesList
            );
            ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().execute(mSyncRequest2, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<GenerateSasTokens.GenerateSasTokensList>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    Log.e("Error Request", spiceException.toString());
                    // A token failure cancels the other pending requests; an exception from the
                    // cancel is ignored.
                    try {
                        ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().cancelAllRequests();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onRequestSuccess(GenerateSasTokens.GenerateSasTokensList list) {
                    try {
                        if (list != null && !list.isEmpty()) {
                            // The token is stored in the context first, then read back from it for
                            // the upload.
                            RenbevioContext.getInstance().setTokenForAzureForBlob(list.get(0).getSasToken());
                            String tokenForAzure = RenbevioContext.getInstance().getTokenForAzureForBlob();
                            sendFiles(tokenForAzure);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Uploads each file in a snapshot of unsent files that is not yet in blob storage, then PUTs
     * the question answers built from that snapshot. new Handler() binds to the calling thread's
     * Looper and runs the setup 50 ms later; the uploads and the PUT run on a new thread.
     */
    private void sendFiles(final String tokenForAzure) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Snapshot taken once; later checks compare the database against it so that files
                // added after this point are not marked sent.
                final ArrayList<Files> filesList = Files.getAllNotSendFiles(null);
                try {
                    if (RenbevioContext.getInstance().getCodeOfSteps() != Constants.VISIT) {
                        // Credentials come from the SAS token alone; the account uses HTTPS
                        // (true), the core.windows.net suffix and the account name from
                        // RestAddresses.
                        StorageCredentialsSharedAccessSignature storageCredentialsSharedAccessSignature = new StorageCredentialsSharedAccessSignature(tokenForAzure);
                        final CloudBlobClient cloudBlobClient =
                                new CloudStorageAccount(storageCredentialsSharedAccessSignature, true, "core.windows.net", RestAddresses.AZURE_BLOB_PHOTOS)
                                        .createCloudBlobClient();
                        // Each storage request may take up to 280000 ms, that is 280 s.
                        cloudBlobClient.getDefaultRequestOptions().setTimeoutIntervalInMs(280000);
                        final CloudBlobContainer container = cloudBlobClient.getContainerReference("photos");
                        Thread thread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // If the container is missing, nothing is uploaded, yet the
                                    // PUT below still runs with the whole snapshot; its success
                                    // then marks nothing.
                                    boolean containerExists = container.exists();
                                    if (containerExists) {
                                        for (int i = 0; i < filesList.size(); i++) {
                                            Log.d("q photo", "start sending" + i);
                                            Files file = filesList.get(i);
                                            // Files already uploaded (sentAzure 1) are skipped, so
                                            // a retry after a partial failure uploads only the
                                            // rest.
                                            if (file.getSentAzure() != 1) {
                                                // The blob name is the last path segment with ".enc"
                                                // shown as ".jpg", so "/x/img1.enc" becomes
                                                // "img1.jpg"; replace swaps every ".enc" in the
                                                // name, not just the ending.
                                                String fileName = file.getFilePath().substring(file.getFilePath().lastIndexOf("/") + 1);
                                                if (fileName.endsWith(".enc")) {
                                                    fileName = fileName.replace(".enc", ".jpg");
                                                }
                                                CloudBlockBlob blob = container.getBlockBlobReference(fileName);
                                                blob.getProperties().setContentType("image/jpeg");
                                                blob.uploadFromFile(file.getFilePath());
                                                // Each file is marked right after its own upload; if
                                                // a later upload throws, the catch below clears the
                                                // Azure keys and the earlier marks stay.
                                                file.markFileSendToAzure();
                                            }
                                        }
                                        // The bulk update marks every unsent urgent file, so it
                                        // runs only when no unsent file has appeared outside the
                                        // snapshot since it was taken.
                                        if (!hasNotSendFilesOutside(filesList)) {
                                            markFileSendUrgent();
                                        }
                                    }
                                    if (RenbevioContext.getInstance().getCodeOfSteps() != Constants.VISIT) {
                                        // Answers are built from the whole snapshot, whether or
                                        // not the container existed.
                                        QuestAnswers.QuestAnswersList questAnswersList = QuestPhotos.getSendDataFromFilesList(filesList);
                                        StartActivity activity = ((StartActivity) RenbevioContext.getInstance().getContext());
                                        SuperRequest<Message> mSyncRequest = new SuperRequest<Message>(null,
                                                HttpMethod.PUT,
                                                Message.class,
                                                Q.getUrlForQA(),
                                                new MappingJacksonHttpMessageConverter(),
                                                questAnswersList
                                        );

                                        activity.getSpiceManager().execute(mSyncRequest, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<Message>() {
                                            @Override
                                            public void onRequestFailure(SpiceException spiceException) {
                                                super.onRequestFailure(spiceException);
                                                Log.e("Error", spiceException.toString());
                                            }

                                            @Override
                                            public void onRequestSuccess(Message message) {
                                                // Visit files are bulk-marked only if the container
                                                // existed and, checked again now, no unsent file
                                                // exists outside the snapshot.
                                                if (containerExists && !hasNotSendFilesOutside(filesList)) {
                                                    markFileSend();
                                                }
                                            }
                                        });
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any failure in the upload thread clears the stored Azure
                                    // keys.
                                    RenbevioContext.getInstance().clearAzureKeys();
                                }
                            }
                        });
                        thread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while building the client clears the stored Azure keys as well.
                    RenbevioContext.getInstance().clearAzureKeys();
                }
            }
        }, 50);

    }


    /**
     * True when an unsent file exists that is not in the given snapshot.
     */
    private static boolean hasNotSendFilesOutside(List<Files> filesList) {
        // Files are compared by path; each database file is looked up in this list, so the cost
        // grows with the product of both sizes.
        List<String> paths = new ArrayList<String>();
        for (Files file : filesList) {
            paths.add(file.getFilePath());
        }
        // Example: the snapshot holds paths A and B, and the database now has unsent A, B and C; C
        // is not in the snapshot, so the result is true.
        for (Files file : Files.getAllNotSendFiles(null)) {
            if (!paths.contains(file.getFilePath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks every unsent file whose VisitID is not '-1', and does nothing in the visit step. The
     * update does not check which files were uploaded, so callers test hasNotSendFilesOutside
     * first.
     */
    private synchronized void markFileSend() {
        if (RenbevioContext.getInstance().getCodeOfSteps() != Constants.VISIT) {
            try {
                Db.getInstance().execSQL("update Files SET Sent = 1 where Sent = 0 and VisitID!='-1'");
            } catch (Exception e) {
                ErrorHandler.catchError("Exception in markEntitiesSent", e);
            }
        }
    }

    /**
     * Counterpart for files with VisitID '-1'; unlike markFileSend it has no visit-step check.
     */
    private void markFileSendUrgent() {
        try {
            Db.getInstance().execSQL("update Files SET Sent = 1 where Sent = 0 and VisitID='-1'");
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in SynchronizeLogicTask::markEntitiesSent", e);
        }
    }

    /**
     * Runs the update that flags the rows of the named entity as sent; an empty name is ignored,
     * and a database error goes to ErrorHandler. Each update only touches rows still at 0.
     */
    private synchronized void markEntitiesSent(final String entityName) {
        if (RenbevioContext.getInstance().getCodeOfSteps() != Constants.VISIT) {
            if (!entityName.equals("")) {
                try {
                    // Visits are handled by FakeEvent instead of a plain update.
                    if (entityName.equals("Visits")) {
                        FakeEvent.sendAllFakeRecordAndMarkDb();
                    } else if (entityName.contains("LastAnswers")) {
                        Db.getInstance().execSQL(String.format("update %1s set SentLastAnswer = 1 where SentLastAnswer = 0", "QuestAnswers"));
                    } else if (entityName.equalsIgnoreCase("OrderHeaders")) {
                        // Заказы без позиций.
                        String docReadableState = App.getCurrentActivity().getResources().getString(Document.getDocReadableStateResId('S'));
                        // Both order names update OrderHeaders; the item-count subquery (= 0 here,
                        // > 0 for Orders) splits them so each service marks only its own headers.
                        Db.getInstance().execSQL(String.format("update OrderHeaders set Sent = 1, ExtStatus = '%s' where Sent = 0 and ID in (select oh.ID from OrderHeaders oh where oh.Sent = 0 and (select count(*) from OrderItems where OrderHeaderID = oh.ID) = 0)", docReadableState));
                    } else if (entityName.equalsIgnoreCase("Orders")) {
                        // Заказы с позициями.
                        Db.getInstance().execSQL(String.format("update OrderHeaders set Sent = 1, ExtStatus = '%s' where Sent = 0 and ID in (select oh.ID from OrderHeaders oh where oh.Sent = 0 and (select count(*) from OrderItems where OrderHeaderID = oh.ID) > 0)", App.getCurrentActivity().getResources().getString(Document.getDocReadableStateResId('S'))));
                    } else {
                        if (entityName.contains("QuestAnswers")) {
                            // Only visit answers are marked here; urgent answers (VisitID '-1')
                            // are marked under UrgentActivityResults.
                            Db.getInstance().execSQL(String.format("update %1s set Sent = 1 where Sent = 0 and VisitID!='-1'", entityName));
                        } else if (entityName.contains("UrgentActivityResults")) {
                            // UrgentActivityResults updates two tables: the urgent activity flags
                            // and the urgent answers.
                            Db.getInstance().execSQL("update UrgentActivity set isResultsSent = 1 where isResultsSent = 0");
                            Db.getInstance().execSQL("update QuestAnswers set Sent = 1 where Sent = 0 and VisitID='-1'");
                        } else {
                            // In every other case the entity name is the table name; %1s has a
                            // minimum width of one, so the name goes in unchanged.
                            Db.getInstance().execSQL(String.format("update %1s set Sent = 1 where Sent = 0", entityName));
                        }
                    }
                } catch (Exception e) {
                    ErrorHandler.catchError("Exception in:markEntitiesSent", e);
                }
            }
        }
    }

}
