package renbevio.app.com.renbevio.main.utils;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.RestTemplate;

/**
 * Logs each request of a RestTemplate (method, URL, body) and the status of its reply.
 */
public class LoggingRequestInterceptor implements ClientHttpRequestInterceptor {

    private static final String TAG = "RENBEVIO_rest";

    /**
     * Adds the interceptor to the template once; a template that already logs is returned as it is.
     */
    public static RestTemplate showAddInterceptor(RestTemplate restTemplate) {
        List<ClientHttpRequestInterceptor> interceptors = new ArrayList<>();
        if (restTemplate.getInterceptors() != null) {
            for (ClientHttpRequestInterceptor interceptor : restTemplate.getInterceptors()) {
                if (interceptor instanceof LoggingRequestInterceptor) {
                    return restTemplate;
                }
                interceptors.add(interceptor);
            }
        }
        interceptors.add(new LoggingRequestInterceptor());
        restTemplate.setInterceptors(interceptors);
        return restTemplate;
    }

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
        Log.d(TAG, request.getMethod() + " " + request.getURI() + " " + new String(body, Charset.forName("UTF-8")));
        ClientHttpResponse response = execution.execute(request, body);
        Log.d(TAG, request.getURI() + " -> " + response.getStatusCode());
        return response;
    }
}
