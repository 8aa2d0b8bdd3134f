/*
 * Fetches the stock remains for one stock, stores them, then tells subscribers through EventBus.
 * It posts a JSON body holding the current user's GUID and the stock id. The reply text is read as
 * a JSON array whose elements become Remains objects, which are passed to Remains.update together
 * with the stock id. A RemainsUpdatedEvent carrying an error is posted on network or parse
 * failure, and a plain one otherwise.
 */
package renbevio.app.com.renbevio.main.communication.volley.requests;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.Remains;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.communication.volley.BaseRequest;
import renbevio.app.com.renbevio.main.events.responses.RemainsUpdatedEvent;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class GetLastRemainsRequest extends BaseRequest {

    private String stockId;

    public GetLastRemainsRequest(String stockId) {
        // JSON_ARRAY makes BaseRequest send a string request with a JSON body, so onResponse
        // receives the raw reply text.
        super(Request.Method.POST, ResponseType.JSON_ARRAY, ServiceSearcherForURL.getLAST_REMAINS());
        this.stockId = stockId;
    }

    @Override
    protected Map<String, String> getHeaders(Map<String, String> headers) {
        // Content-Type is given explicitly; the map Volley passes in is ignored.
        HashMap <String, String> params = new HashMap() ;
        params.put("Content-Type", "application/json");
        return super.getHeaders(params);
    }

    @Override
    protected HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Reads the user from the shared context each time the body is built, so a user must be
        // set before request() is called.
        params.put("userGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
        params.put("stockId", stockId);
        return params;
    }

    @Override
    public String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onResponse(String response) {
        if (response != null) {
            ObjectMapper mapper = new ObjectMapper();
            mapper.enable(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS);
            try {
                // IDENTITY naming means JSON keys must match the Remains field names exactly.
                Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
                JSONArray jsonArray =new JSONArray(response);
                ArrayList <Remains> remainsArrayList = new ArrayList<>();
                for (int i = 0; i< jsonArray.length(); i++){
                    remainsArrayList.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), Remains.class));
                }
                // An empty array, e.g. "[]", skips the update but still leads to the success event
                // below.
                if (remainsArrayList.size()>0) Remains.update(stockId, remainsArrayList);

            } catch (Exception e){
                e.printStackTrace();
                EventBus.getDefault().post(new RemainsUpdatedEvent(new VolleyError(e)));
                return;
            }
        }

        // Posted even when the reply is null; a reply that fails to parse posts the error variant
        // instead, so subscribers always get an event after a reply.
        RemainsUpdatedEvent ev = new RemainsUpdatedEvent();
        EventBus.getDefault().post(ev);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        error.printStackTrace();
        RemainsUpdatedEvent ev = new RemainsUpdatedEvent(error);

        EventBus.getDefault().post(ev);

    }
}
