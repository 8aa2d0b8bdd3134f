package renbevio.app.com.renbevio;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.octo.android.robospice.JacksonSpringAndroidSpiceService;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import renbevio.stubs.server.BackendRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, for tests: builds the manifest's launcher activity as Android does
 * (the App from the manifest runs first), logs in through its screen and builds the screen that
 * the login opens. Background threads (AsyncTask, Volley, RoboSpice) run for real; the paused main
 * looper is idled while they work. The backend stand-in (BackendRule) must run. A launch also
 * drops the app singletons left from an earlier test in the same JVM.
 */
public final class AppStart {

    public static final long TIMEOUT_MS = 60_000;

    /** The activities built in this JVM: Robolectric stops none of them when a test ends. */
    private static final List<Activity> BUILT = new ArrayList<>();

    private AppStart() {
    }

    /** The launcher activity, created, started and resumed. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        connectSpiceService(app);
        // after the connect, which also runs what the earlier test's threads left for the main looper
        forgetPreviousProcess();
        return build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Logs in as the stand-in's first user and returns the main screen (StartActivity). */
    public static Activity start(BackendRule backend) {
        for (ObjectNode user : backend.rows("Users")) {
            if (user.has("_login")) {
                return logIn(launch(), user.get("_login").asText(), user.get("_password").asText());
            }
        }
        throw new AssertionError("the stand-in has no user");
    }

    /** Types login and password into the login screen, presses Log in and builds the next screen. */
    public static Activity logIn(Activity login, String name, String password) {
        forgetStarted(login);
        ((EditText) login.findViewById(R.id.input_login_la)).setText(name);
        ((EditText) login.findViewById(R.id.input_password_la)).setText(password);
        login.findViewById(R.id.btn_login_la).performClick();
        return next(login);
    }

    /** Drops the activities started so far (Robolectric keeps one list for the whole app). */
    public static void forgetStarted(Activity any) {
        while (shadowOf(any).getNextStartedActivity() != null) {
            // drained
        }
    }

    /**
     * Waits until the app starts another of its own activities and builds that one. An intent for another app
     * (settings, browser, dialer) names no class of ours: the host hands it to that app, here to no one.
     */
    public static Activity next(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        idleUntil(() -> {
            Intent started = shadow.peekNextStartedActivity();
            while (started != null && started.getComponent() == null) {
                shadow.getNextStartedActivity();
                System.out.println("AppStart: intent for another app: " + started);
                started = shadow.peekNextStartedActivity();
            }
            return started != null;
        });
        return build(shadow.getNextStartedActivity());
    }

    /** Builds the activity an intent names, as Android would start it. */
    public static Activity build(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            BUILT.add(activity);
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity destroyed and built again from its saved state, as a turn of the device does; returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        List<Activity> created = new ArrayList<>();
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle state) { created.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle state) { }
            public void onActivityDestroyed(Activity a) { }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        BUILT.addAll(created);
        return (T) created.get(0);
    }

    /** Runs the main looper's tasks until the condition holds, while background threads work. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + TIMEOUT_MS + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper, its clock moving on (animations, delayed posts), until the condition holds. */
    public static void runUntil(BooleanSupplier done) {
        runUntil(TIMEOUT_MS, done);
    }

    public static void runUntil(long timeoutMs, BooleanSupplier done) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A fresh process for a test: the app's System.exit throws, the app singletons of the test before
     * are dropped, unbinding (RoboSpice's service) calls no onServiceDisconnected as on a device, and
     * the manifest's content provider is created as Android does with the process (Robolectric doesn't).
     */
    public static void freshProcess() {
        if (!(System.getSecurityManager() instanceof AppExitGuard)) {
            System.setSecurityManager(new AppExitGuard());
        }
        forgetPreviousProcess();
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        Robolectric.setupContentProvider(PicassoProvider.class, "renbevio.app.com.renbevio.com.squareup.picasso");
    }

    /** A device on Wi-Fi (Robolectric's default network has no type name, which the sync log records). */
    public static void wifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        network(wifi);
    }

    /** A device with no network. */
    public static void offline() {
        network(null);
    }

    private static void network(NetworkInfo info) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Each test is a new process with new files, but Robolectric keeps the app's static singletons
     * from the test before; the database helper would still point at the old test's file.
     */
    private static void forgetPreviousProcess() {
        try {
            // the earlier test's screens poll for urgent activities; a new process has no such thread,
            // which would open this test's database before the login creates its tables
            for (Activity old : BUILT) {
                // both screen bases (SuperRenbevioActivity, RenbevioActivity) keep such a worker
                for (Class<?> c = old.getClass(); c != null; c = c.getSuperclass()) {
                    for (Field urgWorker : c.getDeclaredFields()) {
                        if (!urgWorker.getName().equals("urg_worker")) continue;
                        urgWorker.setAccessible(true);
                        if (urgWorker.get(old) != null) {
                            ExecutorService worker = (ExecutorService) urgWorker.get(old);
                            worker.shutdownNow();
                            // a check already running would open the database before the login creates it
                            worker.awaitTermination(5, TimeUnit.SECONDS);
                        }
                    }
                }
            }
            BUILT.clear();
            Field db = Db.class.getDeclaredField("_instance");
            db.setAccessible(true);
            db.set(null, null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        RenbevioContext.reinit();
        // until the main screen sets itself, work left from the earlier test reaches this test's files
        RenbevioContext.getInstance().setContext(RuntimeEnvironment.getApplication());
        LocalSettings.set_isNeedReinit(true);
        ServiceSearcherForURL.setNeedReinit(true);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * RoboSpice's SpiceManager binds to its service; Robolectric creates no service on bind, so
     * the host creates it and hands its binder to every bind.
     */
    private static void connectSpiceService(Application app) {
        Intent intent = new Intent(app, JacksonSpringAndroidSpiceService.class);
        Service service = Robolectric.setupService(JacksonSpringAndroidSpiceService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, JacksonSpringAndroidSpiceService.class), service.onBind(intent));
    }

    /** The app ends its process (System.exit) when it restarts its main screen; here that call throws. */
    public static final class AppExitGuard extends SecurityManager {
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkPermission(java.security.Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                if (e.getClassName().startsWith("renbevio.app.com.renbevio.main.")) {
                    throw new SecurityException("the app ended its process (" + status + ")");
                }
            }
        }
    }
}
