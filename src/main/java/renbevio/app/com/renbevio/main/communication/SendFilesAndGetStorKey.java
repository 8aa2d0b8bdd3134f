/*
 * Uploads photos in two stages. First it requests a SAS token for the photo blob resource, then it
 * stores that token in RenbevioContext and starts SendFilesTask with it. When showEvents is set,
 * progress and errors are posted as sticky EventBus LoadEventHandler events; when showDialogs is
 * set, toasts are shown. A failed token request, or an exception on the success path, closes the
 * active sync log with code 544 and sends that record. The caller's CallBackListener is reached
 * through a wrapper listener given to SendFilesTask.
 */
package renbevio.app.com.renbevio.main.communication;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GenerateSasTokens;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

class SendFilesAndGetStorKey {

    /**
     * Fetches a SAS token for photo blobs, then starts SendFilesTask with it. callBackListener may
     * be null. An empty token list is reported as a failed token request. No callback fires when
     * the token list is null, or when starting the upload throws.
     */
    static void sendPhotos(final Activity activity, final boolean apkUp, final boolean showDialogs, final boolean needGetData, final boolean showEvents, final CallBackListener callBackListener){

        // The event is posted sticky, so a subscriber that registers later still receives
        // UPLOAD_STARTED at 0 percent.
        if (showEvents)
            EventBus.getDefault().postSticky(LoadEventHandler.builder()
                    .typeResult(LoadEventHandler.UPLOAD_STARTED)
                    .percentage(0)
                    .title(activity.getString(R.string.getting_azure_keys))
                    .build());

        // Only one resource is requested, and the success path reads only index 0 of the reply.
        List<String> azuresastokenlistposthandled = new ArrayList<>();
        azuresastokenlistposthandled.add("azure-blob-photos");
        SuperRequest<GenerateSasTokens.GenerateSasTokensList> azureSasTokenRequest = new SuperRequest<>(null, HttpMethod.POST,
                GenerateSasTokens.GenerateSasTokensList.class, ServiceSearcherForURL.getTokensServer(), new MappingJacksonHttpMessageConverter(), azuresastokenlistposthandled);
        // Unlike SasTokensGet, there is no try block here, so a ClassCastException from this cast
        // propagates to the caller of sendPhotos.
        StartActivity startActivity = (StartActivity) RenbevioContext.getInstance().getContext();
        startActivity.getSpiceManager().execute(azureSasTokenRequest, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<GenerateSasTokens.GenerateSasTokensList>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // The default SpiceResponse handling runs before the local reporting.
                super.onRequestFailure(spiceException);
                try {
                    Log.e("Error Request", spiceException.toString());
                    if (!activity.isFinishing() && showDialogs) {
                        Toast.makeText(activity, R.string.toast_for_key, Toast.LENGTH_LONG).show();
                    }
                    // The sync note is capped for the log. For example, a 600-character string is
                    // cut by substring(0, 511) to 511 characters, while one of exactly 512
                    // characters is kept whole.
                    if (RenbevioContext.getInstance().getActiveSync() != null) {
                        String service_info = "sync fail - " + spiceException.toString();
                        if (service_info.length() > 512)
                            service_info = service_info.substring(0, 511);
                        // The log is finished with status 544 before the record is sent and marked
                        // in the database.
                        RenbevioContext.getInstance().getActiveSync().finishSyncLog(RenbevioContext.getInstance().getContext(), service_info, 544);
                        RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                    }
                    if (showEvents)
                        EventBus.getDefault().postSticky(LoadEventHandler.builder()
                                .typeResult(LoadEventHandler.LOAD_ERROR)
                                .title(activity.getResources().getString(R.string.sync_error_sent))
                                .message(RenbevioContext.getInstance().getContext().getString(R.string.sync_error_receive_m))
                                .exception(spiceException)
                                .build());
                } catch (Exception e1) {
                    // Reporting errors are only printed. They do not stop the error callback
                    // below, which sits outside the try block.
                    e1.printStackTrace();
                }
                if (callBackListener != null)
                    callBackListener.onUploadError(spiceException);
            }

            @Override
            public void onRequestSuccess(GenerateSasTokens.GenerateSasTokensList generateSasTokensList) {
                try {
                    // A null list only shows a toast, whatever showDialogs says, and it skips the
                    // sync log, events and callback.
                    if (generateSasTokensList != null){
                        if (!generateSasTokensList.isEmpty()){
                            // The first token is stored globally and then read back, so
                            // SendFilesTask receives the same value that is now in
                            // RenbevioContext.
                            RenbevioContext.getInstance().setTokenForAzureForBlob(generateSasTokensList.get(0).getSasToken());
                            // This anonymous listener null-checks callBackListener before
                            // forwarding SendFilesTask's results, because the outer listener is
                            // optional.
                            new SendFilesTask(activity, apkUp, RenbevioContext.getInstance().getTokenForAzureForBlob(), showDialogs, needGetData, showEvents,
                                    new SendFilesTask.CallBackListener() {
                                        @Override
                                        public void onUploadFinished() {
                                            if (callBackListener != null)
                                                callBackListener.onUploadFinished();
                                        }

                                        @Override
                                        public void onUploadError(Exception exception) {
                                            if (callBackListener != null)
                                                callBackListener.onUploadError(exception);
                                        }
                                    }).execute();
                        } else {
                            // An empty list goes through the same failure path, so the caller gets
                            // the same toast, sync log, LOAD_ERROR event and onUploadError, with a
                            // SpiceException whose message is "Empty token list".
                            onRequestFailure(new SpiceException("Empty token list"));
                        }
                    }
                    else if (!activity.isFinishing())
                        Toast.makeText(activity, R.string.toast_for_key, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // Here the sync log is closed with 544, but no LOAD_ERROR event is posted and
                    // no toast is shown.
                    if (RenbevioContext.getInstance().getActiveSync() != null) {
                        String service_info = "sync fail - " + e.toString();
                        if (service_info.length() > 512)
                            service_info = service_info.substring(0, 511);
                        RenbevioContext.getInstance().getActiveSync().finishSyncLog(RenbevioContext.getInstance().getContext(), service_info, 544);
                        RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                    }
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * onUploadError receives either the SpiceException from the token request or whatever
     * exception SendFilesTask reports through its own listener.
     */
    public interface CallBackListener {
        void onUploadFinished();
        void onUploadError(Exception exception);
    }
}
