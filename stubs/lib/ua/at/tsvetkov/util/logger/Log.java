// Stand-in for the tsvetkov logger library (ua.at.tsvetkov.util.logger), which no registry here
// serves. Written from the app's calls (main/logger/InitLogger.kt): a stamp that tags the lines it
// writes through android.util.Log, and a switch that turns them off.
package ua.at.tsvetkov.util.logger;

public final class Log {

    private static volatile String stamp = "Log";
    private static volatile boolean disabled;

    private Log() {
    }

    public static void setStamp(String stamp) {
        Log.stamp = stamp;
    }

    public static void setDisabled() {
        disabled = true;
    }

    static void i(String message) {
        if (!disabled)
            android.util.Log.i(stamp, message);
    }
}
