/*
 * Base activity that applies the app locale, registers crash reporting, and ties each instance to
 * the end-of-work and app-update broadcast dialogs, passing the same dialog objects back in
 * onDestroy. It owns a RoboSpice manager that is started in onStart and stopped in onDestroy.
 * Subclasses that call initUrgentContentView or setUrgentContentView before onStart get an urgent
 * banner. Between onStart and onStop, a single-thread scheduler polls UrgentActivities every five
 * seconds and slides the banner in or out at the bottom of the layout.
 */
package renbevio.app.com.renbevio.main.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.octo.android.robospice.JacksonSpringAndroidSpiceService;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.urgent.UrgentActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivities;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherHelper;
import renbevio.app.com.renbevio.main.communication.updateVersion.LoadUpdateIntentService;
import renbevio.app.com.renbevio.main.communication.updateVersion.UpdateApkTask;
import renbevio.app.com.renbevio.main.forcedendwork.BroadcastDialog;
import renbevio.app.com.renbevio.main.forcedendwork.EndWorkHandler;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.LangSetter;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;

public class SuperRenbevioActivity extends AppCompatActivity {
    private BroadcastDialog broadcastDialog;
    /**
     * Set only by the two urgent-view setup methods. onStart reads it to decide whether polling
     * starts, so setup has to happen earlier, for example in the subclass's onCreate.
     */
    private boolean isInitUrgent = false;
    private LoadUpdateIntentService.BroadcastUpdateInstallDialog broadcastUpdateInstallDialog;
    private LoadUpdateIntentService.BroadcastUpdateResultLoadDialog broadcastUpdateResultLoadDialog;

    private static final String HOCKEY_APP_ID = "00000000000000000000000000000000";
    /**
     * Subclasses reach this through getSpiceManager. It is started in onStart and stopped in
     * onDestroy.
     */
    private final RenbevioSpiceManager spiceManager = new RenbevioSpiceManager(JacksonSpringAndroidSpiceService.class);

    /**
     * A fresh scheduler is built in each onStart, then shut down and nulled in onStop.
     */
    private ScheduledExecutorService urg_worker;

    private ConstraintLayout laytexUrgent;
    private TextView laytexUrgentTimeTex;
    /**
     * Root whose constraints are edited to move the banner. It is content_container from
     * initUrgentContentView, or the inflated activity_base from setUrgentContentView.
     */
    private ConstraintLayout fullView;

    public RenbevioSpiceManager getSpiceManager() {
        return spiceManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void checkForCrashes() {
        CrashManager.register(this, HOCKEY_APP_ID, new RenbevioCrashManagerListener());
    }

    /**
     * Static nested class that keeps no activity reference. The description is read from
     * RenbevioContext when a report is built, and returning true from shouldAutoUploadCrashes
     * sends stored reports without asking the user.
     */
    private static class RenbevioCrashManagerListener extends CrashManagerListener {

        @Override
        public String getDescription() {
            String description = "user_FIO = " + RenbevioContext.getInstance().getUserRenbevio().getUserName() + " " + RenbevioContext.getInstance().getUserRenbevio().getSchemaName();
            return description;
        }

        @Override
        public boolean shouldAutoUploadCrashes() {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LangSetter.setLocale(this);

        checkForCrashes();

        broadcastDialog = new BroadcastDialog(this);

        // The same broadcastDialog instance is passed to EndWorkHandler.onDestroy, so both calls
        // refer to one object.
        EndWorkHandler.getInstance().onCreate(this, broadcastDialog);

        // Update
        broadcastUpdateInstallDialog = new LoadUpdateIntentService.BroadcastUpdateInstallDialog(this);
        broadcastUpdateResultLoadDialog = new LoadUpdateIntentService.BroadcastUpdateResultLoadDialog(this);
        UpdateApkTask.getInstance().onCreateActivity(this, broadcastUpdateInstallDialog, broadcastUpdateResultLoadDialog);
    }

    /**
     * For subclasses whose own layout already holds the banner. That layout must define
     * content_container as a ConstraintLayout, plus laytexUrgent and laytexUrgentTimeTex.
     */
    public void initUrgentContentView(Activity act) {
        fullView = act.findViewById(R.id.content_container);
        laytexUrgent = act.findViewById(R.id.laytexUrgent);
        laytexUrgent.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), UrgentActivity.class)));
        laytexUrgentTimeTex = act.findViewById(R.id.laytexUrgentTimeTex);

        isInitUrgent = true;
    }

    /**
     * Nests the subclass layout inside activity_base's container_urgent frame, so the banner sits
     * over any screen. Call it in place of setContentView.
     */
    public void setUrgentContentView(int layoutResID) {
        fullView = (ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_base, null);
        FrameLayout hold_layout = fullView.findViewById(R.id.container_urgent);
        getLayoutInflater().inflate(layoutResID, hold_layout, true);

        super.setContentView(fullView);

        laytexUrgent = fullView.findViewById(R.id.laytexUrgent);
        laytexUrgent.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), UrgentActivity.class)));
        laytexUrgentTimeTex = fullView.findViewById(R.id.laytexUrgentTimeTex);

        isInitUrgent = true;
    }

    @Override
    protected void onStart() {

        // Polling runs only when a banner was set up. The first tick comes after 1 s, and each
        // later one 5 s after the previous tick ends.
        if (isInitUrgent) {
            urg_worker = Executors.newScheduledThreadPool(1);
            cheUrgRun();
        }

        ServiceSearcherHelper.getInstance();
        try {
            // onStart runs again after every onStop, while the manager keeps running until
            // onDestroy, hence the isStarted guard.
            if (!spiceManager.isStarted()) {
                spiceManager.start(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkForCrashes();

        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

        // shutdown lets a running tick finish but stops further ones, and nulling the field makes
        // the next onStart build a new scheduler.
        if ((isInitUrgent || urg_worker != null) && urg_worker != null) {
            urg_worker.shutdown();
        }
        urg_worker = null;
    }

    @Override
    protected void onDestroy() {
        try {
            // Pending requests are canceled before the manager stops, and the service is also
            // stopped explicitly.
            spiceManager.cancelAllRequests();
            if (spiceManager.isStarted()) {
                spiceManager.shouldStop();
            }
            this.stopService(new Intent(this, JacksonSpringAndroidSpiceService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

        EndWorkHandler.getInstance().onDestroy(this, broadcastDialog);
        // Update
        UpdateApkTask.getInstance().onDestroyActivity(this, broadcastUpdateInstallDialog, broadcastUpdateResultLoadDialog);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The app locale is applied again on every configuration change, before the framework
        // handles it.
        LangSetter.setLocale(this);
        super.onConfigurationChanged(newConfig);
    }


    private void cheUrgRun() {

        urg_worker.scheduleWithFixedDelay(() -> {
            try {
                // Polled on the scheduler thread. Only the result is passed to runOnUiThread,
                // because views may be touched only there.
                long urgentStartDate = UrgentActivities.isAnyUrgStart();

                runOnUiThread(() -> {
                    try {
                        // A positive value is shown as a time and makes the banner visible, while
                        // zero or less hides it.
                        if (urgentStartDate > 0) {
                            SimpleDateFormat timeFormat = Constants.TIME_FORMAT;
                            // The shared formatter from Constants has its zone set to GMT on every
                            // tick, so the millisecond value is formatted without the device's
                            // offset.
                            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                            laytexUrgentTimeTex.setText(timeFormat.format(urgentStartDate));

                            // The constraints change only when visibility flips, so while the
                            // banner is shown each tick just updates the text.
                            if (laytexUrgent.getVisibility() != View.VISIBLE) {

                                ConstraintSet con_set = new ConstraintSet();
                                con_set.clone(fullView);

                                // To show the banner, its top constraint is dropped and its bottom
                                // is pinned to the parent's bottom, so it rests on the bottom
                                // edge. beginDelayedTransition animates the set applied next.
                                con_set.clear(R.id.laytexUrgent, ConstraintSet.TOP);
                                con_set.connect(R.id.laytexUrgent, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

                                TransitionManager.beginDelayedTransition(fullView);

                                con_set.applyTo(fullView);

                                laytexUrgent.setVisibility(View.VISIBLE);

                            }
                        } else {

                            if (laytexUrgent.getVisibility() == View.VISIBLE) {

                                ConstraintSet con_set = new ConstraintSet();
                                con_set.clone(fullView);

                                // To hide it, its top is attached to the parent's bottom, moving
                                // it just below the visible area with animation before it becomes
                                // GONE.
                                con_set.clear(R.id.laytexUrgent, ConstraintSet.BOTTOM);
                                con_set.connect(R.id.laytexUrgent, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

                                TransitionManager.beginDelayedTransition(fullView);

                                con_set.applyTo(fullView);

                                laytexUrgent.setVisibility(View.GONE);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 1, 5, TimeUnit.SECONDS);
    }

    /**
     * Differs from SpiceManager only in returning 1 from getThreadCount.
     */
    public static class RenbevioSpiceManager extends SpiceManager {

        RenbevioSpiceManager(Class<? extends SpiceService> spiceServiceClass) {
            super(spiceServiceClass);
        }

        @Override
        public int getThreadCount() {
            return 1;
        }
    }

}
