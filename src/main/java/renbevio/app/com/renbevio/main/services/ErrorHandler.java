/*
 * Logs an error message with its exception under fixed logcat tags, sends entries whose level is
 * at most LOG_DEBUG to MLog as well, and prints the stack trace when an exception is present.
 */
package renbevio.app.com.renbevio.main.services;

import android.util.Log;

public class ErrorHandler {

    public static final int LOG_ERROR = 1;
    public static final int LOG_DEBUG = 5;
    private static void catchError(String srcMessage, Exception e, int type) {
        // A missing exception, exception message or source message is replaced, so the joined text
        // never contains the word null.
        String exceptionMessage = e == null ? " exception is null - " : e.getLocalizedMessage();
        exceptionMessage = exceptionMessage == null ? " exception is null - " : exceptionMessage;
        srcMessage = srcMessage == null ? "" : srcMessage;
        if (LOG_DEBUG >= type) {
            int logType = 1;
            // LOG_DEBUG becomes MLog level 4; every other level that passes the check becomes
            // level 1.
            if (type == LOG_DEBUG) {
                logType = 4;
            }
            Log.e("catchError", srcMessage + " " + exceptionMessage);
            MLog.writeLog(logType, srcMessage + " " + exceptionMessage);
        }
        Log.e("srcMessage", exceptionMessage);
        if (e != null) {
            e.printStackTrace();
        }
    }


    public static void catchError(String srcMessage, int type) {
        // The null argument resolves to the two-argument overload, so this logs at LOG_ERROR with
        // no exception whatever type was passed.
        catchError(srcMessage, null);
    }
    public static void catchError(String srcMessage, Exception e) {
        catchError(srcMessage, e, LOG_ERROR);
    }
    public static void catchError(Exception e) {

        catchError("er", e, LOG_ERROR);
    }


}
