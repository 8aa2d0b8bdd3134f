/*
 * A base RoboSpice request listener that only logs failures at debug level and does nothing on
 * success. Subclasses override the callbacks they need.
 */
package renbevio.app.com.renbevio.main.communication.httpErrors;

import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;

import roboguice.util.temp.Ln;

public class SpiceResponse <T> implements RequestListener<T> {
    /**
     * Protected, so only subclasses and classes in this package create instances.
     */
    protected SpiceResponse() {

    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // A client HTTP error in the cause is split into 401 and any other status. Cancellation is
        // tested on the exception itself, not on its cause.
        if (spiceException.getCause() instanceof HttpClientErrorException) {
            HttpClientErrorException e = (HttpClientErrorException) spiceException.getCause();
            if (e.getStatusCode().equals(HttpStatus.UNAUTHORIZED)) {
                Ln.d("401 ERROR");
            } else {
                Ln.d("Other Network exception");
            }
        } else if (spiceException instanceof RequestCancelledException) {
            Ln.d("Cancelled");
        } else {
            Ln.d("Other exception");
        }
    }

    /**
     * Does nothing, so a subclass must override it to use the result.
     */
    @Override
    public void onRequestSuccess(T t) {

    }
}
