/*
 * Builds and queues one Volley HTTP call per instance, with the instance acting as both success
 * and error listener. request() reads the method and response type fixed by the constructor, asks
 * the subclass for parameters and headers through getParams() and getHeaders(Map), builds a
 * matching Volley request, tags it with getTag() and hands it to the application's queue. GET
 * sends parameters in the query string, and POST sends them as a JSON body. Every success path
 * ends in onResponse(String), so subclasses parse replies from text whatever response type they
 * chose.
 */
package renbevio.app.com.renbevio.main.communication.volley;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;

import renbevio.app.com.renbevio.main.clean.App;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Базовый класс для всех запросов. Реализация запроса осуществляется через паттерн шаблонный метод {@link #request()}
 * <p>
 * Все классы наследники должен просто переопределять метод {@link #getParams()}
 */


public abstract class BaseRequest implements Response.Listener<String>, Response.ErrorListener {
    private int method;
    private String url;
    private Request request;

    /**
     * The two-argument constructor leaves this at JSON_OBJECT, and it is read only in the POST
     * branch of request().
     */
    private int typeResponse = ResponseType.JSON_OBJECT;

    /**
     * These three adapters turn each Volley result type into the single onResponse(String) hook;
     * JSON results are re-serialized with toString() before the subclass sees them.
     */
    private Response.Listener<JSONObject> responseJsonListener = object -> onResponse(object.toString());

    private Response.Listener<JSONArray> responseJsonArrayListener = array -> onResponse(array.toString());

    private Response.Listener<String> responseStringListener = s -> onResponse(s);


    /**
     * Создание экземпляра с заданным типом ответа
     *
     * @param typeResponse (ResponseType)
     */
    public BaseRequest(int method, int typeResponse, String url) {
        this.method = method;
        this.typeResponse = typeResponse;
        this.url = url;
    }

    /**
     * Создание экземпляра с типом ответа JSON_OBJECT
     */
    public BaseRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }


    /**
     * Реализация запроса, в зависимости от уровня ответа запроса
     */
    public void request() {
        // Only GET and POST are handled here; typeResponse has no effect for GET, which always
        // uses a string request.
        switch (method) {
            case Request.Method.GET:
                // With getParams() returning {stockId=5} the URL becomes url + "?stockId=5". A
                // null map leaves the URL as is, while an empty map leaves a trailing "?".
                // getParams() is called a second time for the conversion.
                String str = "";
                if (getParams() != null)
                    str = "?" + convertHashMapToString(getParams());
                request = new StringRequest(method, url + str, responseStringListener, this) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Each anonymous request passes Volley's default headers to
                        // BaseRequest.getHeaders(Map), so a subclass overrides one hook for all
                        // request kinds.
                        return BaseRequest.this.getHeaders(super.getHeaders());
                    }
                };
                break;
            case Request.Method.POST: {
                switch (typeResponse) {
                    case ResponseType.JSON_OBJECT: {
                        // The parameter map becomes the JSON body, and the reply is parsed as a
                        // JSON object before reaching responseJsonListener.
                        request = new JsonObjectRequest(method, url, new JSONObject(getParams()), responseJsonListener, this) {
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                return BaseRequest.this.getHeaders(super.getHeaders());
                            }
                        };
                        break;
                    }
                    case ResponseType.JSON_ARRAY: {
                        request = new JsonRequest<JSONArray>(method, url,
                                new JSONObject(getParams()).toString(),
                                responseJsonArrayListener, this) {

                            @Override
                            protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
                                try {
                                    System.out.println("-------------------------------");
                                    System.out.println(response.headers);
                                    System.out.println(response.data);
                                    System.out.println(new String(response.data, HttpHeaderParser.parseCharset(response.headers)));
                                    String jsonString = new String(response.data,
                                            HttpHeaderParser.parseCharset(response.headers));
                                    return Response.success(new JSONArray(jsonString),
                                            HttpHeaderParser.parseCacheHeaders(response));
                                } catch (UnsupportedEncodingException e) {
                                    return Response.error(new ParseError(e));
                                } catch (JSONException je) {
                                    return Response.error(new ParseError(je));
                                }
                            }

                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                return BaseRequest.this.getHeaders(super.getHeaders());
                            }
                        };
                        // no break: replaced by the string request below
                    }
                    case ResponseType.STRING: {
                        // The body object is built once from getParams() before the request is
                        // created and is captured by getBody(), which serializes it to bytes with
                        // the platform default charset (UTF-8 on Android).
                        final JSONObject jsonRequest = new JSONObject(getParams());
                        request = new StringRequest(method, url, responseStringListener, this) {
                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {
                                return BaseRequest.this.getHeaders(super.getHeaders());
                            }

                            @Override
                            public byte[] getBody() {
                                return jsonRequest.toString().getBytes();
                            }

                            @Override
                            public String getBodyContentType() {
                                // The body is declared as JSON although a StringRequest is used,
                                // so the reply still arrives as raw text through
                                // responseStringListener.
                                return "application/json";
                            }
                        };
                        break;
                    }
                }
                break;
            }
        }

        // The tag comes from the subclass via getTag(); once the request is queued, Volley reports
        // the outcome through the listener fields and onErrorResponse.
        request.setTag(getTag());
        App.getApp().getVolley().addToRequestQueue(request);
    }

    /**
     * Joins entries as key=value pairs separated by "&" and drops the last "&". For example {a=1,
     * b=2} gives "a=1&b=2". Pair order follows HashMap iteration, not insertion, and values are
     * appended through String.valueOf() and percent-encoded.
     */
    private String convertHashMapToString(HashMap<String, Object> params) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, Object> entry: params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            stringBuilder.append(key).append("=").append(Uri.encode(String.valueOf(value))).append("&");
        }
        if (stringBuilder.length() > 0)
            stringBuilder.delete(stringBuilder.length()-1, stringBuilder.length());
        return stringBuilder.toString();
    }

    private JSONObject convertHashMapToJson(HashMap<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry: params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }


    /**
     * Обработка ошибки в случае неудачного запроса
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Default failure handling only prints the stack trace; GetLastRemainsRequest and
        // GetOrdersStatusesRequest override it to post events.
        error.printStackTrace();
    }

    /**
     * Тэг запроса в очереди
     */
    public String getTag() {
        // Returns the simple class name, e.g. "GetLastRemainsRequest", so every instance of a
        // class gets the same tag.
        return this.getClass().getSimpleName();
    }


    /**
     * Парсинг входящего времени в формат строки с датой
     */
    public static String converTimeToFormat(long time) {
        // Formats epoch milliseconds as a date string in the default time zone; for example, 0
        // gives "19700101" when that zone is UTC. A new formatter per call keeps callers from
        // sharing SimpleDateFormat state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(time);
    }

    /**
     * Переопределение этого метода используется для аутентификации запросов заголовками.
     */
    protected Map<String, String> getHeaders(Map<String, String> headers) {
        // Default passes Volley's headers through unchanged; the overrides shown build a fresh map
        // instead, so any incoming headers are dropped.
        return headers;
    }

    //------------------------------------------------------------

    /**
     * Этот метод используется для присвоения параметров запроса
     */
    protected abstract HashMap<String, Object> getParams();

    @Override
    public void onResponse(String response) {
        //override it if needed
    }


    /**
     * Константы для возможных ответов полученных из запроса
     */
    public interface ResponseType {
        /**
         * Used only by POST: JSON_OBJECT parses the reply as an object, while JSON_ARRAY and
         * STRING both end up sending a StringRequest with a JSON body.
         */
        int JSON_OBJECT = 0;
        int JSON_ARRAY = 1;
        int STRING = 2;
    }


}
