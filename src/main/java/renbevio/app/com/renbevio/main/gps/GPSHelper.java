/*
 * Gets a device location for a visit step and decides whether the step, or the whole visit, may go
 * on. It judges this by the distance to the current point of sale and by a per-visit attempt
 * counter. runGPSChecking is the entry point: it shows a progress dialog, asks for missing
 * location permissions, and then by gpsType gets a fix through a LocationTracker (1) or a
 * SmartLocation single fix (2), or hands off to GPSActivity (3). A fix goes to gpsMessageBoxSucces
 * or gpsMessageSuccesFinishVisit, a 60-second timeout goes to showTimeoutsAlert, and an exception
 * goes to gpsMessageBoxFail. These methods share state through the RenbevioContext singleton
 * (current visit, point of sale, step, stage) and read thresholds from LocalSettings. Every path
 * that closes a visit ends by moving to the route stage and showing RouteFragment.
 */
package renbevio.app.com.renbevio.main.gps;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;

import dmax.dialog.SpotsDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.FeedbackActivity;
import renbevio.app.com.renbevio.main.activities.GPSActivity;
import renbevio.app.com.renbevio.main.activities.MapsActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.fragments.RouteFragment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GPSLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.communication.SendUserData;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.BackupRuntime;
import renbevio.app.com.renbevio.main.utils.Connectivity;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * Has only static members and no fields of its own besides constants. All mutable state it touches
 * lives on the RenbevioContext singleton and the current visit object, so callers must have set a
 * current visit and point of sale before a fix arrives.
 */
public class GPSHelper
{

    private static final String TAG = "ContentValues";
    /**
     * Base value from which the permission request code is derived.
     */
    private static final int INITIAL_REQUEST = 1337;
    /**
     * Request code passed to requestPermissions, 1337 + 3 = 1340. An activity that handles the
     * permission result would receive this value.
     */
    private static final int LOCATION_REQUEST = INITIAL_REQUEST + 3;
    /**
     * Location request settings used by the single-fix path (gpsType 2): high accuracy, with 1 as
     * both the distance and the interval value, so the first available update is accepted.
     */
    private static final LocationParams NAVIGATION = new LocationParams.Builder()
            .setAccuracy( LocationAccuracy.HIGH )
            .setDistance( 1 )
            .setInterval( 1 )
            .build();


    /**
     * gpsType picks the method: 0 does nothing more, 1 uses LocationTracker, 2 uses a
     * SmartLocation single fix, 3 opens GPSActivity, and any other value falls to default.
     * finishVis selects the handler: true sends a fix to gpsMessageBoxSucces, false to
     * gpsMessageSuccesFinishVisit. The timeout alert gets finishVis as 0 for true and 1 for false.
     */
    public static void runGPSChecking(final int gpsType, final boolean finishVis)
    {
        // The shared context is cast to Activity for the permission request. If it is not an
        // Activity, the ClassCastException lands in the outer catch, which shows the location
        // settings alert.
        final Context cnx = RenbevioContext.getInstance().getContext();
        // The dialog is shown before any check. Each branch that ends the check, by fix, timeout,
        // disabled services, airplane mode or exception, dismisses it before showing its own
        // dialog.
        SpotsDialog progressDialog = displayProgressDialog(cnx);
        try
        {
            // Permission is requested only when neither fine nor coarse location is granted.
            // Holding either one skips the request.
            if (ActivityCompat.checkSelfPermission( cnx, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission( cnx, Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED)
            {
                // requestPermissions returns at once and the user's answer arrives later through
                // the activity callback, so the switch below runs in this same call without
                // waiting for it.
                ActivityCompat.requestPermissions(
                        (Activity) cnx,
                        new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION },
                        LOCATION_REQUEST );
            }

            // The three live cases repeat the same order of checks: location services and
            // provider, then airplane mode, then the start of location work. The fix or failure
            // handlers run later from callbacks, not from this method.
            switch (gpsType)
            {
                // No location work; the method only returns.
                case 0:
                    break;
                case 1:
                    try
                    {
                        if (checkGpsStatus(cnx))
                        {
                            // A non-zero value means airplane mode is on. The default 0 treats a
                            // missing setting as off.
                            if (Settings.System.getInt( cnx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0 ) == 0)
                            {
                                // A one-element array so the anonymous tracker and the timer
                                // lambda can both read and set the same flag while the variable
                                // itself stays effectively final.
                                final boolean[] mIsLocationFound = {false};
                                // The request start time is captured once here and passed on to
                                // the success handler or timeout logging, so the log records when
                                // the attempt began, not when it ended.
                                final String sqlStartDate = Convert.getSqlDateTimeFromCalendarWithTZ(Calendar.getInstance());

                                // GPS and network providers are used only when SmartLocation
                                // reports them available, and the passive provider is always on.
                                // The 60000 ms timeout also feeds the Handler timer below.
                                TrackerSettings settings = new TrackerSettings()
                                        .setUseGPS( SmartLocation.with( cnx ).location().state().isGpsAvailable())
                                        .setUseNetwork( SmartLocation.with( cnx ).location().state().isNetworkAvailable() )
                                        .setUsePassive( true )
                                        .setTimeout( 60 * 1000 )
                                        .setTimeBetweenUpdates( 1 )
                                        .setMetersBetweenUpdates( 1 );

                                // The tracker's callbacks run on whatever thread the library uses
                                // for updates. Both callbacks dismiss the shared progress dialog
                                // before showing anything else.
                                final LocationTracker tracker = new LocationTracker( cnx, settings )
                                {
                                    @Override
                                    public void onLocationFound( Location location )
                                    {

                                        // Only the first fix is handled. Any later update finds
                                        // the flag set and only calls stopListening again.
                                        if (!mIsLocationFound[0])
                                        {
                                            dismissProgressDialog(progressDialog);
                                            // With finishVis true the start-of-visit handler runs;
                                            // with false the finish-of-visit handler runs. The
                                            // same start time goes to either one.
                                            if (finishVis)
                                                gpsMessageBoxSucces( location, gpsType, sqlStartDate);
                                            else
                                                gpsMessageSuccesFinishVisit(location, gpsType, sqlStartDate);
                                        }
                                        mIsLocationFound[0] = true;
                                        // Stops updates after the first fix so the tracker does
                                        // not keep delivering locations.
                                        stopListening();

                                    }

                                    // The library's own timeout. It reports the same alert as the
                                    // Handler timer below and converts finishVis to 0 or 1 in the
                                    // same way.
                                    @Override
                                    public void onTimeout()
                                    {
                                        dismissProgressDialog(progressDialog);
                                        // isRunning keeps an alert from being built when no task
                                        // of this app is listed.
                                        if (isRunning(cnx))
                                            showTimeoutsAlert(cnx, gpsType, (!finishVis ? 1 : 0), sqlStartDate);

                                    }
                                };

                                // The timeout was set to 60000 above, so this branch is taken and
                                // a main-looper timer backs up the tracker. If the flag is still
                                // false after 60 s, listening stops and the timeout alert is
                                // shown.
                                if (settings.getTimeout() != -1) {
                                    // new Handler() binds to the looper of the calling thread, so
                                    // runGPSChecking must be called on a thread that has one, such
                                    // as the UI thread.
                                    final Handler handler = new Handler();
                                    handler.postDelayed( () -> {
                                        if (!mIsLocationFound[0]) {
                                            Log.i( TAG, "No location found in the meantime" );
                                            tracker.stopListening();
                                            dismissProgressDialog(progressDialog);
                                            if (isRunning(cnx))
                                                showTimeoutsAlert(cnx, gpsType, ( !finishVis ? 1 : 0 ), sqlStartDate);
                                        }
                                    }, settings.getTimeout() );
                                }

                                // Listening starts only after the timer is scheduled, so a fix
                                // that arrives at once is still covered by the flag check in the
                                // timer.
                                tracker.startListening();

                            } else
                            {
                                // Airplane mode is on: no location request is made and the user is
                                // offered the airplane mode settings.
                                dismissProgressDialog(progressDialog);
                                if (isRunning(cnx))
                                    showAirplaneModeWarning(cnx);
                            }
                        } else
                        {
                            // Location services are off or no provider is available, so the user
                            // is sent toward the location source settings.
                            dismissProgressDialog(progressDialog);
                            if (isRunning(cnx))
                                showSettingsAlert(cnx);
                        }
                    } catch (Exception e)
                    {
                        // Any exception while starting the tracker counts as a failed attempt
                        // through gpsMessageBoxFail, and is then reported to ErrorHandler even
                        // when no alert was shown.
                        if (isRunning(cnx))
                            gpsMessageBoxFail(finishVis);
                        ErrorHandler.catchError("Exception in GPS step", e);
                    }
                    break;
                // Same checks as case 1, but the location comes from one SmartLocation fix
                // configured with NAVIGATION.
                case 2:
                    try
                    {
                        if (checkGpsStatus(cnx))
                        {
                            if (Settings.System.getInt( cnx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0 ) == 0)
                            {
                                final boolean[] locationFound = {false};
                                final String sqlDateTimeFromCalendarWithTZ = Convert.getSqlDateTimeFromCalendarWithTZ(Calendar.getInstance());
                                // The callback handles only the first location and routes it by
                                // finishVis exactly as case 1 does.
                                SmartLocation.with( cnx ).location().config( NAVIGATION ).oneFix().start( location -> {
                                    if (!locationFound[0])
                                    {
                                        dismissProgressDialog(progressDialog);
                                        if (finishVis)
                                            gpsMessageBoxSucces( location, gpsType, sqlDateTimeFromCalendarWithTZ);
                                        else
                                            gpsMessageSuccesFinishVisit(location, gpsType, sqlDateTimeFromCalendarWithTZ);
                                    }
                                    // Set after handling so the timer below sees that a fix
                                    // arrived and does nothing.
                                    locationFound[0] = true;
                                } );

                                // The single fix has no timeout of its own here. This 60000 ms
                                // timer stops the request and shows the alert if no fix arrived in time.
                                new Handler().postDelayed( () -> {
                                    if (!locationFound[0]) {
                                        Log.i( TAG, "No location found in the meantime" );
                                        // Setting the flag before stopping means a fix that
                                        // arrives late, after the timeout alert, is ignored by the
                                        // callback instead of opening a second dialog.
                                        locationFound[0] = true;
                                        SmartLocation.with( cnx ).location().stop();
                                        dismissProgressDialog(progressDialog);
                                        if (isRunning(cnx))
                                            showTimeoutsAlert(cnx, gpsType, ( !finishVis ? 1 : 0 ),
                                                    sqlDateTimeFromCalendarWithTZ);
                                    }
                                }, 60 * 1000 );
                            } else
                            {
                                dismissProgressDialog(progressDialog);
                                if (isRunning(cnx))
                                    showAirplaneModeWarning(cnx);
                            }
                        } else
                        {
                            dismissProgressDialog(progressDialog);
                            if (isRunning(cnx))
                                showSettingsAlert(cnx);
                        }
                    } catch (Exception e)
                    {
                        if (isRunning(cnx))
                            gpsMessageBoxFail(finishVis);
                        ErrorHandler.catchError("Exception in GPS step", e);
                    }
                    break;
                // Case 3 does not get a fix here. After airplane-mode and provider checks it
                // resets the attempt count and hands over to GPSActivity, passing finishVis as the
                // "finishVisit" extra.
                case 3:
                    if (Settings.System.getInt( cnx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0 ) == 0)
                    {
                        // The visit's gps_attempts is set to 1 before GPSActivity opens, so each
                        // entry through this path restarts that counter at 1.
                        int this_gps_attemts_finish_vis = 1;
                        // Same condition as checkGpsStatus, checked here after airplane mode
                        // rather than before it.
                        if (SmartLocation.with( cnx ).location().state().locationServicesEnabled() && SmartLocation.with( cnx ).location().state().isAnyProviderAvailable())
                        {
                            dismissProgressDialog(progressDialog);

                            try
                            {
                                RenbevioContext.getInstance()
                                        .getCurrentVisit().gps_attempts = this_gps_attemts_finish_vis;
                                // The activity is started from the shared context. A failure here,
                                // such as a null current visit, is only printed, and the dialog
                                // has already been dismissed.
                                Intent intent = new Intent( RenbevioContext.getInstance().getContext(), GPSActivity.class );
                                intent.putExtra( "finishVisit", finishVis);
                                RenbevioContext.getInstance().getContext().startActivity( intent );
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        } else
                        {
                            dismissProgressDialog(progressDialog);
                            if (isRunning(cnx))
                                showSettingsAlert(cnx);
                        }
                    } else
                    {
                        dismissProgressDialog(progressDialog);
                        if (isRunning(cnx))
                            showAirplaneModeWarning(cnx);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e)
        {
            // Catches failures outside the case-level catches, for example the Activity cast
            // during the permission request. Every such failure leads to the location settings
            // alert.
            e.printStackTrace();
            dismissProgressDialog(progressDialog);
            if (isRunning(cnx))
                showSettingsAlert(cnx);
        }

    }

    /**
     * True only when location services are enabled and at least one provider is available. Either
     * condition alone returns false.
     */
    public static boolean checkGpsStatus(Context context)
    {
        return SmartLocation.with( context ).location().state().locationServicesEnabled() && SmartLocation.with( context ).location().state().isAnyProviderAvailable();
    }

    /**
     * Returns false for every context.
     */
    public static Boolean isMockLocationEnabled(Context context)
    {
        return false;
    }

    /**
     * isFromMockProvider exists from API 18, so older devices always get false. A null location
     * also gives false rather than an exception.
     */
    public static boolean isMockLocation(Location location)
    {
        if (Build.VERSION.SDK_INT >= 18)
        {
            return location != null && location.isFromMockProvider();
        }
        return false;
    }

    /**
     * On SDK 18 and lower it returns isMockLocationEnabled's result, which is false, and above 18
     * it returns false directly, so every path returns false.
     */
    public static boolean isMockLocationEnabledByPackeges(Context context)
    {
        if (Build.VERSION.SDK_INT <= 18)
        {
            return
                    true == isMockLocationEnabled(context);
        }
        return false;
    }

    /**
     * Builds, shows and returns a non-cancelable spinner dialog. The caller owns it and must pass
     * it to dismissProgressDialog on every exit path.
     */
    private static SpotsDialog displayProgressDialog(Context context)
    {
        SpotsDialog progressDialog = new SpotsDialog( context, context.getString( R.string.gps_getting ) );
        progressDialog.setCancelable( false );
        progressDialog.show();
        progressDialog.setMessage( context.getString( R.string.gps_getting ) );
        // The title view is looked up only after show(), because the dialog's views exist only
        // then. If it is absent the styling is skipped and the dialog still shows.
        TextView textView = progressDialog.findViewById( R.id.title );
        if (textView != null)
        {
            textView.setTextColor( Color.parseColor( "#90000000" ) );
            textView.setTextSize( 20 );
            textView.setPadding( 25, 23, 20, 10 );
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT );
            params.setMargins( 0, 0, 0, 0 );

            textView.setLayoutParams( params );
            textView.setGravity( Gravity.CENTER );
        }

        return progressDialog;
    }

    /**
     * Accepts null or an already dismissed dialog. An exception from dismiss, for example when its
     * window is gone, is printed and not rethrown, so callers can go on to show their own alert.
     */
    private static void dismissProgressDialog(SpotsDialog progressDialog)
    {
        try
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The positive button opens the system location source settings; cancel only closes the
     * dialog. Nothing is retried when the user comes back.
     */
    public static void showSettingsAlert(final Context context)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder( context );
        alertDialog.setTitle( R.string.settings_gps );
        alertDialog.setMessage( R.string.settings_gps_go );
        alertDialog.setPositiveButton( R.string.setting, (dialog, which) -> {
            Intent intent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
            context.startActivity( intent );
        } );
        alertDialog.setNegativeButton( R.string.cancel, (dialog, which) -> {
            dialog.cancel();
        } );
        alertDialog.show();
    }

    /**
     * The settings launch is wrapped because startActivity throws when no activity on the device
     * handles the airplane mode settings action.
     */
    public static void showAirplaneModeWarning(final Context context)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder( context );
        alertDialog.setTitle( R.string.attention );
        alertDialog.setMessage( R.string.need_off_airpl );
        alertDialog.setPositiveButton( R.string.setting, (dialog, which) -> {
            try
            {
                Intent intent = new Intent( android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS );
                context.startActivity( intent );
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        } );
        alertDialog.setNegativeButton( R.string.cancel, (dialog, which) -> {
            dialog.cancel();
        } );
        alertDialog.show();
    }

    /**
     * Shown when no fix arrived in time. finishVis is 1 for the finish-visit path and 0 for the
     * start path, and visit_time is the start time captured before the request.
     */
    private static void showTimeoutsAlert(final Context context, int gpsType, final int finishVis, String visit_time)
    {
        try
        {
            if (LocalSettings.isEnableGPSLog())
            {
                // A new Location has latitude and longitude 0, so a timeout is logged with a
                // status text, zero distance and zero coordinates.
                new GPSLog().insertNewGPSlog( RenbevioContext.getInstance().getContext(), "fail - timeout", 0, 0, new Location("dummyprovider"), gpsType, finishVis, visit_time );
            }

            AlertDialog.Builder alertDialog = new AlertDialog.Builder( context );
            alertDialog.setTitle( R.string.attention );
            alertDialog.setMessage( R.string.cant_get_coord );
            alertDialog.setPositiveButton( R.string.ok, (dialog, which) -> {
                // The counter is raised only when the user presses OK. Cancel closes the alert
                // without counting the attempt.
                if (finishVis == 1)
                    RenbevioContext.getInstance()
                            .getCurrentVisit().increase_gps_attempts_finish_vis();
                else
                    RenbevioContext.getInstance()
                            .getCurrentVisit().increase_gps_attempts();
                // Read after the increment, so the first timeout on a fresh counter of 0 gives
                // attempts = 1.
                final int attempts = finishVis == 1 ? RenbevioContext.getInstance().getCurrentVisit().gps_attempts_finish_vis
                        : RenbevioContext.getInstance().getCurrentVisit().gps_attempts;
                // The OK button counts this failed attempt first, on the counter of its path
                // (gps_attempts_finish_vis when finishing). Once that counter reaches the
                // maximum, the step is forced through: the start path updates the start time, and
                // the finish path (finishVis == 1) closes the visit and returns to the route.
                if (attempts >= LocalSettings.getGPSMaxAttemptsCheck())
                {
                    // On the start path a forced pass updates the start time, marks the step done
                    // and then falls through to the toast below.
                    if (finishVis != 1)
                        Visits.updateStartVisitTime(RenbevioContext.getInstance().getCurrentVisit());
                    RenbevioContext.getInstance().setCurrentStepDone();
                    // The finish path closes the visit. It calls finishVisit, stops the visit
                    // timer when timers are on, stores finish coordinates, and marks the point
                    // visited in the route while the visit is non-null.
                    if (finishVis == 1)
                    {
                        RenbevioContext.getInstance()
                                .getCurrentVisit().finishVisit(RenbevioContext.getInstance().getCurrentVisit());
                        if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance()
                                .getVisitTimer() != null)
                            RenbevioContext.getInstance().getVisitTimer().cancel();
                        Visits.setFinishVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());
                        if (RenbevioContext.getInstance().getCurrentVisit() != null)
                            SalerRoutes.setTTVisited(RenbevioContext.getInstance().getCurrentVisit().getTtExtId(),
                                    RenbevioContext.getInstance().getCurrentVisit().getIdInRoute());
                        RenbevioContext.getInstance()
                                .getCurrentVisit().finishVisit(RenbevioContext.getInstance().getCurrentVisit());
                        if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance()
                                .getVisitTimer() != null)
                            RenbevioContext.getInstance().getVisitTimer().cancel();

                        // Clears the VISIT stage and its steps so the next visit starts from the
                        // first step.
                        Stages.markStageNotDone( Constants.VISIT );
                        Steps.resetStepsByStage( Constants.VISIT );

                        RenbevioContext.getInstance().moveToRouteStage();
                        RouteFragment routeFragment = new RouteFragment();
                        String BACK_STACK_ROOT_TAG = "ROUTE";
                        // This forced finish commits the fragment with
                        // FRAGMENT_COMMIT_ALLOWING_STATE_LOSS, while the other two closing paths
                        // in this class pass FRAGMENT_COMMIT.
                        RenbevioContext.showFragment( R.id.container_body, routeFragment,
                                BACK_STACK_ROOT_TAG, Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS );
                        RenbevioContext.getInstance().setPanelByStage();
                        Stages.markStageProgress( RenbevioContext.getInstance().getCodeOfSteps() );

                        // Background sync runs only when enabled and Connectivity reports a fast
                        // connection, and the backup runs only when enabled. Both follow the route
                        // switch.
                        if (LocalSettings.isEnableSynchronizeInBackground() && Connectivity.isConnectedFast(
                                RenbevioContext.getInstance().getContext() ))
                        {
                            new SendUserData().sendData();
                        }
                        if (LocalSettings.isEnableBackupData())
                        {
                            new BackupRuntime().createBackup();
                        }

                        // Returns before the toast, so a closed visit shows no remaining-attempts
                        // message.
                        return;
                    }
                }

                try
                {
                    // Shows max − attempts + 1. With a maximum of 3 and attempts 1 it shows 3; on
                    // the forced start path with attempts 3 it shows 1.
                    Toast.makeText( RenbevioContext.getInstance().getContext(),
                            context.getString( R.string.get_attemts ) + String.valueOf( LocalSettings.getGPSMaxAttemptsCheck() - attempts + 1 ), Toast.LENGTH_LONG ).show();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            } );
            // Cancel leaves all counters and the step unchanged, so the user can start another
            // check without using up an attempt.
            alertDialog.setNegativeButton( R.string.cancel, (dialog, which) -> {
                dialog.cancel();
            } );
            alertDialog.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Handles a fix on the start path (finishVis true). It measures the distance to the point of
     * sale, may store start coordinates and mark the step done, and then shows a three-button
     * dialog.
     */
    private static void gpsMessageBoxSucces(Location location, int gpsType, String visit_time)
    {

        try
        {
            if (Build.VERSION.SDK_INT >= 18)
            {
                // A mock location is rejected with a toast before any distance check, storage or
                // logging. The attempt counter is not changed, so the user must check again.
                if (location.isFromMockProvider())
                {
                    Toast.makeText( RenbevioContext.getInstance().getContext(), R.string.del_fake_gps, Toast.LENGTH_LONG )
                            .show();
                    return;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Missing coordinates of the point of sale are treated as 0 for this distance only;
            // the point of sale itself is not changed here.
            PointsOfSale pos = RenbevioContext.getInstance().getCurrentPointOfSale();
            LatLng posLatLng = new LatLng( pos.getLatitude() != null ? pos.getLatitude() : 0d,
                    pos.getLongitude() != null ? pos.getLongitude() : 0d );

            // The result is treated as kilometres in what follows: it is multiplied by 1000 before
            // each comparison with the radius setting.
            Double distance = GeoTools.getDistance( location.getLatitude(), location.getLongitude(), posLatLng.latitude,
                    posLatLng.longitude );
            String mess_head = RenbevioContext.getInstance()
                    .getContext().getResources().getString( R.string.GPS_success_finish_visit );

            String mess;
            // From 1 upward the kilometre text is used, otherwise metres. For example 0.35 becomes
            // 350 with the metre string and 2.4 stays 2.4 with the km string.
            if (distance >= 1)
            {
                mess = String.format( RenbevioContext.getInstance().getContext().getResources().getString( R.string.GPS_distance_to_address_km ), distance );
            } else
            {
                mess = String.format( RenbevioContext.getInstance().getContext().getResources().getString( R.string.GPS_distance_to_address ), distance * 1000 );
            }
            // A successful fix is logged with status 1, the distance in km, and finish flag 0.
            if (LocalSettings.isEnableGPSLog())
            {
                new GPSLog().insertNewGPSlog( RenbevioContext.getInstance().getContext(), "find location - ok", 1, distance, location, gpsType, 0, visit_time );
            }

            // Set to 1 only on the VISIT step when the fix is within range or attempts are
            // exhausted. The neutral button's visibility depends on it.
            int isAllowContinue = 0;
            // A fix with latitude or longitude exactly 0 is not stored. Otherwise the start
            // coordinates are saved whatever the distance.
            if (location.getLatitude() != 0 && location.getLongitude() != 0)
            {
                RenbevioContext.getInstance().getCurrentVisit()
                        .setStart_latitude( location.getLatitude() );
                RenbevioContext.getInstance().getCurrentVisit()
                        .setStart_longitude( location.getLongitude() );
                // The match flag is set only within the radius. For example 0.15 km gives 150 m,
                // which matches when the radius is 200.
                if ((distance * 1000) <= LocalSettings.getDistanceRadiusCheck())
                {
                    RenbevioContext.getInstance().getCurrentVisit()
                            .setGpsMatched( 1 );
                }
                Visits.setVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());
            }

            // When neither the distance check nor cancel-on-fail is enabled, the else branch below
            // passes the step without any distance test.
            if (LocalSettings.isEnableDistanceGPScheck() || LocalSettings.isCancelVisitOnFail())
            {
                // Adds the radius text to the message so the user sees the allowed distance.
                mess += String.format( RenbevioContext.getInstance().getContext().getString( R.string.max_len ), String.valueOf( LocalSettings.getDistanceRadiusCheck() ) );
                // Outside the VISIT step the distance is shown but does not block: the start time
                // is updated and the step is marked done.
                if (RenbevioContext.getInstance()
                        .getCodeOfSteps() != Constants.VISIT)
                {
                    Visits.updateStartVisitTime(RenbevioContext.getInstance().getCurrentVisit());
                    RenbevioContext.getInstance()
                            .setCurrentStepDone();
                } else
                {
                    // With cancel-on-fail on and the fix at or beyond the radius, the method shows
                    // showNeedINRange and returns, so it does not count an attempt or build the
                    // usual dialog.
                    if (RenbevioContext.getInstance()
                            .getCurrentVisit() != null)
                        if (LocalSettings.isCancelVisitOnFail())
                        {
                            if ((distance * 1000) >= LocalSettings.getDistanceRadiusCheck())
                            {
                                showNeedINRange(RenbevioContext.getInstance()
                                        .getContext(), mess_head, mess );
                                return;
                            }
                        }

                    // The step passes when within range, or when gps_attempts has already reached
                    // the maximum, which forces the visit to start after enough failed tries.
                    if ((distance * 1000) <= LocalSettings.getDistanceRadiusCheck() || RenbevioContext.getInstance()
                            .getCurrentVisit().gps_attempts >= LocalSettings.getGPSMaxAttemptsCheck())
                    {
                        Visits.updateStartVisitTime(RenbevioContext.getInstance().getCurrentVisit());
                        isAllowContinue = 1;
                        RenbevioContext.getInstance()
                                .setCurrentStepDone();
                    } else
                    {
                        // Out of range with attempts left: the counter is raised and the remaining
                        // count is shown. With a maximum of 3 and the counter now 1, the toast
                        // shows 3.
                        RenbevioContext.getInstance()
                                .getCurrentVisit().increase_gps_attempts();
                        // Toast is posted through runOnUiThread, which requires the shared context
                        // to be an Activity; the cast failure is caught and printed.
                        try
                        {
                            ((Activity) RenbevioContext.getInstance().getContext()).runOnUiThread( () -> {
                                try
                                {
                                    Toast.makeText( RenbevioContext.getInstance().getContext(),
                                            RenbevioContext.getInstance().getContext().getString( R.string.dist_at )
                                                    + String.valueOf( LocalSettings
                                                    .getGPSMaxAttemptsCheck() - RenbevioContext.getInstance()
                                                    .getCurrentVisit().gps_attempts
                                                    + 1 ), Toast.LENGTH_LONG ).show();
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            } );
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            } else
            {
                // Neither distance setting is on, so the step passes without any distance test.
                Visits.updateStartVisitTime(RenbevioContext.getInstance().getCurrentVisit());
                RenbevioContext.getInstance()
                        .setCurrentStepDone();
            }

            // The three buttons only store coordinates or navigate. Whether the step passed was
            // already settled above.
            CustomDialog.CustomDialogButton[] buttons = {
                    new CustomDialog.CustomDialogButton(
                            DialogInterface.BUTTON_POSITIVE,
                            RenbevioContext.getInstance()
                                    .getContext().getString( R.string.contin ), (dialog, which) -> {
                        {
                            // On the VISIT step this stores the start coordinates and match flag
                            // again, as the code above does. An exception shows the address
                            // warning dialog instead.
                            if (RenbevioContext.getInstance()
                                    .getCodeOfSteps() == Constants.VISIT)
                            {
                                try
                                {
                                    RenbevioContext.getInstance()
                                            .getCurrentVisit()
                                            .setStart_latitude( location.getLatitude() );
                                    RenbevioContext.getInstance()
                                            .getCurrentVisit()
                                            .setStart_longitude( location.getLongitude() );
                                    if ((distance * 1000) <= LocalSettings
                                            .getDistanceRadiusCheck())
                                    {
                                        RenbevioContext.getInstance()
                                                .getCurrentVisit()
                                                .setGpsMatched( 1 );
                                    }
                                    Visits.setVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());
                                } catch (Exception e)
                                {
                                    CustomDialog.show( RenbevioContext.getInstance()
                                                    .getContext(),
                                            RenbevioContext.getInstance()
                                                    .getContext().getResources().getString( R.string.gps_warning ),
                                            RenbevioContext.getInstance()
                                                    .getContext().getResources().getString( R.string.client_addr_cant_gps ) );
                                }
                            }
                        }
                    } ),
                    new CustomDialog.CustomDialogButton(
                            DialogInterface.BUTTON_NEUTRAL,
                            RenbevioContext.getInstance()
                                    .getContext().getString( R.string.dialog_add_f_coord ), (dialog, which) -> {
                        {
                            // Besides storing the visit coordinates, this copies them to the point
                            // of sale through updateSalePointCoordinates and opens
                            // FeedbackActivity with the fix and gpsType.
                            if (RenbevioContext.getInstance()
                                    .getCodeOfSteps() == Constants.VISIT)
                            {
                                try
                                {
                                    RenbevioContext.getInstance()
                                            .getCurrentVisit()
                                            .setStart_latitude( location.getLatitude() );
                                    RenbevioContext.getInstance()
                                            .getCurrentVisit()
                                            .setStart_longitude( location.getLongitude() );
                                    if ((distance * 1000) <= LocalSettings
                                            .getDistanceRadiusCheck())
                                    {
                                        RenbevioContext.getInstance()
                                                .getCurrentVisit()
                                                .setGpsMatched( 1 );
                                    }
                                    Visits.setVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());
                                    Visits.updateSalePointCoordinates(RenbevioContext.getInstance()
                                            .getCurrentVisit().getId());
                                    Intent intent = new Intent( RenbevioContext.getInstance()
                                            .getContext(), FeedbackActivity.class );
                                    intent.putExtra( "fromGPS", true );
                                    intent.putExtra( "latitude", location.getLatitude() );
                                    intent.putExtra( "longitude", location.getLongitude() );
                                    intent.putExtra( "mode_app", gpsType );
                                    RenbevioContext.getInstance()
                                            .getContext().startActivity( intent );
                                } catch (Exception e)
                                {
                                    CustomDialog.show( RenbevioContext.getInstance()
                                                    .getContext(),
                                            RenbevioContext.getInstance()
                                                    .getContext().getResources().getString( R.string.gps_warning ),
                                            RenbevioContext.getInstance()
                                                    .getContext().getResources().getString( R.string.client_addr_cant_gps ) );
                                }
                            }
                        }
                    } ),
                    new CustomDialog.CustomDialogButton(
                            DialogInterface.BUTTON_NEGATIVE,
                            RenbevioContext.getInstance()
                                    .getContext().getResources().getString( R.string.gps_show_on_map ), (dialog1, which1) -> {
                        {
                            try
                            {
                                // Opens the map with the current point of sale, without the other
                                // route points, and with this fix as the user's position.
                                Intent intent = new Intent( RenbevioContext.getInstance()
                                        .getContext(), MapsActivity.class );
                                intent.putExtra( MapsActivity.POS_ID, pos );
                                intent.putExtra( MapsActivity.SHOW_ALL_POINT_FROM_ROUTE, false );
                                intent.putExtra( MapsActivity.SELF_LOCATION, location );
                                RenbevioContext.getInstance().getContext().startActivity( intent );
                            } catch (Exception e)
                            {
                                CustomDialog.show(
                                        RenbevioContext.getInstance().getContext(),
                                        RenbevioContext.getInstance().getContext().getResources().getString( R.string.title_client ),
                                        RenbevioContext.getInstance().getContext().getResources().getString( R.string.client_addr_exceptionShowMap ) );
                            }


                        }
                    } )};

            // Touching outside does not close the dialog, but the back key still can.
            final AlertDialog messageBox = CustomDialog.getMessageBox(RenbevioContext.getInstance()
                    .getContext(), mess_head, mess, buttons);
            messageBox.setCanceledOnTouchOutside( false );
            messageBox.show();
            TextView textView = messageBox.findViewById( android.R.id.message );
            if (textView != null)
                textView.setTextColor( Color.parseColor( "#90000000" ) );

            // getButton returns the buttons only after show(), so the colouring must follow it.
            messageBox.getButton( DialogInterface.BUTTON_POSITIVE ).setTextColor( Color.parseColor( "#90000000" ) );
            messageBox.getButton( DialogInterface.BUTTON_NEGATIVE ).setTextColor( Color.parseColor( "#90000000" ) );
            messageBox.getButton( DialogInterface.BUTTON_NEUTRAL ).setTextColor( Color.parseColor( "#90e73366" ) );

            // The neutral button shows only when the fix is outside the radius and the step still
            // passed, which on the VISIT step means attempts were exhausted. For example 350 m
            // against a 200 m radius with attempts used up shows it.
            if (((distance * 1000) > LocalSettings.getDistanceRadiusCheck() && isAllowContinue != 0))
                messageBox.getButton( DialogInterface.BUTTON_NEUTRAL ).setVisibility( View.VISIBLE );
            else messageBox.getButton( DialogInterface.BUTTON_NEUTRAL ).setVisibility( View.GONE );

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Blocking dialog for a start fix out of range with cancel-on-fail on. It can be closed only
     * through its two buttons.
     */
    private static void showNeedINRange(Context mContext, String mess_head, String mess)
    {
        try
        {
            // The empty handler lets the button close the dialog with no other effect, so the step
            // stays undone.
            CustomDialog.CustomDialogButton[] buttons = {
                    new CustomDialog.CustomDialogButton(
                            DialogInterface.BUTTON_POSITIVE,
                            mContext.getString( R.string.gps_cancel ), (dialog, which) -> {
                        {}
                    } ),
                    new CustomDialog.CustomDialogButton(
                            DialogInterface.BUTTON_NEGATIVE,
                            mContext.getString( R.string.gps_fin_vis ), (dialog, which) -> {
                        {
                            // Needs the shared context to be a StartActivity; otherwise the cast
                            // fails and is only printed.
                            try
                            {
                                ((StartActivity) RenbevioContext.getInstance().getContext()).deleteInfoByVisit();
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    } )};
            final AlertDialog messageBox = CustomDialog.getMessageBox(mContext, mess_head, mess, buttons);
            messageBox.setCanceledOnTouchOutside( false );
            // Both cancel flags are false, so back and outside touches are ignored.
            messageBox.setCancelable( false );

            messageBox.show();
            TextView textView = messageBox.findViewById( android.R.id.message );
            if (textView != null)
                textView.setTextColor( Color.parseColor( "#90000000" ) );

            messageBox.getButton( DialogInterface.BUTTON_POSITIVE ).setTextColor( Color.parseColor( "#90000000" ) );
            messageBox.getButton( DialogInterface.BUTTON_NEGATIVE ).setTextColor( Color.parseColor( "#90e73366" ) );
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same blocking dialog for the finish path, except that its second button needs two
     * confirmations in a row before the visit data is deleted.
     */
    private static void showNeedINRangeFinishVis(Context mContext, String mess_head, String mess)
    {
        try
        {
            CustomDialog.CustomDialogButton[] buttons = {
                    new CustomDialog.CustomDialogButton(
                            DialogInterface.BUTTON_POSITIVE,
                            mContext.getString( R.string.gps_cancel ), (dialog, which) -> {
                        {}
                    } ),
                    new CustomDialog.CustomDialogButton(
                            DialogInterface.BUTTON_NEGATIVE,
                            mContext.getString( R.string.cancel_ws ), (dialog, which) -> {
                        {

                            try
                            {

                                // The first yes opens a second dialog, and only that dialog's yes
                                // calls deleteInfoByVisit. Either no only closes the dialog it
                                // belongs to.
                                new MaterialDialog.Builder( mContext )
                                        .title( R.string.cancel_ws2 )
                                        .positiveText( mContext.getString( R.string.dialog_base_yes ) )
                                        .negativeText( mContext.getString( R.string.dialog_base_no ) )
                                        .onPositive( (mat, act) -> {
                                            // yes
                                            new MaterialDialog.Builder( mContext )
                                                    .title( R.string.cancel_ws3 )
                                                    .positiveText( mContext.getString( R.string.dialog_base_yes ) )
                                                    .negativeText( mContext.getString( R.string.dialog_base_no ) )
                                                    .onPositive( (matt, actt) ->
                                                            ((StartActivity) RenbevioContext.getInstance().getContext()).deleteInfoByVisit() )
                                                    .onNegative( (matt, actt) -> {
                                                        // no
                                                        matt.dismiss();
                                                    } )
                                                    .cancelable( false )
                                                    .show().setContent( mContext.getString(
                                                    R.string.interapt_work_add_question_message ) );
                                        } )
                                        .onNegative( (mat, act) -> {
                                            // no
                                            mat.dismiss();
                                        } )
                                        .cancelable( false )
                                        .show().setContent( mContext.getString( R.string.interapt_work_add_question_message ) );
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    } )};
            final AlertDialog messageBox = CustomDialog.getMessageBox(mContext, mess_head, mess, buttons);
            messageBox.setCanceledOnTouchOutside( false );
            messageBox.setCancelable( false );

            messageBox.show();
            TextView textView = messageBox.findViewById( android.R.id.message );
            if(textView != null)
                textView.setTextColor( Color.parseColor( "#90000000" ) );

            messageBox.getButton( DialogInterface.BUTTON_POSITIVE ).setTextColor( Color.parseColor( "#90000000" ) );
            messageBox.getButton( DialogInterface.BUTTON_NEGATIVE ).setTextColor( Color.parseColor( "#90e73366" ) );
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles a fix on the finish path (finishVis false). It measures the distance, stores finish
     * coordinates, decides whether the visit may close, and on success builds a summary with
     * duration and distances.
     */
    private static void gpsMessageSuccesFinishVisit(Location location, int gpsType, String visit_time)
    {
        boolean isAllowContinue = false;
        String visitTime = "";
        String visitMsg = "";
        try
        {
            if (Build.VERSION.SDK_INT >= 18)
            {
                if (location.isFromMockProvider())
                {
                    Toast.makeText( RenbevioContext.getInstance().getContext(), R.string.del_fake_gps, Toast.LENGTH_LONG )
                            .show();
                    return;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Returns without a dialog when the shared activity is finishing, since a dialog
            // cannot be shown on it.
            if (((Activity) RenbevioContext.getInstance().getContext()).isFinishing())
                return;
            PointsOfSale pos = RenbevioContext.getInstance().getCurrentPointOfSale();
            // Unlike the start handler, a missing coordinate is written back to the point of sale
            // as 0.0, so later readers of this object see 0 instead of null.
            if ((pos.getLatitude()) == null)
            {
                pos.setLatitude( 0.0 );
            }
            if ((pos.getLongitude()) == null)
            {
                pos.setLongitude( 0.0 );
            }
            LatLng posLatLng = new LatLng( pos.getLatitude(), pos.getLongitude() );

            Double distance = GeoTools.getDistance( location.getLatitude(), location.getLongitude(), posLatLng.latitude,
                    posLatLng.longitude );
            String mess_head = RenbevioContext.getInstance()
                    .getContext().getResources().getString( R.string.GPS_success_finish_visit );

            String mess;
            if (distance >= 1)
            {
                mess = String.format( RenbevioContext.getInstance().getContext().getResources().getString( R.string.GPS_distance_to_address_km ), distance );
            } else
            {
                mess = String.format( RenbevioContext.getInstance().getContext().getResources().getString( R.string.GPS_distance_to_address ), distance * 1000 );
            }
            if (LocalSettings.isEnableGPSLog())
            {
                new GPSLog().insertNewGPSlog( RenbevioContext.getInstance().getContext(), "find location - ok", 1,
                        distance, location, gpsType, 1, visit_time );
            }

            // The distance is tested only while a current visit exists. With cancel-on-fail on, a
            // fix at or beyond the radius gets the blocking finish dialog and the method returns
            // before storing coordinates.
            if (RenbevioContext.getInstance()
                    .getCurrentVisit() != null)
                if (LocalSettings.isCancelVisitOnFail() && (distance * 1000) >= LocalSettings.getDistanceRadiusCheck())
                {
                    mess += String.format( RenbevioContext.getInstance().getContext().getString( R.string.max_len ), String.valueOf( LocalSettings.getDistanceRadiusCheck() ) );
                    showNeedINRangeFinishVis(RenbevioContext.getInstance()
                            .getContext(), mess_head, mess );
                    return;
                }


            // Finish coordinates are stored unless the latitude or longitude is exactly 0.
            if (location.getLatitude() != 0 && location.getLongitude() != 0)
            {
                RenbevioContext.getInstance()
                        .getCurrentVisit().setFinish_latitude( location.getLatitude() );
                RenbevioContext.getInstance()
                        .getCurrentVisit().setFinish_longitude( location.getLongitude() );
                Visits.setFinishVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());
            }

            // The visit may close when the fix is within the radius or gps_attempts_finish_vis has
            // reached the maximum. Otherwise that counter is raised and the remaining count is
            // shown, for example 3 when the maximum is 3 and the counter is now 1.
            if ((distance * 1000) <= LocalSettings.getDistanceRadiusCheck() || RenbevioContext.getInstance()
                    .getCurrentVisit().gps_attempts_finish_vis >= LocalSettings.getGPSMaxAttemptsCheck())
            {
                // да
                isAllowContinue = true;
            } else
            {
                // нет
                RenbevioContext.getInstance()
                        .getCurrentVisit().increase_gps_attempts_finish_vis();
                isAllowContinue = false;
                // The radius text is added only when the distance check is enabled; the
                // cancel-on-fail case returned above.
                if (LocalSettings.isEnableDistanceGPScheck())
                    mess +=
                            String.format( RenbevioContext.getInstance().getContext().getString( R.string.max_len ), String.valueOf( LocalSettings.getDistanceRadiusCheck() ) );
                try
                {
                    Toast.makeText( RenbevioContext.getInstance().getContext(),
                            RenbevioContext.getInstance().getContext().getString( R.string.dist_at )
                                    + String.valueOf( LocalSettings.getGPSMaxAttemptsCheck() - RenbevioContext.getInstance()
                                    .getCurrentVisit().gps_attempts_finish_vis
                                    + 1 ), Toast.LENGTH_LONG ).show();
                } catch (Exception ee)
                {
                    ee.printStackTrace();
                }
            }

            // Persists the visit's finish coordinates on both the allowed and the refused path,
            // before the dialog is built.
            Visits.setFinishVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());
            if (isAllowContinue)
            {
                try
                {
                    // Duration runs from begDate to endDate. For example a difference of 3725000
                    // ms prints as 01:02:05. If either date fails to parse, visitTime stays empty
                    // and the summary is built without it.
                    Calendar start = Convert.getDateFromString(RenbevioContext.getInstance()
                            .getCurrentVisit().getBegDate());
                    Calendar fin = Convert.getDateFromString(RenbevioContext.getInstance()
                            .getCurrentVisit().getEndDate());
                    long diff =
                            fin.getTimeInMillis() - start.getTimeInMillis();//result in millis
                    visitTime = RenbevioContext.getInstance().getContext().getString( R.string.visit_time_len )
                            + " "
                            + DurationFormatUtils.formatDuration( diff, "HH:mm:ss" );
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                mess_head = RenbevioContext.getInstance().getContext().getString( R.string.visit_end );
                try
                {
                    // The start-to-point-of-sale distance line is added only when both start
                    // coordinates are present.
                    if (RenbevioContext.getInstance()
                            .getCurrentVisit().getStart_latitude() != null && RenbevioContext.getInstance()
                            .getCurrentVisit().getStart_longitude() != null)
                    {
                        Double distanceVisLoc = GeoTools.getDistance(RenbevioContext.getInstance()
                                .getCurrentVisit().getStart_latitude(), RenbevioContext.getInstance()
                                .getCurrentVisit().getStart_longitude(), posLatLng.latitude, posLatLng.longitude);
                        // The km value is turned into whole metres and grouped. For example 1.2345
                        // km rounds to 1235, formats as 1,235 where the locale groups with commas,
                        // and the replace turns it into 1 235.
                        DecimalFormat formatter = new DecimalFormat( "#,###,###" );
                        String mLenText = RenbevioContext.getInstance().getContext().getString( R.string.dist_to_tt );
                        mLenText += " " + formatter.format( Math.round( distanceVisLoc * 1000 ) ).replaceAll( ",", " " ) + " " + RenbevioContext.getInstance()
                                .getContext().getString( R.string.gps_meters );


                        visitMsg =
                                System.getProperty( "line.separator" ) + System.getProperty( "line.separator" )
                                        + "\u2022 " + mLenText;
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }


                String timeBegin = "";
                String timeEnd = "";
                try
                {
                    try
                    {

                        // Keeps the text after the last space of each date string. A value ending
                        // in " 14:05:00" gives "14:05:00", and a value with no space is kept
                        // whole.
                        timeBegin = RenbevioContext.getInstance().getCurrentVisit().getBegDate().substring(RenbevioContext.getInstance()
                                .getCurrentVisit().getBegDate().lastIndexOf( " " ) + 1 );
                        timeEnd = RenbevioContext.getInstance().getCurrentVisit().getEndDate().substring(RenbevioContext.getInstance()
                                .getCurrentVisit().getEndDate().lastIndexOf( " " ) + 1 );

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Builds the finish-distance line from the current fix with the same grouping.
                    // The summary message then uses the duration, start and end times, and both
                    // distance lines.
                    DecimalFormat formatter = new DecimalFormat( "#,###,###" );
                    String mLenText = RenbevioContext.getInstance().getContext().getString( R.string.dist_to_end_visit );
                    mLenText += " " + formatter.format( Math.round( distance * 1000 ) ).replaceAll( ",", " " ) + " " + RenbevioContext.getInstance().getContext().getString( R.string.gps_meters );
                    String visitMsg2 =
                            System.getProperty( "line.separator" ) + System.getProperty( "line.separator" )
                                    + "\u2022 " + mLenText;
                    // the summary replaces the distance text
                    mess = System.getProperty( "line.separator" )
                            + "\u2022 " + visitTime + " " + RenbevioContext.getInstance().getContext().getString( R.string.visit_start_time ) + " " + timeBegin +
                            " " + RenbevioContext.getInstance().getContext().getString( R.string.visit_end_time ) + " " + timeEnd + ")" + visitMsg + visitMsg2;
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            // An effectively final copy, because the button lambda cannot capture isAllowContinue,
            // which is reassigned.
            boolean _isAllowContinue = isAllowContinue;
            CustomDialog.CustomDialogButton[] buttons = {
                    new CustomDialog.CustomDialogButton(
                            DialogInterface.BUTTON_POSITIVE,
                            "OK", (dialog, which) -> {

                        // When closing is not allowed, OK only closes the dialog and leaves the
                        // visit open for another check.
                        if (!_isAllowContinue)
                            return;

                        try
                        {
                            // закрываем вне зависимости от свойств
                            RenbevioContext.getInstance()
                                    .getCurrentVisit().finishVisit(RenbevioContext.getInstance().getCurrentVisit());
                            if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance()
                                    .getVisitTimer() != null)
                                RenbevioContext.getInstance().getVisitTimer().cancel();

                            // Stores the finish coordinates again from the captured fix, with the
                            // same zero-coordinate rule as above.
                            if ((location.getLatitude() != 0 && location.getLongitude() != 0))
                            {
                                RenbevioContext.getInstance()
                                        .getCurrentVisit().setFinish_latitude( location.getLatitude() );
                                RenbevioContext.getInstance()
                                        .getCurrentVisit().setFinish_longitude( location.getLongitude() );
                                Visits.setFinishVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());
                            }

                            // The route entry is marked visited only while a current visit exists.
                            // The next call still reads getCurrentVisit without that check.
                            if (RenbevioContext.getInstance()
                                    .getCurrentVisit() != null)
                                SalerRoutes.setTTVisited(RenbevioContext.getInstance()
                                        .getCurrentVisit().getTtExtId(), RenbevioContext.getInstance().getCurrentVisit().getIdInRoute());
                            RenbevioContext.getInstance()
                                    .getCurrentVisit().finishVisit(RenbevioContext.getInstance().getCurrentVisit());
                            if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance()
                                    .getVisitTimer() != null)
                                RenbevioContext.getInstance().getVisitTimer().cancel();

                            // reset steps
                            Stages.markStageNotDone( Constants.VISIT );
                            Steps.resetStepsByStage( Constants.VISIT );

                            RenbevioContext.getInstance().moveToRouteStage();
                            RouteFragment routeFragment = new RouteFragment();
                            String BACK_STACK_ROOT_TAG = "ROUTE";
                            // After the stage reset, the route screen replaces the visit screen
                            // and the panel and progress are refreshed for the new step code.
                            RenbevioContext.showFragment( R.id.container_body, routeFragment,
                                    BACK_STACK_ROOT_TAG, Constants.FRAGMENT_COMMIT );
                            RenbevioContext.getInstance().setPanelByStage();
                            Stages.markStageProgress( RenbevioContext.getInstance().getCodeOfSteps() );

                            if (LocalSettings.isEnableSynchronizeInBackground() && Connectivity.isConnectedFast(
                                    RenbevioContext.getInstance().getContext() ))
                            {
                                new SendUserData().sendData();
                            }
                            if (LocalSettings.isEnableBackupData())
                            {
                                new BackupRuntime().createBackup();
                            }
                        } catch (Exception e)
                        {
                            CustomDialog.show( RenbevioContext.getInstance()
                                            .getContext(),
                                    RenbevioContext.getInstance()
                                            .getContext().getResources().getString( R.string.title_client ),
                                    RenbevioContext.getInstance()
                                            .getContext().getResources().getString( R.string.client_addr_exceptionShowMap ) );
                        }
                    } )};

            final AlertDialog messageBox = CustomDialog.getMessageBox(RenbevioContext.getInstance()
                    .getContext(), mess_head, mess, buttons);

            messageBox.setCanceledOnTouchOutside( false );

            messageBox.show();
            TextView textView = messageBox.findViewById( android.R.id.message );
            if (textView != null)
                textView.setTextColor( Color.parseColor( "#90000000" ) );
            // The OK button's colour shows whether pressing it will close the visit.
            if (isAllowContinue)
                messageBox.getButton( DialogInterface.BUTTON_POSITIVE ).setTextColor( Color.parseColor( "#e73366" ) );
            else
                messageBox.getButton( DialogInterface.BUTTON_POSITIVE ).setTextColor( Color.parseColor( "#90000000" ) );

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called when starting location work threw. It counts the attempt and, once the start-path
     * counter had already reached the maximum on entry, offers to close the visit.
     */
    private static void gpsMessageBoxFail(boolean finishVisit)
    {
        try
        {
            boolean isAllowFinish = false;
            if (RenbevioContext.getInstance()
                    .getCurrentVisit() != null)
            {
                // The test uses the count before this failure is added. For example, with a
                // maximum of 3 a counter of 3 on entry allows finishing and then becomes 4, while
                // 2 becomes 3 and only offers OK.
                if (RenbevioContext.getInstance()
                        .getCurrentVisit().gps_attempts >= LocalSettings.getGPSMaxAttemptsCheck())
                {
                    // Marks the current step done as soon as the limit is reached, even if the
                    // button below will not close the visit.
                    RenbevioContext.getInstance().setCurrentStepDone();
                    isAllowFinish = true;
                }
                // The counter rises on every failure while a visit exists, whether or not the
                // limit was reached.
                RenbevioContext.getInstance()
                        .getCurrentVisit().increase_gps_attempts();
            }

            String title = RenbevioContext.getInstance()
                    .getContext().getResources().getString( R.string.GPS_fail );
            String mess = RenbevioContext.getInstance()
                    .getContext().getResources().getString( R.string.GPS_fail_message );
            boolean _isFinish = isAllowFinish;
            // The button reads as finishing the visit only when allowed and the caller's flag is
            // false, the case whose fixes go to gpsMessageSuccesFinishVisit. Otherwise it is a
            // plain OK.
            CustomDialog.CustomDialogButton[] buttons = {new CustomDialog.CustomDialogButton(DialogInterface.BUTTON_POSITIVE, (isAllowFinish && !finishVisit) ? RenbevioContext.getInstance()
                    .getContext().getResources().getString( R.string.finish_visit_mess) :"OK", (dialog, which) ->
            {
                // Same closing sequence as the other finish paths, committed with FRAGMENT_COMMIT.
                // Any exception in it is only printed, which may leave the visit partly closed.
                if (_isFinish && !finishVisit)
                {
                    try
                    {
                        // закрываем вне зависимости от свойств
                        RenbevioContext.getInstance()
                                .getCurrentVisit().finishVisit(RenbevioContext.getInstance().getCurrentVisit());
                        if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance()
                                .getVisitTimer() != null)
                            RenbevioContext.getInstance().getVisitTimer().cancel();

                        if (RenbevioContext.getInstance()
                                .getCurrentVisit() != null)
                            SalerRoutes.setTTVisited(RenbevioContext.getInstance()
                                    .getCurrentVisit().getTtExtId(), RenbevioContext.getInstance().getCurrentVisit().getIdInRoute());
                        Visits.setFinishVisitCoordinates(RenbevioContext.getInstance().getCurrentVisit());
                        RenbevioContext.getInstance()
                                .getCurrentVisit().finishVisit(RenbevioContext.getInstance().getCurrentVisit());
                        if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance()
                                .getVisitTimer() != null)
                            RenbevioContext.getInstance().getVisitTimer().cancel();

                        Stages.markStageNotDone( Constants.VISIT );
                        Steps.resetStepsByStage( Constants.VISIT );

                        RenbevioContext.getInstance().moveToRouteStage();
                        RouteFragment routeFragment = new RouteFragment();
                        String BACK_STACK_ROOT_TAG = "ROUTE";
                        RenbevioContext.showFragment( R.id.container_body, routeFragment,
                                BACK_STACK_ROOT_TAG, Constants.FRAGMENT_COMMIT );
                        RenbevioContext.getInstance().setPanelByStage();
                        Stages.markStageProgress( RenbevioContext.getInstance().getCodeOfSteps() );

                        if (LocalSettings.isEnableSynchronizeInBackground() && Connectivity.isConnectedFast(
                                RenbevioContext.getInstance().getContext() ))
                        {
                            new SendUserData().sendData();
                        }
                        if (LocalSettings.isEnableBackupData())
                        {
                            new BackupRuntime().createBackup();
                        }
                    } catch (Exception ee)
                    {
                        ee.printStackTrace();
                    }
                }
            })
            };
            final AlertDialog messageBox = CustomDialog.getMessageBox(RenbevioContext.getInstance().getContext(), title, mess, buttons);
            messageBox.setCanceledOnTouchOutside( false );
            messageBox.show();
            // The views exist only after show(); the null checks skip any that are still absent.
            TextView textView = messageBox.findViewById( android.R.id.message );
            if (textView != null)
                textView.setTextColor( Color.parseColor( "#90000000" ) );
            // Guards the colouring in case the positive button has no view.
            if(messageBox.getButton( DialogInterface.BUTTON_POSITIVE ) != null)
                messageBox.getButton( DialogInterface.BUTTON_POSITIVE ).setTextColor( Color.parseColor( "#90000000" ) );
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Asks ActivityManager for running tasks and returns true if any task's base activity belongs
     * to this app's package, compared without case.
     */
    public static boolean isRunning(Context context)
    {
        ActivityManager.RunningTaskInfo info;
        try
        {
            ActivityManager activityManager = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = null;
            if (activityManager != null)
            {
                // Integer.MAX_VALUE asks for as many tasks as the system will return. A null
                // manager leaves the list null and the method returns false.
                runningTaskInfo = activityManager.getRunningTasks( Integer.MAX_VALUE );
            }
            if (runningTaskInfo != null)
            {
                Iterator<ActivityManager.RunningTaskInfo> it = runningTaskInfo.iterator();

                while (it.hasNext())
                {
                    info = it.next();

                    // The first task with a matching package returns true at once, so the rest of
                    // the list is not read.
                    if (context.getPackageName()
                            .equalsIgnoreCase( info.baseActivity.getPackageName() ))
                    {
                        return true;
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached when no task matched, when the list was null, or after any exception, so each of
        // these cases suppresses the caller's alert.
        return false;
    }
}
