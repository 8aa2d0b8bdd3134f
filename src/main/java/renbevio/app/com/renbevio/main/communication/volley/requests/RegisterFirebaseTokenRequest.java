/*
 * Registers a Firebase token for a user. It POSTs a JSON body with firebaseToken and user,
 * authenticated by the AuthToken header, and marks "is_token_register" true in shared storage once
 * a reply arrives.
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

public class RegisterFirebaseTokenRequest extends BaseRequest{
    private static final String URL = RestAddresses.IDENT_FIREBASE_REGISTER;
    private final String firebaseToken;
    private final String cookie;
    private final String userID;

    public RegisterFirebaseTokenRequest(String userID, String firebaseToken, String cookie) {
        // The STRING type makes BaseRequest send the parameters as an application/json body and
        // hand back the raw reply.
        super(Request.Method.POST, ResponseType.STRING, URL);
        this.firebaseToken = firebaseToken;
        this.cookie = cookie;
        this.userID = userID;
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
        HashMap<String, Object> params = new HashMap<>();
        params.put("firebaseToken", firebaseToken);
        params.put("user", userID);
        return params;
    }

    @Override
    public String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            Log.d("RegisterToken", response);
            // The flag is set for any non-null reply; the reply text itself is not checked.
            SharedStorage.setBoolean(RenbevioContext.getInstance().getContext(), "is_token_register", true);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        // A failed call leaves "is_token_register" unchanged, so this class only ever sets the
        // flag to true.
        error.printStackTrace();
    }
}
