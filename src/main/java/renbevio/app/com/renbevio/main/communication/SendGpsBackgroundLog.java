package renbevio.app.com.renbevio.main.communication;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GPSBackgroundLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncServices;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Posts all unsent background GPS logs as one JSON body to the URL of the "GPSBackgroundLogs" sync
 * service. The table is marked as sent on success.
 */
public class SendGpsBackgroundLog extends AsyncTask<Void, Void, String> {
    private CallBackListener callBackListener;

    public interface CallBackListener {
        public void onStart();
        public void onFinish();
        public void onError();
    }

    public SendGpsBackgroundLog(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.callBackListener != null) {
            this.callBackListener.onStart();
        }
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // An empty result means success or nothing to send. Any other text is an error, and the
        // rows stay unsent.
        if (TextUtils.isEmpty(result)) {
            markEntitiesSent("GPSBackgroundLogs");
            if (this.callBackListener != null) {
                this.callBackListener.onFinish();
            }
        } else {
            if (this.callBackListener != null) {
                this.callBackListener.onError();
            }
        }
    }

    /**
     * Отправляет неотправленные фоновые GPS-логи на сервер
     */
    @Override
    protected String doInBackground(Void... voids) {
        try {
            SyncServices syncServices = Q.getSyncServiceByName("GPSBackgroundLogs", 32);
            // Without a configured service URL or unsent logs, nothing is posted and the task
            // reports success.
            if (syncServices != null && !TextUtils.isEmpty(syncServices.getUrl())) {
                GPSBackgroundLog.GPSBackgroundLogsList gpsLogList = GPSBackgroundLog.getNotSendGPSLogs();
                if (gpsLogList.gpsLoggerLists != null && gpsLogList.gpsLoggerLists.size() > 0) {
                    URL url = new URL(syncServices.getUrl());
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                    // 500000 ms is a 500 s connect timeout. No read timeout is set.
                    urlConnection.setConnectTimeout(500000);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setUseCaches(false);
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    // This replaces the Content-Type set above, so the body is declared as UTF-8
                    // JSON.
                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                    ObjectMapper mapper = new ObjectMapper();
                    String answJson = mapper.writeValueAsString(gpsLogList);

                    OutputStream os = urlConnection.getOutputStream();

                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    writer.write(answJson);
                    writer.flush();

                    // Reading the response code completes the request. Only 200 counts as success;
                    // any other code, including other 2xx codes, is an error.
                    int responseCode = urlConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        return "";
                    } else {
                        Log.e("RENBEVIO_log", syncServices.getUrl() + " return error " + responseCode);
                        return "Error connection code: " + responseCode;
                    }
                }
            }
            return "";
        } catch (Exception ex) {
            ErrorHandler.catchError("Exception in SendGpsBackgroundLog::send logs", ex);
            return ex.getMessage();
        }
    }

    private void markEntitiesSent(String tableName) {
        // An empty name does nothing.
        if (tableName.equals("")) {
            return;
        }
        try {
            // The table is only updated if it exists in sqlite_master, so a missing table is
            // skipped quietly instead of raising an error.
            String check = Db.getInstance().getDataStringValue("SELECT name FROM sqlite_master " +
                    "WHERE name='" + tableName + "'", "");
            if (!check.isEmpty()) {
                String query = String.format("update %1s set Sent = 1 where Sent = 0", tableName);
                Db.getInstance().execSQL(query);
            }
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in SendGpsBackgroundLog::markEntitiesSent", e);
        }
    }

}
