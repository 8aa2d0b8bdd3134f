// Stand-in for the tsvetkov logger library (ua.at.tsvetkov.util.logger), which no registry here
// serves. Written from the app's calls (main/logger/InitLogger.kt): logs each lifecycle change of
// the application's activities, and of the AndroidX fragments they hold, through Log.
package ua.at.tsvetkov.util.logger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class LogComponents {

    private LogComponents() {
    }

    public static void enableComponentsChangesLogging(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                log(activity, "created");
                if (activity instanceof FragmentActivity)
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .registerFragmentLifecycleCallbacks(FRAGMENT_CALLBACKS, true);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                log(activity, "started");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                log(activity, "resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                log(activity, "paused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                log(activity, "stopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                log(activity, "saved its state");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                log(activity, "destroyed");
            }
        });
    }

    private static final FragmentManager.FragmentLifecycleCallbacks FRAGMENT_CALLBACKS = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            log(f, "attached");
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            log(f, "created");
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            log(f, "resumed");
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            log(f, "paused");
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            log(f, "destroyed");
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            log(f, "detached");
        }
    };

    private static void log(Object component, String change) {
        Log.i((component instanceof Fragment ? "Fragment " : "Activity ") + component.getClass().getName() + " " + change);
    }
}
