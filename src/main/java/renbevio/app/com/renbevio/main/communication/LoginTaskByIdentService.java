/*
 * Signs a user in off the UI thread with two HTTPS POSTs and reports the outcome through
 * CallBackListener. onPreExecute shows a non-cancelable progress dialog. doInBackground gets a
 * token cookie from IDENT_SERVICE and stores it, then posts a login payload to
 * IDENT_SERVICE_GET_USER and returns that body. Failures come back as strings rather than
 * exceptions: a status code such as "401", one of the sentinel fields, or null. onPostExecute
 * closes the dialog, maps that string to onSuccess or to an onError message from resources, and
 * counts password failures on the activity.
 */
package renbevio.app.com.renbevio.main.communication;

import android.os.AsyncTask;

import dmax.dialog.SpotsDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.LoginActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.JSONTools;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTaskByIdentService extends AsyncTask<String, Void, String> {

    private final LoginActivity activity;
    private SpotsDialog progressDialog;
    /**
     * Sentinel results passed from the request methods through doInBackground to onPostExecute,
     * which compares with equals to choose the message.
     */
    private final String RESPONSE_ERROR = "server_error";
    /**
     * Replaces a 429 status in getToken. doInBackground returns it at once without the user
     * request, and onPostExecute maps it to code 3.
     */
    private final String RESPONSE_WAIT_15 = "count_error";
    /**
     * Result of connect, unknown-host and other I/O failures. This includes the
     * MalformedURLException that new URL throws while RestAddresses still holds empty strings.
     */
    private final String CONNECTION_ERROR = "conn_error";

    private CallBackListener callBackListener;

    /**
     * Written by getToken and read by doInBackground on the same background thread. It stays false
     * on a non-success status or on any exception.
     */
    private boolean tokenReceived;

    public LoginTaskByIdentService(LoginActivity activity, CallBackListener callBackListener) {
        this.activity = activity;
        this.callBackListener = callBackListener;
    }

    @Override
    protected void onPreExecute() {
        if ((progressDialog == null) || (!progressDialog.isShowing())) {
            progressDialog = new SpotsDialog(activity, activity.getResources().getString(
                    R.string.title_login));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    /**
     * Posts login and password as JSON and returns the last cookie of the reply with
     * "UserId.Token=" removed. For example, a 401 reply returns "401", a 429 returns
     * RESPONSE_WAIT_15, and a 200 with no cookies returns null.
     */
    private String getToken(String login, String pass) {
        String response = RESPONSE_ERROR;
        BufferedWriter writer;
        OutputStream stream;
        try {
            // Setting a new CookieManager as the process-wide default gives this request an empty
            // store, which the connection fills from the reply's Set-Cookie headers. It also
            // replaces the handler for every later connection in the process.
            CookieManager cookieManager = new CookieManager();
            CookieHandler.setDefault(cookieManager);

            HttpsURLConnection httpConnection =
                    (HttpsURLConnection)new URL(RestAddresses.IDENT_SERVICE)
                            .openConnection();
            httpConnection.setConnectTimeout(25000);
            httpConnection.setRequestMethod("POST");
            httpConnection.setUseCaches(false);
            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(true);
            httpConnection.setRequestProperty("Content-Type",
                    "application/json; charset=UTF-8");
            JSONObject params = new JSONObject();
            params.put("login", login);
            params.put("password", pass);
            stream = httpConnection.getOutputStream();
            writer = new BufferedWriter(new OutputStreamWriter(stream,
                    "UTF-8"));
            String responseString = params.toString();
            writer.write(responseString);
            writer.flush();
            writer.close();
            stream.close();
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK || responseCode == HttpsURLConnection.HTTP_ACCEPTED) {
                String token = null;
                CookieStore cookieStore = cookieManager.getCookieStore();
                List<HttpCookie> cookies = cookieStore.getCookies();
                // Each pass overwrites token, so the last cookie in the store wins. For a plain
                // cookie, HttpCookie.toString gives name=value, e.g. "UserId.Token=abc", which the
                // replace below turns into "abc".
                for (HttpCookie cookie : cookies) {
                    String cookieName = cookie.toString();
                    token = cookieName;
                }
                response = token;
                tokenReceived = token != null;

            }
            else {
                response = String.valueOf(responseCode);
            }
            httpConnection.disconnect();
        }  catch (ConnectException e) {
            e.printStackTrace();
            response = CONNECTION_ERROR;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            response = CONNECTION_ERROR;
        } catch (ProtocolException e) {
            // ProtocolException and JSONException leave response at RESPONSE_ERROR, while the
            // other caught failures set CONNECTION_ERROR.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            response = CONNECTION_ERROR;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When no cookie arrived, response is null here, so equals throws and this catch swallows
        // it. The null check below then lets null be returned.
        try {
            if (response.equals("429")) {
                response = RESPONSE_WAIT_15;
            }}catch (Exception e){e.printStackTrace();}

        if(response != null)
            response = response.replace("UserId.Token=", "");
    return response;
    }




    /**
     * Posts the string that activity.getLoginResponse makes from the JSON bytes, not the JSON
     * itself. Returns the body on 200 or 202 and the status text otherwise. I/O and protocol
     * failures give a sentinel, and any other exception gives null, such as a JSONException while
     * building params.
     */
    private String getUserModelByToken(String login, String pass, LoginActivity activity) {
        String response = CONNECTION_ERROR;
        BufferedWriter writer;
        OutputStream stream;
        try {
            HttpsURLConnection httpConnection =
                    (HttpsURLConnection) new URL(RestAddresses.IDENT_SERVICE_GET_USER)
                            .openConnection();
            httpConnection.setConnectTimeout(25000);
            httpConnection.setRequestMethod("POST");
            httpConnection.setUseCaches(false);
            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(true);
            httpConnection.setRequestProperty("Content-Type",
                    "application/json; charset=UTF-8");
            JSONObject params = new JSONObject();
            params.put("login", login);
            params.put("password", pass);
            //Формируем запрос с логином, паролем и меткой времени
            long timestamp =  Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis()/1000;
            params.put("timestamp", timestamp);
            byte[] paramsByte = params.toString().getBytes();
            String responseStringEncrypted = activity.getLoginResponse(paramsByte);
            stream = httpConnection.getOutputStream();
            writer = new BufferedWriter(new OutputStreamWriter(stream,
                    "UTF-8"));


            writer.write(responseStringEncrypted);
            writer.flush();
            writer.close();
            stream.close();
            int responseCode=httpConnection.getResponseCode();

                try {
                    if (responseCode == HttpsURLConnection.HTTP_OK || responseCode == HttpsURLConnection.HTTP_ACCEPTED) {
                        // Every line is appended with "\n", so the returned body ends in a
                        // newline.
                        BufferedReader in = new BufferedReader(new InputStreamReader(httpConnection.getInputStream(), "UTF-8"));
                        String line = "";
                        StringBuilder sb = new StringBuilder();

                        while ((line = in.readLine()) != null) {
                            sb.append(line);
                            sb.append("\n");
                        }
                        in.close();
                        response = sb.toString();
                    } else {
                        response = String.valueOf(responseCode);
                    }
                }catch (IOException e) {
                    // A read failure after a success status returns the status text instead of the
                    // body.
                    response = String.valueOf(responseCode);
                e.printStackTrace();

            }
            httpConnection.disconnect();

        }  catch (ConnectException e) {
            e.printStackTrace();
            response = CONNECTION_ERROR;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            response = CONNECTION_ERROR;
        } catch (ProtocolException e) {
            e.printStackTrace();
            response = RESPONSE_ERROR;
        } catch (IOException e) {
            e.printStackTrace();
            response = CONNECTION_ERROR;
        }
        catch (Exception e){
            response = null;
            e.printStackTrace();
        }
        return response;
    }


    /**
     * params[0] is the login and params[1] the password, and both requests use them. The user
     * request runs after any getToken result except RESPONSE_WAIT_15, including status codes and
     * CONNECTION_ERROR. Only its result reaches onPostExecute.
     */
    @Override
    protected String doInBackground(String... params) {
//        get ident token
        String tokenStr = getToken(params[0], params[1]);
        if(RESPONSE_WAIT_15.equals(tokenStr)){
            return  tokenStr;
        }
        // Stored only when a cookie was received, before the user request, so it persists
        // whatever that request returns.
        if (tokenReceived) {
            SharedStorage.setString(activity, "identity_token", tokenStr);
        }
//        try to get user data

        return getUserModelByToken(params[0], params[1], activity);
    }

    /**
     * Checks run in order: a JSON-valid body first, then the two sentinels, then status codes.
     * Each callback is guarded by a null check. Any exception is printed and swallowed, so a null
     * response that isJSONValid rejects ends with no callback at all.
     */
    @Override
    protected void onPostExecute(String response) {

        try {
            // Dismissed first so the dialog closes even when a later step throws.
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }

            if (JSONTools.isJSONValid(response)) {
                if (callBackListener != null) {
                    callBackListener.onSuccess(response);
                }
            } else if (response.equals(RESPONSE_ERROR)) {
                if (callBackListener != null) {
                    callBackListener.onError(activity.getResources().getString(R.string.login_error_server));
                }
            } else if (response.equals(CONNECTION_ERROR)) {
                if (callBackListener != null) {
                    callBackListener.onError(activity.getResources().getString(R.string.ofline_work));
                }
            } else {
                // Maps status text to a code: "401" gives 1, "500" gives 0, "402" gives 2 and
                // RESPONSE_WAIT_15 gives 3. Anything else stays -1 and gets the server-error
                // message.
                int codeResponse = -1;
                switch (response) {
                    case "401":
                        codeResponse = 1;
                        break;
                    case "500":
                        codeResponse = 0;
                        break;
                    case "402":
                        codeResponse = 2;
                        break;
                    case RESPONSE_WAIT_15:
                        codeResponse = 3;
                        break;
                }
                switch (codeResponse) {
                    case 0:
                    case 1:
                        if (callBackListener != null) {
                            callBackListener.onError(activity.getResources().getString(R.string.login_error_password));
                        }
                        // Codes 0 and 1 both add to the activity's counter. For example, after two
                        // earlier failures a third 401 or 500 makes it 3 and showRecapture runs.
                        // It runs again on each later failure, since nothing here resets the
                        // counter.
                        activity.countIncorectAuthorization++;
                        if (activity.countIncorectAuthorization>=3) {
                            activity.showRecapture();
                        }
                        break;
                    case 2:
                        if (callBackListener != null) {
                            callBackListener.onError(activity.getResources().getString(R.string.licen_warnning));
                        }
                        break;
                    case 3:
                        if (callBackListener != null) {
                            callBackListener.onError(activity.getResources().getString(R.string.user_bl_15min));
                        }
                        break;
                    default:
                        if (callBackListener != null) {
                            callBackListener.onError(activity.getResources().getString(R.string.login_error_server));
                        }
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * onSuccess receives the raw JSON body; onError receives a message string from resources,
     * never a status code.
     */
    public interface CallBackListener {
        void onError(String message);

        void onSuccess(String message);
    }
}
