// Stand-in for the simple-location-tracker library (fr.quentinklein.slt), which no registry here
// serves. Written from the app's calls (GPSActivity, GPSHelper, BuildRouteSalesPoints): the
// providers, update interval, distance and timeout that LocationTracker uses.
package fr.quentinklein.slt;

public class TrackerSettings {

    boolean useGPS = true;
    boolean useNetwork = true;
    boolean usePassive;
    long timeBetweenUpdates;
    float metersBetweenUpdates;
    /** Milliseconds to wait for a fix; -1 waits without end. */
    int timeout = -1;

    public TrackerSettings setUseGPS(boolean useGPS) {
        this.useGPS = useGPS;
        return this;
    }

    public TrackerSettings setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public TrackerSettings setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }

    public TrackerSettings setTimeBetweenUpdates(long timeBetweenUpdates) {
        this.timeBetweenUpdates = timeBetweenUpdates;
        return this;
    }

    public TrackerSettings setMetersBetweenUpdates(float metersBetweenUpdates) {
        this.metersBetweenUpdates = metersBetweenUpdates;
        return this;
    }

    public TrackerSettings setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }
}
