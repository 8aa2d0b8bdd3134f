/*
 * Drives a GPS check for the current visit: it shows a map, gathers the device location and, when
 * the ok button is tapped, compares that location with the current point of sale to either start
 * or finish the visit. Location arrives from two sources at once, the fused provider client and a
 * LocationTracker, and both feed locationFound, which keeps the latest fix in locatin and frames
 * the map once. The flow runs onCreate, then getMapAsync, then onMapReady, then either the
 * permission dialog or initLocation; the ok button acts only after a fix is stored. Visit, point
 * of sale, step progress and stage state are read from and written to the RenbevioContext
 * singleton. The done flag, set when the step is marked done, decides whether the result dialogs
 * close the activity and which buttons they show.
 */
package renbevio.app.com.renbevio.main.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.fragments.RouteFragment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FakeEvent;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GPSLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.communication.SendUserData;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.gps.GPSHelper;
import renbevio.app.com.renbevio.main.gps.GeoTools;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.BackupRuntime;
import renbevio.app.com.renbevio.main.utils.Connectivity;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.GPS;
import renbevio.app.com.renbevio.main.utils.LangSetter;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 Activity for GPS verification at the visit start and finish

 */
public class GPSActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Latest location from either source, overwritten on every callback, including after the first
     * one. It stays null until the first fix, and while it is null a tap on the ok button does
     * nothing.
     */
    private Location locatin;
    /**
     * Kept as a field so onPause can forward the pause to the map fragment.
     */
    private SupportMapFragment mapFragment;
    /**
     * Read from the "finishVisit" intent extra, false when the extra is missing. True sends an ok
     * tap to gpsMessageBoxSucces and false to gpsMessageSuccesFinishVisit; it also picks the 0 or
     * 1 written into GPS log entries from the settings check and the tracker timeout.
     */
    private boolean finishVis;
    /**
     * Progress button that animates endlessly at progress 1 while waiting and is set to 100 by
     * locationFound on the first fix.
     */
    private ActionProcessButton ok;
    /**
     * Set once the first non-null location has been handled, so the marker is added and the camera
     * framed only once per activity instance; nothing resets it in onStop or onStart.
     */
    private boolean find = false;
    /**
     * True once a message method has marked the current step done. The dialogs then finish the
     * activity, the finish-visit OK button runs the wrap-up, and the add-coordinates button may be
     * shown.
     */
    private boolean done = false;
    /**
     * Assigned in onMapReady. initLocation is only reached from onMapReady, from a granted
     * permission result, or from onStart after an earlier initLocation, so the map is set before
     * locationFound or the permission handler use it.
     */
    private GoogleMap mMap;
    /**
     * Timestamp taken when the map becomes ready; every GPS log entry this activity writes carries
     * it.
     */
    private String sqlStartDate;
    /**
     * Accumulates the user position and, when known, the point-of-sale position so the camera can
     * fit both.
     */
    private final LatLngBounds.Builder builder = new LatLngBounds.Builder();
    /**
     * Request code passed in showInfoLocationToUserDialog and matched in
     * onRequestPermissionsResult.
     */
    private final int locationRequestCode = 1000;
    /**
     * Rebuilt on each initLocation call and stored so onStop can unregister the same instance from
     * the fused client.
     */
    private LocationCallback locationCallback;
    /**
     * Null means no fused updates are registered. onStop sets it back to null after removing
     * updates, and onStart uses that to register again.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Second location source. It is non-null after the first initLocation that gets past the
     * permission check and is never cleared, so onStart treats it as proof that location work had
     * started before.
     */
    private LocationTracker tracker;
    long GPSLocationTime = 0;

    /**
     Called when activity starts
     * @param savedInstanceState saved Instance State
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first for the activity and fragment manager to be set up before
        // the layout and map fragment are used.
        super.onCreate(savedInstanceState);
        try {
            // Runs before setContentView, so whatever the locale setter changes is in place when
            // the layout is inflated.
            LangSetter.setLocale(GPSActivity.this);
            setContentView(R.layout.activity_gps);
            Button Auth = (Button) findViewById(R.id.buttonAthorMet);

            ok = (ActionProcessButton) findViewById(R.id.ok);

            // When the extra is absent, getBooleanExtra returns the default false, which routes an
            // ok tap to gpsMessageSuccesFinishVisit.
            if (getIntent()!=null) {
                finishVis = getIntent().getBooleanExtra("finishVisit",false);
            }

            // Endless mode keeps the button animating at progress 1 until locationFound moves it
            // to 100 on the first fix.
            ok.setMode(ActionProcessButton.Mode.ENDLESS);
            ok.setProgress(1);
            ok.setColorScheme(Color.parseColor("#e73366"), Color.parseColor("#273db7"), Color.parseColor("#4A4A90"),Color.parseColor("#6B76E5"));
            // Opening preferences ends this check. The preferences activity is started from the
            // context held by RenbevioContext.
            Auth.setOnClickListener((View v) -> {
                        Intent prefIntent = new Intent(RenbevioContext.getInstance().getContext(), PreferencesActivity.class);
                        RenbevioContext.getInstance().getContext().startActivity(prefIntent);
                    finish();
            });
            // Touching outside the window does not finish this activity, so the check can only be
            // left through the buttons and dialogs.
            setFinishOnTouchOutside(false);

            // getMapAsync delivers the map to onMapReady, which is where permissions are checked
            // and location tracking starts; without this fragment no location work begins.
            mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.maps_fragment));
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }

            // The tap handler runs its checks in order: mock-location packages,
            // GPS.validateFakeGPS, airplane mode, GPS status, then a stored fix. The first check
            // that fails shows its warning and ends the tap; both fake-GPS checks also record a
            // FakeEvent.
            ok.setOnClickListener((View view) -> {
                if (GPSHelper.isMockLocationEnabledByPackeges(GPSActivity.this)) {
                    Toast.makeText(GPSActivity.this, R.string.del_fake_gps, Toast.LENGTH_LONG).show();
                    FakeEvent.insertGPSFakeEvent(GPSActivity.this);
                    return;
                }

                if (GPS.validateFakeGPS(GPSActivity.this)) {
                    // Reads the airplane-mode flag with default 0, so a missing value counts as
                    // off and any non-zero value shows the airplane warning instead of going on.
                    if (Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
                        GPSHelper.showAirplaneModeWarning(GPSActivity.this);
                    } else {
                        final boolean statusOfGPS = GPSHelper.checkGpsStatus(GPSActivity.this);
                        if (!statusOfGPS) {
                            GPSHelper.showSettingsAlert(GPSActivity.this);
                        } else {
                            // With no fix yet the tap ends silently; the user has to wait for
                            // locationFound to set locatin.
                            if (locatin != null) {
                                // finishVis true goes to gpsMessageBoxSucces, which records start
                                // coordinates and the start time; false goes to
                                // gpsMessageSuccesFinishVisit, which records finish coordinates
                                // and closes the visit.
                                if (finishVis) {
                                    gpsMessageBoxSucces(locatin, GPSActivity.this);
                                } else {
                                    gpsMessageSuccesFinishVisit(locatin, GPSActivity.this);
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(GPSActivity.this, R.string.del_fake_gps, Toast.LENGTH_LONG).show();
                    FakeEvent.insertGPSFakeEvent(GPSActivity.this);
                }
            });
        } catch (Exception e) {
            // Any failure during setup is only printed; the activity stays open with whatever was
            // set up before the exception.
            e.printStackTrace();
        }
    }

    /**
     * Check Setting request On/off location services
     * @param mLocationRequest Location Request
     */
    protected void createLocationRequest(LocationRequest mLocationRequest) {
        // Only checks whether the device's location settings satisfy the request; it registers no
        // updates. Success does nothing. A resolvable failure opens the system resolution dialog
        // with request code 20001 and, when GPS logging is on, writes a "fail -
        // REQUEST_CHECK_SETTINGS" entry. Other failures are ignored. The local builder here
        // shadows the bounds builder field.
        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest);

            // The settings client is bound to this activity, and the listeners below are
            // registered with the activity as well, so the Task API removes them when the activity
            // stops.
            SettingsClient client = LocationServices.getSettingsClient(this);
            Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

            task.addOnSuccessListener(this, (LocationSettingsResponse locationSettingsResponse) -> {
                // All location settings are satisfied. The client can initialize
                // location requests here.
            });

            task.addOnFailureListener(this, (Exception e) -> {
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(GPSActivity.this, 20001);

                        // Logged after the resolution dialog has been started. It uses a
                        // placeholder Location with provider "dummyprovider" and distance 0.0
                        // because no real fix exists at this point.
                        if (LocalSettings.isEnableGPSLog())
                            new GPSLog().insertNewGPSlog(RenbevioContext.getInstance().getContext(), "fail - REQUEST_CHECK_SETTINGS", 0, 0.0, new Location("dummyprovider"), 3, finishVis ? 0 : 1, sqlStartDate);

                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OnMapReady callback listener
     * @param googleMap Google Map
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Taken once here, so every log entry of this screen shares the moment the map became
            // ready.
            sqlStartDate = Convert.getSqlDateTimeFromCalendarWithTZ(Calendar.getInstance());
            mMap = googleMap;
            // Location counts as denied only when both fine and coarse permissions are missing;
            // either one is enough to continue. When both are missing, the explanation dialog asks
            // for them and onRequestPermissionsResult later repeats the setup in the else branch.
            if (ActivityCompat.checkSelfPermission(GPSActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(GPSActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                showInfoLocationToUserDialog();
            } else {
                mMap.getUiSettings().setIndoorLevelPickerEnabled(true);
                mMap.getUiSettings().setZoomControlsEnabled(true);
                mMap.getUiSettings().setCompassEnabled(true);
                mMap.getUiSettings().setAllGesturesEnabled(true);
                // setMyLocationEnabled needs a location permission, which is why it sits only in
                // the branch where one is granted.
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                initLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set new user location
     * @param currentLocation New user location
     */
    private void locationFound(Location currentLocation) {
        // Stored on every call, so an ok tap uses the most recent fix from either source even
        // after the first one.
        this.locatin = currentLocation;
        // The map work below runs only for the first non-null location; find blocks every later
        // call from reaching it.
        if (!find && this.locatin != null) {
            try {
                ok.setProgress(100);
                // The user position goes into the bounds first, so the bounds hold at least one
                // point when build() is called below.
                builder.include(new LatLng(this.locatin.getLatitude(), this.locatin.getLongitude()));
                find = true;
                // The marker is drawn only when the current point of sale exists and has both
                // coordinates; otherwise the bounds contain the user position alone.
                if (RenbevioContext.getInstance().getCurrentPointOfSale() != null
                        && RenbevioContext.getInstance().getCurrentPointOfSale().getLatitude() != null
                        && RenbevioContext.getInstance().getCurrentPointOfSale().getLongitude() != null) {
                    // The icon is a vector drawable rendered to a 40 dp by 40 dp bitmap, and the
                    // title is the name directly followed by the street address, with no
                    // separator.
                    Marker marker = mMap.addMarker(
                            new MarkerOptions()
                                    .position(new LatLng(RenbevioContext.getInstance().getCurrentPointOfSale().getLatitude(), RenbevioContext.getInstance().getCurrentPointOfSale().getLongitude()))
                                    .icon(BitmapDescriptorFactory.fromBitmap(Convert.bitmapFromVector(GPSActivity.this, R.drawable.ic_marker_pink, Convert.dipToPixels(40), Convert.dipToPixels(40))))
                                    .title(RenbevioContext.getInstance().getCurrentPointOfSale().getName() + RenbevioContext.getInstance().getCurrentPointOfSale().getStreetAddress())
                    );

                    // Adding the marker position makes the bounds span both the user and the point
                    // of sale, so the camera fit below shows both.
                    builder.include(marker.getPosition());
                }

                // On API levels 21 and 22 the camera only pans to the user's position and keeps
                // its zoom. Other levels fit the bounds with the padding from
                // map_autozoom_padding, and with a single point that is centred on the user.
                if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(this.locatin.getLatitude(),this.locatin.getLongitude())));
                } else
                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), (int) getResources().getDimension(R.dimen.map_autozoom_padding)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialize Location Request
     */
    private void initLocation() {
        // The same either-permission rule as in onMapReady; returning early leaves both sources
        // unregistered, so tracker stays null.
        if (ActivityCompat.checkSelfPermission(GPSActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(GPSActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Each location in a batch is passed to locationFound in order, so the last one in the
        // batch ends up in locatin; a null result is ignored.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    locationFound(location);
                }
            }
        };
        // High-accuracy request with a 30 000 ms, that is 30 s, update interval.
        LocationRequest mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(30 * 1000)//30
                .setFastestInterval(10);//10
        // The settings check runs on every initLocation call, including the re-registration from
        // onStart.
        createLocationRequest(mLocationRequest);
        // Registers fused updates only when no client is held, which keeps a second call from
        // adding a duplicate registration. The null looper means callbacks are delivered on the
        // calling thread, here the main thread.
        if (mFusedLocationClient == null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, locationCallback, null);
        }
        try {
            // The tracker uses GPS, network and passive providers, times out after 60 s without a
            // fix, and updates at most every 30 s and after at least 10 m of movement.
            TrackerSettings settings =
                    new TrackerSettings()
                            .setUseGPS(true)
                            .setUseNetwork(true)
                            .setTimeout(60 * 1000)//60
                            .setUsePassive(true)
                            .setTimeBetweenUpdates(30 * 1000)//30
                            .setMetersBetweenUpdates(10);//10
            // A new tracker replaces the field on each call. onStart only calls initLocation after
            // onStop has stopped the previous tracker, so the old one is not left listening.
            tracker = new LocationTracker(GPSActivity.this, settings) {
                @Override
                public void onLocationFound(Location location) {
                    locationFound(location);
                }

                @Override
                public void onTimeout() {
                    // On timeout the tracker stops first, so no more fixes arrive from it. The
                    // settings alert appears only while isRunning finds a task of this app, and a
                    // "fail - timeout" entry is logged when GPS logging is on. The fused client
                    // keeps running.
                    try {
                        GPSActivity.this.tracker.stopListening();
                        if (isRunning(GPSActivity.this))
                            GPSHelper.showSettingsAlert(GPSActivity.this);
                        if (LocalSettings.isEnableGPSLog())
                            new GPSLog().insertNewGPSlog(RenbevioContext.getInstance().getContext(), "fail - timeout", 0, 0.0, new Location("dummyprovider"), 3, finishVis ? 0 : 1, sqlStartDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Tracker failures, including one thrown here, are printed and leave the fused client
            // as the only source.
            tracker.startListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Activity Stop unbind Location listener
     */
    @Override
    public void onStop() {
        // super.onStop runs first, then both sources are unregistered.
        super.onStop();
        try {
            // The tracker check also guards the fused removal: a tracker exists only after
            // initLocation registered the fused client. Setting the client to null is the signal
            // onStart uses to register again.
            if (tracker != null) {
                tracker.stopListening();
                mFusedLocationClient.removeLocationUpdates(locationCallback);
                mFusedLocationClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Activity Start register the location sources again after a stop
     */
    @Override
    public void onStart() {
        super.onStart();
        // True only after a stop that followed a completed initLocation. On the first start
        // tracker is still null, and onMapReady starts the sources instead.
        if (tracker != null && mFusedLocationClient == null) {
            initLocation();
        }
    }

    /**
     * Check if the app has a running task
     * @param ctx Context
     * @return true - App running
     */
    private boolean isRunning(Context ctx) {
        // Scans the running tasks with no limit and returns true when any task's base activity
        // belongs to this app's package. Any exception, such as a task with no base activity, is
        // swallowed, and the method then returns false.
        try {
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = null;
            if (activityManager != null)
                tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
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

    /**
     * Message on visit start
     * @param myLocation Current user location
     * @param ctx Context
     */
    private void gpsMessageBoxSucces(Location myLocation, Context ctx) {
        // On API 18 and above, a fix flagged as coming from a mock provider shows the fake-GPS
        // toast, records a FakeEvent and ends the method, so nothing is saved.
        try {
            if (Build.VERSION.SDK_INT >= 18 && myLocation.isFromMockProvider()) {
                Toast.makeText(ctx, R.string.del_fake_gps, Toast.LENGTH_LONG).show();
                FakeEvent.insertGPSFakeEvent(GPSActivity.this);
                return;
            }
        } catch (Exception e1) {
            // When the mock check itself throws, the trace is printed and the method goes on to
            // the distance check; the inner return runs only if printing the trace also fails.
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        try {
            // Missing point-of-sale coordinates become 0 for this distance only; the point-of-sale
            // object is left unchanged.
            PointsOfSale pointOfSale = RenbevioContext.getInstance().getCurrentPointOfSale();
            LatLng MARKER = new LatLng(pointOfSale.getLatitude() != null ? pointOfSale.getLatitude() : 0d,
                    pointOfSale.getLongitude() != null ? pointOfSale.getLongitude() : 0d);
            // The code treats the result as kilometres: it compares it with 1 and multiplies it by
            // 1000 before comparing it with the radius setting, which is in metres.
            Double distance = GeoTools.getDistance(myLocation.getLatitude(), myLocation.getLongitude(), MARKER.latitude, MARKER.longitude);

            String textMessageDist;
            String title = RenbevioContext.getInstance().getContext().getResources().getString(R.string.GPS_success_finish_visit);

            // Chooses the message unit. For example, 2.4 fills the kilometre text with 2.4, while
            // 0.35 fills the metre text with 350.0.
            if (distance >= 1) {
                textMessageDist =
                        String.format(RenbevioContext.getInstance().getContext().getResources().getString(R.string.GPS_distance_to_address_km), distance);
            } else {
                textMessageDist =
                        String.format(RenbevioContext.getInstance().getContext().getResources().getString(R.string.GPS_distance_to_address), distance * 1000);
            }

            // The 0 in the second-to-last argument is the value this method writes for the visit
            // start; the finish method writes 1.
            if (LocalSettings.isEnableGPSLog()) {
                new GPSLog().insertNewGPSlog(ctx, "find location - ok", 1, distance, myLocation, 3, 0, sqlStartDate);
            }

            // Zero coordinates are not saved
            if (myLocation.getLatitude() != 0 && myLocation.getLongitude() != 0) {
                RenbevioContext.getInstance().getCurrentVisit().setStart_latitude(myLocation.getLatitude());
                RenbevioContext.getInstance().getCurrentVisit().setStart_longitude(myLocation.getLongitude());

                if (distance * 1000 <= LocalSettings.getDistanceRadiusCheck()) {
                    RenbevioContext.getInstance().getCurrentVisit().setGpsMatched(1);
                }

                Visits.setVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());
            }

            // When either check setting is on, the message gets the maximum-radius suffix and the
            // start may be held back; when both are off, the else branch below starts the visit at
            // once.
            if (LocalSettings.isEnableDistanceGPScheck() || LocalSettings.isCancelVisitOnFail()) {
                textMessageDist += String.format(RenbevioContext.getInstance().getContext().getString(R.string.max_len), String.valueOf(LocalSettings.getDistanceRadiusCheck()));

                // Gating happens only while the current step code is VISIT; any other step code
                // starts the visit without the distance test.
                if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT) {

                    // With cancel-on-fail on, a distance at or beyond the radius ends here with
                    // the out-of-range dialog and no start. Because of >=, a distance exactly
                    // equal to the radius also takes this branch.
                    if (RenbevioContext.getInstance().getCurrentVisit() != null && LocalSettings.isCancelVisitOnFail()) {
                        if (distance * 1000 >= LocalSettings.getDistanceRadiusCheck()) {
                            showNeedINRange(ctx, title, textMessageDist);
                            return;
                        }
                    }

                    // Starts the visit when inside the radius, or when the stored attempt count
                    // has reached the maximum. For example, with a maximum of 3 and gps_attempts
                    // at 3, the start goes through at any distance.
                    if ((distance * 1000 <= LocalSettings.getDistanceRadiusCheck())
                            || (RenbevioContext.getInstance().getCurrentVisit().gps_attempts >= LocalSettings.getGPSMaxAttemptsCheck())) {
                        Visits.updateStartVisitTime(RenbevioContext.getInstance().getCurrentVisit());
                        RenbevioContext.getInstance().setCurrentStepDone();
                        done = true;
                    } else {
                        try {
                            // Counts this failed try. The toast shows the tries left as max −
                            // attempts + 1 after the increment: with a maximum of 3, the first
                            // failure moves attempts from 0 to 1 and the toast shows 3.
                            RenbevioContext.getInstance().getCurrentVisit().increase_gps_attempts();
                            // The cast assumes ctx is an Activity. The toast is skipped once the
                            // activity is finishing or while cancel-on-fail is on.
                            if (!((Activity) ctx).isFinishing() && !LocalSettings.isCancelVisitOnFail()) {
                                Toast.makeText(ctx, RenbevioContext.getInstance().getContext().getString(R.string.dist_at) + String.valueOf(LocalSettings.getGPSMaxAttemptsCheck() - RenbevioContext.getInstance().getCurrentVisit().gps_attempts + 1), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Visits.updateStartVisitTime(RenbevioContext.getInstance().getCurrentVisit());
                    RenbevioContext.getInstance().setCurrentStepDone();
                    done = true;
                }
            } else {
                // Distance check is off: the visit starts right away
                Visits.updateStartVisitTime(RenbevioContext.getInstance().getCurrentVisit());
                RenbevioContext.getInstance().setCurrentStepDone();
                done = true;
            }
            // Reached on every path that did not return, including a failed try with done still
            // false; the dialog then keeps the activity open so the user can try again.
            showFinishGPSdlg(myLocation, distance, ctx, title, textMessageDist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog with need in range message
     * @param ctx Context
     * @param title Title
     * @param textMessageDist Message
     */
    private void showNeedINRangeFinishVis(Context ctx, String title, String textMessageDist) {
        // The out-of-range dialog for the visit finish. The positive button's handler is empty.
        // The negative button opens a two-step yes/no confirmation: yes twice deletes the visit
        // data through StartActivity and finishes, and either no finishes without deleting.
        try {
            AlertDialog MessageBoxDl = CustomDialog.getMessageBox(ctx, title, textMessageDist,
                    new CustomDialog.CustomDialogButton[]{
                            new CustomDialog.CustomDialogButton(
                                    DialogInterface.BUTTON_POSITIVE,
                                    getString(R.string.gps_cancel),
                                    (DialogInterface dialog, int id) -> {


                                    }
                            ),
                            new CustomDialog.CustomDialogButton(
                                    DialogInterface.BUTTON_NEGATIVE,
                                    getString(R.string.cancel_ws),
                                    (DialogInterface dialog, int id) -> {

                                        try {
                                            // First confirmation; it cannot be cancelled, so one
                                            // of its two buttons must be chosen.
                                            new MaterialDialog.Builder(GPSActivity.this)
                                                    .title(R.string.cancel_ws2)
                                                    .positiveText(ctx.getString(R.string.dialog_base_yes))
                                                    .negativeText(ctx.getString(R.string.dialog_base_no))
                                                    .onPositive((MaterialDialog dialog1, DialogAction which) -> {
                                                                // Second confirmation, reached only through yes on
                                                                // the first. Its yes casts the shared context to
                                                                // StartActivity to delete the visit's data.
                                                                new MaterialDialog.Builder(GPSActivity.this)
                                                                        .title(R.string.cancel_ws3)
                                                                        .positiveText(ctx.getString(R.string.dialog_base_yes))
                                                                        .negativeText(ctx.getString(R.string.dialog_base_no))
                                                                        .onPositive((MaterialDialog dialog2, DialogAction which2) -> {
                                                                                            ((StartActivity) RenbevioContext.getInstance().getContext()).deleteInfoByVisit();
                                                                                            // Finishes after the deletion call, so the activity
                                                                                            // closes only when the delete did not throw before
                                                                                            // it.
                                                                                            finish();
                                                                                        }
                                                                        )
                                                                        .onNegative((MaterialDialog dialog2, DialogAction which2) -> {
                                                                                    // A no on the second step also leaves the screen,
                                                                                    // without deleting anything.
                                                                                    finish();
                                                                                    dialog2.dismiss();
                                                                                }
                                                                        )
                                                                        .cancelable(false)
                                                                        .show()
                                                                        .setContent(getString(R.string.interapt_work_add_question_message));
                                                            }
                                            )
                                                    .onNegative((MaterialDialog dialog1, DialogAction which1) -> {
                                                                // A no on the first step dismisses the confirmation
                                                                // and leaves the screen; the visit data stays.
                                                                dialog1.dismiss();
                                                                finish();
                                                            }
                                                    )
                                                    .cancelable(false)
                                                    .show()
                                                    .setContent(getString(R.string.interapt_work_add_question_message));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                            )
                    }
            );
            // Neither outside touches nor back can dismiss the dialog, so the user must pick one
            // of its buttons.
            MessageBoxDl.setCanceledOnTouchOutside(false);
            MessageBoxDl.setCancelable(false);
            MessageBoxDl.show();
            // The message view is looked up after show(); it may be absent, hence the null check.
            TextView textView = (TextView) MessageBoxDl.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#90000000"));
            }
            // The buttons are styled after show() because AlertDialog creates its button views
            // when the dialog is first shown.
            Button Btn_Cancel = MessageBoxDl.getButton(DialogInterface.BUTTON_POSITIVE);
            Btn_Cancel.setTextColor(Color.parseColor("#90000000"));
            Button Btn_Ok = MessageBoxDl.getButton(DialogInterface.BUTTON_NEGATIVE);
            Btn_Ok.setTextColor(Color.parseColor("#90e73366"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dialog with need in range message at the visit start
     * @param ctx Context
     * @param title Title
     * @param textMessageDist Message
     */
    private void showNeedINRange(Context ctx, String title, String textMessageDist) {
        // The out-of-range dialog for the visit start. The positive button's handler is empty. The
        // negative button finishes the activity and deletes the visit data through StartActivity
        // at once, without the confirmation steps the finish-visit variant uses.
        try {

            AlertDialog MessageBoxDl = CustomDialog.getMessageBox(ctx, title, textMessageDist,
                    new CustomDialog.CustomDialogButton[]{
                            new CustomDialog.CustomDialogButton(
                                    DialogInterface.BUTTON_POSITIVE,
                                    getString(R.string.gps_cancel),
                                    (DialogInterface dialog, int id) -> {

                                    }
                            ),
                            new CustomDialog.CustomDialogButton(
                                    DialogInterface.BUTTON_NEGATIVE,
                                    getString(R.string.gps_fin_vis),
                                    (DialogInterface dialog, int id) -> {
                                        try {
                                            // finish() only schedules the close, so the delete on
                                            // the next line still runs; a failed cast of the
                                            // shared context is printed.
                                            finish();
                                            ((StartActivity) RenbevioContext.getInstance().getContext()).deleteInfoByVisit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                            )
                    });

            // The same non-dismissable setup and post-show styling as the finish-visit variant.
            MessageBoxDl.setCanceledOnTouchOutside(false);
            MessageBoxDl.setCancelable(false);
            MessageBoxDl.show();
            TextView textView = MessageBoxDl.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#90000000"));
            }
            Button Btn_Cancel = MessageBoxDl.getButton(DialogInterface.BUTTON_POSITIVE);
            Btn_Cancel.setTextColor(Color.parseColor("#90000000"));
            Button Btn_Ok = MessageBoxDl.getButton(DialogInterface.BUTTON_NEGATIVE);
            Btn_Ok.setTextColor(Color.parseColor("#90e73366"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog with continue start visit message
     * @param myLocation Current user location
     * @param distance Distance from user to point of sale
     * @param ctx Context
     * @param title Title
     * @param textMessageDist Message
     */
    private void showFinishGPSdlg(Location myLocation, Double distance, Context ctx, String title, String textMessageDist) {
        // Result dialog for the visit start, with a continue button and an add-coordinates button.
        // Both act only while the step code is VISIT, save the start coordinates and match flag
        // again, and finish the activity only when the step is done or the distance check is off;
        // otherwise the screen stays for another try. An exception shows a warning dialog instead.
        AlertDialog MessageBoxDl = CustomDialog.getMessageBox(ctx, title, textMessageDist,
                new CustomDialog.CustomDialogButton[]{
                        new CustomDialog.CustomDialogButton(
                                DialogInterface.BUTTON_POSITIVE,
                                getString(R.string.contin),
                                (DialogInterface dialog, int id) -> {

                                    if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT) {
                                        try {
                                            // Zero coordinates are skipped here, as in
                                            // gpsMessageBoxSucces.
                                            if (myLocation.getLatitude() != 0 && myLocation.getLongitude() != 0) {
                                                RenbevioContext.getInstance().getCurrentVisit().setStart_latitude(myLocation.getLatitude());
                                                RenbevioContext.getInstance().getCurrentVisit().setStart_longitude(myLocation.getLongitude());
                                            }


                                            if (distance * 1000 <= LocalSettings.getDistanceRadiusCheck()) {
                                                RenbevioContext.getInstance().getCurrentVisit().setGpsMatched(1);
                                            }

                                            Visits.setVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());

                                            // When done is false and the distance check is on, the
                                            // activity stays so the user can move closer and tap
                                            // ok again.
                                            if (done || !LocalSettings.isEnableDistanceGPScheck()) {
                                                finish();
                                            }
                                        } catch (Exception e) {
                                            CustomDialog.show(
                                                    ctx,
                                                    RenbevioContext.getInstance().getContext().getResources().getString(R.string.gps_warning),
                                                    RenbevioContext.getInstance().getContext().getResources().getString(R.string.client_addr_cant_gps)
                                            );
                                        }
                                    }
                                }
                        ),
                        new CustomDialog.CustomDialogButton(
                                DialogInterface.BUTTON_NEGATIVE,
                                getString(R.string.dialog_add_f_coord),
                                (DialogInterface dialog, int id) -> {

                                    if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT) {
                                        try {
                                            // Unlike the continue button, this stores the
                                            // coordinates even when one of them is zero.
                                            RenbevioContext.getInstance().getCurrentVisit().setStart_latitude(myLocation.getLatitude());
                                            RenbevioContext.getInstance().getCurrentVisit().setStart_longitude(myLocation.getLongitude());

                                            if (distance * 1000 <= LocalSettings.getDistanceRadiusCheck()) {
                                                RenbevioContext.getInstance().getCurrentVisit().setGpsMatched(1);
                                            }

                                            Visits.setVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());

                                            // Updates the point of sale's coordinates through the
                                            // visit id, then opens the feedback screen with the
                                            // fix and mode_app 3; the activity itself finishes
                                            // only under the condition below.
                                            Visits.updateSalePointCoordinates(RenbevioContext.getInstance().getCurrentVisit().getId());
                                            Intent intentFbk = new Intent(GPSActivity.this, FeedbackActivity.class);
                                            intentFbk.putExtra("fromGPS", true);
                                            intentFbk.putExtra("latitude", myLocation.getLatitude());
                                            intentFbk.putExtra("longitude", myLocation.getLongitude());
                                            intentFbk.putExtra("mode_app", 3);
                                            startActivity(intentFbk);

                                            if (done || !LocalSettings.isEnableDistanceGPScheck()) {
                                                finish();
                                            }
                                        } catch (Exception e) {
                                            CustomDialog.show(
                                                    ctx,
                                                    RenbevioContext.getInstance().getContext().getResources().getString(R.string.gps_warning),
                                                    RenbevioContext.getInstance().getContext().getResources().getString(R.string.client_addr_cant_gps)
                                            );
                                        }
                                    }
                                }
                        ),
                });

        // Not dismissable; the user must pick continue or, where it is shown, add-coordinates.
        MessageBoxDl.setCanceledOnTouchOutside(false);
        MessageBoxDl.setCancelable(false);
        MessageBoxDl.show();
        TextView textView = (TextView) MessageBoxDl.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextColor(Color.parseColor("#90000000"));
        }

        Button Btn_Cancel = MessageBoxDl.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        Btn_Cancel.setTextColor(Color.parseColor("#90000000"));
        Button Btn_Ok = MessageBoxDl.getButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        Btn_Ok.setTextColor(Color.parseColor("#90e73366"));

        // The add-coordinates button shows only when the visit has started but lies outside the
        // radius. For example, with a radius of 100 and a distance of 0.25, 250 > 100 with done
        // shows it; at 0.08 it is hidden.
        if ((distance * 1000 > LocalSettings.getDistanceRadiusCheck()) && (done)) {
            Btn_Ok.setVisibility(View.VISIBLE);
        } else {
            Btn_Ok.setVisibility(View.GONE);
        }
    }

    /**
     * Handle the location permission request result
     * @param requestCode Request
     * @param permissions Permission
     * @param grantResults Grant result
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // super handles the result first, then the request code is matched.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // locationRequestCode is a final int initialised with a constant, which lets it serve
            // as a case label. Either the fine-location result (grantResults[0]) or the
            // coarse-location result (grantResults[1]) suffices, given the requested order. mMap
            // is already set, because this class starts the
            // request only from onMapReady.
            case locationRequestCode: {
                // An empty grantResults, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {

                    // The same setup as in onMapReady; it needs a granted permission, which the
                    // condition above has confirmed.
                    mMap.getUiSettings().setIndoorLevelPickerEnabled(true);
                    mMap.getUiSettings().setZoomControlsEnabled(true);
                    mMap.getUiSettings().setCompassEnabled(true);
                    mMap.getUiSettings().setAllGesturesEnabled(true);
                    mMap.setMyLocationEnabled(true);
                    mMap.getUiSettings().setMyLocationButtonEnabled(true);
                    initLocation();
                } else {
                    // After a denial no location source starts, so locatin stays null and the ok
                    // button does nothing.
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * On Pause Activity
     */
    @Override
    public void onPause() {

        // Forwards the pause to the map fragment before super.onPause.
        if (mapFragment != null)
            mapFragment.onPause();

        super.onPause();
    }

    /**
     * Message on visit finish
     * @param myLocation Current user location
     * @param ctx Context
     */
    private void gpsMessageSuccesFinishVisit(Location myLocation, Context ctx) {
        // The same mock-provider gate as at the visit start. Here an exception in the check is
        // printed and the method carries on.
        try {
            if (Build.VERSION.SDK_INT >= 18 && myLocation.isFromMockProvider()) {
                Toast.makeText(ctx, R.string.del_fake_gps, Toast.LENGTH_LONG).show();
                FakeEvent.insertGPSFakeEvent(GPSActivity.this);
                return;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String title;
        String textMessageDist;
        String textMessage = "";
        try {

            // Unlike the start method, missing coordinates are written as 0 into the shared
            // point-of-sale object, so later readers in this flow see 0 instead of null.
            PointsOfSale pointOfSale = RenbevioContext.getInstance().getCurrentPointOfSale();

            if (pointOfSale.getLatitude() == null)
                pointOfSale.setLatitude(0d);

            if (pointOfSale.getLongitude() == null)
                pointOfSale.setLongitude(0d);

            LatLng MARKER = new LatLng(pointOfSale.getLatitude(), pointOfSale.getLongitude());
            Double distance = GeoTools.getDistance(myLocation.getLatitude(), myLocation.getLongitude(), MARKER.latitude, MARKER.longitude);

            // The 1 in the second-to-last argument is the value this method writes for the visit
            // finish.
            if (LocalSettings.isEnableGPSLog()) {
                new GPSLog().insertNewGPSlog(ctx, "find location - ok", 1, distance, myLocation, 3, 1, sqlStartDate);
            }

            title = RenbevioContext.getInstance().getContext().getResources().getString(R.string.GPS_success_finish_visit);
            if (distance >= 1) {
                textMessageDist =
                        String.format(RenbevioContext.getInstance().getContext().getResources().getString(R.string.GPS_distance_to_address_km), distance);
            } else {
                textMessageDist =
                        String.format(RenbevioContext.getInstance().getContext().getResources().getString(R.string.GPS_distance_to_address), distance * 1000);
            }

            // With cancel-on-fail on, a distance at or beyond the radius shows the finish
            // out-of-range dialog, with the radius suffix, and returns before any finish
            // coordinates are stored.
            if (RenbevioContext.getInstance().getCurrentVisit() != null && LocalSettings.isCancelVisitOnFail()) {
                if (distance * 1000 >= LocalSettings.getDistanceRadiusCheck()) {
                    String textMessageFinishVisit = textMessageDist;
                    textMessageFinishVisit += String.format(RenbevioContext.getInstance().getContext().getString(R.string.max_len), String.valueOf(LocalSettings.getDistanceRadiusCheck()));
                    showNeedINRangeFinishVis(ctx, title, textMessageFinishVisit);
                    return;
                }
            }

            // Finish coordinates are stored only when both are non-zero.
            if (myLocation.getLatitude() != 0 && myLocation.getLongitude() != 0) {
                RenbevioContext.getInstance().getCurrentVisit().setFinish_latitude(myLocation.getLatitude());
                RenbevioContext.getInstance().getCurrentVisit().setFinish_longitude(myLocation.getLongitude());
                Visits.setFinishVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());
            }

            // Outside the radius with attempts left, this counts a try and shows the tries left.
            // For example, with a maximum of 3 and gps_attempts_finish_vis at 1, the count becomes
            // 2 and the toast shows 2. Otherwise, inside the radius or at the maximum, the step is
            // marked done.
            if (!(distance * 1000 <= LocalSettings.getDistanceRadiusCheck())
                    && RenbevioContext.getInstance().getCurrentVisit().gps_attempts_finish_vis < LocalSettings.getGPSMaxAttemptsCheck()) {
                RenbevioContext.getInstance().getCurrentVisit().increase_gps_attempts_finish_vis();

                if (LocalSettings.isEnableDistanceGPScheck())
                    textMessageDist += String.format(RenbevioContext.getInstance().getContext().getString(R.string.max_len), String.valueOf(LocalSettings.getDistanceRadiusCheck()));

                Toast.makeText(ctx, RenbevioContext.getInstance().getContext().getString(R.string.dist_at) + String.valueOf(LocalSettings.getGPSMaxAttemptsCheck() - RenbevioContext.getInstance().getCurrentVisit().gps_attempts_finish_vis + 1), Toast.LENGTH_LONG).show();
            } else {
                if (LocalSettings.isEnableDistanceGPScheck())
                    textMessageDist += String.format(RenbevioContext.getInstance().getContext().getString(R.string.max_len), String.valueOf(LocalSettings.getDistanceRadiusCheck()));

                RenbevioContext.getInstance().setCurrentStepDone();
                done = true;
            }

            // Saves the finish coordinates again whether or not they changed above.
            Visits.setFinishVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());

            String visitLengthStr = "";

            // When the step is done, the message becomes a summary: visit length and times, start
            // distance to the point of sale, and finish distance to it. Otherwise it stays the
            // distance text alone.
            if (done) {
                try {
                    // A visit from 10:00:00 to 10:42:05 gives diff = 2 525 000 ms, formatted as
                    // "00:42:05". When parsing fails, the length text stays empty.
                    Calendar begDate = Convert.getDateFromString(RenbevioContext.getInstance().getCurrentVisit().getBegDate());
                    Calendar endDate = Convert.getDateFromString(RenbevioContext.getInstance().getCurrentVisit().getEndDate());

                    long diff = endDate.getTimeInMillis() - begDate.getTimeInMillis();
                    visitLengthStr = getString(R.string.visit_time_len) + " " + DurationFormatUtils.formatDuration(diff, "HH:mm:ss");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                title = getString(R.string.visit_end);
                String distTtOfDest = "";

                try {
                    // The start-to-point distance appears only when the visit has start
                    // coordinates, which the start flow stores only when they were non-zero.
                    if (RenbevioContext.getInstance().getCurrentVisit().getStart_latitude() != null && RenbevioContext.getInstance().getCurrentVisit().getStart_longitude() != null) {
                        Double distanceToTT = GeoTools.getDistance(
                                RenbevioContext.getInstance().getCurrentVisit().getStart_latitude(),
                                RenbevioContext.getInstance().getCurrentVisit().getStart_longitude(),
                                MARKER.latitude, MARKER.longitude);

                        // Groups thousands and swaps commas for spaces. For example, 1.2345 km
                        // gives round(1234.5) = 1235, then "1,235", then "1 235" where the
                        // locale's grouping separator is a comma.
                        final DecimalFormat decim = new DecimalFormat("#,###,###");
                        final String distStr = decim.format(Math.round(distanceToTT * 1000)).replaceAll(",", " ");

                        String distToTtMsg = getString(R.string.dist_to_tt);
                        distTtOfDest = System.getProperty("line.separator") + System.getProperty("line.separator") +
                                "• " + distToTtMsg + " " + distStr + " " + getString(R.string.gps_meters);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String startTime = "";
                String endTime = "";

                // Keeps the text after the last space of each date string, so a value ending in "
                // 10:42:05" gives "10:42:05". On failure both times stay empty.
                try {
                    startTime = RenbevioContext.getInstance().getCurrentVisit().getBegDate().substring(RenbevioContext.getInstance()
                            .getCurrentVisit().getBegDate().lastIndexOf(" ") + 1);
                    endTime = RenbevioContext.getInstance().getCurrentVisit().getEndDate().substring(RenbevioContext.getInstance()
                            .getCurrentVisit().getEndDate().lastIndexOf(" ") + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final DecimalFormat decim = new DecimalFormat("#,###,###");

                String distToDestMsg = getString(R.string.dist_to_end_visit);
                // The same metre formatting as above, applied to the finish-to-point distance.
                String distStr = decim.format(Math.round(distance * 1000)).replaceAll(",", " ");

                String distToDest = System.getProperty("line.separator") + System.getProperty("line.separator") +
                        "• " + distToDestMsg + " " + distStr + " " + getString(R.string.gps_meters);

                String visitTimeMsg = getString(R.string.visit_start_time);
                String visitEndTimeMsg = getString(R.string.visit_end_time);

                // Each part starts with a line break and a "• " bullet. The distance parts begin
                // with two line breaks, which leaves a blank line between parts.
                String lengthMsg = System.getProperty("line.separator")
                        + "• " + visitLengthStr + " " +
                        visitTimeMsg + " " + startTime + " " + visitEndTimeMsg + " " + endTime + ")";

                textMessage = lengthMsg + distTtOfDest + distToDest;
            } else {
                textMessage = textMessageDist;
            }

            String finalTextMessage = textMessage;

            // The single OK button acts only when the step is done; otherwise it closes the dialog
            // and leaves the activity open for another try.
            AlertDialog MessageBoxDl = CustomDialog.getMessageBox(ctx, title, finalTextMessage,
                    new CustomDialog.CustomDialogButton[]{
                            new CustomDialog.CustomDialogButton(
                                    DialogInterface.BUTTON_POSITIVE,
                                    "OK",
                                    (DialogInterface dialog, int id) -> {
                                        try {
                                            // Wrap-up in this order: finish, mark the route point
                                            // visited, finish the visit, cancel the visit timer,
                                            // store the finish coordinates, reset the VISIT stage
                                            // and its steps, return to the route stage and its
                                            // fragment, then optionally sync and back up.
                                            if (done) {
                                                finish();
                                                if (RenbevioContext.getInstance().getCurrentVisit() != null) {
                                                    SalerRoutes.setTTVisited(RenbevioContext.getInstance().getCurrentVisit().getTtExtId(),
                                                            RenbevioContext.getInstance().getCurrentVisit().getIdInRoute());
                                                }

                                                RenbevioContext.getInstance().getCurrentVisit().finishVisit(RenbevioContext.getInstance().getCurrentVisit());

                                                if (LocalSettings.isEnableTimers()) {
                                                    if(RenbevioContext.getInstance().getVisitTimer()!=null)
                                                    {
                                                        RenbevioContext.getInstance().getVisitTimer().cancel();
                                                    }
                                                }

                                                // Zero coordinates are again kept out of the saved
                                                // finish position.
                                                if (myLocation.getLatitude() != 0 && myLocation.getLongitude() != 0) {
                                                    RenbevioContext.getInstance().getCurrentVisit().setFinish_latitude(myLocation.getLatitude());
                                                    RenbevioContext.getInstance().getCurrentVisit().setFinish_longitude(myLocation.getLongitude());
                                                    Visits.setFinishVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());
                                                }

                                                // The VISIT stage is marked not done and its steps
                                                // reset before moving to the route stage, so the
                                                // next visit starts from its first step.
                                                Stages.markStageNotDone(Constants.VISIT);
                                                //Reset steps
                                                Steps.resetStepsByStage(Constants.VISIT);
                                                RenbevioContext.getInstance().moveToRouteStage();
                                                // The fragment is committed allowing state loss, so
                                                // the switch to the route screen still goes through
                                                // while this activity is finishing.
                                                RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS);
                                                RenbevioContext.getInstance().setPanelByStage();
                                                // Marks whichever stage is current after the move to
                                                // the route stage.
                                                Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps());
                                                if (LocalSettings.isEnableSynchronizeInBackground()) {
                                                    // Background sync runs only when that setting is on
                                                    // and the connection is reported fast; otherwise the
                                                    // data waits for a later send.
                                                    if (Connectivity.isConnectedFast(RenbevioContext.getInstance().getContext())) {
                                                        new SendUserData().sendData();
                                                    }
                                                }

                                                if (LocalSettings.isEnableBackupData()) {
                                                    BackupRuntime backupBgrnd = new BackupRuntime();
                                                    backupBgrnd.createBackup();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                            )
                    });

            // Only outside touches are blocked here; unlike the other dialogs, back can still
            // cancel it.
            MessageBoxDl.setCanceledOnTouchOutside(false);
            MessageBoxDl.show();

            TextView textView = (TextView) MessageBoxDl.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#90000000"));
            }

            // The OK button gets a different text colour depending on whether the step was
            // completed.
            if (done) {
                Button Btn_Ok = MessageBoxDl.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
                Btn_Ok.setTextColor(Color.parseColor("#e73366"));
            } else {
                Button Btn_Ok = MessageBoxDl.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
                Btn_Ok.setTextColor(Color.parseColor("#90000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request location permission
     */
    public void showInfoLocationToUserDialog() {
        // Runs only while fine location is denied; onMapReady calls it when both permissions are
        // missing, which includes that case.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_DENIED) {
            // Not cancellable and not auto-dismissed, so the dialog stays until its one button
            // dismisses it by hand.
            new MaterialDialog.Builder(this).title(getResources().getString(R.string.dialog_base_attention))
                    .content(getResources().getString(R.string.user_location_inform))
                    .positiveText(getResources().getString(R.string.geo_access))
                    .cancelable(false)
                    .autoDismiss(false)
                    .onPositive((MaterialDialog dialog1, DialogAction which) -> {

                        dialog1.dismiss();
                        // Both permissions are asked for in one request, with fine first and
                        // coarse second; the result comes back to onRequestPermissionsResult under
                        // locationRequestCode.
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, locationRequestCode);

                    }).show();
        }
    }

}
