/*
 * Uploads the not-yet-sent photos of urgent activities to an Azure blob container, then posts the
 * urgent activity results to the server. startSync shows a progress dialog and requests a SAS
 * token. The token is stored in photoBlobKey and the task executed only when that request
 * succeeds, so startSync, not execute, is the entry point. doInBackground uploads files one by
 * one, publishes percentages into the dialog, and sets photoUploadFailed if any file is left over.
 * onPostExecute closes the dialog and sends the results when any exist and the device is online;
 * on success it flags the sent answers and activities in the database.
 */
package renbevio.app.com.renbevio.main.activities.urgent.sync;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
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
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GenerateSasTokens;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Message;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivityResults;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.communication.SuperRequest;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

public class UrgSyncSend extends AsyncTask<Integer, Integer, String> {
    private final Context context;
    /**
     * Built on the UI thread; publishProgr and dismissProgressDialog check it for null before use.
     */
    private volatile MaterialDialog progressDialog;

    /**
     * SAS token taken from the first entry of the token response; sendPhotosToBlob builds its
     * credentials from it, so it must be set before execute.
     */
    private String photoBlobKey;
    /**
     * Set by the background upload when a file is left unhandled or an exception occurs, and read
     * in onPostExecute to choose the toast text when there are no results to post.
     */
    private volatile boolean photoUploadFailed;
    public UrgSyncSend(Context context) {
        this.context = context;
    }

    /**
     * The upload task itself only starts from the token-request callback, so calling this is the
     * way to begin a sync.
     */
    public void startSync(){
        displayProgressDialog();
        getAzureKeysAndStartSync();
    }

    /**
     * When called on the UI thread, runOnUiThread runs the builder at once, so progressDialog is
     * already assigned when its custom view is read below. The dialog is not cancelable by back or
     * outside touch, only by its negative button or dismissProgressDialog.
     */
    private void displayProgressDialog() {
        try {
            if (progressDialog == null) {
                ((Activity) context).runOnUiThread(() -> progressDialog = new MaterialDialog.Builder(context)
                        .cancelable(false)
                        .customView(R.layout.layout_dialog_sync_blob, false)
                        .negativeText(R.string.cancelist)
                        .onNegative((dialog, which) -> {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .show());
            }
            View v = progressDialog.getCustomView();
            if (v != null) {
                TextView textView = v.findViewById(R.id.textTitle);
                // Shows the key-request stage text until the first progress update replaces it.
                textView.setText(context.getString(R.string.get_keys));
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the background thread, so all view work is posted to the UI thread. The bar,
     * percentage label and stage title change only when the bar is actually shown, and va is
     * written as a percentage, e.g. 25 becomes "25%".
     */
    private void publishProgr(final int va, final Context context, final String stage) {
        ((Activity) context).runOnUiThread(() -> {
            if (progressDialog != null) {
                View v = progressDialog.getCustomView();
                if (v != null) {
                    ProgressBar pb = v.findViewById(R.id.pb);
                    pb.setVisibility(ProgressBar.VISIBLE);
                    if (pb.isShown()) {
                        pb.setProgress(va);
                        //stage
                        TextView stageTextView = v.findViewById(R.id.textTitle);
                        stageTextView.setText(stage);
                        TextView textViewPbTexts = v.findViewById(R.id.textPB);
                        textViewPbTexts.setText(String.format("%s%%", String.valueOf(va)));
                        v.findViewById(R.id.textPB).setVisibility(ProgressBar.VISIBLE);
                    }
                }
            }
        });
    }


    private void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The Integer parameters are ignored; the result is always "200", which onPostExecute appends
     * to its toast text whatever happened during upload.
     */
    @Override
    protected String doInBackground(Integer... params) {
        // отправляем все фотки
        ArrayList<Files> fotos = Files.getAllNotSendFilesForUrg(context);

        sendPhotosToBlob(fotos);
        return "200";
    }

    @Override
    protected void onPostExecute(final String res) {
        super.onPostExecute(res);
        dismissProgressDialog();
        try {
            // Held in a final local so the asynchronous success callback below can use the same
            // bound.
            final long maxAnswersRowId = Db.getInstance().getDataLongValue("select max(rowid) from QuestAnswers", 0);
            UrgentActivityResults.UrgentActivityResultsList results = UrgentActivityResults.getAllUrgentResults();
            // When results exist, a toast appears only on request failure; when offline nothing is
            // sent and no message is shown.
            if (results.size() > 0) {
                StartActivity activity = (StartActivity) RenbevioContext.getInstance().getContext();
                if (Api.isOnline(activity)) {
                    String url = ServiceSearcherForURL.getPOST_URGENT_RESULT();
                    SuperRequest<Message> pointsURActivityRequest
                            = new SuperRequest<>(null, HttpMethod.POST, Message.class, url,
                            new MappingJacksonHttpMessageConverter(), results);

                    // Runs the POST through the activity's spice manager; its callbacks arrive
                    // after this task has already finished.
                    activity.getSpiceManager().execute(pointsURActivityRequest,
                            String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<Message>() {
                                @Override
                                public void onRequestFailure(SpiceException e) {
                                    super.onRequestFailure(e);
                                    try {
                                        // Nothing is flagged on failure, so the answers keep Sent
                                        // = 0.
                                        Toast.makeText(context, "Sync ERROR " + res, Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onRequestSuccess(Message message) {
                                    try {
                               // Flags the answers up to the rowid taken before results was
                               // read, and the activities they answer; later rows wait.
                               Db.getInstance().execSQL("update UrgentActivity set isResultsSent = 1 where isResultsSent = 0 and id in (select urg_id from QuestAnswers where Sent = 0 and VisitID='-1' and rowid <= ?)", new Object[]{maxAnswersRowId});
                               Db.getInstance().execSQL("update QuestAnswers set Sent = 1 where Sent = 0 and VisitID='-1' and rowid <= ?", new Object[]{maxAnswersRowId});
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            } else {
                // With no results to post, the toast reports only the photo upload outcome,
                // followed by "200".
                Toast.makeText(context, (photoUploadFailed ? "Sync ERROR " : "Данные отправлены") + res, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
    }

    private void sendPhotosToBlob(ArrayList<Files> list) {
        try {
            // отправляем фотки
            if (!list.isEmpty()) {
                StorageCredentialsSharedAccessSignature storageCredentials =
                        new StorageCredentialsSharedAccessSignature(photoBlobKey);
                // Account over HTTPS on the core.windows.net endpoint, named by
                // RestAddresses.AZURE_BLOB_PHOTOS, authenticated only by the SAS token.
                CloudStorageAccount storageAccount = new CloudStorageAccount(storageCredentials,
                        true, "core.windows.net", RestAddresses.AZURE_BLOB_PHOTOS);
                CloudBlobClient serviceClient = storageAccount.createCloudBlobClient();
                // 280000 ms, that is 280 seconds, applied to requests made through this client.
                serviceClient.getDefaultRequestOptions().setTimeoutIntervalInMs(280000);
                CloudBlobContainer container = serviceClient.getContainerReference("photos");

                // prStart is the total and ostatok counts files not yet handled; both start at the
                // list size.
                int prStart = list.size();// для прогресса
                int ostatok = list.size();

                if (ostatok > 0) {
                    // Since ostatok equals prStart here, this first update always shows 0 percent
                    // with the result-sending stage text.
                    float val = ((float) ostatok / (float) prStart * 100f);
                    int progr = 100 - (int) val;
                    publishProgr(progr, context, context.getString(R.string.urg_send_res));
                }

                // The container is checked before every file; when it does not exist the file is
                // skipped without decrementing ostatok, so the run ends as failed.
                for (int i = 0; i < list.size(); i++) {
                    if (container.exists()) {
                        Files filesTemp = list.get(i);
                        if (filesTemp.getSentAzure() != 1) {
                            String path = filesTemp.getFilePath();
                            // The blob name is the last path segment with ".enc" turned into
                            // ".jpg", e.g. "/data/p/123.enc" becomes "123.jpg"; the content type
                            // is image/jpeg either way.
                            String nameBlob = path.substring(path.lastIndexOf("/")+1);
                            if(nameBlob.endsWith(".enc")){
                                nameBlob = nameBlob.replace(".enc",".jpg");
                            }
                            CloudBlockBlob blockBlobRef = container.getBlockBlobReference(nameBlob);
                            blockBlobRef.getProperties().setContentType("image/jpeg");
                            // upload from local file
                            blockBlobRef.uploadFromFile(filesTemp.getFilePath());

                            // Reached only after uploadFromFile returns; an upload exception jumps
                            // to the catch below, ends the loop and leaves later files unmarked.
                            filesTemp.markFileSendToAzure();

                            ostatok--;
                            // Example: with 4 files, after the first upload ostatok is 3, val is
                            // 75 and the bar shows 25; after the last it shows 100.
                            float val = ((float) ostatok / (float) prStart * 100f);
                            int progr = 100 - (int) val;
                            publishProgr(progr, context, context.getString(R.string.urg_send_res_photo));
                        } else {
                            // Files already sent still count as handled, so they do not block the
                            // final bulk mark.
                            ostatok--;
                        }
                    }
                }
                // Zero only when every file was uploaded now or earlier; then all urgent files are
                // marked sent in one call.
                if (ostatok == 0) {
                    Files.markFilesUrgSend();
                } else {
                    photoUploadFailed = true;
                }
            }
        } catch (Exception e) {
            photoUploadFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Asks the token server for a SAS token for "azure-blob-photos"; on failure only a log line is
     * written and the upload task never starts.
     */
    private void getAzureKeysAndStartSync() {
       // авторизация сначала
        List<String> list = new ArrayList<>();
        list.add("azure-blob-photos");

        SuperRequest<GenerateSasTokens.GenerateSasTokensList> sasRequest
                = new SuperRequest<>(null, HttpMethod.POST, GenerateSasTokens.GenerateSasTokensList.class,
                ServiceSearcherForURL.getTokensServer(),
                new MappingJacksonHttpMessageConverter(), list);

        StartActivity context = (StartActivity) RenbevioContext.getInstance().getContext();
        context.getSpiceManager().execute(sasRequest, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()),
                -1L, new SpiceResponse<GenerateSasTokens.GenerateSasTokensList>() {
                    @Override
                    public void onRequestFailure(SpiceException e) {
                        super.onRequestFailure(e);
                        Log.e("Error Request", e.toString());
                    }

                    @Override
                    public void onRequestSuccess(GenerateSasTokens.GenerateSasTokensList tokensList) {
                        try {
                            // A null or empty token list also leaves the task unstarted.
                            if (tokensList != null) {
                                if (!tokensList.isEmpty()) {
                                    photoBlobKey = tokensList.get(0).getSasToken();

                                    // Starts the AsyncTask. An AsyncTask instance runs only once,
                                    // so a second call on the same object throws and lands in the
                                    // catch below.
                                    execute();

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
