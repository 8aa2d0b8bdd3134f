/*
 * Turns an exception from a sync request into a short text for the user. A network failure whose
 * cause is a Spring HTTP status error becomes the status code plus a localized description. Any
 * other network failure becomes a generic URL error with the exception message, and blob storage,
 * I/O and URI failures become a blob error with the message. Anything else falls back to the raw
 * message, and every built result is prefixed with the platform line separator.
 */
package renbevio.app.com.renbevio.main.communication.httpErrors;

import android.content.Context;

import com.microsoft.azure.storage.StorageException;
import com.octo.android.robospice.exception.NetworkException;

import renbevio.app.com.renbevio.R;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.http.util.TextUtils;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.HttpStatusCodeException;

public class ExceptionForSyncMessage {
    public static String getMessageForUserByException(Exception e, Context context) {
        String errorMessage = "";
        try {
            if (e instanceof NetworkException) {
                // Both Spring exception types extend HttpStatusCodeException, which is how the
                // cast below reads the status code.
                if (((e.getCause() != null && e.getCause() instanceof HttpServerErrorException) || e.getCause() instanceof HttpClientErrorException) ) {
                    int v = ((HttpStatusCodeException) e.getCause()).getStatusCode().value();
                    switch (v) {
                        case 400:
                            errorMessage = context.getString(R.string.http_error_400);
                            break;
                        case 401:
                            errorMessage = context.getString(R.string.http_error_401);
                            break;
                        case 402:
                            errorMessage = context.getString(R.string.http_error_402);
                            break;
                        case 404:
                            errorMessage = context.getString(R.string.http_error_404);
                            break;
                        case 405:
                            errorMessage = context.getString(R.string.http_error_405);
                            break;
                        case 408:
                            errorMessage = context.getString(R.string.http_error_408);
                            break;
                        case 413:
                            errorMessage = context.getString(R.string.http_error_413);
                            break;
                        case 500:
                            errorMessage = context.getString(R.string.http_error_500);
                            break;
                        case 502:
                            errorMessage = context.getString(R.string.http_error_502);
                            break;
                        case 503:
                            errorMessage = context.getString(R.string.http_error_503);
                            break;
                        case 504:
                            errorMessage = context.getString(R.string.http_error_504);
                            break;
                        // Codes without an entry keep their number but get fixed English text, so
                        // 403 yields (403 HTTP error).
                        default:
                            errorMessage = "HTTP error";
                            break;
                    }
                    // A 404 becomes an opening parenthesis, then 404, a space, the http_error_404
                    // text and a closing parenthesis.
                    errorMessage = String.format("(%d %s)", v, errorMessage);
                } else {
                    errorMessage = String.format("(%s (%s))", "" + context.getString(R.string.http_error_def) + " URL error", e.getMessage());
                }
            } else if (e instanceof StorageException || e instanceof IOException || e instanceof URISyntaxException) {
                errorMessage = String.format("(%s (%s))", context.getString(R.string.http_blob_error), e.getMessage());
            }

            // Only unmatched exception types reach here with an empty message. String
            // concatenation turns a null getMessage() into the text null.
            if (TextUtils.isEmpty(errorMessage))
                errorMessage = System.getProperty("line.separator") + e.getMessage();
            else
                errorMessage = System.getProperty("line.separator") + errorMessage;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return errorMessage;
    }
}
