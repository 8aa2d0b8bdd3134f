package renbevio.app.com.renbevio.main.services;

import android.util.Log;

import renbevio.app.com.renbevio.main.utils.Constants;

/**
 * The app's log: level 1 error, 2 warning, 3 info, 4 debug.
 */
public class MLog {

    public static void writeLog(int level, String message) {
        int priority;
        switch (level) {
            case 1:
                priority = Log.ERROR;
                break;
            case 2:
                priority = Log.WARN;
                break;
            case 3:
                priority = Log.INFO;
                break;
            default:
                priority = Log.DEBUG;
                break;
        }
        Log.println(priority, Constants.TAG_LOG, message);
    }
}
