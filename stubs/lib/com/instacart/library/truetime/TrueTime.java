// Stand-in for the TrueTime library (com.instacart.library.truetime), which no registry here
// serves. Written from the app's calls (StartActivity, ForegroundService, Convert): one SNTP
// request through commons-net keeps the clock offset, and now() is the device time corrected by it.
package com.instacart.library.truetime;

import android.util.Log;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

public class TrueTime {

    private static final String TAG = "TrueTime";

    private static volatile boolean initialized;
    private static volatile long offsetMillis;

    private String ntpHost;
    private boolean loggingEnabled;
    private int serverResponseDelayMax = 750;
    private int connectionTimeout = 30000;

    public static TrueTime build() {
        return new TrueTime();
    }

    /** The last host given is the one asked. */
    public TrueTime withNtpHost(String ntpHost) {
        this.ntpHost = ntpHost;
        return this;
    }

    public TrueTime withLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
        return this;
    }

    /** A reply whose round trip takes longer than this many milliseconds is refused. */
    public TrueTime withServerResponseDelayMax(int serverResponseDelayMax) {
        this.serverResponseDelayMax = serverResponseDelayMax;
        return this;
    }

    public TrueTime withConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }

    /** Asks the NTP host (UDP port 123) once; blocks, so callers run it off the main thread. */
    public void initialize() throws IOException {
        if (ntpHost == null)
            throw new IOException("TrueTime: no NTP host given");
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(connectionTimeout);
        try {
            client.open();
            client.setSoTimeout(connectionTimeout);
            TimeInfo info = client.getTime(InetAddress.getByName(ntpHost));
            info.computeDetails();
            Long offset = info.getOffset();
            Long delay = info.getDelay();
            if (offset == null || delay == null)
                throw new IOException("TrueTime: unusable reply from " + ntpHost);
            if (delay > serverResponseDelayMax)
                throw new IOException("TrueTime: server response delay " + delay + " ms is over " + serverResponseDelayMax + " ms");
            offsetMillis = offset;
            initialized = true;
            if (loggingEnabled)
                Log.d(TAG, "offset " + offset + " ms, delay " + delay + " ms from " + ntpHost);
        } finally {
            client.close();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Date now() {
        if (!initialized)
            throw new IllegalStateException("TrueTime was not initialized");
        return new Date(System.currentTimeMillis() + offsetMillis);
    }
}
