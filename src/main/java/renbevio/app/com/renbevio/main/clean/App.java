package renbevio.app.com.renbevio.main.clean;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import renbevio.app.com.renbevio.BuildConfig;
import renbevio.app.com.renbevio.main.logger.InitLogger;
import renbevio.app.com.renbevio.main.utils.Constants;

import org.koin.core.context.GlobalContext;

/**
 * The application: starts DI (ApplicationClean) and the logger, keeps the activity in front and
 * the Volley request queue.
 */
public class App extends ApplicationClean {

    private static App app;
    private static Activity currentActivity;
    private VolleyQueue volley;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        InitLogger.initLogger(this, BuildConfig.DEBUG, Constants.TAG_LOG);
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /**
     * Stops the DI container started in onCreate, so a new application in the same process can
     * start it again.
     */
    @Override
    public void onTerminate() {
        GlobalContext.INSTANCE.stop();
        super.onTerminate();
    }

    public static App getApp() {
        return app;
    }

    /**
     * The activity last created, started or resumed and not yet destroyed; null when none is.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public synchronized VolleyQueue getVolley() {
        if (volley == null) {
            // What Volley.newRequestQueue builds on API 9 and later: a disk cache and HttpURLConnection.
            RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            queue.start();
            volley = new VolleyQueue(queue);
        }
        return volley;
    }

    public static class VolleyQueue {
        private final RequestQueue requestQueue;

        VolleyQueue(RequestQueue requestQueue) {
            this.requestQueue = requestQueue;
        }

        public <T> void addToRequestQueue(Request<T> request) {
            requestQueue.add(request);
        }
    }

    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
