/*
 * Pushes the current employee's personal assignments, and then the assignments to execute, to an
 * Azure storage queue named "personal-assignment" from a background thread, then starts the file
 * upload on the UI thread. doInBackground builds a queue client from the SAS token given to the
 * constructor. It serializes each record with Gson and adds one unencoded message per record,
 * marking the record sent after each add succeeds. Each of the two passes brackets its sends with
 * a SyncLogger start entry and finish entry. Set the callback before execute() so that both errors
 * and the later file send can report to it.
 */
package renbevio.app.com.renbevio.main.azure;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageCredentialsSharedAccessSignature;
import com.microsoft.azure.storage.queue.CloudQueue;
import com.microsoft.azure.storage.queue.CloudQueueClient;
import com.microsoft.azure.storage.queue.CloudQueueMessage;
import com.octo.android.robospice.SpiceManager;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLogger;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignmentToExec;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignmentToSend;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.AzureUtils;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * QueueAzureAssignmentsTask
 * This class is for send queue with azure
 * contains Gson creator, get sasToken, get PersonalAssignmentToSend list, create a queue for send
 */

public class QueueAzureAssignmentsTask extends AsyncTask<String, Void, Void> {

    /**
     * Shared access signature that is the only credential given to the storage account built in
     * doInBackground.
     */
    private final String sasToken;
    private final SpiceManager spiceManager;

    /**
     * May stay null; each use in doInBackground checks for null, while onPostExecute passes it to
     * AzureUtils.sendFilesAS as it is.
     */
    private AzureUtils.CallBackListener callBackListener;

    /**
     * Sync log entry for the pass in progress; set to null once a failure has been logged, so a
     * pass records only its first error and skips its OK entry.
     */
    private SyncLogger syncLogger;

    public QueueAzureAssignmentsTask(String sasToken, SpiceManager spiceManager) {
        this.sasToken = sasToken;
        this.spiceManager = spiceManager;
    }

    public void setCallBackListener(AzureUtils.CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }



    @Override
    protected Void doInBackground(String... urls) {
        Log.d("personal-assignment", "start Q");

        try{

            StorageCredentialsSharedAccessSignature sas = new StorageCredentialsSharedAccessSignature(
                    sasToken);
            // The true argument selects HTTPS; the endpoint suffix and the account name from
            // RestAddresses.AZURE_Q make up the queue service address.
            CloudStorageAccount account = new CloudStorageAccount(sas, true, "core.windows.net", RestAddresses.AZURE_Q);

            CloudQueueClient client = account.createCloudQueueClient();
            CloudQueue queue = client.getQueueReference("personal-assignment");
            // Messages go out as raw JSON text rather than Base64, so whoever reads the queue gets
            // the JSON without decoding.
            queue.setShouldEncodeMessage(false);

            // A null result skips the whole first pass, including its sync log entries.
            final List<PersonalAssignmentToSend> arrayList = PersonalAssignmentToSend.getAllMyPersonalAssignment(RenbevioContext.getInstance().getUserRenbevio().getEmployeeID());

            final GsonBuilder gsonBuilder = new GsonBuilder();
            // Fields without the @Expose annotation are left out of every message built with this
            // Gson.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonBuilder.create();
            if(arrayList != null) {
                syncLogger = new SyncLogger();
                syncLogger.insertSyncLog(RenbevioContext.getInstance().getContext(), "start sync PersonalAssignments", 1);
                syncLogger.sendSyncPAOneRecordAndMarkDb();

                for (int i = 0; i < arrayList.size(); i++) {
                    try {
                        PersonalAssignmentToSend personalAssignment = arrayList.get(i);
                        // One record can name several trade points joined by ";;" and is sent once
                        // per point, so "A;;B" gives two messages.
                        String[] trPointIDs = personalAssignment.getTradePointId().split(";;");
                        // Kept because setId below overwrites the record's id for every point
                        // after the first.
                        String id = personalAssignment.getId();
                        int trPointIndex = 0;

                        for (String trPointId : trPointIDs) {
                            // The first point keeps the stored id and each later point gets a
                            // fresh random UUID, so with "A;;B" point A goes out under the
                            // original id and B under a new one.
                            if (trPointIndex > 0) {
                                personalAssignment.setId(UUID.randomUUID().toString());
                            }
                            personalAssignment.setTradePointId(trPointId);
                            // Creation files are always looked up by the original id, while
                            // execution files use the current id, which for later points is the
                            // new UUID.
                            personalAssignment.setCreateFilesList(FilesPersAssignment.getFilesAddToPA(id));
                            personalAssignment.setExecFilesList(FilesPersAssignment.getFilesExecToPA(personalAssignment.getId()));
                            String jsonPersonalAssignment = gson.toJson(personalAssignment);
                            Log.d("ASSIGNMENT_TO_CREATE",jsonPersonalAssignment);
                            CloudQueueMessage message = new CloudQueueMessage(jsonPersonalAssignment);
                            queue.addMessage(message);
                            // Reached only after addMessage returned, so a record whose send
                            // throws is not marked.
                            personalAssignment.setSentByID();
                            trPointIndex++;
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        Log.e("Er","Error in as send Assignment-"+arrayList.get(i).getId());
                        if(syncLogger != null){
                            String error = "sync fail in send Assignment - "+arrayList.get(i).getId()+" "+e.toString();
                            // The log text is cut to its first 511 characters when longer than
                            // 512.
                            if(error.length() > 512){
                                error = error.substring(0, 511);
                            }
                            syncLogger.finishSyncLog(RenbevioContext.getInstance().getContext(), error, 1);
                            syncLogger.sendSyncPAOneRecordAndMarkDb();
                            // Clearing the logger makes later failures in this pass write nothing
                            // and skips the OK entry after the loop.
                            syncLogger = null;
                        }
                    }
                }
                if(syncLogger != null){
                    syncLogger.finishSyncLog(RenbevioContext.getInstance().getContext(), "sync PersonalAssignments OK", 1);
                    syncLogger.sendSyncPAOneRecordAndMarkDb();
                }
            }

            // Queue reference for Personal Assignments to exec
            CloudQueue queueExec = client.getQueueReference("personal-assignment");
            // This pass posts to the same "personal-assignment" queue as the first one, and the
            // list is fetched without an employee argument.
            final List<PersonalAssignmentToExec> toExec = PersonalAssignmentToExec.getAllMyPersonalAssignmentToExec();
            queueExec.setShouldEncodeMessage(false);
            if(toExec != null){
                // A fresh logger starts this pass even if the first pass cleared its own after a
                // failure.
                syncLogger = new SyncLogger();

                syncLogger.insertSyncLog(RenbevioContext.getInstance().getContext(), "start sync PersonalAssignments to EXEC", 1);
                syncLogger.sendSyncPAOneRecordAndMarkDb();
                for (int i=0; i< toExec.size(); i++){
                    try{
                        PersonalAssignmentToExec paToExec = toExec.get(i);
                        paToExec.setCreateFilesList(FilesPersAssignment.getFilesAddToPA(paToExec.getId()));

                        ArrayList<String> l = FilesPersAssignment.getFilesExecToPA(paToExec.getId());
                        paToExec.setExecFilesList(l);
                        // new files log
                        if(paToExec.status.equals(PersonalAssignment.STATUS_EXECUTED) && (l.size() == 0)
                                && (paToExec.needPhotoReport == 1) &&
                                (paToExec.execFileLog != null && !paToExec.execFileLog.isEmpty())){
                            // For an executed assignment that needs a photo report but has no
                            // execution files in the database, names are recovered from
                            // execFileLog, a ";"-separated list. For example "a.jpg;b.jpg" sends
                            // two bare names in the message and stores each one as external
                            // storage path plus the PA folder plus the name.
                            try {
                                String[] files = paToExec.execFileLog.split(";");
                                ArrayList<String> list = new ArrayList<>(Arrays.asList(files));

                                // The split can give zero entries when the log holds only
                                // separators, e.g. ";".
                                if(list.size() > 0){
                                    paToExec.setExecFilesList(list);
                                    for (int y=0; y<list.size(); y++){
                                        String fileNm = Environment.getExternalStorageDirectory().getAbsolutePath()+FileUtils.getPathForPA()+list.get(y);
                                        FilesPersAssignment.addNewFileExec(paToExec.getId(), fileNm);
                                    }
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        String jsonPersonalAssignment = gson.toJson(paToExec);
                        CloudQueueMessage message = new CloudQueueMessage(jsonPersonalAssignment);
                        queueExec.addMessage(message);
                        paToExec.setSentByID();
                        Log.d("ASSIGNMENT_TO_EXEC",jsonPersonalAssignment);
                    } catch (Exception e){
                        e.printStackTrace();
                        Log.e("Er","Error in as send Assignment to EXEC -"+toExec.get(i).getId());
                        if(syncLogger != null){
                            String error = "sync fail in send Assignment to EXEC - "+toExec.get(i).getId()+" "+e.toString();
                            if(error.length() > 512){
                                error = error.substring(0, 511);
                            }
                            syncLogger.finishSyncLog(RenbevioContext.getInstance().getContext(), error, 1);
                            syncLogger.sendSyncPAOneRecordAndMarkDb();
                            syncLogger = null;
                        }
                    }
                }
                if(syncLogger != null){
                    syncLogger.finishSyncLog(RenbevioContext.getInstance().getContext(), "sync PersonalAssignments to EXEC OK", 1);
                    syncLogger.sendSyncPAOneRecordAndMarkDb();
                }
            }
        } catch (Exception exception) {
            Log.e("Er Q","Error in Q");
            exception.printStackTrace();
            // Reached when setup or a step outside the per-record handlers fails; this ends both
            // passes and clears the stored Azure keys.
            RenbevioContext.getInstance().clearAzureKeys();

            if (syncLogger != null) {
                String err = "sync fail Assignments - "+exception.toString();
                if(err.length() > 512){
                    err = err.substring(0, 511);
                }
                syncLogger.finishSyncLog(RenbevioContext.getInstance().getContext(), err, 1);
                syncLogger.sendSyncPAOneRecordAndMarkDb();
                syncLogger = null;
            }
            // The error goes to the listener, yet onPostExecute still runs after this.
            if(callBackListener!=null){
                callBackListener.onSendError(exception);
            }
        }
        Log.d("personal-assignment", "Q complete");
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the UI thread after doInBackground whether or not it failed, so the file upload
        // follows every queue run.
        AzureUtils.sendFilesAS(spiceManager, callBackListener);
    }

}
