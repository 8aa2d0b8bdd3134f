/*
 * Downloads the current user's rating with amountOfLastMonthes set to 1 and, when rows arrive,
 * replaces the local FEMerchRating table with them. getRatingReq builds the request from the user
 * held in RenbevioContext and hands it to the StartActivity's spice manager. The asynchronous
 * result reaches CallBackListener as onError, onNoData or onGetDataOk.
 */
package renbevio.app.com.renbevio.main.communication;

import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.urgent.sync.UrgSyncGet;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FEMerchRating;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.HashMap;

import org.springframework.http.HttpMethod;

public class MyRatingGet {

    private final CallBackListener callBackListener;

    public MyRatingGet(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Needs a user in RenbevioContext and a StartActivity as its context. Otherwise the outer
     * catch prints the exception and no callback fires.
     */
    public void getRatingReq() {
        try {
            HashMap<String, String> urlVars = new HashMap<>();
            urlVars.put("UserGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
            urlVars.put("employeeID", RenbevioContext.getInstance().getUserRenbevio().getEmployeeID());
            urlVars.put("amountOfLastMonthes", "1");

            // The cache key passed to execute is the current time from Convert, so calls made at
            // different times use different keys.
            SuperRequest mJsonRequestQueries = new SuperRequest<>(null, HttpMethod.POST, FEMerchRating.FEMerchRatingList.class, Q.urls_getRating(), null, urlVars);
            //noinspection unchecked
            ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager()
                    .execute(mJsonRequestQueries, String.valueOf(Convert.getLongTimeWithSettingsTrueTime()),
                            -1L, new SpiceResponse<FEMerchRating.FEMerchRatingList>() {
                                @Override
                                public void onRequestFailure(SpiceException error) {
                                    super.onRequestFailure(error);
                                    if(callBackListener != null){
                                        callBackListener.onError();
                                    }
                                }

                                @Override
                                public void onRequestSuccess(final FEMerchRating.FEMerchRatingList rating) {
                                    try {
                                        // An empty list leaves the stored table untouched.
                                        if (rating.isEmpty()) {
                                            if(callBackListener != null){
                                                callBackListener.onNoData();
                                            }
                                        } else {
                                            // The table is cleared and refilled only when a
                                            // listener is set, so with a null listener the
                                            // downloaded rows are dropped.
                                            if(callBackListener != null){
                                                VacuumTablesScript.vacuumTable(FEMerchRating.class.getSimpleName());
                                                // If the insert throws, the catch below prints it
                                                // and onGetDataOk is not called, although the table
                                                // was already cleared.
                                                UrgSyncGet.insertJSONtoDb(rating, "FEMerchRating");
                                                callBackListener.onGetDataOk();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                }
                            });
        } catch (Exception e) {e.printStackTrace();}
    }

    public interface CallBackListener {
        void onError();
        void onNoData();
        void onGetDataOk();
    }
}
