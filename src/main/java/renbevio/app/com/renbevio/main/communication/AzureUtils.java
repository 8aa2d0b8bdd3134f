/*
 * Refreshes the two SAS tokens kept in RenbevioContext by posting two requests to the token server
 * through the SpiceManager of StartActivity. The request with "azure-q-pers-assign" fills the
 * token set by setTokenForAzure. The one with "persassign-photo" fills the blob token that
 * AzureFileDownloader reads. Each success stores the SAS token of the first list entry. Failures
 * are only logged, so the stored tokens are left as they are.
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

/**
 *  Klasa za azure sas token-e
 */
public class AzureUtils {

    /**
     * Starts two independent asynchronous token requests and returns before either completes. The
     * context held by RenbevioContext must be a StartActivity, or the cast throws.
     */
    public static void getAzureKeys(){
        // This single query parameter is the only thing that tells this request apart from the
        // second one below.
        List<String> queryParams = new ArrayList<>();
        queryParams.add("azure-q-pers-assign");
        // Each request is executed with a cache key made from a time value, so repeated calls do
        // not share one key.
        SuperRequest<GenerateSasTokens.GenerateSasTokensList> azureTokenRequest = new SuperRequest<>(null,
                HttpMethod.POST, GenerateSasTokens.GenerateSasTokensList.class, ServiceSearcherForURL.getTokensServer(), new MappingJacksonHttpMessageConverter(), queryParams);

        ((StartActivity)RenbevioContext.getInstance().getContext()).getSpiceManager().execute(azureTokenRequest, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<GenerateSasTokens.GenerateSasTokensList>(){

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                // No retry happens here; the token keeps its current value until getAzureKeys is
                // called again.
                Log.e("Error Request" ,spiceException.toString());
            }

            @Override
            public void onRequestSuccess(GenerateSasTokens.GenerateSasTokensList generateSasTokens) {
                try{
                    // An empty list makes get(0) throw; the exception is printed and the token
                    // stays unchanged.
                    RenbevioContext.getInstance().setTokenForAzure(generateSasTokens.get(0).getSasToken());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // A new list is built instead of reusing the first one, which was handed to the first
        // request.
        queryParams = new ArrayList<>();
        queryParams.add("persassign-photo");
        azureTokenRequest = new SuperRequest<>(null,
                HttpMethod.POST, GenerateSasTokens.GenerateSasTokensList.class, ServiceSearcherForURL.getTokensServer(), new MappingJacksonHttpMessageConverter(), queryParams);

        ((StartActivity)RenbevioContext.getInstance().getContext()).getSpiceManager().execute(azureTokenRequest, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()), -1L, new SpiceResponse<GenerateSasTokens.GenerateSasTokensList>(){

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                Log.e("Error Request" ,spiceException.toString());
            }

            @Override
            public void onRequestSuccess(GenerateSasTokens.GenerateSasTokensList generateSasTokens) {
                try {
                    // AzureFileDownloader clears this token before calling getAzureKeys, so
                    // downloads keep failing until this success arrives.
                    RenbevioContext.getInstance().setTokenForAzureAssignForBlob(generateSasTokens.get(0).getSasToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
