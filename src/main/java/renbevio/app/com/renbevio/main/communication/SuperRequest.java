/*
 * A RoboSpice request that runs one HTTP call through the template of SpringAndroidSpiceRequest
 * and returns the body bound to the class it was given. loadDataFromNetwork picks headers, method
 * and body by testing substrings of the URL in a fixed order. Each matching block replaces the
 * headers set before it. Some blocks return at once, and the rest fall through to a final GET or
 * POST chosen by meth. Connect and read timeouts are set on the template before any call is sent.
 */
package renbevio.app.com.renbevio.main.communication;

import com.octo.android.robospice.request.springandroid.SpringAndroidSpiceRequest;

import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.LoggingRequestInterceptor;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.util.HashMap;
import java.util.List;

import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * T is the response type. classType is also passed to super, so the spice framework and the
 * template both use the same class.
 */
public class SuperRequest<T> extends SpringAndroidSpiceRequest<T> {
    private final HttpAuthentication authHeader;
    private final Class<T> classType;
    private final String requestUrl;
    /**
     * httpParams and vars always hold the same object. vars is used when the body goes inside an
     * HttpEntity with headers, and httpParams is posted directly when no headers were set.
     */
    private final Object httpParams;
    private final Object vars;
    private final HttpMessageConverter<?> converter;
    /**
     * Starts null and is rebuilt by whichever URL blocks match. Its final value decides whether
     * the POST body is wrapped in an entity.
     */
    private HttpHeaders headers;
    /**
     * Not final because a URL containing "api/QuestHeaders" turns the request into a GET
     * regardless of the value passed in.
     */
    private HttpMethod meth;

    public SuperRequest(HttpAuthentication authHeader, HttpMethod meth, Class<T> clazz,
                        String requestUrl, HttpMessageConverter<?> converter, Object httpParams) {
        super(clazz);
        this.authHeader = authHeader;
        this.requestUrl = requestUrl;
        this.classType = clazz;
        this.httpParams = httpParams;
        this.converter = converter;
        this.vars=httpParams;
        this.meth=meth;



    }
    /**
     * Headers depend on which substrings the URL contains. Each matching block creates new
     * HttpHeaders, so a later match drops what an earlier one added. A non-null authHeader,
     * checked after the first three blocks, replaces their user-guid headers with Authorization
     * and a JSON content type.
     */
    @Override
    public T loadDataFromNetwork() throws Exception {

        if(requestUrl.contains("LastAnswers")) {
            headers = new HttpHeaders();
            headers.add("user-guid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
            headers.add("AuthToken", SharedStorage.getString(RenbevioContext.getInstance().getContext(), "identity_token", ""));
            headers.setContentType(MediaType.APPLICATION_JSON);
        }

        if(requestUrl.contains("CreateDocOrderWithItemsFromMk")){
            headers = new HttpHeaders();
            headers.add("user-guid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
            headers.add("UserGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
            headers.setContentType(MediaType.APPLICATION_JSON);
        }
        if(requestUrl.contains("/api/order")){
            headers = new HttpHeaders();
            headers.add("user-guid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
            headers.setContentType(MediaType.APPLICATION_JSON);
        }
        if (authHeader != null) {
            headers = new HttpHeaders();
            headers.setAuthorization(authHeader);
            headers.setContentType(MediaType.APPLICATION_JSON);
        }
        // Runs before any branch that returns, so every path, including the early GetVer and
        // GenerateSasTokens returns, uses the 300000 ms timeouts.
        manageTimeOuts(getRestTemplate());
        if (converter != null) {
            // The converter is appended to the end of the template's converter list on every call
            // that supplies one.
            getRestTemplate().getMessageConverters().add(converter);
        }




        // Ignores vars and meth. It always POSTs a fixed map holding one integer under
        // "versionAPI", sent with the AuthToken header, and returns the response body.
        if (requestUrl.contains("/Sync/GetVer")){
            headers = new HttpHeaders();
            headers.add("AuthToken", SharedStorage.getString(RenbevioContext.getInstance().getContext(), "identity_token", ""));
            headers.setContentType(MediaType.APPLICATION_JSON);
            HashMap<String, Integer> hashSend = new HashMap<>();
            hashSend.put("versionAPI", 20210305);
            ResponseEntity<T> resp = getRestTemplate().postForEntity(
                    requestUrl, new HttpEntity(hashSend, headers), classType);
            return resp.getBody();

        }


        if (requestUrl.contains("UrgentActivity/ForMK")){
            headers = new HttpHeaders();
            headers.add("AuthToken", SharedStorage.getString(RenbevioContext.getInstance().getContext(), "identity_token", ""));
            headers.setContentType(MediaType.APPLICATION_JSON);
        }


        if(requestUrl.contains("GenerateSasTokens")){
            headers = new HttpHeaders();
            headers.add("AuthToken", SharedStorage.getString(RenbevioContext.getInstance().getContext(), "identity_token", ""));
            headers.setContentType(MediaType.APPLICATION_JSON);
            RestTemplate rt = getRestTemplate();
            rt = LoggingRequestInterceptor.showAddInterceptor(rt);
            setRestTemplate(rt);
            // Posts vars with AuthToken headers through the template after a logging interceptor
            // has been added, and returns the bound object directly.
            return getRestTemplate().postForObject(requestUrl, new HttpEntity(vars, headers),
                    classType);

        }


        if (requestUrl.contains("UrgentActivity/Result")){
            headers = new HttpHeaders();
            headers.add("AuthToken", SharedStorage.getString(RenbevioContext.getInstance().getContext(), "identity_token", ""));
            headers.add("UserGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
            headers.setContentType(MediaType.APPLICATION_JSON);

        }
        // Replaces any headers set before it with only AuthToken and no content type, then forces
        // GET so the final branch is taken.
        if(requestUrl.contains("api/QuestHeaders")){
            headers = new HttpHeaders();
            headers.add("AuthToken", SharedStorage.getString(RenbevioContext.getInstance().getContext(), "identity_token", ""));
            meth=HttpMethod.GET;
        }

        // Posts with whatever headers earlier blocks left. These may be null if no block matched,
        // and then the entity has no headers.
        if (requestUrl.contains("find/tradepoints")){
            ResponseEntity<T> resp = getRestTemplate().postForEntity(
                    requestUrl, new HttpEntity(vars, headers), classType);
            return resp.getBody();

        }

        // Always a PUT with a JSON content type and no auth header, so vars must be a List or the
        // cast throws ClassCastException.
        if (requestUrl.contains("QuestAnswers")||requestUrl.contains("QuestPhotos")){
            headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            ResponseEntity<T> resp = getRestTemplate().exchange(
                    requestUrl, HttpMethod.PUT,
                    new HttpEntity((List) vars, headers), classType);
            return resp.getBody();
        }

        // A GET carries no body, only the current headers, which may be null.
        if(meth==HttpMethod.GET){

            ResponseEntity<T> resp = getRestTemplate().exchange(requestUrl,HttpMethod.GET,
                    new HttpEntity(headers),  classType);
            return resp.getBody();
        }else {
            // When any headers were set, vars is sent as the body of an entity with those headers.
            if (headers != null) {
                return getRestTemplate().postForObject(requestUrl, new HttpEntity(vars, headers),
                        classType);
            } else {
                return getRestTemplate().postForObject(requestUrl, httpParams, classType);
            }
        }
    }



    /**
     * 300000 ms is 300 seconds for both connect and read. Factories of any other type are left
     * with their own timeouts.
     */
    private void manageTimeOuts(RestTemplate restTemplate){
        ClientHttpRequestFactory requestFactory = restTemplate.getRequestFactory();


        int timeOut=300000;
        if (requestFactory instanceof HttpComponentsClientHttpRequestFactory) {
            HttpComponentsClientHttpRequestFactory httpRequestFactory = (HttpComponentsClientHttpRequestFactory) requestFactory;
            httpRequestFactory.setConnectTimeout(timeOut);
            httpRequestFactory.setReadTimeout(timeOut);

        } else if (requestFactory instanceof SimpleClientHttpRequestFactory) {
            SimpleClientHttpRequestFactory httpRequestFactory = (SimpleClientHttpRequestFactory) requestFactory;
            httpRequestFactory.setConnectTimeout(timeOut);
            httpRequestFactory.setReadTimeout(timeOut);
        }
    }
}
