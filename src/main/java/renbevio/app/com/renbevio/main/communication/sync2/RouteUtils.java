/*
 * After new and edited assignments are pushed through AzureUtils, fetches the assignments for the
 * current point of sale and inserts them into the local database. Only the onSendFinish callback
 * does any work. It scans the full-sync service list for entries whose URL contains
 * assignment/find/tradepoints and posts to each of them through the activity's SpiceManager. On
 * success, the response handler derives an entity name from the response class and inserts the
 * rows. It then refreshes the steps screen when that screen has the PA step, and schedules a file
 * refresh for the received objects.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import android.os.Handler;
import android.util.Log;

import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncServices;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherHelper;
import renbevio.app.com.renbevio.main.communication.SuperRequest;
import renbevio.app.com.renbevio.main.communication.SyncAdditionalPoints;
import renbevio.app.com.renbevio.main.communication.SynchronizeLogicTask;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.AzureUtils;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpMethod;

public class RouteUtils {

    /**
     * The activity is passed through to supply the SpiceManager that runs every request.
     */
    public static void runQueueGettingPA(final StartActivity activity) {
        AzureUtils.sendNewAndEditedAssignments(new AzureUtils.CallBackListener() {
            @Override
            public void onSendStart() {

            }

            @Override
            public void onSendError(Exception e) {
            }

            @Override
            public void onSendFinish() {
                //get and insert to db only for assignment/find/tradepoints url part
                try {
                    // Services for the full sync type, as returned by the Q query; only those
                    // whose name has a request class registered in ServiceSearcherHelper are used
                    // further on.
                    List<SyncServices> syncServiceList = Q.getSyncServiceListByTypeIDandPAAndFiles(SynchronizeLogicTask.SYNC_TYPE_FULL);
                    for (int j = 0; j < syncServiceList.size(); j++) {
                        SyncServices service = syncServiceList.get(j);
                        Class entityClass = ServiceSearcherHelper.getRequestServices().get(service.getName());
                        String url = service.getUrl();
                        // A service with no registered class, or with any other URL, is skipped.
                        if (entityClass != null && url.contains("assignment/find/tradepoints")) {
                            HttpBasicAuthentication auth = new HttpBasicAuthentication("admin", "PASSWORD_PLACEHOLDER");
                            List<String> tradepointsIds = new ArrayList<>();
                            tradepointsIds.add(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID());
                            Map<String, List<String>> postAssignmentParams = new HashMap<>();
                            postAssignmentParams.put("tradePointIds", tradepointsIds);
                            // RoleID holds role ids separated by semicolons; for example, "a;b" is
                            // split into the list [a, b] and sent as roleIds.
                            String[] roleIds = RenbevioContext.getInstance().getUserRenbevio().getRoleID().split(";");
                            postAssignmentParams.put("roleIds", new ArrayList<>(Arrays.asList(roleIds)));
                            // The schema name and subject id are inserted right after
                            // "assignment/". indexOf returns the start of that 11-character
                            // prefix, so adding 11 lands just past the slash. For example,
                            // .../assignment/find/tradepoints becomes
                            // .../assignment/<schema>/<subject>/find/tradepoints.
                            getObjectsAndInsertInDb(auth, entityClass, postAssignmentParams, activity,
                            new StringBuffer(service.getUrl()).insert(service.getUrl().indexOf("assignment/")+11, RenbevioContext.getInstance().getUserRenbevio().getSchemaName() + "/" + RenbevioContext.getInstance().getUserRenbevio().getSubjectId() + "/").toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a POST SuperRequest for url, carrying params and the given authentication and
     * expecting a response of type className. The result is handled later in the listener. An
     * exception thrown while building or submitting the request is printed and swallowed.
     */
    private static <T> void getObjectsAndInsertInDb(HttpAuthentication auth, final Class<T> className, Object params, StartActivity activity, String url) {
        try{
            SuperRequest<T> request = new SuperRequest<>(auth, HttpMethod.POST, className, url, null, params);
            // The current time from Convert serves as the request's cache key.
            final long timeLong = Convert.getLongTimeWithSettingsTrueTime();
            activity.getSpiceManager().execute(request, String.valueOf(timeLong), -1L, new SpiceResponse<T>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    Log.e("Error", spiceException.toString());
                }
                @Override
                public void onRequestSuccess(T objects){
                    // The entity name is the text between the last '$' and the first "List" in the
                    // class name; for a class Outer$AssignmentList this gives Assignment. With no
                    // '$', lastIndexOf returns -1, so the name starts at index 0.
                    String entityName = className.getName().substring(className.getName().lastIndexOf('$')+1, className.getName().indexOf("List"));
                    if(objects!=null) {
                        try{
                            List<Object> resultObjects = (List<Object>)objects;
                            // insertJSONtoDb receives the entity name and "JsonProperty". The
                            // steps refresh and the file refresh run only when the list is
                            // non-empty and the insert reports success.
                            if(resultObjects.size()>0 && SyncAdditionalPoints.insertJSONtoDb(entityName, (List<Object>) objects, "JsonProperty")){
                                // Steps are refreshed only when the steps fragment exists and its
                                // adapter reports that it contains the PA step.
                                if (RenbevioContext.getInstance().getStepsFragment() != null && RenbevioContext.getInstance().getStepsFragment().getAdapter().isContainPAStep()){
                                    RenbevioContext.getInstance().getStepsFragment().refreshSteps();
                                }
                                // refresh files of the received assignments
                                new Handler().postDelayed(() -> FilesPersAssignment.refreshPaCreteFiles((List) objects),100);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
