/*
 * Acts as the main screen after login: it prepares the app session, builds the navigation drawer,
 * and chooses which body fragment to show from the current work stage. onCreate first gives this
 * activity to the RenbevioContext singleton and checks the database, syncs the service list and
 * stores the user. It then adjusts drawer items by version type, schema and role, and starts the
 * network listeners, clock and location services and the online requests. The body fragment is
 * placed in onCreateOptionsMenu, which also saves the Menu that getMenu, the item handlers and
 * deleteInfoByVisit rely on. Visit editing, visit cancelling and the single-point visit flow all
 * move the stage through RenbevioContext. The work-day countdown and the overtime counter share
 * tvDayTimer, isTimerRunning and the two timer fields.
 */
package renbevio.app.com.renbevio.main.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.navigation.NavigationView;
import com.instacart.library.truetime.TrueTime;

import dmax.dialog.SpotsDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityStartBinding;
import renbevio.app.com.renbevio.main.activities.fragments.DashboardFragment;
import renbevio.app.com.renbevio.main.activities.fragments.GreetingFragment;
import renbevio.app.com.renbevio.main.activities.fragments.RouteFragment;
import renbevio.app.com.renbevio.main.activities.fragments.StepsFragment;
import renbevio.app.com.renbevio.main.activities.fragments.interfaces.FragmentEventHandler;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.activities.urgent.UrgentActivity;
import renbevio.app.com.renbevio.main.activities.urgent.sync.UrgSyncGet;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FEMerchRating;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StepsByGoodsLogicCreator;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLogger;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncServices;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentStatuses;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UserRenbevio;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.VisitEndReasons;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.VisitTypes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.camera.CameraActivity;
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindings;
import renbevio.app.com.renbevio.main.communication.FilesDownloader;
import renbevio.app.com.renbevio.main.communication.MyRatingGet;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.communication.SendUserData;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.communication.SynchronizationLogicCreator;
import renbevio.app.com.renbevio.main.communication.SynchronizeLogicTask;
import renbevio.app.com.renbevio.main.communication.sync2.RouteUtils;
import renbevio.app.com.renbevio.main.communication.updateVersion.GetVersionCode;
import renbevio.app.com.renbevio.main.communication.volley.requests.IsBetaUserRequest;
import renbevio.app.com.renbevio.main.communication.volley.requests.RegisterFirebaseTokenRequest;
import renbevio.app.com.renbevio.main.controlls.SelectVisitCancelReasonsDialog;
import renbevio.app.com.renbevio.main.dataLayer.DbHelper;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;
import renbevio.app.com.renbevio.main.dataLayer.createScripts.ClearInfoInDB;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.dialogs.SelectVisitTypeDialog;
import renbevio.app.com.renbevio.main.forcedendwork.EndWorkHandler;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.BootBroadReceiver;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.ForegroundService;
import renbevio.app.com.renbevio.main.services.ForegroundServiceLocation;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.ActivityUtils;
import renbevio.app.com.renbevio.main.utils.BackupRuntime;
import renbevio.app.com.renbevio.main.utils.Connectivity;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StartActivity extends SuperRenbevioActivity
        implements NavigationView.OnNavigationItemSelectedListener, InitBindings {

    /**
     * Key of the Parcelable UserRenbevio extra; onCreate unmarshals it and puts it into
     * RenbevioContext, which every later user lookup in this class reads.
     */
    public static final String START_ACTIVITY_PARAM_USER = "userRenbevio";
    /**
     * Key of a boolean extra; when true and the stage is FINISH_DAY, onCreateOptionsMenu shows
     * DashboardFragment instead of starting LoadActivity.
     */
    public static final String START_ACTIVITY_PARAM_ONLY_DASH_BOARD = "only_dash_board";
    /**
     * Request code used for every LoadActivity launch here; onActivityResult sends the user to the
     * login screen when such a launch comes back with RESULT_CANCELED.
     */
    public static final int REQUEST_LOAD_ACTIVITY = 999;
    /**
     * Checked at startup by hasPermissions; if any one is missing, the whole array is requested
     * again with request code 1.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ActivityStartBinding binding;
    /**
     * Read from the "fromDialogUpdate" extra; in PREPARE_TO_ROUTE with sync confirmed it makes the
     * greeting screen also start LoadActivity with the load-by-command flag.
     */
    private boolean updateDialog;
    /**
     * Saved by onCreateOptionsMenu and returned by getMenu; it stays null until the options menu
     * has been created, so code that reaches menu items through getMenu needs that to have
     * happened first.
     */
    private Menu menu;

    DrawerLayout drawer;
    TextView renbevio_text_header_visit2;
    NavigationView navigationView;
    TextView textClock;
    Toolbar toolbar;
    private TextView tvDayTimer;
    /**
     * Header views in the drawer; onCreate fills them with the user name and the login.
     */
    private TextView tvUser, tamil;
    /**
     * Read from the "fromSync" extra; only when it is set does onPostCreate run file cleanup and
     * maybe open the rating screen.
     */
    private boolean fromSync;
    /**
     * Set when DbHelper.onAppStart reports that the database was just created; in PREPARE_TO_ROUTE
     * it enables the offer to restore a runtime backup.
     */
    private boolean firstStartAfterInstall;
    /**
     * Guards initDayTimer so it cannot start a second countdown while one is running; it is
     * cleared when the first visit log time drops back to 0.
     */
    private boolean isTimerRunning = false;
    private boolean onlyDashBoard = false;
    /**
     * The running work-day countdown; onDestroy and stopDayTimer cancel it.
     */
    private CountDownTimer dayTimer;
    /**
     * The per-second overtime counter; startTimerShowLimit cancels any earlier one before it
     * creates a new one, and onDestroy cancels the last one.
     */
    private Timer limitTimer;
    /**
     * Set only on API 21 and up, after registerNetworkCallback succeeds, so onDestroy unregisters
     * only a callback that really was registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Single-thread scheduler that onDestroy shuts down.
     */
    private final ScheduledExecutorService urg_worker = Executors.newScheduledThreadPool(1);

    /**
     * Runs the whole startup inside one outer try, so any exception goes to ErrorHandler and skips
     * every later step. Everything else depends on RenbevioContext being given this activity as
     * its context first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            try {
                // Below API 21 the security provider is updated through Google Play services; a
                // repairable error is ignored and a missing Play services is only logged, and
                // startup goes on in both cases.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ProviderInstaller.installIfNeeded(getApplicationContext());
                }
            } catch (GooglePlayServicesRepairableException e) {
            } catch (GooglePlayServicesNotAvailableException e) {
                Log.e("SecurityException", "Google Play Services not available.");
            }
            // Reinit and setContext come before everything else, because SharedStorage reads,
            // dialogs and the cast in showStartVisit all take the context from RenbevioContext.
            RenbevioContext.reinit();
            RenbevioContext.getInstance().setContext(this);
            RestAddresses.initServerAddress(this);

            if (getIntent() != null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // The class loader has to be set before getParcelable, or the bundle cannot
                    // unmarshal the UserRenbevio parcelable.
                    extras.setClassLoader(UserRenbevio.class.getClassLoader());
                    UserRenbevio user = extras.getParcelable(START_ACTIVITY_PARAM_USER);
                    onlyDashBoard = extras.getBoolean(START_ACTIVITY_PARAM_ONLY_DASH_BOARD, false);//если активити было запушено с "приветствием"
                    RenbevioContext.getInstance().setUserRenbevio(user);
                    fromSync = extras.getBoolean("fromSync", false);
                    updateDialog = extras.getBoolean("fromDialogUpdate", false);
                }
            }
            //---- блок начальной инициализации
            List<String> messages = DbHelper.onAppStart(this);
            // Only a message list that holds the "db ok" or "db creating" string leads to the
            // service-list sync and the camera-engine setting; an empty list or other messages
            // skip both.
            if (messages.size() != 0) {
                if (messages.contains(getResources().getString(R.string.db_check_ok)) || messages.contains(getResources().getString(R.string.db_creating))) {
                    if (Api.isOnline(this)) {
                        SpotsDialog sd = null;
                        // The blocking spinner is shown only when no sync URLs are stored yet,
                        // which is the first sync; otherwise null is passed and the task gets no
                        // dialog.
                        if (SyncServices.isUrlsEmpty()){
                            //первая ли это синхронизация
                            sd = new SpotsDialog(this, getString(R.string.prepare_app));
                            sd.setCancelable(false);
                            sd.show();
                        }
                        // Asks the INIT_SYNC_TYPES endpoint for the list of services and sync
                        // types and fills the sync table with it; this runs only while online.
                        SynchronizeLogicTask.getListOfServicesAndTypesInitSyncTable
                                (SyncServices.SyncServicesList.class,
                                        new HashMap<>(),
                                        this,
                                        RestAddresses.INIT_SYNC_TYPES,
                                        sd, true);
                    }
                    // "db creating" means a fresh database, which later allows the backup-restore
                    // question in onCreateOptionsMenu.
                    if (messages.contains(getString(R.string.db_creating))) {
                        firstStartAfterInstall = true;
                    }
                    setCameraEngineType();
                }
            }
            //---- конец блока начальной инициализации
            //---- блок распределения прав не Renbevio сервиса
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            }
            //---- блок распределения прав не Renbevio сервиса

            RenbevioContext.setRenbevioFragmentManager(getSupportFragmentManager());
            // The view binding is inflated and set as content before initBindings, which copies
            // its views into the fields.
            binding = ActivityStartBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            initBindings();
            // Has to follow initBindings, since toolbar is null until the binding has been copied.
            setSupportActionBar(toolbar);

            initUrgentContentView(this);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this,
                    drawer,
                    toolbar, R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close);
            // With no drawer the toggle is still built and synced, but no drawer listener is
            // added.
            if (drawer != null)
                drawer.addDrawerListener(toggle);
            // Each singleton gets its reinit flag set right before getInstance is called, so the
            // flag is seen by this call rather than by some later first use.
            LocalSettings.set_isNeedReinit(true);
            LocalSettings.getInstance();
            ServiceSearcherForURL.setNeedReinit(true);
            ServiceSearcherForURL.getInstance();
            toggle.syncState();
            if (navigationView != null) {
                navigationView.setNavigationItemSelectedListener(this);
                View hView = navigationView.getHeaderView(0);
                tvUser = hView.findViewById(R.id.textViewUserName);
                tamil = hView.findViewById(R.id.textViewEmail);
                tvDayTimer = hView.findViewById(R.id.textViewDayTimer);
                try {
                    // A rating of -1 means there is none and the bar stays hidden; otherwise it
                    // shows 4 minus the rating, so rating 0 gives 4 stars and rating 3 gives 1
                    // star.
                    int rating = FEMerchRating.getMyRating();
                    if (rating > -1) {
                        RatingBar ratingBarUser = hView.findViewById(R.id.ratingBarUser);
                        ratingBarUser.setVisibility(View.VISIBLE);
                        ratingBarUser.setRating(4 - rating);
                        LayerDrawable stars = (LayerDrawable) ratingBarUser.getProgressDrawable();
                        // Layers 1 and 2 of the bar's LayerDrawable get a pink tint; layer 0 keeps
                        // its default colour.
                        stars.getDrawable(1).setColorFilter(ContextCompat.getColor(this, R.color.pink), PorterDuff.Mode.SRC_ATOP);
                        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.pink), PorterDuff.Mode.SRC_ATOP);
                    }
                    // The "my rating" item is forced visible only for a fixed set of schema names;
                    // an exception here, for example a null user, is printed and the menu setup
                    // goes on.
                    String compSC = RenbevioContext.getInstance().getUserRenbevio().getSchemaName();
                    boolean isAlwaysVisibleRating = compSC.equals("u0") || compSC.equals("u4") || compSC.equals("u5") ||
                            compSC.equals("u89") || compSC.equals("u91");

                    if (isAlwaysVisibleRating) {
                        if (navigationView != null)
                            navigationView.getMenu().findItem(R.id.nav_rating_my).setVisible(true);
                    }
                    // Role IDs come as one string split on ";"; the team-rating item appears only
                    // when one entry equals the fixed role ID, ignoring case, and the schema is
                    // also in the fixed set.
                    String[] arr = RenbevioContext.getInstance().getUserRenbevio().getRoleID().split(";");
                    for (String role : arr) {
                        if (role.equalsIgnoreCase("0564D537-C174-4C3B-8F1D-D5B0173FF851")) {
                            if (isAlwaysVisibleRating) {
                                if (navigationView != null) {
                                    navigationView.getMenu().findItem(R.id.nav_rating_team).setVisible(true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Version type 0 hides goods, orders and results; type 2 hides most items, sync
                // included; type 1 hides its items only when "enabled_work_without_sync" is true;
                // any other value hides nothing.
                switch (LocalSettings.getTypeVersion()) {
                    case 1:
                        boolean visible = SharedStorage.getBoolean(RenbevioContext.getInstance().getContext(),
                                "enabled_work_without_sync", false); //проверка активировали или нет без cинхронизации
                        if (visible) {
                            navigationView.getMenu().findItem(R.id.nav_items).setVisible(false);
                            navigationView.getMenu().findItem(R.id.nav_tt).setVisible(false);
                            navigationView.getMenu().findItem(R.id.nav_map).setVisible(false);
                            navigationView.getMenu().findItem(R.id.nav_tasks).setVisible(false);
                            navigationView.getMenu().findItem(R.id.nav_my_photos).setVisible(false);
                            navigationView.getMenu().findItem(R.id.nav_my_files).setVisible(false);
                            navigationView.getMenu().findItem(R.id.nav_result_of_work).setVisible(false);
                        }
                        break;
                    case 0:
                        navigationView.getMenu().findItem(R.id.nav_items).setVisible(false);
                        navigationView.getMenu().findItem(R.id.nav_done_orders).setVisible(false);
                        navigationView.getMenu().findItem(R.id.nav_result_of_work).setVisible(false);
                        break;
                    case 2:
                        navigationView.getMenu().findItem(R.id.nav_tt).setVisible(false);
                        navigationView.getMenu().findItem(R.id.nav_map).setVisible(false);
                        navigationView.getMenu().findItem(R.id.nav_items).setVisible(false);
                        navigationView.getMenu().findItem(R.id.nav_done_orders).setVisible(false);
                        navigationView.getMenu().findItem(R.id.nav_synchron).setVisible(false);
                        navigationView.getMenu().findItem(R.id.nav_my_photos).setVisible(false);
                        navigationView.getMenu().findItem(R.id.nav_result_of_work).setVisible(false);
                        break;
                }
            }
            // The action bar shows only the custom header layout, and the empty title keeps the
            // default title text from showing.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                getSupportActionBar().setCustomView(R.layout.action_bar_header);
            }
            setTitle("");
            // Compares the user saved in the database with the one just logged in: the same GUID
            // overwrites the saved user, a different one blocks with a sync-or-exit dialog, and no
            // saved user sets the default-value flag and saves.
            if (UserRenbevio.getOldUserFromDb().getUserGuid() != null) {
                if (UserRenbevio.getOldUserFromDb().getUserGuid().equalsIgnoreCase(RenbevioContext.getInstance().getUserRenbevio().getUserGuid())) {
                    UserRenbevio.clearAndSaveUserToDb();
                } else {
                    new MaterialDialog.Builder(this)
                            .title(getResources().getString(R.string.dialog_base_warning))
                            .content(RenbevioContext.getInstance().getContext().getString(R.string.login_new_saler))
                            .positiveText(getString(R.string.synchronz))
                            .negativeText(getString(R.string.exit))
                            .cancelable(false)
                            .autoDismiss(false)
                            .onPositive((dialog, which) -> {
                                // A new user resets "is_token_register" so that the Firebase token
                                // is registered again on the next online start, and deletes every
                                // sync log before the full reload.
                                SharedStorage.setBoolean(this, "need_set_default_value", true);
                                SharedStorage.setBoolean(this, "is_token_register", false);
                                UserRenbevio.clearAndSaveUserToDb();
                                SyncLogger.deleteLogAll();
                                // A hard load starts only when at least one full-sync service is
                                // configured; otherwise a toast is shown and the dialog stays
                                // open, since autoDismiss is off.
                                if (Q.getSyncServiceListByTypeID(SynchronizeLogicTask.SYNC_TYPE_FULL).size() > 0) {
                                    VacuumTablesScript.VacuumForUpdates(SynchronizeLogicTask.SYNC_TYPE_FULL);
                                    Intent loadIntent = new Intent(getApplicationContext(), LoadActivity.class);
                                    loadIntent.putExtra("load_activity_start_hard_load", true);
                                    startActivityForResult(loadIntent, REQUEST_LOAD_ACTIVITY);
                                } else {
                                    Toast.makeText(this, R.string.info_metods, Toast.LENGTH_LONG).show();
                                }
                            })
                            .onNegative((dialog, which) -> DialogsFactory.onAppExit(this))
                            .show();
                }
            } else {
                SharedStorage.setBoolean(this, "need_set_default_value", true);
                UserRenbevio.clearAndSaveUserToDb();
            }
            tvUser.setText(RenbevioContext.getInstance().getUserRenbevio().getUserName());
            tamil.setText(RenbevioContext.getInstance().getUserRenbevio().getLogin());

            // commit writes synchronously, so the login is stored before the next step runs.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("Login", RenbevioContext.getInstance().getUserRenbevio().getLogin()).commit();
            // the password is kept only when the login screen was asked to save it
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("Password", PreferenceManager.getDefaultSharedPreferences(this).getBoolean("SavePassword", false)
                            ? RenbevioContext.getInstance().getUserRenbevio().getPassword() : "").commit();
            // The default stages are built first and then state is read from the database;
            // getCodeOfSteps, used right after, needs both calls.
            RenbevioContext.getInstance().initStages();
            RenbevioContext.getInstance().initStagesFromDb();
            // "DayTimerRun" is set to true when a visit starts in showStartVisit; on restart the
            // countdown resumes unless the stage is back at PREPARE_TO_ROUTE.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("DayTimerRun", false)) {
                if (RenbevioContext.getInstance().getCodeOfSteps() != Constants.PREPARE_TO_ROUTE) {
                    initDayTimer();
                }
            }
            // Pending sync log records are sent, then the end-work handler is started with this
            // activity.
            SyncLogger.sendSyncAllRecordAndMarkDb();
            EndWorkHandler.getInstance().start(this);

            // On API 21 and up a NetworkRequest asks for internet over cellular, Wi-Fi or VPN;
            // each time such a network becomes available, TrueTime init is tried again and urgent
            // statuses are sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_VPN);

                // This local callback shadows the field and is copied into it only after
                // registration succeeds.
                ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        Log.d("INET CON", "onReceive checkTime");
                        new InitTrueTimeIfNetworkGet().execute();
                        UrgentStatuses.sendUrgStatuses();
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                    }
                };
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    cm.registerNetworkCallback(builder.build(), networkCallback);
                    this.networkCallback = networkCallback;
                }
            } else {
                // Below API 21 a CONNECTIVITY_ACTION receiver runs the same two actions on every
                // connectivity change broadcast, including a loss of connection.
                try {
                    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(final Context context, final Intent intent) {
                            new InitTrueTimeIfNetworkGet().execute();
                            UrgentStatuses.sendUrgStatuses();
                            Log.d("INET CON", "onReceive " + intent.getAction());
                        }
                    }, intentFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //Запускаем сервис на часы
            if (LocalSettings.isNeedTime() && !ForegroundService.ISSUE_TIME_OK) {
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(new Intent(this, ForegroundService.class));
                } else {
                    startService(new Intent(this, ForegroundService.class));
                }
            }

            //Запускаем сервис геолокации
            if (LocalSettings.getPeriodSynchronizeGPS() > 0) {
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(new Intent(this, ForegroundServiceLocation.class));
                } else {
                    startService(new Intent(this, ForegroundServiceLocation.class));
                }
            }

            // While online, a beta-user check is sent with the stored identity token, the Firebase
            // token is registered once until the "is_token_register" flag is set, and a version
            // check runs.
            if (Api.isOnline(this)) {
                new IsBetaUserRequest(SharedStorage.getString(this, "identity_token", "")).request();

                if (!SharedStorage.getBoolean(this, "is_token_register", false)) {
                    new RegisterFirebaseTokenRequest(
                            RenbevioContext.getInstance().getUserRenbevio().getUserGuid(),
                            SharedStorage.getString(this, "fore_base_token", ""),
                            SharedStorage.getString(this, "identity_token", ""))
                            .request();
                }

                new GetVersionCode(this, true, false, false)
                        .execute();
            }
        } catch (Exception e) {
            // Any failure anywhere in startup ends up here, so later steps such as the service
            // starts are skipped after an exception.
            ErrorHandler.catchError(toString() + "onCreate StartActivity", e);
        }
    }

    /**
     * Each post goes to a Handler on the main looper. After a sync, cleanup runs at 100 ms and the
     * rating screen may open at 3000 ms. Urgent objects are fetched at 2000 ms whatever the flag.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (fromSync) {
            new Handler().postDelayed(() -> {
                //массив имен файлов который нужно удалить
                FilesDownloader.deleteUnusableFiles();
                // Unused files are deleted and FilesPA is vacuumed before the file table is
                // rebuilt from every assignment with files, so the rebuild starts from a cleared
                // table.
                VacuumTablesScript.vacuumTable("FilesPA");
                //Заполнение таблицы информации о файлах для загрузки
                FilesPersAssignment.refreshPaCreteFiles(PersonalAssignment.getAllAssignmentsWithFiles());
            }, 100);
            new Handler().postDelayed(() -> {
                // The rating screen opens only when a rating exists (not -1).
                if (FEMerchRating.getMyRating() > -1) {
                    Intent myIntent = new Intent(getApplicationContext(), RatingActivity.class);
                    startActivity(myIntent);
                }
            }, 3000);
        }
        try {
            new Handler().postDelayed(() -> {
                // An empty urgent URL means there is no urgent service, and nothing is fetched.
                if (!ServiceSearcherForURL.getUrcgetAct().isEmpty()) {
                    UrgSyncGet.getObjectsUrgAndInsertInDb();
                }//нет сервиса выходим
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true below API 23, or when context or permissions is null; otherwise it returns
     * false at the first permission not granted, so a denied CAMERA alone gives false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * An open drawer is closed first. Otherwise a body fragment that implements
     * FragmentEventHandler may consume the press by returning true, and the exit dialog shows when
     * it does not. With no drawer the press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (drawer != null)
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                Fragment fragmentBody = getSupportFragmentManager().findFragmentById(R.id.container_body);
                //если нашли и если нет то показываем только диалог на закрытие приложения
                if (!(fragmentBody instanceof FragmentEventHandler) || !((FragmentEventHandler) fragmentBody).onBackPressed()) {
                    DialogsFactory.exitDialog(this);
                }
            }
    }

    /**
     * A body fragment that implements FragmentEventHandler sees every touch first; if it returns
     * true, the activity's views never get the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Fragment fragmentBody = getSupportFragmentManager().findFragmentById(R.id.container_body);
        if (fragmentBody instanceof FragmentEventHandler)
            if (((FragmentEventHandler) fragmentBody).dispatchTouchEvent(ev))
                return true;
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Besides building the menu, this is where the body fragment is picked from the current stage,
     * so the screen content appears only once the options menu is created. commitAllowingStateLoss
     * avoids the IllegalStateException a plain commit would throw after state has been saved.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.start, menu);
        this.menu = menu;
        // The search item is shown only in the ROUTE stage, and only when the obligatory route is
        // off.
        if (!LocalSettings.isEnableObligatiryRoute())
            if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.ROUTE) {
                menu.findItem(R.id.search_point_in_route_frag).setVisible(true);
            }
        // In VISIT the point-info item is shown; in every other stage both the visit menu and the
        // info item are hidden.
        if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT) {
            LocalSettings.getTypeVersion();
            menu.findItem(R.id.action_visit_info_tt).setVisible(true);
        } else {
            menu.findItem(R.id.visit_menu).setVisible(false);
            menu.findItem(R.id.action_visit_info_tt).setVisible(false);
        }
        RenbevioContext.getInstance().setPanelByStage();
        try {
            switch (RenbevioContext.getInstance().getCodeOfSteps()) {
                case Constants.PREPARE_TO_ROUTE:
                    // A confirmed sync outside version type 2 shows the greeting. Otherwise, on a
                    // fresh install with a backup, the user chooses between restore and a load. In
                    // every other case LoadActivity starts at once with the load-by-command flag.
                    if (SharedStorage.getBoolean(this, "sync_confirmed", false) && LocalSettings.getTypeVersion() != 2) {
                        RenbevioContext.getRenbevioFragmentManager().beginTransaction()
                                .replace(R.id.container_body, new GreetingFragment(), "FRAGMENT_GREET")
                                .commitAllowingStateLoss();
                        if (updateDialog) {
                            Intent loadIntent = new Intent(getApplicationContext(), LoadActivity.class);
                            loadIntent.putExtra("load_activity_start_load_by_command", true);
                            startActivityForResult(loadIntent, REQUEST_LOAD_ACTIVITY);
                        }
                    } else if (firstStartAfterInstall && new BackupRuntime().checkExistBackup()) {
                        new MaterialDialog.Builder(this)
                                .title(getResources().getString(R.string.att))
                                .content(getResources().getString(R.string.runtime_backup_restore_question))
                                .positiveText(getString(R.string.contin))
                                .negativeText(getString(R.string.dialog_base_no))
                                .cancelable(false)
                                .autoDismiss(false)
                                .onPositive((dialog, which) -> {
                                    new BackupRuntime().restoreBackup(this);
                                    dialog.dismiss();
                                })
                                .onNegative((dialog, which) -> {
                                    Intent loadIntent = new Intent(getApplicationContext(), LoadActivity.class);
                                    loadIntent.putExtra("load_activity_start_load_by_command", true);
                                    startActivityForResult(loadIntent, REQUEST_LOAD_ACTIVITY);
                                    dialog.dismiss();
                                })
                                .show();
                    } else {
                        Intent loadIntent = new Intent(getApplicationContext(), LoadActivity.class);
                        loadIntent.putExtra("load_activity_start_load_by_command", true);
                        startActivityForResult(loadIntent, REQUEST_LOAD_ACTIVITY);
                    }
                    break;
                case Constants.ROUTE:
                    // Version type 2 skips the route list: it asks about visits that already exist
                    // or starts the single-point visit flow. Other types show RouteFragment.
                    if (LocalSettings.getTypeVersion() == 2) {
                        if (SharedStorage.getBoolean(RenbevioContext.getInstance().getContext(), "visits_created", false)) {
                            showDialogWhenCreatedVisits();
                        } else {
                            showStartVisit();
                        }
                    } else {
                        RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS);
                    }
                    break;
                case Constants.VISIT:
                    RenbevioContext.getRenbevioFragmentManager().beginTransaction()
                            .replace(R.id.container_body, StepsFragment.newInstance(), "FRAGMENT_STEPS")
                            .commitAllowingStateLoss();
                    break;
                case Constants.FINISH_DAY:
                    // At FINISH_DAY the dashboard appears only when the launch asked for it;
                    // otherwise LoadActivity starts without extra flags.
                    if (onlyDashBoard) {
                        RenbevioContext.getRenbevioFragmentManager().beginTransaction()
                                .replace(R.id.container_body, new DashboardFragment(), "FRAGMENT_DASHBOARD")
                                .commitAllowingStateLoss();
                    } else {
                        Intent loadIntent = new Intent(getApplicationContext(), LoadActivity.class);
                        startActivityForResult(loadIntent, REQUEST_LOAD_ACTIVITY);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Shuts down the worker, clears ForegroundService.dl, unregisters the network callback if
     * there is one, and cancels both timers so none keep updating views after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        urg_worker.shutdown();
        ForegroundService.dl = null;
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
        if (dayTimer != null) {
            dayTimer.cancel();
        }
        if (limitTimer != null) {
            limitTimer.cancel();
        }
    }

    /**
     * The two grouping items switch each other: the chosen one is disabled, the other enabled, and
     * "item_by_cat" records the mode. The work is posted 100 ms later so the progress dialog can
     * draw before the steps are rebuilt.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_visit_info_tt:
                Intent info = new Intent(this, PointsMenuInfoActivity.class);
                info.putExtra("PointOfSaleItem", RenbevioContext.getInstance().getCurrentPointOfSale());
                info.putExtra("OrderActive", false);
                info.putExtra("FromVisit", true);
                startActivity(info);
                return true;
            case R.id.item_by_q:
                try {
                    final ProgressDialog pd2 = new ProgressDialog(this);
                    pd2.setTitle(getResources().getString(R.string.dialog_load));
                    pd2.setMessage(getResources().getString(R.string.dialog_load_text));
                    pd2.setCancelable(false);
                    pd2.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMenu().findItem(R.id.item_by_cat).setEnabled(true);
                            // By-question mode puts the previous question items back before a
                            // fresh StepsFragment replaces the body.
                            StepsByGoodsLogicCreator.returnOldQI();
                            RenbevioContext.getRenbevioFragmentManager().beginTransaction()
                                    .replace(R.id.container_body, StepsFragment.newInstance(), "FRAGMENT_STEPS")
                                    .commitAllowingStateLoss();
                            item.setEnabled(false);
                            PreferenceManager.getDefaultSharedPreferences(StartActivity.this).edit()
                                    .putBoolean("item_by_cat", false).apply();
                            pd2.dismiss();
                        }
                    }, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case R.id.item_by_cat:
                try {
                    final ProgressDialog pd2 = new ProgressDialog(this);
                    pd2.setTitle(getResources().getString(R.string.dialog_load));
                    pd2.setMessage(getResources().getString(R.string.dialog_load_text));
                    pd2.setCancelable(false);
                    pd2.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMenu().findItem(R.id.item_by_q).setEnabled(true);
                            // By-category mode builds steps grouped by goods, then replaces the
                            // body with a fresh StepsFragment.
                            StepsByGoodsLogicCreator.createStepsByGoods();
                            RenbevioContext.getRenbevioFragmentManager().beginTransaction()
                                    .replace(R.id.container_body, StepsFragment.newInstance(), "FRAGMENT_STEPS")
                                    .commitAllowingStateLoss();
                            item.setEnabled(false);
                            PreferenceManager.getDefaultSharedPreferences(StartActivity.this).edit()
                                    .putBoolean("item_by_cat", true).apply();
                            pd2.dismiss();

                        }
                    }, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer item opens its screen, except sync and my rating. Any exception is printed, and
     * the drawer still closes, because the close call sits inside the same try. The method always
     * returns true.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        try {
            // Handle navigation view item clicks here.
            switch (item.getItemId()) {
                case R.id.nav_done_orders:
                    startActivity(new Intent(getApplicationContext(), MyDocsActivity.class));
                    break;
                case R.id.nav_policy:
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://company.example/blog/privacy-policy/"));
                    startActivity(browserIntent);
                    break;
                case R.id.nav_tt:
                    startActivity(new Intent(getApplicationContext(), SalesPointsActivity.class));
                    break;
                case R.id.nav_res_copy:
                    startActivity(new Intent(getApplicationContext(), ResCopyActivity.class));
                    break;
                case R.id.nav_map:
                    Intent mapIntent = new Intent(this, MapsActivity.class);
                    mapIntent.putExtra(MapsActivity.ALLOW_START_VISIT, true);
                    startActivity(mapIntent);
                    break;
                case R.id.nav_items:
                    startActivity(new Intent(getApplicationContext(), ProductsCardsActivity.class));
                    break;
                case R.id.nav_tt_by_order:
                    startActivity(new Intent(getApplicationContext(), SalesPointsByOrderActivity.class));
                    break;
                case R.id.nav_my_photos:
                    startActivity(new Intent(getApplicationContext(), MyPhotosActivity.class));
                    break;
                case R.id.nav_my_files:
                    startActivity(new Intent(getApplicationContext(), MyFilesActivity.class));
                    break;
                case R.id.nav_settings:
                    startActivity(new Intent(getApplicationContext(), PreferencesActivity.class));
                    break;
                case R.id.nav_feedback:
                    startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
                    break;
                case R.id.nav_synchron:
                    // Sync is refused during an open visit, with a dialog asking to close the
                    // visit first; otherwise the sync dialog opens with SYNC_TYPE_NONE and, when
                    // online, a version check runs.
                    if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT) {
                        final renbevio.app.com.renbevio.main.dialogs.MaterialDialog mt = new renbevio.app.com.renbevio.main.dialogs.MaterialDialog(RenbevioContext.getInstance().getContext());
                        mt.setTitle(getString(R.string.sync_attent));
                        mt.setMessage(getString(R.string.need_close_visit));
                        mt.setPositiveButton(RenbevioContext.getInstance().getContext().getResources().getString(R.string.dialog_base_ok), view -> {
                            try {
                                mt.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        mt.show();
                    } else {
                        SynchronizationLogicCreator.
                                createSynchronizationDialog(this,
                                        SynchronizeLogicTask.SYNC_TYPE_NONE,
                                        false,
                                        false,
                                        null,
                                        null,
                                        getResources().getString(R.string.sync_syncronize));

                        if (Api.isOnline(RenbevioContext.getInstance().getContext())){
                            new GetVersionCode(RenbevioContext.getInstance().getContext(), true, false, false)
                                    .execute();
                        }
                    }
                    break;
                case R.id.nav_result_of_work:
                    startActivity(new Intent(getApplicationContext(), ResultOfWorkActivity.class));
                    break;
                case R.id.nav_about:
                    startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                    break;
                case R.id.nav_tasks:
                    startActivity(new Intent(getApplicationContext(), TasksActivity.class));
                    break;
                case R.id.nav_my_urgent:
                    startActivity(new Intent(getApplicationContext(), UrgentActivity.class));
                    break;
                case R.id.nav_rating_my:
                    updateRating();
                    break;
                case R.id.nav_rating_team:
                    startActivity(new Intent(getApplicationContext(), MyTeamRaActivity.class));
                    break;
            }

            if (drawer != null)
                drawer.closeDrawer(GravityCompat.START);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Only the LoadActivity request code is handled; a cancelled load sends the user to the login
     * screen, while other results need no action here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_LOAD_ACTIVITY) {
            if (resultCode == RESULT_CANCELED) {
                startLoginActivity();
            }
        }
    }

    /**
     * Изменение типа визита
     */
    public void editVisitType() {
        try {
            new SelectVisitTypeDialog().show(RenbevioContext.getInstance().getContext(), new SelectVisitTypeDialog.VisitTypeSelectListener() {
                @Override
                public void onVisitTypeSelected(final int visitTypeMS, boolean isFromTaskEndVisit) {
                    if (RenbevioContext.getInstance().getCurrentVisit().getVisitTypeMS() != visitTypeMS) {
                        RenbevioContext.getInstance().getCurrentVisit().setVisitTypeMS(visitTypeMS);
                        RenbevioContext.getInstance().getCurrentVisit().updateVisitType(visitTypeMS);

                        try {
                            RenbevioContext.getRenbevioFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Uses plain commit, unlike the other replaces here, so it would throw if
                        // state had already been saved.
                        RenbevioContext.getRenbevioFragmentManager().beginTransaction()
                                .replace(R.id.container_body, StepsFragment.newInstance(), "FRAGMENT_STEPS").commit();
                    }
                }

                @Override
                public void onCancel() {
                }
            }, true, RenbevioContext.getInstance().getCurrentPointOfSale());

            if (VisitTypes.getVisitTypeCount() == 0) {
                CustomDialog.show(RenbevioContext.getInstance().getContext(), RenbevioContext.getInstance().getContext().getString(R.string.error_creating_visit),
                        RenbevioContext.getInstance().getContext().getString(R.string.no_visit_types));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Очистка данных и сброс визита после закрытия
     */
    public void deleteInfoByVisit() {
        try {
            if (LocalSettings.isDisableObligatorySteps()) {
                // Needs the options menu to exist, because getMenu returns null before
                // onCreateOptionsMenu.
                getMenu().findItem(R.id.item_by_cat).setEnabled(true);
                getMenu().findItem(R.id.item_by_q).setEnabled(false);
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("item_by_cat", false)) {
                    StepsByGoodsLogicCreator.returnOldQI();
                }
            }
            ClearInfoInDB.clearAllInfoAboutVisit(RenbevioContext.getInstance().getCurrentVisit().getId());
            QuestAnswers.updateQiIDbyEquipment();
            Stages.markStageNotDone(Constants.VISIT);
            Steps.resetStepsByStage(Constants.VISIT);
            // Step view 0 makes the next visit start from its first step.
            RenbevioContext.getInstance().saveCurrentStepView(0);
            if (LocalSettings.getTypeVersion() == 2) {
                startLoginActivity();
                RenbevioContext.getInstance().moveToPrepareRoute();
            } else {
                RenbevioContext.getInstance().moveToRouteStage();
                RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS);
            }

            // The panel and stage progress follow the stage just set, so these calls must come
            // after the move above.
            RenbevioContext.getInstance().setPanelByStage();
            Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps());
            if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance().getVisitTimer() != null) {
                RenbevioContext.getInstance().getVisitTimer().cancel();
            }
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Shows a dialog with three choices: interrupt, which asks again and then calls
     * deleteInfoByVisit; cancel with reason; or continue. The content is set after show, because
     * whether reasons exist decides both the text and whether the reason button is visible.
     */
    public void cancelVisit() {
        try {
            MaterialDialog md = new MaterialDialog.Builder(this)
                    .title(LocalSettings.getTypeVersion() == 2 ?
                            getString(R.string.interapt_work) : getString(R.string.interapt_visit))
                    .positiveText(getString(R.string.dialog_cancel_visit))
                    .negativeText(LocalSettings.getTypeVersion() == 2 ?
                            0 : R.string.cancel_visit_with_reason)
                    .neutralText(LocalSettings.getTypeVersion() == 2 ?
                            getString(R.string.dialog_cancel_work_contin) : getString(R.string.dialog_cancel_visit_contin))
                    .onPositive((dialog, which) -> {
                        // Second confirmation, so one tap cannot wipe the visit data.
                        new MaterialDialog.Builder(this)
                                .title(getString(R.string.attention))
                                .positiveText(getString(R.string.dialog_cancel_visit))
                                .negativeText(getString(LocalSettings.getTypeVersion() == 2 ? R.string.dialog_cancel_work_contin : R.string.dialog_cancel_visit_contin))
                                .onPositive((dialog1, which1) -> deleteInfoByVisit())
                                .onNegative((dialog1, which1) -> dialog1.dismiss())
                                .show()
                                .setContent(getString(R.string.interapt_work_add_question_message));
                    })
                    .onNegative((dialog, which) -> {
                        // The chosen reason closes the visit, the point is marked visited in the
                        // route, the VISIT stage is reset and RouteFragment is shown; a background
                        // send follows only when enabled and the connection is fast.
                        SelectVisitCancelReasonsDialog.show(this,
                                reason -> {
                                    try {
                                        if (LocalSettings.isDisableObligatorySteps()) {
                                            getMenu().findItem(R.id.item_by_cat).setEnabled(true);
                                            getMenu().findItem(R.id.item_by_q).setEnabled(false);
                                            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("item_by_cat", false)) {
                                                StepsByGoodsLogicCreator.returnOldQI();
                                            }
                                        }
                                        RenbevioContext.getInstance().getCurrentVisit().finishVisitWthReason(
                                                RenbevioContext.getInstance().getCurrentVisit(), reason);

                                        // The current visit is checked for null again here, after
                                        // finishVisitWthReason has run.
                                        if (RenbevioContext.getInstance().getCurrentVisit() != null) {
                                            SalerRoutes.setTTVisited(RenbevioContext.getInstance().getCurrentVisit().getTtExtId(),
                                                    RenbevioContext.getInstance().getCurrentVisit().getIdInRoute());
                                        }
                                        if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance().getVisitTimer() != null) {
                                            RenbevioContext.getInstance().getVisitTimer().cancel();
                                        }

                                        Stages.markStageNotDone(Constants.VISIT);
                                        Steps.resetStepsByStage(Constants.VISIT);
                                        RenbevioContext.getInstance().moveToRouteStage
                                                ();
                                        RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS);
                                        RenbevioContext.getInstance().setPanelByStage();
                                        Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps());
                                        if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance().getVisitTimer() != null) {
                                            RenbevioContext.getInstance().getVisitTimer().cancel();
                                        }
                                        if (LocalSettings.isEnableSynchronizeInBackground() && Connectivity.isConnectedFast(RenbevioContext.getInstance().getContext())) {
                                            new SendUserData().sendData();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                    }).show();
            // With no end reasons stored, a plain cancel text is shown and the reason button is
            // hidden.
            if (VisitEndReasons.ifReasonsExists()) {
                md.setContent(
                        (LocalSettings.getTypeVersion() == 2) ?
                                getString(R.string.interapt_work_message) : getString(R.string.interapt_visit_message));
            } else {
                md.setContent((LocalSettings.getTypeVersion() == 2) ?
                        getString(R.string.canc_work) : getString(R.string.canc_vis));
                md.getActionButton(DialogAction.NEGATIVE).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    public Menu getMenu() {
        return menu;
    }

    /**
     * Starts the work-day countdown only when none is running, a first visit log time exists and a
     * day length is set. A limit of 0 or less means the day is already over and goes straight to
     * the overtime display. At FINISH_DAY the stored "DayTimeForShow" text is shown instead.
     */
    public void initDayTimer() {
        try {
            if (!isTimerRunning && Visits.getFirstVisitLogTime() != 0 && LocalSettings.getWorkDayLen() != 0) {
                // The remaining milliseconds come from Convert for the configured day length.
                long dayLimitMills = Convert.getCalculiLimitMilsDay(LocalSettings.getWorkDayLen());
                if (dayLimitMills > 0) {
                    if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY) {
                        tvDayTimer.setVisibility(View.VISIBLE);
                        tvDayTimer.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("DayTimeForShow", ""));
                    } else {
                        tvDayTimer.setVisibility(View.VISIBLE);
                        tvDayTimer.setTextColor(getResources().getColor(R.color.white));
                        isTimerRunning = true;

                        // Counts down in 1-second ticks from the remaining time; onFinish switches
                        // tvDayTimer to the overtime counter.
                        dayTimer = new CountDownTimer(dayLimitMills, 1000) {
                            public void onTick(long millisUntilFinished) {
                                // Hours, minutes and seconds come from the remaining milliseconds:
                                // 12,307,000 ms gives 3 h, 205 − 180 = 25 min and 12,307 − 12,300
                                // = 7 s, shown as 03:25:07.
                                String hms = String.format(getString(R.string.time_show) + " %02d:%02d:%02d",
                                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                                );
                                tvDayTimer.setText(hms);
                                // Once the first visit log time is back to 0, the timer hides
                                // itself and clears isTimerRunning, so a new day can start a fresh
                                // countdown.
                                if (Visits.getFirstVisitLogTime() == 0) {
                                    tvDayTimer.setVisibility(View.GONE);
                                    dayTimer.cancel();
                                    isTimerRunning = false;
                                }
                            }

                            public void onFinish() {
                                startTimerShowLimit(tvDayTimer);
                            }
                        }.start();
                    }
                } else {
                    startTimerShowLimit(tvDayTimer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the countdown but leaves isTimerRunning as it is, so while it stays true a later
     * initDayTimer will not start a new countdown.
     */
    public void stopDayTimer() {
        try {
            if (isTimerRunning) {
                if (dayTimer != null) {
                    dayTimer.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Показывает превышение лимита рабочего дня и каждую секунду обновляет его в tvDayTimer
     */
    private void startTimerShowLimit(TextView tvDayTimer) {
        try {
            tvDayTimer.setTextColor(getResources().getColor(R.color.background_pink));
            tvDayTimer.setText(R.string.day_limit_time);
            tvDayTimer.setVisibility(View.VISIBLE);
            if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY) {
                this.tvDayTimer.setVisibility(View.VISIBLE);
                tvDayTimer.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("DayTimeForShow", ""));
            } else {
                if (limitTimer != null) {
                    limitTimer.cancel();
                }
                // An earlier counter is cancelled first so two timers never write to the view; the
                // local t lets the task cancel its own timer.
                Timer t = limitTimer = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run on a background thread, so the view update is posted to
                        // the UI thread.
                        StartActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The overtime comes from Convert for the day length; 185,000
                                    // ms shows as 3 min and 185 − 180 = 5 sec.
                                    long diff = Convert.getDiffInMilsDay(LocalSettings.getWorkDayLen());
                                    String hms = String.format(getString(R.string.limit_over) + " %d " + getString(R.string.min) + " %d " + getString(R.string.sec),
                                            TimeUnit.MILLISECONDS.toMinutes(diff),
                                            TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff)));
                                    tvDayTimer.setText(hms);
                                    // The counter stops when the day reaches FINISH_DAY or when
                                    // the first visit log time is cleared; the second case also
                                    // hides the view and clears isTimerRunning.
                                    if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY) {
                                        t.cancel();
                                    }
                                    if (Visits.getFirstVisitLogTime() == 0) {
                                        tvDayTimer.setVisibility(View.GONE);
                                        t.cancel();
                                        isTimerRunning = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }, 1000, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // The time check runs before super.onResume.
        BootBroadReceiver.checkTime(this, true);
        super.onResume();
    }

    public TextView getTextClock() {
        return textClock;
    }

    public TextView getRenbevio_text_header_visit2() {
        return renbevio_text_header_visit2;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTvDayTimer() {
        return tvDayTimer;
    }

    /**
     * Copies the binding's views into fields; it must run before any code that uses the toolbar,
     * drawer, clock, header text or navigation view.
     */
    @Override
    public void initBindings() {
        toolbar = binding.toolbar;
        drawer = binding.drawerLayout;
        textClock = binding.textClock;
        renbevio_text_header_visit2 = binding.renbevioTextHeaderVisit2;
        navigationView = binding.navView;
    }

    public NavigationView getNavigationView() {
        return navigationView;
    }

    /**
     * Used in version type 2 when visits were already created: continue goes to showStartVisit,
     * exit opens the login screen, and the neutral answer does nothing.
     */
    private void showDialogWhenCreatedVisits() {
        ActivityUtils.showQuestion(RenbevioContext.getInstance().getContext(),
                RenbevioContext.getInstance().getContext().getString(R.string.attention),
                null,
                RenbevioContext.getInstance().getContext().getString(R.string.recreate_visit_title),
                RenbevioContext.getInstance().getContext().getString(R.string.recreate_visit_question),
                RenbevioContext.getInstance().getContext().getString(R.string.contin),
                RenbevioContext.getInstance().getContext().getString(R.string.exit_act),
                null, new ActivityUtils.QuestionAnswer() {
                    @Override
                    public void onPositiveAnswer() {
                        showStartVisit();
                    }

                    @Override
                    public void onNegativeAnswer() {
                        startLoginActivity();
                    }

                    @Override
                    public void onNeutralAnswer() {

                    }
                });
    }

    /**
     * Version type 2 expects exactly one point in the route. None and more than one open
     * ShowErrorActivity with error types 1 and 2; exactly one opens the visit-type dialog for that
     * point.
     */
    private void showStartVisit () {
        LinkedList<PointsOfSale> listST = PointsOfSale.fillDataRoute(null, 0);
        if (listST == null || listST.size() == 0) { //случилось явное недоразумение
            Intent intent = new Intent(getApplicationContext(), ShowErrorActivity.class);
            intent.putExtra("show_error_activity_type_error", 1);
            intent.putExtra("show_error_activity_title", getString(R.string.reporting_is_not_necessary));
            intent.putExtra("show_error_activity_message", getString(R.string.on_any_questions_please_contact_support));
            startActivity(intent);
        } else if (listST.size() > 1) { //в маршруте многа много ТТ
            Intent intent = new Intent(getApplicationContext(), ShowErrorActivity.class);
            intent.putExtra("show_error_activity_type_error", 2);
            intent.putExtra("show_error_activity_title", getString(R.string.found_many_sales_point));
            intent.putExtra("show_error_activity_message", getString(R.string.contact_customer_service));
            startActivity(intent);
        } else { //Все хорошо ТТ 1 , пробуем создать еще визит
            PointsOfSale pointOfSaleItem = listST.get(0);

            try {
                SelectVisitTypeDialog selectVisitTypeDialog = new SelectVisitTypeDialog();
                selectVisitTypeDialog.show(RenbevioContext.getInstance().getContext(),
                        new SelectVisitTypeDialog.VisitTypeSelectListener() {
                            @Override
                            public void onVisitTypeSelected(int visitTypeValue, boolean isFromTaskEndVisit) {
                                // The current point is rebuilt from only its external ID and route
                                // ID.
                                RenbevioContext.getInstance().setCurrentPointOfSale(
                                        new PointsOfSale(pointOfSaleItem.getExtID(),
                                                pointOfSaleItem.getIdInRoute()));
                                // If startVisit returns false, nothing else happens and the dialog
                                // result is dropped.
                                if (RenbevioContext.getInstance().startVisit(RenbevioContext.getInstance().getCurrentPointOfSale(),
                                        visitTypeValue)) {
                                    RenbevioContext.getInstance().moveToNextStage();
                                    LocalSettings.getInstance().setStringSyncPreference("tt_extID", pointOfSaleItem.getExtID());
                                    LocalSettings.getInstance().setStringSyncPreference("id_route", String.valueOf(pointOfSaleItem.getIdInRoute()));
                                    Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps());
                                    QuestItems.questItemsReshuffleForTest14();
                                    try {
                                        // Clearing the back stack before the new StepsFragment
                                        // keeps Back from returning to fragments of the earlier
                                        // stage.
                                        RenbevioContext.getRenbevioFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    RenbevioContext.getRenbevioFragmentManager().beginTransaction()
                                            .replace(R.id.container_body, StepsFragment.newInstance(),
                                                    "FRAGMENT_STEPS").commitAllowingStateLoss();
                                    RenbevioContext.getInstance().setPanelByStage();
                                    ((StartActivity) RenbevioContext.getInstance().getContext()).initDayTimer();// добавить проверку таймера
                                    // "DayTimerRun" lets onCreate restart the countdown after the
                                    // activity is created again.
                                    PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext()).edit()
                                            .putBoolean("DayTimerRun", true).apply();
                                    if (Api.isOnline(RenbevioContext.getInstance().getContext())) {
                                        final Handler handler = new Handler();
                                        // Ten seconds after the visit starts, while online, the
                                        // personal-assignment queue is fetched.
                                        handler.postDelayed(() -> RouteUtils.runQueueGettingPA(StartActivity.this), 10000);
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling the visit-type choice leaves this screen for the
                                // login screen.
                                startLoginActivity();
                            }
                        },
                        false, new PointsOfSale(pointOfSaleItem.getExtID(), pointOfSaleItem.getIdInRoute()));

                if (VisitTypes.getVisitTypeCount() == 0) {
                    CustomDialog.show(RenbevioContext.getInstance().getContext(), RenbevioContext.getInstance().getContext().getString(R.string.error_creating_visit),
                            RenbevioContext.getInstance().getContext().getString(R.string.no_visit_types));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For device names holding a fixed substring, ignoring case, the camera engine preference is
     * forced to CAMERA1; it runs only in the database-ok or database-creating case of onCreate.
     */
    private void setCameraEngineType() {
        try {
            if (Api.getDeviceName().toLowerCase().contains("teksun")) {
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString(CameraActivity.EnginePref, "CAMERA1").apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online, it fetches the rating under a blocking progress dialog, which every callback
     * dismisses, and opens the rating screen only when a rating exists. Offline, it shows a rating
     * already stored, or a toast when there is none.
     */
    private void updateRating() {
        try {
            if (Api.isOnline(this)) {
                ProgressDialog pd = new ProgressDialog(this);
                pd.setMessage(getString(R.string.rating_update));
                pd.setCancelable(false);
                pd.show();
                MyRatingGet myRatingGet = new MyRatingGet(new MyRatingGet.CallBackListener() {
                    @Override
                    public void onError() {
                        pd.dismiss();
                        Toast.makeText(StartActivity.this, getString(R.string.rating_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNoData() {
                        pd.dismiss();
                        Toast.makeText(StartActivity.this, getString(R.string.rating_nodata), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onGetDataOk() {
                        if (FEMerchRating.getMyRating() > -1) {
                            Intent myIntent = new Intent(getApplicationContext(), RatingActivity.class);
                            startActivity(myIntent);
                        }
                        pd.dismiss();
                    }
                });
                myRatingGet.getRatingReq();
            } else {
                if (FEMerchRating.getMyRating() > -1) {
                    Intent myIntent = new Intent(getApplicationContext(), RatingActivity.class);
                    startActivity(myIntent);
                } else {
                    Toast.makeText(this, getString(R.string.rating_nodata_and_network), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the login screen on top without finishing this activity.
     */
    private void startLoginActivity() {
        Intent myIntent = new Intent(this, LoginActivity.class);
        startActivity(myIntent);
    }

    /**
     * Tries TrueTime initialisation on a background thread, then compares the true time with the
     * device clock on the UI thread.
     */
    public class InitTrueTimeIfNetworkGet extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (!TrueTime.isInitialized()) {
                    // Initialisation is tried only when the port check passes and TrueTime is
                    // still not set up. Two NTP hosts are used, with a maximum response delay of 1
                    // s and a 10 s connection timeout; failures are only printed.
                    if (BootBroadReceiver.isPortOpen() && !TrueTime.isInitialized()) {
                        TrueTime.build()
                                .withNtpHost("time.google.com")
                                .withNtpHost("time.apple.com")
                                .withLoggingEnabled(false)
                                .withServerResponseDelayMax(1000)
                                .withConnectionTimeout(10000)
                                .initialize();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                if (TrueTime.isInitialized()) {
                    Date date = TrueTime.now();
                    String tz = LocalSettings.getTimeZone();
                    // A zone setting of "0" skips the check. Otherwise the true time is written
                    // out in the set zone and read back in the device zone: with a UTC+3 setting,
                    // a UTC device and a true time of 12:00 UTC, "15:00:00" is read back as 15:00
                    // UTC and then passed on with the device's current time.
                    if (!tz.equals("0")) {
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        format.setTimeZone(TimeZone.getTimeZone(tz));
                        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        format1.setTimeZone(TimeZone.getDefault());
                        BootBroadReceiver.printDifference(format1.parse(format.format(date)).getTime(), new Date().getTime(), StartActivity.this, tz);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(aVoid);
        }
    }
}
