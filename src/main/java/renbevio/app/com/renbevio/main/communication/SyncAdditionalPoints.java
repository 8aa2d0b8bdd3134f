/*
 * Uploads pending local records and then downloads data for a given list of trade point IDs, while
 * a progress dialog shows how far it has got and dialogs plus the active SyncLogger report any
 * failure. doInBackground either pushes new visits through TaskSendToBlob or sends assignments
 * through AzureUtils and then posts each send-back service's unsent rows with
 * sendObjectsAndMarkDb. When the send counter reaches zero, sendQuestAnswers uploads photos and
 * then calls loadData. loadData starts a thread for getQuestItems, which streams question items
 * for the points in batches of 500 and then fires one spice request per remaining download service
 * through getObjectsAndInsertInDb. Both phases share counts_of_running_service and
 * counts_of_all_services for progress, and onFinishLoad shows the finish dialog only after that
 * counter is at zero and loadedPoints is set.
 */
package renbevio.app.com.renbevio.main.communication;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.SuperRenbevioActivity;
import renbevio.app.com.renbevio.main.activities.fragments.RouteFragment;
import renbevio.app.com.renbevio.main.businessLayer.Document;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ContractH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ManufacturersH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.OrdersH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.PaymentDocumentsH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ProductForTtByChannelH;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ReturnDocumentsH;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FakeEvent;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GPSBackgroundLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GetLastAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GetLastAnswersSendIds;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.LastAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Message;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrderHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrderItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.RemnantDocuments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StepsLogs;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFilesFromApi2;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLogger;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncServices;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivityResults;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.communication.httpErrors.ExceptionForSyncMessage;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.communication.sync2.TaskSendToBlob;
import renbevio.app.com.renbevio.main.communication.sync2.VisitBlob;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.AzureUtils;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.DocHelper;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

/**
 * Sends pending local data, then downloads data for the given trade points, with a progress
 * dialog. The context is cast to Activity, and to SuperRenbevioActivity for the download. The send
 * path takes the activity from RenbevioContext as a StartActivity.
 */
public class SyncAdditionalPoints extends AsyncTask<Integer, Integer, Integer> {

    /**
     * Requests still outstanding in the current phase. Each finished, empty or unmapped request
     * decrements it, and progress is 100 minus its share of counts_of_all_services: with 4
     * services and 1 left the dialog shows 100 - 25 = 75.
     */
    private int counts_of_running_service = 0;
    /**
     * Denominator for progress. onSendFinish and loadData reset it to the size of their service
     * list, while getQuestItems adds extra batches only to counts_of_running_service.
     */
    private int counts_of_all_services = 0;
    /**
     * Built once in displayProgressDialog. publProgress writes into its custom view, and
     * onFinishLoad or an error path dismisses it.
     */
    private MaterialDialog progressDialog;
    /**
     * Becomes true once failRequest runs or a request failure is handled, so later failures of
     * parallel requests add no second dialog. Nothing in this class sets it back to false.
     */
    private boolean showErrDialog = false;
    /**
     * Expected to be an Activity: publProgress and the lambdas cast it to Activity, and loadData
     * and the cancel button cast it to SuperRenbevioActivity.
     */
    private final Context context;
    /**
     * Trade point IDs being synced. They are split into request batches, placed into request
     * bodies, used to look up twins and clients, and marked Sync = 1 on the route after the user
     * confirms the finish dialog.
     */
    private final ArrayList<String> pointsOfSalesToSync;
    /**
     * Volatile because the cancel button sets it on the UI thread while the getQuestItems thread
     * and the send loop read it on other threads.
     */
    private volatile boolean isCancel = false;
    /**
     * Set only after getQuestItems has dispatched every download request. onFinishLoad requires
     * it, so the finish dialog cannot appear while requests are still being issued, and
     * onFinishLoad clears it again so the dialog is shown only once.
     */
    private boolean loadedPoints = false;

    /**
     * Use this constructor when the caller holds the Activity that must host the dialogs and the
     * spice manager.
     */
    public SyncAdditionalPoints(Context context, ArrayList<String> pointsOfSalesToSync){
        this.context = context;
        this.pointsOfSalesToSync = pointsOfSalesToSync;
    }
    /**
     * Takes the context from the RenbevioContext singleton, which must be an Activity for the
     * casts elsewhere in the class to succeed.
     */
    public SyncAdditionalPoints(ArrayList<String> pointsOfSalesToSync){
        this.pointsOfSalesToSync = pointsOfSalesToSync;
        this.context = RenbevioContext.getInstance().getContext();
    }

    /**
     * Runs on a plain thread started by loadData. It posts the point batches to the
     * QuestItemsForTT service, streams the JSON reply into the QuestItems table and removes that
     * service from the list, then sends each remaining service a request whose body depends on its
     * name or URL. If the list holds no QuestItemsForTT service, nothing at all is requested. A
     * 400, 401 or 500 reply, or any exception, ends the whole download through failRequest.
     */
    private void getQuestItems(List<SyncServices> syncServicesList, SuperRenbevioActivity activity) {
        if (isCancel) {
            return;
        }
        SyncServices service = null;
        // There is no break, so if several services share the name, the last one in the list is
        // used.
        for (int i = 0; i < syncServicesList.size(); i++) {
            if (syncServicesList.get(i).getName().equals("QuestItemsForTT")) {
                service = syncServicesList.get(i);
            }
        }
        if (isCancel) {
            return;
        }
        if(service != null) {
            // A one-element array keeps a reference to whichever batch connection is currently
            // open, so that the outer catch can disconnect it.
            final HttpURLConnection[] connection = new HttpURLConnection[1];
            try {
                //разбиваем на массивы по 500-и элементов или менее
                HashMap<Integer, ArrayList<String>> data = new HashMap<>();
                // The number of batches is ceil(size / 500). For 1200 points, 1200 / 500 = 2.4
                // rounds up to 3 batches covering [0,500), [500,1000) and [1000,1200). An empty
                // point list gives 0 batches and no request.
                double d = ((double) pointsOfSalesToSync.size()) / ((double) 500);
                int count_of_loops = (int) Math.ceil(d);
                for (int m = 0; m < count_of_loops; m++) {
                    int k = m * 500;
                    int k1 = k + 500;
                    // Clamps the last batch to the end of the list, so in the 1200-point example
                    // the third sublist stops at 1200 instead of 1500.
                    if (k1 > pointsOfSalesToSync.size()) {
                        k1 = pointsOfSalesToSync.size();
                    }
                    // Copies the subList so that each batch is independent of the backing point
                    // list.
                    data.put(m, new ArrayList<>(pointsOfSalesToSync.subList(k, k1)));
                }
                // This service was already counted once in counts_of_running_service, so adding
                // count_of_loops - 1 makes every batch count as one request. Three batches add 2,
                // while zero points subtract 1.
                counts_of_running_service = counts_of_running_service + count_of_loops - 1;//число запросов
                // Keys run from 0 to n-1, but the HashMap contract does not fix the iteration
                // order. Each batch is still sent exactly once.
                for (Map.Entry<Integer, ArrayList<String>> pair : data.entrySet()) {
                    if (isCancel) {
                        return;
                    }
                    ArrayList<String> t = pair.getValue();

                    // A new connection is opened for every batch because HttpURLConnection cannot
                    // be reused after its response has been read.
                    HttpURLConnection finalConnection = (HttpURLConnection) new URL(service.getUrl()).openConnection();
                    connection[0] = finalConnection;
                    // The connect timeout is 500000 ms, about 500 seconds. No read timeout is set
                    // on the connection.
                    connection[0].setConnectTimeout(500000);
                    connection[0].setRequestProperty("Content-Type", "application/json");
                    connection[0].setRequestMethod("POST");
                    connection[0].setUseCaches(false);
                    connection[0].setDoInput(true);
                    connection[0].setDoOutput(true);
                    // setRequestProperty replaces the earlier Content-Type, so the header actually
                    // sent is the one that carries the UTF-8 charset.
                    connection[0].setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    QuestItems.QuestItemsList listWork = null;
                    // The body has the form {"userGuid": ..., "tradePoints": [ids of this batch]}.
                    JSONObject jsonParam = new JSONObject();
                    jsonParam.put("userGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
                    jsonParam.put("tradePoints", new JSONArray(t));
                    OutputStream os = connection[0].getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    writer.write(jsonParam.toString());
                    writer.flush();

                    // getResponseCode completes the request and blocks until the status line
                    // arrives, so every branch below runs after the server has answered.
                    int responseCode = connection[0].getResponseCode();


                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Gson gson = new GsonBuilder().create();
                        // The reply is read as a stream of array elements instead of as one
                        // string, so a large list never has to be held in memory as text.
                        JsonReader reader = new JsonReader(new InputStreamReader(connection[0].getInputStream(), "UTF-8"));
                        listWork = new QuestItems.QuestItemsList();
                        try {
                            // Counts the items in the current chunk. Every 10000 accepted items
                            // are written and the list is cleared; the remainder is written after
                            // the loop.
                            int idx = 0; //std index for list for insert to db
                            reader.beginArray();
                            while (reader.hasNext()) {
                                QuestItems q = gson.fromJson(reader, QuestItems.class);
                                //обрабатываем полученные данные в объекты
                                if(q.iD != null){
                                    listWork.add(q);
                                    idx++;
                                    if (idx == 10000) {
                                        // With "SerializedName", insertJSONtoDb builds its columns
                                        // from the fields that carry a Gson SerializedName
                                        // annotation.
                                        insertJSONtoDb("QuestItems", listWork, "SerializedName");
                                        idx = 0;
                                        listWork.clear();
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Rethrown so that the outer catch reports the failure with
                            // failRequest.
                            throw e;
                        } finally {
                            connection[0].disconnect();
                        }

                        reader.close();
                        connection[0].disconnect();
                        // Removing the service keeps it out of the dispatch loop below.
                        // ArrayList.remove(Object) simply returns false for the second and later
                        // batches.
                        syncServicesList.remove(service);
                    } else if (responseCode == 400) {
                        // On 400 the server lists the unavailable points in the "msg" header. If
                        // that header is missing, s is null and the substring call throws, so the
                        // outer catch reports the generic receive error instead.
                        String s = connection[0].getHeaderField("msg");
                        connection[0].disconnect();
                        Log.e("RENBEVIO_log", service.getUrl() + " return error " + responseCode + " : " + s);
                        // Keeps the text after the first colon and drops the final character. For
                        // a header "ids:A,B;" this gives "A,B", and points A and B are then taken
                        // off the route.
                        s =  s.substring(s.indexOf(":") + 1, s.length() - 1);
                        String[] splitedIds = s.split(",");
                        for (String pin : splitedIds) {
                            SalerRoutes.deletePointFromRouteNotSyncTT(pin);
                        }

                        // The dialog names the removed points. Returning here stops any remaining
                        // batches and every other service, and loadedPoints stays false.
                        failRequest(activity, activity.getString(R.string.add_point_no_aval) + " " + s,
                                new Exception("400 - " + context.getString(R.string.http_error_400)));
                        // Redisplays the route fragment so that it no longer lists the points that
                        // were removed.
                        RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT);
                        return;
                    } else if (responseCode == 401) {
                        Log.e("RENBEVIO_log", service.getUrl() + " return error " + responseCode);
                        connection[0].disconnect();
                        // An authorization failure ends the whole download, the same as a 400.
                        failRequest(activity, activity.getString(R.string.user_no_aut),
                                new Exception("401 - " + context.getString(R.string.http_error_401)));
                        return;
                    } else {
                        Log.e("RENBEVIO_log", service.getUrl() + " return error " + responseCode);
                        connection[0].disconnect();
                        // Only a 500 aborts the download. Any other unexpected status just counts
                        // the batch as done and moves on to the next one.
                        if (responseCode == 500) {
                            failRequest(activity, activity.getString(R.string.error_get_tt_q),
                                    new Exception("500 - " + context.getString(R.string.http_error_500)));
                            return;
                        }
                        counts_of_running_service--;
                        // Example: with counts_of_all_services 5 and 3 still running, the dialog
                        // shows 100 - (3/5)*100 = 40.
                        publProgress(100 - (int) (((float) counts_of_running_service / (float) counts_of_all_services) * 100), activity, false);
                        continue;
                    }
                    // insertJSONtoDb returns true for an empty list, and the size check covers the
                    // same case. If the insert fails, the counter stays raised, so onFinishLoad
                    // will not report completion.
                    if (insertJSONtoDb("QuestItems", listWork, "SerializedName") || listWork.size() == 0) {
                        counts_of_running_service--;
                        publProgress(100 - (int) (((float) counts_of_running_service / (float) counts_of_all_services) * 100), activity, false);
                    }
                }

                // Each remaining service gets its own spice request, and its list index is used as
                // the request priority.
                if (syncServicesList.size() > 0) {
                    for (int i = 0; i < syncServicesList.size(); i++) {
                        SyncServices syncServices = syncServicesList.get(i);
                        // Maps the service name to the response list class. Services with no
                        // mapped class are not requested and are counted as done in the else
                        // branch.
                        Class object = ServiceSearcherHelper.getRequestServices().get(syncServices.getName());
                        if (object != null) {
                            // Folder requests are limited to the synced points by sending
                            // OnlyBySalePoint as true.
                            if (syncServices.getUrl().contains("/Folder/all")) {
                                HashMap<String, Object> user = new HashMap<>();
                                user.put("UserGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
                                user.put("tradePoints", pointsOfSalesToSync);
                                user.put("OnlyBySalePoint", true);
                                getObjectsAndInsertInDb(null, object, user, activity, syncServices.getUrl(), syncServices, i);
                            } else if (syncServices.getName().contains("QuantityBySalePoints")) {
                                HashMap<String, Object> user = new HashMap<>();
                                user.put("UserGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
                                user.put("salePointsIds", pointsOfSalesToSync);
                                getObjectsAndInsertInDb(null, object, user, activity, syncServices.getUrl(), syncServices, i);
                            } else if (syncServices.getName().contains("GetLastAnswers")) {
                                // The request body for this service is whatever
                                // GetLastAnswersSendIds builds for the synced points.
                                Object user = GetLastAnswersSendIds.getAllLastAnswerToPointsAdded(pointsOfSalesToSync);

                                getObjectsAndInsertInDb(null, object, user, activity, syncServices.getUrl(), syncServices, i);
                            } else if (syncServices.getName().contains("ProductForTtByChannel")) {
                                // Unlike the other services, this body lists every point on a
                                // route dated today or earlier, not only the points being synced.
                                String qStr = "select pos.ExtID \n" +
                                        "from PointsOfSale pos \n" +
                                        "join SalerRoutes sr ON pos.ExtID = sr.TTExtID and DATE(sr.RouteDate) <= DATE('now');";
                                List<String> ptExtIds = Db.getInstance().selectColumnValues(qStr, String.class);
                                // A Jackson ArrayNode is used so that the IDs serialize as a JSON
                                // array in the request body.
                                ArrayNode tt = new ObjectMapper().createArrayNode();
                                for (String tExtID : ptExtIds) {
                                    tt.add(tExtID);
                                }

                                HashMap<String, Object> user = new HashMap<>();
                                user.put("UserGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
                                user.put("ttExtIds", tt);
                                getObjectsAndInsertInDb(null, object, user, activity, syncServices.getUrl(), syncServices, i);
                            } else if(syncServices.getUrl().contains("assignment/find/tradepoints")) {
                                HttpAuthentication basicAuthAssignments = new HttpBasicAuthentication("admin", "YOUR_PASSWORD");
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("tradePointIds", pointsOfSalesToSync);
                                // The role string is split on ';', so "1;3" is sent as ["1","3"].
                                String[] userRoles = RenbevioContext.getInstance().getUserRenbevio().getRoleID().split(";");
                                map.put("roleIds", new ArrayList<>(Arrays.asList(userRoles)));
                                StringBuffer urlBuff = new StringBuffer(syncServices.getUrl());
                                // Inserts the schema and subject right after "assignment/". With
                                // schema S and subject 7, ".../assignment/find/tradepoints"
                                // becomes ".../assignment/S/7/find/tradepoints".
                                int insertAt = syncServices.getUrl().indexOf("assignment/") + "assignment/".length();
                                urlBuff
                                        .insert(insertAt, RenbevioContext.getInstance().getUserRenbevio().getSchemaName()
                                                + "/"
                                                + RenbevioContext.getInstance().getUserRenbevio().getSubjectId()
                                                + "/");
                                getObjectsAndInsertInDb(basicAuthAssignments, object, map, activity, urlBuff.toString(), syncServices, i);
                            } else if(syncServices.getName().contains("Clients")) {
                                // With no points, nothing is requested and the counter is not
                                // decremented for this service.
                                if (pointsOfSalesToSync.size() > 0) {
                                    //дожидаемся синхронизации Twins
                                    SynchronizeLogicTask.waitForSync(new Pair<>("Twins", "Twins"));

                                    // Client IDs are taken from the Twins rows, so the wait above
                                    // must finish first for them to be present for the synced
                                    // points.
                                    List<String> clIds = selectColumnForIds(
                                            "SELECT ClientExtID FROM Twins WHERE TTExtID in (", pointsOfSalesToSync);

                                    HashMap<String, Object> user = new HashMap<>();
                                    ArrayNode tClIds = new ObjectMapper().createArrayNode();
                                    for (String tnExtID : clIds) {
                                        tClIds.add(tnExtID);
                                    }
                                    user.put("clientIds", tClIds);
                                    user.put("userGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
                                    getObjectsAndInsertInDb(null, object, user, activity,
                                            syncServices.getUrl(), syncServices, i);
                                }
                            } else if(syncServices.getName().contains("Twins")) {
                                if(pointsOfSalesToSync.size() > 0) {
                                    HashMap<String, Object> user = new HashMap<>();
                                    ArrayNode tExtIds = new ObjectMapper().createArrayNode();
                                    for (String idPoint : pointsOfSalesToSync) {
                                        tExtIds.add(idPoint);
                                    }
                                    user.put("ttIds", tExtIds);
                                    user.put("userGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
                                    getObjectsAndInsertInDb(null, object, user, activity, syncServices.getUrl(), syncServices, i);
                                }
                            } else if(syncServices.getName().contains("Contracts")) {
                                if (pointsOfSalesToSync.size() > 0) {
                                    //дожидаемся синхронизации Twins
                                    SynchronizeLogicTask.waitForSync(new Pair<>("Twins", "Twins"));

                                    // Contracts are requested by twin ID, so this branch also
                                    // waits for the Twins sync before reading the IDs.
                                    List<String> twinIds = selectColumnForIds(
                                            "SELECT ID FROM Twins WHERE TTExtID in (", pointsOfSalesToSync);

                                    HashMap<String, Object> user = new HashMap<>();
                                    ArrayNode tTwinIds = new ObjectMapper().createArrayNode();
                                    for (String twnID : twinIds) {
                                        tTwinIds.add(twnID);
                                    }
                                    user.put("twinIds", tTwinIds);
                                    user.put("userGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
                                    getObjectsAndInsertInDb(null,
                                            object,
                                            user,
                                            activity,
                                            syncServices.getUrl(), syncServices, i);
                                }
                            } else {
                                // Any other mapped service receives only the user GUID in its
                                // body.
                                HashMap<String, Object> user = new HashMap<>();
                                user.put("UserGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
                                getObjectsAndInsertInDb(null, object, user, activity, syncServices.getUrl(), syncServices, i);
                            }
                        } else {
                            // Locked on the task, like onFinishLoad and the success callbacks,
                            // which decrement the counter from the UI thread.
                            synchronized (this) {
                                counts_of_running_service--;
                            }
                        }
                    }
                } else {
                    // If the QuestItems service was the only one, nothing remains to wait for, so
                    // the method finishes at once.
                    loadedPoints = true;
                    onFinishLoad(activity);
                    return;
                }
                // Set after dispatch and followed by a check, in case every response came back
                // before this line. Otherwise the last onRequestSuccess triggers the finish.
                loadedPoints = true;
                onFinishLoad(activity);

            } catch (Exception e) {
                // Exceptions that occur after the user cancels are not reported, because
                // cancelling is expected to break open connections.
                if (!isCancel) {
                    failRequest(activity, activity.getResources().getString(R.string.sync_error_receive_m), e);
                }
                if (connection[0] != null) {
                    connection[0].disconnect();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets showErrDialog so that later spice failures stay silent, and shows an error dialog on
     * the UI thread unless the activity is finishing. The sync log failure entry is written and
     * sent at once, not when the user presses OK, which only dismisses the progress dialog.
     */
    private void failRequest(Activity activity, String msg, Exception e) {
        showErrDialog = true;
        if (!activity.isFinishing()) {
            activity.runOnUiThread(() -> new MaterialDialog.Builder(context)
                    .title(activity.getResources().getString(R.string.sync_error_sent) + " " +
                            ExceptionForSyncMessage.getMessageForUserByException(e, context))
                    .content(msg)
                    .positiveText(activity.getResources().getString(R.string.dialog_base_ok))
                    .cancelable(false)
                    .onPositive((dialog, which) -> {
                        try{
                            dismissProgressDialog();
                        }catch (Exception ee){
                            ee.printStackTrace();
                        }
                    })
                    .show());
        }
        if(RenbevioContext.getInstance().getActiveSync() != null) {
            RenbevioContext.getInstance().getActiveSync().finishSyncLog(context,
                    "sync fail - q for tt", SynchronizeLogicTask.SYNC_SEND_TEX_RECEIVE_BY_POINT);
            RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
        }
    }

    /**
     * Builds a POST SuperRequest with the given body and response class and runs it on the
     * activity's spice manager. The cache key is the current time in milliseconds, so each call
     * gets its own key. Success writes the list to the database and updates
     * SyncServices.SyncStatus. Failure shows a single dialog and leaves the counter unchanged, so
     * the finish dialog is never reached after a failed download.
     */
    private <T> void getObjectsAndInsertInDb(
            HttpAuthentication basicAuth, final Class<T> clazz, Object user, final SuperRenbevioActivity activity,
            String URL, final SyncServices service, int priority) {
        try {
            SuperRequest<T> request = new SuperRequest<>(basicAuth, HttpMethod.POST, clazz, URL, null, user);
            // A negative priority keeps the request's default priority. getQuestItems always
            // passes the list index, which is 0 or more.
            if (priority >= 0) {
                request.setPriority(priority);
            }
            activity.getSpiceManager().execute(
                    request,
                    String.valueOf(Convert.getLongTimeWithSettingsTrueTime()),
                    -1L,
                    new SpiceResponse<T>() {
                        @Override
                        public void onRequestFailure(SpiceException spiceException) {
                            super.onRequestFailure(spiceException);
                            Log.e("Error", spiceException.toString());
                            if (!showErrDialog) {
                                // Cancellations caused by cancelAllRequests show no dialog, but
                                // they still set showErrDialog below.
                                if (!spiceException.toString().contains("Request has been cancelled explicitely")) {
                                    new MaterialDialog.Builder(context)
                                            .title(activity.getResources().getString(R.string.sync_error_sent))
                                            .positiveText(activity.getResources().getString(R.string.dialog_base_ok))
                                            .content(ExceptionForSyncMessage.getMessageForUserByException(spiceException, context))
                                            .cancelable(false)
                                            .onPositive((dialog, which) -> {
                                                try {
                                                    dismissProgressDialog();
                                                    if (RenbevioContext.getInstance().getActiveSync() != null) {
                                                        String e = "sync fail - " + URL + " " + spiceException.toString();
                                                        // The log text is limited to 511 characters, which
                                                        // substring(0, 511) returns.
                                                        if (e.length() > 512) {
                                                            e = e.substring(0, 511);
                                                        }
                                                        RenbevioContext.getInstance().getActiveSync().finishSyncLog(context,
                                                                e, SynchronizeLogicTask.SYNC_SEND_TEX_RECEIVE_BY_POINT);
                                                        RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            })
                                            .show();
                                }
                                // Set even when the dialog was suppressed, so any failure silences
                                // the dialogs of all later ones.
                                showErrDialog = true;
                            }
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public void onRequestSuccess(final T result) {
                            // The table name comes from the nested list class name:
                            // "...Contracts$ContractHeadersList" takes the part between '$' and
                            // "List", giving "ContractHeaders".
                            int lIndName = clazz.getName().lastIndexOf('$');
                            int indName = clazz.getName().indexOf("List");
                            final String className = clazz.getName().substring(lIndName + 1, indName);

                            // A null result only records SyncStatus 0. The counter is not
                            // decremented in that case, so the finish dialog does not appear.
                            if (result != null) {
                                super.onRequestSuccess(result);
                                activity.runOnUiThread(() -> {
                                    List<?> res = (List<?>) result;
                                    // The request body is passed on so that insertJSONtoDb can
                                    // read the ttIds or clientIds of Twins and Clients requests.
                                    if (insertJSONtoDb(className, res, user, "JsonProperty") || res.size() == 0) {
                                        // Locked on the task so the decrement does not interleave
                                        // with onFinishLoad reading the counter.
                                        synchronized (SyncAdditionalPoints.this) {
                                            counts_of_running_service--;
                                        }

                                        int progress = 100 - (int) (((float) counts_of_running_service / (float) counts_of_all_services) * 100);
                                        publProgress(progress, activity, false);
                                        onFinishLoad(activity);
                                    }
                                    // SyncStatus stores the number of rows received, even when the
                                    // insert above failed.
                                    Db.getInstance().getWritableDatabase().execSQL(
                                            "UPDATE SyncServices SET SyncStatus = " + res.size() + " WHERE Name = ?",
                                            new Object[]{service.getName()});
                                });
                            } else {
                                Db.getInstance().getWritableDatabase().execSQL(
                                        "UPDATE SyncServices SET SyncStatus = 0 WHERE Name = ?",
                                        new Object[]{service.getName()});
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that two callbacks cannot both pass the check. Clearing loadedPoints first
     * means the dialog, the finish dialog and the file download for the synced points run only
     * once.
     */
    private synchronized void onFinishLoad(SuperRenbevioActivity mActivity) {
        if (counts_of_running_service <= 0 && loadedPoints) {
            loadedPoints = false;
            mActivity.runOnUiThread(() -> {
                progressDialog.dismiss();
                showFinishDialog(mActivity);
                DocHelper.compareAndDownloadFilesForTT(mActivity, pointsOfSalesToSync);
            });
        }
    }

    /**
     * Logs success to the active sync, starts a thread that refreshes the files of personal
     * assignments, and shows the success dialog. Pressing OK marks the points as synced, calls
     * QuestItems.deletePGQuestionsWithoutTTExtID and reopens the route. If the activity is
     * finishing, no dialog appears and the points are not marked.
     */
    private void showFinishDialog(Activity mActivity) {
        if(RenbevioContext.getInstance().getActiveSync() != null) {
            RenbevioContext.getInstance().getActiveSync().finishSyncLog(context,
                    "finish sync send and receive points ok", SynchronizeLogicTask.SYNC_SEND_TEX_RECEIVE_BY_POINT);
            RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
        }
        // Runs on its own thread, so it neither waits for nor is cancelled by the dialog.
        new Thread(() -> FilesPersAssignment.refreshPaCreteFiles(PersonalAssignment.getAllAssignmentsWithFiles())).start();
        try {
            if (!mActivity.isFinishing()) {
                mActivity.runOnUiThread(() -> {
                    try {
                        new MaterialDialog.Builder(context)
                                .title(mActivity.getResources().getString(R.string.sync_ok))
                                .content(mActivity.getString(R.string.add_data_sync))
                                .positiveText(context.getString(R.string.ok))
                                .cancelable(false)
                                .onPositive((dialog, which) -> {
                                    // Points get Sync = 1 only when the user confirms. Closing the
                                    // app before that leaves them unmarked.
                                    markPointsSync(pointsOfSalesToSync);
                                    QuestItems.deletePGQuestionsWithoutTTExtID();
                                    // State loss is allowed here because the dialog callback may
                                    // run after the activity has saved its state.
                                    RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS);
                                })
                                .show();
                    } catch (Exception ignored) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the dialog only once, with a custom progress layout and a cancel button. Exceptions
     * are swallowed so that a dialog failure does not stop the sync.
     */
    private void displayProgressDialog() {
        try {
            if (progressDialog == null) progressDialog = new MaterialDialog.Builder(context)
                    .cancelable(false)
                    .customView(R.layout.layout_dialog_sync, false)
                    .negativeText(R.string.canx)
                    .onNegative((dialog, which) -> {
                        try {
                            // isCancel is set first so the worker loops stop at their next check.
                            // cancel(true) only affects the AsyncTask thread, not the plain thread
                            // running getQuestItems, which ends at its next isCancel check or when
                            // its blocking call returns.
                            isCancel = true;
                            ((SuperRenbevioActivity) context).getSpiceManager().cancelAllRequests();
                            cancel(true);
                            if (RenbevioContext.getInstance().getActiveSync() != null) {
                                RenbevioContext.getInstance().getActiveSync().finishSyncLog(context,
                                        "sync points fail - sync cancel by USER",
                                        SynchronizeLogicTask.SYNC_SEND_TEX_RECEIVE_BY_POINT);
                                RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .show();
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * c is a percentage from 0 to 100. The update is posted to the UI thread because callers run
     * on worker threads and spice callbacks. The bar and percent text change only while the bar is
     * visible, and dataSending picks the sending or receiving title. The context argument must be
     * an Activity.
     */
    private void publProgress(int c, Context context, boolean dataSending) {
        ((Activity) context).runOnUiThread(() -> {
            if (progressDialog != null) {
                View v = progressDialog.getCustomView();
                if (v != null) {
                    ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.pb);
                    if (progressBar != null && progressBar.isShown()) {
                        progressBar.setProgress(c);
                        ((TextView) v.findViewById(R.id.textPB)).setText(String.format("%s%%", String.valueOf(c)));
                    }
                    TextView textTitle = (TextView) v.findViewById(R.id.textTitle);
                    if (dataSending)
                        textTitle.setText(context.getString(R.string.sending_data));
                    else
                        textTitle.setText(context.getString(R.string.geting_data));
                }
            }
        });
    }

    /**
     * Checking isShowing lets several error paths call this without failing on an already closed
     * dialog.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onPreExecute() {
        try {
            SyncLogger sl = new SyncLogger();
            RenbevioContext.getInstance().setActiveSync(sl);
            sl.insertSyncLog(context, "start sync points",SynchronizeLogicTask.SYNC_SEND_TEX_RECEIVE_BY_POINT);
            SyncLogger.sendSyncAllRecordAndMarkDb();
        } catch (Exception ex){
            ex.printStackTrace();
        }
        displayProgressDialog();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
    }


    @Override
    protected Integer doInBackground(Integer... ints) {
        if (LocalSettings.isEnableSyncToBlob()) {
            // Without new visits there is nothing to upload, so downloading starts right away on
            // this background thread.
            if (VisitBlob.getNewVisitsForBlob().size() > 0) {
                // The send flags are combined by addition and then ORed with SYNC_TYPE_NONE before
                // being passed to the blob task.
                Integer syncAll =
                        SynchronizeLogicTask.SYNC_TYPE_MEDIA_SEND
                                + SynchronizeLogicTask.SYNC_TYPE_FULL_SEND;
                TaskSendToBlob taskSendToBlob = new TaskSendToBlob(RenbevioContext.getInstance().getContext(), false, false, false);
                taskSendToBlob.setCallBackListener(new TaskSendToBlob.CallBackListener() {
                    @Override
                    public void onUploadStart() {
                    }

                    @Override
                    public void onUploadFinish() {
                        ((Activity) context).runOnUiThread(SyncAdditionalPoints.this::loadData);
                    }

                    @Override
                    public void onUploadError(Exception exception) {
                        new MaterialDialog.Builder(context)
                                .title(context.getResources().getString(R.string.sync_error_sent))
                                .content(context.getResources().getString(R.string.sync_error_receive_m) + " " + ExceptionForSyncMessage.getMessageForUserByException(exception, context))
                                .positiveText(context.getResources().getString(R.string.dialog_base_ok))
                                .cancelable(false)
                                .onPositive((dialog, which) -> {
                                    try {
                                        if (RenbevioContext.getInstance().getActiveSync() != null) {
                                            RenbevioContext.getInstance().getActiveSync().finishSyncLog(context,
                                                    "sync fail - blob error", taskSendToBlob.getSyncall());
                                            RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                                        }
                                        taskSendToBlob.cancel(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                })
                                .show();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onPublishProgress(int value) {
                        publProgress(value, context, true);
                    }
                });
                taskSendToBlob.StartSynchronizeLogicTaskSendToBlob(syncAll | SynchronizeLogicTask.SYNC_TYPE_NONE);
            } else {
                loadData();
            }
        } else {
            // Save new and edited Assignments to Azure
            AzureUtils.sendNewAndEditedAssignments(new AzureUtils.CallBackListener() {
                @Override
                public void onSendStart() {

                }

                @Override
                public void onSendFinish() {
                    //начинаем синхронизируем остальные таблицы
                    List<SyncServices> syncServicesList = Q.getSyncServiceListByTypeIDForSendBack(SynchronizeLogicTask.SYNC_TYPE_FULL_SEND);

                    if (syncServicesList.size() > 0) {
                        // Each service brings the counter down once, through its success callback
                        // or the empty-list shortcut in sendObjectsAndMarkDb. The last one to
                        // finish calls sendQuestAnswers.
                        counts_of_running_service = syncServicesList.size();
                        counts_of_all_services = syncServicesList.size();
                        try {
                            Class typeObject;
                            for (SyncServices syncServices : syncServicesList) {
                                if(isCancel){
                                    return;
                                }
                                // "CreateDoc" has to be removed before "Create", otherwise
                                // "CreateDocOrders" would become "DocOrders". In this order it
                                // becomes "Orders".
                                String typeName = syncServices.getName().
                                        replace("CreateDoc", "").replace("Create", "");

                                if (syncServices.getName().contains("PostLastAnswers")) {
                                    // PostLastAnswers keeps its name unchanged as the lookup key,
                                    // and getListFromDb maps its class to the answers waiting to
                                    // be sent.
                                    typeObject = ServiceSearcherHelper.getRequestServices().get
                                            (typeName);
                                    //получим последние замеры для отправки
                                    List<?> lastAnswerForSendToApi = getListFromDb(typeObject);
                                    sendObjectsAndMarkDb(Message.class, typeObject, syncServices.getUrl(), lastAnswerForSendToApi);
                                } else {
                                    // Makes the key plural to match the list class names: "Visit"
                                    // becomes "Visits", and "Orders" stays as it is.
                                    if (!typeName.endsWith("s"))
                                        typeName = typeName + "s";

                                    typeObject = ServiceSearcherHelper.getRequestServices().get
                                            (typeName);

                                    if(typeName.equals("GPSBackgroundLogs")) {
                                        // GPS logs come from their own query, and
                                        // sendObjectsAndMarkDb skips its empty-list shortcut for
                                        // this type.
                                        GPSBackgroundLog.GPSBackgroundLogsList gpsBackgroundLogs = GPSBackgroundLog.getNotSendGPSLogs();
                                        sendObjectsAndMarkDb(Message.class, typeObject, syncServices.getUrl(), gpsBackgroundLogs);
                                    } else {
                                        sendObjectsAndMarkDb(Message.class, typeObject, syncServices.getUrl(), getListFromDb(typeObject));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no send services there is nothing to upload, so downloading starts
                        // directly and sendQuestAnswers is not called.
                        loadData();
                    }
                }

                @Override
                public void onSendError(Exception exception) {
                    new MaterialDialog.Builder(context)
                            .title(context.getResources().getString(R.string.sync_error_sent))
                            .content(context.getResources().getString(R.string.sync_error_receive_m) + " " +
                                    ExceptionForSyncMessage.getMessageForUserByException(exception, context))
                            .positiveText(context.getResources().getString(R.string.dialog_base_ok))
                            .cancelable(false)
                            .onPositive((dialog, which) -> {
                                try {
                                    if (RenbevioContext.getInstance().getActiveSync() != null) {
                                        RenbevioContext.getInstance().getActiveSync().finishSyncLog(context,
                                                "sync fail - blob error", SynchronizeLogicTask.SYNC_SEND_TEX_RECEIVE_BY_POINT);
                                        RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                                    }
                                    SyncAdditionalPoints.this.cancel(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            })
                            .show();
                    dismissProgressDialog();
                }
            });
        }


        return 0;
    }

    /**
     * Reads the download services for trade points. If there are none, it closes the progress
     * dialog and shows an information dialog, ending the sync without a finish record. Otherwise
     * it sets both counters to the number of services and runs getQuestItems on a new thread,
     * because loadData is also called on the UI thread, where Android forbids network I/O.
     */
    private void loadData() {
        try {
            List<SyncServices> services = Q.getSyncServiceListByTypeForTT(SynchronizeLogicTask.SYNC_TYPE_UPDATE);
            // Checked after the query, so a cancel pressed during the query stops the sync before
            // any download begins.
            if(isCancel) {
                return;
            }
            if(services.size() == 0) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ((SuperRenbevioActivity) context).runOnUiThread(() ->
                        new MaterialDialog.Builder(context)
                        .title(context.getString(R.string.attention))
                        .content(context.getString(R.string.info_metods))
                        .positiveText(context.getString(R.string.ok))
                        .cancelable(false)
                        .show());
            } else {
                counts_of_running_service = services.size();
                counts_of_all_services = services.size();
                new Thread(() -> getQuestItems(services, (SuperRenbevioActivity) context)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload for callers with no request body. Twins and Clients need the body, so they must use
     * the four-argument form.
     */
    public static synchronized boolean insertJSONtoDb(String className, List<?> listObjects, String nameAnnotationForParam) {
        return insertJSONtoDb(className, listObjects, null, nameAnnotationForParam);
    }

    /**
     * Runs the head, which must end in "in (", once per chunk of up to 500 IDs with one bound
     * parameter each, and concatenates the first column of every chunk. 1200 IDs give three
     * queries with 500, 500 and 200 placeholders. Chunking keeps each statement under SQLite's
     * host parameter limit, and an empty list runs no query.
     */
    private static List<String> selectColumnForIds(String head, List<String> ids) {
        List<String> result = new ArrayList<>();
        SQLiteDatabase sqdb = Db.getInstance().getWritableDatabase();
        for (int k = 0; k < ids.size(); k += 500) {
            List<String> part = ids.subList(k, Math.min(k + 500, ids.size()));
            StringBuilder sql = new StringBuilder(head);
            for (int m = 0; m < part.size(); m++) {
                sql.append(m > 0 ? ",?" : "?");
            }
            sql.append(")");
            // IDs are bound as parameters, not concatenated, so quotes inside an ID cannot break
            // the SQL.
            Cursor cursor = sqdb.rawQuery(sql.toString(), part.toArray(new String[0]));
            try {
                while (cursor.moveToNext()) {
                    result.add(cursor.getString(0));
                }
            } finally {
                // The cursor is closed in finally so that a failing read does not leak it.
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Uses the same 500-ID chunking as selectColumnForIds, for statements that return no rows,
     * such as the deletes in insertJSONtoDb. An empty list executes nothing.
     */
    private static void execForIds(String head, List<String> ids) {
        SQLiteDatabase sqdb = Db.getInstance().getWritableDatabase();
        for (int k = 0; k < ids.size(); k += 500) {
            List<String> part = ids.subList(k, Math.min(k + 500, ids.size()));
            StringBuilder sql = new StringBuilder(head);
            for (int m = 0; m < part.size(); m++) {
                sql.append(m > 0 ? ",?" : "?");
            }
            sql.append(")");
            sqdb.execSQL(sql.toString(), part.toArray(new Object[0]));
        }
    }

    /**
     * Synchronized on the class, so every insert from every instance and thread runs one at a
     * time. For Twins and Clients it first deletes the rows named in the request body. The listed
     * types go to their own helpers, and every other class is written by reflection, one field per
     * column, into the table of the same name. It returns true when the rows were written or the
     * list was empty, and false on any exception.
     */
    public static synchronized boolean insertJSONtoDb(String className, List<?> listObjects, Object user, String nameAnnotationForParam) {
        try{
            // The body must be the HashMap built in getQuestItems with a "ttIds" ArrayNode. A null
            // or differently shaped body throws, and the outer catch then returns false.
            if(className.equals("Twins")){
                String head = "delete from Twins where TTExtID in (";
                HashMap<String, Object> dUser = (HashMap<String, Object>) user;
                ArrayNode docIds = (ArrayNode) dUser.get("ttIds");
                List<String> ids = new ArrayList<>();
                for (int m = 0; m < docIds.size(); m++) {
                    ids.add(docIds.get(m).getTextValue());
                }
                execForIds(head, ids);
            }
            // Clients rows for the requested IDs are deleted before inserting, using the clientIds
            // array from the request body.
            if(className.equals("Clients")){
                String head = "delete from Clients where ExtID in (";
                HashMap<String, Object> dUser = (HashMap<String, Object>) user;
                ArrayNode docIds = (ArrayNode) dUser.get("clientIds");
                List<String> ids = new ArrayList<>();
                for (int m = 0; m < docIds.size(); m++) {
                    ids.add(docIds.get(m).getTextValue());
                }
                execForIds(head, ids);
            }

            // This check comes after the deletes, so an empty reply still clears the old Twins or
            // Clients rows for the requested IDs.
            if(listObjects.size() == 0){
                return true;
            }
            Log.d("START INSERT JSONS IN ", className);
            // VacuumTablesScript.vacuumTable is called for Steps, QuestHeaders and VisitTypes
            // before their rows are inserted.
            if(className.equals("Steps")) {
                VacuumTablesScript.vacuumTable(className);
            }
            if(className.equals("QuestHeaders")) {
                VacuumTablesScript.vacuumTable(className);
            }
            if(className.equals("VisitTypes")) {
                VacuumTablesScript.vacuumTable(className);
            }
            // Any class name containing GetLastAnswers is stored through the LastAnswers branch.
            if(className.contains("GetLastAnswers")) {
                className = "LastAnswers";
            }

            // Types in this list are handled by their own branches below, and every other type
            // falls into the reflection path.
            if (!(className.equals("Products")
                    || className.equals("StorageFilesFromApi2")
                    || className.equals("LastAnswers")
                    || className.equals("Manufacturers")
                    || className.equals("ContractHeaders")
                    || className.equals("ProductForTtByChannel")
            )) {

                SQLiteDatabase sqdb = Db.getInstance().getWritableDatabase();
                // Columns come from the declared fields of the first element's class, so inherited
                // fields are ignored and every element is assumed to be of that same class.
                Class<?> c = listObjects.get(0).getClass();
                Field fildsArray[] = c.getDeclaredFields();
                // A single transaction covers all rows, so a batch is either stored completely or
                // rolled back.
                sqdb.beginTransaction();
                try {
                List<Field> annotationFild = new ArrayList<>();
                //получаем значение для index поля таблицы
                StringBuilder question = new StringBuilder();
                StringBuilder fildNames = new StringBuilder();
                for (Field object : fildsArray) {
                    if (!object.getName().equals("userGuid") && !object.getName().equals("userName"))
                        if (Arrays.toString(object.getDeclaredAnnotations()).contains(nameAnnotationForParam)) {
                            object.setAccessible(true);
                            fildNames.append(object.getName()).append(",");
                            question.append("?").append(",");
                            annotationFild.add(object);
                        }
                }

                //убираем лишнюю запятую с конца строк (names + quest)
                question = new StringBuilder(question.substring(0, question.length() - 1));
                // Drops the trailing comma. If no field matched, the length is 0, substring(0, -1)
                // throws, the transaction rolls back and the method returns false.
                fildNames = new StringBuilder(fildNames.substring(0, fildNames.length() - 1));

                // INSERT OR IGNORE keeps any existing row that conflicts on a unique key, so a row
                // received again does not overwrite local data.
                String query = "INSERT OR IGNORE INTO " + className + "(" + fildNames + ") VALUES(" + question + ");";
                //LastAnswers, PersonalAssignments заменяем существующую запись
                if(className.equals("LastAnswers")  || className.equals("PersonalAssignments")) {
                    // For these two tables a conflicting row is replaced instead, so the received
                    // version wins.
                    query =
                            "INSERT OR REPLACE INTO " + className + "(" + fildNames + ") VALUES(" + question + ");";
                }

                // The statement is compiled once and reused for each row, with its bindings
                // cleared after every insert.
                SQLiteStatement sqLiteStatement = sqdb.compileStatement(query);
                try {
                for (Object object : listObjects) {
                    String[] values = new String[annotationFild.size()];
                    for (int i = 0; i < annotationFild.size(); i++) {
                        Object val = null;
                        try {
                            val = annotationFild.get(i).get(object);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // Null fields are bound as the empty string, not SQL NULL. Other values
                        // use toString, so an Integer 5 becomes "5" and a boolean becomes "true".
                        if (val == null)
                            val = "";
                        values[i] = val.toString();
                    }
                    sqLiteStatement.bindAllArgsAsStrings(values);
                    sqLiteStatement.executeInsert();
                    sqLiteStatement.clearBindings();
                }
                } finally {
                    sqLiteStatement.close();
                }
                // Marked successful only after all rows are in. An exception skips this line, so
                // endTransaction rolls everything back.
                sqdb.setTransactionSuccessful();
                } finally {
                    sqdb.endTransaction();
                }
                Log.d("FINISH INSERT JSONS IN ", className);
                return true;
            } else if(className.equals("StorageFilesFromApi2")){
                // The list passed in must be a StorageFilesFromApi2List, or this cast throws and
                // the method returns false.
                StorageFilesFromApi2.insertStorageFiles((StorageFilesFromApi2.StorageFilesFromApi2List) listObjects);
                return true;
            } else if(className.equals("LastAnswers")){
                GetLastAnswers.insert(listObjects, false);
                return true;
            } else if(className.equals("ProductForTtByChannel")){
                ProductForTtByChannelH.insert(listObjects);
                return true;
            } else if(className.equals("Manufacturers")){
                ManufacturersH.insert(listObjects);
                return true;
            } else if(className.equals("ContractHeaders")){
                ContractH.insert(listObjects);
                return true;
            }
            else {
                return false;
            }
        }catch (Exception ex) {
            // Every failure, whether from reflection, SQL or a cast, ends up here as false. The
            // callers then leave counts_of_running_service raised.
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Called once the send counter reaches zero. It sets progress to 90 percent and uploads photos
     * through SendFilesAndGetStorKey, then starts loadData on the UI thread. An upload error shows
     * a dialog and closes the progress dialog, and downloading never starts.
     */
    private void sendQuestAnswers(){
        publProgress(90, context, true);
        SendFilesAndGetStorKey.sendPhotos((Activity) context, false, false, false, false, new SendFilesAndGetStorKey.CallBackListener() {
            @Override
            public void onUploadFinished() {
                ((Activity) context).runOnUiThread(SyncAdditionalPoints.this::loadData);
            }
            @Override
            public void onUploadError(Exception exception) {
                ((Activity) context).runOnUiThread(() -> {
                    new MaterialDialog.Builder(context)
                            .title(context.getResources().getString(R.string.sync_error_sent)
                                    + " " + ExceptionForSyncMessage.getMessageForUserByException(exception, context))
                            .content(context.getResources().getString(R.string.sync_error_sent_mass))
                            .positiveText(RenbevioContext.getInstance().getContext().getString(R.string.ok))
                            .show();
                    dismissProgressDialog();
                });
            }
        });
    }

    /**
     * Runs one UPDATE per point, setting Sync = 1 on every SalerRoutes row of that point. An
     * exception stops the remaining updates, and the error is only printed.
     */
    private synchronized void markPointsSync(ArrayList<String> tt) {
        try {
            for (int m = 0; m < tt.size(); m++) {
                String qStr = "update SalerRoutes set Sync = 1 where TTExtID = ?";
                Db.getInstance().getWritableDatabase().execSQL(qStr, new Object[]{tt.get(m)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity is taken from RenbevioContext and must be a StartActivity. If the cast fails,
     * the exception is printed and the counter is not decremented, so this phase never reaches
     * sendQuestAnswers. An empty list, unless it holds GPS logs, counts as an instant success.
     * Otherwise the objects are posted with the Jackson converter, and a Message reply marks the
     * sent rows.
     */
    private synchronized <T> void sendObjectsAndMarkDb(final Class<T> classResult, final Class mClazz, final String URL, final Object objectForSend) {
        final boolean[] wasAdd = {false};
        try {
            final StartActivity activity = (StartActivity) RenbevioContext.getInstance().getContext();
            // GPS log lists skip the empty check, so they are always posted, even when empty.
            if(!(objectForSend instanceof GPSBackgroundLog.GPSBackgroundLogsList)) {
                if(((List) objectForSend).size()<= 0) {
                    counts_of_running_service--;
                    publProgress(100 - (int) (((float) counts_of_running_service / (float) counts_of_all_services) * 100), activity, true);
                    // An empty service can be the last one outstanding, so it must also be able to
                    // start the photo upload.
                    if (counts_of_running_service <= 0) {
                        sendQuestAnswers();
                    }
                    return;
                }
            }
            SuperRequest<T> request = new SuperRequest<>(null, HttpMethod.POST, classResult, URL, new MappingJacksonHttpMessageConverter(), objectForSend);
            activity.getSpiceManager().execute(
                    request,
                    String.valueOf(Convert.getLongTimeWithSettingsTrueTime()),
                    -1L,
                    new SpiceResponse<T>() {
                        @Override
                        public void onRequestFailure(SpiceException e) {
                            super.onRequestFailure(e);
                            Log.e("Error", e.toString());
                            // When a steps-log request fails, Visits.setNotSend is called before
                            // any dialog is shown.
                            if (URL.toLowerCase().contains("stepslog")) {
                                Visits.setNotSend();
                            }

                            // As with downloads, only the first failure that was not a
                            // cancellation shows a dialog. The counter stays raised, so the photo
                            // upload and the download never start after a failed send.
                            if (!e.toString().contains("Request has been cancelled explicitely") && !showErrDialog) {
                                new MaterialDialog.Builder(context)
                                        .title(
                                                activity.getResources().getString(R.string.sync_error_sent) +
                                                        (URL.contains("QuestAnswers") ?
                                                                (" " + activity.getResources().getString(R.string.error_send_answers)) : "")
                                        )
                                        .content(activity.getResources().getString(R.string.sync_error_receive_m) + " " +
                                                ExceptionForSyncMessage.getMessageForUserByException(e, context))
                                        .positiveText(activity.getResources().getString(R.string.dialog_base_ok))
                                        .cancelable(false)
                                        .onPositive((dialog, which) -> {
                                            try {
                                                dismissProgressDialog();
                                                if(RenbevioContext.getInstance().getActiveSync() != null) {
                                                    String msg = "sync fail - " + URL + " " + e.toString();
                                                    if(msg.length() > 512){
                                                        msg = msg.substring(0, 511);
                                                    }
                                                    RenbevioContext.getInstance().getActiveSync().finishSyncLog(context,
                                                            msg, SynchronizeLogicTask.SYNC_SEND_TEX_RECEIVE_BY_POINT);
                                                    RenbevioContext.getInstance().getActiveSync().sendSyncOneRecordAndMarkDb();
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                        }).show();
                                showErrDialog = true;
                            }//end if not cancel
                        }

                        @Override
                        public void onRequestSuccess(final T t) {
                            // Not synchronized on its own, but spice callbacks are delivered one
                            // after another on the UI thread.
                            counts_of_running_service--;

                            int progress = 100 - (int) (((float) counts_of_running_service / (float) counts_of_all_services) * 100);
                            publProgress(progress, activity, true);

                            int lIndName = mClazz.getName().lastIndexOf('$');
                            int indName = mClazz.getName().indexOf("List");
                            // Class name example: "...Visits$VisitsList" gives "Visits", and that
                            // name chooses how the sent rows are marked.
                            final String className = mClazz.getName().substring(lIndName + 1, indName);

                            if (className.equals("Visits")) {
                                // Visits are not marked through markEntitiesSent. Instead
                                // FakeEvent.sendAllFakeRecordAndMarkDb is called.
                                FakeEvent.sendAllFakeRecordAndMarkDb();
                            } else {
                                markEntitiesSent(className);
                            }

                            wasAdd[0] = true;//только если все операции выше прошли ОК. Ставим true
                            // Whichever send finishes last, by success or by the empty shortcut,
                            // starts the photo upload and then the download.
                            if (counts_of_running_service <= 0) sendQuestAnswers();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            wasAdd[0] = false;
        }
    }


    /**
     * Returns the unsent rows for a list class by using the name between '$' and "List" to pick a
     * helper. A null class, an unknown name or any exception gives an empty list, which
     * sendObjectsAndMarkDb treats as nothing to send.
     */
    private static synchronized <T> List<?> getListFromDb(Class<T> list) {
        try{
            if (list == null) {
                return new ArrayList<>();
            }
            String className = list.getName().substring(list.getName().lastIndexOf('$') + 1, list.getName().indexOf("List"));
            List<?> resultList = new ArrayList<>();
            // Any LastAnswers class is mapped to PostLastAnswers. Its answers are read only when
            // answer logging is enabled, and otherwise the list stays empty.
            if (className.contains("LastAnswers")) {
                className = "PostLastAnswers";
            }
            switch (className) {
                case "Orders":
                    resultList = OrdersH.getAllNewNotSendDocuments();
                    break;
                case "Payments":
                    resultList = PaymentDocumentsH.getAllNewNotSendDocuments();
                    break;
                case "ReturnDocuments":
                    resultList = ReturnDocumentsH.getAllNewNotSendReturnDocumentsForSend();
                    break;
                case "RemnantDocuments":
                    resultList = RemnantDocuments.getAllNewNotSendRemnantDocumentsForSend();
                    break;
                case "PostLastAnswers":
                    if(LocalSettings.isEnableAnswerLog()) {
                        resultList = LastAnswers.getAllLastAnswersToSend();
                    }
                    break;
                case "UrgentActivityResults":
                // Both names read the same urgent activity results.
                case "UrgentPostResults":
                    resultList = UrgentActivityResults.getAllUrgentResults();
                    break;
                case "StepsLogs":
                    resultList = StepsLogs.getAllNotSendStepsLog();
                    break;
                case "QuestAnswers":
                    // удаляем пустые ответы без фото
                    QuestAnswers.deleteEmptyAnswersNoPhoto();
                    // Empty answers are deleted first, so the list that follows cannot include
                    // them.
                    resultList = QuestAnswers.getOldAnswers();
                    break;
                case "OrderItems":
                    resultList = OrderItems.getNewOrderItems();
                    break;
                case "OrderHeaders":
                    resultList = OrderHeaders.getNewOrderHeaders();
                    break;
                case "Visits":
                    resultList = Visits.getNewVisits(false);
                    break;
                case "Contacts":
                    resultList = Contacts.getNewContacts();
                    break;
            }

            return resultList;
        } catch(Exception exception){
            exception.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Sets the sent flag on the rows of the table that matches className after a successful send.
     * Branch order matters: LastAnswers names are caught before the generic fallback, and answers
     * with VisitID '-1' are marked only by the UrgentActivityResults branch. Errors are passed to
     * ErrorHandler and never stop the sync.
     */
    private synchronized void markEntitiesSent(String className) {
        if (!className.equals("")) {
            try {
                String qStr = "";
                if (className.contains("LastAnswers")) {
                    qStr = "QuestAnswers";
                    // %1s puts the table name into the SQL, giving "update QuestAnswers set
                    // SentLastAnswer = 1 where SentLastAnswer = 0".
                    qStr = String.format("update %1s set SentLastAnswer = 1 where SentLastAnswer = 0", qStr);
                    Db.getInstance().execSQL(qStr);
                } else if (className.equalsIgnoreCase("OrderHeaders")) {
                    // Marks every unsent header as sent and stores the readable text of document
                    // state 'S' from resources in ExtStatus. equalsIgnoreCase matches the name in
                    // any letter case.
                    qStr = String.format("update OrderHeaders set Sent = 1, ExtStatus = '%s' where Sent = 0", context.getResources().getString(Document.getDocReadableStateResId('S')));
                    Db.getInstance().execSQL(qStr);
                } else if (className.equals("Orders")) {
                    // For Orders, only headers that have at least one item are marked before all
                    // unsent items are marked.
                    Db.getInstance().execSQL(
                            "update OrderHeaders set Sent = 1 where id in (select id from OrderHeaders oh where Sent = 0 and (select count(*) from OrderItems where OrderHeaderID = oh.ID) > 0)");
                    qStr = String.format("update OrderItems set Sent = 1 where Sent = 0", className);
                    Db.getInstance().execSQL(qStr);
                } else if (className.equals("OrderHeaders")) {
                    Db.getInstance().execSQL(
                            "update OrderHeaders set Sent = 1 where id in (select id from OrderHeaders oh where Sent = 0 and (select count(*) from OrderItems where OrderHeaderID = oh.ID) = 0)");
                } else if (className.contains("QuestAnswers")) {
                    Db.getInstance().execSQL("update QuestAnswers set Sent = 1 where Sent = 0 and VisitID!='-1'");
                } else if (className.contains("UrgentActivityResults")) {
                    Db.getInstance().execSQL("update UrgentActivity set isResultsSent = 1 where isResultsSent = 0");
                    // Urgent results and answers with VisitID '-1' are marked together because
                    // they were sent in the same request.
                    Db.getInstance().execSQL("update QuestAnswers set Sent = 1 where Sent = 0 and VisitID='-1'");
                } else if (!Db.getInstance().getDataStringValue("SELECT name FROM sqlite_master WHERE name='" + className + "'", "").isEmpty()) {
                    qStr = String.format("update %1s set Sent = 1 where Sent = 0", className);
                    Db.getInstance().execSQL(qStr);
                }

            } catch (Exception e) {
                ErrorHandler.catchError("Exception in SynchronizeLogicTask::markEntitiesSent", e);
            }
        }
        // Remnant document details are marked separately from the header table, which the generic
        // fallback updates when it exists.
        if (className.equals("RemnantDocuments")) {
            try {
                String qStr = "update RemnantDocumentsDetails set Sent = 1 where Sent = 0";
                qStr = String.format(qStr, className);
                Db.getInstance().execSQL(qStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
