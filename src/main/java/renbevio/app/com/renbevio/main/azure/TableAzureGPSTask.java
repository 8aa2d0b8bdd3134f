/*
 * Posts every GPS log record not yet sent to the GPS log server as one JSON request, from a
 * background thread. The context held by RenbevioContext must be StartActivity, whose SpiceManager
 * runs the POST. The response is only used to log a failure. Nothing is sent when the device is
 * offline or when no logs are pending.
 */
package renbevio.app.com.renbevio.main.azure;

import android.os.AsyncTask;
import android.util.Log;

import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GPSLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Message;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.communication.SuperRequest;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

/**
 * TableAzureGPSTask
 * This class is for send not yet sent gps logs to the server
 */

public class TableAzureGPSTask extends AsyncTask<String, Void, Void>{

    @Override
    protected Void doInBackground(String... params) {
        Log.d("GPSLog", "start Q");

        try{
            // If the context is not a StartActivity, the cast throws; the catch below absorbs it
            // and nothing is sent.
            StartActivity activity = (StartActivity)RenbevioContext.getInstance().getContext();
            if(Api.isOnline(activity)){
                GPSLog.GPSLoggersJson lojs = GPSLog.getNotSendGPSLogs();
                if(lojs.gpsLoggerLists.size()>0){
                    // The pending logs are written as the JSON body by the Jackson converter, and
                    // the reply is read as a Message.
                    SuperRequest request = new SuperRequest<Message>(null,
                            HttpMethod.POST,
                            Message.class,
                            ServiceSearcherForURL.getGPS_LOGServer(),
                            new MappingJacksonHttpMessageConverter(),
                            lojs );

                    // The cache key is the current settings-adjusted time, so each request gets
                    // its own key. execute returns at once, and the result reaches the listener
                    // after doInBackground has already finished.
                    activity.getSpiceManager().execute(request, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<Message>() {
                        @Override
                        public void onRequestFailure(SpiceException spiceException) {
                            super.onRequestFailure(spiceException);
                            Log.e("Error", spiceException.toString());
                        }

                        @Override
                        public void onRequestSuccess(Message msg) {

                        }
                    });
                }
            }

        } catch (Exception e) {
            // Any failure is only printed, and the task still completes normally.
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
