/*
 * Requests Azure SAS tokens from the tokens server through RoboSpice and, once a token arrives,
 * stores it in RenbevioContext and starts a background task that uses it. Both methods build the
 * same kind of POST SuperRequest with one request parameter. They differ in which SpiceManager
 * runs the request, which context setter receives the token and which task is started. Progress
 * and failures reach the caller only through the optional CallBackListener.
 */
package renbevio.app.com.renbevio.main.utils;

import android.util.Log;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.TasksActivity;
import renbevio.app.com.renbevio.main.azure.QueueAzureAssignmentsTask;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GenerateSasTokens;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.communication.SuperRequest;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

public class AzureUtils {

    /**
     * Every call site in this class checks the listener for null, so callers may pass null. This
     * class calls onSendStart and onSendError directly; onSendFinish reaches the listener only
     * through the tasks it is handed to.
     */
    public interface CallBackListener {
        void onSendStart();
        void onSendFinish();
        void onSendError(Exception ex);
    }

    /**
     * Calls onSendStart synchronously before the request is queued, so the caller sees a start
     * even if the request later fails. The SpiceManager comes from the context held by
     * RenbevioContext, which must be a StartActivity; a failed cast or another setup error before
     * queueing is only printed.
     */
    public static void sendNewAndEditedAssignments(final CallBackListener callBackListener) {
        try {
            if (callBackListener != null) {
                callBackListener.onSendStart();
            }

            List<String> requestParams = new ArrayList<>();
            requestParams.add("azure-q-pers-assign");

            MappingJacksonHttpMessageConverter jsonConverter = new MappingJacksonHttpMessageConverter();

            SuperRequest superRequest = new SuperRequest<>(null,
                    HttpMethod.POST,
                    GenerateSasTokens.GenerateSasTokensList.class, ServiceSearcherForURL.getTokensServer(),
                    jsonConverter, requestParams);

            ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().execute(superRequest, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<GenerateSasTokens.GenerateSasTokensList>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    Log.e("Error Request", spiceException.toString());

                    if (callBackListener != null) {
                        callBackListener.onSendError(spiceException);
                    }
                }

                @Override
                public void onRequestSuccess(final GenerateSasTokens.GenerateSasTokensList tokens) {
                    try {
                        // An empty token list throws here and is reported to the listener as an
                        // error after onSendStart.
                        RenbevioContext.getInstance().setTokenForAzure(tokens.get(0).getSasToken());
                        // The caller's listener is passed on to the task; this method makes no
                        // further listener call once the task has started.
                        QueueAzureAssignmentsTask queueAzureAssignmentsTask = new QueueAzureAssignmentsTask(RenbevioContext.getInstance().getTokenForAzure(), ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager());
                        queueAzureAssignmentsTask.setCallBackListener(callBackListener);
                        queueAzureAssignmentsTask.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBackListener != null) {
                            callBackListener.onSendError(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike sendNewAndEditedAssignments, this runs on the SpiceManager the caller passes and does
     * not call onSendStart itself. Start, finish and error from the upload task are forwarded
     * through an adapter. Setup exceptions are only printed and reach no listener.
     */
    public static void sendFilesAS(final SpiceManager spiceManager, final CallBackListener callBackListener) {

        try {
            List<String> requestParams = new ArrayList<>();
            requestParams.add("persassign-photo");

            MappingJacksonHttpMessageConverter jsonConverter = new MappingJacksonHttpMessageConverter();

            SuperRequest superRequest = new SuperRequest<>(null,
                    HttpMethod.POST,
                    GenerateSasTokens.GenerateSasTokensList.class, ServiceSearcherForURL.getTokensServer(),
                    jsonConverter, requestParams);

            spiceManager.execute(superRequest, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<GenerateSasTokens.GenerateSasTokensList>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    Log.e("Error Request", spiceException.toString());

                    if (callBackListener != null) {
                        callBackListener.onSendError(spiceException);
                    }
                }

                @Override
                public void onRequestSuccess(final GenerateSasTokens.GenerateSasTokensList tokens) {

                    try {
                        // If reading the token fails, the upload task below still starts with
                        // whatever blob token RenbevioContext already held.
                        RenbevioContext.getInstance().setTokenForAzureAssignForBlob(tokens.get(0).getSasToken());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    TasksActivity.QueueAzureSendFilesTask uploadFilesAsyncTask = new TasksActivity.QueueAzureSendFilesTask(RenbevioContext.getInstance().getTokenForAzureAssignForBlob());
                    // Adapts this class's listener to the TasksActivity listener type, checking
                    // the caller's listener for null on every forward.
                    uploadFilesAsyncTask.setCallBackListener(new TasksActivity.CallBackListener() {
                        @Override
                        public void onSendStart() {
                            if (callBackListener != null) {
                                callBackListener.onSendStart();
                            }
                        }

                        @Override
                        public void onSendFinish() {
                            if (callBackListener != null) {
                                callBackListener.onSendFinish();
                            }
                        }

                        @Override
                        public void onSendError(Exception ex) {
                            if (callBackListener != null) {
                                callBackListener.onSendError(ex);
                            }
                        }
                    });
                    uploadFilesAsyncTask.execute();
                }
            });
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
}
