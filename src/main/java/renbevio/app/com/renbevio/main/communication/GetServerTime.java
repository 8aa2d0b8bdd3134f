package renbevio.app.com.renbevio.main.communication;

import android.os.AsyncTask;
import android.text.TextUtils;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.GPSLog;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the "TimeServer" service for the server time and stores it on the GPS log row with the
 * given extid.
 */
public class GetServerTime extends AsyncTask<Void, Void, String> {

    private final String gpsLogId;

    public GetServerTime(String gpsLogId) {
        this.gpsLogId = gpsLogId;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            String server = ServiceSearcherForURL.getTimeServer();
            if (TextUtils.isEmpty(server)) {
                return "";
            }
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(server).openConnection();
            try {
                urlConnection.setConnectTimeout(25000);
                urlConnection.setReadTimeout(25000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setUseCaches(false);
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "";
                }
                StringBuilder response = new StringBuilder();
                BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                try {
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                } finally {
                    in.close();
                }
                // A JSON string reply comes quoted.
                return response.toString().trim().replace("\"", "");
            } finally {
                urlConnection.disconnect();
            }
        } catch (Exception ex) {
            ErrorHandler.catchError("Exception in GetServerTime", ex);
            return "";
        }
    }

    @Override
    protected void onPostExecute(String servTime) {
        super.onPostExecute(servTime);
        if (!TextUtils.isEmpty(servTime)) {
            GPSLog.updateservTimeById(gpsLogId, servTime);
        }
    }
}
