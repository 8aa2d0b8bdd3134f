/*
 * Requests SAS tokens from the token server for five named resources in a single POST and logs
 * only how many came back. The request runs through the spice manager of the current StartActivity
 * and uses a time-based cache key. Failures get only the default SpiceResponse handling. Any
 * exception while building or submitting the request is printed and never reaches the caller.
 */
package renbevio.app.com.renbevio.main.communication;

import android.util.Log;

import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GenerateSasTokens;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

public class SasTokensGet {

    public static void getAzureSasTokensHTTPRequest(){
        try {
                /*
                    GET SAS - TOKEN
                 */
            List<String> azuresastokenlistget = new ArrayList<String>();
            // These names are passed to SuperRequest as its last argument, so together they form
            // one request for all five tokens.
            azuresastokenlistget.add("sync-blob");
            azuresastokenlistget.add("azure-blob-photos");
            azuresastokenlistget.add("azure-q-pers-assign");
            azuresastokenlistget.add("azure-blob-backup");
            azuresastokenlistget.add("persassign-photo");

            SuperRequest<GenerateSasTokens.GenerateSasTokensList> azureSasTokenRequest = new SuperRequest<>(null, HttpMethod.POST,
                    GenerateSasTokens.GenerateSasTokensList.class, ServiceSearcherForURL.getTokensServer(), new MappingJacksonHttpMessageConverter(), azuresastokenlistget);
            // If the stored context is not a StartActivity, the cast throws ClassCastException,
            // which the catch below prints.
            StartActivity startActivity = (StartActivity) RenbevioContext.getInstance().getContext();
            // The cache key is the current time from Convert as a string, so separate calls
            // normally get separate keys instead of sharing a cached result.
            startActivity.getSpiceManager().execute(azureSasTokenRequest, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<GenerateSasTokens.GenerateSasTokensList>() {

                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    // Nothing is added beyond SpiceResponse's own failure handling.
                    super.onRequestFailure(spiceException);
                }

                @Override
                public void onRequestSuccess(GenerateSasTokens.GenerateSasTokensList generateSasTokenses) {
                    // only the count is logged, the tokens themselves are secrets
                    Log.d("tokens", "received " + (generateSasTokenses != null ? generateSasTokenses.size() : 0) + " tokens");
                }
            });
        } catch (Exception e) {
            // Errors are only printed, so the caller cannot tell that no request was sent.
            e.printStackTrace();
        }
    }
}
