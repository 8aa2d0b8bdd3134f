/*
 * Asks the server for the statuses of a list of order headers, applies them locally, then posts a
 * DocStatusesEvent. The JSON body carries the current user's GUID and the list of order ids. The
 * reply text is parsed as a JSON array of OrderStatus objects, and only statuses that carry an
 * external status are passed to OrderStatus.updateStatus. A failure of the call or of parsing
 * posts the error form of the event; other replies post the plain form.
 */
package renbevio.app.com.renbevio.main.communication.volley.requests;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrderStatus;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.communication.volley.BaseRequest;
import renbevio.app.com.renbevio.main.events.responses.DocStatusesEvent;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class GetOrdersStatusesRequest extends BaseRequest {
    private ArrayList<String> orders;

    public GetOrdersStatusesRequest(ArrayList<String> orders) {
        // JSON_ARRAY here results in a string request with a JSON body, so onResponse gets the
        // reply as text.
        super(Request.Method.POST, ResponseType.JSON_ARRAY, ServiceSearcherForURL.getSTATUS_DOCSServer());
        this.orders = orders;

    }

    @Override
    protected Map<String, String> getHeaders(Map<String, String> headers) {
        HashMap <String, String> params = new HashMap() ;
        params.put("Content-Type", "application/json");
        return super.getHeaders(params);
    }

    @Override
    protected HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
        // The list goes as is into the map that BaseRequest turns into the JSON body, under
        // orderHeaderIds.
        params.put("orderHeaderIds", orders);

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
            try{
                Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
                JSONArray jsonArray =new JSONArray(response);

                for (int i = 0; i< jsonArray.length(); i++){
                    OrderStatus status1 = gson.fromJson(jsonArray.getJSONObject(i).toString(), OrderStatus.class);
                        // Elements whose getExtStatus() is null are skipped without error. If one
                        // element fails to parse, the loop stops there, after earlier elements
                        // have already been passed to updateStatus, and the error event is posted.
                        if (status1.getExtStatus() != null){
                            OrderStatus.updateStatus(status1);
                    }

                }


            }catch (Exception e){
                e.printStackTrace();
                EventBus.getDefault().post(new DocStatusesEvent(false, new VolleyError(e)));
                return;
            }
            }

        // Posted after any reply, including a null one. An unparsable reply and onErrorResponse
        // post the variant with false and the error.
        DocStatusesEvent ev = new DocStatusesEvent();

        EventBus.getDefault().post(ev);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        error.printStackTrace();
        DocStatusesEvent ev = new DocStatusesEvent(false, error);

        EventBus.getDefault().post(ev);
    }
}
