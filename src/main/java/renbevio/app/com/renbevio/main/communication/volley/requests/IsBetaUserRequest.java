/*
 * Asks the server, via GET with an AuthToken header, whether the current user is a production
 * user, and stores the answer as the "is_prod_user" flag in shared storage.
 */
package renbevio.app.com.renbevio.main.communication.volley.requests;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.communication.volley.BaseRequest;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.util.HashMap;
import java.util.Map;

public class IsBetaUserRequest extends BaseRequest{
    private static String URL = RestAddresses.IDENT_IS_PROD_USER;
    private String cookie;


    public IsBetaUserRequest(String cookie) {
        // Because this is a GET, the request ignores the STRING type, and since getParams()
        // returns null, no query string is added.
        super(Request.Method.GET, ResponseType.STRING, URL);
        this.cookie = cookie;
    }

    @Override
    protected Map<String, String> getHeaders(Map<String, String> headers) {
        HashMap <String, String> params = new HashMap() ;
        params.put("Content-Type", "application/json");
        params.put("AuthToken", cookie);
        return super.getHeaders(params);
    }
    @Override
    protected HashMap<String, Object> getParams() {
        return null;
    }

    @Override
    public String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Log.d("response_is_prod_user", response);
            // Boolean.parseBoolean is true only for "true" in any letter case; "false", "1" or a
            // quoted "\"true\"" all store false.
            boolean isProd = Boolean.parseBoolean(response);
            SharedStorage.setBoolean(RenbevioContext.getInstance().getContext(), "is_prod_user", isProd);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        // On failure the stored flag is left as it was.
        error.printStackTrace();
    }
}
