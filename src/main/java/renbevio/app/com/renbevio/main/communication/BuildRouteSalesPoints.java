/*
 * Gets one location fix and then asks a route service to order the user's sales points, writing
 * the new order back as sort ids. buildRoute starts a LocationTracker, and the first found
 * location starts a BuildRouteTask. That task collects point ids, posts them with the position and
 * the user guid, and reorders all points: visited first, then the service's order, then the rest.
 * Each outcome comes back as an integer code, which onPostExecute maps to CallBackListener calls.
 * The volatile cancel flag, set by cancelFindLocation, is checked between steps so the background
 * work can stop early.
 */
package renbevio.app.com.renbevio.main.communication;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.BuildRouteRequest;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.BuildRouteResponse;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.JSONTools;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.gps.GPSHelper;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Klasa za poziv build route servisa za kreiranje optimalne rute posete
 */
public class BuildRouteSalesPoints {

    /**
     * Compared, ignoring case, with the "Message" field of a 403 body to tell the request limit
     * apart from other refusals.
     */
    private final String RESPONSE_MAX_LIMIT_MESSAGE = "The number of requests exceeded.";

    /**
     * Result codes returned by doInBackground. CANCEL has no case in onPostExecute, so a cancelled
     * task calls no listener method.
     */
    private final int FINISH = 1;
    private final int CANCEL = 2;
    private final int LIST_POINT_RESPONCE_EMPTY = 3;
    private final int RESPONSE_ERROR = 4;
    private final int CONNECTION_ERROR = 5;
    private final int RESPONSE_MAX_LIMIT_ERROR = 6;

    private Context context;
    private CallBackListener callBackListener;
    private LocationTracker tracker;

    /**
     * Volatile because it is written from the caller's thread and read inside doInBackground on a
     * worker thread.
     */
    private volatile boolean cancel = false;
    /**
     * Set by the first fix and never reset, so later fixes, or a second buildRoute on the same
     * instance, start no new task.
     */
    private boolean buildStarted = false;

    public BuildRouteSalesPoints(Context context, CallBackListener callBackListener) {
        this.context = context;
        this.callBackListener = callBackListener;
    }

    public interface CallBackListener {
        void onStartGetGPSLocation();

        void onErrorGetGPSLocation();

        void onStartBuildRoute();

        void onErrorBuildRoute();

        void onFinishBuildRoute(String message, boolean isSuccess);
    }

    /**
     * Only starts the tracker; every later step is driven by tracker and task callbacks.
     */
    public void buildRoute() {
        createLocationTracker();
    }

    private void createLocationTracker() {
        // Goes on when fine or coarse location is granted; with neither permission granted nothing
        // happens and no callback fires.
        if (!(ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            if (callBackListener != null)
                callBackListener.onStartGetGPSLocation();
            try {
                // The tracker times out after 60000 ms and uses GPS, network and passive
                // providers, with updates every 30000 ms or 10 m.
                final TrackerSettings settings =
                        new TrackerSettings()
                                .setUseGPS(true)
                                .setUseNetwork(true)
                                .setTimeout(1000 * 60) //1 min
                                .setUsePassive(true)
                                .setTimeBetweenUpdates(30 * 1000) //30 sec
                                .setMetersBetweenUpdates(10); //10 meters

                tracker = new LocationTracker(context, settings) {

                    @Override
                    public void onLocationFound(Location location) {
                        // Listening stops at the first fix, so only one location is used per
                        // build.
                        if (tracker != null)
                            tracker.stopListening();

                        if(!cancel && !buildStarted){
                            buildStarted = true;
                            new BuildRouteTask(location).execute();
                        }
                    }

                    @Override
                    public void onTimeout() {
                        try {
                            if (tracker != null)
                                tracker.stopListening();
                            // The settings alert is shown only when this app's package is the base
                            // of a running task.
                            if(isRunning(context))
                                GPSHelper.showSettingsAlert(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The listener hears of the timeout whether or not the alert could be
                        // shown.
                        if (callBackListener != null)
                            callBackListener.onErrorGetGPSLocation();
                    }
                };

                tracker.startListening();
            } catch (Exception e) {
                // A failure while creating the tracker is only printed; no listener method is
                // called.
                e.printStackTrace();
            }
        }
    }

    /**
     * Setting cancel also makes a running BuildRouteTask return CANCEL at its next check; the
     * AsyncTask itself is not cancelled.
     */
    public void cancelFindLocation() {
        if (tracker != null)
            tracker.stopListening();

        cancel = true;
    }

    class BuildRouteTask extends AsyncTask<Void, Void, Integer> {

        private Location location;

        public BuildRouteTask(Location location) {
            this.location = location;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Only the start notice is skipped here; doInBackground still runs and returns CANCEL
            // at its first check.
            if (cancel)
                return;

            if (callBackListener != null)
                callBackListener.onStartBuildRoute();
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            // This full list is used twice: to pick the ids sent to the service and for the final
            // reordering.
            LinkedList<PointsOfSale> points = PointsOfSale.fillDataRoute(null, 0);
            List<String> listPointIds = new ArrayList<>();

            //punjenje liste id tacaka za slanje, maksimum 148; preskacu se visited tacke koje imaju lokaciju
            for (PointsOfSale point : points) {
                if (cancel)
                    return CANCEL;

                // The limit counts ids actually added, not points walked.
                if (listPointIds.size() >= Constants.MAX_COUNT_POINT_OPTIMIZE_ROUTE)
                    break;

                // E.g. a visited point at latitude 0 and longitude 0 is still sent, while a
                // visited point with any non-zero coordinate is skipped; unvisited points are
                // always sent.
                if (point.getVisited() != 0 && (point.getLatitude() != 0 || point.getLongitude() != 0))
                    continue;

                listPointIds.add(point.getExtID());
            }

            if (cancel)
                return CANCEL;

            // With zero or one id there is nothing to order, so no request is made.
            if (listPointIds.size() <= 1)
                return LIST_POINT_RESPONCE_EMPTY;

            int responseCode;
            List<BuildRouteResponse> listBuildRouteResponse = new ArrayList<>();

            HttpsURLConnection httpsURLConnection = null;
            try {
                final URL url = new URL(ServiceSearcherForURL.getBUILD_ROUTEServer());
                httpsURLConnection = (HttpsURLConnection) url.openConnection();

                // 25 seconds each for connecting and for reading.
                httpsURLConnection.setConnectTimeout(25000);
                httpsURLConnection.setReadTimeout(25000);
                httpsURLConnection.setRequestProperty("Content-Type", "application/json");
                httpsURLConnection.setRequestMethod("POST");
                httpsURLConnection.setUseCaches(false);
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setDoOutput(true);

                //Send request
                httpsURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream os = httpsURLConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                // Gson serializes the position, the user guid and the id list as the JSON body.
                String str = new Gson().toJson(new BuildRouteRequest(location.getLatitude(), location.getLongitude(), RenbevioContext.getInstance().getUserRenbevio().getUserGuid(), listPointIds));
                writer.write(str);
                writer.flush();
                writer.close();
                os.close();

                Log.d("RENBEVIO_log", "Request: " + new Gson().toJson(new BuildRouteRequest(location.getLatitude(), location.getLongitude(), RenbevioContext.getInstance().getUserRenbevio().getUserGuid(), listPointIds)));

                //Response
                responseCode = httpsURLConnection.getResponseCode();

                BufferedReader in = null;
                try {

                    // 200 and 202 are read as a route, and 403 is inspected for the limit message;
                    // any other code gives RESPONSE_ERROR.
                    if (responseCode == HttpsURLConnection.HTTP_OK || responseCode == HttpsURLConnection.HTTP_ACCEPTED) {
                        in = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream(), "UTF-8"));
                    } else if (responseCode == HttpsURLConnection.HTTP_FORBIDDEN) {
                        in = new BufferedReader(new InputStreamReader(httpsURLConnection.getErrorStream(), "UTF-8"));

                        StringBuilder response = new StringBuilder();
                        String inputLine;
                        while ((inputLine = in.readLine()) != null) {
                            response.append(inputLine).append("\n");
                        }

                        // A body that is not JSON or has another message gives RESPONSE_ERROR; a
                        // body with no "Message" key throws, and the catch below also returns
                        // RESPONSE_ERROR.
                        if (!JSONTools.isJSONValid(response.toString()) || !new JSONObject(response.toString()).getString("Message").equalsIgnoreCase(RESPONSE_MAX_LIMIT_MESSAGE))
                            return RESPONSE_ERROR;

                        return RESPONSE_MAX_LIMIT_ERROR;
                    } else {
                        return RESPONSE_ERROR;
                    }

                    if (in != null) {
                        StringBuilder response = new StringBuilder();
                        String inputLine;

                        while ((inputLine = in.readLine()) != null) {
                            response.append(inputLine).append("\n");
                        }

                        Log.d("RENBEVIO_log", "Response: " + response.toString());

                        // Gson parses a JSON array into the list; an empty body yields null, which
                        // skips reordering but still ends in FINISH.
                        listBuildRouteResponse = (List<BuildRouteResponse>) new Gson().fromJson(response.toString(), new TypeToken<ArrayList<BuildRouteResponse>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return RESPONSE_ERROR;
                } finally {
                    // Closes the reader on every path, including the early returns in the 403
                    // branch.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

            } catch (ConnectException e) {
                // ConnectException, UnknownHostException and other IOExceptions map to
                // CONNECTION_ERROR, ProtocolException to RESPONSE_ERROR; the subclasses must be
                // caught before IOException.
                e.printStackTrace();
                return CONNECTION_ERROR;
            } catch (UnknownHostException e) {
                e.printStackTrace();
                return CONNECTION_ERROR;
            } catch (ProtocolException e) {
                e.printStackTrace();
                return RESPONSE_ERROR;
            } catch (IOException e) {
                e.printStackTrace();
                return CONNECTION_ERROR;
            } finally {
                // The connection is released whether the request succeeded, returned early or
                // threw.
                if (httpsURLConnection != null)
                    httpsURLConnection.disconnect();
            }

            if (cancel)
                return CANCEL;

            /*
            Ako nije doslo do greske i lista je vece od nule obradjuju se podaci prema redosledu listBuildRouteResponse
            Prvo se dodaju visited tacke, zatim tacke iz povratne liste i preostale tacke
             */
            if (listBuildRouteResponse != null && listBuildRouteResponse.size() > 0) {

                // Builds the new order in three passes, then numbers it.
                LinkedList<PointsOfSale> listTTSort = new LinkedList<>();

                //dodavanje visited tacaka na pocetak liste
                for (PointsOfSale point : points) {
                    if (cancel)
                        return CANCEL;

                    // Only visited == 1 counts here, so points with any other non-zero visited
                    // value fall into the last group.
                    if (point.getVisited() == 1)
                        listTTSort.add(point);
                }

                //dodavanje tacaka kojima treba menjati sort id
                for (BuildRouteResponse response : listBuildRouteResponse) {
                    if (cancel)
                        return CANCEL;

                    // For each response entry, in the service's order, every point is scanned for
                    // a matching ExtID.
                    for (PointsOfSale point : points) {
                        if (cancel)
                            return CANCEL;

                        if (point.getVisited() == 1)
                            continue;

                        if (point.getExtID().equals(response.getSalePointId()))
                            listTTSort.add(point);
                    }
                }

                //dodavanje preostalih tacaka
                if (points.size() > listTTSort.size()) {
                    for (PointsOfSale point : points) {
                        if (cancel)
                            return CANCEL;

                        boolean flag = true;

                        for (PointsOfSale listPoint : listTTSort) {
                            if (cancel)
                                return CANCEL;

                            if (point.getExtID().equals(listPoint.getExtID())) {
                                flag = false;
                                break;
                            }
                        }

                        if (flag)
                            listTTSort.add(point);
                    }
                }

                String route = "";
                // Sort ids start at 1 and follow listTTSort, e.g. visited A, then service order C,
                // B gives A=1, C=2, B=3.
                int sortId = 1;

                for (PointsOfSale point : listTTSort) {
                    if (cancel)
                        return CANCEL;

                    // Each point gets its new position, with its current sort id passed alongside.
                    SalerRoutes.setTTSortId(point.getExtID(), point.getTtSortID(), sortId);
                    sortId++;

                    // The route text is used only for the log line below.
                    route += point.getExtID() + " " + point.getName() + "\t";
                }

                Log.d("RENBEVIO_log", "new route : " + route);
            }

            return FINISH;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Stops the tracker again, in case it was still listening.
            if (tracker != null)
                tracker.stopListening();

            if (callBackListener != null) {
                switch (result) {
                    case FINISH:
                        callBackListener.onFinishBuildRoute(context.getString(R.string.finish_data_proseccing), true);
                        break;
                    case LIST_POINT_RESPONCE_EMPTY:
                        callBackListener.onFinishBuildRoute(context.getString(R.string.build_route_list_points_empty), false);
                        break;
                    case RESPONSE_ERROR:
                    case CONNECTION_ERROR:
                        callBackListener.onErrorBuildRoute();
                        break;
                    case RESPONSE_MAX_LIMIT_ERROR:
                        callBackListener.onFinishBuildRoute(context.getString(R.string.build_route_max_limit), false);
                        break;
                }
            }
        }
    }

    /**
     * Returns true when any running task's base activity belongs to this app's package;
     * Integer.MAX_VALUE requests all tasks, and any exception yields false.
     */
    private boolean isRunning(Context ctx) {
        try {
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = null;
            if (activityManager != null) {
                tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
            }

            if (tasks != null) {
                for (ActivityManager.RunningTaskInfo task : tasks) {
                    if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName()))
                        return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }
}
